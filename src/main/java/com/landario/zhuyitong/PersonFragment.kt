/*
 * Drives the personal-center tab. It shows either a logged-out header or a logged-in person
 * header, depending on the user name kept on MainActivity, and it also shows a forum tutorial row
 * and handles logout. initView inflates the layout, attaches both header holders and wires the
 * click listeners. loadData, onResume and LoginDao events compare the current name with the cached
 * `name` field and call chageType, which toggles the headers and the share icon. Network replies
 * come back in on2Success keyed by request tag, and logout wipes cookies, caches and preferences
 * before restarting through InitActivity.
 */
package com.landario.zhuyitong

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.renromex.lib.extensions.loadImage
import com.freddy.silhouette.widget.layout.SleRelativeLayout
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.eventbean.DisMissDialogBean
import com.landario.zhuyitong.base.eventbean.RefreshHeaderImage
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.home.LoginTXActivity
import com.landario.zhuyitong.person.ContackUsActivity
import com.landario.zhuyitong.person.PullNewUserActivity
import com.landario.zhuyitong.person.SystemSettingMsgActivity
import com.landario.zhuyitong.person.holder.PersonWsdaHolder
import com.landario.zhuyitong.person.holder.TabDHeadLoginHolder
import com.landario.zhuyitong.person.holder.TabDHeadPersonHolder
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.data.CartCount

import io.rong.eventbus.EventBus

import org.json.JSONObject

