/*
 * Holds the data of one deal's detail record as plain mutable fields with getters and setters and
 * no logic of its own. Static nested classes hold the repeated parts: attribute stock entries, int
 * and String tag pairs, entries with content, reply and user name, attribute groups with their
 * options, supplier locations, and deals listed with other locations. Every setter stores the
 * value or reference it is given, so a list passed in, or one taken back from a getter, is the
 * same object the bean keeps. Nothing is validated or computed, and a field that is never set
 * keeps the Java default: 0 for numbers, null for strings and lists.
 */
package com.landario.zhuyitong.sideofpeople.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled one
 * setter at a time. No field is final and nothing is synchronized, so filling an instance on one
 * thread while reading it on another needs outside coordination.
 */
public class SBRGoodsDetailBean {

    /**
     * The int fields are raw numbers that this class never checks against any set of allowed
     * values. Whatever int a setter receives is stored as is, and an unset field reads back as 0,
     * which a caller cannot tell apart from a real 0.
     */
    private int allow_promote;
    private int any_refund;
    private int auto_order;
    private float avg_point;
    /**
     * Times are kept as unparsed strings, so any comparison or arithmetic between begin_time,
     * end_time and now_time is left to the caller, who must also handle null when a time was never
     * set.
     */
    private String begin_time;
    private String brief;
    /**
     * buy_count, dp_count, max_bought, min_bought and supplier_location_count are all held as
     * String. Any numeric use needs parsing, for example with Integer.parseInt, which throws
     * NumberFormatException on null or on text such as "" or "10+".
     */
    private String buy_count;
    private String buy_type;
    private int buyin_app;
    /**
     * current_price and origin_price are float here, while OtherLocationDealBean keeps its prices
     * as double. Moving a price from this class into that one widens float to double, which
     * exposes float rounding: 19.9f reads back as 19.899999618530273.
     */
    private float current_price;
    private String description;
    private String dp_count;
    private String end_time;
    private int expire_refund;
    private String icon;
    private String id;
    private int is_collect;
    private int is_fx;
    private int is_my_fx;
    /**
     * Unlike the other is_ fields, which are int, is_shop is a String. A check on it must compare
     * text with equals, not ==, and must allow for null.
     */
    private String is_shop;
    /**
     * last_time_format is an int like last_time, not a formatted string. Nothing here derives one
     * from the other, so each holds only what its own setter received.
     */
    private int last_time;
    private int last_time_format;
    private String name;
    private String notes;
    private String now_time;
    private float origin_price;
    private String page_title;
    private String set_meal;
    private String share_url;
    private String sub_name;
    /**
     * These coordinates are double, while SupplierLocationBean keeps its own xpoint and ypoint as
     * String. Moving a location's coordinates into this class needs Double.parseDouble, which
     * throws NullPointerException on null and NumberFormatException on malformed text.
     */
    private double xpoint;
    private double ypoint;
    /**
     * Each list field stays null until its setter runs, and the setter keeps the given reference
     * without copying it. An empty list and an absent one therefore stay distinct, and a caller
     * iterating a getter's result should check for null first.
     */
    private List<DealAttrBean> deal_attr;
    private List<DealTagsBean> deal_tags;
    private List<DpListBean> dp_list;
    /**
     * images and oimages are two separate lists, and nothing keeps their sizes equal. Pairing them
     * by index only works if the supplied data gave them matching lengths; otherwise get(i) on the
     * shorter one throws IndexOutOfBoundsException.
     */
    private List<String> images;
    private List<String> oimages;
    private List<SupplierLocationBean> supplier_location_list;
    private List<DealAttrStockJsonBean> deal_attr_stock_json;
    private String max_bought;
    private String min_bought;
    private String supplier_location_count;

    private String supplier_id;

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    /**
     * supplier_name is declared below its own getter and setter, which Java allows because field
     * order inside a class does not limit access from its methods.
     */
    private String supplier_name;

    public List<OtherLocationDealBean> getOther_location_deal() {
        return other_location_deal;
    }

    public void setOther_location_deal(List<OtherLocationDealBean> other_location_deal) {
        this.other_location_deal = other_location_deal;
    }

    /**
     * time_status is declared here, but its setter and getter sit with the other field accessors
     * further down.
     */
    private int time_status;

    /**
     * The accessors for this list appear above. Like the other lists, it is null until set and is
     * kept by reference.
     */
    private List<OtherLocationDealBean> other_location_deal;

    /**
     * The setters assign directly and do no checks. If a setter is called twice, only the last
     * value is kept, and setting null clears a reference field.
     */
    public void setAllow_promote(int allow_promote) {
        this.allow_promote = allow_promote;
    }

    public void setAny_refund(int any_refund) {
        this.any_refund = any_refund;
    }

