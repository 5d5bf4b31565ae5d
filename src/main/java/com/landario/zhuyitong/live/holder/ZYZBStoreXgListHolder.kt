/*
 * Shows a paged list of live broadcasts related to a store, with a store title header above the
 * rows. The base holder loads each page from getUrl, and parseData fills the list from the
 * response's relevant_list. setData then binds each row by its status: replay ("3"), upcoming
 * ("4") with a reminder button and a countdown, or live for any other value. A shared Timer runs
 * one countdown task at a time and posts each tick through the holder's Handler; once the start
 * time has passed, the task turns an upcoming item into status "1". Reminder requests come back to
 * on2Success/on2Failure under the tag "remain_live", which marks the row as subscribed and sends a
 * tracking event.
 */
package com.landario.zhuyitong.live.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.ZYZBStoreLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveListItem
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.widget.ZYZBLiveStoreXgDialog
import com.landario.zhuyitong.util.StringUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class ZYZBStoreXgListHolder(
    mContext: Activity,
    val dia: ZYZBLiveStoreXgDialog?,
    val timer: Timer,
) :
    BaseRecycleListHolder<ZYZBLiveListItem>(mContext),
    AsyncHttpInterface {
    /**
     * Moves countdown ticks off the Timer thread onto the Looper of the thread that built the
     * holder (see init), so adapter data and notifications are touched there.
     */
    private val handler: Handler
    private var dpTitleHolder: ZYZBLiveDpTitleHolder? = null
    /**
     * The most recently scheduled countdown. Since promoteCountDown cancels it before scheduling a
     * new one, at most one countdown is scheduled by this holder at a time.
     */
    var task: TimerTask? = null

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_10_tran
            )
        )
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYZBLiveListItem>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        // The header has to exist before addHeaderView, because the !! below throws if
        // initDpTitleHolder has not run.
        initDpTitleHolder()
        adapter.addHeaderView(dpTitleHolder!!.getRootView())
        // Keeps the store header visible even when the list is empty and the empty view is shown.
        adapter.headerWithEmptyEnable = true
    }

    private fun initDpTitleHolder() {
        dpTitleHolder = ZYZBLiveDpTitleHolder(activity)
    }

    /**
     * Does nothing if setMoreTypeView has not yet created the header, because both calls are safe
     * calls on a null holder.
     */
    fun setDpData(data: ZYZBLiveRoomDetail, zbJs: String?) {
        dpTitleHolder?.setData(data)
        dpTitleHolder?.setZbjs(zbJs, "相关直播")
    }

    override fun onItemClick(
        item: ZYZBLiveListItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Rows open a store live room only when hosted by ZYZBLiveRoomActivity. The last argument
        // maps the position to pages of ten, so position 23 gives page 3.
        if (activity is ZYZBLiveRoomActivity) {
            ZYZBStoreLiveRoomActivity.goHere(
                item.live_id!!,
                (activity as ZYZBLiveRoomActivity).bean?.suppliers?.suppliers_id,
                position / 10 + 1
            )
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<ZYZBLiveListItem>
    ) {
        val data = jsonObject?.optJSONObject("data")
        val bean = BaseParse.parse(data?.toString(), ZYZBLiveRoomDetail::class.java)
        // A response without page info leaves new_total at 0.
        new_total = bean.relevant_list?.page?.page_all_num ?: 0
        bean.relevant_list?.data?.let {
            list.addAll(it)
        }
    }

    override fun getUrl(): String {
        // The page number is appended after the formatted detail URL, so each load asks for
        // new_page.
        return String.format(URLDataNew.ZYZB_DETAIL_INFO, data, "") + "&page=" + new_page
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        rl_holder_title.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun setData(v: View, item: ZYZBLiveListItem, layoutPosition: Int, itemViewType: Int) {
        val screenWidth = UIUtils.getScreenWidth()
        val screenHeight = UIUtils.getScreenHeight()
        // The shorter screen side is used so the banner height does not change with orientation.
        val min = if (screenWidth > screenHeight) screenHeight else screenWidth
        val layoutParams: ViewGroup.LayoutParams =
            v.findViewById<View>(R.id.iv_zyzb_bg)?.layoutParams!!
        // Banner height is 47% of the shorter side minus 20dp, in integer pixels. For example,
        // with a side of 1080 and 20dp = 60px, (1020 * 470) / 1000 = 479.
        layoutParams.height = (min - UIUtils.dip2px(20)) * 470 / 1000
        when (item.status) {
            "3" -> {
                v.findViewById<TextView>(R.id.tv_zb_state)?.text = "直播回放"
                v.findViewById<TextView>(R.id.tv_zb_state)
                    ?.setBackgroundResource(R.drawable.gradient_base_gray_start_little_h22)
                v.findViewById<TextView>(R.id.tv_zb_num)?.text = item.clicks + "人观看"
                v.findViewById<LinearLayout>(R.id.ll_dz_num)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_dz_num)?.text = item.givelike.toString()
                v.findViewById<ImageView>(R.id.iv_zb_ani)?.visibility = View.GONE
                v.findViewById<LinearLayout>(R.id.ll_remain)?.visibility = View.GONE
            }

            "4" -> {
                v.findViewById<TextView>(R.id.tv_zb_state)?.text = "直播预告"
                v.findViewById<TextView>(R.id.tv_zb_state)
                    ?.setBackgroundResource(R.drawable.gradient_base_green_start_little_h22)

                // live_start may be preformatted text, shown as is, or a numeric timestamp, which
                // is formatted as month, day and time.
                v.findViewById<TextView>(R.id.tv_zb_num)?.setText(
                    if (!StringUtils.isNumeric(item.live_start)) {
                        item.live_start
                    } else {
                        TimeUtil.getDate2String(item.live_start!!.toLong(), "MM月dd日 HH:mm")
                    }
                )

                v.findViewById<LinearLayout>(R.id.ll_dz_num)?.visibility = View.GONE
                v.findViewById<ImageView>(R.id.iv_zb_ani)?.visibility = View.GONE
                // layoutPosition includes header rows, so the header count is subtracted to get
                // the data index. live_start_time is in seconds and is scaled to milliseconds; a
                // null value throws here.
                promoteCountDown(
                    layoutPosition - (adapter?.headerLayoutCount ?: 0),
                    item.live_start_time?.toLong()!! * 1000,
                    item.live_id!!
                )
                v.findViewById<LinearLayout>(R.id.ll_remain)?.visibility = View.VISIBLE
                v.findViewById<LinearLayout>(R.id.ll_remain)
                    ?.setBackgroundResource(if (item.is_subscribe == "1") R.drawable.selector_base_gary else R.drawable.selector_base_green)
                v.findViewById<TextView>(R.id.tv_zb_tx)?.text =
                    if (item.is_subscribe == "1") "开播已提醒" else "开播提醒我"
                // Taps on a row that is already subscribed are ignored. layoutPosition is passed
                // as the extra argument so on2Success can find the row again.
                v.findViewById<LinearLayout>(R.id.ll_remain)?.setOnClickListener {
                    if (item.is_subscribe == "1") {
                        return@setOnClickListener
                    }
                    getHttp(
                        String.format(URLDataNew.ZYZB_REMAIN_LIVE, item.live_id),
                        null,
                        "remain_live",
                        layoutPosition,
                        this
                    )
                }
            }

            else -> {
                // Every status other than "3" and "4" lands here, including the "1" that the
                // countdown writes.
                v.findViewById<TextView>(R.id.tv_zb_state)?.text = "　直播中"
                v.findViewById<TextView>(R.id.tv_zb_state)
                    ?.setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22)
                v.findViewById<TextView>(R.id.tv_zb_num)?.text = item.clicks + "人观看"
                v.findViewById<LinearLayout>(R.id.ll_dz_num)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_dz_num)?.text = item.givelike.toString()
                v.findViewById<ImageView>(R.id.iv_zb_ani)?.visibility = View.VISIBLE
                Glide.with(activity).asGif().load(R.drawable.zyzb_playing)
                    .into(v.findViewById<ImageView>(R.id.iv_zb_ani)!!)
                v.findViewById<LinearLayout>(R.id.ll_remain)?.visibility = View.GONE
            }
        }
        v.findViewById<TextView>(R.id.tv_zb_title)?.text = item.live_name
        v.findViewById<TextView>(R.id.tv_zb_date)?.setText(
            if (!StringUtils.isNumeric(item.live_start)) {
                item.live_start
            } else {
                TimeUtil.getChinaDateTime(item.live_start!!.toLong())
            }
        )
        Glide.with(activity).load(item.live_pic).apply(MyGlideOption.OPTION)
            .into(v.findViewById<ImageView>(R.id.iv_zyzb_bg)!!)
        // These run after the status branch, so the date and the like count stay hidden even where
        // a branch made ll_dz_num visible.
        v.findViewById<TextView>(R.id.tv_zb_date).visibility = View.GONE
        v.findViewById<LinearLayout>(R.id.ll_dz_num).visibility = View.GONE
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_live_list
    }

    fun getHandler(): Handler {
        return handler
    }

    /**
     * Replaces the whole list with the given items and then attaches the empty view, if one
     * exists, for when the list is empty.
     */
    fun setFristData(list: List<ZYZBLiveListItem>?) {
        adapter?.setList(list)
        emptyView?.let { adapter?.setEmptyView(it) }
    }

    /**
     * Because any earlier task is cancelled first, only the upcoming row bound most recently keeps
     * counting down. The task runs immediately and then every 1000 ms.
     */
    private fun promoteCountDown(layoutPosition: Int, endTime: Long, live_id: String) {
        task?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                handler.post {
                    val time = System.currentTimeMillis()
                    // The task stops itself if the index has fallen outside the data or now holds
                    // a different live_id, for example after the list was replaced.
                    if (layoutPosition < (adapter?.data?.size ?: 0)) {
                        if (adapter?.data?.get(layoutPosition)?.live_id == live_id) {
                            if (time >= endTime) {
                                // When the start time is reached, the item switches to the live
                                // branch of setData. The header offset is added back because
                                // notifyItemChanged expects an adapter position.
                                adapter?.data?.get(layoutPosition)?.status = "1"
                                adapter?.notifyItemChanged(layoutPosition + (adapter?.headerLayoutCount ?: 0))
                                // Inside the posted lambda, this refers to the enclosing
                                // TimerTask, so the countdown stops after a single status flip.
                                this.cancel()
                            }
                        } else {
                            this.cancel()
                        }
                    } else {
                        this.cancel()
                    }
                }
            }
        }
        timer.schedule(task, 0, 1000)
        this.task = task
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "remain_live") {
            // 刷新列表
            val position = obj_arr?.get(0) as Int
            // The position includes header rows: the header count is subtracted to index the data,
            // while notifyItemChanged below takes the raw position.
            val item = adapter?.data?.get(position - (adapter?.headerLayoutCount ?: 0))
            item?.is_subscribe = "1"
            adapter?.notifyItemChanged(position)
            ZYTTongJiHelper.getDefault().track("live_appoint") {
                it.put("liveroom_id", item?.live_id)
                it.put("liveroom_belongs","店铺")
                it.put("shop_id", dpTitleHolder?.data?.suppliers?.suppliers_id)
                it.put("shop_name", dpTitleHolder?.data?.suppliers?.user_name)
                // A live_start_time that is not numeric throws in toLong. In that case
                // live_time_range is left out and the other fields are still sent.
                try {
                    it.put("live_time_range",
                        item?.live_start_time?.let { it1 ->
                            TimeUtil.getDate2String(it1.toLong() * 1000, "MM月dd日HH时mm分")
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.put("live_concent", item?.live_name)
            }
        }
    }

    override fun on2Failure(url: String) {
        super.on2Failure(url)
        if (url == "remain_live") {
            // An error is shown only for failed reminder requests; other failures are left to the
            // base class.
            UIUtils.showErr()
        }
    }

    override fun clearHolder() {
        // Returns the list to its first row.
        getRecyclerView().scrollToPosition(0)
    }

    init {
        // Handler() binds to the Looper of the constructing thread, so the holder must be built on
        // a thread that has one.
        handler = Handler()
    }
}
