package com.landario.zhuyitong

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.eventbean.TabSelect
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallSuccessBack
import com.landario.zhuyitong.msg.fragment.HomeMsgFragment
import com.landario.zhuyitong.service.MusicService
import com.landario.zhuyitong.util.AppLocationUtil
import com.landario.zhuyitong.util.LocationAppSuccess
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.AppLogView.AppLogHolder
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.renromex.lib.databinding.ActivityAppMainBinding
import io.rong.eventbus.EventBus
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.registerReceiverN

/**
 * 主页：底部五个标签（首页、论坛、商城、消息、我的），每个标签一个 fragment，放在 fl_main 中，切换时只显示/隐藏。
 * 其他页面通过 goHere 打开某个标签及其子页，子页和参数由 TabSelect 事件交给对应 fragment。
 */
class MainActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    lateinit var binding: ActivityAppMainBinding

    /** 当前显示的标签下标，未选中时为 -1 */
    var currentTsSelect = -1

    var uName: String? = null
    var uId: String? = null

    /** "count" 配置：启动次数与各种提示的时间 */
    var spfCount: SharedPreferences? = null

    /** "cacheA" 配置：定位得到的省(p)、市(c)、区(d) */
    var spfCacheA: SharedPreferences? = null

    /** 登录头部发起第三方登录时保存的 LoginDao */
    var loginDao: LoginDao? = null

    private val fragments = arrayOfNulls<Fragment>(5)

    @get:JvmName("userId2Value")
    val userId_2: String
        get() = getUserId_2()

    @get:JvmName("locationValue")
    val location: String
        get() = getLocation()

    @get:JvmName("locationSelectedValue")
    @set:JvmName("locationSelectedValue")
    var locationSelected: String
        get() = getLocationSelected()
        set(value) = setLocationSelected(value)

    /** 定位所在的省，与静态的 MainActivity.province 相同 */
    val province: String?
        get() = Companion.province

    override fun new_initView() {
        pageChineseName = "主页"
        mainActivity = this
        binding = ActivityBindingInflater(this).invoke() as ActivityAppMainBinding
        setContentView(binding.root)
        UIUtils.register(this)

        spfCount = getSharedPreferences("count", Context.MODE_PRIVATE)
        spfCacheA = getSharedPreferences("cacheA", Context.MODE_PRIVATE)
        textSettingSize = getSharedPreferences("ZytSetting", Context.MODE_PRIVATE).getInt("textSettingSize", 100)
        uName = userName
        uId = getUserId_2()
        if (Companion.province.isNullOrEmpty()) {
            Companion.province = spfCacheA?.getString("p", "")
        }

        binding.mainHome.setOnClickListener { showTab(INDEX_HOME) }
        binding.mainLuntan.setOnClickListener { showTab(INDEX_LUNTAN) }
        binding.mainZysc.setOnClickListener { showTab(INDEX_ZYSC) }
        binding.mainMsg.setOnClickListener { showTab(INDEX_MSG) }
        binding.mainPerson.setOnClickListener { showTab(INDEX_PERSON) }
        showRemainNum()
        registerReceiverN(onLeftReceiver, IntentFilter(ACTION_ON_LEFT), false)
    }

    /** 首页左上角地区（AppHomeFragment.onLeft 广播）：选地区，结果由 onActivityResult 交给首页 */
    private val onLeftReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            startActivityForResult(Intent(this@MainActivity, AreaSelectorOfBjActivity::class.java), requestCode_home_dialog_address)
        }
    }

    /** 首页用 activity 发起的选择（地区），结果交给首页 fragment */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCode_home_dialog_address) {
            fragments[INDEX_HOME]?.onActivityResult(requestCode, resultCode, data)
        } else {
            (fragments[INDEX_PERSON] as? PersonFragment)?.wsdaHolder?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        // 重建时 fragment 由 FragmentManager 恢复，按 tag 找回
        for (i in fragments.indices) {
            fragments[i] = supportFragmentManager.findFragmentByTag(fragmentTag(i))
        }
        goIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            goIntent(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        mainActivity = this
    }

    private fun goIntent(intent: Intent) {
        val index = intent.getIntExtra(EXTRA_INDEX, if (currentTsSelect == -1) INDEX_HOME else currentTsSelect)
        val subIndex = intent.getIntExtra(EXTRA_SUB_INDEX, -1)
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        val isNew = fragments[index] == null
        showTab(index)
        if (subIndex != -1 || bundle != null) {
            val tabSelect = TabSelect(index, subIndex)
            tabSelect.bundle = bundle
            // 新建的 fragment 在创建视图时才注册事件，稍后再发
            if (isNew) {
                UIUtils.postDelayed({ EventBus.getDefault().post(tabSelect) }, 300)
            } else {
                EventBus.getDefault().post(tabSelect)
            }
        }
    }

    private fun fragmentTag(index: Int) = "main_tab_$index"

    private fun createFragment(index: Int): Fragment = when (index) {
        INDEX_LUNTAN -> LunTanFragment()
        INDEX_ZYSC -> ZYSCFragment()
        INDEX_MSG -> HomeMsgFragment.getInstance()
        INDEX_PERSON -> PersonFragment()
        else -> AppHomeFragment()
    }

    /** 显示第 index 个标签，其他标签的 fragment 隐藏 */
    private fun showTab(index: Int) {
        if (index !in fragments.indices) return
        val transaction = supportFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            val fragment = fragments[i]
            if (i == index) {
                if (fragment == null) {
                    val created = createFragment(i)
                    fragments[i] = created
                    // 懒加载的标签页在可见时才加载数据
                    created.userVisibleHint = true
                    transaction.add(R.id.fl_main, created, fragmentTag(i))
                } else {
                    fragment.userVisibleHint = true
                    transaction.show(fragment)
                }
            } else if (fragment != null) {
                fragment.userVisibleHint = false
                transaction.hide(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
        currentTsSelect = index
        selectMenu(index)
    }

    private fun selectMenu(index: Int) {
        val menus = arrayOf(
            binding.mainMenuA to binding.mainMenuAText,
            binding.mainMenuB to binding.mainMenuBText,
            binding.mainMenuC to binding.mainMenuCText,
            binding.mainMenuMsg to binding.mainMenuMsgText,
            binding.mainMenuD to binding.mainMenuDText
        )
        menus.forEachIndexed { i, (image, text) ->
            val selected = i == index
            image.isSelected = selected
            text.isSelected = selected
            text.setTextColor(if (selected) UIUtils.getColor(R.color.main) else 0xFF666666.toInt())
        }
    }

    fun getCurrentShowFragment(index: Int): Fragment? {
        return fragments.getOrNull(index)
    }

    /** 开定位；定位结果（成功或失败）到达后广播 ACTION_SEND_CITY */
    fun afterLocationMain() {
        AppLocationUtil.getLocationHasPermission()
    }

    fun onEvent(success: LocationAppSuccess) {
        // 第一次定位有结果（或不允许定位）时，首页按定位或上次的地区显示并查猪价
        val home = fragments[INDEX_HOME] as? AppHomeFragment
        if (home != null && !home.isDoInit) {
            home.doInitNext()
            return
        }
        val area = if (locationSelected.isEmpty()) location else locationSelected
        val p = area.split(" ").firstOrNull()
        if (!p.isNullOrEmpty()) {
            Companion.province = p
        }
        sendBroadcast(Intent(ACTION_SEND_CITY).setPackage(packageName))
    }

    /** 测试入口（日志窗口）：name 为 test_admin 或已开启测试时显示，否则关闭 */
    fun isShowTest(name: String) {
        if (TestDemoActivity.enableTest(name)) {
            AppLogHolder.showLog(this)
        } else {
            AppLogHolder.setShow(false)
        }
    }

    /** 请求未读消息总数，更新消息标签上的数字 */
    fun getRemainNum() {
        if (UIUtils.isEmpty(uName)) {
            setNoRemainReadNum(0)
            return
        }
        loadhttp_get("未读消息数量", URLDataNew.APP_NO_READ_MSG_NUM, null, "no_read_num", asyncHttpInterface = this)
    }

    private fun showRemainNum() {
        val num = noRemainReadNum + noRemainReadNumZysc
        binding.tvMsgNum.visibility = if (num > 0) View.VISIBLE else View.GONE
        binding.tvMsgNum.text = if (num > 99) "99+" else num.toString()
    }

    override fun on2Start(url: String?) {}

    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any?>) {
        if (url == "no_read_num" && jsonObject != null) {
            val data = jsonObject.optJSONObject("data")
            setNoRemainReadNum(data?.optInt("count") ?: jsonObject.optInt("data"))
        }
    }

    override fun on2Failure(url: String?) {}

    private var backTime = 0L

    /** 连按两次返回退出 */
    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        if (now - backTime > 2000) {
            backTime = now
            UIUtils.showToastSafe("再按一次退出")
        } else {
            AppInstance.getInstance().onTerminate()
        }
    }

    override fun onDestroy() {
        unregisterReceiver(onLeftReceiver)
        UIUtils.unregister(this)
        if (mainActivity === this) {
            mainActivity = null
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_INDEX = "index"
        private const val EXTRA_SUB_INDEX = "subIndex"
        private const val EXTRA_BUNDLE = "bundle"

        val INDEX_HOME = 0
        val INDEX_LUNTAN = 1
        val INDEX_ZYSC = 2
        val INDEX_MSG = 3
        const val INDEX_PERSON = 4

        fun getINDEX_PERSON() = INDEX_PERSON

        const val ACTION_SEND_CITY = "com.landario.zhuyitong.ACTION_SEND_CITY"
        const val ACTION_ON_LEFT = "com.landario.zhuyitong.ACTION_ON_LEFT"
        const val requestCode_home_dialog_address = 1001

        /** 当前的主页，没有时为 null */
        @JvmField
        var mainActivity: MainActivity? = null

        fun getMainActivity(): MainActivity? = mainActivity

        /** 正在播放的猪易广播 */
        var musicService: MusicService? = null

        @JvmField
        var um_uuid: String = ""

        fun getUm_uuid(): String = um_uuid

        @JvmField
        var um_deviceToken: String = ""

        fun getUm_deviceToken(): String = um_deviceToken

        @JvmField
        var channelId: String? = ""

        fun getChannelId(): String? = channelId

        /** 融云未读数 */
        @JvmField
        var noRYReadNum = 0

        /** 商城客服未读数 */
        @JvmField
        var noKfReadNum = 0

        fun setNoKfReadNum(num: Int) {
            noKfReadNum = num
        }

        private var noRemainReadNum = 0
        private var noRemainReadNumZysc = 0

        fun getNoRemainReadNum(): Int = noRemainReadNum

        fun setNoRemainReadNum(num: Int) {
            noRemainReadNum = num
            mainActivity?.showRemainNum()
        }

        fun setNoRemainReadNum_zysc(num: Int) {
            noRemainReadNumZysc = num
            mainActivity?.showRemainNum()
        }

        /** 登录成功后要打开的页面与回调 */
        @JvmField
        var backClazz: Class<*>? = null

        @JvmField
        var backCallBack: BaseCallSuccessBack? = null

        /** 今天是否已签到，1 为已签到 */
        @JvmField
        var isSign = 0

        fun isSign(): Int = isSign

        var sign: Int
            get() = isSign
            set(value) {
                isSign = value
            }

        @JvmField
        var redPoint = false

        @JvmField
        var isConnect = false

        @JvmField
        var province: String? = null

        var hasUpdataDevice = false

        /** 网页与资讯正文的字体大小（百分比） */
        @JvmField
        var textSettingSize = 100

        fun setTextSettingSize(size: Int) {
            textSettingSize = size
        }

        var pull_share_icon: String? = null

        /** 聊天是否禁止输入；应用中没有设置它的地方 */
        fun isStopTalk(): Boolean = false

        // LUNTAN_ET_PZ 下发的配置（InitActivity 写入）
        var zhutie = ""
        var zixun_search = ""
        var forum_cache_number = 0
        var forum_cache_time = 0
        var forum_cache_number_video = 0
        var forum_cache_time_video = 0
        var qzzp_kg = 0
        var xiaomi_status = 0
        var status_type = ""

        /**
         * 打开主页的 index 标签；subIndex 与 bundle 交给该标签的 fragment（TabSelect 事件）。
         * isInit 为 true（从启动页、推送等进入）或 context 不是 Activity 时在新任务中打开。
         */
        fun goHere(context: Context?, isInit: Boolean, index: Int, subIndex: Int = -1, bundle: Bundle? = null) {
            val ctx = context ?: AppInstance.getInstance()
            val intent = Intent(ctx, MainActivity::class.java)
            intent.putExtra(EXTRA_INDEX, index)
            intent.putExtra(EXTRA_SUB_INDEX, subIndex)
            if (bundle != null) {
                intent.putExtra(EXTRA_BUNDLE, bundle)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (isInit || ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }
}
