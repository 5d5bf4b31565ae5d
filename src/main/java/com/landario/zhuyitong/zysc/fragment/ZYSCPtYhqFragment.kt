/*
 * Shows a paged list of group-buy coupons under a banner header, turns each JSON page into rows,
 * and binds each row by its is_team state. parseData fills the banner only for the first page; on
 * every page it appends coupon rows and sets the page count. setData picks one of three status
 * panels for each row and fills a nested three-column goods grid. For rows in state "2" it also
 * starts a countdown. All countdowns and the banner share one Timer created in initView, and their
 * ticks go through handler to the main thread, where expiry flips a row to state "3" and rebinds
 * it.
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
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCPtThqChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.bean.BonusType
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.PtGoods
import com.landario.zhuyitong.zysc.bean.ZYSCPtYhqItem
import com.landario.zhuyitong.zysc.bean.userBonus
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class ZYSCPtYhqFragment : BaseRecycleListFragment<ZYSCPtYhqItem>() {

    // region 属性

    private var imgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null

    /**
     * Holds only the most recently created countdown task. Earlier tasks are reached through the
     * tag of their TextView.
     */
    var task: TimerTask? = null

    //创建一个handler
    val handler = Handler()

    //创建一个timer
    // A new one for each view, made in initView and cancelled in onDestroyView (by the banner
    // holder, which shares it, too).
    lateinit var timer: Timer

    // endregion

    // region 业务相关

    override fun getUrl(new_page: Int): String {
        // Puts the requested page number into the list URL template.
        return String.format(URLData.ZYSC_PT_YHQ_LIST, new_page)
    }

    override fun parseData(result: JSONObject?, isFrist: Boolean, url: String, itemList: ArrayList<ZYSCPtYhqItem>) {
        val data = result?.optJSONObject("data")
        // The banner is parsed only on the first page, so later pages leave the header images
        // untouched.
        if (isFrist) {
            val imgList = ArrayList<GoodsDetailsData.PicturesGoodsDetails>()
            //存储广告图 如果图地址拼接不完整请自行处理
            data?.optJSONArray("block_data")?.let { listPic ->
                val size = listPic.length()
                for (i in 0 until size) {
                    val item = listPic.optJSONObject(i)
                    val adPic = BaseParse.parse(
                        item.toString(),
                        GoodsDetailsData.PicturesGoodsDetails::class.java
                    )
                    // Overwrites whatever img_url the generic parse produced with the item's
                    // "imageurl" field.
                    adPic.img_url = item.optString("imageurl")
                    imgList.add(adPic)
                }
            }
            imgHolder?.setData(imgList)
        }
        data?.optJSONArray("bonus_list")?.let { rows ->
            val size = rows.length()
            for (i in 0 until size) {
                val item = rows.optJSONObject(i)
                val list = BaseParse.parse(item.toString(), ZYSCPtYhqItem::class.java)
                itemList.add(list)
            }
        }
        // If "page" or "page_all_num" is missing, the total becomes 0.
        new_total = data?.optJSONObject("page")?.optInt("page_all_num") ?: 0
    }

    override fun setData(v: View, item: ZYSCPtYhqItem, layoutPosition: Int, itemViewType: Int) {
        // The keyword stays empty for any is_team value other than "0" to "3", and no click
        // property is then recorded.
        var kw1 = ""
        when (item.is_team) {
            "0" -> kw1 = "立即开团"
            "1" -> kw1 = "去使用"
            "2" -> kw1 = "邀请好友"
            "3" -> kw1 = "更多优惠"
        }
        if (kw1.isNotEmpty()) {
            // The position passed is the 1-based row index among data rows. For example, with one
            // header, layoutPosition 1 gives 1.
            ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(v, "拼图优惠券列表", kw1, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
        }
        //拼团进行中
        v.findViewById<LinearLayout>(R.id.ll_ing).visibility = View.GONE
        //点击开团
        v.findViewById<LinearLayout>(R.id.ll_begain).visibility = View.GONE
        //拼团结束
        v.findViewById<LinearLayout>(R.id.ll_over).visibility = View.GONE

        when (item.is_team) {
            // 是否组建团体 0未开团，1团领优惠券，2邀好友拼团，3活动结束
            "0" -> {
                //状态 0点击开团
                v.findViewById<LinearLayout>(R.id.ll_begain).visibility = View.VISIBLE
                // Does nothing when type_id is null.
                v.findViewById<LinearLayout>(R.id.ll_begain).setOnClickListener {
                    item.type_id?.let { ZYSCPtYhqDetailActivity.goHere(it) }
                }
                v.findViewById<TextView>(R.id.tv_text_begain).setText(
                    Html.fromHtml(
                        "邀<font color=\"${UIUtils.getColor(R.color.text_color_7)}\">${item.invitation_users}</font>人可得"
                    )
                )
            }
            // 2邀好友拼团
            "2" -> {
                //状态 1进行中
                v.findViewById<LinearLayout>(R.id.ll_ing).visibility = View.VISIBLE
                // Applies a shop font to the countdown text before it is filled.
                MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_zl_djs))
                v.findViewById<LinearLayout>(R.id.ll_ing).setOnClickListener {
                    item.type_id?.let { ZYSCPtYhqDetailActivity.goHere(it) }
                }
                v.findViewById<TextView>(R.id.tv_text_ing).setText(
                    Html.fromHtml(
                        "还差<font color=\"${UIUtils.getColor(R.color.text_color_7)}\">${item.invitation_users}</font>人"
                    )
                )
                //活动倒计时
                var begainTime:Long = item.send_end_date!!.toLong() * 1000
                var tv = v.findViewById<TextView>(R.id.tv_zl_djs)
                promoteCountDown(layoutPosition, begainTime, tv)
            }
            // 1团领优惠券
            "1" -> {
                //状态 2已领取
                v.findViewById<LinearLayout>(R.id.ll_over).visibility = View.VISIBLE
                // States "1" and "3" share the ll_over panel and differ only in icon, label, text
                // color and background.
                v.findViewById<ImageView>(R.id.iv_over_state).setImageResource(R.drawable.ptq_ok)
                v.findViewById<TextView>(R.id.tv_over_button).setText("去使用")
                v.findViewById<TextView>(R.id.tv_over_button)
                    .setTextColor(UIUtils.getColor(R.color.text_color_7))
                v.findViewById<TextView>(R.id.tv_over_button)
                    .setBackgroundResource(R.drawable.selector_base_edit_shop_red)
            }
            // 3活动结束
            "3" -> {
                //状态 3已结束
                v.findViewById<LinearLayout>(R.id.ll_over).visibility = View.VISIBLE
                v.findViewById<ImageView>(R.id.iv_over_state).setImageResource(R.drawable.ptq_over)
                v.findViewById<TextView>(R.id.tv_over_button).setText("更多优惠")
                v.findViewById<TextView>(R.id.tv_over_button)
                    .setTextColor(UIUtils.getColor(R.color.text_color_12))
                v.findViewById<TextView>(R.id.tv_over_button)
                    .setBackgroundResource(R.drawable.selector_base_edit_gray12)
            }
        }

        //品牌名称
        v.findViewById<TextView>(R.id.tv_brand_name).setText(item.type_name)
        //优惠券 满-减
        v.findViewById<TextView>(R.id.tv_quan_mj).setText(
            "满" + item.min_goods_amount?.replace(".00",
                "") + "减" + item.type_money?.replace(
                ".00",
                ""
            )
        )
        //商品
        var gAdapter = v.findViewById<RecyclerView>(R.id.rv_goods)
            .adapter as DefaultRecyclerAdapter<PtGoods>?
        if (gAdapter == null) {
            // The adapter is created once per row view and kept on the nested RecyclerView. Later
            // binds of a recycled view reuse it and only replace its list.
            gAdapter = DefaultRecyclerAdapter(
                R.layout.bonus_pt_goods_img_item, null,
                object : DefaultRecyclerAdapter.BaseAdapterInterface<PtGoods> {
                    override fun setData(
                        v: View,
                        item: PtGoods,
                        layoutPosition: Int,
                        itemViewType: Int
                    ) {
                        //赋值
                        Glide.with(this@ZYSCPtYhqFragment)
                            .load(item.goods_thumb)
                            .apply(MyGlideOption.getOption_r(2))
                            .into(v.findViewById<ImageView>(R.id.iv_img_goods))
                    }
                })
            v.findViewById<RecyclerView>(R.id.rv_goods).adapter = gAdapter
            v.findViewById<RecyclerView>(R.id.rv_goods).layoutManager = GridLayoutManager(activity, 3)
        }
        // Keeps the grid from taking part in the outer list's scrolling.
        v.findViewById<RecyclerView>(R.id.rv_goods).isNestedScrollingEnabled = false
        // A touch on the grid is forwarded as a click on the whole coupon row. Only ACTION_UP is
        // consumed; other events return false.
        v.findViewById<RecyclerView>(R.id.rv_goods).setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    // Converts the layout position to a data index by removing the header count.
                    onItemClick(adapter!!, v, layoutPosition - (adapter?.headerLayoutCount ?: 0))
                    true
                }
                else -> {
                    false
                }
            }
        }

        // Hides the grid when the row has no goods list. Otherwise it shows the grid and refreshes
        // its items.
        if (item.goods_list==null) {
            v.findViewById<RecyclerView>(R.id.rv_goods).visibility = View.GONE
        } else {
            v.findViewById<RecyclerView>(R.id.rv_goods).visibility = View.VISIBLE
            //赋值
            gAdapter.setList(item.goods_list)
        }
    }

    override fun onItemClick(item: ZYSCPtYhqItem, adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
        // The row item must also be a BonusType, or this cast throws.
        userBonus(item as BonusType)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_pt_bonus
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCPtYhqItem>,
        rv: RecyclerView,
        view: View
    ) {
        // imgHolder must exist before the header is added, because the next line dereferences it
        // with !!.
        initTopHolder()

        //================Header===============
        adapter.addHeaderView(imgHolder!!.rootView)
        // Keeps the banner header visible even when the coupon list is empty.
        adapter.headerWithEmptyEnable = true
    }

    // endregion

    // region 功能函数

    /** 上方轮播图*/
    private fun initTopHolder() {
        // The banner height keeps a 1080:506 ratio to the screen width and is computed in Long
        // arithmetic before truncation. For example, a width of 720 gives 720*506/1080 = 337.
        var w = UIUtils.getScreenWidth();
        var h: Int = (w * 506L / 1080L).toInt()
        // Uses the lateinit timer, so this must run after initView has assigned it.
        imgHolder = BaseTopImgHolder(this@ZYSCPtYhqFragment, UIUtils.px2dip(h), null, timer);
    }

    // endregion

    // region 生命周期事件

    override fun onResume() {
        // Resume and pause are forwarded to the banner holder.
        imgHolder?.onResume()
        super.onResume()
    }

    override fun onPause() {
        imgHolder?.onPause()
        super.onPause()
    }

    // endregion

    // region 事件监听

    /**
     * 这个列表不读取任何参数。
     */
    override fun initData() {}

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        UIUtils.register(this)
        // The timer is assigned before super.initView so that anything built during view setup can
        // use it.
        timer = Timer()
        return super.initView(inflater, container, savedInstanceState)
    }

    /**
     * Reloads the list when a ZYSCPtThqChange event arrives. This is delivered through the
     * registration made in initView.
     */
    fun onEvent(event: ZYSCPtThqChange) {
        loadData()

    }

    // endregion

    // region 释放资源

    override fun onDestroyView() {
        UIUtils.unregister(this)
        // Cancelling the shared timer stops every row countdown and the banner at once.
        timer.cancel()
        imgHolder?.onDestroy()
        super.onDestroyView()
    }

    // endregion

    // region 自定义函数

    // 开始拼团倒计时
    private fun promoteCountDown(layoutPosition: Int, endTime:Long, tv: TextView) {
        // Each row runs its own countdown: a call cancels the task previously bound to the same
        // TextView, so every visible "2" row keeps ticking.
        (tv.getTag(R.id.tv_zl_djs) as? TimerTask)?.cancel()
        // Each tick posts its work to handler, so the row and adapter are read and changed on the
        // main thread.
        task = object : TimerTask() {
            override fun run() {
                //这里写在主线程修改UI
                handler.post {
                    var currentTime = System.currentTimeMillis()
                    // size counts header views plus data rows. For example, one header and 5 rows
                    // give 6, so layoutPosition 6 or above cancels the task.
                    var size = (adapter?.data?.size ?: 0) + (adapter?.headerLayoutCount ?: 0)

                    if (layoutPosition < size) {
                        if (currentTime >= endTime) {
                            val itemXuanchuan = if (adapter?.data != null) {
                                // The data index is the layout position minus the header count.
                                // For example, layoutPosition 3 with one header reads data[2].
                                adapter?.data!![layoutPosition - adapter!!.headerLayoutCount]
                            }else{
                                null
                            }
                            // Marks the row as ended and rebinds it. setData then shows the "3"
                            // panel and starts no new countdown.
                            itemXuanchuan?.is_team = "3"
                            adapter?.notifyItemChanged(layoutPosition)


                            cancel()
                        }else{
                            // Shows the remaining milliseconds formatted by TimeUtil.getHMSTime.
                            tv.setText(TimeUtil.getHMSTime(endTime - currentTime))
                        }
                    } else {
                        cancel()
                    }
                }
            }
        }
        // Storing the task on the TextView lets the next bind of this view cancel it.
        tv.setTag(R.id.tv_zl_djs, task)
        // Runs the first tick at once, then once every 1000 ms on the shared timer.
        timer.schedule(task, 0, 1000)
    }

    // endregion

    companion object {
        // region 单例
        fun getInstance(): ZYSCPtYhqFragment {
            // Each call returns a new fragment with no arguments.
            return ZYSCPtYhqFragment()
        }
        // endregion
    }

}
