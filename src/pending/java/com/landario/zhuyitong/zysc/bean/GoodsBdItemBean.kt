package com.landario.zhuyitong.zysc.bean

import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean

/**
 * Only the constructor properties take part in equals, hashCode, toString and copy. The fields
 * declared in the body are ignored there, so two items that differ only in goods_id or ads_id
 * compare equal. copy() also returns them reset to null, with is_pay reset to 0.
 */
data class GoodsBdItemBean(var current: String?,
                           var goods_sort_brief: String?,
                           var goods_thumb: String?,
                           var suppliers_is_self: Int?,
                           var mshop_price: String?,
                           var promote_end_date: Long?,
                           var promote_price: String?,
                           var promote_start_date: Long?,
                           var sales: String?,
                           var sales_count_name: String?,
                           var sales_volume: String?,
                           var shop_price: String?
) : FSAdBean(), AdPayTjInface {

    /**
     * These fields are private and reached only through the overriding accessors below, which the
     * supertypes declare.
     */
    private var ads_name: String? = null
    private var ads_id: String? = null
    private var ass_id: String? = null
    private var goods_id: String? = null
    private var from_ad: String? = null
    private var goods_name: String? = null
    private var nav_type: String? = null
    /**
     * Unlike the other fields, this is a non-null Int that defaults to 0.
     */
    private var is_pay: Int = 0
    private var url: String? = null
    private var first_commodity_classification: String? = null
    private var second_commodity_classification: String? = null
    private var third_commodity_classification: String? = null
    private var suppliers_id: String? = null
    private var suppliers_name: String? = null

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

    override fun getFrom_ad(): String? {
        return from_ad
    }

    override fun setFrom_ad(from_ad: String?) {
        this.from_ad = from_ad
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

    /**
     * Inside this class, a bare is_pay means the field and is_pay() means this function. Don't
     * drop the parentheses at call sites.
     */
    override fun is_pay(): Int {
        return is_pay
    }

    override fun set_pay(pay: Int) {
        is_pay = pay
    }

    override fun getUrl(): String? {
        return url
    }

    override fun setUrl(url: String?) {
        this.url = url
    }
 }
