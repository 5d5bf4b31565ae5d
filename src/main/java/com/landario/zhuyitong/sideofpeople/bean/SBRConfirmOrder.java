/*
 * Holds an order-confirmation payload as a tree of plain mutable objects that do no work beyond
 * storing and returning values. The root keeps scalar flags and an amount, one consignee record, a
 * totals record, a list of supplier groups and a list of payment entries. Each supplier group
 * nests a delivery-pricing record, which nests a delivery-rule record, beside its own list of line
 * items. Every class has only the implicit no-argument constructor, so objects are created empty
 * and filled through setters in any order. No setter checks or links values, so consistency
 * between the levels is left to whoever fills the tree.
 */
package com.landario.zhuyitong.sideofpeople.bean;

import java.util.List;

/**
 * Root of the tree; until a setter runs, numeric fields read as 0 and every object or list field
 * reads as null, so a freshly constructed instance has no lists to iterate. The class overrides
 * neither equals nor hashCode, so two instances with identical contents still compare unequal with
 * equals.
 */
public class SBRConfirmOrder {

    /**
     * Stored as float, which keeps about seven significant decimal digits; for example 123456.78f
     * is held as 123456.78125, so exact money comparisons or sums built on this value can drift.
     */
    private float account_money;
    /**
     * Kept independently of consignee_info: a count above 1 still leaves room for only one record,
     * and a count of 0 does not clear that record.
     */
    private int consignee_count;
    private ConsigneeInfoBean consignee_info;
    /**
     * This flag and the next three are plain ints rather than booleans, and their setters accept
     * any int, including negatives, without checking.
     */
    private int has_ecv;
    private int is_coupon;
    private int is_delivery;
    private int is_score;
    private String page_title;
    private int show_payment;
    /**
     * Null until setTotal_price-style data is supplied through setTotal_data, so reading
     * getTotal_data().getTotal_price() on an unfilled bean throws NullPointerException.
     */
    private TotalDataBean total_data;
    /**
     * Despite its name, each element is a CartListBean supplier group, not a single item; the
     * actual line items sit one level down in each group's own goods_list.
     */
    private List<CartListBean> goods_list;
    private List<PaymentListBean> payment_list;

    /**
     * Like every setter here, it assigns the argument directly with no validation, and the last
     * call wins if the same setter runs twice.
     */
    public void setAccount_money(float account_money) {
        this.account_money = account_money;
    }

    public void setConsignee_count(int consignee_count) {
        this.consignee_count = consignee_count;
    }

    public void setConsignee_info(ConsigneeInfoBean consignee_info) {
        this.consignee_info = consignee_info;
    }

