/*
 * DisplayGoodsGridView holds one goods or ad entry for a grid, with nearly every value kept as a
 * nullable string, and can be passed between Android components as a Parcelable. writeToParcel
 * flattens the entry as 33 strings in constructor order, followed by four optional values, each
 * behind a presence flag. Creator.createFromParcel reads the same sequence back and rebuilds the
 * object through the primary constructor, so the writer and the reader must keep one shared order.
 * Only constructor parameters go into the parcel, so the properties declared in the class body
 * return to their defaults after a round trip.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.FSAdBean
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface

/**
 * Because this is a data class, the generated equals, hashCode, toString and copy cover only these
 * constructor parameters and ignore the properties in the class body. The override parameters
 * implement members of the interfaces or of FSAdBean.
 */
data class DisplayGoodsGridView(var watermark_img: String? = null, override var goods_id: String? = null, override var goods_name: String? = null,
                                var goods_thumb: String? = null, var shop_price: String? = null, var mshop_price: String? = null,
                                var sales_count: String? = null, var rec_id: String? = null
        , var mobile_price: String? = null, var is_buy: String? = null, var goods_sort_brief: String? = null
        , var goods_act_brief: String? = null, var is_video: String? = null, var comment_count: String? = null
        , var label_picture_url: String? = null, override var from_ad: String? = null, var is_adv: String? = null
        , var video_src: String? = null, var request_id: String? = null, var brief_end_date: String? = null
        , var brief_start_date: String? = null, var end_time: String? = null, var id: String? = null, var market_price: String? = null
        , var mobile_end_date: String? = null, var mobile_start_date: String? = null, var start_time: String? = null
        , override var url: String? = null, var save_money: String? = null, var promote_price: String? = null
        , var cat_name: String? = null, var is_hot: String? = null, var select_user_number: String? = null
        , var bonus_money: Float? = 0f, var label_array: List<GoodsLabel>? = null, var fav_tag: GoodsFavTag? = null
        , var bonus_list: List<GoodsBonusTag>? = null) : FSAdBean(), AllGoodsGridInface, Parcelable, AdPayTjInface {
    // These interface properties are declared outside the constructor, so writeToParcel never
    // writes them and copy never carries them. After unparcelling they are null, and is_pay is 0.
    override var ads_name: String? = null
    override var first_commodity_classification: String? = null
    override var second_commodity_classification: String? = null
    override var third_commodity_classification: String? = null
    override var suppliers_id: String? = null
    override var suppliers_name: String? = null
    override var ads_id: String? = null
    override var ass_id: String? = null
    override var nav_type: String? = null
    override var is_pay = 0

    // Each write must have a matching read, in the same position and of the same type, in
    // Creator.createFromParcel. Adding, removing or reordering one side only shifts every value
    // that follows it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(watermark_img)
        parcel.writeString(goods_id)
        parcel.writeString(goods_name)
        parcel.writeString(goods_thumb)
        parcel.writeString(shop_price)
        parcel.writeString(mshop_price)
        parcel.writeString(sales_count)
        parcel.writeString(rec_id)
        parcel.writeString(mobile_price)
        parcel.writeString(is_buy)
        parcel.writeString(goods_sort_brief)
        parcel.writeString(goods_act_brief)
        parcel.writeString(is_video)
        parcel.writeString(comment_count)
        parcel.writeString(label_picture_url)
        parcel.writeString(from_ad)
        parcel.writeString(is_adv)
        parcel.writeString(video_src)
        parcel.writeString(request_id)
        parcel.writeString(brief_end_date)
        parcel.writeString(brief_start_date)
        parcel.writeString(end_time)
        parcel.writeString(id)
        parcel.writeString(market_price)
        parcel.writeString(mobile_end_date)
        parcel.writeString(mobile_start_date)
        parcel.writeString(start_time)
        parcel.writeString(url)
        parcel.writeString(save_money)
        parcel.writeString(promote_price)
        parcel.writeString(cat_name)
        parcel.writeString(is_hot)
        parcel.writeString(select_user_number)
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        if (bonus_money == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(bonus_money!!)
        }
        // A list is written as a presence flag, then its size, then each element. For example, two
        // labels give 1, 2, label0, label1. An empty list gives 1, 0, which keeps it distinct from
        // null, written as 0.
        if (label_array == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(label_array!!.size)
            // Elements are written inline through their own writeToParcel, with no class name, so
            // the reader must call GoodsLabel.CREATOR directly rather than readParcelable.
            for (variable in label_array!!) {
                variable.writeToParcel(parcel, flags)
            }
        }
        if (fav_tag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // fav_tag is also written inline, so its bytes must be consumed by GoodsFavTag.CREATOR
            // in the same slot.
            fav_tag!!.writeToParcel(parcel, flags)
        }
        if (bonus_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bonus_list!!.size)
            for (variable in bonus_list!!) {
                variable.writeToParcel(parcel, flags)
            }
        }
    }

    // Returning 0 reports that the flattened form contains no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The Creator rebuilds an instance by reading values in the exact order writeToParcel produced
    // them.
    class Creator : Parcelable.Creator<DisplayGoodsGridView> {
        override fun createFromParcel(parcel: Parcel): DisplayGoodsGridView {
            val watermark_img = parcel.readString()
            val goods_id = parcel.readString()
            val goods_name = parcel.readString()
            val goods_thumb = parcel.readString()
            val shop_price = parcel.readString()
            val mshop_price = parcel.readString()
            val sales_count = parcel.readString()
            val rec_id = parcel.readString()
            val mobile_price = parcel.readString()
            val is_buy = parcel.readString()
            val goods_sort_brief = parcel.readString()
            val goods_act_brief = parcel.readString()
            val is_video = parcel.readString()
            val comment_count = parcel.readString()
            val label_picture_url = parcel.readString()
            val from_ad = parcel.readString()
            val is_adv = parcel.readString()
            val video_src = parcel.readString()
            val request_id = parcel.readString()
            val brief_end_date = parcel.readString()
            val brief_start_date = parcel.readString()
            val end_time = parcel.readString()
            val id = parcel.readString()
            val market_price = parcel.readString()
            val mobile_end_date = parcel.readString()
            val mobile_start_date = parcel.readString()
            val start_time = parcel.readString()
            val url = parcel.readString()
            val save_money = parcel.readString()
            val promote_price = parcel.readString()
            val cat_name = parcel.readString()
            val is_hot = parcel.readString()
            val select_user_number = parcel.readString()
            // A flag of 0 gives null, not the constructor default of 0f, so a null bonus_money
            // stays null after a round trip.
            val bonus_money = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readFloat()
            }
            val label_array = if (parcel.readInt() == 0) {
                null
            } else {
                // The ArrayList is sized from the stored count. A count of 0 skips the loop and
                // gives an empty list.
                val labelCount = parcel.readInt()
                labelCount.let {
                    val destination = ArrayList<GoodsLabel>(labelCount)
                    var index = 0

                    while (index < labelCount) {
                        // Each GoodsLabel is read by its own CREATOR, which must consume exactly
                        // the bytes its writeToParcel wrote, or the following fav_tag and
                        // bonus_list reads go out of step.
                        destination.add(GoodsLabel.CREATOR.createFromParcel(parcel))
                        ++index
                    }
                    destination
                }
            }
            val fav_tag = if (parcel.readInt() == 0) {
                null
            } else {
                GoodsFavTag.CREATOR.createFromParcel(parcel)
            }
            // bonus_list is read in the same flag, count and elements format as label_array, and
            // it is the last value in the parcel.
            val bonus_list = if (parcel.readInt() == 0) {
                null
            } else {
                val bonusCount = parcel.readInt()
                bonusCount.let {
                    val destination = ArrayList<GoodsBonusTag>(bonusCount)
                    var index = 0

                    while (index < bonusCount) {
                        destination.add(GoodsBonusTag.CREATOR.createFromParcel(parcel))
                        ++index
                    }
                    destination
                }
            }
            // The arguments are positional and must follow the constructor parameter order. Two
            // swapped strings of the same type would compile but put values in the wrong fields.
            return DisplayGoodsGridView(watermark_img, goods_id, goods_name, goods_thumb, shop_price, mshop_price, sales_count, rec_id
                    , mobile_price, is_buy, goods_sort_brief
                    , goods_act_brief, is_video, comment_count
                    , label_picture_url, from_ad, is_adv
                    , video_src, request_id, brief_end_date
                    , brief_start_date, end_time, id, market_price
                    , mobile_end_date, mobile_start_date, start_time
                    , url, save_money, promote_price
                    , cat_name, is_hot, select_user_number
                    , bonus_money, label_array, fav_tag
                    , bonus_list)
        }

        /**
         * Returns an array of nulls of the requested size, for callers that unparcel arrays of
         * this type.
         */
        override fun newArray(size: Int): Array<DisplayGoodsGridView?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayGoodsGridView> = Creator()
    }
}
