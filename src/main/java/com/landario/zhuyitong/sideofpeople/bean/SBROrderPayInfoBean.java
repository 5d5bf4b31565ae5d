/*
 * Holds the outcome of an order's payment step: order_id, order_sn and pay_status at the top, and
 * a PaymentCodeBean whose ConfigBean carries a flat set of parameters. The SerializedName
 * annotation shows Gson reads this class; Gson fills fields directly by reflection, matching JSON
 * keys to field names, so setters are not called while parsing. Keys absent from the input leave
 * fields null, or 0 for int and 0.0f for float. SBROrderDetailBean reuses PaymentCodeBean, so both
 * types share its layout.
 */
package com.landario.zhuyitong.sideofpeople.bean;

import com.google.gson.annotations.SerializedName;

public class SBROrderPayInfoBean {

    private String order_id;
    private String order_sn;
    /**
     * pay_status reads 0 both when the key is missing and when it is sent as 0.
     */
    private int pay_status;
    private PaymentCodeBean payment_code;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPayment_code(PaymentCodeBean payment_code) {
        this.payment_code = payment_code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getPay_status() {
        return pay_status;
    }

    public PaymentCodeBean getPayment_code() {
        return payment_code;
    }

    /**
     * Static so Gson can build it without an outer instance, and so SBROrderDetailBean can refer
     * to it as SBROrderPayInfoBean.PaymentCodeBean.
     */
    public static class PaymentCodeBean {

        private String class_name;
        /**
         * config is null when no config object is present, so getConfig() needs a null check
         * before any parameter is read from it.
         */
        private ConfigBean config;
        private String pay_info;
        /**
         * pay_money is a float holding about seven significant digits, while ConfigBean keeps
         * total_fee and total_fee_format as Strings; the amounts are stored separately and none is
         * derived from another.
         */
        private float pay_money;
        private String payment_name;

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public void setPay_info(String pay_info) {
            this.pay_info = pay_info;
        }

        public void setPay_money(float pay_money) {
            this.pay_money = pay_money;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public String getPay_info() {
            return pay_info;
        }

        public float getPay_money() {
            return pay_money;
        }

        public String getPayment_name() {
            return payment_name;
        }

        /**
         * A flat bag of optional parameters; each field maps to the JSON key of the same name
         * under Gson's default naming, so renaming a field changes which key it reads unless a
         * SerializedName is added.
         */
        public static class ConfigBean {

            private String appid;
            private String body;
            private String key;
            private String noncestr;
            private String notify_url;
            private String out_trade_no;

            /**
             * package is a Java keyword and cannot name a field, so the JSON key package is mapped
             * onto packageX; packagevalue below is a different key and a different field.
             */
            @SerializedName("package")
            private String packageX;
            private String partnerid;
            private String prepayid;
            private String secret;
            private String sign;
            private String subject;
            private String timestamp;
            private String total_fee;
            private String total_fee_format;
            private String _input_charset;
            private String order_spec;
            private String partner;
            /**
             * payment_type is the only int here; every other parameter is a String, so a missing
             * payment_type reads 0 where a missing string reads null.
             */
            private int payment_type;
            private String seller_id;
            private String service;
            private String sign_type;
            private String packagevalue;

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public void setNotify_url(String notify_url) {
                this.notify_url = notify_url;
            }

            public void setOut_trade_no(String out_trade_no) {
                this.out_trade_no = out_trade_no;
            }

            /**
             * The accessors keep the Java name packageX; only the JSON mapping uses package.
             */
            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public void setPackagevalue(String packagevalue) {
                this.packagevalue = packagevalue;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public void setSecret(String secret) {
                this.secret = secret;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }

            public void setTotal_fee_format(String total_fee_format) {
                this.total_fee_format = total_fee_format;
            }

            public String getAppid() {
                return appid;
            }

            public String getBody() {
                return body;
            }

            public String getKey() {
                return key;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getNotify_url() {
                return notify_url;
            }

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getPackagevalue() {
                return packagevalue;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getSecret() {
                return secret;
            }

            public String getSign() {
                return sign;
            }

            public String getSubject() {
                return subject;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getTotal_fee_format() {
                return total_fee_format;
            }

            /**
             * The field keeps its leading underscore so that, under Gson's default naming, it
             * matches the key _input_charset; its accessors carry the underscore too.
             */
            public void set_input_charset(String _input_charset) {
                this._input_charset = _input_charset;
            }

            public void setOrder_spec(String order_spec) {
                this.order_spec = order_spec;
            }

            public void setPartner(String partner) {
                this.partner = partner;
            }

            public void setPayment_type(int payment_type) {
                this.payment_type = payment_type;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public void setService(String service) {
                this.service = service;
            }

            public void setSign_type(String sign_type) {
                this.sign_type = sign_type;
            }

            public String get_input_charset() {
                return _input_charset;
            }

            public String getOrder_spec() {
                return order_spec;
            }

            public String getPartner() {
                return partner;
            }

            public int getPayment_type() {
                return payment_type;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public String getService() {
                return service;
            }

            public String getSign_type() {
                return sign_type;
            }
        }
    }
}
