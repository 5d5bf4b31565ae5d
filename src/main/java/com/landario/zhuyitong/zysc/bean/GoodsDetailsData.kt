/*
 * Holds the data for one goods detail page as a tree of nullable properties and nested beans whose
 * fields start as null, or 0 for the numeric ones. Only the spec group and spec value classes
 * implement Parcelable, and they do it by hand. A spec group writes its own strings, then a
 * presence flag, a count and each value inline, and its Creator reads them back in the same order
 * by calling the value class's CREATOR. The other nested classes hold data only and have no
 * behaviour.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean
import com.landario.zhuyitong.base.newinterface.TypeInteface

class GoodsDetailsData {
    var comment_count: String? = null
    /**
     * Unlike most of the fields, this one is a non-null Int, so an unset value reads as 0 rather
     * than null.
     */
    var goods_share: Int = 0
    var quality_desc: String? = null
    var shipping_fee_desc: String? = null
    var cate_ranking: String? = null
    var collect: String? = null
    var block_adv: ArrayList<BlockAdv>? = null
    var pingtai_bonus_list: ArrayList<BonusList>? = null
    var share_bonus_list: ArrayList<ShareBonusListBean>? = null
    var bonus_list: ArrayList<BonusList>? = null
    var zxcomment_count: String? = null
    var bonus_number: String? = null
    var comment_list: ArrayList<GoodsComment>? = null
    var zxcomment_list: ArrayList<ZYSCDetailGWZXItemBean>? = null
    /**
     * These spec groups, with their values, are the only part of this payload that can be written
     * to a Parcel.
     */
    var spe: ArrayList<SpeGoodsDetails>? = null
    var pictures: ArrayList<PicturesGoodsDetails>? = null
    var logistics_id: String? = null
    var goods: Goods? = null
    var manzeng_manjian: ManJian? = null
    var goods_manzeng: GoodsManzeng? = null
    var sobot_key: String? = null
    var user_tel: String? = null
    var expert_info: ExpertInfoBean? = null
    var activity_bargain: ActivityBargainBean? = null
    var drp_uid: String? = null
    var share_from_ad: String? = null
    var share_bonus_from_ad: String? = null
    var province_list: ArrayList<ProvinceList>? = null
    var region_id: String? = null
    var region_name: String? = null
    var rec_id: String? = null
    var currentAttr: String? = null
    var package_goods_list: ArrayList<PackageGoodsListBean>? = null

    /**
     * 规格
     */
    data class SpeGoodsDetails(
            var attr_type: String? = null,
            var name: String? = null,
            var values: List<SpeValue>? = null
    ) : Parcelable {
        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is attr_type, then name, then the list block, and createFromParcel must
         * read in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(attr_type)
            out.writeString(name)
            // Null and empty lists stay distinct. Null writes a single 0, while an empty list
            // writes 1 and then a size of 0. For two values the block is 1, 2 and then sixteen
            // strings.
            if (values == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(values!!.size)
                values!!.forEach {
                    // Each value is written inline with no header of its own, so the reader
                    // depends on SpeValue.CREATOR consuming exactly eight strings per value.
                    it.writeToParcel(out, flags)
                }
            }
        }

        class Creator : Parcelable.Creator<SpeGoodsDetails> {
            override fun createFromParcel(parcel: Parcel): SpeGoodsDetails {
                val attr_type = parcel.readString()
                val name = parcel.readString()
                var values: ArrayList<SpeValue>? = null
                // Any nonzero flag means a list follows, and a 0 flag leaves values as null.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // The list is sized to the count up front, so an empty list comes back as an
                    // empty ArrayList.
                    values = ArrayList(size)
                    for (index in 0 until size) {
                        values.add(SpeValue.CREATOR.createFromParcel(parcel))
                    }
                }
                return SpeGoodsDetails(attr_type, name, values)
            }

            override fun newArray(size: Int): Array<SpeGoodsDetails?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SpeGoodsDetails> = Creator()
        }
    }

    /**
     * 广告图组图
     */
    class PicturesGoodsDetails : FSAdBean(), TypeInteface, AdPayTjInface {
        /**
         * The overridden properties implement the members declared by FSAdBean and the two
         * interfaces as plain mutable fields.
         */
        var id: String? = null
        var img_url: String? = null
        var imageurl: String? = null
        var open_type: String? = null
        var thumb_url: String? = null
        var title: String? = null
        /**
         * Interface properties; type and is_pay stay 0 until set.
         */
        override var type = 0
        override var url: String? = null
        override var from_ad: String? = null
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
        override var is_pay: Int = 0//是否计费
    }

    /**
     * One option inside a spec group, written as eight strings with no presence flags of its own.
     */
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
        override fun describeContents(): Int {
            return 0
        }

        /**
         * These eight writes define the only layout that both this class's Creator and the spec
         * group's reader expect.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(label)
            out.writeString(attr_sn)
            out.writeString(price)
            out.writeString(format_price)
            out.writeString(id)
            out.writeString(img_thumb)
            out.writeString(pic_thumb)
            out.writeString(pic_id)
        }

        class Creator : Parcelable.Creator<SpeValue> {
            override fun createFromParcel(parcel: Parcel): SpeValue {
                // Kotlin evaluates arguments from left to right, so the eight reads fill label
                // through pic_id in the same order as writeToParcel.
                return SpeValue(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SpeValue?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SpeValue> = Creator()
        }
    }

    /**
     * All three lists default to null, so an instance built with no arguments carries no promotion
     * text.
     */
    data class ManJian(
            var manjian: ArrayList<String>? = null,
            var manzeng: ArrayList<String>? = null,
            var zhekou: ArrayList<String>? = null
    )

    /**
     * Neither parameter has a default, so both must be given at construction, even if null.
     */
    data class GoodsManzeng(
            var integral_money: String?,
            var manzeng: List<String>?
    )

    /**
     * None of these parameters has a default, so every constructor call must pass all of them
     * explicitly.
     */
    data class BlockAdv(
            var block_id: String?,
            var content: String?,
            var end_time: String?,
            var fisad: String?,
            var fosad: String?,
            var id: String?,
            var imageurl: String?,
            var img_url: String?,
            var is_webview: String?,
            var oldurl: String?,
            var open_type: String?,
            var price: String?,
            var remarks: String?,
            var show_utype: String?,
            var title: String?,
            var url: String?,
            var wx_url: String?
    )

    /**
     * 省份列表
     */
    class ProvinceList {
        var region_id: String? = null
        var region_name: String? = null
    }

    /**
     * This one class is used for both bonus_list and pingtai_bonus_list.
     */
    class BonusList {
        var use_start_date: String? = null
        var use_end_date: String? = null
        var type_money: String? = null
        var type_name: String? = null
        var end_desc: String? = null
        var yhq_type_name: String? = null
        var send_type: String? = null
        var min_goods_amount: String? = null
        var id: String? = null
        var type_id: String? = null
        var suppliers_id: String? = null
        var cat_id: String? = null
        var status: String? = null
        var show_type: String? = null
        var is_team: String? = null
    }

    class PackageGoodsListBean {
        var goods_id: String? = null
        var act_id: String? = null
        var name: String? = null
    }

    class ExpertInfoBean {
        var is_expert: String? = null
        var expert_pic: String? = null
        var expert_tel: String? = null
        var expert_name: String? = null
        /**
         * discount and mj_price are non-null Floats that read 0f until set, while the other fields
         * here read null.
         */
        var discount: Float = 0f
        var expert_desc: String? = null
        var mj_price: Float = 0f
        var start_time: String? = null
        var end_time: String? = null
        var expert_service: String? = null
    }

    /**
     * This is a separate type from BonusList even though it shares several property names, and
     * share_bonus_list uses it.
     */
    class ShareBonusListBean {
        var id: String? = null
        var type_name: String? = null
        var type_money: String? = null
        var min_goods_amount: String? = null
        var use_start_date: String? = null
        var use_end_date: String? = null
    }

    class ActivityBargainBean {
        var id: String? = null
        var goods_id: String? = null
        var money: String? = null
        var min_price: String? = null
    }
}
