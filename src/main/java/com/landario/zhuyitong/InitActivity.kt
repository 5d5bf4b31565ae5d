/*
 * Runs the launch screen: it waits for privacy agreement, fetches remote configuration and
 * permissions, then sends a first launch to GuideActivity and later launches through a house
 * splash ad or a mediation splash ad before MainActivity. Network replies arrive through the
 * AsyncHttpInterface callbacks, keyed by tags such as "luntan_et_pz", "guanggao" and "lm_ad_pz",
 * and every outcome of a reply picks the next step. Timers, SDK listeners and lifecycle callbacks
 * share flags such as shouldGoMain and isLoadSuccess. toMainActivity acts only while this activity
 * is current, so repeated triggers end in one transition.
 */
package com.landario.zhuyitong

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.freddy.silhouette.widget.layout.SleLinearLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.UMGetDeviceTokenSuccess
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.cons.isEnablePush
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.home.GuideActivity
import com.landario.zhuyitong.home.bean.AppYsTsHolder
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.BaiduActionHelp
import com.landario.zhuyitong.util.FileTools
import com.landario.zhuyitong.util.HttpUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.util.logE
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.mob.MobSDK
import com.sobot.chat.notchlib.NotchScreenManager

import org.json.JSONObject

/**
 * Implements AsyncHttpInterface itself, so each request started here with asyncHttpInterface =
 * this reports back into on2Success, on2Failure, onFileErrToDo or is0tiao with its tag string.
 */
