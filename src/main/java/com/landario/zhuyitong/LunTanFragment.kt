/*
 * Hosts a single child page, LunTanHomeViewPagerFragment, in R.id.fm_main. It wires the search and
 * post buttons, the bottom add bar and a lazily built bottom popup, and reacts to EventBus events
 * for tab selection, popup toggling, re-login and refresh. loadData sends two GET requests, and
 * on2Success routes each reply by its tag. The "luntan_pz" reply decides between a posting
 * reminder dialog and a two-page NewbieGuide. Either prompt shows only while MainActivity's
 * current tab is INDEX_LUNTAN; otherwise a flag defers it to onResume or onVisible. Event
 * registration starts in initView and ends in onDestroyView.
 */
package com.landario.zhuyitong

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.base.bean.UserInfo
import com.landario.zhuyitong.base.behavior.ZYTHideBottomViewOnScrollBehavior
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.GZPoint
import com.landario.zhuyitong.base.eventbean.LunTanHomeBottomTCBean
import com.landario.zhuyitong.base.eventbean.TabSelect
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.luntan.LuntanSearchActivity
import com.landario.zhuyitong.luntan.bean.RemainBean
import com.landario.zhuyitong.luntan.fragment.LunTanHomeViewPagerFragment
import com.landario.zhuyitong.luntan.holder.LunTanHomeBottomTCHolder
import com.landario.zhuyitong.luntan.holder.LuntanHomeAddHolder
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDay
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseMessageDialog

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 描述：论坛主页
 */
class LunTanFragment : BaseLazyFragment() {
    /**
     * Set in initView and read with !! throughout it, so it is null only before the first inflate.
     */
    private var rootView: View? = null
    /**
     * Created in initView before initAddHolder, which passes it into LuntanHomeAddHolder.
     */
    private var holder: MoreImageLoadingHolder? = null
    private var addHolder: LuntanHomeAddHolder? = null
    private var v_bg: View? = null
    /**
     * Built once on first use by initTcHolder and reused for every later show or dismiss.
     */
    private var tcHolder: LunTanHomeBottomTCHolder? = null

    /**
     * Starts true and is never changed in this class; the base class reads it through isHasLoad.
     */
    private var hasLoad = true
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    /**
     * Acts only when position is 1 and the tag differs from currentChecknum. It selects that page,
     * then re-posts the same event after 100 ms. The repost comes back here, and it is dropped
     * only if changeCheck has set currentChecknum to bean.tag by then.
     */
    fun onEvent(bean: TabSelect) {
        if (bean.position == 1 && bean.tag != currentChecknum) {
            homeViewPagerFragment?.vpHolder?.selectIndex(bean.tag)
            UIUtils.postDelayed(Runnable { EventBus.getDefault().post(bean) }, 100)
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with UIUtils.unregister in onDestroyView, so the onEvent methods receive posts
        // only while the view exists.
        UIUtils.register(this)

        rootView = inflater.inflate(R.layout.fragment_luntan, container, false)
        val statusHeight = UIUtils.getStatusHeight(activity)
        // A non-positive height leaves the layout's own height on the v_status spacer.
        if (statusHeight > 0) {
            rootView!!.findViewById<View>(R.id.v_status).layoutParams.height = statusHeight
        }
        setHideDialog(true)
        rootView!!.findViewById<CardView>(R.id.cv_luntan_search).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            LuntanSearchActivity.goHere()
        }
        rootView!!.findViewById<LinearLayout>(R.id.ib_fatie).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            onFatie()
        }

        v_bg = UIUtils.inflate(R.layout.bg, activity)
        // The remove-then-add keeps v_bg in rl at most once and places it after the existing
        // children.
        if (rootView!!.findViewById<RelativeLayout>(R.id.rl).indexOfChild(v_bg) >= 0)
            rootView!!.findViewById<RelativeLayout>(R.id.rl).removeView(v_bg)
        rootView!!.findViewById<RelativeLayout>(R.id.rl).addView(v_bg)
        holder = MoreImageLoadingHolder(getActivity() as Activity, 3, rootView!!.findViewById<RelativeLayout>(R.id.rl), true)

        // Order matters: showFragment(0) indexes listFragment, which initFragment fills.
        // initAddHolder needs holder from the line above.
        initFragment()
        initAddHolder(rootView!!)
        showFragment(0)

