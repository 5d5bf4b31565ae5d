/*
 * Holds the display, price, sales and ad-tracking fields of one goods list item as a mutable bean
 * that extends FSAdBean. Properties marked override supply the values declared by
 * AllGoodsGridInface, AdPayTjInface and DrpUidInface, so one instance can be handled through any
 * of those types. Parceling writes one int marker and rebuilds a fresh instance, so the rebuilt
 * object holds only constructor defaults.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable

import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface

import java.util.ArrayList

/**
 * 商品列表基类，继承广告基类
 */
open class GoodsBaseBean : FSAdBean(), AllGoodsGridInface, AdPayTjInface, DrpUidInface, Parcelable {

    override var ads_name: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var ads_id: String? = null
    override var ass_id: String? = null
    override var goods_id: String? = null
    override var goods_name: String? = null
    override var nav_type: String? = null
    override var is_pay = 0
    override var url: String? = null
    var user_name: String? = null
    var commodity_sale_tag: String? = null
    var sales_count_total: String? = null
    //是否为赠品，false不是赠品
    var is_sale_tag_gift: Boolean? = null
    //是否为减免商品
    var is_sale_reduce: Boolean? = null
    var commodity_skuid: String? = null
    var commodity_package: String? = null
    var label_picture_url: String? = null
    override var from_ad: String? = null
    //起订量
    var min_number: String? = null

    var ba_id: String? = null
    var goods_img: String? = null
    var imageurl: String? = null
    //图片
    var goods_thumb: String? = null
    //简介
    var goods_sort_brief: String? = null
    var goods_url: String? = null
    /**
     * 特价
     */
    var promote_price: String? = null
    /**
     * 市场价
     */
    var mshop_price: String? = null
    /**
     * 商城价
     */
    var shop_price: String? = null
    /**
     * 优惠券价格
     */
    var coupon_price: String? = null
    var sales_count: String? = null
    /**
     * Unlike sales_count, which is a String, this count is an Int that starts at 0.
     */
    var sc_sales_count = 0

    var is_ad: Int = 0

    /**
     * Specification entries for the item; they stay null until set, so readers must null-check.
     */
    var spe: ArrayList<GoodsDetailsData.SpeGoodsDetails>? = null

    /**
     * Implements DrpUidInface, so code holding that interface type can read or set the
     * distribution uid on any goods item.
     */
    override
    var drp_uid: String? = null
    /**
     * 是否为热销
     */
    var is_hot = 0
    var select_user_number: String? = null
    /**
     * 直播商品解说信息
     */
    var live_goods_desc: String? = null

    override
    /**
     * Returns 0, marking no file descriptors in the parcel.
     */
    fun describeContents(): Int {
        return 0
    }

    override
    fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Only this int is written and no property values are, so a parcel round trip loses every
        // field.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<GoodsBaseBean> {
        override
        fun createFromParcel(parcel: Parcel): GoodsBaseBean {
            // Consumes the marker int to match what writeToParcel wrote; its value is not checked.
            parcel.readInt()
            // The returned instance has every property at its constructor default, whatever was
            // parceled.
            return GoodsBaseBean()
        }

        override
        fun newArray(size: Int): Array<GoodsBaseBean?> {
            // Every slot starts null.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsBaseBean> = Creator()
    }
}
