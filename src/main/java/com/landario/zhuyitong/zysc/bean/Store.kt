/*
 * Holds the data for one store page: the supplier profile, goods counts, expert details, category
 * list, goods, bonus list and banners. Every property is mutable and starts as null or zero, so it
 * stays empty until assigned. Of these types, only BonusListBean implements Parcelable. It writes
 * its fields to a Parcel and reads them back in one fixed order.
 */
package com.landario.zhuyitong.zysc.bean

import android.os.Parcel
import android.os.Parcelable

class Store {
    var suppliers: Suppliers? = null
    var suppliers_id: String? = null
    var shop_bg: String? = null
    /**
     * Flags are typed differently: is_collected is an Int compared with 1, but is_expert and
     * is_open vary, so checks must match each field's type.
     */
    var is_collected: Int = 0//是否收藏(1:已收藏,0:没收藏)
    var is_expert: String? = null//是否显示专家信息(1是0否)
    /**
     * These counts are nullable strings and must be parsed before any arithmetic.
     */
    var all_goods_count: String? = null//所有商品数量
    var new_goods_count: String? = null//新商品数量
    var hot_goods_count: String? = null//热销商品数量
    var promote_goods_count: String? = null//折扣商品数量
    var bonus_count: String? = null//红包数量
    var expert_info: ExpertInfoBean? = null//专家信息
    var cata_categories: ArrayList<CataCategories>? = null
    var shop_list: ArrayList<DisplayGoodsGridView>? = null
    var bonus_list: ArrayList<BonusListBean>? = null
    var shop_banners: ArrayList<GoodsDetailsData.PicturesGoodsDetails>? = null

    class Suppliers {
        var suppliers_name: String? = null
        var user_name: String? = null//掌柜名称
        var province: String? = null
        var city: String? = null
        var shop_logo: String? = null
        var shop_url: String? = null
        var shop_desc: String? = null
        /**
         * The 0f default cannot be told apart from a real zero rating.
         */
        var avg_star: Float = 0f//店铺评分
        var sobot_key: String? = null//客户在线咨询标识
        var classification: String? = null//所在地区
        var cate_id: String? = null
        var find_wonderful_show: String? = null//晒单地址
        var is_open: Int = 0//是否开启，0关闭，1开启
    }

    /**
     * As a data class, equality and copy() cover all five fields.
     */
    data class ExpertInfoBean(
            var expert_desc: String? = null,//专家简介
            var expert_name: String? = null,//专家姓名
            var expert_pic: String? = null,//专家头像
            var expert_service: String? = null,//服务时间点
            var expert_tel: String? = null//联系电话
    )

    class ShopBannersBean {
        var imgurl: String? = null
        var url: String? = null
    }

    class CataCategories {
        var name: String? = null
        var id: String? = null
    }

    /**
     * Its fields are constructor parameters, so CREATOR can rebuild an instance by passing values
     * in declaration order.
     */
    data class BonusListBean(
            var auser_bonus: Int = 0,//(0未领,大于0已领)
            var min_goods_amount: String? = null,//最小商品金额
            var type_id: String? = null,
            var type_name: String? = null,
            var send_type: String? = null,
            var send_types: String? = null,
            var bonus_suppliers_name: String? = null,
            var type_money: String? = null,
            var show_type: Int = 0,//1:全部 2：指定分类 3：指定商品
            var is_team: Int = 0//1.仅团购可用   0.非仅团购可用
    ) : Parcelable {

        /**
         * Writes one Int, seven strings, then two Ints. createFromParcel must read in exactly this
         * order, or values shift into the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(auser_bonus)
            parcel.writeString(min_goods_amount)
            parcel.writeString(type_id)
            parcel.writeString(type_name)
            parcel.writeString(send_type)
            parcel.writeString(send_types)
            parcel.writeString(bonus_suppliers_name)
            parcel.writeString(type_money)
            parcel.writeInt(show_type)
            parcel.writeInt(is_team)
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BonusListBean> {
                override fun createFromParcel(parcel: Parcel): BonusListBean {
                    // Positional reads map onto constructor parameters; for example, the ninth
                    // value read, an Int, becomes show_type.
                    return BonusListBean(
                            parcel.readInt(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt(),
                            parcel.readInt())
                }

                // For size 3, this returns an array of three null slots.
                override fun newArray(size: Int): Array<BonusListBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
