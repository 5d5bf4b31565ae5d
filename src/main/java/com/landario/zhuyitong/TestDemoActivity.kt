/*
 * Runs a debug screen: a fixed list of labelled actions is shown in a RecyclerView, and each tap
 * is routed by comparing the tapped label string. new_initView builds the adapter from menuItems
 * and passes this activity as the row binder (setData) and the click listener (onItemClick), so
 * the labels act as both display text and dispatch keys. Some rows show an input box, and
 * onItemClick reads from it. HTTP replies come back through the AsyncHttpInterface callbacks at
 * the end of the class. The companion object stores a test-mode flag in the "ZytSetting"
 * preferences, and the MainScope coroutine scope is cancelled in onDestroy.
 */
package com.landario.zhuyitong

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.dtr.zxing.activity.CaptureActivity
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.BasePlayBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess
import com.landario.zhuyitong.base.help.initPhoneAuto
import com.landario.zhuyitong.base.holder.BasePlayHolder
import com.landario.zhuyitong.base.myupdata.MyAutoUpdateSetActivity
import com.landario.zhuyitong.base.myupdata.UpdateInfo
import com.landario.zhuyitong.base.myupdata.UpdateInfoDialogHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.LoginInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.db.bean.BlackTie
import com.landario.zhuyitong.db.bean.DBDayOnce
import com.landario.zhuyitong.db.bean.FdIdTime
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.PointClick
import com.landario.zhuyitong.db.bean.SpanText
import com.landario.zhuyitong.db.bean.Tie
import com.landario.zhuyitong.db.bean.TieDraft
import com.landario.zhuyitong.db.bean.TimeCache
import com.landario.zhuyitong.db.bean.TimeClick
import com.landario.zhuyitong.db.bean.ZiXun
import com.landario.zhuyitong.person.PullNewUserActivity
import com.landario.zhuyitong.shortvedio.HomeVideoListActivity
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.HtmlParser
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MD5
import com.landario.zhuyitong.util.PermissionUtils
import com.landario.zhuyitong.util.ThreadManager
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getMin
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.AppLogView.AppLogHolder
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.ZYSCPaySuccessActivity
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean
import com.landario.zhuyitong.zysc.data.OrderId
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysw.ZyswMainActivity
import com.raizlabs.android.dbflow.sql.language.Delete
import com.umeng.message.inapp.InAppMessageManager
import io.rong.eventbus.EventBus
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.json.JSONObject
import java.util.Locale

