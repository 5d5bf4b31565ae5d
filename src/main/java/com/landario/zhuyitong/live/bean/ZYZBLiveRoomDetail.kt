/*
 * Describes one live room in full, reusing coupon and goods types from the shop bean package;
 * every property is nullable and defaults to null.
 */
package com.landario.zhuyitong.live.bean

import android.os.Parcelable
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.Store
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZYZBLiveRoomDetail(
    /**
     * 直播间ID
     */
    var id: String? = null,
    /**
     * 直播间背景
     */
    var bg: String? = null,
    /**
     * 优惠券
     */
    var bonus_list: List<Store.BonusListBean>? = null,
    /**
     * 直播间商品
     */
    var goods_list: List<GoodsBaseBean>? = null,
    /**
     * 相关信息
     */
    var relevant_list: RelevantList? = null,
    /**
     * 直播间信息
     */
    var live_info: ZYZBLiveInfo? = null,
    /**
     * 直播间分享
     */
    var share: ZYZBShareBean? = null,
    /**
     * 直播间商家
     */
    var suppliers: ZYZBLiveSuppliers? = null
) : Parcelable
