/*
 * Drives the header of a new-user offer screen: a top banner, a three-column grid of coupons with
 * a one-click claim button, a mini-program entry and a countdown to the offer's end. parseData
 * turns the list response into BonusList items, derives isAllGet from their status and sets which
 * sections are visible, while setData renders each coupon cell. Clicking the claim button sends
 * every listed type_id in one request tagged "get_yhq", and on2Success then marks all items
 * claimed and starts the countdown. The countdown ticks on the Timer handed in by the caller and
 * posts each tick through a Handler, so the text view is updated on the thread that started it.
 */
package com.landario.zhuyitong.zysc.holder

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.HolderAppXrzxHeadBinding
import com.renromex.lib.databinding.ItemHomeXrzxYhqBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.holder.BaseXBannerHolder
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.bean.AppXrzxInfo
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.AppXrzxFragment

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.clear0
import tools.shenle.slbaseandroid.baseall.extensions.replaceTextColor

/**
 * timer may be null; then promoteCountDown schedules nothing and the countdown text is never
 * filled in.
 */
class AppXrzxHeadHolder(appXrzxFragment: AppXrzxFragment, val timer: Timer?) :
    BaseRecycleListVbHolder<HolderAppXrzxHeadBinding, ItemHomeXrzxYhqBinding, BonusList>(
        appXrzxFragment.activity
    ) {
    /**
     * Created in initImgTop, so it stays null until setMoreTypeView runs; parseData reaches it
     * with ?. and skips the banner request in that case.
     */
    private var bannerHolder: BaseXBannerHolder?=null
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rvXrzxYhq
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style

    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                0,
                R.drawable.fenge_line_7_white
            )
        )
    }


    private fun initImgTop(flXrzxAd: FrameLayout) {
        // Banner height is the padded width scaled by 338/1080; e.g. a 1080 px screen with 26 dp =
        // 78 px gives (1080 - 78) * 338 / 1080 = 313 px after integer division.
        val i = (UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 338 / 1080
        bannerHolder = BaseXBannerHolder(activity, i)
        // Only item clicks are reported, under the "新人专享banner" label with the clicked typeid,
        // index and where; setKw is left empty, so that event records nothing here.
        bannerHolder!!.kwtjListener=object :KwtjListener{
            override fun setItemClickTj(
                adQuickView: View,
                typeid: String?,
                index: Int,
                goodName: String?,
                typeName: String?,
                where: String?
            ) {
                super.setItemClickTj(adQuickView, typeid, index, goodName, typeName, where)
                ZYTTongJiHelper.default.trackKw("新人专享banner",typeid,index,url = where)
            }
            override fun setKw(adQuickView: View, typeid: String?, index: Int, goodName: String?, typeName: String?, where: String?) {

            }

        }
        // The 13 dp padding on each side matches the 26 dp taken off the width in the height
        // formula above.
        flXrzxAd.setPadding(UIUtils.dip2px(13),0,UIUtils.dip2px(13),0)
        flXrzxAd.addView(
            bannerHolder!!.rootView
        )

    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<BonusList, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        val layoutParams = binding.llFl1.layoutParams as RelativeLayout.LayoutParams
        // Keeps the top margin at 110/360 of the screen width, so the overlap below the header art
        // scales with the screen.
        layoutParams.topMargin = getDp(110) * UIUtils.getScreenWidth() / getDp(360)
        val flXrzxAd: FrameLayout = binding.flXrzxAd
        initImgTop(flXrzxAd)
        ZYTTongJiHelper.default.setClickViewPropertiesKw(binding.ivXrzxLq,"一键领取")
        binding.ivXrzxLq.setOnClickListener {
            //领取
            if (MyZYT.isLoginBack(null, null, null)) {
                // isAllGet starts true and only parseData lowers it, so the claim request goes out
                // only after a parse has found at least one coupon with a status other than 1.
                if (!isAllGet) {
                    var types = ""
                    // Builds a comma list of type_id values with no leading comma; e.g. ids 5, 7
                    // and 9 give "5,7,9".
                    adapter.data.forEach {
                        types += if (types.isEmpty()) it.type_id else "," + it.type_id
                    }
                    // The "get_yhq" tag is what on2Success compares url against to recognise this
                    // reply.
                    getHttp(String.format(URLDataNew.GET_YHQ, types), null, "get_yhq", this)
                }
            }
        }
    }

    var isAllGet: Boolean = true
    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        //领取
        if (url == "get_yhq") {
            // A successful reply is taken to mean every listed coupon is claimed: status 1 on each
            // item makes setData show the claimed overlay once notifyDataSetChanged rebinds the
            // cells.
            isAllGet = true
            adapter?.data?.forEach {
                it.status = 1
            }
            changeAllGet()
            adapter?.notifyDataSetChanged()
            val optJSONObject = jsonObject.optJSONObject("data")
            val gmt_end_time = optJSONObject?.optString("gmt_end_time")
            // The countdown starts only when isEmptyAnd0 rejects the end time read from the claim
            // reply's data object.
            if (!UIUtils.isEmptyAnd0(gmt_end_time)) {
                promoteCountDown(gmt_end_time)
            }
        }
    }

    /**
     * Swaps the button between its claimed and claim-all images and shows the countdown row only
     * while everything is claimed.
     */
    private fun changeAllGet() {
        binding.ivXrzxLq.setImageResource(
            if (isAllGet) R.drawable.xrzx_ylq
            else R.drawable.xrzx_yjlq
        )
        binding.llXrzxDjs.visibility = if (isAllGet) View.VISIBLE else View.GONE
    }

    override fun getUrl(): String {
        return String.format(URLDataNew.APPHOME_XRZX_YHQ, 1, 8, 1, 3)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<BonusList>
    ) {
        val jsonData = jsonObject?.optJSONObject("data")
        val fromJson = GsonUtils.fromJson(jsonData, AppXrzxInfo::class.java)
        if (fromJson != null) {
            val bouns_list = fromJson.bouns_list
            if (bouns_list != null) {
                for (bonusList in bouns_list) {
                    // Any item whose status is not 1 clears isAllGet; every item is added whatever
                    // its status, so claimed coupons still appear, with their overlay.
                    if (bonusList.status != 1)
                        isAllGet = false
                    list.add(bonusList)
                }
            }
            // The coupon section hides when nothing was parsed, including when bouns_list is null.
            binding.llZxfl1.visibility = if (list.size > 0) View.VISIBLE
            else View.GONE
            val wx_mini = fromJson.wx_mini
            // The mini-program row shows only when wx_mini exists and its is_show is exactly 1.
            val isWxShow = wx_mini != null && wx_mini.is_show == 1
            binding.llXsfl.visibility = if (isWxShow) View.VISIBLE
            else View.GONE
            binding.tvXsfl.replaceTextColor(
                fromJson.wx_mini?.desc_two,
                fromJson.wx_mini?.desc_one + fromJson.wx_mini?.desc_two,
                0,
                true
            )
            // The listener keeps this parse's fromJson and does nothing when wx_mini is null.
            binding.ivXsflLq.setOnClickListener {
                val wxMini = fromJson.wx_mini
                if (wxMini != null) {
                    WXEntryActivity.lauchWxMini(wxMini.mini_ys_appid, wxMini.url)
                }
            }
            changeAllGet()
            // Here the end time comes from the list response itself, and the countdown starts only
            // if all coupons were already claimed when parsed.
            if (isAllGet && !UIUtils.isEmptyAnd0(fromJson.gmt_end_time))
                promoteCountDown(fromJson.gmt_end_time)
        }
        if(isFrist){
            //请求banner 2742
            bannerHolder?.setData("2742")
        }
    }

    override fun getViewBinding(): HolderAppXrzxHeadBinding {
        return HolderAppXrzxHeadBinding.inflate(activity.layoutInflater)
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemHomeXrzxYhqBinding {
        return ItemHomeXrzxYhqBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun setData(
        itemViewBinding: ItemHomeXrzxYhqBinding,
        item: BonusList,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        itemViewBinding.tvXrzxYhqMoney.text = item.type_money?.clear0()
        // A minimum that isEmptyAnd0 accepts shows 无门槛; otherwise, e.g., a minimum of 100 and
        // money of 20 give 满100减20, with clear0 applied to both numbers.
        itemViewBinding.tvXrzxYhqMj.text = if (UIUtils.isEmptyAnd0(item.min_goods_amount)) "无门槛" else
            "满${item.min_goods_amount?.clear0()}减${item.type_money?.clear0()}"
        // The overlay marks a coupon as claimed; status 1 is the only claimed value.
        itemViewBinding.rlXrzxYlqZz.visibility = if (item.status == 1) View.VISIBLE else View.GONE
    }

    override fun onItemClick(
        item: BonusList,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }

    /**
     * Column count for the grid chosen in getListStyle.
     */
    override fun getSpancount(): Int {
        return 3
    }

    private fun promoteCountDown(time: String?) {
        // Handler() binds to the looper of the thread calling promoteCountDown, which is where the
        // posted Runnable updates tvYhqDjs.
        val handler = Handler()
        // lateinit lets the Runnable cancel the TimerTask built after it; the task is assigned
        // before it is scheduled, so the Runnable never sees it unset.
        lateinit var countDownTimerTask: TimerTask
        val countDownTask = Runnable {
            time?.let {
                // end time is given in seconds; shifted by 8 hours
                val l1 = (it.toLongOrNull() ?: return@Runnable) * 1000 + 8 * 60 * 60 * 1000
                // For time "100": 100 * 1000 + 28,800,000 = 28,900,000 ms, and l is that minus the
                // current epoch millis, the time left.
                val l = l1 - System.currentTimeMillis()
                // Once l reaches zero or below the task is cancelled; a non-numeric time returns
                // early on every tick without cancelling.
                if (l > 0) {
                    try {
                        binding.tvYhqDjs.text = TimeUtil.getHourTime(l)
                    } catch (e: java.lang.Exception) {
                        // An exception from formatting or setting the text is printed, and the
                        // next tick tries again.
                        e.printStackTrace()
                    }
                } else {
                    // This cancels only this countdown's task; the Timer passed into the
                    // constructor keeps running its other tasks.
                    countDownTimerTask.cancel()
                }
            }
        }
        // Runs on the Timer's thread, so it only posts the Runnable to the handler rather than
        // touching views.
        countDownTimerTask = object : TimerTask() {
            override fun run() {
                handler.post(countDownTask)
            }
        }
        // Starts at once and repeats every 1000 ms; each call of promoteCountDown schedules its
        // own task on the same Timer.
        timer?.schedule(countDownTimerTask, 0L, 1000L)
    }


}