class TestDemoActivity : BaseActivity(), AsyncHttpInterface,
    DefaultRecyclerAdapter.BaseAdapterInterface<String>, OnItemClickListener, LoginInterface,
    CoroutineScope by MainScope() {
    /**
     * Created lazily by the "一键登录" branch and reused on later taps, so a single LoginDao serves
     * every one-tap login started from this page.
     */
    override var loginDao: LoginDao? = null
    private var appLogHolder: AppLogHolder? = null
    /**
     * Player holder for stream URLs, built on the first rtmp/flv entry and then reused, so fl_test
     * holds at most one player view.
     */
    private var palyHolder: BasePlayHolder? = null
    override var pageChineseName = "测试页"
    override var pageAppId = "other"

    companion object {
        /**
         * Always turns debug logging on and persists enableTest=true, so after any call enableTest
         * returns true for every name. With isOne=true, only the log panel opens over the current
         * activity; otherwise this page opens with tag_login="go".
         */
        fun goHere(isOne: Boolean = false) {
            LogUtils.enadbleDebugg(true)
            LogUtils.d("友盟device token:" + MainActivity.um_deviceToken)
            if (isOne) {
                AppLogHolder.showLog(UIUtils.getActivity())
            } else {
                UIUtils.startActivity(TestDemoActivity::class.java, bundleOf("tag_login" to "go"))
            }
            saveEnableTest(true)
        }

        /**
         * Returns true for the exact name "test_admin", or when the stored flag is set. The flag
         * reads as false if it was never saved. Mode 0 is MODE_PRIVATE.
         */
        fun enableTest(name: String): Boolean {
            var enableTest = UIUtils.getActivity().getSharedPreferences("ZytSetting", 0)
                .getBoolean("enableTest", false)
            return "test_admin" == name || enableTest
        }

        /**
         * apply() writes the flag asynchronously, so a read right after it in the same process
         * still sees the new in-memory value.
         */
        fun saveEnableTest(enableTest: Boolean) {
            UIUtils.getActivity().getSharedPreferences("ZytSetting", 0).edit()
                .putBoolean("enableTest", enableTest).apply()
        }
    }

    /**
     * These labels are also the keys that onItemClick and setData match on, so renaming one means
     * changing every comparison. The two labels with "当前" are built once, when the activity is
     * constructed, from the AppHttpHelper.bj and URLData.FLOW_ADDRESS values at that moment.
     */
    private val menuItems = listOf(
        "版本更新信息"
        , "清理全部缓存"
        , "测试版切换(当前${if (AppHttpHelper.bj == "https://bj.portal.example") "正式版" else "测试版"})"
        , "友盟deviceToken"
        , "oaid"
        , "猪易Ai"
        , "视频广场"
        , "flow切换(当前${URLData.FLOW_ADDRESS})"
        , "扫一扫"
        , "拉新分享"
        , "崩溃测试"
        , "日志打印面板"
        , "友盟推送测试"
        , "切换App图标测试"
        , "腾讯云debug"
        , "一键登录"
        , "定位信息"
        , "下载测试"
        , "支付完成页测试"
        , "输入网址,点击跳转"
        , "API测试Get"
        , "API测试Post"
        , "sha1加密"
    )

    private var type_index = 0

    /**
     * Prefers the network provider over GPS among the enabled providers. If neither is enabled
     * (for example, only the passive provider), it returns null.
     */
    fun getProvider(locationManager: LocationManager): String? {
        val providers = locationManager.getProviders(true)
        return if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else {
            null
        }
    }


    /**
     * 获取当前定位
     * 需要检查权限
     */
    fun getLocation(
        context: Context
        , unit: (location: Location?) -> Unit
    ) {
        // The lambda runs only when PermissionUtils invokes the callback. It reports the last
        // cached fix, not a fresh one, so it passes null either when there is no usable provider
        // or when that provider has no cached location.
        PermissionUtils.initPermissionsLocation(this, object : BaseCallBack {
            override fun onCallBack(obj: Any?) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val provider = getProvider(locationManager)
                unit(if (provider == null) null else locationManager.getLastKnownLocation(provider))
            }
        }, "测试")
    }

    /**
     * Clears the shared result text, then disables the tapped row for 1000 ms so that a quick
     * double tap cannot run the same action twice.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        findViewById<TextView>(R.id.tv_result).text = ""
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)

        // position indexes the same list that was handed to the adapter, so the row order on
        // screen and the order of menuItems must stay the same.
        val item = menuItems[position]
        // Only "test_admin" gets the update settings. For any other user, this row switches test
        // mode off and asks MainActivity to refresh its test entry.
        if (item == "版本更新信息") {
            if (userName == "test_admin") {
                MyAutoUpdateSetActivity.goHere()
            } else {
                saveEnableTest(false)
                MainActivity.mainActivity?.isShowTest("")
            }

        } else if (item == ("清理全部缓存")) {
            clearM()
        } else if (item == ("友盟deviceToken")) {
            // The dialog shows the push device token, and its confirm button copies the token to
            // the clipboard as plain text.
            MyZYT.showTC(
                this,
                object : OkDialogSubmitInterface {
                    override fun okDialogSubmit(tag: String?) {
                        val clipboardManager =
                            UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", MainActivity.um_deviceToken))
                    }
                },
                "友盟deviceToken=${MainActivity.um_deviceToken}",
                "复制",
                BaseMessageDialog.ORANGE
            )

        } else if (item == "oaid") {
            MyZYT.showTC(
                this,
                object : OkDialogSubmitInterface {
                    override fun okDialogSubmit(tag: String?) {
                        val clipboardManager =
                            UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", MainActivity.um_uuid))
                    }
                },
                "oaid=${MainActivity.um_uuid}",
                "复制",
                BaseMessageDialog.ORANGE
            )

        } else if (item == "猪易Ai") {
            ZyswMainActivity.goHere()

        } else if (item == ("视频广场")) {
            HomeVideoListActivity.goHere()

        } else if (item == ("拉新分享")) {
            PullNewUserActivity.goHere()

        } else if (item.startsWith("flow切换(当前")) {
            // Toggles between the two flow script names; any other current value becomes
            // "flow_new.php". The row text is set directly because menuItems keeps its
            // construction-time label, and a rebind from setData would show that label again. The
            // branch matches with startsWith, so it still fires after the suffix changes.
            URLData.FLOW_ADDRESS = if (URLData.FLOW_ADDRESS == "flow_new.php") {
                "flow_new_ceshi.php"
            } else {
                "flow_new.php"
            }
            view.findViewById<TextView>(R.id.tv_text).text = "flow切换(当前${URLData.FLOW_ADDRESS})"
        } else if (item == ("测试版切换(当前${if (AppHttpHelper.bj == "https://bj.portal.example") "正式版" else "测试版"})")) {
            // Each base URL flips between a pair of hosts, using the same rule each time: if it
            // equals the first host it becomes the second, and any other value becomes the first.
            // For example, a bj that is not the production host always becomes the production
            // host.
            AppHttpHelper.bj =
                if (AppHttpHelper.bj == "https://bj.portal.example") "https://quote.portal.example" else "https://bj.portal.example"
            AppHttpHelper.bbs =
                if (AppHttpHelper.bbs == "https://bbs.portal.example"
                ) "https://lt.portal.example" else "https://bbs.portal.example"
            AppHttpHelper.bbs_new =
                if (AppHttpHelper.bbs_new == "https://api.portal.example"
                ) "https://test.portal.example" else "https://api.portal.example"
            AppHttpHelper.zysc =
                if (AppHttpHelper.zysc == "https://www.shop.example"
                ) "https://test.shop.example" else "https://www.shop.example"
            AppHttpHelper.zysc_new =
                if (AppHttpHelper.zysc_new == "https://api.shop.example") "https://cs.shop.example" else "https://api.shop.example"
            // The derived host names are rebuilt from the new zysc and bj URLs so the domain list
            // matches the switched endpoints. AppHttpHelper.domain itself is left unchanged.
            AppHttpHelper.domain_zysc = Uri.parse(AppHttpHelper.zysc).host
            AppHttpHelper.domains = arrayOf(AppHttpHelper.domain, AppHttpHelper.domain_zysc, Uri.parse(AppHttpHelper.bj).host)
            // MainActivity is closed and the device-update flag is reset, so the app goes back
            // through InitActivity with the new hosts in use.
            MainActivity.mainActivity?.finish()
            MainActivity.hasUpdataDevice = false
            var sharedPreferences = getSharedPreferences("login_pwd", Context.MODE_PRIVATE)
            val user = sharedPreferences.getString("user", "")
            val pwd = sharedPreferences.getString("pwd", "")
            // Only the saved account "test_user" is logged in again automatically. It first
            // fetches the md5 value, then runs a normal login with the stored user and password,
            // returning to InitActivity. Every other account simply restarts at InitActivity and
            // this page closes.
            if ("test_user" == user) {
                loadhttp_get("md5", ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", null, null, false,
                    object : AsyncHttpInterface {
                        override fun on2Failure(url: String) {
                            UIUtils.showErr()
                        }

                        override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
                            if ("md5" == url) {
                                val md5 = jsonObject.optString("data")
                                MainActivity.backClazz = InitActivity::class.java
                                LoginDao(mContext, dialog).on2NomalLogin(md5, user, pwd)
                            }
                        }

                        override fun on2Finish(url: String) {
                        }

                        override fun on2Start(url: String) {
                        }
                    })
            } else {
                //页面跳转
                val intent = Intent(mContext, InitActivity::class.java)
                startActivity(intent)
                finish()
            }

        } else if (item == "崩溃测试") {
            // Throws on purpose so that crash reporting can be exercised from the menu.
            throw RuntimeException("测试崩溃")
        } else if (item == ("友盟推送测试")) {

        } else if (item == ("扫一扫")) {
            CaptureActivity.goHere()
        } else if (item == ("定位信息")) {
            // The result text depends on what the geocoder returns. If both locality and
            // featureName are present, it shows both plus the coordinates. If only locality is
            // present, it shows the locality alone. Otherwise it shows "定位失败", as it does on an
            // IOException. If there is no geocoder or no cached location, it shows "没有该服务". An
            // empty address list leaves the text unchanged.
            getLocation(this) { location ->
                val geocoder = Geocoder(this, Locale.getDefault())
                var addresses: List<Address>? = null
                if (Geocoder.isPresent() && location != null) {
                    try {
                        addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                        if (null != addresses) {
                            if (addresses.size > 0) {
                                val address = addresses[0]
                                LogUtils.d(
                                    address.locality + " " + address.featureName
                                            + "(latitude=" + location.latitude + ",longitude="
                                            + location.longitude + ")"
                                )
                                if (!address.locality.isNullOrEmpty() && !address.featureName.isNullOrEmpty()) {
                                    view.findViewById<TextView>(R.id.tv_text).text =
                                        (address.locality + " " + address.featureName
                                                + "(latitude=" + location.latitude + ",longitude="
                                                + location.longitude + ")")
                                } else if (!address.locality.isNullOrEmpty()) {
                                    view.findViewById<TextView>(R.id.tv_text).text = address.locality
                                } else {
                                    view.findViewById<TextView>(R.id.tv_text).text = "定位失败"
                                }

                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        view.findViewById<TextView>(R.id.tv_text).text = "定位失败"
                    }
                } else {
                    view.findViewById<TextView>(R.id.tv_text).text = "没有该服务"
                }
            }
        } else if (item == ("一键登录")) {
            // Reuses the same LoginDao on later taps, and it is built with the activity's own
            // dialog.
            if (loginDao == null) {
                loginDao = LoginDao(mContext, mContext.dialog)
            }
            initPhoneAuto(true, loginDao!!)
        } else if (item == ("切换App图标测试")) {
            // Stores two timestamps in the "count" preferences, one 100 ms ahead and one a minute
            // ahead (via getMin(1)), then closes the page. The icon-switch test is driven by
            // whatever reads these keys.
            val editor = getSharedPreferences("count", Context.MODE_PRIVATE).edit()
            editor.putLong("changeTime", System.currentTimeMillis() + 100)
            editor.putLong("resetTime", System.currentTimeMillis() + getMin(1))
            editor.apply()
            finish()
        } else if (item == ("腾讯云debug")) {

        } else if (item == ("日志打印面板")) {
            AppLogHolder.showLog(this)
        } else if (item == ("下载测试")) {
            // Feeds a hand-built UpdateInfo into the update dialog, so the download and install
            // flow can be tried without a server response.
            val updateInfo = UpdateInfo()
            updateInfo.url = "https://app.portal.example/app.apk"
            updateInfo.description = "新上架"
            updateInfo.version = "1.1.2"
            UpdateInfoDialogHolder(this).setData(updateInfo)
        } else if (item == ("支付完成页测试")) {
            // A blank box falls back to order id "0". The order id is set and the success event is
            // posted before the page opens, so the page and any subscribers see the same order.
            var oid = view.findViewById<EditText>(R.id.et_text).text.toString().trim()
            if (oid.isEmpty()) {
                oid = "0"
            }
            OrderId.getInstance().order_id = oid
            EventBus.getDefault().post(ZYSCPaySuccess(true))
            ZYSCPaySuccessActivity.goHere()
        } else if ("输入网址,点击跳转" == item) {
            var url = view.findViewById<EditText>(R.id.et_text).text.toString()
            // Addresses containing "rtmp:" or ".flv" are played inside fl_test. The first time,
            // the container is cleared and the player's root view is attached; later taps only
            // load the new URL into the same player. Any other text opens in the in-app web view.
            if (url.contains("rtmp:") || url.contains(".flv")) {
                if (palyHolder == null) {
                    findViewById<FrameLayout>(R.id.fl_test).removeAllViews()
                    palyHolder = BasePlayHolder(this)
                    findViewById<FrameLayout>(R.id.fl_test).addView(palyHolder!!.rootView)
                }
                palyHolder?.setData(BasePlayBean(1, null, url))
            } else {
                MyZYT.goWeb(this, url, null, false)
            }
        } else if ("API测试Get" == item) {
            var url = view.findViewById<EditText>(R.id.et_text).text.toString()
            // An empty box falls back to the default button-customization endpoint on the shop API
            // host returned by AppHttpHelper.base. The log panel opens so the request and response
            // can be watched.
            if (url.isNullOrEmpty()) {
                url = AppHttpHelper.base("zysc_new", "https://api.shop.example") + "/api/v1/buttoncustomization/lists?v=734"
            }
            loadhttp_get("API测试Get", url, null, "api", null, null, false, this)
            AppLogHolder.showLog(this)
        } else if ("API测试Post" == item) {
            var url = view.findViewById<EditText>(R.id.et_text).text.toString()
            val params = RequestParams()
            // changeGet2Post receives the typed URL and the empty params, and its return value is
            // used as the POST URL. Unlike the GET row, this branch has no default URL for empty
            // input.
            loadhttp_post("API测试Post", AppHttpHelper.changeGet2Post(url, params), params, "api", null, null, false, this)
            AppLogHolder.showLog(this)
        } else if (item == "sha1加密") {
            // Hashes the raw box text without trimming. The copy dialog appears only when MD5.sha1
            // returns a non-null digest.
            var sha1 = MD5.sha1(view.findViewById<EditText>(R.id.et_text).text.toString())
            if (sha1 != null) {
                MyZYT.showTC(this, object : OkDialogSubmitInterface {
                    override fun okDialogSubmit(tag: String?) {
                        val clipboardManager =
                            UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", sha1))
                    }
                }, sha1, "复制", BaseMessageDialog.ORANGE)
            }
        }
    }

    /**
     * Cancels every coroutine started in this activity's MainScope once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    var adapter: DefaultRecyclerAdapter<String>? = null
    /**
     * Views are recycled, so each branch must set visibility explicitly. The six listed labels
     * show the input box, and every other menu label hides both the input box and fl. The chart
     * labels leave visibility untouched, and no entry in menuItems matches them.
     */
    override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_text).text = HtmlParser.fromHtml(item)
        if (item == "输入网址,点击跳转" || item == "API测试Get" || item == "API测试Post" || item == "sha1加密" || item == "猪易Ai" || item == "支付完成页测试"
        ) {
            v.findViewById<EditText>(R.id.et_text).visibility = View.VISIBLE
            v.findViewById<FrameLayout>(R.id.fl).visibility = View.GONE
        } else if (item == "折线图AA" || item == "折线图") {
        } else {
            v.findViewById<EditText>(R.id.et_text).visibility = View.GONE
            v.findViewById<FrameLayout>(R.id.fl).visibility = View.GONE
        }
    }

    override fun new_initView() {
        setContentView(R.layout.test_recycleview)
        val context: Context = this
        // Turns on debug mode for in-app messages and requests a card message for the "test"
        // label. A toast confirms when its callback runs.
        InAppMessageManager.getInstance(context).run {
            setInAppMsgDebugMode(true)
            showCardMessage(mContext, "test") {
                UIUtils.showToastSafe("InAppMessageManager_test")
            }
        }

        findViewById<TextView>(R.id.tv_title).text = "测试页面"
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            LogUtils.d("isEnabled")
        }
        // Pull-to-refresh is kept only as a container: both the header and the footer are turned
        // off.
        mPullToRefreshView = findViewById<PullToRefreshView>(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setHasHead(false)
        mPullToRefreshView?.setHasFoot(false)

        adapter = DefaultRecyclerAdapter<String>(R.layout.item_test, menuItems, this)
        val listener = object : OnItemSwipeListener {
            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            }

            override fun clearView(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            }

            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            }

            override fun onItemSwipeMoving(
                canvas: Canvas?,
                viewHolder: RecyclerView.ViewHolder?,
                dX: Float,
                dY: Float,
                isCurrentlyActive: Boolean
            ) {
            }
        }

        // Swiping is enabled on the drag module, but each listener method is empty, so a swipe
        // triggers no action of its own in this file.
        adapter!!.draggableModule.isSwipeEnabled = true
        adapter!!.draggableModule.setOnItemSwipeListener(listener)

        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_2))

        // Registers this activity as the click listener, which sends every row tap to onItemClick
        // with the adapter position.
        adapter?.setOnItemClickListener(this)

    }

    private fun rotateScreenOrientation(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Configuration.ORIENTATION_LANDSCAPE -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun clearM() {
        // Runs on a background pool because Glide requires clearDiskCache to be called off the
        // main thread. It then clears ACache, deletes every listed database table, and wipes eight
        // preference files plus "NewbieGuide". "ZytSetting" and "login_pwd" are not touched, so
        // the test flag and saved login survive the cleanup.
        ThreadManager.getLongPool().execute {
            val glide = Glide.get(UIUtils.getContext())
            // 清除磁盘缓存 (需要在子线程中执行)
            glide.clearDiskCache()

            /**
             * 缓存
             */
            ACache.get(this@TestDemoActivity).clear()

            /**
             * 清空数据库表
             */
            Delete.tables(
                PointClick::class.java,
                TimeClick::class.java,
                DBDayOnce::class.java,
                BlackTie::class.java,
                TimeCache::class.java,
                History::class.java,
                DBDayOnce::class.java,
                FdIdTime::class.java,
                SpanText::class.java,
                Tie::class.java,
                TieDraft::class.java,
                ZiXun::class.java
            )
            /**
             * sp
             */
            val sp_cache = getSharedPreferences("cache", Context.MODE_PRIVATE);
            // Each file is cleared through its own editor, and every editor is applied after all
            // the clear calls have been queued.
            val sp_cache_a = getSharedPreferences("cacheA", Context.MODE_PRIVATE);
            val sp_bj = getSharedPreferences("bj", Context.MODE_PRIVATE);
            val sp_upbj = getSharedPreferences("upbj", Context.MODE_PRIVATE);
            val sp_init = getSharedPreferences("init", Context.MODE_PRIVATE);
            val sp_c = getSharedPreferences("count", Context.MODE_PRIVATE);
            val sp_favours = getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
            val sp_setting = getSharedPreferences("setting", Context.MODE_PRIVATE);
            val editor_cache = sp_cache.edit()
            val editor_cachea = sp_cache_a.edit()
            val editor_i = sp_bj.edit()
            val editor_up = sp_upbj.edit()
            val editor_init = sp_init.edit()
            val editor_c = sp_c.edit()
            val editor_favours = sp_favours.edit()
            val editor_setting = sp_setting.edit()
            editor_cache.clear()
            editor_cachea.clear()
            editor_i.clear()
            editor_up.clear()
            editor_init.clear()
            editor_c.clear()
            editor_favours.clear()
            editor_setting.clear()
            //apply是异步的方法
            editor_cache.apply()
            editor_cachea.apply()
            editor_i.apply()
            editor_up.apply()
            editor_init.apply()
            editor_c.apply()
            editor_favours.apply()
            editor_setting.apply()
            //本地引导页设置
            getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).edit().clear().apply();
        }

    }

    /**
     * Decodes the resource into a bitmap, encodes it as PNG (lossless, so the quality of 100 has
     * no effect), and returns it as Base64 text. Base64.DEFAULT inserts line breaks. If decoding
     * yields null, for example for a non-bitmap drawable, using the non-null Bitmap throws, the
     * exception is caught, and the method returns null.
     */
    fun getBase64FromDrawable(context: Context, drawableId: Int): String? {
        try {
            val bitmap: Bitmap =
                BitmapFactory.decodeResource(
                    context.getResources(),
                    drawableId
                ) //得到Bitmap对象

            val baos = ByteArrayOutputStream()
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                100,
                baos
            ) //PNG 无损,质量100%，编码为PNG格式，写入输出流baos

            //将字节输出流转换为字节数组
            val bytes: ByteArray = baos.toByteArray()
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun safeEvaluateJavaScriptString(webView: WebView, javaScriptString: String) {
        if (webView.isInEditMode) return
        webView.evaluateJavascript("javascript:$javaScriptString") { //忽略返回值
        }
    }


    override fun isNullToDo(url: String?) {
        super.isNullToDo(url)
    }

    override fun onFileErrToDo(url: String?, e: Exception?) {
        super.onFileErrToDo(url, e)
    }

    /**
     * The "api" case and the fallback both delegate to BaseActivity, so replies tagged "api" get
     * no special handling in this check.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any?>?): Boolean {
        when (url) {
            "api" -> {
                return super.is0tiao(jsonObject, url, obj_arr)
            }
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }


    /**
     * Prints the whole reply to standard output. For "test_pay", it copies pay_type and alipay
     * from "data" and parses the "wechatpay" object into the parameter bean. If "data" is missing,
     * those fields stay null. It then starts payment through MyZYT.toPayNew with the argument 10.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        val s = jsonObject.toString()
        println(s)
        when (url) {
            "test_pay" -> {
                var orderEntity = ZYSCOrderDetailBean.OrderEntity()
                orderEntity.pay_type = jsonObject.optJSONObject("data")?.optString("pay_type")
                orderEntity.alipay = jsonObject.optJSONObject("data")?.optString("alipay")
                orderEntity.parameter_str = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.optJSONObject("wechatpay")?.toString()
                    , ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity::class.java
                )
                MyZYT.toPayNew(this, orderEntity, 10)

            }
            "api" -> {
            }
        }
    }

    override fun on2Failure(url: String) {
    }

    override fun on2Start(url: String) {
    }

    /**
     * Delegates finish handling to BaseActivity; failure and start callbacks do nothing here.
     */
    override fun on2Finish(url: String?) {
        super.on2Finish(url)
    }
}
