package com.landario.zhuyitong.zysc.bean;

import java.util.List;

public class ConfirmOrder {
    private Total total;
    private Consignee consignee;
    private List<Payment> payment_list;
    private List<Bonus> bonus_list;
    private List<Bonus> other_bonus_list;
    private List<ConfirmGoods> goods_list;
    private List<ConfirmStoreGoods2> allcart_goods_list;
    private List<String> order_other_desc;
    private String amount_formated;
    private String goods_price_formated;
    private int integral_change;
    private String integral_desc;
    private String is_open_phone_privacy;
    private String is_prescription;
    private String is_required_prescription_open;
    private String prescription_goodsids;

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    public List<Payment> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<Payment> payment_list) {
        this.payment_list = payment_list;
    }

    public List<Bonus> getBonus_list() {
        return bonus_list;
    }

    public void setBonus_list(List<Bonus> bonus_list) {
        this.bonus_list = bonus_list;
    }

    public List<Bonus> getOther_bonus_list() {
        return other_bonus_list;
    }

    public void setOther_bonus_list(List<Bonus> other_bonus_list) {
        this.other_bonus_list = other_bonus_list;
    }

    public List<ConfirmGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ConfirmGoods> goods_list) {
        this.goods_list = goods_list;
    }

    public List<ConfirmStoreGoods2> getAllcart_goods_list() {
        return allcart_goods_list;
    }

    public void setAllcart_goods_list(List<ConfirmStoreGoods2> allcart_goods_list) {
        this.allcart_goods_list = allcart_goods_list;
    }

    public List<String> getOrder_other_desc() {
        return order_other_desc;
    }

    public void setOrder_other_desc(List<String> order_other_desc) {
        this.order_other_desc = order_other_desc;
    }

    public String getAmount_formated() {
        return amount_formated;
    }

    public void setAmount_formated(String amount_formated) {
        this.amount_formated = amount_formated;
    }

    public String getGoods_price_formated() {
        return goods_price_formated;
    }

    public void setGoods_price_formated(String goods_price_formated) {
        this.goods_price_formated = goods_price_formated;
    }

    public int getIntegral_change() {
        return integral_change;
    }

    public void setIntegral_change(int integral_change) {
        this.integral_change = integral_change;
    }

    public String getIntegral_desc() {
        return integral_desc;
    }

    public void setIntegral_desc(String integral_desc) {
        this.integral_desc = integral_desc;
    }

    public String getIs_open_phone_privacy() {
        return is_open_phone_privacy;
    }

    public String getIs_prescription() {
        return is_prescription;
    }

    public String getIs_required_prescription_open() {
        return is_required_prescription_open;
    }

    public String getPrescription_goodsids() {
        return prescription_goodsids;
    }

    public void setPrescription_goodsids(String prescription_goodsids) {
        this.prescription_goodsids = prescription_goodsids;
    }

    public static class Total {
        private String bonus;
        private String bonus_formated;
        private String integral;
        private String integral_money;
        private String exchange_integral;
        private String will_get_integral_desc;
        private String bonus_number;

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getBonus_formated() {
            return bonus_formated;
        }

        public void setBonus_formated(String bonus_formated) {
            this.bonus_formated = bonus_formated;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getIntegral_money() {
            return integral_money;
        }

        public void setIntegral_money(String integral_money) {
            this.integral_money = integral_money;
        }

        public String getExchange_integral() {
            return exchange_integral;
        }

        public String getWill_get_integral_desc() {
            return will_get_integral_desc;
        }

        public String getBonus_number() {
            return bonus_number;
        }

        public void setBonus_number(String bonus_number) {
            this.bonus_number = bonus_number;
        }
    }

    public static class Payment {
        private String pay_id;
        private String pay_name;

        public String getPay_id() {
            return pay_id;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }
    }

    public static class ConfirmStoreGoods2 {
        private DataInfo data_info;
        private List<GoodsList2> list;

        public DataInfo getData_info() {
            return data_info;
        }

        public List<GoodsList2> getList() {
            return list;
        }

        public void setList(List<GoodsList2> list) {
            this.list = list;
        }

        public static class DataInfo {
            private String suppliers_id;
            private String suppliers_name;
            private String shipping_fee;
            private String deliver_desc;
            private String all_amount_goods;
            private String free_shipping_desc;
            private List<String> manzeng;
            private List<String> manjian;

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

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public String getDeliver_desc() {
                return deliver_desc;
            }

            public void setDeliver_desc(String deliver_desc) {
                this.deliver_desc = deliver_desc;
            }

            public String getAll_amount_goods() {
                return all_amount_goods;
            }

            public void setAll_amount_goods(String all_amount_goods) {
                this.all_amount_goods = all_amount_goods;
            }

            public String getFree_shipping_desc() {
                return free_shipping_desc;
            }

            public void setFree_shipping_desc(String free_shipping_desc) {
                this.free_shipping_desc = free_shipping_desc;
            }

            public List<String> getManzeng() {
                return manzeng;
            }

            public void setManzeng(List<String> manzeng) {
                this.manzeng = manzeng;
            }

            public List<String> getManjian() {
                return manjian;
            }

            public void setManjian(List<String> manjian) {
                this.manjian = manjian;
            }
        }
    }

    public static class GoodsList2 {
        private String shipping_fee_desc;
        private List<ConfirmGoods> goods_list;

        public String getShipping_fee_desc() {
            return shipping_fee_desc;
        }

        public List<ConfirmGoods> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<ConfirmGoods> goods_list) {
            this.goods_list = goods_list;
        }
    }
}