    public void setAuto_order(int auto_order) {
        this.auto_order = auto_order;
    }

    public void setAvg_point(float avg_point) {
        this.avg_point = avg_point;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    public void setBuyin_app(int buyin_app) {
        this.buyin_app = buyin_app;
    }

    public void setCurrent_price(float current_price) {
        this.current_price = current_price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDp_count(String dp_count) {
        this.dp_count = dp_count;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExpire_refund(int expire_refund) {
        this.expire_refund = expire_refund;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_fx(int is_fx) {
        this.is_fx = is_fx;
    }

    public void setIs_my_fx(int is_my_fx) {
        this.is_my_fx = is_my_fx;
    }

    public void setIs_shop(String is_shop) {
        this.is_shop = is_shop;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public void setLast_time_format(int last_time_format) {
        this.last_time_format = last_time_format;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setNow_time(String now_time) {
        this.now_time = now_time;
    }

    public void setOrigin_price(float origin_price) {
        this.origin_price = origin_price;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setSet_meal(String set_meal) {
        this.set_meal = set_meal;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public void setSupplier_location_count(String supplier_location_count) {
        this.supplier_location_count = supplier_location_count;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public void setXpoint(double xpoint) {
        this.xpoint = xpoint;
    }

    public void setYpoint(double ypoint) {
        this.ypoint = ypoint;
    }

    public void setDeal_attr(List<DealAttrBean> deal_attr) {
        this.deal_attr = deal_attr;
    }

    public void setDeal_tags(List<DealTagsBean> deal_tags) {
        this.deal_tags = deal_tags;
    }

    public void setDp_list(List<DpListBean> dp_list) {
        this.dp_list = dp_list;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setOimages(List<String> oimages) {
        this.oimages = oimages;
    }

    public void setSupplier_location_list(List<SupplierLocationBean> supplier_location_list) {
        this.supplier_location_list = supplier_location_list;
    }

    /**
     * The getters return the stored values directly. A list getter hands out the same list object
     * its setter received, so changes to that list are visible through this bean.
     */
    public int getAllow_promote() {
        return allow_promote;
    }

    public int getAny_refund() {
        return any_refund;
    }

    public int getAuto_order() {
        return auto_order;
    }

    public float getAvg_point() {
        return avg_point;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getBrief() {
        return brief;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public int getBuyin_app() {
        return buyin_app;
    }

    public float getCurrent_price() {
        return current_price;
    }

    public String getDescription() {
        return description;
    }

    public String getDp_count() {
        return dp_count;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getExpire_refund() {
        return expire_refund;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_fx() {
        return is_fx;
    }

    public int getIs_my_fx() {
        return is_my_fx;
    }

    public String getIs_shop() {
        return is_shop;
    }

    public int getLast_time() {
        return last_time;
    }

    public int getLast_time_format() {
        return last_time_format;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getNow_time() {
        return now_time;
    }

    public float getOrigin_price() {
        return origin_price;
    }

    public String getPage_title() {
        return page_title;
    }

    public String getSet_meal() {
        return set_meal;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSupplier_location_count() {
        return supplier_location_count;
    }

    public int getTime_status() {
        return time_status;
    }

    public double getXpoint() {
        return xpoint;
    }

    public double getYpoint() {
        return ypoint;
    }

    public List<DealAttrBean> getDeal_attr() {
        return deal_attr;
    }

    public List<DealTagsBean> getDeal_tags() {
        return deal_tags;
    }

    public List<DpListBean> getDp_list() {
        return dp_list;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getOimages() {
        return oimages;
    }

    public List<SupplierLocationBean> getSupplier_location_list() {
        return supplier_location_list;
    }

    /**
     * Despite the field's name, it holds a list of DealAttrStockJsonBean objects rather than text.
     * Like the other lists, it is null until set and is kept by reference.
     */
    public void setDeal_attr_stock_json(List<DealAttrStockJsonBean> deal_attr_stock_json) {
        this.deal_attr_stock_json = deal_attr_stock_json;
    }

    public List<DealAttrStockJsonBean> getDeal_attr_stock_json() {
        return deal_attr_stock_json;
    }

    /**
     * max_bought and min_bought are separate strings with no check between them. Nothing here
     * makes sure that min_bought is not above max_bought, or that either one parses as a number.
     */
    public void setMax_bought(String max_bought) {
        this.max_bought = max_bought;
    }

    public void setMin_bought(String min_bought) {
        this.min_bought = min_bought;
    }

    public String getMax_bought() {
        return max_bought;
    }

    public String getMin_bought() {
        return min_bought;
    }

    /**
     * Every field of this entry is a String, including buy_count and deal_id. stock_cfg is stored
     * as text that this class never interprets, and deal_id is not checked against the outer
     * bean's id.
     */
    public static class DealAttrStockJsonBean {

        private String attr_key;
        private String attr_str;
        private String buy_count;
        private String deal_id;
        private String id;
        private String stock_cfg;

        public void setAttr_key(String attr_key) {
            this.attr_key = attr_key;
        }

        public void setAttr_str(String attr_str) {
            this.attr_str = attr_str;
        }

        public void setBuy_count(String buy_count) {
            this.buy_count = buy_count;
        }

        public void setDeal_id(String deal_id) {
            this.deal_id = deal_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStock_cfg(String stock_cfg) {
            this.stock_cfg = stock_cfg;
        }

        public String getAttr_key() {
            return attr_key;
        }

        public String getAttr_str() {
            return attr_str;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public String getDeal_id() {
            return deal_id;
        }

        public String getId() {
            return id;
        }

        public String getStock_cfg() {
            return stock_cfg;
        }
    }

    /**
     * A pair made of an int k and a String v. Because k is primitive, an unset k and a k of 0 look
     * the same, while an unset v is null.
     */
    public static class DealTagsBean {

        private int k;
        private String v;

        public void setK(int k) {
            this.k = k;
        }

        public void setV(String v) {
            this.v = v;
        }

        public int getK() {
            return k;
        }

        public String getV() {
            return v;
        }
    }

    /**
     * Its point is a String while the outer avg_point is a float, so comparing one entry's point
     * with avg_point needs parsing first. Its images and oimages lists follow the same
     * by-reference rule as the outer bean's lists.
     */
    public static class DpListBean {

        private String content;
        private String create_time;
        private String id;
        private String point;
        private String reply_content;
        private String user_name;
        private List<String> images;
        private List<String> oimages;

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setOimages(List<String> oimages) {
            this.oimages = oimages;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getPoint() {
            return point;
        }

        public String getReply_content() {
            return reply_content;
        }

        public String getUser_name() {
            return user_name;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getOimages() {
            return oimages;
        }
    }

    /**
     * An attribute group made of an id, a name and a nested list of options. The options list is
     * stored by reference and is null until setAttr_list is called.
     */
    public static class DealAttrBean {

        private String id;
        private String name;
        private List<AttrListBean> attr_list;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAttr_list(List<AttrListBean> attr_list) {
            this.attr_list = attr_list;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<AttrListBean> getAttr_list() {
            return attr_list;
        }

        /**
         * is_checked and price are both Strings. Testing whether an option is checked means
         * comparing text, and adding its price to the float current_price needs parsing:
         * Float.parseFloat("5.5") + 20.0f gives 25.5f.
         */
        public static class AttrListBean {

            private String id;
            private String is_checked;
            private String name;
            private String price;

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getId() {
                return id;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    /**
     * All seven fields are Strings, including the coordinates and juli. None of them is
     * range-checked or converted here, so each one reads back exactly as set, or as null.
     */
    public static class SupplierLocationBean {

        private String address;
        private String id;
        private String name;
        private String tel;
        private String xpoint;
        private String ypoint;
        private String juli;

        /**
         * The accessors for juli come before those of the other fields, and they behave the same
         * way: they store and return the raw string.
         */
        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setXpoint(String xpoint) {
            this.xpoint = xpoint;
        }

        public void setYpoint(String ypoint) {
            this.ypoint = ypoint;
        }

        public String getAddress() {
            return address;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getXpoint() {
            return xpoint;
        }

        public String getYpoint() {
            return ypoint;
        }
    }


    /**
     * Repeats a subset of the outer deal's fields under the same names, but it keeps its prices as
     * double rather than float and its counts as String. It holds no reference back to the outer
     * bean.
     */
    public static class OtherLocationDealBean {

        private float avg_point;
        private String buy_count;
        private String buy_type;
        private double current_price;
        private String dp_count;
        private String icon;
        private String id;
        private String name;
        private double origin_price;
        private String sub_name;

        /**
         * avg_point stays float here, as in the outer bean, so only the price fields differ in
         * type between the two classes.
         */
        public void setAvg_point(float avg_point) {
            this.avg_point = avg_point;
        }

        public void setBuy_count(String buy_count) {
            this.buy_count = buy_count;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public void setCurrent_price(double current_price) {
            this.current_price = current_price;
        }

        public void setDp_count(String dp_count) {
            this.dp_count = dp_count;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrigin_price(double origin_price) {
            this.origin_price = origin_price;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        /**
         * The getters return the stored values unchanged; no price or count is formatted or
         * rounded on the way out.
         */
        public float getAvg_point() {
            return avg_point;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public double getCurrent_price() {
            return current_price;
        }

        public String getDp_count() {
            return dp_count;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getOrigin_price() {
            return origin_price;
        }

        public String getSub_name() {
            return sub_name;
        }
    }
}
