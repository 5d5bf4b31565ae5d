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
 * Opens the screen where this coupon can be used: a category, a store search,
 * a store's goods, a single goods item, a goods list or the shop home page.
 */
fun BonusType.userBonus(){
    // Checks run in priority order: a category wins over store search, store goods, then goods
    // ids.
    if (!cat_id.isEmptyOr0()){
        GoodsCategoryActivity.goHere(cat_id, null, unSuppliersId = un_suppliers_id)
    }else if (send_type == "8" && !un_suppliers_id.isEmptyOr0()){
        ZYSCSearchActivity.goHere(unSuppliersId = un_suppliers_id)
    }else if (!suppliers_id.isEmptyOr0()){
        ZYSCStoreAllGoodsActivity.goHere(UIUtils.getActivity(), null, suppliers_id!!, null, null, type_id)
    }else{
        // Only a single id opens the details page, for example "12" but not "12,15".
        if (goods_id?.split(",")?.size == 1 && !goods_id?.split(",")?.get(0).isEmptyOr0()){
            goods_id?.split(",")?.get(0)?.let { GoodsDetailsActivity.goHere(goodsId = it) }
        }else{
            // The elvis operator binds tighter than ">", so a null goods_id counts as 0 and falls
            // through to the shop home page.
            if (goods_id?.split(",")?.size?:0 > 1){
                YhqGoodsListActivity.goHere(type_id)
            }else MainActivity.goHere(UIUtils.getActivity() as Context, false, index = MainActivity.INDEX_ZYSC, subIndex = ZYSCFragment.INDEX_HOME)
        }
    }
}
