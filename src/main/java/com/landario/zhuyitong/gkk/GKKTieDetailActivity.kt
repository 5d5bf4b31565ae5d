package com.landario.zhuyitong.gkk

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.gkk.bean.GKKTieDetailInfo
import com.landario.zhuyitong.gkk.fragment.GKKListFragment
import com.landario.zhuyitong.gkk.fragment.GKKTieDetailKCJSFragment
import com.landario.zhuyitong.gkk.fragment.GKKTieDetailKcpjFragment
import com.landario.zhuyitong.gkk.fragment.GKKTieDetailZJLSFragment
import com.landario.zhuyitong.gkk.holder.GKKOpenVipHolder
import com.landario.zhuyitong.gkk.holder.GKKPayHolder
import com.landario.zhuyitong.gkk.holder.GKKPlayHolder
import com.landario.zhuyitong.gkk.holder.GKKTieDetailTitleHolder
import com.landario.zhuyitong.gkk.holder.GKKTieDetailXgkcSelectHolder
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.tencent.liteav.demo.superplayer.SuperPlayerView

import kotlinx.android.synthetic.main.activity_gkk_tie_detail.*

import org.json.JSONObject

/**
 * 公开课详情
 * */
class GKKTieDetailActivity : BaseNoScrollActivity(), AsyncHttpInterface, SuperPlayerView.OnSuperPlayerViewCallback {
    /**
     * Course id read from the launch bundle in new_init. It is formatted into the detail,
     * related-list, pay and share URLs. It is null only when the bundle itself is null, and then
     * the !! in initVpHolder and in the VIP button handler throws.
     */
    var tid: String? = null
    private var gkkPlayHolder: GKKPlayHolder? = null
    private var titleHolder: GKKTieDetailTitleHolder? = null
    private var vpHolder: BaseVpHolder? = null
    /**
     * Last parsed "detail" response. It is null until the first request succeeds, so the bottom
     * bar, the 机构课程 option and the back handling all read it through safe calls.
     */
    var detailInfo: GKKTieDetailInfo? = null
    private var openVipHolder: GKKOpenVipHolder? = null//开通会员
    private var payHolder: GKKPayHolder? = null//支付
    /**
     * Dialog returned by MyZYT.showViewTC for the pay holder. It is passed back into that call on
     * every purchase click, and it is dismissed on a where == 14 pay event or in onDestroy.
     */
    private var payTc: BaseViewDialog? = null

    override var pageChineseName: String = "公开课详细"
    override var pageAppId: String = "zhuebbs"

    /**
     * Tab titles for BaseVpHolder, in the same order as fragmentList. on2Success relies on index 3
     * being the GKKTieDetailKcpjFragment.
     */
    val titleList: ArrayList<String> = arrayListOf("课程介绍", "主讲老师", "相关课程", "学员评价")
    val fragmentList = ArrayList<BaseFragment>()

    fun getPlayHolder(): GKKPlayHolder? = gkkPlayHolder

    override fun StatusBarColor(isNight: Boolean) {
        StatusBarSelfUtil.compat(
                isNight, this,
                UIUtils.getColor(R.color.black)
        )
    }

    override fun new_initView() {
        setContentView(R.layout.activity_gkk_tie_detail)
    }

    /**
     * The order of these steps matters. tid must be read before initVpHolder builds URLs from it,
     * and the holders must be added to their frames before loadData, so the response has views to
     * fill. UIUtils.register enables the onEvent handlers below until onDestroy unregisters them.
     */
    override fun new_init(baseBundle: Bundle?) {
        UIUtils.register(this)
        this.tid = baseBundle?.getString("tid", "")
        initPlayHolder()
        initTitleHolder()
        initVpHolder()
        loadData()
    }

    private fun loadData() {
        val url = String.format(ConstantsUrl.GKK_TIE_DETAIL, tid)
        // The tag "detail" sends the reply to the matching branch of on2Success, which fills the
        // player, the title and the bottom bar.
        getHttp(url, null, "detail", this)
    }

