/*
 * Gathers the data for confirming an order: formatted price strings, a Total of fee and discount
 * amounts, a Consignee, and lists of goods, payment ways and bonuses. Goods also come grouped into
 * ConfirmStoreGoods entries, each holding one supplier's own goods list and fees. Every member is
 * a plain field whose getter and setter hand over references unchanged, so no totals are computed
 * or cross-checked here. Amounts appear both raw and as *_formated strings that are never kept in
 * step.
 */
package com.landario.zhuyitong.zysc.bean;

import java.util.List;

/**
 * 订单商品
 */
public class OrderGoods {

    /**
     * Display strings set on their own; they are not derived from Total or the goods lists, so
     * they can disagree if only one side is updated.
     */
    private String goods_price_formated;
    private String amount_formated;
    /**
     * Separate from Total.discount and ConfirmStoreGoods.discount; no setter passes a value to the
     * others.
     */
    private String discount;
    private List<ConfirmGoods> goods_list;
    private Total total;
    private Consignee consignee;
    private List<PayWay> payment_list;
    /**
     * Per-supplier grouping of cart goods; each entry has its own goods_list, separate from the
     * flat goods_list above.
     */
    private List<ConfirmStoreGoods> allcart_goods_list;
    //红包列表
    private List<Bonus> bonus_list;
    /**
     * Free-text lines kept in list order; null until set.
     */
    private List<String> order_other_desc;

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    public List<ConfirmStoreGoods> getAllcart_goods_list() {
        return allcart_goods_list;
    }

    public void setAllcart_goods_list(List<ConfirmStoreGoods> allcart_goods_list) {
        this.allcart_goods_list = allcart_goods_list;
    }

    public List<PayWay> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<PayWay> payment_list) {
        this.payment_list = payment_list;
    }

    public List<Bonus> getBonus_list() {
        return bonus_list;
    }

    public void setBonus_list(List<Bonus> bonus_list) {
        this.bonus_list = bonus_list;
    }

    /**
     * Returns the stored list as is, which is null when no setter ran.
     */
    public List<ConfirmGoods> getGoods_list() {

        return goods_list;
    }

    public void setGoods_list(List<ConfirmGoods> goods_list) {
        this.goods_list = goods_list;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    public String getGoods_price_formated() {

        return goods_price_formated;
    }

    public void setGoods_price_formated(String goods_price_formated) {
        this.goods_price_formated = goods_price_formated;
    }

    public String getAmount_formated() {
        return amount_formated;
    }

    public void setAmount_formated(String amount_formated) {
        this.amount_formated = amount_formated;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<String> getOrder_other_desc() {
        return order_other_desc;
    }

    public void setOrder_other_desc(List<String> order_other_desc) {
        this.order_other_desc = order_other_desc;
    }

    /**
     * Amounts for the whole order. bonus, shipping_fee and discount are raw strings with matching
     * *_formated display strings, while goods price exists only in formatted form. Setting a raw
     * value never refreshes its formatted twin: setShipping_fee("10") leaves
     * getShipping_fee_formated() unchanged.
     */
    public static class Total {
        private String bonus;
        private String shipping_fee;
        private String discount;
        private String goods_price_formated;
        private String discount_formated;
        private String bonus_formated;
        private String shipping_fee_formated;

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getGoods_price_formated() {
            return goods_price_formated;
        }

        public void setGoods_price_formated(String goods_price_formated) {
            this.goods_price_formated = goods_price_formated;
        }

        public String getDiscount_formated() {
            return discount_formated;
        }

        public void setDiscount_formated(String discount_formated) {
            this.discount_formated = discount_formated;
        }

        public String getBonus_formated() {
            return bonus_formated;
        }

        public void setBonus_formated(String bonus_formated) {
            this.bonus_formated = bonus_formated;
        }

        public String getShipping_fee_formated() {
            return shipping_fee_formated;
        }

        public void setShipping_fee_formated(String shipping_fee_formated) {
            this.shipping_fee_formated = shipping_fee_formated;
        }
    }

    /**
     * One supplier's slice of the order, with its own goods list, counts, subtotal, fees and
     * promotion texts. All values are strings stored as given, so subtotal is never recomputed
     * from goods_list.
     */
    public static class ConfirmStoreGoods {
        private String all_amount_goods;
        private String deliver_desc;
        private String shipping_fee;
        private String discount;
        /**
         * zhe and mj_price are independent text values; nothing here applies either one to
         * subtotal or shipping_fee.
         */
        private String zhe;
        private String mj_price;
        private String free_shipping_desc;
        private String full_cut_desc;
        private String cat_id;
        private String suppliers_id;
        private String suppliers_name;
        private String province;
        private String city;
        /**
         * Text; parse it before comparing with goods_list.size(), a check this class never makes.
         */
        private String count_num;
        private String subtotal;
        /**
         * Each store owns its own list reference; replacing it through setGoods_list does not
         * touch the outer OrderGoods goods_list.
         */
        private List<ConfirmGoods> goods_list;

        public String getDeliver_desc() {
            return deliver_desc;
        }

        public void setDeliver_desc(String deliver_desc) {
            this.deliver_desc = deliver_desc;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getAll_amount_goods() {
            return all_amount_goods;
        }

        public void setAll_amount_goods(String all_amount_goods) {
            this.all_amount_goods = all_amount_goods;
        }

        public List<ConfirmGoods> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<ConfirmGoods> goods_list) {
            this.goods_list = goods_list;
        }

        public String getCount_num() {
            return count_num;
        }

        public void setCount_num(String count_num) {
            this.count_num = count_num;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(String subtotal) {
            this.subtotal = subtotal;
        }

        public String getSuppliers_id() {
            return suppliers_id;
        }

        public void setSuppliers_id(String suppliers_id) {
            this.suppliers_id = suppliers_id;
        }

        public String getSuppliers_name() {
            return suppliers_name;
        }

        public void setSuppliers_name(String suppliers_name) {
            this.suppliers_name = suppliers_name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getMj_price() {
            return mj_price;
        }

        public void setMj_price(String mj_price) {
            this.mj_price = mj_price;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getZhe() {
            return zhe;
        }

        public void setZhe(String zhe) {
            this.zhe = zhe;
        }

        public String getFree_shipping_desc() {
            return free_shipping_desc;
        }

        public void setFree_shipping_desc(String free_shipping_desc) {
            this.free_shipping_desc = free_shipping_desc;
        }

        public String getFull_cut_desc() {
            return full_cut_desc;
        }

        public void setFull_cut_desc(String full_cut_desc) {
            this.full_cut_desc = full_cut_desc;
        }
    }
}
