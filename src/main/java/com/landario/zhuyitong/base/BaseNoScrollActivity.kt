/*
 * Base screen that subclasses extend to get shared lifecycle handling, cached user and location
 * values, HTTP helpers, pull-to-refresh paging, a night overlay and share-link tagging. onCreate
 * sets up the window manager, loading dialog and preference files, then calls the subclass hooks
 * onCreateVM, new_initView and new_init in that order. Each onResume applies night or day mode and
 * marks the screen as foreground, and onDestroy undoes this, removes the overlay and cancels
 * requests. Refresh state is kept in new_page, new_total and refreshType:
 * onHeaderRefresh/onFooterRefresh set it, and isRe clears it when a request ends. baseBundle holds
 * subclass state and is carried across process recreation by
 * onSaveInstanceState/onRestoreInstanceState.
 */
package com.landario.zhuyitong.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.gu.toolargetool.sizeAsParcel
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.dao.ActivityLifecycleHelper
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.base.newinterface.ShareBeanInterface
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.onDestoryHttp
import com.landario.zhuyitong.view.AppLogView.AppLogHolder
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.umeng.message.PushAgent
import java.util.Date
import org.json.JSONObject

/**
 * 无下拉刷新的
 */
abstract class BaseNoScrollActivity : AppCompatActivity(), BaseNeedInterface, ZytTongJiInterface, BaseDialogShowInterface {

    /**
     * Assigned to this in onCreate, so reading it before onCreate throws because it is lateinit.
     */
    lateinit var mContext: BaseNoScrollActivity


    /**
     * Page-tracking values required by the interfaces. They default to empty strings so subclasses
     * only set the ones they use.
     */
    override var fristPageChineseName = ""
    override var fristPageClassName = ""
    override var fristPageAppId = ""
    override var fristUpPageChineseName = ""
    override var fristUpPageClassName = ""
    override var fristUpPageAppId = ""
    override var pageStoreId = ""
    /**
     * When a subclass sets this during its init hooks, onCreate uses it as the window title, and
     * the request helpers put it at the start of each request title.
     */
    override var pageChineseName = ""
    override var pageAppId = ""
    override var pageUrl = ""
    override var pageDiy = ""
    override var pageFisad = ""
    override var pageFosad = ""
    override var otherArgs: JSONObject? = null

    /**
     * Created in onCreate. It is dismissed when a response reaches is0tiao and again in onDestroy.
     */
    override var dialog: LoadingDialog? = null
    /**
     * The refresh view that the response handler and the refresh callbacks act on. It is separate
     * from the view passed to onHeaderRefresh.
     */
    @JvmField
    var mPullToRefreshView: PullToRefreshView? = null

    /**
     * True only between onResume and onPause.
     */
    override var isShowFront = false

    override var fristFragment: Fragment? = null
    override var isPageLoadIng = false
    override var hasScreenAutoObjCreated = false

    override var hasHaveUpFragmentCreated = false


    /**
     * Filled from the intent extras in onCreate unless setBundle already supplied it. It is saved
     * under the key "baseBundle" and restored from there.
     */
    var baseBundle: Bundle? = null

    /**是否暗色字体*/
    var isDark = false

    // 子类既用属性 isDark，也用 isDark()/setDark()
    @JvmName("isDarkValue")
    fun isDark(): Boolean {
        return isDark
    }

    /**
     * The JVM names are changed because the property isDark already compiles to isDark() and
     * setDark(Boolean).
     */
    @JvmName("setDarkValue")
    fun setDark(isDark: Boolean) {
        this.isDark = isDark
    }

    /**
     * The "login" preference file. Every user getter and setter opens it lazily when it is null,
     * so they work even before onCreate.
     */
    var spf_login: SharedPreferences? = null


    /**
     * The default shared preferences behind saveCache/getCache. It is null until onCreate, so the
     * getters fall back to their default value before then.
     */
    var preferencesBase: SharedPreferences? = null


    /**
     * The system window service, fetched in onCreate. The night overlay is added to it and removed
     * from it.
     */
    var mWindowManager: WindowManager? = null
    private var mNightView: TextView? = null
    /**
     * This is a constant false, so the overlay branch in night() runs on every call.
     */
    val enableShowNight = false
    private var asyncHttpClient: AsyncHttpClient? = null

    /**是否充满窗口*/
    var isFullWindow = false

    // Kotlin 子类调用 setFullWindow(Boolean)；Java 以这个名字调到属性的 setter
    @JvmName("fullWindowValue")
    fun setFullWindow(fullWindow: Boolean) {
        isFullWindow = fullWindow
    }

