/*
 * Shows a paged list of bargain goods on top of BaseRecycleListFragment. getUrl builds each page's
 * address, parseData turns the JSON reply into ZYSCKanJiaItemBean rows, and setData fills one
 * reused row view per item. Tapping a row opens ZYSCKanJiaDetailActivity for that goods.
 */
package com.landario.zhuyitong.zysc.fragment

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCKanJiaItemBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCKanJiaListFragment : BaseRecycleListFragment<ZYSCKanJiaItemBean>() {

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCKanJiaItemBean>
    ) {
        val dataObj = jsonObject?.optJSONObject("data")
        // page_all is stored in new_total. If the reply or its data object is missing, the total
        // falls back to 1, and a missing goodslist adds no rows.
        new_total = dataObj?.optInt("page_all") ?: 1
        val array = dataObj?.optJSONArray("goodslist")
        val size = array?.length() ?: 0
        // Rows are appended to the supplied list in reply order. Each JSON object is turned back
        // into a string so that BaseParse can map it onto the bean class.
        for (i in 0 until size) {
            list.add(
                BaseParse.parse(
                    array!!.optJSONObject(i).toString(),
                    ZYSCKanJiaItemBean::class.java
                )
            )
        }
    }



    override fun initData() {

    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity, 1, R.drawable.fenge_line_5
            )
        )
    }

    override fun getUrl(new_page: Int): String {
        // Plain concatenation: page 3 gives ZYSC_KAN_JIA_LIST followed directly by 3.
        return URLData.ZYSC_KAN_JIA_LIST + new_page
    }

    override fun setData(v: View, item: ZYSCKanJiaItemBean, layoutPosition: Int, itemViewType: Int) {
        // The tracked position is 1-based and counts items only. With one header, layoutPosition 1
        // gives 1 - 1 + 1 = 1. A null adapter counts as zero headers.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,
            "砍价商品列表", item.id, layoutPosition - (adapter?.headerLayoutCount ?: 0)  +1,item.goods_name)
        Glide.with(this).load(item.goods_thumb)
            .apply(MyGlideOption.OPTION)
            .into(v.findViewById<ImageView>(R.id.iv_icon))
        v.findViewById<TextView>(R.id.tv_title).text = item.activity_name
        v.findViewById<TextView>(R.id.tv_people_num).text = "${item.counts}人正在参与"
        v.findViewById<TextView>(R.id.tv_remain_num).text = "仅剩${item.goods_number}份"
        // The bargain price and the shop price both go through UIUtils.formatPrice, so they are
        // formatted the same way.
        v.findViewById<TextView>(R.id.tv_price).text =
            UIUtils.formatPrice(item.min_price)
        v.findViewById<TextView>(R.id.tv_state).text = item.status_name
        v.findViewById<TextView>(R.id.tv_old_price).text =
            UIUtils.formatPrice(item.shop_price).toString()
        // OR-ing STRIKE_THRU_TEXT_FLAG into the paint keeps the flags it already had. Binding a
        // reused row again leaves the bit set and changes nothing.
        v.findViewById<TextView>(R.id.tv_old_price).paint.flags =
            v.findViewById<TextView>(R.id.tv_old_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onItemClick(
        item: ZYSCKanJiaItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The goods id goes first and the bargain item id second.
        ZYSCKanJiaDetailActivity.goHere(item.goods_id,item.id)
    }


    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_kanjia_list
    }


    companion object {
        fun getInstance(): ZYSCKanJiaListFragment {
            return ZYSCKanJiaListFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
