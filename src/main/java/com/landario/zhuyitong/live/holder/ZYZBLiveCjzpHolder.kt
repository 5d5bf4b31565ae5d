/*
 * Runs a nine-cell prize grid in which the middle cell starts a draw. A highlight then circles the
 * outer eight cells and lands on the prize the server picked. A tap on cell 4 calls beginCj, which
 * requests the result. on2Success stores the result, turns the prize's grid index into a ring
 * step, and starts a 100 ms timer. Each tick moves the highlight one step through
 * getNextNotifyItem. After at least two laps, stopTimeTask stops on the chosen step, shows the
 * result popup and dismisses the popup holder passed in. isBegin blocks new taps from the request
 * until the spin ends.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.bean.ZYZBLotteryItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCjResult
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class ZYZBLiveCjzpHolder(activity: Activity?, var zyzbLiveCjTcHolder: ZYZBLiveCjTcHolder) : BaseRecycleDataListHolder<ZYZBLotteryItem>(activity), AsyncHttpInterface {

    /**
     * Ring step (0 to 7) to land on. on2Success converts it from a grid index, and it keeps its
     * previous value when no item id matches the result.
     */
    private var selectItem = 0
    //正在抽奖
    private var isBegin = false
    /**
     * Result of the last begin request. It is handed to the result popup when the spin stops.
     */
    private var cjResult: ZYSCStoreCjResult? = null
    var live_cc_id: String? = null
    protected var timer: Timer? = null
    protected var task: TimerTask? = null
    /**
     * Grid position currently highlighted. It stays -1 until the first spin highlights cell 0.
     */
    private var notifyItem = -1
    /**
     * Running step counter; its value modulo 8 is the ring step. After a stop it is reset to
     * selectItem, so the next spin starts from the landing cell.
     */
    private var currentZpSelect = 0
    private var liveCjResultTcHolder: ZYZBLiveCjResultTcHolder? = null

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYZBLotteryItem>, rv: MaxHeightRecyclerView, view: View) {
        rv.isNestedScrollingEnabled = false
        rv.isFocusable = false
        rv.isFocusableInTouchMode = false
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "begin" -> {
                val `object` = jsonObject.optJSONObject("data")
                cjResult = BaseParse.parse(`object`?.toString(), ZYSCStoreCjResult::class.java)

                val lists = data!!
                // Finds the grid index of the item whose id equals the result id.
                selectItem = lists.indices.firstOrNull { lists[it].id == cjResult!!.id } ?: selectItem
                // Converts a grid index into a clockwise ring step, the inverse of
                // getNextNotifyItem. For example, a prize at grid index 8 becomes step 4, and
                // index 3 becomes step 7. Indices 0 to 2 map to themselves.
                selectItem = when (selectItem) {
                    5 -> 3
                    8 -> 4
                    7 -> 5
                    6 -> 6
                    3 -> 7
                    else -> selectItem
                }

                startTimeTask()
            }
        }
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any>?): Boolean {
        if (url == "begin") {
            // For a begin request, clears isBegin so the center cell can be tapped again.
            isBegin = false
        }
        return false
    }

    override fun on2Finish(url: String) {
        // A finished begin request with no timer running means no spin started, so the center cell
        // is unlocked.
        if (url == "begin" && timer == null) {
            isBegin = false
        }
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        if (timer != null) {
            // Cancelling here stops pending ticks from posting highlight changes after the holder
            // is destroyed.
            timer!!.cancel()
        }
        timer = null
        super.onDestroy()
    }

    fun startTimeTask() {
        isBegin = true
        // Rebinds the center cell so it reflects the running state.
        adapter?.notifyItemChanged(4)
        // On the first spin nothing is highlighted yet, so the spin starts with cell 0 shown.
        if (notifyItem == -1) {
            notifyItem = 0
            val viewByPosition = adapter?.getViewByPosition(notifyItem, R.id.iv_select)
            viewByPosition?.visibility = View.VISIBLE
        }
        // Cancels any earlier timer and task before creating new ones, so two spins never tick at
        // once.
        timer?.cancel()
        timer = Timer()
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                // Timer ticks run on a background thread. The view changes are posted to the UI
                // thread.
                UIUtils.post( Runnable {
                    val preNotifyItem = notifyItem
                    currentZpSelect += 1
                    val size = adapter!!.data.size
                    // Caps the cell count at 9, so positions past the grid are skipped.
                    val maxSize = if (size > 9) 9 else size
                    notifyItem = getNextNotifyItem(currentZpSelect % 8, maxSize)

                    val preView = adapter?.getViewByPosition(preNotifyItem, R.id.iv_select)
                    val currentView = adapter?.getViewByPosition(notifyItem, R.id.iv_select)
                    preView?.visibility = View.GONE
                    currentView?.visibility = View.VISIBLE

                    // Requires at least 16 steps (two laps) before it may stop. For example, with
                    // selectItem 4, counting up from 0, 16 % 8 = 0 does not match, but 20 % 8 = 4
                    // does, so the spin stops with notifyItem 8.
                    if (currentZpSelect >= 16) {
                        if (selectItem == currentZpSelect % 8) {
                            currentZpSelect = selectItem
                            stopTimeTask()
                        }
                    }
                })
            }
        }
        // The first tick fires after 100 ms, then another every 100 ms.
        timer!!.schedule(task, 100, 100)
    }

    /**
     * Maps a ring step to a grid position, walking the outer cells clockwise. When that position
     * is not below size, it bumps currentZpSelect and tries the next step. For example, with size
     * 6, step 4 gives 8 and step 5 gives 7, both skipped. Step 6 gives 6, also skipped, and step 7
     * returns 3, with the counter raised by three to stay aligned.
     */
    private fun getNextNotifyItem(notifyItem: Int, size: Int): Int {
        var item = 0
        when (notifyItem) {
            0 -> item = 0
            1 -> item = 1
            2 -> item = 2
            3 -> item = 5
            4 -> item = 8
            5 -> item = 7
            6 -> item = 6
            7 -> item = 3
            else -> item = notifyItem
        }
        return if (item >= size) {
            currentZpSelect += 1
            getNextNotifyItem(notifyItem + 1, size)
        } else {
            item
        }
    }
    fun stopTimeTask() {
        timer?.let {
            it.cancel()
            timer = null
        }
        task?.let {
            it.cancel()
            task = null
        }
        // Clears the running state and rebinds the center cell before showing the result.
        isBegin = false
        adapter?.notifyItemChanged(4)
        // The result popup is created once and reused. It shares this holder's dialog.
        if (liveCjResultTcHolder == null) {
            liveCjResultTcHolder = ZYZBLiveCjResultTcHolder(activity)
            liveCjResultTcHolder!!.dialog = dialog
        }
        liveCjResultTcHolder?.setData(cjResult)
        liveCjResultTcHolder?.show()
        zyzbLiveCjTcHolder.dismiss()
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity as Context, 1, R.drawable.fenge_line_6_tran))
        rv.addItemDecoration(DividerItemDecoration(activity as Context, 0, R.drawable.fenge_line_6_tran))
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun onItemClick(item: ZYZBLotteryItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the center cell starts a draw, and only while no draw is running.
        if (position == 4 && !isBegin) {
            beginCj()
        }
    }

    private fun beginCj() {
        // Set before the request, so repeated taps are ignored while it is in flight.
        isBegin = true
        val url = String.format(URLDataNew.ZYZB_CJ_RESULT, live_cc_id)
        getHttp(url, null, "begin", this@ZYZBLiveCjzpHolder)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
        view.setBackgroundColor(UIUtils.getColor(R.color.transparent))
    }

    override fun setData(v: View, item: ZYZBLotteryItem, layoutPosition: Int, itemViewType: Int) {
        // Each cell is a third of the screen width less 78 dp. For example, on a 1080 px wide
        // screen with 3 px per dp, the height is (1080 - 234) / 3 = 282 px.
        v.layoutParams.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(78)) / 3
        // A center item with no goods name is drawn as the start button, with its image, highlight
        // and label hidden.
        if (item.goods_name == null && layoutPosition == 4) {
            v.setBackgroundResource(R.drawable.begin_cj)
            v.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
            v.findViewById<ImageView>(R.id.iv_cj_img).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_cj_item).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_cj_item).text = ""
        } else {
            v.findViewById<TextView>(R.id.tv_cj_item).visibility = View.VISIBLE
            v.setBackgroundResource(R.drawable.cj_no_select)
            if (!item.imageurl.isNullOrEmpty()) {
                v.findViewById<ImageView>(R.id.iv_cj_img).visibility = View.VISIBLE
                try {
                    Glide.with(activity).load(item.imageurl)
                            .apply(MyGlideOption.getOption_r(7, CenterCrop()))
                            .into(v.findViewById<ImageView>(R.id.iv_cj_img))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                v.findViewById<ImageView>(R.id.iv_cj_img).visibility = View.GONE
            }
            // Reads notifyItem so that rebinding a cell during or after a spin keeps the highlight
            // on the right cell.
            if (notifyItem == layoutPosition) {
                v.findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
            } else {
                v.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
            }
            v.findViewById<TextView>(R.id.tv_cj_item).text = item.goods_name
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_live_cjzp
    }


    /**
     * Combined with the grid style, this gives a 3 by 3 layout whose center is position 4.
     */
    override fun getSpancount(): Int {
        return 3
    }

}
