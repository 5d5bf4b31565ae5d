/*
 * Builds the 搜索发现 section: a flow-styled list of keywords loaded from URLDataNew.ZYSC_SEARCH_FIND,
 * with a header icon that hides or shows the list. The base holder drives it through these
 * overrides. parseData turns the response's data array into SearchFindBean items, and setData
 * binds each keyword with its tracking properties. onItemClick saves the keyword to history and
 * posts the result on EventBus. The isHide flag links the header click listener to which of
 * emptyView and the RecyclerView is visible.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.data.URLDataNew

import io.rong.eventbus.EventBus

import java.util.ArrayList

import org.json.JSONObject

/**
 * 搜索发现
 */
class ZYSCSearchFindHolder(activity: Activity?) : BaseRecycleListHolder<SearchFindBean>(activity) {
    /**
     * Hides the base title row and shows the right-image header instead. The icon's click listener
     * flips isHide, then swaps the icon, the label and which of emptyView and the RecyclerView is
     * visible, so each tap reverses the previous one.
     */
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_right_img).visibility = View.VISIBLE
        view.findViewById<View>(R.id.v_line_right_img).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_title_right_img).text = "搜索发现"
        view.findViewById<ImageView>(R.id.iv_title_right_img).setImageResource(R.drawable.see_search)
        view.findViewById<TextView>(R.id.tv_title_right_img_word).text = "隐藏"
        view.findViewById<ImageView>(R.id.iv_title_right_img).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            isHide = !isHide
            rootView.findViewById<TextView>(R.id.tv_title_right_img_word).text = if (isHide) "显示" else "隐藏"
            if (isHide) {
                rootView.findViewById<ImageView>(R.id.iv_title_right_img).setImageResource(R.drawable.see_no_search)
                emptyView?.visibility = View.VISIBLE
                getRecyclerView()?.visibility = View.GONE
            } else {
                rootView.findViewById<ImageView>(R.id.iv_title_right_img).setImageResource(R.drawable.see_search)
                emptyView?.visibility = View.GONE
                getRecyclerView()?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Starts false, matching the initial state set in getActivityTitle and setMoreTypeView, where
     * the list is visible and emptyView is GONE.
     */
    var isHide = false //是否已隐藏

    /**
     * Calls the base first, then gives the hide icon its own tracking name.
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                rootView.findViewById<ImageView>(R.id.iv_title_right_img),
                "隐藏搜索发现")
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_base_text
    }

    override fun getUrl(): String {
        return URLDataNew.ZYSC_SEARCH_FIND
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.flow_style
    }

    /**
     * emptyView is added into rl_holder_rv after the base setup and set GONE at once, so here it
     * stays hidden until the hide toggle shows it.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<SearchFindBean>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0)
        view.findViewById<RelativeLayout>(R.id.rl_holder_rv).addView(emptyView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        emptyView?.visibility = View.GONE
    }

    override fun getEmptyHide(): Boolean {
        return true
    }

    /**
     * b must be non-null, since b!! throws on null. true hides the whole rootView, false shows it,
     * and b is returned unchanged.
     */
    override fun hideParentView(b: Boolean?): Boolean? {
        rootView.visibility = if (b!!) View.GONE else View.VISIBLE
        return b
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView?, emptyView: View) {
        ivViewEmptyImg?.visibility = View.GONE
        tv_empty.text = "当前搜索发现已隐藏"
        tv_empty.textSize = 12f
        tv_empty.setTextColor(UIUtils.getColor(R.color.text_color_4))
        tv_empty.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20))
        emptyView.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    /**
     * The tracked position counts data rows from 1, skipping headers: with one header and
     * layoutPosition 1 it is 1 - 1 + 1 = 1. With no adapter the header count is taken as 0.
     */
    override fun setData(v: View, item: SearchFindBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<ImageView>(R.id.iv_item_base_img).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_item_base).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.tv_item_base).text = item.keywords
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                "搜索发现", item.keywords, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
    }

    /**
     * Sets keyword_type only when the activity implements KeyWordsInterface. It then logs the
     * click and posts the value returned by MyZYT.saveHistory for the tapped keyword on the
     * default EventBus.
     */
    override fun onItemClick(item: SearchFindBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (activity is KeyWordsInterface) {
            val intf = activity as KeyWordsInterface
            intf.keyword_type = "搜索发现"
        }
        ZYTTongJiHelper.getDefault().trackKwNew(
                "搜索发现", "发现词", 1)
        val saveHistory = MyZYT.saveHistory(item.keywords, 3)
        EventBus.getDefault().post(saveHistory)
    }

    /**
     * Appends to list without clearing it. A null obj or a missing data array leaves list
     * unchanged, and a non-object element yields a null string passed to BaseParse.parse.
     */
    override fun parseData(obj: JSONObject?, isFrist: Boolean, list: ArrayList<SearchFindBean>) {
        if (obj != null) {
            val array = obj.optJSONArray("data")
            if (array != null) {
                val len = array.length()
                for (i in 0 until len) {
                    list.add(BaseParse.parse(array.optJSONObject(i)?.toString(), SearchFindBean::class.java))
                }
            }
        }
    }

    /**
     * Adds vertical and horizontal dividers from the same drawable so that flow items are spaced
     * on both axes.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(
                activity, RecyclerView.VERTICAL,
                R.drawable.fenge_line_10_tran))
        rv.addItemDecoration(DividerItemDecoration(
                activity, RecyclerView.HORIZONTAL,
                R.drawable.fenge_line_10_tran))
    }
}
