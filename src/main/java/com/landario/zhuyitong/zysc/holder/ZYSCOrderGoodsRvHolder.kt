/*
 * Shows one store's goods as rows inside the confirmation block, built on
 * BaseRecycleDataListHolder, which supplies the list, calls setData for each row and reports taps
 * to onItemClick. The title bar the base class offers is hidden, since the store block above
 * already names the store. Each row shows image, spec, name (with a coloured gift prefix when
 * marked as a gift), count and price, and gets analytics properties carrying its position.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.ConfirmGoods
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface

class ZYSCOrderGoodsRvHolder(
        activity: Activity
) : BaseRecycleDataListHolder<ConfirmGoods>(activity) {

    override fun onItemClick(item: ConfirmGoods, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item is cast to GoodsIdInterface, so ConfirmGoods must implement it or a
        // ClassCastException is thrown.
        GoodsDetailsActivity.goHere(item as GoodsIdInterface)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // Only the title row is hidden; the other title views passed in are left as they are.
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId(): Int = R.layout.listview_item_zysc_confirm_holder

    override fun setData(v: View, item: ConfirmGoods, layoutPosition: Int, itemViewType: Int) {
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_price))
        // A failure to start the image load is caught and printed, so the rest of the row is still
        // filled.
        try {
            //使用底层的glide加载图片
            Glide.with(UIUtils.getActivity()).load(item.goods_thumb).apply(MyGlideOption.OPTION)
                    .into(v.findViewById<ImageView>(R.id.iv_img))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        v.findViewById<TextView>(R.id.tv_spe).text = item.goods_attr
        // A null is_gift counts as 0; a non-numeric string makes parseInt throw, and that is not
        // caught here.
        val is_gift = item.is_gift?.let { Integer.parseInt(it) } ?: 0
        val goods_name: String? = item.goods_name
        if (is_gift > 0) {
            val string: Spannable = SpannableString("[赠品]" + goods_name)
            // Span 0 to 4 covers exactly the four characters of "[赠品]", so only the prefix takes
            // the colour and the name keeps the default.
            string.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.text_color_7)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            v.findViewById<TextView>(R.id.tv_name).text = string

        } else {
            v.findViewById<TextView>(R.id.tv_name).text = goods_name

        }
        // A goods_number of 3 is shown as "x 3".
        v.findViewById<TextView>(R.id.tv_num).text = "x " + item.goods_number
        v.findViewById<TextView>(R.id.tv_price).text = UIUtils.formatPrice(item.goods_price)
        // The reported position is 1-based and skips header rows: layoutPosition 2 with one header
        // gives 2.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "商品信息", item.goods_id, layoutPosition + 1 - (adapter?.headerLayoutCount ?: 0), item.goods_name
        )
    }
}
