/*
 * Shows a paged list of group-buy coupons and, for each one, the panel for its state: invite,
 * usable, counting down, or ended. The base list fragment requests pages from getUrl, fills rows
 * through parseData, and binds each row with setData. Rows in state "2" start a one-second
 * countdown on the shared Timer; when time runs out, the item is switched to "3" and the row is
 * rebound. The Timer lives from initView to onDestroyView. A ZYSCPtThqChange event reloads the
 * list only for the instance built without a type_id.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCPtThqChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GetBonusActivity
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.bean.BonusType
import com.landario.zhuyitong.zysc.bean.PtGoods
import com.landario.zhuyitong.zysc.bean.ZYSCPtYhqItem
import com.landario.zhuyitong.zysc.bean.userBonus
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONArray
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class ZYSCMyPtYhqFragment : BaseRecycleListFragment<ZYSCPtYhqItem>() {
    /**
     * Set from the arguments in initData. It is an empty string when the argument is absent, which
     * getInstance's default produces.
     */
    private var type_id: String = ""
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed the fragment. Countdown ticks are posted here so that views are touched on that
     * thread rather than on the Timer's thread.
     */
    val handler = Handler()
    /**
     * It must be assigned in initView before any row binds a countdown, because accessing it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var timer: Timer

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_pt_bonus
    }

    override fun onItemClick(
        item: ZYSCPtYhqItem,
        adapter: BaseQuickAdapter<*, *>?,
        v: View?,
        position: Int
    ) {
        userBonus(item as BonusType)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCPtYhqItem>
    ) {
        val data: JSONObject? = jsonObject?.optJSONObject("data")
        // A missing data object or list adds nothing; the page count below then falls back to 0.
        val bonus: JSONArray? = data?.optJSONArray("bonus_list")
        if (bonus != null) {
            for (i in 0 until bonus.length()) {
                list.add(
                    BaseParse.parse(
                        bonus.optJSONObject(i).toString(),
                        ZYSCPtYhqItem::class.java)
                )
            }
        }
        // The value comes from data.page.page_all_num. If either object is missing, it becomes 0.
        new_total = (data?.optJSONObject("page")?.optInt("page_all_num") ?: 0)
    }

    override fun getUrl(new_page: Int): String {
        // type_id fills the first format argument and the page number fills the second.
        return String.format(URLData.ZYSC_MY_PT_YHQ_LIST, type_id, new_page)
    }

    override fun initData() {
        type_id = arguments?.getString("type_id") ?: ""
    }

    override fun setData(v: View, item: ZYSCPtYhqItem, layoutPosition: Int, itemViewType: Int) {
        // All three state panels are hidden first so a recycled row shows only the current state's
        // panel. An is_team value outside "0" to "3" leaves all three hidden.
        v.findViewById<LinearLayout>(R.id.ll_ing).visibility = View.GONE
        v.findViewById<LinearLayout>(R.id.ll_begain).visibility = View.GONE
        v.findViewById<LinearLayout>(R.id.ll_over).visibility = View.GONE
        when (item.is_team) {
            "0" -> {
                v.findViewById<LinearLayout>(R.id.ll_begain).visibility = View.VISIBLE
                v.findViewById<LinearLayout>(R.id.ll_begain).setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    item.type_id?.let { it1 ->
                        ZYSCPtYhqDetailActivity.goHere(
                            it1
                        )
                    }
                }
                // The invitation count is wrapped in a font tag coloured with text_color_7, so
                // only the number stands out.
                v.findViewById<TextView>(R.id.tv_text_begain).text =
                    Html.fromHtml("邀<font color=\"" + UIUtils.getColor(R.color.text_color_7) + "\">" + item.invitation_users + "</font>人可得")

            }
            "1" -> {
                v.findViewById<LinearLayout>(R.id.ll_over).visibility = View.VISIBLE
                v.findViewById<ImageView>(R.id.iv_over_state)
                    .setImageResource(R.drawable.ptq_ok)
                v.findViewById<TextView>(R.id.tv_over_button).text = "去使用"
                v.findViewById<TextView>(R.id.tv_over_button)
                    .setTextColor(UIUtils.getColor(R.color.text_color_7))
                // A recycled row may carry the ended state's background and click; the row's own
                // click then handles the tap.
                v.findViewById<TextView>(R.id.tv_over_button)
                    .setBackgroundResource(R.drawable.selector_base_edit_gray)
                v.findViewById<LinearLayout>(R.id.ll_over).setOnClickListener(null)
                v.findViewById<LinearLayout>(R.id.ll_over).isClickable = false
            }
            "2" -> {
                v.findViewById<LinearLayout>(R.id.ll_ing).visibility = View.VISIBLE
                MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_zl_djs))
                v.findViewById<LinearLayout>(R.id.ll_ing).setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    item.type_id?.let { it1 ->
                        ZYSCPtYhqDetailActivity.goHere(
                            it1
                        )
                    }
                }
                v.findViewById<TextView>(R.id.tv_text_ing).text =
                    Html.fromHtml("还差<font color=\"" + UIUtils.getColor(R.color.text_color_7) + "\">" + item.invitation_users + "</font>人")
                // send_end_date must be a non-null whole number of seconds. It is scaled to
                // milliseconds for the countdown, so 90 becomes 90000.
                promoteCountDown(
                    layoutPosition,
                    (item.send_end_date!!.toLong() * 1000L),
                    v.findViewById<TextView>(R.id.tv_zl_djs)
                )
            }
            "3" -> {
                v.findViewById<LinearLayout>(R.id.ll_over).visibility = View.VISIBLE
                v.findViewById<ImageView>(R.id.iv_over_state)
                    .setImageResource(R.drawable.ptq_over)
                v.findViewById<TextView>(R.id.tv_over_button).text = "更多优惠"
                v.findViewById<TextView>(R.id.tv_over_button)
                    .setTextColor(UIUtils.getColor(R.color.text_color_12))
                v.findViewById<TextView>(R.id.tv_over_button)
                    .setBackgroundResource(R.drawable.selector_base_edit_gray12)
                v.findViewById<LinearLayout>(R.id.ll_over).setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    // When AppInstance.getCurrentUpActivity yields a GetBonusActivity, finishing
                    // is enough. Otherwise one is started first. Both branches finish this
                    // fragment's activity.
                    if (AppInstance.getCurrentUpActivity(activity) is GetBonusActivity) {
                        activity?.finish()
                    } else {
                        GetBonusActivity.goHere()
                        activity?.finish()
                    }
                }
            }
        }
        v.findViewById<TextView>(R.id.tv_brand_name).text = item.type_name
        v.findViewById<TextView>(R.id.tv_quan_mj).text =
            "满" + item.min_goods_amount?.replace(".00", "") + "减" + item.type_money?.replace(".00", "")
        // The nested adapter is created once per row view, together with its three-column grid.
        // Later binds of a recycled row reuse it and only swap its list.
        val recyclerAdapter: DefaultRecyclerAdapter<PtGoods> =
            v.findViewById<RecyclerView>(R.id.rv_goods).adapter as DefaultRecyclerAdapter<PtGoods>?
                ?: run {
                    val adapter =
                        DefaultRecyclerAdapter<PtGoods>(
                            R.layout.bonus_pt_goods_img_item,
                            null,
                            object :
                                DefaultRecyclerAdapter.BaseAdapterInterface<PtGoods> {
                                override fun setData(
                                    v: View,
                                    item: PtGoods,
                                    layoutPosition: Int,
                                    itemViewType: Int
                                ) {
                                    // Glide is tied to this fragment, so the thumbnail loads
                                    // follow the fragment's lifecycle.
                                    Glide.with(this@ZYSCMyPtYhqFragment).load(item.goods_thumb)
                                        .apply(MyGlideOption.getOption_r(2))
                                        .into(v.findViewById<ImageView>(R.id.iv_img_goods))
                                }
                            })
                    v.findViewById<RecyclerView>(R.id.rv_goods).adapter = adapter
                    val layoutManager = GridLayoutManager(activity, 3)
                    v.findViewById<RecyclerView>(R.id.rv_goods).layoutManager = layoutManager
                    adapter
                }
        v.findViewById<RecyclerView>(R.id.rv_goods).isNestedScrollingEnabled = false
        // A tap on the goods grid counts as a click on the coupon item itself
        v.findViewById<RecyclerView>(R.id.rv_goods).setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                // Here adapter is the outer list's adapter, and the lambda's v is the goods grid.
                // The index passed is the row's data index, so layout position 3 with one header
                // gives 2. Returning true consumes the up event; every other action returns false.
                onItemClick(adapter!!, v, layoutPosition - (adapter?.headerLayoutCount ?: 0))
                true
            } else {
                false
            }
        }
        // Only a null list hides the grid. A non-null empty list keeps it visible with no cells.
        if (item.goods_list == null) {
            v.findViewById<RecyclerView>(R.id.rv_goods).visibility = View.GONE
        } else {
            v.findViewById<RecyclerView>(R.id.rv_goods).visibility = View.VISIBLE
            recyclerAdapter.setList(item.goods_list)
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        UIUtils.register(this)
        // Each view gets its own Timer, since onDestroyView cancels the one before.
        timer = Timer()
        return super.initView(inflater, container, savedInstanceState)
    }

    /**
     * The reload happens only when type_id is empty. Instances built with a type_id ignore the
     * event.
     */
    fun onEvent(b: ZYSCPtThqChange) {
        if (type_id == "") {
            loadData()
        }
    }

    override fun onDestroyView() {
        // This pairs with the UIUtils.register call in initView.
        UIUtils.unregister(this)
        // This stops every pending countdown. A rebuilt view schedules on the new Timer from initView.
        timer.cancel()
        super.onDestroyView()
    }


    /**
     * This holds only the most recently scheduled countdown. Each call to promoteCountDown
     * overwrites it, and so does setTask.
     */
    private var task: TimerTask? = null
    fun getTask(): TimerTask? {
        return task
    }

    fun setTask(task: TimerTask?) {
        this.task = task
    }

    /**
     * 拼单倒计时
     */
    private fun promoteCountDown(
        position: Int,
        endTime: Long,
        tv: TextView
    ) {
        // Each row runs its own countdown. Binding a row cancels the task previously bound to the
        // same TextView.
        (tv.getTag(R.id.tv_zl_djs) as? TimerTask)?.cancel()
        // TimerTask.run executes on the Timer's own thread, so the body only posts a Runnable to
        // handler.
        task = object : TimerTask() {
            override fun run() {
                handler.post(object : Runnable {
                    override fun run() {
                        val curTime = System.currentTimeMillis()
                        // A position that is not below the data size minus the header count stops
                        // the countdown instead of indexing the list.
                        if (position >= (adapter?.data?.size ?: 0) - adapter!!.headerLayoutCount) {
                            // Runnable has no cancel method, so this call, like the one below,
                            // cancels the enclosing TimerTask.
                            cancel()
                        } else {
                            if (curTime >= endTime) {
                                // The item is marked as ended with "3", and the row is rebound so
                                // setData shows the ended panel. The task then stops.
                                adapter?.data?.get(position - (adapter?.headerLayoutCount ?: 0))?.is_team =
                                    "3"
                                adapter?.notifyItemChanged(position)
                                cancel()
                            } else {
                                // This shows the remaining milliseconds formatted by
                                // TimeUtil.getHMSTime. For example, 3725000 ms is one hour, two
                                // minutes and five seconds.
                                tv.text = TimeUtil.getHMSTime(endTime - curTime, true)
                            }
                        }
                    }
                })

            }
        }
        // The task is stored on the TextView under the tv_zl_djs key so that the next bind of this
        // view can cancel it.
        tv.setTag(R.id.tv_zl_djs, task)
        // The first tick runs at once and then every second. Scheduling on a cancelled Timer
        // throws IllegalStateException, so this must run between initView and onDestroyView.
        timer.schedule(task!!, 0, 1000L)
    }
    companion object{
        /**
         * The empty default makes onEvent reload this instance's list.
         */
        fun getInstance(type_id: String = ""): ZYSCMyPtYhqFragment {
            val fragment = ZYSCMyPtYhqFragment()
            val args = Bundle()
            args.putString("type_id", type_id)
            fragment.arguments = args
            return fragment
        }
    }
}
