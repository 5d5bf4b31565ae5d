/*
 * Shows live-stream notices as a short list plus a footer holder. parseData rebuilds headList from
 * an optional stored AboutLive and the response's "data" array. A single entry stays in the list,
 * while two or more go to footList for the footer, and a blank ZYZBHomeTsItem is appended there.
 * setData draws either item type with a state badge, and onItemClick opens a live room or a web
 * page depending on the type.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.view.MaxHeightRecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYZBHomeTsItem
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONArray
import org.json.JSONObject

/*
 * Live stream notices: a single item is shown in the list, several go to the footer holder
 */
class ZYZBHomeTsHolder(activity: Activity): BaseRecycleListHolder<Any>(activity) {
    val headList = ArrayList<Any>()
    val footList = ArrayList<ZYZBHomeTsItem>()
    private var tsFootHolder: ZYZBHomeTsFootHolder? = null
    /**
     * Stored by setWzZb and placed first in headList on the next parseData.
     */
    var wzItem: AboutLive? = null
    /**
     * The footer is attached once here and is allowed to show while the list is empty.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<Any>, rv: MaxHeightRecyclerView, view: View) {
        tsFootHolder = ZYZBHomeTsFootHolder(activity)
        adapter.addFooterView(tsFootHolder!!.rootView)
        adapter.setFooterWithEmptyEnable(true)
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun getUrl(): String {
        // Both format placeholders of the URL are filled with empty strings.
        return String.format(URLData.ZYZB_GOODS_URL, "", "")
    }

    override fun getItemLayoutId(): Int {
        return R.layout.head_zyzb_home_ts
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    /**
     * Items are either ZYZBHomeTsItem or AboutLive. A ZYZBHomeTsItem with a null live_id, such as
     * the blank one parseData adds, shows no badge or text. One with a live_id is drawn as
     * playing, with the animated icon.
     */
    override fun setData(v: View, item: Any, layoutPosition: Int, itemViewType: Int) {
        if (item is ZYZBHomeTsItem) {
            if (item.live_id == null) {
                v.findViewById<RelativeLayout>(R.id.ll_zb_state).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            } else {
                v.findViewById<RelativeLayout>(R.id.ll_zb_state).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_content).text = "　　　　 ${item.live_name}"
                v.findViewById<TextView>(R.id.tv_state).text = "　直播中"
                v.findViewById<ImageView>(R.id.iv_zb_ani).visibility = View.VISIBLE
                Glide.with(activity).load(R.drawable.zyzb_playing).into(v.findViewById(R.id.iv_zb_ani))
                v.findViewById<RelativeLayout>(R.id.ll_zb_state).setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22_topleft0)
            }
        } else if(item is AboutLive){
            v.findViewById<RelativeLayout>(R.id.ll_zb_state).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_content).text = "　　　　 ${item.username}：${item.activityName}"
            // Status 0 shows a preview badge without animation, and 1 shows a playing badge. Any
            // other value leaves the badge text, icon and background as they were.
            if (item.activityStatus == 0) {
                v.findViewById<TextView>(R.id.tv_state).text = "直播预告"
                v.findViewById<ImageView>(R.id.iv_zb_ani).visibility = View.GONE
                v.findViewById<RelativeLayout>(R.id.ll_zb_state).setBackgroundResource(R.drawable.zbyg_bg)
            }else if (item.activityStatus == 1) {
                v.findViewById<TextView>(R.id.tv_state).text = "　直播中"
                v.findViewById<ImageView>(R.id.iv_zb_ani).visibility = View.VISIBLE
                Glide.with(activity).load(R.drawable.zyzb_playing).into(v.findViewById(R.id.iv_zb_ani))
                v.findViewById<RelativeLayout>(R.id.ll_zb_state).setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22_topleft0)
            }
        }
    }

    /**
     * Only stores the item; nothing is redrawn until parseData runs again.
     */
    fun setWzZb(nowLiveBean: AboutLive?) {
        wzItem = nowLiveBean
    }

    /**
     * Every click is counted under "zbyg", including blank items whose null live_id opens nothing.
     * An AboutLive click fires a request to ZB_PLAY_TJ plus its id before opening its live_url.
     */
    override fun onItemClick(item: Any, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.tongJi("zbyg")
        if (item is ZYZBHomeTsItem) {
            item.live_id?.let {
                ZYZBLiveRoomActivity.goHere(it)
            }
        } else if (item is AboutLive) {
            getHttp(ConstantsUrl.ZB_PLAY_TJ + item.id, null, "zbtj", null)
            MyZYT.goToZBWeb(activity, item.live_url,item.id, false)
        }
    }

    /**
     * Example: with wzItem set and three entries, headList is [wzItem], footList holds three items
     * plus a blank one, top padding is 3dp and the list gains only wzItem. With no wzItem and
     * three entries, top padding is 0 and a blank item is the only row. With one entry, that entry
     * stays in the list and the footer gets an empty footList.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<Any>) {
        footList.clear()
        headList.clear()
        wzItem?.let {
            headList.add(it)
        }
        var array: JSONArray? = null
        if (jsonObject != null) {
            array = jsonObject.optJSONArray("data");
        }
        // Without a "data" array, the footer is not updated and nothing, not even wzItem, is added
        // to the list.
        if (array != null) {
            if (array.length() > 1) {
                for (i in 0 until array.length()) {
                    footList.add(BaseParse.parse(array.optJSONObject(i).toString(), ZYZBHomeTsItem::class.java))
                }
            } else {
                for (i in 0 until array.length()) {
                    headList.add(BaseParse.parse(array.optJSONObject(i).toString(), ZYZBHomeTsItem::class.java))
                }
            }
            if (footList.size != 0) {
                if (headList.size == 0) {
                    getRecyclerView()?.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), UIUtils.dip2px(10))
                    headList.add(ZYZBHomeTsItem())
                } else {
                    getRecyclerView()?.setPadding(UIUtils.dip2px(13), UIUtils.dip2px(3), UIUtils.dip2px(13), UIUtils.dip2px(10))
                }
                footList.add(ZYZBHomeTsItem())
            } else {
                getRecyclerView()?.setPadding(UIUtils.dip2px(13), UIUtils.dip2px(3), UIUtils.dip2px(13), UIUtils.dip2px(10))
            }
            tsFootHolder?.setData(footList)
            list.addAll(headList)
        }

        // The holder is shown unless both list and headList are empty. Inside a FrameLayout the
        // parent's visibility changes. Inside a LinearLayout the root's visibility changes, and
        // the root is also pulled up 6dp and given 10dp bottom padding.
        if (rootView.parent is FrameLayout) {
            (rootView.parent as View).visibility = if (list.size+headList.size == 0) View.GONE else View.VISIBLE
        } else {
            if (rootView.parent is LinearLayout) {
                rootView.visibility = if (list.size+headList.size == 0) View.GONE else View.VISIBLE
                ((rootView.layoutParams) as LinearLayout.LayoutParams).topMargin = -UIUtils.dip2px(6)
                rootView.setPadding(0, 0, 0, UIUtils.dip2px(10))
            }
        }
    }
}
