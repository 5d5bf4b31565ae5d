/*
 * Carries one listing's details and a nested list of NearbyEntity items. Every field in both
 * classes is a string, except the list, and each field has a setter and a getter, so a reflective
 * JSON mapper can fill the outer object and each nested item. Nothing is parsed, checked or
 * defaulted here.
 */
package com.landario.zhuyitong.home.bean;

import java.util.List;

public class RuiQiSiLiaoYLBean {
    /**
     * area : 韶关市
     * beizhu : ;死猪可免费处理
     * chandi : 广东省
     * company_type : null
     * goods_cate : 脱腌三防片，黑鸭子，猪下水，颈腔肉，心头肉，猪柳排，酱猪排，翻肉，烧猪肉，五香腱子，去骨肫花，道口烤肠，精品培根，大红浙江十大品牌洁而康。
     * meibianlv : 1.20
     * price : 800
     * profession_type : 屠宰
     * shui : 5.0
     * times : 2017-12-01 14:11:29
     * title : 猪肉产品
     * vob : 0
     */

    private String area;
    /**
     * Stored exactly as received, including any leading separator such as the semicolon in the
     * sample.
     */
    private String beizhu;
    private String chandi;
    /**
     * company_area and company_name are not in the sample above. They stay null when the payload
     * leaves them out.
     */
    private String company_area;
    private String company_name;
    /**
     * The sample shows a JSON null here. A mapper leaves the field null, not the text "null", so
     * callers must check before using it.
     */
    private String company_type;
    private String goods_cate;
    /**
     * meibianlv, price and shui are numbers kept as strings, so formatting such as the trailing
     * zero in "1.20" survives. Parse them before comparing, because "800" sorts before "90" as
     * text.
     */
    private String meibianlv;
    private String price;
    private String profession_type;
    private String shui;
    /**
     * The sample holds a date and a time ("2017-12-01 14:11:29"), while NearbyEntity.times holds
     * only a date, so the two cannot be compared as plain text.
     */
    private String times;
    private String title;
    private String vob;
    /**
     * This is null when the key is absent, so code that loops over it must check for null first.
     */
    private List<NearbyEntity> nearby;

    public void setArea(String area) {
        this.area = area;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public void setChandi(String chandi) {
        this.chandi = chandi;
    }

    public void setCompany_area(String company_area) {
        this.company_area = company_area;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public void setGoods_cate(String goods_cate) {
        this.goods_cate = goods_cate;
    }

    public void setMeibianlv(String meibianlv) {
        this.meibianlv = meibianlv;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfession_type(String profession_type) {
        this.profession_type = profession_type;
    }

    public void setShui(String shui) {
        this.shui = shui;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVob(String vob) {
        this.vob = vob;
    }

    public void setNearby(List<NearbyEntity> nearby) {
        this.nearby = nearby;
    }

    public String getArea() {
        return area;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public String getChandi() {
        return chandi;
    }

    public String getCompany_area() {
        return company_area;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_type() {
        return company_type;
    }

    public String getGoods_cate() {
        return goods_cate;
    }

    public String getMeibianlv() {
        return meibianlv;
    }

    public String getPrice() {
        return price;
    }

    public String getProfession_type() {
        return profession_type;
    }

    public String getShui() {
        return shui;
    }

    public String getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public String getVob() {
        return vob;
    }

    public List<NearbyEntity> getNearby() {
        return nearby;
    }

    /**
     * A static nested class, so it can be created with no enclosing RuiQiSiLiaoYLBean instance, as
     * reflective mappers need.
     */
    public static class NearbyEntity {
        /**
         * city_name : 韶关市
         * country_name : 南雄市
         * id : 5337
         * istoday : 1
         * name : 种猪腔肉
         * province_name : 广东省
         * times : 2017-12-08
         */

        private String city_name;
        /**
         * company_name is not in the sample and is null unless the payload sends it.
         */
        private String company_name;
        private String country_name;
        private String id;
        /**
         * istoday holds the string sent, such as "1" in the sample, so tests against it must
         * compare strings, not ints.
         */
        private String istoday;
        private String name;
        private String province_name;
        /**
         * A date-only string such as "2017-12-08". It has a different format from the outer times
         * field.
         */
        private String times;

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIstoday(String istoday) {
            this.istoday = istoday;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getId() {
            return id;
        }

        public String getIstoday() {
            return istoday;
        }

        public String getName() {
            return name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getTimes() {
            return times;
        }
    }
}
