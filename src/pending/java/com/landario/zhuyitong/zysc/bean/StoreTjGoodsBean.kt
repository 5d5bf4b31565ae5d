package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface

/**
 * Being a data class, only the constructor fields take part in equals, hashCode, toString and
 * copy. The ad fields below are ignored there, and copy() resets them to null and 0.
 */
data class StoreTjGoodsBean(var comment_count: String?, var goods_sort_brief: String?, var goods_thumb: String?, var mshop_price: String?,
                             var promote_end_date: String?, var promote_price: String?, var promote_start_date: String?, var sales_count: String?,
                             var shop_price: String?) : AdPayTjInface {
    //以下为广告支付跳转使用
    private var from_ad: String? = null
    private var ads_name: String? = null
    private var first_commodity_classification: String? = null
    private var second_commodity_classification: String? = null
    private var third_commodity_classification: String? = null
    private var suppliers_id: String? = null
    private var suppliers_name: String? = null
    private var ads_id: String? = null
    private var ass_id: String? = null//广告位id
    private var goods_id: String? = null
    private var goods_name: String? = null
    private var nav_type: String? = null//应用内页面名称
    private var url: String? = null //需打开的连接
    /**
     * Unlike the other ad fields this one is non-null, and it reads 0 until set_pay is called.
     */
    private var is_pay: Int = 0

    /**
     * Each getter returns null until its setter has run; nothing in this class fills these fields.
     */
    override fun getFrom_ad(): String? {
        return from_ad
    }

    override fun setFrom_ad(from_ad: String?) {
        this.from_ad = from_ad
    }

    override fun getAds_name(): String? {
        return ads_name
    }

    override fun setAds_name(ads_name: String?) {
        this.ads_name = ads_name
    }

    override fun getFirst_commodity_classification(): String? {
        return first_commodity_classification
    }

    override fun setFirst_commodity_classification(first_commodity_classification: String?) {
        this.first_commodity_classification = first_commodity_classification
    }

    override fun getSecond_commodity_classification(): String? {
        return second_commodity_classification
    }

    override fun setSecond_commodity_classification(second_commodity_classification: String?) {
        this.second_commodity_classification = second_commodity_classification
    }

    override fun getThird_commodity_classification(): String? {
        return third_commodity_classification
    }

    override fun setThird_commodity_classification(third_commodity_classification: String?) {
        this.third_commodity_classification = third_commodity_classification
    }

    override fun getSuppliers_id(): String? {
        return suppliers_id
    }

    override fun setSuppliers_id(suppliers_id: String?) {
        this.suppliers_id = suppliers_id
    }

    override fun getSuppliers_name(): String? {
        return suppliers_name
    }

    override fun setSuppliers_name(suppliers_name: String?) {
        this.suppliers_name = suppliers_name
    }

    override fun getAds_id(): String? {
        return ads_id
    }

    override fun setAds_id(ads_id: String?) {
        this.ads_id = ads_id
    }

    override fun getAss_id(): String? {
        return ass_id
    }

    override fun setAss_id(ass_id: String?) {
        this.ass_id = ass_id
    }

    override fun getGoods_id(): String? {
        return goods_id
    }

    override fun setGoods_id(goods_id: String?) {
        this.goods_id = goods_id
    }

    override fun getGoods_name(): String? {
        return goods_name
    }

    override fun setGoods_name(goods_name: String?) {
        this.goods_name = goods_name
    }

    override fun getNav_type(): String? {
        return nav_type
    }

    override fun setNav_type(nav_type: String?) {
        this.nav_type = nav_type
    }

    override fun getUrl(): String? {
        return url
    }

    override fun setUrl(url: String?) {
        this.url = url
    }

    override fun is_pay(): Int {
        return is_pay
    }

    override fun set_pay(is_pay: Int) {
        this.is_pay = is_pay
    }
}