    private fun initVpHolder() {
        fragmentList.clear()
        val kcjsFragment = GKKTieDetailKCJSFragment.getInstance()
        val zjlsFragment = GKKTieDetailZJLSFragment.getInstance()
        // The second placeholder is filled with a literal "%s", so the URL handed to the fragment
        // still holds one placeholder. The three refresh branches below build their URLs the same
        // way.
        val xgkcUrl = String.format(ConstantsUrl.GKK_TIE_DETAIL_XGKC_CNXH_LIST, tid, "%s")
        val listFragment = GKKListFragment.getInstance(xgkcUrl, "cnxh")
        listFragment.setParseDataListInterface(object : ParseDataListInterface<GKKKcItem> {
            // Both parsing hooks return fixed values; only the header hook below adds behaviour.
            override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GKKKcItem>): Int {
                return -1
            }

            override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                return 0
            }

            // Adds a three-option selector above the related-course list, with 猜你喜欢 checked first.
            // Picking an option refreshes the same fragment with a different URL template and tag.
            override fun setParseMoreTypeView(adapter: BaseQuickAdapter<GKKKcItem, BaseViewHolder>, rv: RecyclerView, view: View) {
                super.setParseMoreTypeView(adapter, rv, view)
                val checkBeans = arrayListOf(CheckBean("猜你喜欢", true), CheckBean("讲师课程", false), CheckBean("机构课程", false))
                val headerHolder = GKKTieDetailXgkcSelectHolder(this@GKKTieDetailActivity,
                        {
                            val name = it.name
                            // The branch is chosen by label text. Anything other than 猜你喜欢 and
                            // 机构课程, which here means 讲师课程, takes the jskc branch. 机构课程 formats
                            // detailInfo?.u_id instead of tid, so before the detail loads that
                            // argument is null.
                            if (name == "猜你喜欢") {
                                val xgkcUrl = String.format(ConstantsUrl.GKK_TIE_DETAIL_XGKC_CNXH_LIST, tid, "%s")
                                listFragment.onRefresh(xgkcUrl, "cnxh")
                            } else if (name == "机构课程") {
                                val xgkcUrl = String.format(ConstantsUrl.GKK_TIE_DETAIL_XGKC_JGKC_LIST, detailInfo?.u_id, "%s")
                                listFragment.onRefresh(xgkcUrl, "jgkc")
                            } else {
                                val xgkcUrl = String.format(ConstantsUrl.GKK_TIE_DETAIL_XGKC_LIST, tid, "%s")
                                listFragment.onRefresh(xgkcUrl, "jskc")
                            }
                        }
                )
                headerHolder.setData(checkBeans)
                adapter.addHeaderView(headerHolder.rootView)
                // Keeps the selector header visible when the chosen list comes back empty, so the
                // user can still switch options.
                adapter.headerWithEmptyEnable = true
            }

        })
        val kcpjFragment = GKKTieDetailKcpjFragment.getInstance(tid!!)
        listFragment.hasHead = false
        kcpjFragment.hasHead = false
        fragmentList.add(kcjsFragment)
        fragmentList.add(zjlsFragment)
        fragmentList.add(listFragment)
        fragmentList.add(kcpjFragment)

        // Built with no data; on2Success calls setData once, after the first detail reply.
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder?.setKwtjListener(object : KwtjListener {
            override fun setKw(v: View, s: String?, i: Int, goodName: String?, where: String?, url: String?) {
                //课程导航
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "课程导航", s, i)
            }
        })
        val fl_main = findViewById<FrameLayout>(R.id.fl_main)
        fl_main.addView(vpHolder?.rootView)
    }

    fun showShare() {
        gkkPlayHolder?.onShare()
    }

    private fun initPlayHolder() {
        gkkPlayHolder = GKKPlayHolder(this)
        val fl_play = findViewById<FrameLayout>(R.id.fl_play)
        fl_play.addView(gkkPlayHolder?.rootView)
    }

    private fun initTitleHolder() {
        titleHolder = GKKTieDetailTitleHolder(this)
        val fl_title = findViewById<FrameLayout>(R.id.fl_title)
        fl_title.addView(titleHolder?.rootView)
    }

    /**
     * Together with isSharePaush and shareOk, this counter decides whether a share-reward toast
     * appears on the next resume (see onPause and onResume).
     */
    private var pauseTime: Int = 0
    private var isSharePaush: Boolean = false
    private var shareOk: Boolean = false
    override fun onResume() {
        super.onResume()
        gkkPlayHolder?.onResume()
        // The reward message shows only when a share has finished and the pause after it was
        // flagged. All three flags are reset before the toast, so it appears once per share.
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            showShareStr()
        }
    }

    /**
     * Filled from the share_jl reply and cleared by showShareStr after it is toasted.
     */
    var needShareStr: String? = null
    fun shareSuccess() {
        // Only a non-empty userName requests the reward. The reply is tagged share_jl, which
        // routes its message into needShareStr.
        val u_id = userName
        if (!u_id.isNullOrEmpty()) {
            val share_url = String.format(URLDataNew.LUNTAN_SHARE_JL, tid, "10")
            val tag = "分享送猪易豆"
            loadhttp_get(tag, share_url, null, "share_jl", null, null, false, this)
        }
    }

    private fun showShareStr() {
        UIUtils.showToastSafe(needShareStr)
        needShareStr = null
    }

    /**
     * Worked case: a share event sets shareOk while pauseTime is 0, so the next pause sets
     * isSharePaush and the following resume toasts. If pauseTime is already 1 from an earlier
     * pause, that pause resets both flags instead, and no toast is queued for that resume.
     */
    override fun onPause() {
        super.onPause()
        gkkPlayHolder?.onPause()
        // the first pause without a finished share is counted; the share reward toast is shown on resume
        if (shareOk || pauseTime != 0) {
            if (shareOk) {
                if (pauseTime == 0) {
                    pauseTime = 0
                    isSharePaush = true
                } else {
                    isSharePaush = false
                    pauseTime = 0
                }
            } else {
                pauseTime = 0
                isSharePaush = false
            }
        } else {
            pauseTime++
        }
    }

    override fun onDestroy() {
        // The player and the dialogs are released before the event bus is unregistered and before
        // super.onDestroy.
        gkkPlayHolder?.onDestroy()
        payTc?.dismiss()
        openVipHolder?.onDestroy()
        payHolder?.onDestroy()
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * After a login event, cookies are reloaded before the detail is requested again, so the pay
     * and VIP state reflect the new account. The !! throws if appHttpHelper is null.
     */
    fun onEvent(bean: LoginDao) {
        appHttpHelper!!.reLoadCookie()
        loadData()
    }

    /**
     * The share-platform event marks the share as finished and asks the server for the reward
     * message.
     */
    fun onEvent(oks: Platform) {
        shareOk = true
        shareSuccess()
    }

    fun onEvent(bean: ZYSCToPayUtils) {
        // Only pay results whose where equals 14 apply to this screen. They close the pay and VIP
        // dialogs and then reload the detail and every tab.
        if (bean.where == 14) {
            payTc?.dismiss()
            openVipHolder?.dismiss()
            onRefresh()
        }
    }

    private fun onRefresh() {
        loadData()
        // Each tab fragment reloads its own data, so purchase-dependent content refreshes along
        // with the detail.
        for (item in fragmentList) {
            item.loadData()
        }
    }

    override fun onStartFullScreenPlay(superPlayerView: SuperPlayerView?) {
        // Full-screen play hides the tabs, the bottom bar and the title so the player fills the
        // screen; onStopFullScreenPlay shows the same three views again.
        fl_main.visibility = View.GONE
        ll_di.visibility = View.GONE
        fl_title.visibility = View.GONE
    }

    override fun onStopFullScreenPlay(superPlayerView: SuperPlayerView?) {
        fl_main.visibility = View.VISIBLE
        ll_di.visibility = View.VISIBLE
        fl_title.visibility = View.VISIBLE
    }

    override fun onClickFloatCloseBtn() {
    }

    override fun onClickSmallReturnBtn() {
        gkkPlayHolder?.onQuit()
    }

    override fun onStartFloatWindowPlay() {
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        // Any failed request, whatever its tag, shows the same generic error.
        UIUtils.showErr()
    }

    override fun onShareCallback(superPlayerView: SuperPlayerView?, view: View?) {
        // The click is logged for analytics only when a view is supplied; the share runs either
        // way.
        if (view != null) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view, "课程分享")
        }
        showShare()
    }

    override fun onError(code: Int) {
    }

    override fun onShowCacheListClick() {
    }

    override fun onPlayEnd() {
    }

    override fun onPlaying() {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        // Replies are dispatched on the tag given when the request was made: detail, order or
        // share_jl.
        when (url) {
            "detail" -> {
                detailInfo =
                        BaseParse.parse(jsonObject.optJSONObject("data").toString(), GKKTieDetailInfo::class.java)
                gkkPlayHolder?.setData(detailInfo)
                titleHolder?.setData(detailInfo)
                setDiInfo()
                // Tabs are filled only on the first detail reply, so later reloads from login or
                // payment leave the pager as it is.
                if (vpHolder?.data == null) {
                    vpHolder?.setData("")
                }
            }
            "order" -> {
                // Applies the purchased state locally instead of requesting the detail again.
                // Setting is_pay to 1 also changes what onBackPressed does and what the player
                // receives.
                detailInfo?.is_pay = 1
                ll_b_black.visibility = View.VISIBLE
                ll_b_red.visibility = View.GONE//开通vip
                ll_b_black.text = "已报名"
                ll_b_black.setOnClickListener(null)
                gkkPlayHolder?.setData(detailInfo)
                // The cast relies on index 3 of fragmentList being the review fragment, as added
                // in initVpHolder.
                val holder = (fragmentList[3] as GKKTieDetailKcpjFragment).headerHolder
                holder?.refreshView()
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
            "share_jl" -> {
                val share_message = jsonObject.optString("message")
                needShareStr = share_message
            }
        }
    }

    /**
     * 根据是否支付
     * */
    private fun setDiInfo() {
        // isPay is checked before isVip, so a VIP who has paid sees 已报名. A null detailInfo makes
        // both flags false and falls through to the purchase branch.
        val isPay = detailInfo?.is_pay == 1//是否支付
        val isVip = detailInfo?.is_vip == 1//是否vip
        val shop_price = detailInfo?.shop_price //课程价格
        MyZYT.setShopFonntsNum(ll_b_black.getTextView())
        MyZYT.setShopFonntsNum(ll_b_red.getTextView())
        when {
            isPay -> {
                //已支付
                ll_b_black.visibility = View.VISIBLE
                ll_b_red.visibility = View.GONE//开通vip
                ll_b_black.text = "已报名"
                ll_b_black.setOnClickListener(null)
            }
            isVip -> {
                //是vip
                ll_b_red.visibility = View.GONE//开通vip
                ll_b_black.visibility = View.VISIBLE//免费报名
                ll_b_black.text = "免费报名"
                ll_b_black.setOnClickListener {
                    if (MyZYT.isLoginBack(null, null, null)) {
                        getDd("order", 3)
                    }
                }
            }
            else -> {
                //不是vip
                ll_b_black.visibility = View.VISIBLE//单课程购买
                ll_b_red.visibility = View.VISIBLE//开通vip
                ll_b_black.text = "单课程购买" + UIUtils.formatPrice(shop_price)//单课程购买
                ll_b_black.setOnClickListener {
                    if (MyZYT.isLoginBack(null, null, null)) {
                        // A free course skips the pay dialog and orders directly. For example,
                        // shop_price "0.00" parses to 0f and calls getDd; a null price also counts
                        // as 0f.
                        if ((if (shop_price != null) java.lang.Float.valueOf(shop_price).toFloat() else 0f) == 0f) {
                            getDd("order", 3)
                            return@setOnClickListener
                        }
                        // The pay holder is created once and reused on later clicks; showViewTC
                        // receives the previous payTc.
                        if (payHolder == null) {
                            payHolder = GKKPayHolder(this)
                            payHolder?.setDialog(dialog)
                        }
                        payTc = MyZYT.showViewTC(
                                this,
                                payHolder, payTc
                        )
                        payHolder?.setData(detailInfo)
                    }
                }
                ll_b_red.text = "开通VIP免费看"
                ll_b_red.setOnClickListener {
                    if (MyZYT.isLoginBack(null, null, null)) {
                        // The VIP holder is created lazily and then reused. It is given the
                        // agreement text, or an empty string when detailInfo or xieyi is null.
                        if (openVipHolder == null) {
                            openVipHolder = GKKOpenVipHolder(this, tid!!)
                            openVipHolder?.setDialog(dialog)
                        }
                        openVipHolder?.setData(detailInfo?.xieyi ?: "")
                    }
                }
            }
        }
    }

    /**
     * Both callers pass the tag "order" with is_type 3, so successful replies land in the order
     * branch of on2Success.
     */
    private fun getDd(tag: String, is_type: Int, pay_type: Int = 1) {
        val url = String.format(ConstantsUrl.GKK_DETAIL_PAY, tid, is_type, pay_type)
        getHttp(url, null, tag, this)
    }

    override fun onBackPressed() {
        // Once the course is paid and the player exists, back runs lastTiaoActivity and the
        // player's onBack instead of the default finish.
        val isVideoFull = gkkPlayHolder != null && detailInfo?.is_pay == 1
        if (isVideoFull) {
            lastTiaoActivity()
            gkkPlayHolder?.onBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Puts tid and is_init into a bundle; new_init reads tid back under the same key.
         */
        fun goHere(tid: String?, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            bundle.putString("tid", tid)
            UIUtils.startActivity(GKKTieDetailActivity::class.java, bundle)
        }
    }
}