        return rootView!!
    }

    fun onFatie() {
        // VEDIO_POSITION opens the short-video screen with argument 1946; every other page opens
        // the post screen.
        if (currentChecknum == LunTanHomeViewPagerFragment.VEDIO_POSITION) {
            LunTanShortVedioPaiActivity.goHere(1946)
        } else
            LunTanFaTieActivity.goHere()
    }

    /**
     * Set when initShowFaTieTs could not show yet; onResume and onVisible retry while it is true.
     */
    var needShowFaTieTs = false
    private fun initFragment() {
        // Clearing first keeps a re-created view from appending a second child. The list always
        // ends with exactly one entry, at index 0.
        listFragment.clear()
        homeViewPagerFragment = LunTanHomeViewPagerFragment.getInstance()
        listFragment.add(homeViewPagerFragment!!)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Relies on showFragment having set curFragment, since its initial value -1 is not a valid
        // index.
        listFragment[curFragment].onHiddenChanged(hidden)
    }

    /**
     * -1 means no child is shown yet.
     */
    private var curFragment = -1
    private var currentChecknum = 1
    /**
     * Example: the first showFragment(0) sees curFragment -1 and an unadded child, so it skips the
     * hide, adds the child to fm_main and sets curFragment to 0. Another call with 0 returns at
     * once. An already added target is refreshed, the current child is hidden, and the target is
     * shown.
     */
    fun showFragment(position: Int) {
        if (curFragment == position)
            return
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        if (listFragment[position].isAdded) {
            (listFragment[position] as BaseFragment).refreshData()
            transaction.hide(listFragment[curFragment])
            listFragment[curFragment].userVisibleHint = false
            transaction.show(listFragment[position])
            listFragment[position].userVisibleHint = true
            curFragment = position
        } else {
            if (curFragment != -1) {
                transaction.hide(listFragment[curFragment])
                listFragment[curFragment].userVisibleHint = false
            }
            transaction.add(R.id.fm_main, listFragment[position])
            listFragment[position].userVisibleHint = true
            curFragment = position
        }
        // commitAllowingStateLoss lets the transaction commit after state is saved, at the cost of
        // it not being restored.
        transaction.commitAllowingStateLoss()
        view?.findViewById<TextView>(R.id.tv_f)?.visibility = if (currentChecknum == LunTanHomeViewPagerFragment.VEDIO_POSITION) View.GONE else View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_pig_friend_f)?.visibility = if (currentChecknum == LunTanHomeViewPagerFragment.VEDIO_POSITION) View.VISIBLE else View.GONE
        changeCheck(currentChecknum)
    }

    private fun initAddHolder(rootView: View) {
        // The add bar shares this fragment's dialog and the image-loading holder.
        addHolder = LuntanHomeAddHolder(getActivity() as Activity, holder)
        addHolder!!.dialog = dialog
        rootView.findViewById<FrameLayout>(R.id.fl_add).addView(addHolder!!.rootView)
        val lpBehind = rootView.findViewById<FrameLayout>(R.id.fl_add).layoutParams
        // Assumes fl_add sits in a CoordinatorLayout with ZYTHideBottomViewOnScrollBehavior; any
        // other params or behavior fail the casts.
        val behavior = (lpBehind as CoordinatorLayout.LayoutParams).behavior
        (behavior as ZYTHideBottomViewOnScrollBehavior).onChangeStateListener = { i: Int ->
            addHolder?.let {
                // The scroll state is forwarded only while the add bar is shown; state 1 becomes
                // setScroll(true), and any other value becomes false.
                if (it.isShow)
                //隐藏按钮的回调，true：上滑，main最下面的view显示出来，false：向下
                    it.setScroll(i == 1)
            }
        }
    }

    fun onEvent(tcBean: LunTanHomeBottomTCBean) {
        // Ignored unless this fragment is visible, so hidden tabs never open the popup.
        if (!isVisibleState)
            return
        val show = tcBean.isShow
        initTcHolder()
        if (show) {
            tcHolder?.show()
        } else {
            tcHolder?.dismiss()
        }
    }

    private fun initTcHolder() {
        if (tcHolder == null) {
            tcHolder = LunTanHomeBottomTCHolder(getActivity() as Activity)
            tcHolder!!.dialog = dialog
            tcHolder!!.setData("")
        }
    }

    /**
     * VEDIO_POSITION shows tv_pig_friend_f and hides tv_f; any other value does the opposite.
     * Before the view exists, only currentChecknum changes.
     */
    fun changeCheck(checkednum: Int) {
        currentChecknum = checkednum
        view?.findViewById<TextView>(R.id.tv_f)?.visibility = if (currentChecknum == LunTanHomeViewPagerFragment.VEDIO_POSITION) View.GONE else View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_pig_friend_f)?.visibility = if (currentChecknum == LunTanHomeViewPagerFragment.VEDIO_POSITION) View.VISIBLE else View.GONE
    }

    private var homeViewPagerFragment: LunTanHomeViewPagerFragment? = null
    private val listFragment = ArrayList<Fragment>()

    //重新登录了
    private var reLogin = false
    /**
     * On login the cookie is reloaded before loadData, so both requests go out with the new
     * session.
     */
    fun onEvent(dao: LoginDao) {
        appHttpHelper.reLoadCookie()
        loadData()
        reLogin = true
    }

    override fun onResume() {
        super.onResume()
        if (reLogin) {
            reLogin = false
        }
        // Retries any prompt that was deferred while this tab was not current.
        if (needShowGuide) initGuide()
        if (needShowFaTieTs) initShowFaTieTs()
    }

    override fun onVisible() {
        super.onVisible()
        if (needShowGuide) initGuide()
        if (needShowFaTieTs) initShowFaTieTs()
    }

    var needShowGuide = false
    private fun initGuide() {
        try {
            // Shows only when the host is MainActivity and INDEX_LUNTAN is current; otherwise it
            // sets needShowGuide so onResume or onVisible retries.
            if (UIUtils.getActivity() is MainActivity && MainActivity.mainActivity?.currentTsSelect == MainActivity.INDEX_LUNTAN) {
                needShowGuide = false
                // Stores now plus 30 days as xrftTsTime. Example: shown at time T, the config
                // reply cannot reopen the guide until after T + getDay(30).
                MainActivity.mainActivity?.spfCount?.edit()?.putLong("xrftTsTime", System.currentTimeMillis() + getDay(30))?.apply()
                val max_credit = MainActivity.mainActivity?.getCache("max_credit")
                val page0 = initGuidePage0(max_credit)
                val page1 = initGuidePage1(max_credit)
                // alwaysShow(true) shows both pages in order each time this runs; the 30-day
                // spacing comes from xrftTsTime.
                NewbieGuide.with(this)
                    .setLabel("app_luntan_ydft")
                    .alwaysShow(true)
                    .addGuidePage(page0)
                    .addGuidePage(page1)
                    .setOnGuideChangedListener(object : OnGuideChangedListener {
                        override fun onShowed(controller: Controller?) {

                        }

                        override fun onRemoved(controller: Controller?) {
                            onGuideRemoveNext()
                        }

                    })
                    .show()
            } else {
                needShowGuide = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initShowFaTieTs() {
        try {
            if (UIUtils.getActivity() is MainActivity && MainActivity.mainActivity?.currentTsSelect == MainActivity.INDEX_LUNTAN) {
                needShowFaTieTs = false
                // Only the second button ("以后再说") writes lrftTsTime as now plus 7 days; the first
                // only tracks the tap and opens the post screen.
                MyZYT.showTC(activity, {
                    ZYTTongJiHelper.getDefault().trackKwNew("长时间未发帖弹窗提醒", "去发帖", 2)
                    LunTanFaTieActivity.goHere()
                }, "好久没有发主题帖您的粉丝已经等不急了！", "去发帖", BaseMessageDialog.ORANGE, {
                    ZYTTongJiHelper.getDefault().trackKwNew("长时间未发帖弹窗提醒", "以后再说", 1)
                    MainActivity.mainActivity?.spfCount?.edit()?.putLong("lrftTsTime", System.currentTimeMillis() + getDay(7))?.apply()
                }, "以后再说")
            } else {
                needShowFaTieTs = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initGuidePage0(max_credit: String?): GuidePage {
        val page = GuidePage.newInstance()
        val roundRadius = getDp(3)
        // The hint uses the up-right layout; its margins are pulled in by 62 dp on the right and
        // 34 dp on top.
        val relativeGuide: RelativeGuide = object : RelativeGuide(R.layout.guide_next_js_up_right, 3) {
            override fun offsetMargin(marginInfo: MarginInfo?, viewGroup: ViewGroup?, view: View?) {
                marginInfo?.let { info ->
                    info.rightMargin -= getDp(62)
                }
                marginInfo!!.topMargin -= getDp(34)
            }

            override fun onLayoutInflated(view: View?, controller: Controller?) {
                // max_credit comes from the MainActivity cache and may be null.
                view?.findViewById<TextView>(R.id.tv_zb_jl)?.text = max_credit
            }
        }
        // Needs initAddHolder to have run, because rl_add is looked up inside the add bar's root
        // view.
        val rootView = addHolder?.rootView
        page
            .addHighLight(rootView!!.findViewById<RelativeLayout>(R.id.rl_add), HighLight.Shape.ROUND_RECTANGLE, getDp(10), roundRadius, relativeGuide)
            .setBackgroundColor(UIUtils.getColor(R.color.ts_trans)) // 设置背景色
            .setLayoutRes(R.layout.guide_tiao)
            .setOnLayoutInflatedListener { view, controller ->
                val tv_tiao: TextView = view.findViewById(R.id.tv_tiao)
                // Removing the controller ends the guide, which calls onRemoved and then
                // onGuideRemoveNext.
                tv_tiao.setOnClickListener {
                    controller!!.remove()
                }
            }
        return page
    }

    private fun initGuidePage1(max_credit: String?): GuidePage {
        val page = GuidePage.newInstance()
        // The second page shows the signed-in user's photo and name from MyZYT, and its tv_ok
        // button removes the guide.
        page.setLayoutRes(R.layout.guide_luntan_home_bottom_tc).setBackgroundColor(UIUtils.getColor(R.color.ts_trans)) // 设置背景色
            .setOnLayoutInflatedListener { view, controller ->
                view.findViewById<TextView>(R.id.tv_zb_jl).text = max_credit
                val tvTag = view.findViewById<TextView>(R.id.tv_user_name)
                val ivHp = view.findViewById<NiceImageView>(R.id.iv_photo)
                val userInfo: UserInfo = MyZYT.getUserInfo()
                activity.loadImage(userInfo.userPhoto, ivHp, CenterCrop())
                tvTag.text = MyZYT.getUserName()
                view?.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
                    controller.remove()
                }
            }
        return page
    }

    private fun onGuideRemoveNext() {

    }

    override fun initData() {

    }

    /**
     * Both requests are sent only when MyZYT.isLoginDoNull() is true. Their tags "gzpoint" and
     * "luntan_pz" are the keys on2Success dispatches on.
     */
    override fun loadData() {
        if (MyZYT.isLoginDoNull()) {
            loadRemain()
            //配置
            loadhttp_get("论坛功能配置", ConstantsUrl.LUNTAN_PZ, null, "luntan_pz")
        }
    }

    fun loadRemain() {
        if (MyZYT.isLoginDoNull()) {
            //是否关注过
            loadhttp_get("关注红点", ConstantsUrl.LUNTAN_GZ_POINT, null, "gzpoint")
            if (addHolder != null) {
                // The add bar's sign-in state is true only when MainActivity.isSign() returns 1.
                addHolder!!.setQd(MainActivity.isSign() == 1)
            }
        }
    }

    fun onEvent(b: RemainBean) {
        loadRemain()
    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "gzpoint") {
            // Only the string "1" posts GZPoint(true); any other value, including a missing field,
            // posts false.
            val data = jsonObject.optString("data")
            EventBus.getDefault().post(GZPoint(data == "1"))
        } else if (url == "luntan_pz") {
            val pz = GsonUtils.fromJson(jsonObject.optJSONObject("data"), LunTanPz::class.java)
            if (pz != null) {
                // max_credit is cached before either prompt runs, because the guide pages read it
                // back through getCache.
                MainActivity.mainActivity?.saveCache("max_credit", pz.max_credit)
                //发帖提醒
                val lastTime = if (pz.thread_last_time != null) TimeUtil.changeJavaData(pz.thread_last_time!!) else 0L
                val lrftTsTime = MainActivity.mainActivity?.spfCount?.getLong("lrftTsTime", 0) ?: 0L
                // Example: lrftTsTime 0 and a last post 40 days ago show the reminder. Otherwise
                // the guide opens only when is_open_new is 1 and xrftTsTime has passed, so one
                // reply triggers at most one prompt.
                if (lrftTsTime < System.currentTimeMillis() && lastTime > 0 && System.currentTimeMillis() - lastTime > getDay(30)) {
                    //技巧发帖弹窗
                    initShowFaTieTs()
                } else {
                    //新功能引导弹窗
                    val xrftTsTime = MainActivity.mainActivity?.spfCount?.getLong("xrftTsTime", 0) ?: 0L
                    val isNew = pz.is_open_new
                    if (isNew != null && isNew == 1 && xrftTsTime < System.currentTimeMillis()) {
                        initGuide()
                    }
                }
            }
        }
    }

    /**
     * Releases the add bar and stops event delivery, matching the setup in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (addHolder != null) {
            addHolder!!.onDestroy()
        }
        UIUtils.unregister(this)
    }

    /**
     * Registers tracking properties for the search box and the post button, at positions 2 and 3.
     */
    override fun setKw(view: View?) {
        super.setKw(view)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view?.findViewById<CardView>(R.id.cv_luntan_search), "顶部导航栏", "搜索框", 2)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view?.findViewById<LinearLayout>(R.id.ib_fatie), "顶部导航栏", "发帖", 3)
    }
}
