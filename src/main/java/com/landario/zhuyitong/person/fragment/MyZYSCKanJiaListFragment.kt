/*
 * Lists the user's bargaining activities page by page and gives every row a live countdown to its
 * end time, updated each second. parseData reads the page total and rows from the nested data
 * object. setData binds each row and starts its countdown through promoteCountDown, and a click
 * opens the row's detail screen. All countdowns share one Timer whose tasks post text updates
 * through handler. onDestroyView cancels the tasks and pending posts, and onDestroy stops the
 * Timer itself.
 */
package com.landario.zhuyitong.person.fragment

import android.graphics.Paint
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.person.bean.MyZYSCKanJiaListItemBean
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

import java.util.Timer
import java.util.TimerTask

class MyZYSCKanJiaListFragment : BaseRecycleListFragment<MyZYSCKanJiaListItemBean>() {

    companion object {
        fun getInstance(): MyZYSCKanJiaListFragment {
            return MyZYSCKanJiaListFragment()
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<MyZYSCKanJiaListItemBean>) {
        var obj = jsonObject?.optJSONObject("data")
        // Unlike the points list, the page total falls back to 1 when the data object is missing.
        new_total = obj?.optInt("page_all") ?: 1
        var array = obj?.optJSONArray("kanjia_list")
        for (i in 0 until (array?.length() ?: 0)) {
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(), MyZYSCKanJiaListItemBean::class.java))
        }
    }

    override fun getUrl(new_page: Int): String {
        return URLData.MY_ZYSC_KAN_JIA_LIST + new_page
    }

    override fun initData() {

    }


    /**
     * One Timer thread drives every row's countdown. It is cancelled only in onDestroy, so views
     * rebuilt after onDestroyView keep using it.
     */
    val timer = Timer()
    /**
     * Holds only the most recently scheduled task; cleanup relies on tasks instead.
     */
    var task: TimerTask? = null
    /**
     * Every task scheduled since the last onDestroyView, including tasks that already cancelled
     * themselves on expiry; onDestroyView cancels and clears them all.
     */
    private val tasks = HashSet<TimerTask>()
    /**
     * Bound to the Looper of the thread that constructs the fragment. Timer callbacks run on the
     * Timer's own thread, so they post view updates here instead of touching views directly.
     */
    val handler = Handler()

    /**
     * Each row runs its own countdown. A call cancels the task previously bound to the same
     * TextView before scheduling a new one, so every visible row keeps ticking.
     */
    private fun promoteCountDown(tv_time: TextView, endTime: Long) {
        (tv_time.getTag(R.id.tv_djs) as? TimerTask)?.let {
            // The tag keyed by R.id.tv_djs is the only link from a TextView to its task. A
            // recycled row view therefore stops the previous row's countdown here, before the new
            // one starts.
            it.cancel()
            tasks.remove(it)
        }
        val newTask = object : TimerTask() {
            override fun run() {
                handler.post {
                    val curTime = System.currentTimeMillis()
                    // Example: an endTime 90,000 ms after now shows TimeUtil's formatting of
                    // 90,000 ms. Once the time is reached, the text is cleared and the task
                    // cancels itself, but it stays in tasks until onDestroyView.
                    if (curTime < endTime) {
                        tv_time.text = "倒计时:${TimeUtil.getHourTime((endTime - curTime))}"
                    } else {
                        tv_time.text = ""
                        cancel()
                    }
                }

            }
        }
        task = newTask
        tv_time.setTag(R.id.tv_djs, newTask)
        tasks.add(newTask)
        // A delay of 0 paints the first value at once, then the task repeats every 1000 ms.
        timer?.schedule(newTask, 0, 1000)
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_5))
    }

    override fun setData(v: View, item: MyZYSCKanJiaListItemBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_time).text = item.add_time
        // gmt_end_time is in seconds, and multiplying by 1000 gives milliseconds to compare with
        // System.currentTimeMillis, e.g. 1700 becomes 1,700,000.
        promoteCountDown(v.findViewById(R.id.tv_djs), (item.gmt_end_time).toLong() * 1000)
        Glide.with(this).load(item.goods_thumb).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_img))
        v.findViewById<TextView>(R.id.tv_goods_name).text = item.activity_name
        v.findViewById<TextView>(R.id.tv_goods_desc).text = item.activity_desc
        v.findViewById<TextView>(R.id.tv_goods_price).text = UIUtils.formatPriceMoney(item.deal_money, 12)
        v.findViewById<TextView>(R.id.tv_goods_old_price).text = "原价:${UIUtils.formatPrice(item.activity_money)}"
        // ORing keeps the paint's existing flags and adds strikethrough to the original price.
        v.findViewById<TextView>(R.id.tv_goods_old_price).paint.flags = v.findViewById<TextView>(R.id.tv_goods_old_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // The message embeds kanjia_min_price, kanjia_min_number and min_price, and inline font
        // tags colour both prices text_color_7.
        v.findViewById<TextView>(R.id.tv_need_msg).text = Html.fromHtml("还差<font color='${UIUtils.getColor(R.color.text_color_7)}'>${item.kanjia_min_price}</font>元,再邀请${item.kanjia_min_number}人砍到底价<font color='${UIUtils.getColor(R.color.text_color_7)}'>${item.min_price}</font>元")
        v.findViewById<TextView>(R.id.tv_state).text = item.status_name1
        v.findViewById<TextView>(R.id.tv_bt).text = item.status_name
        // Statuses whose name contains 失败 get the grey button, and all others get the red one.
        // Both branches set the background and the text colour, because a recycled view keeps
        // whatever style its previous row left.
        if (item.status_name.contains("失败")) {
            v.findViewById<TextView>(R.id.tv_bt).setBackgroundResource(R.drawable.edit_gray)
            v.findViewById<TextView>(R.id.tv_bt).setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_bt).setBackgroundResource(R.drawable.edit_shop_red)
            v.findViewById<TextView>(R.id.tv_bt).setTextColor(UIUtils.getColor(R.color.text_color_7))
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_my_zysc_kanjia_list
    }

    override fun onItemClick(item: MyZYSCKanJiaListItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The detail screen receives both goods_id and the row's own id.
        ZYSCKanJiaDetailActivity.goHere(item.goods_id, item.id)
    }

    override fun onDestroyView() {
        // Cancelling each task, purging the Timer queue and dropping queued handler posts together
        // stop any countdown from writing to views that no longer exist.
        for (t in tasks) {
            t.cancel()
        }
        tasks.clear()
        timer.purge()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Stops the Timer thread. A cancelled Timer accepts no new schedules, so this runs only
        // when the fragment itself is being destroyed.
        timer.cancel()
        super.onDestroy()
    }
}
