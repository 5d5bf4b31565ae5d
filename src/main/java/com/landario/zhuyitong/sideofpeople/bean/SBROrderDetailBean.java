/*
 * Holds one order's detail as plain mutable state: top-level order fields, a ConsigneeInfoBean for
 * the receiver, a list of CartListBean groups that each carry their own list of GoodsListBean
 * lines, a list of PaymentListBean options, and a PaymentCodeBean borrowed from
 * SBROrderPayInfoBean. Members are fields with plain getters and setters that store or return the
 * value as given, with no validation, copying or derived values, so nothing here keeps totals,
 * flags or lists consistent with each other. A field that was never set keeps the Java default:
 * null for objects and strings, 0 for int and long, 0.0f for float. Calls may come in any order.
 */
package com.landario.zhuyitong.sideofpeople.bean;

import java.util.List;

/**
 * The nested types are static, so a ConsigneeInfoBean, CartListBean or PaymentListBean can be
 * built on its own without an enclosing order, and since setters keep the reference they are
 * given, one instance can end up shared by several orders.
 */
public class SBROrderDetailBean {

    /**
     * account_money is an int, so only whole values fit here, unlike total_price and
     * deal_total_price, which are float.
     */
    private int account_money;
    /**
     * consignee_count is kept as a String rather than a number, so any arithmetic on it needs
     * parsing first and a null check for the case where it was never set.
     */
    private String consignee_count;
    /**
     * consignee_info stays null until setConsignee_info is called, so
     * getConsignee_info().getAddress() throws NullPointerException on an order built without it.
     */
    private ConsigneeInfoBean consignee_info;
    private String create_time;
    /**
     * delivery_fee is a String while total_price is a float; adding the two means parsing this one
     * first, and nothing here checks that its text is numeric.
     */
    private String delivery_fee;
    /**
     * is_coupon, is_delivery and is_score are int flags at order level, whereas GoodsListBean
     * declares its own is_coupon as a String, so the same kind of check is written with == here
     * and with equals on a line.
     */
    private int is_coupon;
    private int is_delivery;
    private int is_score;
    private String order_id;
    private String order_memo;
    private String order_sn;
    private String page_title;
    /**
     * pay_status and show_payment read 0 when never set, which looks the same as an explicit 0;
     * the class has no separate marker for an unset value.
     */
    private int pay_status;
    private String payment_id;
    private int show_payment;
    /**
     * total_price is a float and keeps only about seven significant digits: 12345.67 is stored as
     * 12345.669921875. It is not computed from goods_list; whatever was set is what comes back.
     */
    private float total_price;
    private String user_name;
    /**
     * Despite its name, goods_list holds CartListBean groups, not goods; each group has its own
     * goods_list of GoodsListBean lines, so reaching one line takes two levels, as in
     * getGoods_list().get(i).getGoods_list().get(j).
     */
    private List<CartListBean> goods_list;
    /**
     * payment_list is a separate list of PaymentListBean entries with no link to payment_id or
     * payment_code; keeping them in step is up to whoever fills the bean.
     */
    private List<PaymentListBean> payment_list;
    /**
     * is_arrival is an int here but a String on GoodsListBean, so an order-level value and a
     * line-level value cannot be compared without converting one of them.
     */
    private int is_arrival;
    private String shipping_time;
    /**
     * delivery_status is an int both here and on each GoodsListBean; the two are independent
     * fields and nothing derives the order's value from its lines.
     */
    private int delivery_status;
    /**
     * max_limit_time is the only long field; this class defines no unit for it, and it reads 0
     * when unset.
     */
    private long max_limit_time;
    private int order_status;
    /**
     * deal_total_price is a second float price alongside total_price; neither is computed from the
     * other or from the goods lines.
     */
    private float deal_total_price;
    /**
     * payment_code reuses SBROrderPayInfoBean.PaymentCodeBean, so any change to that nested class
     * also changes the shape of this order.
     */
    private SBROrderPayInfoBean.PaymentCodeBean payment_code;


