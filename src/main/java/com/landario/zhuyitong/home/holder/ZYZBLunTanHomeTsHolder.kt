/*
 * A live-stream entry list that fetches ZYZB_GOODS_URL, parses the "data" array into
 * ZYZBHomeTsItem objects and splits them between the list and a footer ZYZBHomeTsFootHolder. An
 * AboutLive passed to setWzZb before parsing always becomes the first list row. When the array has
 * more than one entry, all entries go to the footer; when it has zero or one, they go to the list.
 * setData draws either type into head_zyzb_home_ts with a status badge. onItemClick opens either
 * the live room or a web page.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYZBHomeTsItem
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class ZYZBLunTanHomeTsHolder(activity: Activity) : BaseRecycleListHolder<Any>(activity) {
    /**
     * Read only inside parseData, so a change made through setWzZb shows up on the next load.
     */
    var wzItem: AboutLive? = null
    val headList = ArrayList<Any>()
    /**
     * Rebuilt on every parse and handed to the footer holder, with one blank item appended at the
     * end.
     */
    val footList = ArrayList<ZYZBHomeTsItem>()
    private var tsFootHolder: ZYZBHomeTsFootHolder? = null
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<Any>, rv: MaxHeightRecyclerView, view: View) {
        // tsFootHolder stays null until this runs, so any parseData call before it skips the
        // footer update.
        tsFootHolder = ZYZBHomeTsFootHolder(activity)
        adapter.addFooterView(tsFootHolder!!.rootView)
        adapter.footerWithEmptyEnable = true
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun onItemClick(item: Any, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The statistic is logged for every click, before the item type is checked.
        MyZYT.tongJi("zbyg")
        if (item is ZYZBHomeTsItem) {
            val live_id = item.live_id
            // Blank placeholder items have no live_id, so a click on one only logs the statistic.
            if (live_id != null) ZYZBLiveRoomActivity.goHere(live_id)
        } else if (item is AboutLive) {
            // First reports the play to ZB_PLAY_TJ plus the id, then opens live_url in the live
            // web view.
            getHttp(ConstantsUrl.ZB_PLAY_TJ + item.id, null, "zbtj", null)
            MyZYT.goToZBWeb(activity, item.live_url, item.id, false)
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<Any>) {
        // Both lists are cleared on each load so results do not build up. isFrist is not
        // consulted.
        footList.clear()
        headList.clear()
        if (wzItem != null) headList.add(wzItem as Any)
        val result_array = jsonObject?.optJSONArray("data")
        if (result_array != null) {
            // Example: 3 entries all go to footList. 1 entry goes to headList, after wzItem if it
            // is set.
            if (result_array.length() > 1) {
                var i = 0
                val size = result_array.length()
                while (i < size) {
                    val tsItem = BaseParse.parse(result_array.optJSONObject(i).toString(), ZYZBHomeTsItem::class.java)
                    footList.add(tsItem)
                    i++
                }
            } else {
                var i = 0
                val size = result_array.length()
                while (i < size) {
                    val tsItem = BaseParse.parse(result_array.optJSONObject(i).toString(), ZYZBHomeTsItem::class.java)
                    headList.add(tsItem)
                    i++
                }
            }
            // A non-empty footList here means there were at least two entries. Without wzItem, a
            // blank item keeps the list to one row and the top padding is 0 instead of 3dp.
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
            // Only called when "data" exists. If it is missing, the footer keeps the items from
            // the last call, even though footList was cleared.
            tsFootHolder?.setData(footList);
        }
        // Only headList feeds the adapter; footer items are shown only through tsFootHolder.
        list.addAll(headList)
        // Hides the section when both lists are empty, for example with no wzItem and no "data"
        // array. Under a FrameLayout the parent is hidden. Under a LinearLayout the root itself is
        // hidden and shifted up by 6dp.
        if (rootView.parent is FrameLayout) {
            (rootView.parent as View).visibility = if (footList.size + headList.size == 0) View.GONE else View.VISIBLE
        } else if (rootView.parent is LinearLayout) {
            rootView.visibility = if (footList.size + headList.size == 0) View.GONE else View.VISIBLE
            (rootView.layoutParams as LinearLayout.LayoutParams).topMargin = -UIUtils.dip2px(6)
            rootView.setPadding(0, 0, 0, UIUtils.dip2px(10))
        }
    }

    /**
     * The empty body replaces the base class's line setup, so this list gets none.
     */
    override fun setFGLine(rv: RecyclerView) {}
    override fun getUrl(): String {
        // Both format placeholders are filled with empty strings.
        return String.format(URLDataNew.ZYZB_GOODS_URL, "", "")
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId(): Int {
        return R.layout.head_zyzb_home_ts
    }

    override fun setData(v: View, item: Any, layoutPosition: Int, itemViewType: Int) {
        if (item is ZYZBHomeTsItem) {
            // A null live_id marks the blank placeholder rows, so their badge and text are hidden.
            if (item.live_id == null) {
                v.findViewById<View>(R.id.ll_zb_state).visibility = View.GONE
                (v.findViewById<View>(R.id.tv_content) as TextView).visibility = View.GONE
            } else {
                // The reported position counts from 1 after the headers. For example, with one
                // header, layoutPosition 1 gives 1.
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "论坛直播入口", item.live_name, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
                v.findViewById<View>(R.id.ll_zb_state).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.tv_content) as TextView).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.tv_content) as TextView).text = "　　　　 " + item.live_name
                (v.findViewById<View>(R.id.tv_state) as TextView).text = "　直播中"
                v.findViewById<View>(R.id.iv_zb_ani).visibility = View.VISIBLE
                Glide.with(activity).load(R.drawable.zyzb_playing).into(v.findViewById<View>(R.id.iv_zb_ani) as ImageView)
                v.findViewById<View>(R.id.ll_zb_state).setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22_topleft0)
            }
        } else if (item is AboutLive) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "论坛直播入口", item.activityName, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
            v.findViewById<View>(R.id.ll_zb_state).visibility = View.VISIBLE
            (v.findViewById<View>(R.id.tv_content) as TextView).visibility = View.VISIBLE
            (v.findViewById<View>(R.id.tv_content) as TextView).text = "　　　　 " + item.username + "：" + item.activityName
            // Status 0 hides the animation and uses zbyg_bg, and status 1 loads the animated
            // drawable. Other values leave these reused views as a previous binding set them.
            if (item.activityStatus == 0) {
                (v.findViewById<View>(R.id.tv_state) as TextView).text = "直播预告"
                v.findViewById<View>(R.id.iv_zb_ani).visibility = View.GONE
                v.findViewById<View>(R.id.ll_zb_state).setBackgroundResource(R.drawable.zbyg_bg)
            } else if (item.activityStatus == 1) {
                (v.findViewById<View>(R.id.tv_state) as TextView).text = "　直播中"
                v.findViewById<View>(R.id.iv_zb_ani).visibility = View.VISIBLE
                Glide.with(activity).load(R.drawable.zyzb_playing).into(v.findViewById<View>(R.id.iv_zb_ani) as ImageView)
                v.findViewById<View>(R.id.ll_zb_state).setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22_topleft0)
            }
        }
    }

    /**
     * Only stores the value; it takes effect when parseData next runs.
     */
    fun setWzZb(nowLiveBean: AboutLive?) {
        wzItem = nowLiveBean
    }
}
