/*
 * Shows a paged list of live broadcasts for one store and opens the live room when a card is
 * tapped. The base list fragment calls getUrl for each page, and parseData turns the response into
 * items, which setData then binds to cards. The card look depends on the item's status. For a
 * preview card, promoteCountDown starts a one-second Timer task that flips the item to status "1"
 * once its start time passes. The single task field means only the most recently bound preview is
 * watched. The Timer lives until onDestroy, while the task is cancelled in onDestroyView.
 */
package com.landario.zhuyitong.live.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveListItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class ZYZBLiveListFragment : BaseRecycleListFragment<ZYZBLiveListItem>() {
    override fun onItemClick(item: ZYZBLiveListItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The third argument is a page number derived from the position, assuming 10 items per
        // page as requested in getUrl; position 23 gives 23 / 10 + 1 = 3.
        ZYZBLiveRoomActivity.goHere(item.live_id!!, store_id, position / 10 + 1)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYZBLiveListItem>
    ) {
        val data = jsonObject?.optJSONObject("data")
        val pageObj = data?.optJSONObject("page")
        // Total page count for paging, falling back to 0 when the page object is missing.
        new_total = pageObj?.optInt("page_all_num") ?: 0
        val jsonArray = data?.optJSONArray("data")
        val length = jsonArray?.length() ?: 0
        for (i in 0 until length) {
            // The non-null assertion holds because length is only above 0 when jsonArray is
            // non-null.
            val jsonObject = jsonArray!!.optJSONObject(i)
            list.add(
                BaseParse.parse(
                    jsonObject.toString(),
                    ZYZBLiveListItem::class.java
                )
            )
        }

    }

    override fun getUrl(new_page: Int): String {
        // The arguments fill the URL template in order: two empty strings, a page size of 10, the
        // store id, then the requested page.
        return String.format(
            URLDataNew.ZYZB_LIVE_LIST,
            "", "",
            10, store_id, new_page
        )
    }

    override var pageChineseName: String = ""
        get() = "直播列表页"

    override var pageAppId: String = "zhueshop"

    override var pageDiy: String = ""
        get() = JSONObject().put("supid", store_id).toString()

    override fun initData() {
        // With no store_id argument (see getInstance), this falls back to an empty string.
        store_id = arguments?.getString("store_id") ?: ""
    }

    override fun onDestroyView() {
        task?.cancel()
        task = null
        // Removes cancelled tasks from the timer queue while keeping the timer itself usable.
        timer.purge()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Ends the timer thread for good.
        timer.cancel()
        super.onDestroy()
    }

    var task: TimerTask? = null;
    /**
     * Countdown checks are posted here so that adapter data and notifyItemChanged run on the
     * thread that created the fragment, not on the Timer thread.
     */
    val handler = Handler()
    val timer = Timer()
    /**
     * Runs immediately and then every 1000 ms. It stops itself when the position no longer exists,
     * when that position now holds a different live_id (the row was reused or the list changed),
     * or once nowTime reaches endTime. In the last case it sets status "1" and rebinds the row,
     * which then shows the live styling.
     */
    private fun promoteCountDown(layoutPosition: Int, endTime: Long, live_id: String) {
        // Replaces any earlier countdown, so binding a second preview card stops the first one's
        // check.
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                handler.post {
                    val nowTime = System.currentTimeMillis()
                    if (layoutPosition < (adapter?.data?.size ?: 0)) {
                        if (adapter?.data?.get(layoutPosition)?.live_id == live_id) {
                            if (nowTime >= endTime) {
                                adapter?.data?.get(layoutPosition)?.status = "1"
                                adapter?.notifyItemChanged(layoutPosition)
                                cancel()
                            }
                        } else {
                            cancel()
                        }
                    } else {
                        cancel()
                    }
                }
            }
        }
        timer.schedule(
            task,
            0,
            1000
        )
    }

    override fun setData(v: View, item: ZYZBLiveListItem, layoutPosition: Int, itemViewType: Int) {
        (v.findViewById<View>(R.id.iv_zyzb_bg) as ImageView).layoutParams.height =
            (UIUtils.getScreenWidth() - UIUtils.dip2px(20)) * 470 / 1000
        val status = item.status
        when (status) {
            // 1直播中 //3回放 // 4预告
            "3" -> {
                (v.findViewById<View>(R.id.tv_zb_state) as TextView).text = "直播回放"
                (v.findViewById<View>(R.id.tv_zb_state) as TextView).setBackgroundResource(R.drawable.gradient_base_gray_start_little_h22)
                (v.findViewById<View>(R.id.tv_zb_num) as TextView).text = item.clicks.toString() + "人观看"
                (v.findViewById<View>(R.id.ll_dz_num) as LinearLayout).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.tv_dz_num) as TextView).text = item.givelike.toString()
                (v.findViewById<View>(R.id.iv_zb_ani) as ImageView).visibility = View.GONE
            }
            "4" -> {
                (v.findViewById<View>(R.id.tv_zb_state) as TextView).text = "直播预告"
                (v.findViewById<View>(R.id.tv_zb_state) as TextView).setBackgroundResource(R.drawable.gradient_base_green_start_little_h22)
                (v.findViewById<View>(R.id.tv_zb_num) as TextView).text = item.live_start
                (v.findViewById<View>(R.id.ll_dz_num) as LinearLayout).visibility = View.GONE
                (v.findViewById<View>(R.id.iv_zb_ani) as ImageView).visibility = View.GONE
                // Converts the start time from seconds to milliseconds to compare with
                // System.currentTimeMillis(); a value of 5 becomes 5000 ms.
                val endTime: Long = item.live_start_time!!.toLong() * 1000
                promoteCountDown(layoutPosition, endTime, item.live_id!!)
            }
            else -> {
                (v.findViewById<View>(R.id.tv_zb_state) as TextView).text = "　直播中"
                (v.findViewById<View>(R.id.tv_zb_state) as TextView).setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22)
                (v.findViewById<View>(R.id.tv_zb_num) as TextView).text = item.clicks.toString() + "人观看"
                (v.findViewById<View>(R.id.ll_dz_num) as LinearLayout).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.tv_dz_num) as TextView).text = item.givelike.toString()
                (v.findViewById<View>(R.id.iv_zb_ani) as ImageView).visibility = View.VISIBLE
                // Only the live state loads the animated GIF into the indicator; the other states
                // hide that view.
                Glide.with(this)
                    .asGif()
                    .load(R.drawable.zyzb_playing)
                    .into(v.findViewById<View>(R.id.iv_zb_ani) as ImageView)
            }
        }
        (v.findViewById<View>(R.id.tv_zb_title) as TextView).text = item.live_name
        (v.findViewById<View>(R.id.tv_zb_date) as TextView).text = item.live_start
        Glide.with(this)
            .load(item.live_pic)
            .apply(MyGlideOption.OPTION)
            .into(v.findViewById<View>(R.id.iv_zyzb_bg) as ImageView)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_live_list
    }

    private var store_id = ""

    companion object {
        /**
         * When store_id is null the argument is left out, and initData then uses an empty string.
         */
        fun getInstance(store_id: String? = null): ZYZBLiveListFragment {
            val fragment = ZYZBLiveListFragment()
            val bundle = Bundle()
            store_id?.let {
                bundle.putString("store_id", store_id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