    // 有的子类写作 fullWindow
    var fullWindow: Boolean
        /**
         * The renamed accessors avoid clashing with setFullWindow and the isFullWindow accessors
         * at the JVM level.
         */
        @JvmName("fullWindowGet") get() = isFullWindow
        @JvmName("fullWindowSet") set(value) {
            isFullWindow = value
        }

    /**是否在全屏播放视频*/
    var isVideo = false

    /**
     * The JVM name avoids a clash with the setter of the isVideo property, which compiles to
     * setVideo(Boolean).
     */
    @JvmName("videoValue")
    fun setVideo(video: Boolean) {
        isVideo = video
    }


    /**
     * Adds province, city and county from the cached location string. Nothing is added when the
     * location is "全国" or does not split into exactly three parts.
     */
    fun getAddressNameParams(requestParams: RequestParams? = null): RequestParams? {
        var requestParams = requestParams
        // Example: "A B C" splits into three parts and adds province=A, city=B, county=C. An empty
        // cache splits into [""], so the input params come back unchanged and may be null.
        val split = getLocation().split(" ")
        if (split[0] == "全国" || split.size!=3){
            return requestParams
        }
        if (requestParams == null) {
            requestParams = RequestParams()
        }
        requestParams.put("province",split[0])
        requestParams.put("city",split[1])
        requestParams.put("county",split[2])
        return  requestParams
    }

    /**
     * Reads latitude and longitude from the "place" preference file, not from the
     * locationLat/locationLng cache. They are sent as latx and laty, and either value is null when
     * it has never been stored.
     */
    fun getAddressLocationParams(requestParams: RequestParams? = null): RequestParams?{
        var  requestParams = requestParams
        val location = getSharedPreferences("place", Activity.MODE_PRIVATE)
        var lat = location.getString("lat", null)//纬度
        var lon = location.getString("lon", null)//经度
        if (requestParams==null){
            requestParams = RequestParams()
        }
        requestParams!!.put("latx",lat)
        requestParams!!.put("laty",lon)
        return  requestParams
    }

    /**
     * Hooks called by onCreate in the order onCreateVM, new_initView, new_init. All three have
     * empty defaults.
     */
    open fun onCreateVM() {}
    protected open fun new_initView() {}
    protected open fun new_init(baseBundle: Bundle?) {}
    override fun getPullImageHeight(): Int {
        return 0
    }

    open fun on2Login(url: String?): Boolean {
        return false
    }

    /** 登录用户的 id；它的 JVM getter 换了名字，因为 Context 有一个隐藏的 getUserId(): Int */
    val userId: String
        @JvmName("getUserIdString") get() = userId_2

    // 状态栏当前是否为深色字（滚动时由 ZYTAppBarScrollingViewBehavior 记录）
    @set:JvmName("setDarkFlag")
    var dark = false

    //当前页面
    var currenFragmentName: String? = null
    //前页面
    var preFragmentName: String? = null
        private set

    //当前页面
    var currenFromFragment: BaseFragment? = null

    @Deprecated("不用了")
    @JvmField
    var is_init = false
    /**
     * The current page for paged lists. A header refresh resets it to 1, and a footer refresh or a
     * read of isLasePage advances it.
     */
    @JvmField
    var new_page = 1     //页数
    /**
     * The total number of pages. isLasePage treats -1 as an unknown total and never reports the
     * last page for it.
     */
    @JvmField
    var new_total = 0  //总页数
    /**
     * Set to "head" or "foot" when a refresh starts, so that isRe knows which completion to call.
     * It is reset to empty afterwards.
     */
    private var refreshType = ""    //刷新类型


    private var noDestoryHttp = false

    private var hasLoadHttp = false

    /**
     * Created on first access. That first access also marks the activity as having used HTTP,
     * which getHasLoadHttp then reports.
     */
    val appHttpHelper: AppHttpHelper by lazy {
        setHasLoadHttp(true)
        AppHttpHelper.getInstance(this)
    }

    // Kotlin 调用方既读 appHttpHelper，也调 getAppHttpHelper()
    @JvmName("appHttpHelperOf")
    fun getAppHttpHelper(): AppHttpHelper = appHttpHelper


    fun setNoDestoryHttp(b: Boolean) {
        noDestoryHttp = b
    }


    fun setPerFragmentName(fromClassName: String?) {
         preFragmentName = fromClassName
    }

