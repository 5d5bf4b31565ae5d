/*
 * Holds the data for a goods detail screen as mutable beans. Every field starts as null or zero
 * until something assigns it, so readers must null-check. Nested classes group sub-records such as
 * coupons, regions, package items and expert info. Only SpeGoodsDetails and SpeValue implement
 * Parcelable. SpeGoodsDetails writes each of its values by calling SpeValue.writeToParcel and
 * reads them back through SpeValue.CREATOR, so the field order of the two classes must stay in
 * step.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable

class FxscGoodsDetailsData {
    var goods: Goods? = null

    var rec_id: String? = null

    var expert_info: ExpertInfoBean? = null
    var region_name: String? = null
    var region_id: String? = null
    var shipping_fee_desc: String? = null
    var collect: String? = null
    var package_goods_list: ArrayList<PackageGoodsListBean>? = null
    var drp_uid: String? = null
    var share_from_ad: String? = null
    var logistics_id: String? = null
    var share_bonus_from_ad: String? = null
    var pictures: ArrayList<GoodsDetailsData.PicturesGoodsDetails>? = null
    var spe: ArrayList<SpeGoodsDetails>? = null
    var sort_fee_sesc: String? = null
    var integral_desc: String? = null
    var province_list: ArrayList<ProvinceList>? = null
    var bonus_list: ArrayList<BonusList>? = null
    var status: String? = null
    var manzeng_manjian: ManJian? = null
    var bonus_number: String? = null
    var sobot_key: String? = null
    var user_tel: String? = null
    var topcat_status: String? = null
    /**
     * These are Int with a default of 0, unlike the String fields around them, so a missing value
     * reads as 0 rather than null.
     */
    var is_drp_goods: Int = 0
    var goods_share: Int = 0
    var zxcomment_list: ArrayList<ZYSCDetailGWZXItemBean>? = null
    var zxcomment_count: String? = null
    var activity_bargain: ActivityBargainBean? = null
    var zhuedai_url: String? = null
    var quality_desc: String? = null
    var share_bonus_list: ArrayList<ShareBonusListBean>? = null

    class ActivityBargainBean {
        var id: String? = null
        var money: String? = null
        var min_price: String? = null
        var goods_id: String? = null
    }

    class PackageGoodsListBean {
        var act_id: String? = null
        var name: String? = null
        var goods_id: String? = null
    }

    class ShareBonusListBean {
        var id: String? = null
        var type_name: String? = null
        var type_money: String? = null
        var use_start_date: String? = null
        var use_end_date: String? = null
        var min_goods_amount: String? = null
    }


    class ManJian {
        var manzeng: ArrayList<String>? = null
        var manjian: String? = null
    }

    class ProvinceList {
        var region_id: String? = null
        var region_name: String? = null
    }

    /**
     * As a data class, its equals, hashCode, toString and copy cover only these three constructor
     * properties. A copy is shallow and shares the same values list.
     */
    data class SpeGoodsDetails(
        var attr_type: String? = null,
        var name: String? = null,
        var values: List<SpeValue>? = null
    ) : Parcelable {

        // The values list is stored as a presence flag, then its size and the items
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // The size is read only after the presence flag. For example, two values arrive as
                // 1, 2 and then two eight-string SpeValue records, while a null list is a single
                // 0. An empty list goes out as 1, 0 and comes back as an empty list, not null.
                val size = parcel.readInt()
                val list = ArrayList<SpeValue>(size)
                for (i in 0 until size) {
                    list.add(SpeValue.CREATOR.createFromParcel(parcel))
                }
                list
            }) {
        }

        /**
         * The write order (attr_type, name, then the flag, size and items) must mirror the Parcel
         * constructor exactly, or every later read shifts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(attr_type)
            parcel.writeString(name)
            // Copying to a local lets Kotlin smart-cast it to non-null, which it cannot do on a
            // mutable var property.
            val values = this.values
            if (values == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(values.size)
                for (value in values) {
                    // Each item writes its own strings inline with no per-item marker, because the
                    // element type is non-nullable.
                    value.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SpeGoodsDetails> = object : Parcelable.Creator<SpeGoodsDetails> {
                override fun createFromParcel(parcel: Parcel): SpeGoodsDetails {
                    return SpeGoodsDetails(parcel)
                }

                // Fills the array with nulls; Parcel code fills in the entries later.
                override fun newArray(size: Int): Array<SpeGoodsDetails?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class SpeValue(
        var label: String? = null,
        var attr_sn: String? = null,
        var price: String? = null,
        var format_price: String? = null,
        var id: String? = null,
        var img_thumb: String? = null,
        var pic_thumb: String? = null,
        var pic_id: String? = null
    ) : Parcelable {

        /**
         * Reads the eight strings in the same order that writeToParcel writes them. Reordering
         * either side swaps field values silently instead of failing.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(attr_sn)
            parcel.writeString(price)
            parcel.writeString(format_price)
            parcel.writeString(id)
            parcel.writeString(img_thumb)
            parcel.writeString(pic_thumb)
            parcel.writeString(pic_id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SpeValue> = object : Parcelable.Creator<SpeValue> {
                override fun createFromParcel(parcel: Parcel): SpeValue {
                    return SpeValue(parcel)
                }

                override fun newArray(size: Int): Array<SpeValue?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class BonusList {
        var id: String? = null
        var type_name: String? = null
        var type_money: String? = null
        var use_start_date: String? = null
        var use_end_date: String? = null
        var min_goods_amount: String? = null
        var status: String? = null
        var is_team: String? = null
        var send_type: String? = null
        var show_type: String? = null
    }

    class ExpertInfoBean {
        var is_expert: String? = null
        var expert_name: String? = null
        var expert_pic: String? = null
        var expert_tel: String? = null
        var expert_desc: String? = null
        var expert_service: String? = null
        /**
         * Both Float fields here, discount and mj_price, default to 0f, so an unset value cannot
         * be told apart from a real zero.
         */
        var discount: Float = 0.toFloat()
        var start_time: String? = null
        var mj_price: Float = 0.toFloat()
        var end_time: String? = null
    }
}
