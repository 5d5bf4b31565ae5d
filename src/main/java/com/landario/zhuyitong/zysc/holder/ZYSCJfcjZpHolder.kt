/*
 * Runs a points lottery laid out as a 3×3 grid. The prize list is loaded and rearranged so that
 * eight prizes ring a centre button. Tapping the centre posts a draw request, and the reply starts
 * a timer that walks a highlight clockwise around the ring until it lands on the won prize.
 * selectItem and currentZpSelect count ring steps 0–7, while notifyItem is an adapter grid
 * position; getNextNotifyItem converts a step to a grid position. isBegin stays set from the start
 * of a draw until the spin stops or the request fails.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.HolderZydcjBinding
import com.renromex.lib.databinding.ItemZyscJfcjZpBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.person.WebDataActivity
import com.landario.zhuyitong.util.getDay
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

/**
 * 积分抽奖转盘
 */
class ZYSCJfcjZpHolder(activity: Activity) : BaseRecycleListVbHolder<HolderZydcjBinding, ItemZyscJfcjZpBinding, ZydCjItemBean>(activity) {

    /**
     * Ring step (0–7) the spin must land on, converted from the winning prize's grid position in
     * on2Success; it keeps its old value if the prize id is not found.
     */
    private var selectItem = 0
    /**
     * Grid position currently highlighted; -1 means no spin has run yet, so startTimeTask
     * highlights position 0 first.
     */
    private var notifyItem = -1
    /**
     * True while a draw is requested or spinning; onItemClick ignores the centre cell while it is
     * set.
     */
    private var isBegin = false
    protected var timer: Timer? = null
    protected var task: TimerTask? = null
    /**
     * Points cost of one draw, read from the activity's consume field; 0 changes the centre text
     * and skips the confirm dialog.
     */
    var xhdNum = 0
    /**
     * Latest draw result, kept so stopTimeTask can choose and fill the dialog once the spin ends.
     */
    private var cjResult: ZydCjResult? = null