    /**
     * Builds the name of the previous screen. If another activity sits below this one, its own
     * current name is used, or its class name when it is not one of these base activities.
     */
    fun getPreFromName(): String {
        // 前页面可能是 activity, 需要直接去 activity 获取
        val upActivity = AppInstance.getCurrentUpActivity(this)
        if (upActivity != null) {
            if (upActivity is BaseNoScrollActivity) {
                return upActivity.getCurrentFromName()
            }else{
                return upActivity!!.javaClass.simpleName
            }
        }
        // Example: with no activity below this one and preFragmentName "ListFragment" set through
        // setPerFragmentName, this returns "DetailActivity.ListFragment".
        return javaClass.simpleName + "." + preFragmentName
    }

    // 子类以 preFromName 读它
    @get:JvmName("preFromNameValue")
    val preFromName: String?
        get() = getPreFromName()

    /**
     * A null fragment name becomes empty, so an activity with no fragment recorded returns its
     * class name followed by a dot, such as "DetailActivity.".
     */
    open fun getCurrentFromName(): String {
        if (currenFragmentName == null) {
            currenFragmentName = ""
        }
        return javaClass.simpleName + "." + currenFragmentName
    }

    /**
     * Returns the service instance fetched in onCreate, so the result is null before onCreate.
     */
    override fun getWindowManager(): WindowManager? {
        return mWindowManager
    }

    /**
     * Every start, including the return to MainActivity from lastTiaoActivity, uses the
     * slide-in-from-right animation.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain)
    }

    /**
     * Checked only on ACTION_DOWN. The keyboard is hidden first, and the event is always passed
     * on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isHideInput(v, ev)) {
                HideSoftInput(v?.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun getBundle(): Bundle? {
        return baseBundle
    }

    /**
     * Night or day mode is applied on every resume, so a change to the global mode takes effect
     * when the user returns to this screen.
     */
    override fun onResume() {
        LogUtils.d("onResume-$this")
        isShowFront = true
        // Cleared so that a later back press can again open the main screen if this is the last
        // activity.
        hasTiaoMain = false
        if (AppInstance.getInstance().isDayOrNight) {
            night()
        } else {
            day()
        }
        // Other code reads AppInstance's foreground activity, so this screen registers itself on
        // resume and clears it on pause.
        AppInstance.setForegroundActivity(this)

        super.onResume()
        AppInstance.getApplication()?.startMsgService()
        if(AppLogHolder.isShow()){
            AppLogHolder.showLog(this)
        }

    }


    /**
     * Clears the foreground registration that onResume made.
     */
    override fun onPause() {
        isShowFront = false
        AppInstance.setForegroundActivity(null)
        super.onPause()
    }

    /**
     * 是否使用过加载http
     */
    fun getHasLoadHttp(): Boolean {
        return hasLoadHttp
    }
    fun setHasLoadHttp(hasLoadHttp : Boolean){
        this.hasLoadHttp = hasLoadHttp
    }

    /**
     * On API 26 a translucent activity with a fixed orientation fails inside super.onCreate, so
     * the orientation is cleared before that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //  android 26 Only fullscreen opaque activities can request orientation
        if (needCheckOrientation()) {
            val result = fixOrientation()
            LogUtils.i("onCreate fixOrientation when Oreo, result = $result")
        }
        super.onCreate(savedInstanceState)
        mContext = this
        mWindowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (AppInstance.getInstance().isAgreeOpen){
            PushAgent.getInstance(this).onAppStart()
        }

        AppInstance.getInstance().addActivity(this)
        AppInstance.setForegroundActivity(this)
        dialog =
            LoadingDialog(this, R.style.LoadingDialog)
        dialog!!.setCanceledOnTouchOutside(false)
        spf_login =
            getSharedPreferences("login", Context.MODE_PRIVATE)

        preferencesBase = PreferenceManager.getDefaultSharedPreferences(this)
        // An earlier setBundle takes priority over the intent extras.
        if (baseBundle ==null){
            baseBundle = intent.extras
        }
        // The hooks run after the dialog and preferences exist, so subclasses can use them there.
        onCreateVM()
        new_initView()
        new_init(baseBundle)

        // The title is set after the hooks, so a pageChineseName that new_init assigns is still
        // applied.
        if (pageChineseName.isNotEmpty()) {
            title = pageChineseName
        }
        setKw()

    }

    /**
     * On API 26 a translucent activity ignores orientation requests entirely, which avoids the
     * same failure onCreate guards against.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (needCheckOrientation()) {
            LogUtils.i("setRequestedOrientation avoid calling setRequestedOrientation when Oreo")
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }


    /**
     * True only on API 26 and only for translucent or floating windows.
     */
    private fun needCheckOrientation(): Boolean {
        val sdkInt = android.os.Build.VERSION.SDK_INT
        return sdkInt == 26 && isTranslucentOrFloating()
    }

