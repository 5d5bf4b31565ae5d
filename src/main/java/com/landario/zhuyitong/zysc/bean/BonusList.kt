/*
 * A coupon record filled from server data, with extra display fields such as amount, dates and
 * store name. The top-level userBonus extension works on any BonusType, including this one. It
 * looks at cat_id, send_type, un_suppliers_id, suppliers_id and goods_id in turn to choose which
 * page to open, so these overridden fields control where a tap on the coupon leads.
 */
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

/**
 * The fields marked override come from BonusType, and userBonus reads exactly those fields.
 */
class BonusList : BonusType {
    override var cat_id: String? = null
    var min_goods_amount //达到金额抵用
            : String? = null
    var status // 判断 0不满 1满
            = 0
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

    /**
     * Read by userBonus as a comma-separated list, where one id opens a goods detail page and
     * several open the coupon's goods list.
     */
    override var goods_id: String? = null
    /**
     * The list is nullable, so check it before use.
     */
    var goods_list: List<GoodsListBean>? = null

    /**
     * A goods summary for the coupon, with every value, price included, kept as a nullable string.
     */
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
 * 打开这张优惠券能用的页面：分类、店铺搜索、店铺全部商品、单个商品详情、商品列表或商城首页。
 */
fun BonusType.userBonus(){
    // 按先后顺序判断：分类优先，其次店铺搜索、店铺商品，最后看商品 id。
    if (!cat_id.isEmptyOr0()){
        // un_suppliers_id is passed by name alongside the category id.
        GoodsCategoryActivity.goHere(cat_id, null, un_suppliers_id = un_suppliers_id)
    }else if (send_type == "8" && !un_suppliers_id.isEmptyOr0()){
        ZYSCSearchActivity.goHere(un_suppliers_id = un_suppliers_id)
    }else if (!suppliers_id.isEmptyOr0()){
        // type_id is passed as the last argument so the store page receives the coupon type.
        ZYSCStoreAllGoodsActivity.goHere(UIUtils.getActivity(), null, suppliers_id!!, null, null, type_id)
    }else{
        // 只有一个 id 时才打开详情页，如 "12"；"12,15" 则不打开。
        if (goods_id?.split(",")?.size == 1 && !goods_id?.split(",")?.get(0).isEmptyOr0()){
            // let runs only when the first element is non-null, and that element is passed on as
            // the named goods_id.
            goods_id?.split(",")?.get(0)?.let { GoodsDetailsActivity.goHere(goods_id = it) }
        }else{
            // ?: 比 > 先结合，goods_id 为 null 时按 0 算，落到商城首页。
            if (goods_id?.split(",")?.size?:0 > 1){
                // For example, "12,15" splits into 2 parts, and 2 > 1 opens the goods list for
                // this coupon's type_id.
                YhqGoodsListActivity.goHere(type_id)
            }else MainActivity.goHere(UIUtils.getActivity() as Context, false, index = MainActivity.INDEX_ZYSC, subIndex = ZYSCFragment.INDEX_HOME)
        }
    }
}

/**
 * 同 [BonusType.userBonus]，给把优惠券作为参数传入的调用方用。
 */
@JvmName("userBonusOf")
fun userBonus(bonus: BonusType) = bonus.userBonus()