    override fun getSpancount(): Int {
        return 3
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun getUrl(): String {
        return String.format(URLDataNew.JFCJ_JP_JL, 1)
    }

    /**
     * A failed draw request clears isBegin so the centre cell can be tapped again.
     */
    override fun on2Failure(url: String) {
        if (url == "begin") {
            isBegin = false
        }
        super.on2Failure(url)
    }

    /**
     * Only dismisses the loading dialog; super is not called here.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "begin") {
            dialog?.dismiss()
            val resultJsonObject = jsonObject.optJSONObject("data")
            val result = GsonUtils.fromJson(resultJsonObject, ZydCjResult::class.java)
            if (result != null) {
                this.cjResult = result
                // Finds the won prize's grid position by id in the list as rearranged by
                // parseData.
                this.selectItem = adapter?.data?.indexOfFirst {
                    it.id == result.id
                }?.takeIf { it >= 0 } ?: this.selectItem
                // Inverts the grid layout from parseData into a ring step; for example, a prize at
                // grid 8 (bottom right) becomes step 4, and grid positions 0–2 keep their index.
                this.selectItem = when (this.selectItem) {
                    5 -> {
                        3
                    }
                    8 -> {
                        4
                    }
                    7 -> {
                        5
                    }
                    6 -> {
                        6
                    }
                    3 -> {
                        7
                    }
                    else -> {
                        this.selectItem
                    }
                }
                startTimeTask()
                // Updates the host screen's points balance when the reply carries it.
                if (activity is ZYSCJfdhActivity) {
                    result.user_pay_points?.let {
                        (activity as ZYSCJfdhActivity).setZydNum(it)
                    }
                }
            }
        }
    }

    /**
     * Running ring-step counter. It is not reset between draws but is set to the landing step on
     * stop, so the next spin starts where the last one ended.
     */
    private var currentZpSelect = 0

    /**
     * Every 100 ms, after a 100 ms delay, advances the counter one step, hides the old cell's
     * iv_select and shows the new one. It stops once the counter is at least 16 and its step
     * equals selectItem. Example: from counter 0 with selectItem 4 it stops at 20, about two and a
     * half laps, ending on grid 8.
     */
    fun startTimeTask() {
        isBegin = true
        // Redraws the centre cell.
        this.adapter?.notifyItemChanged(4)
        if (notifyItem == -1) {
            notifyItem = 0
            this.adapter?.getViewByPosition(notifyItem, com.jeremyfeinstein.slidingmenu.lib.R.id.iv_select)?.visibility = View.VISIBLE
        }
        // Creates a fresh Timer for each spin and cancels any previous task first.
        this.timer = Timer()
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                UIUtils.post {
                    val oldNotifyItem = notifyItem
                    currentZpSelect++
                    var maxnum = this@ZYSCJfcjZpHolder.adapter?.data?.size!!
                    // Only the first nine cells form the grid.
                    if (maxnum > 9) {
                        maxnum = 9
                    }
                    notifyItem = getNextNotifyItem(currentZpSelect % 8, maxnum)
                    val notifyOldView = this@ZYSCJfcjZpHolder.adapter?.getViewByPosition(oldNotifyItem, com.jeremyfeinstein.slidingmenu.lib.R.id.iv_select)
                    val notifyView = this@ZYSCJfcjZpHolder.adapter?.getViewByPosition(notifyItem, com.jeremyfeinstein.slidingmenu.lib.R.id.iv_select)
                    notifyOldView?.visibility = View.GONE
                    notifyView?.visibility = View.VISIBLE
                    // The 16-step minimum forces at least two full laps before landing.
                    if (currentZpSelect >= 16 && selectItem == currentZpSelect % 8) {
                        currentZpSelect = selectItem
                        stopTimeTask()
                    }
                }
            }
        }
        this.timer!!.schedule(task!!, 100, 100)
    }

    /**
     * Maps a ring step to its grid position (3→5, 4→8, 5→7, 6→6, 7→3, 0–2 unchanged), matching the
     * parseData layout. If the position is not below size, it advances currentZpSelect and tries
     * the next step, skipping cells that are not present.
     */
    private fun getNextNotifyItem(i: Int, size: Int): Int {
        val t = when (i) {
            3 -> {
                5
            }
            5 -> {
                7
            }
            7 -> {
                3
            }
            4 -> {
                8
            }
            6 -> {
                6
            }
            else -> {
                i
            }
        }
        return if (t >= size) {
            currentZpSelect++
            getNextNotifyItem(i + 1, size)
        } else {
            t
        }
    }

    /**
     * Stops the spin and redraws the centre, then shows a dialog chosen by goods_type. '1' reuses
     * a cached goods dialog, '3' shows a dialog whose callback starts another draw, and '4', '6'
     * and '7' show their own dialogs; any other value shows none. isBegin is cleared last.
     */
    fun stopTimeTask() {
        this.timer?.cancel()
        this.timer = null
        this.task?.cancel()
        this.task = null
        this.adapter?.notifyItemChanged(4)
        val goodsype = cjResult?.goods_type
        when (goodsype) {
            "1" -> {
                // Cached so that selectAddressBack can forward an address result to it.
                if (zyscJfzjGoodsTcHolder == null) {
                    zyscJfzjGoodsTcHolder = ZYSCJfzjGoodsTcHolder(activity)
                }
                zyscJfzjGoodsTcHolder?.showTc(cjResult)
            }
            "3" -> {

                ZYSCJfzjFailTcHolder(activity) {
                    beginCj()
                }.showTc(cjResult)

            }
            "4" -> {
                ZYSCJfzjYhqTcHolder(activity).showTc(cjResult)
            }
            "6" -> {
                ZYSCJfzjMoneyTcHolder(activity).showTc(cjResult)
            }
            "7" -> {
                ZYSCJfzjZydTcHolder(activity).showTc(cjResult)
            }
        }
        isBegin = false
    }

    private var zyscJfzjGoodsTcHolder: ZYSCJfzjGoodsTcHolder? = null

    /**
     * Stops a running spin's Timer before the base teardown.
     */
    override fun onDestroy() {
        this.timer?.cancel()
        this.timer = null
        super.onDestroy()
    }


    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    /**
     * Accepts only eight-prize lists and arranges them clockwise from the top left around an empty
     * centre bean: grid positions 0, 1, 2, 5, 8, 7, 6, 3 get prizes 0–7. Any other size leaves the
     * list empty. It also hides the whole view unless is_show is '1', and reads the per-draw cost.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<ZydCjItemBean>) {
        val zhuanPan = GsonUtils.fromJson(jsonObject?.optJSONObject("data"), ZydCjDetail::class.java)
        rootView.visibility = if (zhuanPan?.activity?.is_show == "1") View.VISIBLE else View.GONE
        xhdNum = zhuanPan?.activity?.consume ?: 0
        zhuanPan?.list?.let {
            if (it.size == 8) {
                list.addAll(it.subList(0, 3))
                list.add(it[7])
                list.add(ZydCjItemBean())
                list.add(it[3])
                list.add(it[6])
                list.add(it[5])
                list.add(it[4])
            }
        }
        // Opens the rules as HTML only when a description exists.
        binding.tvCjgz.setOnClickListener {
            zhuanPan?.activity?.activity_desc?.let {
                WebDataActivity.goHere("抽奖规则", WebDataActivity.getHtmlData(it))
            }
        }
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<ZydCjItemBean, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Sizes are scaled from a 360-wide design by getTobl.
        binding.rv.layoutParams.height = getTobl(350)
        binding.rv.setBackgroundResource(R.drawable.zydcj_bg)
        binding.rv.setPadding(getTobl(45), getTobl(71), getTobl(49), getTobl(0))
        // Preferences that onItemClick uses to remember when the cost confirmation may show again.
        spf_count = activity.getSharedPreferences("count", Context.MODE_PRIVATE)
    }

    /**
     * Scales a design size to the screen width; on a 1080-pixel-wide screen, getTobl(81) =
     * 1080*81/360 = 243.
     */
    fun getTobl(num: Int): Int {
        return UIUtils.getScreenWidth() * num / 360
    }

    private var spf_count: SharedPreferences? = null

    /**
     * Left empty, so no divider lines are added.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    override fun setData(
        itemViewBinding: ItemZyscJfcjZpBinding,
        item: ZydCjItemBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.root.layoutParams.height = getTobl(81)
        // The spin timer also toggles iv_select directly; this line covers rebinds.
        itemViewBinding.ivSelect.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        // Position 4 is the centre button. It shows the cost text at 14sp when xhdNum > 0, or the
        // start label at 20sp otherwise.
        if (layoutPosition == 4) {
            itemViewBinding.root.setBackgroundResource(R.drawable.zydcj_center_bg)
            itemViewBinding.tvGo.visibility = View.VISIBLE
            itemViewBinding.ivPic.visibility = View.GONE
            itemViewBinding.tvGo.text = if (xhdNum > 0) "${xhdNum}猪易豆\n参与1次" else "立即\n抽奖"
            itemViewBinding.tvGo.textSize = if (xhdNum > 0) 14f else 20f
        } else {
            itemViewBinding.root.background = null
            itemViewBinding.ivPic.visibility = View.VISIBLE
            activity.loadImage(item.imageurl, itemViewBinding.ivPic, MyGlideOption.getOption_r(4, FitCenter()))
            itemViewBinding.tvGo.visibility = View.GONE
        }

    }

    override fun getViewBinding(): HolderZydcjBinding {
        // Inflates the binding through its static inflate method by reflection.
        return HolderZydcjBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater) as HolderZydcjBinding
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemZyscJfcjZpBinding {
        return ItemZyscJfcjZpBinding::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemZyscJfcjZpBinding
    }

    override fun onItemClick(
        item: ZydCjItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Only the centre cell reacts, and only when no draw is running.
        if (position == 4 && !isBegin) {
            if (xhdNum > 0) {
                // The confirm dialog shows only after the stored time has passed. Confirming
                // stores now plus getDay(1), so later taps within that window start the draw
                // directly.
                val timeAll = spf_count?.getLong("jfcj_tc_time", 0L) ?: 0L
                if (System.currentTimeMillis() > timeAll) {
                    activity.showTc("本次抽奖将消耗${xhdNum}个猪易豆", "立即抽奖") {
                        spf_count?.edit()?.putLong("jfcj_tc_time", System.currentTimeMillis() + getDay(1))?.apply()
                        beginCj()
                    }
                } else {
                    beginCj()
                }
            } else {
                beginCj()
            }
        }
    }

    val activity_id = "1"

    /**
     * Marks the draw as started before posting; the 'begin' tag routes the reply to on2Success,
     * on2Failure or is0tiao.
     */
    private fun beginCj() {
        isBegin = true
        (activity as BaseNoScrollActivity).loadhttp_post("开始抽奖", URLDataNew.JFCJ_CJ, RequestParams().apply {
            put("activity_id", activity_id)
        }, "begin", null, null, false, this)
    }

    /**
     * Clears isBegin for a draw reply and returns false.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if (url == "begin") {
            isBegin = false
        }
        return false
    }

    /**
     * Forwards an address pick to the cached goods dialog, if one has been created.
     */
    fun selectAddressBack(it: Bundle) {
        zyscJfzjGoodsTcHolder?.selectAddressBack(it)
    }


}
