/*
 * Shows a forum poll and lets the user vote on it. refreshView reads the bound poll bean and sets
 * the title and voter count. It runs a countdown to the expiry time, rebuilds the option list with
 * a row layout picked by getItemLayoutId, and attaches click handling that edits selectId. The
 * adapter calls setData for each row: it draws a coloured result bar, or marks the row checked
 * from selectId. Submitting puts the selected ids into the submit URL, and a "submit" success
 * makes LunTanDetailActivity refresh its header.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.FixBugCheckBox
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanTouPiaoBean
import com.landario.zhuyitong.luntan.bean.LunTanTouPiaoBean.PolloptionsBean
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.LunTanTouPiaoItem
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager

import org.json.JSONObject

class LunTanTouPiaoHolder(activity: Activity, val tid: String) :
    BaseHolder<LunTanTouPiaoBean>(
        activity
    ), AsyncHttpInterface, DefaultRecyclerAdapter.BaseAdapterInterface<PolloptionsBean> {
    private var adapter: DefaultRecyclerAdapter<PolloptionsBean>? = null
    /**
     * Each refreshView run replaces this timer. The old one is cancelled first so that two timers
     * never write to the same countdown TextView.
     */
    private var ct: CountDownTimer? = null
    /**
     * This array and listEndColor are used in parallel: a row takes index layoutPosition % 10 from
     * both. For example, position 12 uses index 2 of each array as its gradient start and end.
     */
    val listStartColor = arrayOf(
        "#ff3333",
        "#ff9933",
        "#ff33ff",
        "#ff3399",
        "#33ff32",
        "#33ff99",
        "#33ffff",
        "#3399ff",
        "#3333ff",
        "#9933ff"
    )
    val listEndColor = arrayOf(
        "#fe6041",
        "#ffbb33",
        "#ff37de",
        "#fe4180",
        "#33ff54",
        "#41febe",
        "#37deff",
        "#3377ff",
        "#5533ff",
        "#bc37ff"
    )
    /**
     * Holds the polloptionid values the user has picked. The click handler keeps it to at most one
     * entry for single choice and at most maxchoices entries otherwise. Its size decides whether
     * submitting is allowed.
     */
    private var selectId = ArrayList<String>()
    override fun setData(v: View, item: PolloptionsBean, layoutPosition: Int, itemViewType: Int) {
        // When allowvote is anything but "1", rows show results. The percent string is parsed with
        // toFloat for the bar.
        if (data.allowvote != "1") {
            v.findViewById<LunTanTouPiaoItem>(R.id.v_luntan_tp_item).setPercentText(
                item.percent.toFloat(),
                item.polloption,
                item.votes,
                Color.parseColor(listStartColor[layoutPosition % 10]),
                Color.parseColor(listEndColor[layoutPosition % 10])
            )
        } else {
            // The checked state is derived from selectId on every bind, so recycled row views do
            // not keep another option's check mark.
            val select = selectId.contains(item.polloptionid)
            if (data.maxchoices > 1) {
                v.findViewById<TextView>(R.id.tv_more_title).text = item.polloption
                v.isSelected = select
                v.findViewById<FixBugCheckBox>(R.id.cb_more).isChecked = select
            } else {
                v.findViewById<TextView>(R.id.tv_single_title).text = item.polloption
                v.isSelected = select
                v.findViewById<FixBugCheckBox>(R.id.cb_single).isChecked = select
            }
        }
    }

    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_luntan_toupiao, activity)
    }

    override fun refreshView() {
        //设置标题
        rootView.findViewById<TextView>(R.id.tv_tp_title).text =
            if (data.maxchoices > 1) "多选投票（最多可选" + data.maxchoices + "项）" else "单选投票"
        //参投人数
        rootView.findViewById<TextView>(R.id.tv_tp_num).text = "共有" + data.voterscount + "人参与投票"
        //设置倒计时
        val time = data.expired.toLong() * 1000 - System.currentTimeMillis()
        ct?.cancel()
        // A zero or negative remainder means the poll has already closed, so the countdown row is
        // hidden and no timer is started.
        if (time > 0) {
            rootView.findViewById<RelativeLayout>(R.id.rl_tp_time).visibility = View.VISIBLE
            ct = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    rootView.findViewById<TextView>(R.id.tv_tp_time).text =
                        "距结束还有：" + TimeUtil.getHourTime(millisUntilFinished)
                }

                override fun onFinish() {
                    rootView.findViewById<RelativeLayout>(R.id.rl_tp_time).visibility = View.GONE
                }
            }
            ct!!.start()
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_tp_time).visibility = View.GONE
        }
        //初始化list
        initRv()
        if (data.allowvote == "1") {
            //允许投票
            rootView.findViewById<TextView>(R.id.tv_tp_ts).visibility = View.GONE
            rootView.findViewById<BaseSubmitButton>(R.id.bt_tp_submit).visibility = View.VISIBLE
            rootView.findViewById<BaseSubmitButton>(R.id.bt_tp_submit).setOnClickListener {
                if (selectId.size != 0) {
                    //提交投票
                    submitTp()
                } else {
                    UIUtils.showToastSafe("请选择后再投票")
                }
            }
            // initRv builds a new adapter on every refresh, so this listener must be attached
            // after it. Otherwise the current adapter would have no click handling.
            adapter?.setOnItemClickListener { adapter, view, position ->
                val polloptionid = (adapter.data[position] as PolloptionsBean).polloptionid
                // In single choice, tapping the already selected option does nothing, so a choice
                // can be replaced but not cleared. The whole list is refreshed because the
                // previously checked row also has to be unchecked.
                if (data.maxchoices == 1) {
                    //单选
                    rootView.findViewById<BaseSubmitButton>(R.id.bt_tp_submit).alpha = 1f
                    if (!selectId.contains(polloptionid)) {
                        selectId.clear()
                        selectId.add(polloptionid)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    //多选
                    if (!selectId.contains(polloptionid)) {
                        // The limit is checked before adding. For example, with maxchoices 3 and
                        // three ids already picked, a fourth tap only shows the toast.
                        if (selectId.size >= data.maxchoices) {
                            UIUtils.showToastSafe("最多可选" + data.maxchoices + "项")
                        } else {
                            selectId.add(polloptionid)
                            rootView.findViewById<BaseSubmitButton>(R.id.bt_tp_submit).alpha = 1f
                            adapter.notifyItemChanged(position)
                        }
                    } else {
                        selectId.remove(polloptionid)
                        if (selectId.size > 0) {
                            rootView.findViewById<BaseSubmitButton>(R.id.bt_tp_submit).alpha = 1f
                        } else {
                            // The dimmed alpha only signals an empty selection. The button stays
                            // clickable, and its handler rejects an empty selectId with a toast.
                            rootView.findViewById<BaseSubmitButton>(R.id.bt_tp_submit).alpha =
                                0.7f
                        }
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        } else {
            //不允许投票
            rootView.findViewById<TextView>(R.id.tv_tp_ts).visibility = View.VISIBLE
            rootView.findViewById<BaseSubmitButton>(R.id.bt_tp_submit).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_tp_ts).text = data.mess
        }
    }

    private fun submitTp() {
        // Joins the ids with commas in selection order. For example, ["5","9"] becomes "5,9".
        var results = ""
        for (s in selectId) {
            results += if (results.length == 0) s else ",$s"
        }
        // The poll tid and the joined ids are filled into the submit URL template in that order.
        val url = String.format(ConstantsUrl.LUNTAN_TOUPIAO_SUBMIT, tid, results)
        getHttp(url, null, "submit", this)
    }

    private fun initRv() {
        adapter = DefaultRecyclerAdapter(getItemLayoutId(), null, this)
        rootView.findViewById<RecyclerView>(R.id.rv_tp).setAdapter(adapter)
        rootView.findViewById<RecyclerView>(R.id.rv_tp).layoutManager =
            MyScrollLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The RecyclerView itself survives refreshes while its adapter is replaced. This check
        // adds the divider only once, so dividers do not stack up on each refresh.
        if (rootView.findViewById<RecyclerView>(R.id.rv_tp).itemDecorationCount == 0) rootView.findViewById<RecyclerView>(R.id.rv_tp).addItemDecoration(
            DividerItemDecoration(
                activity, 1,
                R.drawable.fenge_line_10_white, 0, 0, false
            )
        )
        adapter?.setList(data.polloptions)
    }

    /**
     * Results layout when voting is not allowed; otherwise a multi-choice or single-choice layout,
     * based on maxchoices.
     */
    private fun getItemLayoutId(): Int {
        return if (data.allowvote != "1") {
            R.layout.item_luntan_toupiao
        } else if (data.maxchoices > 1) {
            R.layout.item_luntan_toupiao_more
        } else {
            R.layout.item_luntan_toupiao_single
        }
    }

    override fun on2Start(url: String) {}
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Only the request tagged "submit" triggers a reload, and only when the host is the detail
        // activity, so the poll is rebuilt from fresh data.
        if (url == "submit" && activity is LunTanDetailActivity) {
            (activity as LunTanDetailActivity).onHeaderRefresh(null)
        }
    }

    /**
     * Stops the countdown so that no further ticks touch the views after the holder is destroyed.
     */
    override fun onDestroy() {
        if (ct != null) {
            ct!!.cancel()
        }
    }

    override fun on2Finish(url: String) {}
}
