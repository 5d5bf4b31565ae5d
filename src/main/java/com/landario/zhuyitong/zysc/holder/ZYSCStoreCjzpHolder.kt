/*
 * Runs a prize draw on a 3-column grid whose centre cell (position 4) is the start button, with a
 * highlight that travels clockwise round the border cells. Tapping the centre calls beginCj, which
 * requests the draw. on2Success then finds the won item's grid position, converts it to wheel
 * order and calls startTimeTask. A Timer moves the highlight every 100 ms on the main thread until
 * the counter has passed two laps and lands on the won cell; stopTimeTask then stops it and shows
 * a dialog chosen by the result's goods_type. isBegin blocks new draws from the tap until the stop
 * or a failure.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.StoreLottery
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCjResult
import com.landario.zhuyitong.zysc.data.URLData

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class ZYSCStoreCjzpHolder(activity: Activity) :
    BaseRecycleDataListHolder<StoreLottery>(activity), AsyncHttpInterface {
    /**
     * Filled into URLData.STORE_CJ_BEGIN by beginCj, so it must be set before the centre cell is
     * tapped.
     */
    var storeId: String? = null

    private var cjResult: ZYSCStoreCjResult? = null
    protected var timer: Timer? = null
    protected var task: TimerTask? = null

    //选中第几个item
    private var selectItem: Int = 0


    /**
     * Spin step counter; currentZpSelect % 8 is the current wheel index. It is set to the landing
     * index on stop, so the next spin continues from that cell.
     */
    private var currentZpSelect = 0
    /**
     * Grid position that now shows the highlight, or -1 before the first spin.
     */
    private var notifyItem = -1
    /**
     * True from the draw request until the spin stops or the request fails; onItemClick ignores
     * taps while it is set.
     */
    private var isBegin = false
    private var addressSubmitHolder: ZYSCStoreCjAddressSubmitHolder? = null
    private var addressSubmitTc: BaseViewDialog? = null


    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        if (url == "begin") {
            cjResult = BaseParse.parse(
                jsonObject.optJSONObject("data")?.toString(),
                ZYSCStoreCjResult::class.java
            )
            // Finds the won prize by id; if no item matches, selectItem keeps its previous value.
            for (i in 0 until data!!.size) {
                if (data!![i].id == cjResult!!.id) {
                    selectItem = i
                    break
                }
            }
            //九宫格位置换算为转盘顺序
            if (selectItem == 5) {
                // Inverse of getNextNotifyItem's table; for example a prize at grid position 8
                // becomes wheel index 4, and positions 0 to 2 keep their value.
                selectItem = 3
            } else if (selectItem == 8) {
                selectItem = 4
            } else if (selectItem == 7) {
                selectItem = 5
            } else if (selectItem == 6) {
                selectItem = 6
            } else if (selectItem == 3) {
                selectItem = 7
            }
            startTimeTask()
        }
    }

    /**
     * Returns false for every url; for the draw request it only clears isBegin so the centre can
     * be tapped again.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, vararg obj_arr: Any): Boolean {
        if (url == "begin") {
            isBegin = false
        }
        return false
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        if (url == "begin") {
            isBegin = false
        }
        dialog?.dismiss()
        UIUtils.showErr()
    }


    /**
     * Cancelling the timer here stops further highlight posts once the holder is destroyed.
     */
    override fun onDestroy() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        super.onDestroy()
    }

    fun startTimeTask() {
        isBegin = true
        // Rebinds the centre cell.
        adapter?.notifyItemChanged(4)
        if (notifyItem == -1) {   //GridLayout 从0开始
            notifyItem = 0
            adapter?.getViewByPosition(notifyItem, R.id.iv_select)?.visibility = View.VISIBLE
        }
        timer = Timer()
        // Cancels any leftover task before it is replaced, so only one task moves the highlight.
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so view changes are posted to the UI
                // thread.
                UIUtils.post {
                    val lastNotifyItem = notifyItem
                    currentZpSelect++
                    var size = adapter!!.data.size
                    // Only the first nine items fit the grid; getNextNotifyItem skips any cell at
                    // or past size.
                    if (size > 9) {
                        size = 9
                    }
                    notifyItem = getNextNotifyItem(currentZpSelect % 8, size)
                    adapter?.getViewByPosition(lastNotifyItem, R.id.iv_select)?.visibility =
                        View.GONE
                    adapter?.getViewByPosition(notifyItem, R.id.iv_select)?.visibility =
                        View.VISIBLE
                    // Stops once the counter is at least 16 and its wheel index equals selectItem;
                    // for example, starting from 0 with selectItem 3, it stops at step 19 on grid
                    // position 5.
                    if (currentZpSelect >= 16) {
                        if (selectItem == currentZpSelect % 8) {
                            currentZpSelect = selectItem
                            stopTimeTask()
                        }
                    }
                }
            }
        }

        // First step after 100 ms, then one step every 100 ms.
        timer!!.schedule(task, 100, 100)
    }

    //奇妙的 九宫格 中间是请求按钮
    private fun getNextNotifyItem(notifyItem: Int, size: Int): Int {
        // Maps a wheel index to a grid position in clockwise order: 0, 1 and 2 stay, 3→5, 4→8,
        // 5→7, 6→6, 7→3, so the centre 4 is never highlighted.
        var NotifyItem = notifyItem
        when (notifyItem) {
            3 -> NotifyItem = 5
            4 -> NotifyItem = 8
            5 -> NotifyItem = 7
            6 -> NotifyItem = 6
            7 -> NotifyItem = 3
        }
        // A missing cell is skipped and the counter is advanced with it, so currentZpSelect % 8
        // still matches the cell that is shown.
        if (NotifyItem >= size) {
            currentZpSelect++
            return getNextNotifyItem(notifyItem + 1, size)
        }
        return NotifyItem
    }

    fun stopTimeTask() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (task != null) {
            task!!.cancel()
            task = null
        }
        isBegin = false
        adapter?.notifyItemChanged(4)
        when (cjResult?.goods_type) {
            "1" -> {
                // The address holder is built once and reused, sharing this holder's loading
                // dialog; showViewTC is given the previous dialog each time.
                if (addressSubmitHolder == null) {
                    addressSubmitHolder = ZYSCStoreCjAddressSubmitHolder(activity)
                        .apply { this.dialog = this@ZYSCStoreCjzpHolder.dialog }
                }
                addressSubmitHolder?.setData(cjResult)
                addressSubmitTc =
                    MyZYT.showViewTC(activity, addressSubmitHolder, addressSubmitTc)
            }
            "3" -> {
                // No-prize case: shows a message only.
                MyZYT.showTSTC(activity, "您未中奖，再接再厉！")
            }
            "4" -> {
                // Shows the prize name; when the message closes, the StoreActivity's cjHolder is
                // refreshed.
                MyZYT.showTSTC(activity, "恭喜您获得${cjResult?.goods_name}")
                    .setOnDismissListener {
                        if (activity is StoreActivity) {
                            val storeActivity = activity as StoreActivity
                            val cjHolder = storeActivity.cjHolder
                            cjHolder?.refreshView()
                        }
                    }

            }
        }
    }

    /**
     * Adds the same transparent divider for both orientation values, 1 and 0, so grid cells are
     * separated both ways.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity, 1,
                R.drawable.fenge_line_6_tran
            )
        )
        rv.addItemDecoration(
            DividerItemDecoration(
                activity, 0,
                R.drawable.fenge_line_6_tran
            )
        )
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }


    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_store_cjzp
    }

    override fun getSpancount(): Int {
        return 3
    }

    override fun onItemClick(
        item: StoreLottery,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Only the centre cell starts a draw, and only when no draw is running.
        if (position == 4) {
            if (!isBegin) {
                beginCj()
            }
        }
    }

    private fun beginCj() {
        // Set before the request so repeated taps during the request are ignored.
        isBegin = true
        val beginUrl = String.format(URLData.STORE_CJ_BEGIN, storeId)
        getHttp(beginUrl, null, "begin", this)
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
        view.setBackgroundColor(UIUtils.getColor(R.color.transparent))
    }

    override fun setData(
        v: View,
        item: StoreLottery,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Three cells share the screen width less 84 dp; for example 1080 px at density 3 gives
        // (1080 − 252) / 3 = 276 px.
        v.layoutParams.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(84)) / 3
        // The start button is an item with no goods_name at position 4.
        if (item.goods_name == null && layoutPosition == 4) {
            v.setBackgroundResource(R.drawable.begin_cj)
            v.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_cj_item).text = ""
        } else {
            v.setBackgroundResource(R.drawable.cj_no_select)
            // Rebinding keeps the highlight on notifyItem, so adapter refreshes do not lose it.
            if (notifyItem == layoutPosition) {
                v.findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
            } else {
                v.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
            }
            v.findViewById<TextView>(R.id.tv_cj_item).text = item.goods_name
        }
    }
}
