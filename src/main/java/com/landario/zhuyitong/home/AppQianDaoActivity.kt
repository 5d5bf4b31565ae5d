/*
 * Drives the daily sign-in page: every resume requests the sign-in details, and initInfo fills the
 * header, task lists, streak progress and point totals from them. If the details report that today
 * is not yet signed (is_sign not 1), a sign-in request is sent at once, and its success reloads
 * the details. All HTTP replies come back through the AsyncHttpInterface callbacks and are routed
 * in on2Success by the tag string each loadhttp_get call passes. An app-bar offset listener fades
 * in the top background and switches the status-bar icon mode as the header collapses. Two list
 * adapters share one row binding for task items, and a goods-list holder fills the lower part of
 * the page.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.renromex.lib.databinding.ActivityQiandaoBinding
import com.renromex.lib.databinding.ItemQdrwBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCQianDaoChange
import com.landario.zhuyitong.base.holder.BaseGoodsListUrlHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.home.bean.AppQianDaoChangeBean
import com.landario.zhuyitong.home.bean.AppQianDaoZYSCInfo
import com.landario.zhuyitong.home.bean.SignGuizeItem
import com.landario.zhuyitong.home.holder.LxqdHolder
import com.landario.zhuyitong.util.CalendarHintUtils
import com.landario.zhuyitong.util.HtmlParser
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLDataNew

import io.rong.eventbus.EventBus

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

class AppQianDaoActivity : BaseVbActivity<ActivityQiandaoBinding>(), AsyncHttpInterface {


    override var pageAppId: String = "zhuebbs"
    override var pageChineseName: String = "签到有奖页"

    /**
     * Adapter for the regular task list (rvRw), filled from listRw by initInfo and by the
     * change_task reply.
     */
    var adapter: DefaultRecyclerVBAdapter<SignGuizeItem, ItemQdrwBinding>? = null
    /**
     * Adapter for the new-user task list (rvXsrw), filled only from new_guize in initInfo.
     */
    var xsrwAdapter: DefaultRecyclerVBAdapter<SignGuizeItem, ItemQdrwBinding>? = null
    /**
     * Most recent sign-in details, read by the click handlers; it is null until the first qd_info
     * reply, and the "!= "1"" checks then treat it as not done.
     */
    var appQianDaoBean: AppQianDaoZYSCInfo? = null
    private var lxqdHolder: LxqdHolder? = null
    var baseGoodsListHolder: BaseGoodsListUrlHolder? = null


    /**
     * Lazily inflated on first access, so the same binding instance serves every later use.
     */
    override val binding: ActivityQiandaoBinding by lazy {
        ActivityQiandaoBinding.inflate(layoutInflater)
    }

    override fun StatusBarColor(isNight: Boolean) {
        // Full-window mode is switched on before the base class applies its status-bar colour.
        setFullWindow(true)
        super.StatusBarColor(isNight)

    }


    override fun new_initView() {
        super.new_initView()

        binding.apply {
            this@AppQianDaoActivity.loadImage(userHead, ivUserPhoto, CenterCrop())
            tvUserName.text = userName
            // Opens the points exchange screen.
            llJf.setOnClickListener {
                ZYSCJfdhActivity.goHere()
            }

            tvGuang.setOnClickListener {
                // The check is also true while appQianDaoBean is still null, so the shopping jump
                // is allowed before details load.
                if (appQianDaoBean?.complete_status != "1") {
                    MainActivity.goHere(this@AppQianDaoActivity, false, MainActivity.INDEX_ZYSC, ZYSCFragment.INDEX_HOME, Bundle().apply {
                        putString("times", "15")
                        putString("from_ad", "20")
                    })
                } else {
                    UIUtils.showToastSafe("今日已完成该任务")
                }
            }
            llHyh.setOnClickListenerOnce {
                // Asks the server for a different task set; the reply is handled under
                // "change_task" and replaces only the regular task list.
                this@AppQianDaoActivity.loadhttp_get("换一换", URLDataNew.APP_QD_CHANGE, null, "change_task", null, null, false, this@AppQianDaoActivity)
            }

            llQdtx.setOnClickListener {
                if (appQianDaoBean?.is_start_sign_remind != "1") {
                    // The reminder button is hidden when the calendar callback reports true, and
                    // it stays visible otherwise.
                    CalendarHintUtils.addAppCalendarMrqd(this@AppQianDaoActivity) {
                        llQdtx.isVisible = it.not()
                    }
                } else {
                    UIUtils.showToastSafe("已设置签到提醒")
                }
            }
            appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                // These bounds are measured on the first offset callback, because ivUserPhoto has
                // no laid-out bottom earlier; if bottom is still 0, measuring is tried again on
                // the next callback.
                var startTitleAni = 0
                var endTitleAni = 0
                override fun onOffsetChanged(p0: AppBarLayout, top: Int) {
                    // The offset is negative while collapsing, so negating it gives how far the
                    // bar has scrolled up.
                    val maxoffset = -top
                    if (startTitleAni == 0) {
                        startTitleAni = binding.ivUserPhoto.bottom
                        endTitleAni = (UIUtils.dip2px(302) * 7 / 10)
                    }
                    if (maxoffset in startTitleAni..endTitleAni) {
                        // Linear fade across the window, computed as a Long percentage. Example:
                        // start 200, end 634, offset 417 gives (217*100)/434 = 50, so the alpha is
                        // 0.5.
                        val alpha = ((maxoffset - startTitleAni) * 100L / (endTitleAni - startTitleAni)).toFloat()
                        binding.vTopBg.alpha = alpha / 100L
                        // Past 70 percent the background is opaque enough that the status bar
                        // switches to light mode; isDark ensures each switch is made only once per
                        // crossing.
                        if (alpha > 70) {
                            if (!isDark) {
                                StatusBarSelfUtil.StatusBarLightMode(this@AppQianDaoActivity, true, true)
                            }
                            isDark = true
                        } else {
                            if (isDark) {
                                StatusBarSelfUtil.StatusBarLightMode(this@AppQianDaoActivity, false, true)
                            }
                            isDark = false
                        }
                        binding.line1.visibility = View.INVISIBLE
                    } else if (maxoffset >= startTitleAni) {
                        binding.vTopBg.alpha = 1f
                        if (!isDark) {
                            StatusBarSelfUtil.StatusBarLightMode(this@AppQianDaoActivity, true, true)
                        }
                        isDark = true
                        binding.line1.visibility = View.VISIBLE
                    } else {
                        binding.line1.visibility = View.INVISIBLE
                        binding.vTopBg.alpha = 0f
                        if (isDark) {
                            StatusBarSelfUtil.StatusBarLightMode(this@AppQianDaoActivity, false, true)
                        }
                        isDark = false
                    }
                }

            })
            initLxqdHolder()
            initXsrwHolder()
            initQdrwHolder()
            initCnxhHolder()
        }
    }

    private fun initLxqdHolder() {
        lxqdHolder = LxqdHolder(mContext)
        binding.flLxqd.addView(lxqdHolder?.rootView)

    }

    /**
     * Row binder for the new-user list; initQdrwBinding below repeats the same logic inline for
     * the regular list.
     */
    var interVb: BaseAdapterVBInterface<SignGuizeItem, ItemQdrwBinding> = object : BaseAdapterVBInterface<SignGuizeItem, ItemQdrwBinding> {

        override fun setData(itemViewBinding: ItemQdrwBinding, item: SignGuizeItem, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
            itemViewBinding.tvBt.text = item.button ?: "去完成"
            this@AppQianDaoActivity.loadImage(item.img, itemViewBinding.ivIcon, CenterCrop())
            itemViewBinding.tvName.text = item.title
            itemViewBinding.tvContent.text = item.mes
            // A status of "1" marks the task as done: the done badge shows and the go button is
            // hidden, so a finished task cannot be re-entered from here.
            itemViewBinding.ivRwYwc.isVisible = item.status == "1"
            itemViewBinding.llGo.isGone = item.status == "1"
            itemViewBinding.llGo.setOnClickListener {
                // A non-empty mini_appid opens the task as a WeChat mini program with url as its
                // path; otherwise the url opens in the app's web page.
                if (!item.mini_appid.isNullOrEmpty()) {
                    WXEntryActivity.lauchWxMini(item.mini_appid, item.url)
                } else {
                    MyZYT.goWeb(item.url)
                }
            }

        }

        override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemQdrwBinding {
            return ItemQdrwBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }


    private fun initXsrwHolder() {
        xsrwAdapter = DefaultRecyclerVBAdapter
                .getInstanceLinearLayout(binding.rvXsrw, interVb, null,
                        R.drawable.fenge_line_2, 0, this, getDp(10), true)

    }

    private fun initQdrwHolder() {

        adapter = DefaultRecyclerVBAdapter
                .getInstanceLinearLayout(binding.rvRw, object : BaseAdapterVBInterface<SignGuizeItem, ItemQdrwBinding> {

                    override fun setData(itemViewBinding: ItemQdrwBinding, item: SignGuizeItem, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
                        itemViewBinding.tvBt.text = item.button ?: "去完成"
                        this@AppQianDaoActivity.loadImage(item.img, itemViewBinding.ivIcon, CenterCrop())
                        itemViewBinding.tvName.text = item.title
                        itemViewBinding.tvContent.text = item.mes
                        itemViewBinding.ivRwYwc.isVisible = item.status == "1"
                        itemViewBinding.llGo.isGone = item.status == "1"
                        itemViewBinding.llGo.setOnClickListener {
                            if (!item.mini_appid.isNullOrEmpty()) {
                                WXEntryActivity.lauchWxMini(item.mini_appid, item.url)
                            } else {
                                MyZYT.goWeb(item.url)
                            }
                        }

                    }

                    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemQdrwBinding {
                        return ItemQdrwBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    }
                }, null
                        , R.drawable.fenge_line_2, 0, this, getDp(10), true)


    }

    /**
     * When set, the next on2Finish skips its dismiss once and clears the flag, so the dialog stays
     * up for the reload that the zysc_qd branch starts. The qd_info branch then dismisses the
     * dialog itself.
     */
    var isHideDialog = false
    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)

    }

    private fun loadData() {

        loadhttp_get("签到详情", URLDataNew.APP_QIANDAO_DETAIL, null, "qd_info", null, null, false, this)
    }


    /**
     * Reloading on every resume lets task status and points refresh after the user returns from a
     * task page.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Shared backing list for the regular adapter; it is cleared and refilled by both initInfo and
     * the change_task reply.
     */
    val listRw = ArrayList<SignGuizeItem>()

    private fun initCnxhHolder() {
        // Creates and attaches the holder only once; the setData call below runs on every call to
        // this method.
        if (baseGoodsListHolder == null) {
            baseGoodsListHolder = object : BaseGoodsListUrlHolder(mContext) {
                override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, lists: ArrayList<DisplayGoodsGridView>) {
                    // Items sit under data.data; a null parse adds nothing, so lists keeps what it
                    // already held.
                    val display_goods_gridViews = GsonUtils.fromJsonArray(jsonObject?.optJSONObject("data")?.optJSONArray("data"), DisplayGoodsGridView::class.java)

                    if (display_goods_gridViews != null) {
                        lists.addAll(display_goods_gridViews)
                    }
                    val pageObj = jsonObject?.optJSONObject("data")?.optJSONObject("page")
                    // Total page count from data.page.page_all_num, falling back to 0 when the
                    // page object or field is absent.
                    new_total = pageObj?.optInt("page_all_num") ?: 0

                }

                override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<DisplayGoodsGridView>, rv: MaxHeightRecyclerView, view: View) {
                    super.setMoreTypeView(adapter, rv, view)
                    // Nested scrolling is turned off so this inner list moves with the outer
                    // scrolling layout and does not scroll on its own.
                    rv.isNestedScrollingEnabled = false
                }

                override var userRefreshLayoutLoadMore: Boolean = true
                override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
                    // The holder's own title bar is hidden on this page.
                    rl_holder_title.visibility = View.GONE
                }

            }
            baseGoodsListHolder?.setKwtjListener(object : KwtjListener {
                override fun setKw(v: View, customId: String?, isShow: Int, title: String?, `object`: String?, typeID: String?) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, "猪易精选", customId, isShow, title, typeID)
                }
            })
            // The holder drives its load-more through the page's SmartRefreshLayout.
            baseGoodsListHolder?.setSmartRefreshLayout(binding.srlGoodsdetailRecycleview)
            binding.flCnxh.addView(baseGoodsListHolder?.rootView)

        }
        // Passing "%s" as the third format argument leaves a %s placeholder in the resulting URL
        // for the holder to fill.
        baseGoodsListHolder?.setData(String.format(URLDataNew.CNXH_GOODS_LIST, "545", "12097", "%s"))

    }


    override fun on2Failure(url: String) {
        UIUtils.showErr()

    }

    override fun on2Start(url: String) {
        // Every request tagged through this activity shows the shared loading dialog.
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        super<AsyncHttpInterface>.on2Finish(url)

        if (!isHideDialog)
            dialog?.dismiss()
        else
            isHideDialog = false
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj: Any?) {

        when (url) {
            "zysc_qd" -> {
                EventBus.getDefault().post(ZYSCQianDaoChange())
                UIUtils.showToastSafe(jsonObject.optString("message"))
                isHideDialog = true
                loadData()
            }

            "qd_info" -> {
                dialog?.dismiss()
                // A missing or unparsable data object leaves the page as it was, because initInfo
                // runs only on a non-null result.
                var data: AppQianDaoZYSCInfo? = GsonUtils.fromJson(jsonObject.optJSONObject("data"), AppQianDaoZYSCInfo::class.java)

                data?.let { initInfo(it) }
            }

            "change_task" -> {
                dialog?.dismiss()
                var changeBean: AppQianDaoChangeBean? = GsonUtils.fromJson(jsonObject.optJSONObject("data"), AppQianDaoChangeBean::class.java)

                changeBean?.let {
                    // The list is cleared even when guize is null, which leaves the regular task
                    // list empty.
                    listRw.clear()
                    it.guize?.apply {
                        listRw.addAll(this)
                    }
                    adapter?.setList(listRw)
                }
            }

            else -> {}
        }
    }

    private fun initInfo(bean: AppQianDaoZYSCInfo) {
        appQianDaoBean = bean
        // The sign flag is published on MainActivity, with 0 when the server omits it.
        MainActivity.sign = bean.is_sign ?: 0
        binding.apply {
            this@AppQianDaoActivity.loadImage(bean.icon, ivAuthorJob, FitCenter())
            tvJob.text = bean.group_name
            llQdtx.isVisible = bean.is_start_sign_remind != "1"
            listRw.clear()
            //新手任务
            var xsList: List<SignGuizeItem>? = bean.new_guize?.list
            // The section hides when the list is null or empty; a null list also leaves
            // xsrwAdapter holding its previous items.
            llXsrw.isGone = xsList.isNullOrEmpty()
            binding.tvXsrwTitle.text = bean.new_guize?.title
            xsList?.let { xsrwAdapter?.setList(it) }

            // The regular list is guize items followed by act_guize items, in that order.
            bean.guize?.list?.apply {
                listRw.addAll(this)
            }
            bean.act_guize?.list?.apply {
                listRw.addAll(this)
            }
            adapter?.setList(listRw)
            lxqdHolder?.setDataList(bean.sign_day)
            binding.tvLxqdStr.text = HtmlParser.fromHtml(bean.small_signday_title)
            binding.tvQdJl.text = HtmlParser.fromHtml(bean.sign_tip)
            binding.tvQdState.text = "已连续签到${bean.signdays ?: 0}/7天"
            (binding.progressQd.layoutParams as LinearLayout.LayoutParams).weight = if ((bean.signdays ?: 0) > 7) 7f else bean.signdays?.toFloat() ?: 0f
            binding.progressQd.requestLayout()
            binding.tvGwjf.text = bean.pay_points.toString()
            binding.tvZb.text = bean.bbs_points.toString()
            binding.tvBjjf.text = bean.bj_jifen.toString()
            // Only an unsigned day (anything other than 1, including null) triggers the sign-in
            // request; its success reloads the details, and with is_sign then 1 the chain stops.
            if (bean.is_sign != 1) {
                this@AppQianDaoActivity.loadhttp_get("签到", URLDataNew.ZYSC_DO_QIANDAO, null, "zysc_qd", null, null, false, this@AppQianDaoActivity)
            }
        }
    }


    companion object {
        /**
         * The screen opens only through the login check callback, which also records the "qiandao"
         * statistic before starting the activity.
         */
        fun goHere(is_init: Boolean = false) {
            MyZYT.isLoginBack(null, null) {
                MyZYT.tongJi("qiandao")
                UIUtils.startActivity(AppQianDaoActivity::class.java, Bundle().apply {
                    putBoolean("is_init", is_init)
                })
            }
        }
    }
}
