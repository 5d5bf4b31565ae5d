/*
 * Shows a flow-laid list of search-discovery keywords for one key_type, fetched from a URL built
 * from that key_type, and hides the whole holder when the response yields no words. Tapping a
 * keyword saves it to search history and posts the saved result on EventBus. A custom title bar
 * carries an image button that flips isHide. That switches between the keyword list and an empty
 * view whose text says the section is hidden. Each bound word and the toggle button are tagged for
 * click tracking.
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

import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.FlowLayoutManager
import com.landario.zhuyitong.zysc.KeyWordsInterface

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 搜索发现
 */
class SearchFindHolder(activity: Activity, val key_type: Int) : BaseRecycleListHolder<String>(activity) {
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.flow_style_old
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_10_tran))
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_10_tran))
    }

    /**
     * The cast requires the list to use a FlowLayoutManager; any other manager makes construction
     * throw ClassCastException. setMaxLine(2) caps how much of the flow is laid out.
     */
    init {
        (getRecyclerView().getLayoutManager() as FlowLayoutManager).setMaxLine(2)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_base_text
    }

    /**
     * Visibility is set on every bind because the item layout also has an image slot, and recycled
     * views could keep an earlier state. Each word is tagged for tracking with index 1 and the
     * word itself.
     */
    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<ImageView>(R.id.iv_item_base_img).setVisibility(View.GONE)
        v.findViewById<TextView>(R.id.tv_item_base).setVisibility(View.VISIBLE)
        v.findViewById<TextView>(R.id.tv_item_base).setText(item)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, "搜索发现", "发现词", 1, item)
    }

    /**
     * The empty view is placed in rl_holder_rv next to the list and starts hidden. It only appears
     * once the title toggle sets isHide.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<String>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        rv.setNestedScrollingEnabled(false)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), 0)
        view.findViewById<RelativeLayout>(R.id.rl_holder_rv).addView(emptyView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (emptyView != null) {
            emptyView?.setVisibility(View.GONE)
        }
    }

    /**
     * Words from the "data" array are appended to list. A null object, a missing array or a failed
     * parse leaves list unchanged. If list is still empty afterwards, for example with
     * {"data":[]}, the whole rootView is hidden, not just the list.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<String>) {
        if (jsonObject != null) {
            val jsonArray = jsonObject.optJSONArray("data")
            if (jsonArray != null) {
                val data: ArrayList<String>? = GsonUtils.fromJsonArrayString(jsonArray)
                if (data != null) {
                    list.addAll(data)
                }
            }
        }
        if (list.size == 0) {
            rootView.setVisibility(View.GONE)
        }
    }

    /**
     * key_type fills the format's placeholder, so each search type requests its own discovery
     * words.
     */
    override fun getUrl(): String {
        return String.format(ConstantsUrl.APP_SEARCH_FIND, key_type)
    }

    /**
     * Runs only after a tap on a word. The activity's keyword_type is set first when it implements
     * KeyWordsInterface. The word is then stored under the save type that SearchHistoryHolder
     * derives from key_type, and the returned history object is posted for subscribers.
     */
    override fun onItemClick(item: String, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (activity is KeyWordsInterface) {
            (activity as KeyWordsInterface).keyword_type = "搜索发现"
        }
        val history = MyZYT.saveHistory(item, SearchHistoryHolder.Companion.getSaveType(key_type))
        EventBus.getDefault().post(history)
    }

    /**
     * The default title row is hidden in favour of the right-image variant, which starts in the
     * shown state: see_search icon and the "隐藏" label.
     */
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        //当前holder的标题
        rl_holder_title.setVisibility(View.GONE)
        view.findViewById<View>(R.id.rl_holder_right_img).setVisibility(View.VISIBLE)
        view.findViewById<View>(R.id.v_line_right_img).setVisibility(View.GONE)
        view.findViewById<TextView>(R.id.tv_title_right_img).setText("搜索发现")
        view.findViewById<ImageView>(R.id.iv_title_right_img).setImageResource(R.drawable.see_search)
        view.findViewById<TextView>(R.id.tv_title_right_img_word).text = "隐藏"
        view.findViewById<ImageView>(R.id.iv_title_right_img).setOnClickListener(View.OnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            // Each tap flips the state. When true, the icon becomes see_no_search, the label "显示",
            // the empty view shows and the list is gone. When false, all of these are restored.
            isHide = !isHide
            rootView.findViewById<TextView>(R.id.tv_title_right_img_word).text = if (isHide) "显示" else "隐藏"
            if (isHide) {
                rootView.findViewById<ImageView>(R.id.iv_title_right_img).setImageResource(R.drawable.see_no_search)
                if (emptyView != null) {
                    emptyView?.setVisibility(View.VISIBLE)
                }
                if (getRecyclerView() != null) {
                    getRecyclerView().setVisibility(View.GONE)
                }
            } else {
                rootView.findViewById<ImageView>(R.id.iv_title_right_img).setImageResource(R.drawable.see_search)
                if (emptyView != null) {
                    emptyView?.setVisibility(View.GONE)
                }
                if (getRecyclerView() != null) {
                    getRecyclerView().setVisibility(View.VISIBLE)
                }
            }
        })
    }

    /**
     * Kept only in memory and starts false, matching the initial layout where the list is visible
     * and the empty view hidden.
     */
    var isHide = false
    /**
     * The toggle image is tagged with index 2, separate from the index 1 used for keyword items.
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(rootView.findViewById<ImageView>(R.id.iv_title_right_img), "搜索发现", "隐藏", 2)
    }

    /**
     * Styles the placeholder shown while hidden: no image, 12sp text, 20dp padding on every side,
     * and the same bg_2 background as the list so the swap looks seamless.
     */
    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView?, emptyView: View) {
        if (ivViewEmptyImg != null) {
            ivViewEmptyImg.setVisibility(View.GONE)
        }
        tv_empty.setText("当前搜索发现已隐藏")
        tv_empty.setTextSize(12F)
        tv_empty.setTextColor(UIUtils.getColor(R.color.text_color_4))
        tv_empty.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20))
        emptyView.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }
}
