/*
 * Binds a GoodsBaseBean into the listview_item_day_sale row. It loads the image with Glide, fills
 * in the name and shop price, sets the sort-brief text, and shows the formatted market price with
 * a strikethrough. Tapping a row hands the item to GoodsDetailsActivity.goHere. Concrete
 * subclasses provide whatever BaseRecycleMultiDataListHolder still requires.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleImageButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.FSAdBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean

abstract class BaseGoodsMultiListAdHolder(activity: Activity) :
    BaseRecycleMultiDataListHolder<GoodsBaseBean>(activity) {

    override fun setData(
        v: View,
        item: GoodsBaseBean,
        layoutPosition: Int,
        itemViewType: Int,
    ) {
        // goods_thumb is used only when goods_img is null; an empty goods_img is still loaded.
        Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_NOCATHE)
            .load(item.goods_img ?: item.goods_thumb)
            .into((v.findViewById<View>(R.id.img_sale_item) as SleImageButton))
        (v.findViewById<View>(R.id.title_sale_item) as TextView).text = item.goods_name
        (v.findViewById<View>(R.id.current_price_itewm) as TextView).text = item.shop_price
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<View>(R.id.tv_zk) as TextView)
        (v.findViewById<View>(R.id.sPrice_sale_item) as TextView).text =
            UIUtils.formatPrice(item.mshop_price)
        //代表的是中心横线（中划线）
        (v.findViewById<View>(R.id.sPrice_sale_item) as TextView).paint.flags =
            (v.findViewById<View>(R.id.sPrice_sale_item) as TextView).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onItemClick(item: GoodsBaseBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        GoodsDetailsActivity.goHere(item)
    }

    /**
     * The row layout must contain every view id that setData looks up.
     */
    override val itemLayoutId: Int
        get() = R.layout.listview_item_day_sale
}