    /**
     * Reads the hidden window styleable array and calls ActivityInfo's hidden static
     * isTranslucentOrFloating through reflection. Any reflection failure makes this return false.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                .getField("Window").get(null) as IntArray
            val ta = obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.setAccessible(true)
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.setAccessible(false)
            ta.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isTranslucentOrFloating
    }

    /**
     * Sets the private mActivityInfo's screenOrientation to unspecified through reflection. It
     * returns false if the field cannot be reached.
     */
    private fun fixOrientation(): Boolean {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(this) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * In full-window mode the bar uses the full-screen style, and the isDark flag picks dark or
     * light status bar text. Otherwise the plain compat style is used.
     */
    open fun StatusBarColor(isNight: Boolean) {
        if (isFullWindow) {
            StatusBarSelfUtil.compatFull(isNight, this)
            StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)

        } else {
            StatusBarSelfUtil.compat(isNight, this, isFullWindow)
        }

    }

    /**
     * Covers the screen with a dimming overlay added through the window manager and switches the
     * status bar to night colours.
     */
    fun night() {


        if (!enableShowNight) {
            // The overlay is not focusable and not touchable, so all input still reaches the
            // activity underneath.
            val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT
            )

            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.y = 10
            // The overlay view is built once and reused on later calls.
            if (mNightView == null) {

                mNightView = TextView(this)
                mNightView!!.setBackgroundColor(-0x80000000)
            }
            // Failures are swallowed. Because the recolouring runs first, the status bar still
            // changes even if addView throws.
            try {
                StatusBarColor(isNight = true)
                mWindowManager!!.addView(mNightView, layoutParams)
            } catch (e: Exception) {
            }

        }

    }

    /**
     * Restores day colours and removes the overlay at once. A failure, such as the overlay not
     * being attached, is ignored.
     */
    fun day() {
        try {
            StatusBarColor(isNight = false)
            if (mNightView != null) {
                mWindowManager!!.removeViewImmediate(mNightView)
            }
        } catch (e: Exception) {
        }

    }

    //region  请求统一处理

    @Deprecated("改为 loadhttp_get()")
    override fun getHttp(Url: String?, params: RequestParams?, callback: AsyncHttpInterface?) {
        // Only this overload drops a null URL. The other overloads pass it straight to
        // loadhttp_get.
        if (Url == null) {
            return
        }
        getHttp(Url, params, null, callback)
    }

    @Deprecated("改为 loadhttp_get()")
    override fun getHttp(
        Url: String?,
        params: RequestParams?,
        onOtherTag: String?,
        callback: AsyncHttpInterface?
    ) {
        // All the getHttp/postHttp overloads forward to loadhttp_get/loadhttp_post and build the
        // log title from the page name plus the tag.
        loadhttp_get(
            self = this, title = pageChineseName+" "+ onOtherTag, url = Url, params = params,
            otherTag = onOtherTag, otherObjs = null, mpullTorefresh = null, isOtherParse = false,
            callback = callback
        )
    }

    @Deprecated("改为 loadhttp_get()")
    fun getHttp(
        Url: String?,
        params: RequestParams?,
        onOtherTag: String?,
        pullToRefreshView: View?,
        callback: AsyncHttpInterface?
    ) {
        loadhttp_get(
            self = this, title = pageChineseName+" "+ onOtherTag, url = Url, params = params,
            otherTag = onOtherTag, otherObjs = null, mpullTorefresh = pullToRefreshView, isOtherParse = false,
            callback = callback
        )
    }

    @Deprecated("改为 loadhttp_get()")
    override fun getHttp(
        Url: String?,
        params: RequestParams?,
        tag: String?,
        callback: AsyncHttpInterface?,
        vararg Objs: Any?
    ) {
        loadhttp_get(
            self = this, title = pageChineseName+" "+ tag, url = Url, params = params, otherTag = tag,
            otherObjs = Objs, mpullTorefresh = null, isOtherParse = false, callback = callback
        )
    }

    @Deprecated("改为 loadhttp_post()")
    override fun postHttp(Url: String, params: RequestParams?, callback: AsyncHttpInterface?) {
        // Forwards with a null tag, so the title ends in " null".
        postHttp(Url, params, null, callback)
    }

    @Deprecated("改为 loadhttp_post()")
    fun postHttp(
        Url: String, params: RequestParams?, onOtherTag: String?, callback: AsyncHttpInterface?,
        vararg Objs: Any?
    ) {
        loadhttp_post(
            this, pageChineseName+" "+ onOtherTag, Url, params, onOtherTag,
            Objs, null, false, callback
        )
    }

    @Deprecated("改为 loadhttp_post()")
    override fun postHttp(
        Url: String,
        params: RequestParams?,
        onOtherTag: String?,
        callback: AsyncHttpInterface?
    ) {
        loadhttp_post(
            this, pageChineseName+" "+ onOtherTag, Url, params, onOtherTag,
            null, null, false, callback
        )
    }

    @Deprecated("改为 loadhttp_post()")
    override fun postHttp(
        Url: String,
        params: RequestParams?,
        onOtherTag: String?,
        pullToRefreshView: View?,
        callback: AsyncHttpInterface?
    ) {
        loadhttp_post(
            this, pageChineseName+" "+ onOtherTag, Url, params, onOtherTag,
            null, pullToRefreshView, false, callback
        )
    }

    /**
     * 请求结束后完成当前页面的刷新状态
     */
    inner class MyAsyncHttpResponseHandler(
        view: View?,
        url: String,
        obj: Array<Any>? = null,
        callback: AsyncHttpInterface?,
        isOtherParse: Boolean = false
    ) :
        MAsyncHttpResponseHandler(view, url, obj, callback, isOtherParse) {

        /**
         * Any response that reaches this check first dismisses the loading dialog, then uses the
         * parent class result.
         */
        override fun is0tiao(resobj: JSONObject, onOtherTag: String, Objs: Array<out Any?>?): Boolean {
            if (dialog != null) {
                dialog!!.dismiss()
            }
            return super.is0tiao(resobj, onOtherTag, Objs)
        }

        override fun onToStart() {

        }

        /**
         * Success and failure both end the pull-to-refresh animation, so the list never stays
         * stuck refreshing.
         */
        override fun onToSuccess(title: String, result: String?) {
            isRe(mPullToRefreshView)
        }

        override fun onToFailure(title: String) {
            isRe(mPullToRefreshView)

        }
    }
    //endregion

    @SlDataTrackViewOnClick
    open fun onBack(v: View?) {
        // Records the click for analytics before handling it as an ordinary back press.
        SlDataAutoTrackHelper.trackViewOnClick(v)
        onBackPressed()
    }

    /**
     * Empty hook that onCreate calls last, after the title is set.
     */
    open fun setKw() {

    }

    /**
     * Guards against starting MainActivity twice when both onKeyDown and onBackPressed handle the
     * same back press.
     */
    private var hasTiaoMain = false

    /**
     * 回到首页
     */
    fun lastTiaoActivity() {
        //当不处于主页， 且存在一个界面时打开主界面
        if (!hasTiaoMain && this !is MainActivity && (ActivityLifecycleHelper.getActivitySize() + AppInstance.getActivities().size) <= 1) {
            // Reached only when this is not MainActivity and the two activity registries together
            // hold at most one entry. Going back would otherwise leave the app with no screen, so
            // the main screen is opened first.
            hasTiaoMain = true
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The main-screen check runs before super finishes the activity, and the slide-out animation
     * is applied afterwards.
     */
    override fun onBackPressed() {
        lastTiaoActivity()
        super.onBackPressed()
        overridePendingTransition(0, R.anim.base_slide_right_out)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A back key press also triggers the main-screen check here. The hasTiaoMain flag keeps
        // onBackPressed from repeating it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lastTiaoActivity()
        }
        return super.onKeyDown(keyCode, event)
    }

    // 缓存都集中在此
    /**保存缓存*/
    fun saveCache(name: String?, value: String?) {
        // Requires onCreate to have run, because preferencesBase is asserted non-null. Writes are
        // applied asynchronously.
        val edit = preferencesBase!!.edit()
        edit.putString(name, value)
        edit.apply()
    }

    /**
     * Returns def when preferences are not ready yet or the key is missing. Example:
     * getCache(CACHE_LOCATION) on a fresh install returns "".
     */
    fun getCache(name: String?, def: String = ""): String {
        return preferencesBase?.getString(name, def) ?: def
    }

    fun getCacheInt(name: String?, def: Int = 0): Int {
        return preferencesBase?.getInt(name, def) ?: def
    }

    fun getCacheLong(name: String?, def: Long = 0): Long {
        return preferencesBase?.getLong(name, def) ?: def
    }

    /**清除*/
    fun clearCache() {
        // Wipes the whole default preference file, including the location, lat/lng and temporary
        // values stored through saveCache.
        val edit = preferencesBase!!.edit()
        edit.clear()
        edit.apply()
    }

    /** @desc 用户ID
     */
    override fun getUserId_2(): String {
        // Returns "" when no uid is stored. The userId property reads its value through this
        // method.
        if (spf_login == null) {
            spf_login = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        return spf_login!!.getString("uid", "") ?: ""
    }

    /**
     * Passing null removes the stored uid from the file.
     */
    fun setUserId(userid: String?) {
        if (spf_login == null) {
            spf_login = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        spf_login!!.edit().putString("uid", userid).apply()
    }

    /** @desc 用户密码: not kept on the device, so this is always empty
     */
    val userPwd: String
        get() = getCache(CACHE_USERPWD)

    // Nothing reads the password back, so it is not stored; the null removes one stored before
    fun setUserPwd(userpwd: String?) {
        saveCache(CACHE_USERPWD, null)
    }

    /**
     * Reads "uname" from the login file and returns "" when it is absent.
     */
    override val userName: String
        get() {
            if (spf_login == null) {
                spf_login = getSharedPreferences("login", Context.MODE_PRIVATE)
            }
            return spf_login!!.getString("uname", "") ?: ""
        }

    fun setUserName(username: String?) {
        if (spf_login == null) {
            spf_login = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        spf_login!!.edit().putString("uname", username).apply()
    }

    /**
     * The photo value is stored under "photo". The default is "", and the declared type still
     * allows null.
     */
    fun getUserHead(): String? {
        if (spf_login == null) {
            spf_login = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        return spf_login!!.getString("photo", "")
    }

    // 子类也把 userHead 当属性读
    @get:JvmName("userHeadValue")
    val userHead: String?
        get() = getUserHead()

    fun setUserHead(userhead: String?) {
        if (spf_login == null) {
            spf_login = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        spf_login!!.edit().putString("photo", userhead).apply()
    }

    /**
     * This is the space-separated region string that getAddressNameParams splits.
     */
    override fun getLocation(): String {
        return getCache(CACHE_LOCATION)
    }

    fun setLocation(location: String?) {
        saveCache(CACHE_LOCATION, location)
    }

    fun getLocationSelected(): String {
        return getCache(CACHE_LOCATION_SELECTED)
    }

    fun setLocationSelected(locationSelected: String) {
        saveCache(CACHE_LOCATION_SELECTED, locationSelected)
    }

    /**
     * Latitude and longitude are cached as strings and default to "" when never set.
     */
    override val locationLat: String
        get() = getCache(CACHE_LOCATION_LAT)

    fun setLocationLat(lat: String?) {
        saveCache(CACHE_LOCATION_LAT, lat)
    }

    override val locationLng: String
        get() = getCache(CACHE_LOCATION_LNG)

    fun setLocationLng(lng: String?) {
        saveCache(CACHE_LOCATION_LNG, lng)
    }

    fun getZzId(): String {
        return getCache(CACHE_TEMP_ZZID)
    }

    fun setZzId(zzid: String?) {
        saveCache(CACHE_TEMP_ZZID, zzid)
    }

    fun getBjPhone(): String {
        return getCache(CACHE_TEMP_PHONE)
    }

    fun setBjPhone(phone: String?) {
        saveCache(CACHE_TEMP_PHONE, phone)
    }

    /**
     * [说明] 点击空白处隐藏键盘，点击editText 不处理
     */
    fun isHideInput(v: View?, ev: MotionEvent?): Boolean {
        // Returns true only when the focused view is a focusable EditText and the touch is at
        // least 100 px above its top edge in window coordinates. Touches below the field never
        // hide the keyboard.
        var isInEt = false
        if (v is EditText) {
            if (v.hasFocusable() && ev != null) {
                val l = intArrayOf(0, 0)
                v.getLocationInWindow(l)
                val left = l[0]
                val top = l[1]
                val right = left + v.getHeight()
                val bottom = left + v.getWidth()
                // Example: the field's top is at y=800. A touch at y=650 is not greater than 700,
                // so this returns true and the keyboard hides. A touch at y=750 keeps it open.
                if (ev.y > top - 100) {
                    isInEt = false
                } else {
                    isInEt = true
                }
            }
        }
        return isInEt
    }

    fun HideSoftInput(token: IBinder?) {
        // A null token, meaning no focused view, is a no-op.
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im!!.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * [说明] 下拉刷新
     */
    fun onHeaderRefresh(
        pullToRefreshView: PullToRefreshView?,
        callback: PullToRefreshInterface?
    ) {
        // Does nothing without a view. The work is posted to the view's queue, so it runs after
        // the current touch handling.
        if (pullToRefreshView == null) {
            return
        }
        pullToRefreshView.postDelayed(Runnable {
            refreshType = "head"
            new_page = 1
            // The callback receives the mPullToRefreshView field, not the view passed in.
            callback?.loadRefresh(mPullToRefreshView)
        }, 0)
    }

    fun onHeaderRefresh(
        pullToRefreshView: PullToRefreshView?,
        adapter: DefaultAdapter<*>?,
        callback: DefaultAdapterInterface<*>?
    ) {
        if (pullToRefreshView == null) {
            return
        }
        pullToRefreshView.postDelayed(Runnable {
            refreshType = "head"
            new_page = 1
            // Also resets the adapter's has-more flag, because the list restarts from page 1.
            adapter?.setHasMore(true)
            callback?.loadRefresh(mPullToRefreshView)
        }, 0)
    }

    /**
     * [说明]：上拉加载更多
     */
    fun onFooterRefresh(
        pullToRefreshView: PullToRefreshView?,
        callback: PullToRefreshInterface?
    ) {
        // Loads the next page unless that would go past new_total.
        if (pullToRefreshView == null) {
            return
        }
        pullToRefreshView.postDelayed(Runnable {
            // Example: new_page 3 with new_total 3 becomes 4, which is past the end. It goes back
            // to 3, shows the last-page toast and ends the footer animation without calling the
            // callback.
            new_page++
            if (new_page > new_total) {
                UIUtils.showToastSafe("最后一页了")

                new_page--
                pullToRefreshView.onFooterRefreshComplete()
                return@Runnable
            }
            refreshType = "foot"
            callback?.loadNextPage(pullToRefreshView)
        }, 0)
    }

    /**
     * [说明]：完成刷新
     */
    fun isRe(pullToRefreshView: PullToRefreshView?) {
        // Ends whichever refresh refreshType says is in progress. For a header refresh it first
        // sets a "最近更新" label with the current time.
        if (pullToRefreshView == null) {
            return
        }
        if (refreshType == "head") {
            val label = ("最近更新:" + Date().toLocaleString())
            pullToRefreshView.onHeaderRefreshComplete(label)
            pullToRefreshView.onHeaderRefreshComplete()
        } else if (refreshType == "foot") {
            pullToRefreshView.onFooterRefreshComplete()
        }
        // Reset so that a second completion for the same request does nothing.
        refreshType = ""
    }

    /**
     * Releases global registrations, the overlay, the dialog and pending requests before the
     * platform teardown.
     */
    override fun onDestroy() {
        fristFragment = null
        // The next activity's onResume may already have registered itself, so the foreground is
        // cleared only if it still points here.
        if (AppInstance.getForegroundActivity() == this) {
            AppInstance.setForegroundActivity(null)
        }
        ZYTTongJiHelper.getDefault().onDestoryActivity(this)
        // Removes the night overlay so the window manager does not keep it after this activity is
        // gone.
        day()
        if (dialog != null) {
            dialog!!.dismiss()
        }
        AppInstance.getInstance().removeActivity(this)

        // Cancels or releases HTTP work tied to this activity before super.onDestroy.
        onDestoryHttp(this)
        super.onDestroy()

    }

    /**
     * @return 是否是最后一页
     */
    val isLasePage: Boolean
        get() {
            // Reading this advances new_page unless the page would pass new_total. Example: page 2
            // of 3 moves to 3 and returns false. At page 3 of 3 the page stays 3 and this returns
            // true. With new_total -1 it always advances and returns false.
            new_page++
            if (new_total != -1 && new_page > new_total) {
                new_page--
                return true
            }
            return false
        }

    // 子类既读 isLasePage，也调 isLasePage()
    @JvmName("isLasePageOf")
    fun isLasePage(): Boolean = isLasePage


    /**
     * onRestoreAll and saveAll are empty hooks for subclasses to write into and read from
     * baseBundle.
     */
    override fun onRestoreAll(savedInstanceState: Bundle) {

    }

    override fun saveAll(outState: Bundle) {

    }

    /**
     * Lets the subclass write into baseBundle, stores it in outState, then measures the whole
     * parcel.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (baseBundle != null) {
            saveAll(baseBundle!!)
            outState.putBundle("baseBundle", baseBundle)
        }
        super.onSaveInstanceState(outState)
        try {
            val size = sizeAsParcel(outState)
            // The size is divided by 1000 using integer division. A parcel of 1,000,000 bytes
            // gives 1000 and the state is dropped, while 999,999 bytes gives 999 and the state is
            // kept.
            if (size / 1000 >= 1000) {
                LogUtils.e("onSaveInstanceState sizeAsParcel(outState)/1000>=1000")
                outState.clear()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Restores baseBundle and the shared image-picking state before super, so the subclass hook
     * after super sees them.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        baseBundle = savedInstanceState.getBundle("baseBundle")
        if(baseBundle!=null){
            // Brings back the pending camera image URI and the selected image list into their
            // static holders, if they were saved in the bundle.
            val save_picture_uri = baseBundle!!.getString("save_picture_uri")
            if (!UIUtils.isEmpty(save_picture_uri)) {
                MyUtils.currentImgUri = Uri.parse(save_picture_uri)
            }
            val bitmapList =  baseBundle!!.getParcelableArrayList<ImageItem>("save_picture_bitmap_list")
            if (bitmapList!=null){
                Bimp.tempSelectBitmap = bitmapList
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
        baseBundle?.let {
            this.onRestoreAll(baseBundle!!)
        }
    }

    override fun setBundle(bundle: Bundle) {
        baseBundle = bundle
    }

    fun getZhueShareId(type: String?) {

        // Asks the server for a share id for the given type, using the device's distinct id, then
        // shares with that id attached.
        val url = URLDataNew.SAVE_ZST_SHARE

        val params = RequestParams()
        params.put("distinct_id", MainActivity.getUm_uuid())
        params.put("type", type)
        loadhttp_post(this,"获取分享记录id",url,params,"get_zhue_share_id",null,null,false, object : AsyncHttpInterface{
            override fun on2Failure(onOtherTag: String) {
                UIUtils.showErr()
            }

            override fun on2Start(onOtherTag: String) {
            }

            // The id is read from data.zhue_share_id. If data is missing, null is passed, and the
            // share still opens without the id.
            override fun on2Success(onOtherTag: String, jsonObject: JSONObject, Objs: Array<out Any>?) {
                if (onOtherTag=="get_zhue_share_id"){
                    val data = jsonObject.optJSONObject("data")
                    val zhueShareId = data?.optString("zhue_share_id")
                    doShareById(zhueShareId)
                }
            }

        })
    }

    /**
     * Works only when this activity also implements ShareBeanInterface and has a share bean.
     * Without an id, url and link are left as they are.
     */
    fun doShareById(zhue_share_id:String?) {
        if (this is ShareBeanInterface){
            val shareBean = this.shareBean ?: return
            if (zhue_share_id.isNullOrEmpty()) {
                shareBean.url = (shareBean.url)
            }else{
                // 不能有部分分享没有加上 zhue_share_id
                if (shareBean.url?.contains("?") == true){
                    // Example: "a.html?x=1" becomes "a.html?x=1&zhue_share_id=9", and "a.html"
                    // becomes "a.html?zhue_share_id=9". link is treated the same way.
                    shareBean.url = StringBuilder().append(shareBean.url).append("&zhue_share_id=").append(zhue_share_id).toString()
                }else{
                    shareBean.url = StringBuilder().append(shareBean.url).append("?zhue_share_id=").append(zhue_share_id).toString()
                }
            }
            if (zhue_share_id.isNullOrEmpty()) {
                shareBean.link = (shareBean.link)
            }else{
                // 不能有部分分享没有加上 zhue_share_id
                if (shareBean.link?.contains("?") == true){
                    shareBean.link = StringBuilder().append(shareBean.link).append("&zhue_share_id=").append(zhue_share_id).toString()
                }else{
                    shareBean.link = StringBuilder().append(shareBean.link).append("?zhue_share_id=").append(zhue_share_id).toString()
                }
            }
            // The sharing dialog opens with the updated bean, whether or not an id was added.
            MyZYT.showShareMiniAlone(this@BaseNoScrollActivity, shareBean)//起分享作用
        }
    }

    /**
     * Keys in the default preference file that saveCache and getCache use.
     */
    companion object {

        const val CACHE_TEMP_PHONE = "bj_phone"
        const val CACHE_TEMP_ZZID = "zhizi_id"
        const val CACHE_LOCATION = "location"
        const val CACHE_LOCATION_SELECTED = "locationSelected"
        const val CACHE_LOCATION_LAT = "locationLat"
        const val CACHE_LOCATION_LNG = "locationLng"
        //缓存的地区params
        const val CACHE_LOCATION_SELECTED_ID = "locationid"
        const val CACHE_USERPWD = "userpwd"
    }
}
