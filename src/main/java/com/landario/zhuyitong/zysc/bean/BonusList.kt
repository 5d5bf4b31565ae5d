package com.landario.zhuyitong.zysc.bean

import android.content.Context
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.YhqGoodsListActivity
import com.landario.zhuyitong.zysc.ZYSCSearchActivity
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class BonusList : BonusType {
    override var cat_id: String? = null
    /**
     * Amounts arrive as text such as "5.00". Parse them before comparing, since text order puts
     * "10.00" before "5.00".
     */
    var min_goods_amount //达到金额抵用
            : String? = null
    var status // 判断 0不满 1满
            = 0
    /**
     * Codes here are strings "0"/"1", unlike status, which is an Int that defaults to 0.
     */
    override var send_type
            : String? = null // :0 |//发放方（0 店铺发放 1 平台发放）
    var show_type
            : String? = null // :0 |//显示类型（0不显示 1 显示）
    override var suppliers_id: String? = null // :1 |//店铺ID
    var suppliers_name // 店铺全称
            : String? = null
    override var type_id // ：1 |//红包类型id
            : String? = null
    var type_money // ：5.00 |
            : String? = null
    var type_name // ：红包名称21 |
            : String? = null
    var names // ：红包名称21
            : String? = null
    var type_url : String? = null
    override var un_suppliers_id : String? = null
    var use_end_date //有效期
            : String? = null //获取红包时日期
    var use_start_date //有效期
            : String? = null //获取红包时日期

    override var goods_id: String? = null
    /**
     * The list is nullable, so check it before use.
     */
    var goods_list: List<GoodsListBean>? = null

    class GoodsListBean {
        /**
         * goods_id : 1051
         * shop_price : 13.00元
         * goods_name : 十里香油
         */
        var goods_id: String? = null
        var shop_price: String? = null
        var goods_name: String? = null
        var goods_thumb: String? = null
    }
}

/**
 * Opens the screen where this coupon can be used: a category, a store search,
 * a store's goods, a single goods item, a goods list or the shop home page.
 */
fun BonusType.userBonus(){
    // Checks run in priority order: a category wins over store search, store goods, then goods
    // ids.
    if (!cat_id.isEmptyOr0()){
        GoodsCategoryActivity.goHere(cat_id, null, un_suppliers_id = un_suppliers_id)
    }else if (send_type == "8" && !un_suppliers_id.isEmptyOr0()){
        ZYSCSearchActivity.goHere(un_suppliers_id = un_suppliers_id)
    }else if (!suppliers_id.isEmptyOr0()){
        ZYSCStoreAllGoodsActivity.goHere(UIUtils.getActivity(), null, suppliers_id!!, null, null, type_id)
    }else{
        // Only a single id opens the details page, for example "12" but not "12,15".
        if (goods_id?.split(",")?.size == 1 && !goods_id?.split(",")?.get(0).isEmptyOr0()){
            goods_id?.split(",")?.get(0)?.let { GoodsDetailsActivity.goHere(goods_id = it) }
        }else{
            // The elvis operator binds tighter than ">", so a null goods_id counts as 0 and falls
            // through to the shop home page.
            if (goods_id?.split(",")?.size?:0 > 1){
                YhqGoodsListActivity.goHere(type_id)
            }else MainActivity.goHere(UIUtils.getActivity() as Context, false, index = MainActivity.INDEX_ZYSC, subIndex = ZYSCFragment.INDEX_HOME)
        }
    }
}

/**
 * The same as [BonusType.userBonus], for callers that pass the coupon as an argument.
 */
@JvmName("userBonusOf")
fun userBonus(bonus: BonusType) = bonus.userBonus()