    public void setHas_ecv(int has_ecv) {
        this.has_ecv = has_ecv;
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

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setShow_payment(int show_payment) {
        this.show_payment = show_payment;
    }

    public void setTotal_data(TotalDataBean total_data) {
        this.total_data = total_data;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up in this bean, and passing null makes getGoods_list return null.
     */
    public void setGoods_list(List<CartListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public void setPayment_list(List<PaymentListBean> payment_list) {
        this.payment_list = payment_list;
    }

    public float getAccount_money() {
        return account_money;
    }

    public int getConsignee_count() {
        return consignee_count;
    }

    public ConsigneeInfoBean getConsignee_info() {
        return consignee_info;
    }

    public int getHas_ecv() {
        return has_ecv;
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

    public String getPage_title() {
        return page_title;
    }

    public int getShow_payment() {
        return show_payment;
    }

    public TotalDataBean getTotal_data() {
        return total_data;
    }

    /**
     * Returns the stored list instance, not a copy, so adding or removing elements through the
     * result changes this bean's contents for every other holder of the reference.
     */
    public List<CartListBean> getGoods_list() {
        return goods_list;
    }

    public List<PaymentListBean> getPayment_list() {
        return payment_list;
    }

    /**
     * Static nested class, so it can be created without an outer SBRConfirmOrder instance; every
     * field is a String, including ones that look numeric or boolean, and none is parsed here.
     */
    public static class ConsigneeInfoBean {

        private String address;
        private String consignee;
        /**
         * Kept as text, so comparing two ids must use equals rather than ==, and numeric ordering
         * such as "10" versus "9" does not hold under String comparison.
         */
        private String id;
        private String is_default;
        private String mobile;
        /**
         * Region data comes in four code-and-name pairs, each half with its own setter, so a code
         * and its name can be set to values that do not match, or one can be left null.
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
     * Holds the order-wide figures; nothing ties total_price here to the per-group or per-item
     * totals, so it is not recomputed when those change.
     */
    public static class TotalDataBean {

        private int return_total_score;
        /**
         * A float total starts at 0.0f and is never derived from the line items in this class;
         * callers that add item prices themselves may get a different float result from this
         * stored value.
         */
        private float total_price;

        public void setReturn_total_score(int return_total_score) {
            this.return_total_score = return_total_score;
        }

        public void setTotal_price(float total_price) {
            this.total_price = total_price;
        }

        public int getReturn_total_score() {
            return return_total_score;
        }

        public float getTotal_price() {
            return total_price;
        }
    }

    /**
     * One supplier group: delivery pricing in kuaidi plus the items of that supplier. Because the
     * group and each of its items carry a separate supplier_id, the two may disagree; nothing here
     * checks them.
     */
    public static class CartListBean {

        /**
         * Null unless set, so code that reads delivery fees through getKuaidi() must handle a
         * group that has no pricing record.
         */
        private KuaidiBean kuaidi;
        private String supplier_id;
        private String supplier_name;
        /**
         * The same field name as the root's goods_list but a different element type,
         * GoodsListBean; both levels must be walked to reach individual items.
         */
        private List<GoodsListBean> goods_list;

        public void setKuaidi(KuaidiBean kuaidi) {
            this.kuaidi = kuaidi;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public void setSupplier_name(String supplier_name) {
            this.supplier_name = supplier_name;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public KuaidiBean getKuaidi() {
            return kuaidi;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Per-group pricing figures held as floats, with the same float precision limits as the
         * root amount; the class does not enforce any relation such as pay_total_price equalling
         * total_price plus delivery_fee.
         */
        public static class KuaidiBean {

            private float delivery_fee;
            private DeliveryInfoBean delivery_info;
            private float pay_price;
            private float pay_total_price;
            private float total_price;
            /**
             * Boxed Float elements may be null, and unboxing a null element into a float throws
             * NullPointerException, so each element must be null-checked before arithmetic.
             */
            private List<Float> delivery_fee_supplier;

            public void setDelivery_fee(float delivery_fee) {
                this.delivery_fee = delivery_fee;
            }

            public void setDelivery_info(DeliveryInfoBean delivery_info) {
                this.delivery_info = delivery_info;
            }

            public void setPay_price(float pay_price) {
                this.pay_price = pay_price;
            }

            public void setPay_total_price(float pay_total_price) {
                this.pay_total_price = pay_total_price;
            }

            public void setTotal_price(float total_price) {
                this.total_price = total_price;
            }

            public void setDelivery_fee_supplier(List<Float> delivery_fee_supplier) {
                this.delivery_fee_supplier = delivery_fee_supplier;
            }

            public float getDelivery_fee() {
                return delivery_fee;
            }

            public DeliveryInfoBean getDelivery_info() {
                return delivery_info;
            }

            public float getPay_price() {
                return pay_price;
            }

            public float getPay_total_price() {
                return pay_total_price;
            }

            public float getTotal_price() {
                return total_price;
            }

            public List<Float> getDelivery_fee_supplier() {
                return delivery_fee_supplier;
            }

            /**
             * Delivery-rule record whose fields are all Strings, even the ones carrying fees and
             * weights, so no arithmetic can be done on it without parsing first.
             */
            public static class DeliveryInfoBean {

                private String allow_default;
                /**
                 * To use this in a calculation a caller must parse it; Float.parseFloat throws
                 * NumberFormatException on non-numeric text and NullPointerException when the
                 * field was never set.
                 */
                private String continue_fee;
                private String continue_weight;
                private String description;
                private String first_fee;
                private String first_weight;
                private String id;
                private String is_effect;
                private String name;
                private String sort;
                /**
                 * Another String identifier with no link to id above; the class never checks that
                 * either one refers to a record that exists.
                 */
                private String weight_id;

                public void setAllow_default(String allow_default) {
                    this.allow_default = allow_default;
                }

                public void setContinue_fee(String continue_fee) {
                    this.continue_fee = continue_fee;
                }

                public void setContinue_weight(String continue_weight) {
                    this.continue_weight = continue_weight;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setFirst_fee(String first_fee) {
                    this.first_fee = first_fee;
                }

                public void setFirst_weight(String first_weight) {
                    this.first_weight = first_weight;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIs_effect(String is_effect) {
                    this.is_effect = is_effect;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSort(String sort) {
                    this.sort = sort;
                }

                public void setWeight_id(String weight_id) {
                    this.weight_id = weight_id;
                }

                public String getAllow_default() {
                    return allow_default;
                }

                public String getContinue_fee() {
                    return continue_fee;
                }

                public String getContinue_weight() {
                    return continue_weight;
                }

                public String getDescription() {
                    return description;
                }

                public String getFirst_fee() {
                    return first_fee;
                }

                public String getFirst_weight() {
                    return first_weight;
                }

                public String getId() {
                    return id;
                }

                public String getIs_effect() {
                    return is_effect;
                }

                public String getName() {
                    return name;
                }

                public String getSort() {
                    return sort;
                }

                public String getWeight_id() {
                    return weight_id;
                }
            }
        }

        /**
         * One line item; it mixes typed numbers (max, return_score, return_total_score,
         * total_price, unit_price) with numeric-looking Strings (number, return_money,
         * return_total_money, add_balance_price), so each field's declared type decides how it
         * must be read.
         */
        public static class GoodsListBean {

            private String add_balance_price;
            private String attr;
            private String attr_str;
            private String buy_type;
            private String create_time;
            private String deal_id;
            private String did;
            private String duname;
            private String icon;
            private String id;
            private String is_delivery;
            private String is_pick;
            /**
             * Stored as int while the quantity in number is a String, so enforcing an upper bound
             * means parsing number first; the setter accepts any int and does not check it against
             * number.
             */
            private int max;
            private String name;
            /**
             * Text, not an int, so a quantity of "3" needs Integer.parseInt before comparison with
             * max, and a null or non-numeric value makes that parse throw.
             */
            private String number;
            private String return_money;
            /**
             * An int score here sits beside return_money as a String; the per-unit and total
             * variants are stored separately, and nothing here multiplies one by the quantity to
             * get the other.
             */
            private int return_score;
            private String return_total_money;
            private int return_total_score;
            private String session_id;
            private String sub_name;
            private String supplier;
            private String supplier_id;
            /**
             * Neither price is derived from the other: with unit_price 2.5f and number "4",
             * total_price stays whatever was set, not 10.0f, unless the filler computed it.
             */
            private float total_price;
            private float unit_price;
            private String update_time;
            private String url;
            private String user_id;
            /**
             * Stored verbatim as text with no format check; a null here only means it was never
             * set.
             */
            private String verify_code;

            public void setAdd_balance_price(String add_balance_price) {
                this.add_balance_price = add_balance_price;
            }

            public void setAttr(String attr) {
                this.attr = attr;
            }

            public void setAttr_str(String attr_str) {
                this.attr_str = attr_str;
            }

            public void setBuy_type(String buy_type) {
                this.buy_type = buy_type;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDeal_id(String deal_id) {
                this.deal_id = deal_id;
            }

            public void setDid(String did) {
                this.did = did;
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

            public void setIs_delivery(String is_delivery) {
                this.is_delivery = is_delivery;
            }

            public void setIs_pick(String is_pick) {
                this.is_pick = is_pick;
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

            public void setSession_id(String session_id) {
                this.session_id = session_id;
            }

            public void setSub_name(String sub_name) {
                this.sub_name = sub_name;
            }

            public void setSupplier(String supplier) {
                this.supplier = supplier;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            /**
             * Assigns directly, so total_price can be set before or after unit_price with no
             * effect on the other.
             */
            public void setTotal_price(float total_price) {
                this.total_price = total_price;
            }

            public void setUnit_price(float unit_price) {
                this.unit_price = unit_price;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setVerify_code(String verify_code) {
                this.verify_code = verify_code;
            }

            public String getAdd_balance_price() {
                return add_balance_price;
            }

            public String getAttr() {
                return attr;
            }

            public String getAttr_str() {
                return attr_str;
            }

            public String getBuy_type() {
                return buy_type;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDeal_id() {
                return deal_id;
            }

            public String getDid() {
                return did;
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

            public String getIs_delivery() {
                return is_delivery;
            }

            public String getIs_pick() {
                return is_pick;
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

            public String getSession_id() {
                return session_id;
            }

            public String getSub_name() {
                return sub_name;
            }

            public String getSupplier() {
                return supplier;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public float getTotal_price() {
                return total_price;
            }

            public float getUnit_price() {
                return unit_price;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getUrl() {
                return url;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getVerify_code() {
                return verify_code;
            }
        }
    }

    /**
     * Static nested class for one payment entry; all four fields are Strings with no checks, and
     * an unset entry returns null from every getter.
     */
    public static class PaymentListBean {

        /**
         * Kept as free text; callers that branch on it must compare with equals and treat null as
         * a possible value.
         */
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

        /**
         * Returns the stored String as set, with no trimming or case change, so comparisons see
         * exactly what the setter received.
         */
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