open class InitActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    override var pageChineseName: String = "启动页"
    override var pageAppId: String = "start"

    /**
     * Holds the "count" preferences file, which stores the launch counter, the clear_time stamp
     * and change_version. It is created lazily at each use because the agreement callback,
     * initPermissions and toMainActivity can each be the first to need it.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Launch counter read in initPermissions: 0 means the first launch and sends the user to
     * GuideActivity; any other value loads the splash ad. It is incremented and saved on each move
     * to the next page.
     */
    private var count: Int = 0

    // 是否跳转到下一个页面
    internal var shouldGoMain = true

    /**
     * Last cache-clear time in epoch milliseconds, read from preferences on a pool thread in
     * clearAppCache; 0 means none is stored yet.
     */
    private var clear_time: Long = 0
    private var sp: SharedPreferences? = null

    /**
     * Decided in clearAppCache: true only when a stored clear_time is more than
     * CLEAR_TIME_INTERVAL older than currentTimeMillis.
     */
    private var isClearTime: Boolean = false

    /**
     * Start time of doInitNext. setData measures the minimum splash wait from it, and
     * clearAppCache stores or compares it as the clear time.
     */
    private var currentTimeMillis: Long = 0

    /**
     * Asks NotchScreenManager to let this window draw into the display cutout; it runs before
     * setContentView in new_initView.
     */
    private fun setFullWindowSetting() {
        NotchScreenManager.getInstance().setDisplayInNotch(this)
    }

    public override fun StatusBarColor(isNight: Boolean) {
        StatusBarSelfUtil.compatFull(isNight, this)
    }


    /**
     * Entry point for the view: sets the layout, registers with UIUtils (unregistered in
     * onDestroy) and starts the agreement check.
     */
    override fun new_initView() {
        setFullWindowSetting()
        this.setContentView(R.layout.activity_init)
        UIUtils.register(this)
        // A launcher MAIN intent arriving while the task already has activities below this one
        // means the app is already running. Finishing here returns the user to that task instead
        // of restarting the launch flow.
        if (!this.isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }

        initYsTs()

    }

    /**
     * Shows the AppYsTsHolder dialog with the tips page under AppHttpHelper.bbs while isAgreeOpen
     * is false. Its callback, presumably run on acceptance, stores change_version = 2 and
     * continues to loadAppPz. Once agreed, the dialog is skipped.
     */
    private fun initYsTs() {
        if (!AppInstance.getInstance().isAgreeOpen) {
            var holder = AppYsTsHolder(this) {
                if (preferences == null) {
                    preferences = getSharedPreferences("count", MODE_PRIVATE)
                }
                preferences!!.edit().putInt("change_version", 2).apply()
                loadAppPz()
            }
            holder.setData(AppHttpHelper.bbs + "/source/plugin/zywx/rpc/template/tips.htm")
            holder.show()
        } else {
            loadAppPz()
        }
    }


    /**
     * 获取app配置
     */
    private fun loadAppPz() {
        // The "luntan_et_pz" reply drives the rest of startup. Every outcome (success, failure,
        // error or is0tiao) calls initPermissions, so the flow goes on even when this request
        // fails.
        loadhttp_get("app配置", ConstantsUrl.LUNTAN_ET_PZ, null, "luntan_et_pz", asyncHttpInterface = this)

        // The mediation-ad config ("lm_ad_pz") is fetched only under this check. When it is not
        // fetched, open_lm stays 0 and loadLmAd goes straight to MainActivity.
        if (MyZYT.isLoginDoNull()) {
            loadhttp_get("论坛友盟配置", ConstantsUrl.LUNTAN_LM_AD_PZ, null, "lm_ad_pz", asyncHttpInterface = this)
            loadhttp_get("猜你喜欢商品初始化", URLDataNew.CNXH_INIT, null, "cnxh_init", asyncHttpInterface = null)
        }
        ZYTTongJiHelper.getDefault().initPz()
    }

    /**
     * Reads the launch counter before doInitNext runs, because toMainData branches on count.
     * Permission handling goes through BaiduActionHelp, which calls doInitNext from its callback.
     */
    private fun initPermissions() {
        if (preferences == null) {
            preferences = getSharedPreferences("count", MODE_PRIVATE)
        }
        count = preferences!!.getInt("count", 0)
        BaiduActionHelp.requestPermission(mContext as Activity) { doInitNext() }
    }

    /**
     * Hides the cancel button and the mediation-ad container, then starts SDK and app
     * initialisation and the guide-or-ad decision. The outer finally runs even if the inner steps
     * throw.
     */
    private fun doInitNext() {
        try {
            try {
                currentTimeMillis = System.currentTimeMillis()
                val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
                tv_cancel.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_lmad).visibility = View.GONE

                initAppData()

                toMainData()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } finally { // 预防各种意外情况导致不能打开首页
            // Fallback after 7000 ms: unless a guide start, ad display or page move has set
            // isLoadSuccess, it goes to MainActivity. toMainActivity itself still requires this
            // activity to be current.
            UIUtils.postDelayed({
                if (!isLoadSuccess) {
                    logD("AD开屏广告,doInitNext")
                    toMainActivity()
                }
            }, 7000)
        }

    }

    /**
     * Runs on a pool thread to open the "init" preferences and queue clearAppCache. It then
     * returns to the main thread, because the branch below starts requests, timers and activities.
     */
    private fun toMainData() {
        ThreadManager.getLongPool().execute {

            sp = getSharedPreferences("init", MODE_PRIVATE)
            // clearAppCache posts its own pool task, so the cache check can still be running when
            // the guide or ad step below starts.
            clearAppCache()
            UIUtils.runInMainThread {
                if (count != 0) {
                    loadAD()
                } else {
                    // The first-launch path starts GuideActivity directly, not through
                    // toMainActivity, so it bumps and saves count itself. Setting isLoadSuccess
                    // first stops the 7000 ms fallback from also opening MainActivity.
                    UIUtils.postDelayed({
                        isLoadSuccess = true
                        val intent = Intent()
                        intent.setClass(this@InitActivity, GuideActivity::class.java)
                        startActivity(intent)

                        finish()
                        // Raises count from 0 to 1, so the next launch takes the loadAD branch.
                        count++
                        val editor = preferences!!.edit()
                        editor.putInt("count", count)
                        editor.apply()
                    }, 200)

                }
            }
        }

    }

    private fun loadAD() {
        // Fills the ZYSC_AD_LIST template with fixed arguments for the "3009" position. The reply
        // is tagged "guanggao", and every outcome that yields no usable ad falls through to
        // loadLmAd.
        val format = String.format(URLDataNew.ZYSC_AD_LIST, "3009", "1", "0", "1", "1", "")
        loadhttp_get("app开屏广告", format, null, "guanggao", asyncHttpInterface = this)
    }

    /**
     * Initialises MobSDK and submits its policy grant as true. It also runs the app-wide
     * agree-time setup once by flipping isAgreeOpen to true before doInitAgree.
     */
    private fun initAppData() {

        MobSDK.init(applicationContext)
        MobSDK.submitPolicyGrantResult(true, null)

        if (!AppInstance.getInstance().isAgreeOpen) {
            AppInstance.getInstance().isAgreeOpen = true
            AppInstance.getInstance().doInitAgree()
        }

        // Copies the bundled logo.png asset into ConstantsUrl.CACHE_DIR on a pool thread. Failures
        // are only printed, so startup does not depend on it.
        ThreadManager.getLongPool().execute {
            // 缓存logo图片
            try {
                val bitmap = HttpUtils.getImageFromXML(assets.open("logo.png"))
                FileTools.saveBitmap(bitmap, "logo.png", ConstantsUrl.CACHE_DIR)
                if (!bitmap.isRecycled) {
                    bitmap.recycle() //回收图片所占的内存
                    System.gc() //提醒系统及时回收
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }

    }

    /**
     * Event handler for UMGetDeviceTokenSuccess that uploads login and visit information through
     * getHttpData.
     */
    fun onEvent(success: UMGetDeviceTokenSuccess) {
        getHttpData()
    }

    /**
     * File errors are routed like network failures: an ad error falls back to the mediation ad,
     * and a config error still continues to permissions.
     */
    override fun onFileErrToDo(url: String, e: Exception) {
        if (url == "guanggao") {
            loadLmAd()
        } else if (url == "luntan_et_pz") {
            initPermissions()
        }
    }

    override fun on2Failure(url: String) {
        if (url == "guanggao") {
            loadLmAd()
        } else if (url == "luntan_et_pz") {
            initPermissions()
        }
    }

    /**
     * A zero-result reply is routed like a failure. The qualified super call then runs
     * AsyncHttpInterface's default is0tiao, whose result is returned unchanged.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        if (url == "luntan_et_pz") {
            initPermissions()
        } else if (url == "guanggao") {
            loadLmAd()
        }
        return super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * Clears caches at most once per CLEAR_TIME_INTERVAL, on a pool thread; Glide's clearDiskCache
     * must not run on the main thread. The first run only records the time. Example: stored
     * 1,000,000 and now 2,600,000,000 gives a difference over 2,592,000,000, so everything is
     * cleared and the stamp is reset.
     */
    private fun clearAppCache() {
        ThreadManager.getLongPool().execute {
            // A null preferences gives 0 here. It is then handled as a first run, and the stamp is
            // not saved either, because the saves below also need preferences.
            clear_time = if (preferences != null) {
                preferences!!.getLong("clear_time", 0)
            } else 0
            if (clear_time == 0L) {
                // 时间为空就保存当前时间,下次启动app判断时间差大于设定值就清理缓存
                isClearTime = false
                if (preferences != null) {
                    preferences!!.edit()?.putLong("clear_time", currentTimeMillis)?.apply()
                }

            } else {
                //清理缓存时间间隔（30天）
                isClearTime = (currentTimeMillis - clear_time > CLEAR_TIME_INTERVAL)
            }
            // Saves the new stamp before clearing, so the next 30-day interval is measured from
            // this launch.
            if (isClearTime) {

                if (preferences != null) {
                    preferences!!.edit()?.putLong("clear_time", currentTimeMillis)?.apply()
                }

                // Clears, in this order, Glide's disk cache, ACache, the DBHelper black list and
                // five preference files. The "init" file cleared here is the same one toMainData
                // stores in sp.
                val instance = Glide.get(UIUtils.getContext())
                instance.clearDiskCache()
                ACache.get(this).clear()
                DBHelper.clearBlackTie()

                val sp1 = getSharedPreferences("cache", MODE_PRIVATE)
                val sp2 = getSharedPreferences("bj", MODE_PRIVATE)
                val spUpLog = getSharedPreferences("upbj", MODE_PRIVATE)
                val spInit = getSharedPreferences("init", MODE_PRIVATE)
                val spfavourss = getSharedPreferences("sp_favours", MODE_PRIVATE)

                val editor = sp1.edit()
                val editor2 = sp2.edit()
                val editorLog = spUpLog.edit()
                val editorInit = spInit.edit()

                val editorfavourss = spfavourss.edit()

                editor.clear()
                editor2.clear()
                editorLog.clear()
                editorInit.clear()
                editorfavourss.clear()


                editor.apply()
                editor2.apply()
                editorLog.apply()
                editorInit.apply()
                editorfavourss.apply()

            }
        }
    }


    /**
     * Runs only when the saved login has a non-empty uname. It builds three requests from
     * ZYTTongJiHelper.upParamsStr and the device token held in MainActivity, then sends them from
     * the main thread with no callback.
     */
    private fun getHttpData() {
        ThreadManager.getLongPool().execute {
            val uname = spf_login!!.getString("uname", "")
            val loginChannelId = spf_login!!.getString("channelId", null)

            if (uname != "") {
                // 上传登录信息
                val up_params_str: String = ZYTTongJiHelper.getDefault().upParamsStr

                val um_deviceToken = MainActivity.um_deviceToken
                val channelId = MainActivity.channelId
                var serialNumber: String? = loginChannelId
                // Picks the serial number: MainActivity.channelId wins when it is non-empty or
                // when the saved channelId is empty. Example: channelId "" with saved "abc" keeps
                // "abc"; channelId "x" gives "x".
                if (!UIUtils.isEmpty(channelId) || UIUtils.isEmpty(loginChannelId)) {
                    serialNumber = channelId
                }
                val params = RequestParams()
                params.put("scpre", up_params_str)
                params.put("status", "1")
                if (!UIUtils.isEmpty(serialNumber)) {
                    params.put("sn", serialNumber)
                }
                params.put("sn_number", um_deviceToken)

                val params2 = RequestParams()
                params2.put("scpre", up_params_str)
                params2.put("device", "Android")
                params2.put("version", "" + PackageUtils.getVersionName2Code())
                if (!UIUtils.isEmpty(serialNumber)) {
                    params2.put("deviceid", serialNumber)
                }
                params2.put("um_deviceid", um_deviceToken)

                params2.put("latitude", locationLat)
                params2.put("longitude", locationLng)

                UIUtils.runInMainThread {
                    loadhttp_post("上传登录信息", URLData.GL_ID, params, "glid", asyncHttpInterface = null)
                    loadhttp_get("最后登录时间", ConstantsUrl.url_last_data, params2, "lastdata", asyncHttpInterface = null)

                    val url_last_visit = URLDataNew.APP_LAST_VISIT
                    val paramsLastVisit = RequestParams()
                    paramsLastVisit.put("scpre", up_params_str)
                    // Reports whether push is enabled as 1 or 0 along with the visit update.
                    paramsLastVisit.put("is_open", if (isEnablePush()) 1 else 0)
                    loadhttp_get("更新用户最后访问时间", url_last_visit, paramsLastVisit, "updateVisit", asyncHttpInterface = null)
                }
            }
        }
    }


    /**
     * Handles the three requests that name this activity as their callback. Each reply tag leads
     * to one step: showing the house ad, storing config then requesting permissions, or starting
     * the mediation SDK.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "guanggao" -> {
                // Only the first entry of the "data" array is used. An empty or missing array
                // leaves ad_bean null.
                val adBeans: List<BaseZyscAdBean>? =
                    GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)
                var ad_bean: BaseZyscAdBean? = null
                if (adBeans != null && adBeans.size > 0) {
                    ad_bean = adBeans[0]
                }

                ad_bean?.let {
                    try {
                        setData(it)
                        ZYTTongJiHelper.getDefault().trackAdShowNew(it, 1, this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A missing ad, or one with no image URL, hands over to the mediation splash ad.
                // setData has already been attempted for a non-null bean, even one without an
                // image.
                if (ad_bean == null || ad_bean.imageurl.isNullOrEmpty()) {
                    loadLmAd()
                }

            }
            "luntan_et_pz" -> {
                // Copies switches into MainActivity's static fields for this session and persists
                // them in preferencesBase. Missing keys become "" or 0 through optString and
                // optInt.
                val luntan_et_json = jsonObject.optJSONObject("data")
                if (luntan_et_json != null) {
                    MainActivity.zhutie = luntan_et_json.optString("zhutie")
                    MainActivity.zixun_search = luntan_et_json.optString("zixun_search")

                    MainActivity.forum_cache_number = luntan_et_json.optInt("forum_cache_number")
                    MainActivity.forum_cache_time = luntan_et_json.optInt("forum_cache_time")
                    MainActivity.qzzp_kg = luntan_et_json.optInt("is_open_zhaopin")
                    MainActivity.xiaomi_status = luntan_et_json.optInt("xiaomi_status")
                    MainActivity.status_type = luntan_et_json.optString("status_type")

                    val sp = preferencesBase
                    if (sp != null) {
                        val editor = sp.edit()
                        if (editor != null) {
                            editor.putInt("forum_cache_number", MainActivity.forum_cache_number)
                            editor.putInt("forum_cache_time", MainActivity.forum_cache_time)
                            editor.putInt("qzzp_kg", MainActivity.qzzp_kg)

                            editor.putString("status_type", MainActivity.status_type)
                            editor.putInt("xiaomi_status", MainActivity.xiaomi_status)

                            editor.putString("huitie", luntan_et_json.optString("huitie"))
                            editor.putString("max_credit", luntan_et_json.optString("max_credit"))

                            editor.putInt("is_tongbu_bj", luntan_et_json.optInt("is_tongbu_bj"))
                            editor.putString("bj_ys_appid", luntan_et_json.optString("bj_ys_appid"))
                            editor.putString("bj_qywx_url", luntan_et_json.optString("bj_qywx_url"))

                            editor.apply()
                        }
                    }
                }

                // Called even when "data" is absent, so a reply of unexpected shape still moves
                // startup on.
                initPermissions()
            }
            "lm_ad_pz" -> {
                // Any value other than 1, including a missing object, leaves the mediation SDK
                // uninitialised, and loadLmAd will then go straight to MainActivity.
                open_lm = jsonObject.optJSONObject("data")?.optInt("is_open_lm") ?: 0
                if (open_lm == 1) {
                    initMediationAdSdk(applicationContext)
                }
            }
        }
    }

    private fun loadLmAdPz() {
        if (MyZYT.isLoginDoNull()) {
            loadhttp_get("论坛友盟配置", ConstantsUrl.LUNTAN_LM_AD_PZ, null, "lm_ad_pz", asyncHttpInterface = this)
        } else {
            shouldGoMain = true
            toMainActivity()
        }
    }

    /**
     * Falls back after the house ad. When mediation is on, it marks the ad as due; showSplashAd
     * shows it only if onSplashRenderSuccess has already stored one, and otherwise that render
     * callback shows it later. Otherwise it goes to MainActivity.
     */
    private fun loadLmAd() {
        if (open_lm == 1) {
            startShowLmAd = true
            showSplashAd()
        } else {
            shouldGoMain = true
            toMainActivity()
        }
    }

    /**
     * Shows the house ad after at least MIN_WAIT_TIME since doInitNext started. Example: 300 ms
     * elapsed gives a 700 ms delay; 1200 ms elapsed gives 0. It sets the image layout, the click
     * target and the 3500 ms move to MainActivity.
     */
    private fun setData(ad_bean: BaseZyscAdBean) {

        val endTime = System.currentTimeMillis()
        UIUtils.postDelayed({

            val width = UIUtils.getScreenWidth()
            // Uses integer math for the height of a 1080x1920 image scaled to the screen width.
            // Example: width 1080 gives 1920 and a threshold of 1920 - 300 = 1620; width 720 gives
            // 1280 and 1080.
            val heightBili = 1920*width/1080
            // The room left for the image after 100dp is kept for the version footer.
            var imageHeight = findViewById<ImageView>(R.id.iv).height - UIUtils.dip2px(100)
            // When the space left is below the threshold, the image fills the view and the footer
            // stays hidden. Otherwise the image is shortened to imageHeight and the footer shows
            // the version.
            if (imageHeight < heightBili - 300*width/1080) {
                findViewById<ImageView>(R.id.iv).scaleType = ImageView.ScaleType.CENTER_CROP
                findViewById<RelativeLayout>(R.id.rl_loc).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv).scaleType = ImageView.ScaleType.CENTER_CROP
                findViewById<TextView>(R.id.tv_version_loc).text =
                            "V"+PackageUtils.getVersionName()
                findViewById<RelativeLayout>(R.id.rl_loc).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv).layoutParams.height = imageHeight
            }
            findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
            val tv_cancel = findViewById<TextView>(R.id.tv_cancel)
            tv_cancel.setOnClickListener {
                shouldGoMain = true
                toMainActivity()
            }

            // Checked before Glide.with, which cannot start a load for an activity that is
            // finishing. When finishing, the click handling and the toMain timer are also skipped.
            if (isFinishing) {
                return@postDelayed
            }

            try {
                Glide.with(this)
                    .load(ad_bean.imageurl)
                    .listener(AdImageRequestListener(this))
                    .into(findViewById<ImageView>(R.id.iv))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val url = ad_bean.url
            // A blank URL, or one equal to the site root or its "mobile/" root, counts as having
            // no landing page. Such an ad is clickable only when url_type is "2".
            var gone = url.isNullOrBlank() || url == URLData.BASE_URL + "mobile/" || url == URLData.BASE_URL

            if (ad_bean.url_type == "2" || !gone) {
                var goneWx = false

                if (ad_bean.url_type == "2") {
                    val mini_path = ad_bean.mini_path
                    // For url_type "2", a blank mini_path makes the ad unclickable. toMain is then
                    // called and the block returns early, so the toMain at the end does not run a
                    // second time.
                    goneWx = (mini_path == null || mini_path.isBlank())
                    if (goneWx) {
                        val tv_go_detail = findViewById<SleLinearLayout>(R.id.tv_go_detail)
                        tv_go_detail.isClickable = false
                        toMain()
                        return@postDelayed
                    }
                }
                val tv_go_detail = findViewById<SleLinearLayout>(R.id.tv_go_detail)
                tv_go_detail.isClickable = true
                // Each click branch sets isLoadSuccess so the 7000 ms fallback stays idle. The
                // mini-program branches open MainActivity first and call lauchWxMini 500 ms later.
                // The web branch keeps MainActivity closed and lets finishLazy close this page.
                findViewById<SleLinearLayout>(R.id.tv_go_detail).setOnClickListener {
                    isLoadSuccess = true
                    if (ad_bean.url_type == "2") {
                        ZYTTongJiHelper.getDefault().trackKw("开机画面位置", ad_bean.title, 1, url = ad_bean.mini_path)
                        shouldGoMain = true
                        toMainActivity()
                        UIUtils.postDelayed({
                            WXEntryActivity.lauchWxMini(
                                ad_bean.mini_username,
                                ad_bean.mini_path
                            )
                        }, 500)
                    } else {
                        // For other url_type values, a non-empty mini_app_id and mini_path also
                        // open a mini program, using mini_app_id where the "2" branch uses
                        // mini_username.
                        if (!ad_bean.mini_app_id.isNullOrEmpty() && !ad_bean.mini_path.isNullOrEmpty()) {
                            ZYTTongJiHelper.getDefault().trackKw(
                                "开机画面位置",
                                ad_bean.title,
                                1,
                                url = ad_bean.mini_path
                            )
                            shouldGoMain = true
                            toMainActivity()
                            UIUtils.postDelayed({
                                WXEntryActivity.lauchWxMini(
                                    ad_bean.mini_app_id,
                                    ad_bean.mini_path
                                )
                            }, 500)
                        } else {
                            ZYTTongJiHelper.getDefault().trackKw("开机画面位置", ad_bean.title, 1, url = ad_bean.url)
                            goWebAdTj(ad_bean, activity = this)
                            // Stays false so that toMainActivity does not open MainActivity while
                            // the ad's web page is open. The pending toMain timer resets it to
                            // true, but toMainActivity still returns unless this activity is
                            // current.
                            shouldGoMain = false
                            finishLazy()
                        }
                    }
                }
            } else {
                val tv_go_detail = findViewById<SleLinearLayout>(R.id.tv_go_detail)
                tv_go_detail.isClickable = false
            }
            // Runs for every ad except the early return above. The ad stays on screen for 3500 ms
            // unless the user taps cancel or the ad first.
            toMain()
        }, if ((endTime - currentTimeMillis > MIN_WAIT_TIME)) 0 else MIN_WAIT_TIME- (endTime - currentTimeMillis))
    }

    override fun on2Start(url: String) {

    }

    /**
     * 延时结束当前页面
     */
    private fun finishLazy(i: Int = 0) {
        // Checks every 1000 ms. While UIUtils.getActivity() is still an InitActivity, it tries
        // again until i passes 4. Example: i runs 0 to 4 with retries at 1 to 5 s, and the check
        // with i = 5 at about 6 s finishes unconditionally.
        UIUtils.postDelayed({

            try {
                if (UIUtils.getActivity() is InitActivity && i <= 4) {
                    finishLazy(i + 1)
                } else {
                    if (!isFinishing) {
                        finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)
    }

    /**
     * Marks loading done at once, which cancels the 7000 ms fallback's effect, and opens
     * MainActivity after the ad has shown for 3500 ms.
     */
    private fun toMain() {
        isLoadSuccess = true
        UIUtils.postDelayed({
            shouldGoMain = true
            toMainActivity()
        }, 3500)
    }


    /**
     * Set by any path that has shown content or started navigation; the doInitNext fallback reads
     * it.
     */
    private var isLoadSuccess: Boolean = false

    /**
     * Returns unless this activity is the current one, which makes repeated calls from timers,
     * listeners and onResume harmless after navigation. When shouldGoMain is true, it saves count
     * + 1, starts MainActivity and closes this page through finishLazy.
     */
    internal fun toMainActivity() {
        if (UIUtils.getActivity() != this) {
            return
        }
        isLoadSuccess = true
        val intent = Intent()
        if (shouldGoMain) {
            count++
            if (preferences == null) {
                preferences = getSharedPreferences("count", MODE_PRIVATE)
            }
            val editor = preferences!!.edit()
            editor.putInt("count", count)
            editor.apply()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
            finishLazy()
        }

    }

    /**
     * Mediation-ad flags: isADClicked is set by a click, and isADTiao marks that the click sent
     * the user away from the app. mForceGoMain is set when the app is stopped while the mediation
     * ad is showing. isADLoadSuccess means an ad has rendered, and startShowLmAd means the flow
     * has reached the point where it should show.
     */
    private var isADClicked = false
    private var isADTiao = false
    private var mForceGoMain = false
    private var isADLoadSuccess = false
    private var startShowLmAd = false

    override fun onResume() {
        super.onResume()
        logD("AD开屏广告，onResume, isADClicked:$isADClicked,isADTiao:$isADTiao,mForceGoMain：$mForceGoMain,isADLoadSuccess:$isADLoadSuccess,startShowLmAd:$startShowLmAd,")
        // Back from an ad click, or from the background while the ad was showing, it goes to
        // MainActivity instead of staying on the splash.
        if (isADClicked || mForceGoMain) {
            isADClicked = false
            isADTiao = false
            next()

        }
    }

    override fun onPause() {
        super.onPause()
        logD("AD开屏广告，onPause, isADClicked:$isADClicked,isADTiao:$isADTiao,mForceGoMain：$mForceGoMain,isADLoadSuccess:$isADLoadSuccess,startShowLmAd:$startShowLmAd,")
        // A pause after a click means the click left the page. onSplashAdClose then skips
        // navigation, and onResume handles it.
        if (isADClicked) {
            isADTiao = true
        }
    }

    override fun onStop() {
        super.onStop()
        // Only a stop while a rendered mediation ad was due to show forces the move to
        // MainActivity on return.
        if (isADLoadSuccess && startShowLmAd) {
            logD("AD开屏广告，onStop, isADClicked:$isADClicked,isADTiao:$isADTiao,mForceGoMain：$mForceGoMain,isADLoadSuccess:$isADLoadSuccess,startShowLmAd:$startShowLmAd,")
            mForceGoMain = true
        }
    }


    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
        // Releases the mediation splash ad's resources when a rendered ad was kept; a null ad is
        // skipped.
        csjSplashAd?.mediationManager?.destroy();
    }

    private fun next() {
        shouldGoMain = true
        toMainActivity()
    }

    /** 禁止返回键  */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes Home and Back so the launch flow cannot be left partway through.
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 开屏广告
     */
    var open_lm = 0//是否开启联盟
    /**
     * Set only in onSplashRenderSuccess; showSplashAd shows it and onDestroy destroys it.
     */
    private var csjSplashAd: CSJSplashAd? = null

    /**
     * Starts the ad SDK with mediation enabled. Only after start succeeds does it load the splash
     * ad; a start failure is only logged.
     */
    private fun initMediationAdSdk(context: Context) {
        TTAdSdk.init(context, buildConfig(context))

        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                logD("AD开屏广告，initMediationAdSdksuccess")
                try {
                    loadSplashAd(this@InitActivity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun fail(code: Int, msg: String?) {
                logE("AD开屏广告，initMediationAdSdkfail, errCode: $code, errMsg: $msg")
            }
        })
    }

    /**
     * Builds the SDK config with mediation on, single-process mode, no custom local mediation
     * config, and a TTCustomControllerImpl as the custom controller.
     */
    private fun buildConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId("YOUR_PANGLE_APP_ID")
            .appName("DemoApp")
            .useMediation(true)
            .debug(false)
            .themeStatus(0)
            .supportMultiProcess(false)
            .customController(getTTCustomController())
            .setMediationConfig(MediationConfig.Builder().setCustomLocalConfig(null).build())
            .build()
    }

    private fun getTTCustomController(): TTCustomController {
        return TTCustomControllerImpl()
    }

    /**
     * Requests one full-screen splash ad. The extra flag asks for detailed ad-network load errors,
     * and SplashRequestInfoImpl supplies the mediation splash request info.
     */
    fun buildSplashAdslot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID")
            .setAdCount(1)
            .setImageAcceptedSize(UIUtils.getScreenWidth(), UIUtils.getScreenHeight())
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject(
                        "show_adn_load_error_detail",
                        true
                    )
                    .setMediationSplashRequestInfo(SplashRequestInfoImpl())
                    .build()
            )
            .build()
    }

    fun onError(code: Int?, message: String?) {
        logE("AD开屏广告,feed load fail, errCode: $code, errMsg: $message")
    }

    fun loadSplashAd(act: Activity) {
        logD("AD开屏广告,loadSplashAd," + UIUtils.getScreenWidth() + "," + UIUtils.getScreenHeight())

        // The trailing 3500 is the load timeout in milliseconds. Loading alone only logs; render
        // success stores the ad and tries to show it.
        TTAdSdk.getAdManager().createAdNative(act).loadSplashAd(buildSplashAdslot(), object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                    logD("AD开屏广告,onSplashLoadSuccess")
                }

                // A load or render failure moves on to MainActivity once the mediation ad was due
                // to show.
                override fun onSplashLoadFail(error: CSJAdError?) {
                    logE("AD开屏广告,加载失败,onSplashLoadFail,${error?.code},${error?.msg}")
                    isADLoadSuccess = false
                    if (startShowLmAd) {
                        next()
                    }
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
                    logD("AD开屏广告,onSplashRenderSuccess")
                    isADLoadSuccess = true
                    // Stores the rendered ad before showSplashAd, whose guard needs both this ad
                    // and startShowLmAd. An ad rendered before loadLmAd runs waits here until
                    // loadLmAd calls showSplashAd.
                    this@InitActivity.csjSplashAd = csjSplashAd
                    showSplashAd()
                }

                // A render failure before startShowLmAd is set only clears isADLoadSuccess.
                // loadLmAd's showSplashAd call then returns, and the doInitNext fallback is left
                // to move on.
                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    logE("AD开屏广告,加载失败,onSplashRenderFail,${error?.code},${error?.msg}")
                    isADLoadSuccess = false
                    if (startShowLmAd) {
                        next()
                    }
                }
            }, 3500)
    }

    fun showSplashAd() {
        // Shows nothing until the ad has rendered and the flow has asked for it, in either order.
        if (!isADLoadSuccess || csjSplashAd == null || !startShowLmAd) {
            return
        }

        logD("AD开屏广告,showSplashAd")

        // INVISIBLE keeps the house image's space. The detail button is removed, and the mediation
        // container is shown for the ad.
        findViewById<ImageView>(R.id.iv).visibility = View.INVISIBLE

        findViewById<SleLinearLayout>(R.id.tv_go_detail).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_lmad).visibility = View.VISIBLE

        csjSplashAd?.let { csjSplashAd ->

            csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(ad: CSJSplashAd?) {
                    logD("AD开屏广告,onSplashAdShow")
                    findViewById<RelativeLayout>(R.id.rl_lmad).setBackgroundColor(Color.WHITE)
                    // Marking load success on show keeps the 7000 ms fallback from cutting the ad
                    // short.
                    isLoadSuccess = true
                }

                override fun onSplashAdClick(ad: CSJSplashAd?) {
                    logD("AD开屏广告,onSplashAdClick")
                    isADClicked = true
                }

                override fun onSplashAdClose(ad: CSJSplashAd?, type: Int) {
                    logD("AD开屏广告,onSplashAdClose")
                    // After a click, waits 1000 ms so onPause can set isADTiao first. If the click
                    // left the app, onResume navigates instead; otherwise the close goes to
                    // MainActivity.
                    UIUtils.postDelayed({
                        if (!isADTiao) {
                            next()
                        }
                    }, if (isADClicked) 1000 else 0)
                }

            })

            findViewById<FrameLayout>(R.id.fl)?.let { flSplash ->
                csjSplashAd.showSplashView(flSplash)
            }
        }
    }
    companion object {

        /**
         * Minimum time in milliseconds between doInitNext starting and the house ad appearing.
         */
        private val MIN_WAIT_TIME = 1000
        // 30天
        private val CLEAR_TIME_INTERVAL: Long = 30L * 24 * 60 * 60 * 1000
        /**
         * Starts a new InitActivity from any activity, with no extra intent flags.
         */
        fun goHere(activity: Activity) {
            activity.startActivity(Intent(activity, InitActivity::class.java))
        }
    }
}
