/*
 * Shows a headed list of broadcast items that are parsed from the "data" array of the JSON
 * response at ConstantsUrl.HOME_ZYGB_LIST. The header's "more" link and every item click open
 * HomeZYGBAllListActivity. Each row draws a play or no-play icon and a title color based on the
 * item's isPlay flag. Calling changeZYGB with an aid updates those flags in the adapter, so the
 * rows refresh to show which item is playing.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.home.HomeZYGBAllListActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class ZYGBListHolder(activity: Activity) : BaseRecycleListHolder<HomeZYGBItemBean>(activity) {
    /**
     * Holds the index last matched in changeZYGB, and keeps its previous value when no item
     * matches.
     */
    private var selectPosition = -1
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<HomeZYGBItemBean>) {
        // A null response gives a count of 0 and adds nothing, but a response without "data" makes
        // getJSONArray throw a JSONException.
        val jsonArray = jsonObject?.getJSONArray("data")
        val count = jsonArray?.length() ?: 0
        for (i in 0 until count)
            // Items are appended in array order to the list passed in; this method never clears
            // it.
            list.add(BaseParse.parse(jsonArray!!.getJSONObject(i).toString(), HomeZYGBItemBean::class.java))
    }

    override fun getUrl(): String {
        // Fills the two format placeholders of the URL template with 3 and 1, in that order.
        return String.format(ConstantsUrl.HOME_ZYGB_LIST, 3, 1)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = Html.fromHtml("<font color='#ff5000'>//</font>　猪易广播　<font color='#ff5000'>//</font>")
        tv_title.textSize = 16f
        tv_title.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_more.visibility = View.VISIBLE
        (tv_more.parent as View?)?.setOnClickListener {
            HomeZYGBAllListActivity.goHere()
        }
        tv_more.text = "更多"
        ZYTTongJiHelper.default.setClickViewPropertiesKw(tv_more, "猪易广播", "更多广播", 4)
        tv_more.setPadding(0, 0, 0, 0)
        // This cast assumes tv_more sits in a RelativeLayout, and it throws ClassCastException
        // otherwise; the margin is changed on the existing params object.
        val lp = tv_more.layoutParams as RelativeLayout.LayoutParams
        lp.rightMargin = UIUtils.dip2px(12)
        MyUtils.setRightDrawable(R.drawable.btn_more_home, tv_more)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.holder_home_zygb_all_list_item
    }

    override fun setData(v: View, item: HomeZYGBItemBean, layoutPosition: Int, itemViewType: Int) {
        // Removes header rows from the count before making the position 1-based: with one header,
        // layoutPosition 1 gives 1.
        ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "猪易广播", item.title, layoutPosition - (this.adapter?.headerLayoutCount ?: 0) + 1)
        Glide.with(activity)
            .load(if (item.isPlay) R.drawable.gb_play else R.drawable.gb_no_play)
            .apply(MyGlideOption.OPTION)
            .into(v.findViewById<ImageView>(R.id.iv_img_gb_item))
        v.findViewById<TextView>(R.id.tv_title_gb_item).text = item.title
        v.findViewById<TextView>(R.id.tv_title_gb_item).setTextColor(if (item.isPlay) UIUtils.getColor(R.color.text_color_2) else UIUtils.getColor(R.color.text_color_1))
    }

    override fun onItemClick(item: HomeZYGBItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        HomeZYGBAllListActivity.goHere()
    }

    /**
     * Marks only items whose aid equals id as playing and clears the flag on all others; returns
     * early if there is no adapter or no data.
     */
    fun changeZYGB(id: String) {
        adapter ?: return
        if (adapter!!.data.size == 0)
            return
        for (i in 0 until adapter!!.data.size) {
            val itemBean = adapter!!.data[i]
            if (itemBean.aid == id)
                selectPosition = i
            val playResult = itemBean.aid == id
            // Only rows whose flag actually changes are redrawn, so repeating the same id triggers
            // no notifyItemChanged calls.
            if (playResult != itemBean.isPlay) {
                itemBean.setIsPlay(playResult)
                adapter!!.notifyItemChanged(i)
            }
        }
    }
}