    public String getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }

    public int getIs_arrival() {
        return is_arrival;
    }

    public void setIs_arrival(int is_arrival) {
        this.is_arrival = is_arrival;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public float getDeal_total_price() {
        return deal_total_price;
    }

    public void setDeal_total_price(float deal_total_price) {
        this.deal_total_price = deal_total_price;
    }

    public int getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(int delivery_status) {
        this.delivery_status = delivery_status;
    }

    public long getMax_limit_time() {
        return max_limit_time;
    }

    public void setMax_limit_time(long max_limit_time) {
        this.max_limit_time = max_limit_time;
    }

    /**
     * Returns the very PaymentCodeBean that was set, so changes made through it are seen by every
     * holder of this order.
     */
    public SBROrderPayInfoBean.PaymentCodeBean getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(SBROrderPayInfoBean.PaymentCodeBean payment_code) {
        this.payment_code = payment_code;
    }

    /**
     * None of the setters rejects null or out-of-range input; a null list or a negative
     * account_money is stored exactly as given.
     */
    public void setAccount_money(int account_money) {
        this.account_money = account_money;
    }

    public void setConsignee_count(String consignee_count) {
        this.consignee_count = consignee_count;
    }

    public void setConsignee_info(ConsigneeInfoBean consignee_info) {
        this.consignee_info = consignee_info;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public void setIs_coupon(int is_coupon) {
        this.is_coupon = is_coupon;
    }

    public void setIs_delivery(int is_delivery) {
        this.is_delivery = is_delivery;
    }

    public void setIs_score(int is_score) {
        this.is_score = is_score;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_memo(String order_memo) {
        this.order_memo = order_memo;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setShow_payment(int show_payment) {
        this.show_payment = show_payment;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Stores the caller's list itself, not a copy; adding to or clearing that list afterwards also
     * changes what getGoods_list returns.
     */
    public void setGoods_list(List<CartListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public void setPayment_list(List<PaymentListBean> payment_list) {
        this.payment_list = payment_list;
    }

    public int getAccount_money() {
        return account_money;
    }

    public String getConsignee_count() {
        return consignee_count;
    }

    public ConsigneeInfoBean getConsignee_info() {
        return consignee_info;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public int getIs_delivery() {
        return is_delivery;
    }

    public int getIs_score() {
        return is_score;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_memo() {
        return order_memo;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPage_title() {
        return page_title;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public int getShow_payment() {
        return show_payment;
    }

    public float getTotal_price() {
        return total_price;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Returns the stored list, or null if none was set; an empty list and a missing one are two
     * distinct cases to handle before iterating.
     */
    public List<CartListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Same sharing rule as getGoods_list: the returned list is the stored one, may be null, and
     * edits to it alter this order.
     */
    public List<PaymentListBean> getPayment_list() {
        return payment_list;
    }

    /**
     * Receiver contact and address data; every field, including id, is_default and zip, is a
     * String, so a flag or code is compared with equals and null means it was never set.
     */
    public static class ConsigneeInfoBean {

        private String address;
        private String consignee;
        private String id;
        private String is_default;
        private String mobile;
        /**
         * Regions come in four levels, each a pair of a code field and a _name field; the halves
         * are set separately and nothing keeps a code matched to its name.
         */
        private String region_lv1;
        private String region_lv1_name;
        private String region_lv2;
        private String region_lv2_name;
        private String region_lv3;
        private String region_lv3_name;
        private String region_lv4;
        private String region_lv4_name;
        private String user_id;
        private String zip;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRegion_lv1(String region_lv1) {
            this.region_lv1 = region_lv1;
        }

        public void setRegion_lv1_name(String region_lv1_name) {
            this.region_lv1_name = region_lv1_name;
        }

        public void setRegion_lv2(String region_lv2) {
            this.region_lv2 = region_lv2;
        }

        public void setRegion_lv2_name(String region_lv2_name) {
            this.region_lv2_name = region_lv2_name;
        }

        public void setRegion_lv3(String region_lv3) {
            this.region_lv3 = region_lv3;
        }

        public void setRegion_lv3_name(String region_lv3_name) {
            this.region_lv3_name = region_lv3_name;
        }

        public void setRegion_lv4(String region_lv4) {
            this.region_lv4 = region_lv4;
        }

        public void setRegion_lv4_name(String region_lv4_name) {
            this.region_lv4_name = region_lv4_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getAddress() {
            return address;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getId() {
            return id;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRegion_lv1() {
            return region_lv1;
        }

        public String getRegion_lv1_name() {
            return region_lv1_name;
        }

        public String getRegion_lv2() {
            return region_lv2;
        }

        public String getRegion_lv2_name() {
            return region_lv2_name;
        }

        public String getRegion_lv3() {
            return region_lv3;
        }

        public String getRegion_lv3_name() {
            return region_lv3_name;
        }

        public String getRegion_lv4() {
            return region_lv4;
        }

        public String getRegion_lv4_name() {
            return region_lv4_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getZip() {
            return zip;
        }
    }

    /**
     * One group of lines under a supplier: supplier_id and supplier_name label the group,
     * total_price is the group's own stored figure, and goods_list carries its lines.
     */
    public static class CartListBean {

        private String supplier_id;
        private String supplier_name;
        /**
         * This total_price is set directly and is not the sum of its lines' total_price values;
         * editing the lines leaves it unchanged.
         */
        private float total_price;
        private List<GoodsListBean> goods_list;

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public void setTotal_price(float total_price) {
            this.total_price = total_price;
        }

        /**
         * Keeps the given list reference, with the same sharing that setGoods_list on the order
         * has.
         */
        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public float getTotal_price() {
            return total_price;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * One order line. Most money-like and count-like values here are Strings (number,
         * return_money, return_total_money, add_balance_price, the balance_ fields,
         * consume_count), while max, return_score, return_total_score, dp_id and delivery_status
         * are int and total_price and unit_price are float, so arithmetic across them needs
         * parsing and a null check first.
         */
        public static class GoodsListBean {

            private String buy_type;
            private String duname;
            private String icon;
            private String id;
            private String location_id;
            /**
             * max is an int defaulting to 0, and the class sets no relation between it and number,
             * which is a String.
             */
            private int max;
            private String name;
            private String number;
            private String order_id;
            private String order_sn;
            private String refund_status;
            private String return_money;
            /**
             * return_score and return_total_score are int while return_money and
             * return_total_money are String, so the score half and the money half of a return are
             * read in different ways.
             */
            private int return_score;
            private String return_total_money;
            private int return_total_score;
            private String sub_name;
            /**
             * total_price and unit_price are both stored; total_price is not recomputed from
             * unit_price and number, so they can disagree if only one is set.
             */
            private float total_price;
            private float unit_price;
            private String user_id;
            private String verify_code;

            /**
             * deal_id is separate from id and deal_icon separate from icon; each pair is set
             * independently and neither member is filled from the other.
             */
            private String deal_id;
            private String deal_icon;
            private String is_refund;
            private String is_pick;
            private int delivery_status;
            /**
             * supplier_id also appears on the enclosing CartListBean; the two are separate copies
             * and nothing checks that a line's value matches its group's.
             */
            private String supplier_id;

            private String attr;
            private String attr_str;
            private String add_balance_price;
            private String consume_count;
            private String balance_memo;
            /**
             * is_coupon is a String here though the order's is_coupon is an int; converting
             * between the two is left to the caller.
             */
            private String is_coupon;
            private String add_balance_price_total;
            private String is_balance;

            private String is_arrival;
            private String did;
            /**
             * dp_id is an int that reads 0 when absent, while did beside it is a String that reads
             * null.
             */
            private int dp_id;
            private String balance_total_price;
            private String balance_time;
            private String balance_unit_price;
            private String is_shop;

            public String getDid() {
                return did;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public int getDp_id() {
                return dp_id;
            }

            public void setDp_id(int dp_id) {
                this.dp_id = dp_id;
            }

            public String getBalance_total_price() {
                return balance_total_price;
            }

            public void setBalance_total_price(String balance_total_price) {
                this.balance_total_price = balance_total_price;
            }

            public String getBalance_time() {
                return balance_time;
            }

            public void setBalance_time(String balance_time) {
                this.balance_time = balance_time;
            }

            public String getBalance_unit_price() {
                return balance_unit_price;
            }

            public void setBalance_unit_price(String balance_unit_price) {
                this.balance_unit_price = balance_unit_price;
            }

            public String getIs_shop() {
                return is_shop;
            }

            public void setIs_shop(String is_shop) {
                this.is_shop = is_shop;
            }

            public String getIs_arrival() {
                return is_arrival;
            }

            public void setIs_arrival(String is_arrival) {
                this.is_arrival = is_arrival;
            }

            public String getIs_coupon() {
                return is_coupon;
            }

            public void setIs_coupon(String is_coupon) {
                this.is_coupon = is_coupon;
            }

            public String getAdd_balance_price() {
                return add_balance_price;
            }

            public void setAdd_balance_price(String add_balance_price) {
                this.add_balance_price = add_balance_price;
            }

            public String getAdd_balance_price_total() {
                return add_balance_price_total;
            }

            public void setAdd_balance_price_total(String add_balance_price_total) {
                this.add_balance_price_total = add_balance_price_total;
            }

            public String getIs_pick() {
                return is_pick;
            }

            public void setIs_pick(String is_pick) {
                this.is_pick = is_pick;
            }

            public int getDelivery_status() {
                return delivery_status;
            }

            public void setDelivery_status(int delivery_status) {
                this.delivery_status = delivery_status;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public String getDeal_id() {
                return deal_id;
            }

            public void setDeal_id(String deal_id) {
                this.deal_id = deal_id;
            }

            public String getDeal_icon() {
                return deal_icon;
            }

            public void setDeal_icon(String deal_icon) {
                this.deal_icon = deal_icon;
            }

            public String getIs_refund() {
                return is_refund;
            }

            public void setIs_refund(String is_refund) {
                this.is_refund = is_refund;
            }

            public void setBuy_type(String buy_type) {
                this.buy_type = buy_type;
            }

            public void setDuname(String duname) {
                this.duname = duname;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLocation_id(String location_id) {
                this.location_id = location_id;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setRefund_status(String refund_status) {
                this.refund_status = refund_status;
            }

            public void setReturn_money(String return_money) {
                this.return_money = return_money;
            }

            public void setReturn_score(int return_score) {
                this.return_score = return_score;
            }

            public void setReturn_total_money(String return_total_money) {
                this.return_total_money = return_total_money;
            }

            public void setReturn_total_score(int return_total_score) {
                this.return_total_score = return_total_score;
            }

            public void setSub_name(String sub_name) {
                this.sub_name = sub_name;
            }

            public void setTotal_price(float total_price) {
                this.total_price = total_price;
            }

            public void setUnit_price(float unit_price) {
                this.unit_price = unit_price;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setVerify_code(String verify_code) {
                this.verify_code = verify_code;
            }

            public String getBuy_type() {
                return buy_type;
            }

            public String getDuname() {
                return duname;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getLocation_id() {
                return location_id;
            }

            public int getMax() {
                return max;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public String getReturn_money() {
                return return_money;
            }

            public int getReturn_score() {
                return return_score;
            }

            public String getReturn_total_money() {
                return return_total_money;
            }

            public int getReturn_total_score() {
                return return_total_score;
            }

            public String getSub_name() {
                return sub_name;
            }

            public float getTotal_price() {
                return total_price;
            }

            public float getUnit_price() {
                return unit_price;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getVerify_code() {
                return verify_code;
            }

            public String getAttr() {
                return attr;
            }

            public void setAttr(String attr) {
                this.attr = attr;
            }

            public String getAttr_str() {
                return attr_str;
            }

            public void setAttr_str(String attr_str) {
                this.attr_str = attr_str;
            }

            public String getConsume_count() {
                return consume_count;
            }

            public void setConsume_count(String consume_count) {
                this.consume_count = consume_count;
            }

            public String getBalance_memo() {
                return balance_memo;
            }

            public void setBalance_memo(String balance_memo) {
                this.balance_memo = balance_memo;
            }

            public String getIs_balance() {
                return is_balance;
            }

            public void setIs_balance(String is_balance) {
                this.is_balance = is_balance;
            }
        }
    }

    /**
     * One selectable payment entry; all four fields are Strings that default to null, and nothing
     * ties an entry's id or code to the order's payment_id.
     */
    public static class PaymentListBean {

        private String code;
        private String id;
        private String logo;
        private String name;

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }
}