//我的中心
class PersonFragment : BaseLazyFragment(), OkDialogSubmitInterface, View.OnClickListener,
    PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface,
    ValueCallback<Boolean> {
    /**
     * Inflated layout kept by the fragment; lookups use `view ?: rootView` because
     * Fragment.getView is null until onCreateView has returned.
     */
    private var rootView: View? = null
    /**
     * Both holders are created in initWidget, so they stay null until initView runs; that is why
     * callers use `?.`.
     */
    private var loginHolder: TabDHeadLoginHolder? = null
    private var personHolder: TabDHeadPersonHolder? = null
    /** 完善档案弹窗；地区、养猪类型、头像的选择结果由 MainActivity 交回 */
    var wsdaHolder: PersonWsdaHolder? = null
    /**
     * Created together with wsdaHolder on the first rl_wsda click; a "submit_wsda" reply dismisses
     * it.
     */
    private var wsdaDialog: BaseViewDialog? = null
    /**
     * Set by chageType: true when the rendered name is non-empty, false otherwise.
     */
    var isLogin = false

    /**
     * The Boolean is ignored; any callback restarts the app the same way logout does.
     */
    override fun onReceiveValue(value: Boolean) {
        goInitActivity()
    }

    /**
     * Finishing the host after starting InitActivity leaves no old screen behind on the back
     * stack.
     */
    private fun goInitActivity() {
        InitActivity.goHere(activity)
        activity?.finish()
    }

    override var pageChineseName: String = "我的中心"

    override var pageAppId: String = "comment"

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        loadData()
    }

    /**
     * Replies are routed by the tag given when the request was made; of these tags, this fragment
     * only issues "jc", from loadData.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if ("check_password" == url) {
            val `is`: String = jsonObject.optString("data")
            // Clearing `name` and MainActivity's uName/uId makes the next onResume see an empty
            // name and render the logged-out header.
            if ("1" == `is`) {
                LoginTXActivity.goHere()
                name = ""
                MainActivity.mainActivity?.uName = (""
                )
                MainActivity.mainActivity?.uId = ("")
            }
        } else if ("submit_wsda" == url) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            wsdaDialog?.ad?.dismiss()
        } else if ("jc" == url) {
            // The tutorial row is shown only when "data" exists and has a non-empty "url";
            // otherwise it is hidden.
            val jcData = jsonObject.optJSONObject("data")
            if (jcData != null && !UIUtils.isEmpty(jcData.optString("url"))) {
                rootView!!.findViewById<RelativeLayout>(R.id.ltjc)!!.visibility = View.VISIBLE
                rootView!!.findViewById<TextView>(R.id.tv_ltjc).text = jcData.optString("name")
                // The listener captures this reply's jcData, so each refresh replaces the target
                // URL.
                rootView!!.findViewById<RelativeLayout>(R.id.ltjc)
                    .setOnClickListener {
                        MyZYT.goWeb(
                            activity, jcData.optString("url"),
                            null, false
                        )
                    }
            } else {
                rootView!!.findViewById<RelativeLayout>(R.id.ltjc)!!.visibility = View.GONE
            }
        }
    }

    override fun on2Start(url: String) {}

    override fun on2Failure(url: String) {}

    override fun initData() {}

    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        obj_arr: Array<out Any>?
    ): Boolean {
        // Any reply whose message contains "登录" triggers MyZYT.on2Login, and the method returns
        // true; every other reply returns false.
        val s: String = jsonObject.optString("message")
        if (s.contains("登录")) {
            MyZYT.on2Login(null)
            return true
        }
        return false
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    //退出登录
    fun loginOut() {
        // Logout order: support session, HTTP cookie store, user info, login prefs, caches, prefs
        // files, web cookies, cart count, and last the restart, because goInitActivity finishes
        // the activity.
        ZhiChiHelper.loginOut()
        //清除cookie
        val myCookieStore =
            appHttpHelper!!.getDefaultHttpClient().getPersistentCookieStore()
        myCookieStore?.clear()
        UserInfoHelp.loginOut()
        // The cleared store is set back on the client; the `!!` here throws if
        // getPersistentCookieStore returned null, even though the clear above tolerated null.
        appHttpHelper!!.getDefaultHttpClient().setCookieStore(myCookieStore!!)
        // Throws if MainActivity.mainActivity is null or has no spf_login.
        val spf_login = MainActivity.mainActivity!!.spf_login!!
        spf_login.edit().clear().apply()
        MainActivity.hasUpdataDevice = false
        // 清空ACache里面的内容
        val mCache = ACache.get(UIUtils.getContext())
        mCache.clear()
        // 清空信息
        val sp_cache = requireActivity().getSharedPreferences("cache", 0)
        val sp_cacheA = requireActivity().getSharedPreferences("cacheA", 0)
        val sp_bj = requireActivity().getSharedPreferences("bj", 0)
        val sp_upbj = requireActivity().getSharedPreferences("upbj", 0)
        val sp_init = requireActivity().getSharedPreferences("init", 0)
        // Only the two timestamps are reset to 0 here; the rest of spfCount is kept.
        MainActivity.mainActivity?.spfCount?.edit()?.apply {
            putLong("xrftTsTime", 0L)
            putLong("lrftTsTime", 0L)
            apply()
        }
        val sp_favours = requireActivity().getSharedPreferences("sp_favours", 0)
        val editor_cache = sp_cache.edit()
        val editor_cacheA = sp_cacheA.edit()
        val editor_bj = sp_bj.edit()
        val editor_upbj = sp_upbj.edit()
        val editor_init = sp_init.edit()
        val editor_favours = sp_favours.edit()
        // Each editor is cleared and then applied; apply writes asynchronously, so the files may
        // still be on disk briefly after this returns.
        editor_cache.clear()
        editor_cacheA.clear()
        editor_bj.clear()
        editor_upbj.clear()
        editor_init.clear()
        editor_favours.clear()
        editor_cache.apply()
        editor_cacheA.apply()
        editor_bj.apply()
        editor_upbj.apply()
        editor_init.apply()
        editor_favours.apply()
        clearWebCookies()
        CartCount.getInstance().cart_count = ("0")
        goInitActivity()
    }

    /**
     * Reached from the confirm dialog opened by the myContentLayout click; the message is ignored.
     */
    override fun okDialogSubmit(message: String) {
        loginOut()
    }

    fun clearWebCookies() {
        // Combines the older CookieSyncManager and session-cookie calls with removeAllCookies and
        // flush, so web cookies are removed under both the older and newer CookieManager APIs.
        CookieSyncManager.createInstance(UIUtils.getContext())
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // clear all cookie
        cookieManager.removeSessionCookie()
        cookieManager.removeSessionCookies(null)
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }


    override fun onHeaderRefresh(view: PullToRefreshView) {
        // BaseFragment 的 onHeaderRefresh(view, handler) 以这个 fragment 作为处理类来刷新。
        onHeaderRefresh(view, this)
    }

    override fun onClick(v: View) {
        // One Intent is reused; only the branches that start an activity set its class.
        val intent: Intent = Intent()
        when (v.id) {
            R.id.systemLayout -> {
                intent.setClass(activity, SystemSettingMsgActivity::class.java)
                startActivity(intent)
            }
            R.id.lxwo -> {
                intent.setClass(activity, ContackUsActivity::class.java)
                startActivity(intent)
            }
            R.id.myContentLayout -> {
                // Registers this fragment as the submit handler, so confirming leads to
                // okDialogSubmit and then loginOut.
                BaseMessageDialog(this.requireActivity())
                    .setOnDialogSubmit(this)
                    .setMessage("确认退出吗？")
            }
            R.id.suggestLayout ->
                MyZYT.goAllLunTanPlate("98", null, "产品建议")

            R.id.iv_wsda -> {
                PullNewUserActivity.goHere()
            }
            // The first click only builds the holder and the dialog, with no show call here; later
            // clicks show the kept dialog.
            R.id.rl_wsda -> if (wsdaHolder == null) {
                wsdaHolder = PersonWsdaHolder(this)
                wsdaDialog = BaseViewDialog(requireActivity(), wsdaHolder!!.rootView)
            } else {
                wsdaDialog?.show()
            }

        }
    }

    /**
     * The event bus picks among the onEvent overloads by parameter type.
     */
    fun onEvent(refreshHeaderImage: RefreshHeaderImage) {
        personHolder?.onRefreshImg()
    }


    /**
     * Refreshes the header only when the logged-in name differs from `name`. Example: `name` ""
     * and userName "abc" renders the person header and sets `name` to "abc"; a second LoginDao
     * with "abc" changes nothing, and its easypassword check is skipped.
     */
    fun onEvent(dao: LoginDao) {

        // Cookies are reloaded before anything else so that requests after login carry the new
        // session.
        appHttpHelper.reLoadCookie()
        LogUtils.d("PersonFragment--------LoginDao")
        val easypassword = dao.easypassword
        MainActivity.mainActivity?.uName = MainActivity.mainActivity!!.userName
        MainActivity.mainActivity?.uId = MainActivity.mainActivity!!.userId_2
        if (MainActivity.mainActivity?.uName != name) {
            chageType(MainActivity.mainActivity?.uName!!, view ?: rootView)
            name = MainActivity.mainActivity?.uName!!


            if (!UIUtils.isEmpty(easypassword)) {
                // When easypassword is "1", the user is sent to LoginTXActivity and both names are
                // cleared, so the next comparison re-renders the header.
                if ("1" == easypassword) {
                    LoginTXActivity.goHere()
                    MainActivity.mainActivity?.uName = ""
                    name = ""
                }
            }
        }
    }

    fun onEvent(dao: DisMissDialogBean) {
        if (dialog != null) {
            // The base dialog is dismissed only when isDismiss is 0; other values leave it open.
            if (0 == dao.isDismiss) {
                dialog?.dismiss()
            }
        }
    }


    /**
     * Last name rendered by chageType; empty means the logged-out header is showing.
     */
    private var name: String = ""
    /**
     * Also reached from pull-to-refresh through loadRefresh; it re-renders from uName and requests
     * the tutorial row with tag "jc".
     */
    override fun loadData() {
        name = MainActivity.mainActivity?.uName ?: ""
        chageType(name, view ?: rootView)
        loadhttp_get("论坛教程", ConstantsUrl.LUNTAN_JC, null, "jc")
    }

    override fun setKw(v: View?) {
        super.setKw(v)
        val helper = ZYTTongJiHelper.getDefault()
        // `v!!` throws if no view is passed; all six ids must exist in the passed layout.
        helper.setClickViewPropertiesKw(v!!.findViewById<RelativeLayout>(R.id.suggestLayout), "产品建议")
        helper.setClickViewPropertiesKw(v.findViewById<RelativeLayout>(R.id.systemLayout), "功能设置")
        helper.setClickViewPropertiesKw(v.findViewById<RelativeLayout>(R.id.lxwo), "联系我们")
        helper.setClickViewPropertiesKw(v.findViewById<RelativeLayout>(R.id.ltjc), "论坛教程")
        helper.setClickViewPropertiesKw(v.findViewById<SleRelativeLayout>(R.id.myContentLayout), "退出我的账号")

        helper.setClickViewPropertiesKw(v.findViewById<ImageView>(R.id.iv_wsda), "分享", "悬浮按钮", 1)
    }

    private fun chageType(name: String, view: View?) {
        if (view == null) return
        LogUtils.d("PersonFragment--------chageType=" + name + "," + view)

        // An empty name shows the login header and hides the logout row; a non-empty one shows the
        // person header, refreshes it and shows the logout row.
        if ("" == name) {
            view.findViewById<FrameLayout>(R.id.fl_login).visibility = View.VISIBLE
            view.findViewById<FrameLayout>(R.id.fl_person).visibility = View.GONE
            view.findViewById<SleRelativeLayout>(R.id.myContentLayout).visibility =
                View.GONE
            isLogin = false
        } else {
            view.findViewById<FrameLayout>(R.id.fl_login).visibility = View.GONE
            view.findViewById<FrameLayout>(R.id.fl_person).visibility = View.VISIBLE
            personHolder?.setData("")
            view.findViewById<SleRelativeLayout>(R.id.myContentLayout).visibility =
                View.VISIBLE
            isLogin = true
        }

        // Runs in both branches because the icon's visibility also depends on login state.
        setShareIcon()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the static reference so the `!!` below does not hit a stale or null activity;
        // it still throws if the host is not a MainActivity and no earlier instance was stored.
        if (activity is MainActivity) {
            MainActivity.mainActivity = activity as MainActivity
        }
        MainActivity.mainActivity?.uName = MainActivity.mainActivity!!.userName
        LogUtils.d("PersonFragment--------onResume," + MainActivity.mainActivity?.uName)

        // only refresh the header when the user name changed or is empty
        if (!(MainActivity.mainActivity?.uName == name && !MainActivity.mainActivity?.uName.isNullOrEmpty())) {
            chageType(MainActivity.mainActivity?.uName ?: "", view ?: rootView)
            name = MainActivity.mainActivity?.uName ?: ""
        }
        personHolder?.onResume()
    }

    override fun onVisible() {
        super.onVisible()
        LogUtils.d("PersonFragment--------onVisible")

        personHolder?.onVisible()
    }

    /**
     * Never changed in this class, so isHasLoad always returns true.
     */
    private var hasLoad = true

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with UIUtils.unregister in onDestroyView.
        UIUtils.register(this) //eventbus
        rootView = inflater.inflate(R.layout.fragment_person, container, false)

        mPullToRefreshView = rootView!!
            .findViewById(R.id.main_pull_refresh_view)
        // No footer, so this view only refreshes from the header; loadNextPage is empty.
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setHeadBgColorAndTextColor(
            UIUtils.getDrawable(R.drawable.gradient_red_1),
            UIUtils.getColor(R.color.text_color_5)
        )
        hideDialog = true
        // The holders must be attached before chageType can call personHolder.setData.
        initWidget(rootView!!)

        rootView!!.findViewById<RelativeLayout>(R.id.systemLayout)
            .setOnClickListener(this)
        rootView!!.findViewById<RelativeLayout>(R.id.suggestLayout)
            .setOnClickListener(this)
        rootView!!.findViewById<SleRelativeLayout>(R.id.myContentLayout)
            .setOnClickListener(this)
        rootView!!.findViewById<RelativeLayout>(R.id.lxwo)
            .setOnClickListener(this)
        rootView!!.findViewById<RelativeLayout>(R.id.rl_wsda)
            .setOnClickListener(this)
        rootView!!.findViewById<ImageView>(R.id.iv_wsda)
            .setOnClickListener(this)
        return rootView!!
    }

    /**
     * The icon is shown only when it is non-empty and MyZYT.isLoginDoNull() is true; otherwise it
     * is hidden. It defaults to MainActivity.pull_share_icon.
     */
    fun setShareIcon(shareIcon: String? = MainActivity.pull_share_icon) {
        logD("setShareIcon: $shareIcon,$name,$rootView,$view,${rootView?.findViewById<ImageView>(R.id.iv_wsda)}")
        if (!UIUtils.isEmpty(shareIcon) && MyZYT.isLoginDoNull()) {
            (view ?: rootView)?.findViewById<ImageView>(R.id.iv_wsda)?.visibility = View.VISIBLE
            // Returns early if the layout has no iv_wsda, so loadImage never gets a null target.
            val shareView = (view ?: rootView)?.findViewById<ImageView>(R.id.iv_wsda) ?: return
            loadImage(shareIcon, shareView)
        } else {
            (view ?: rootView)?.findViewById<ImageView>(R.id.iv_wsda)?.visibility = View.GONE
        }
    }

    private fun initWidget(rootView: View) {
        loginHolder = TabDHeadLoginHolder()
        // The holder is given the base dialog before its view is added to fl_login.
        loginHolder!!.dialog = dialog
        rootView.findViewById<FrameLayout>(R.id.fl_login)
            .addView(loginHolder!!.rootView)

        personHolder = TabDHeadPersonHolder(this)
        rootView.findViewById<FrameLayout>(R.id.fl_person)
            .addView(personHolder!!.rootView)
    }

    //取消订阅者
    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
    }

    /**
     * Returns null until initView has set rootView.
     */
    fun getScView(): NestedScrollView? {
        return rootView?.findViewById<NestedScrollView>(R.id.sc)
    }

    override fun onDestroy() {
        // Also unregisters through EventBus directly, on top of UIUtils.unregister in
        // onDestroyView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
