/*
 * Hosts five tab fragments in one container and swaps them with hide/show transactions, keeping
 * curFragment and currentPage in step with the shown tab. MainUi wires the header buttons and the
 * menu and cart badges. showLogin switches those buttons by login state and, when logged in,
 * starts a request tagged "cart_num". Its success callback counts non-gift goods into the shared
 * CartCount and the cart badge. The onEvent handlers for LoginDao and PopupItemBean refresh the
 * header. Back presses return to tab 0 first, then need a second press within two seconds to exit.
 */
package com.landario.zhuyitong.zysc

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.PopupItemBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OnMyWindowFocusChangeListener
import com.landario.zhuyitong.managepigfarm.MpfTJFXActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.bean.CartData
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCAyzListFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCHomeCateFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCNewHomeFragment

import io.rong.eventbus.EventBus

import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

class ZYSCActivity : BaseNoScrollActivity(), AsyncHttpInterface {

    lateinit var badge_menu: BadgeView
    lateinit var badge_cart: BadgeView
    private var mainUi: MainUi? = null

    private var province: String? = null
    private var num: Int = 0
    var currentPage: Int = 0
        private set

    /**
     * Forwards focus changes only to the fragment at currentPage, and only if it implements
     * OnMyWindowFocusChangeListener.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val fragment = listFragment[currentPage]
        if (fragment is OnMyWindowFocusChangeListener) {
            (fragment as OnMyWindowFocusChangeListener).onWindowFocusChanged(hasFocus)
        }
    }

    private val listFragment = ArrayList<Fragment>()

    /**
     * -1 means no fragment has been added yet. showFragment uses it to skip hiding on the first
     * call.
     */
    private var curFragment = -1

    /**
     * On any tab other than 0, back switches to tab 0 and is consumed. On tab 0 the first press
     * arms isExit for 2000 ms. A second press inside that window terminates the app instance and
     * finishes the activity. This method returns false otherwise, without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (curFragment != 0) {
                showFragment(0)
                return true
            } else {
                if (!isExit) {
                    isExit = true
                    // A TimerTask can be scheduled only once. hasTask is set when the task runs,
                    // and a fresh task replaces it before the next schedule.
                    if (hasTask) {
                        task = object : TimerTask() {
                            override fun run() {
                                isExit = false
                                hasTask = true
                            }
                        }
                    }
                    tExit.schedule(task, 2000)
                } else {
                    AppInstance.getInstance().onTerminate()
                    finish()
                }
            }
        }
        return false
    }

    /**
     * Tab order fixes the positions used elsewhere: 0 is the home fragment for province, 1 to 3
     * are category fragments, and 4 is the list fragment that hides the service button.
     */
    private fun initFragment() {
        listFragment.clear()
        listFragment.add(ZYSCNewHomeFragment.getInstance(province))
        listFragment.add(ZYSCHomeCateFragment.getInstance(1))
        listFragment.add(ZYSCHomeCateFragment.getInstance(2))
        listFragment.add(ZYSCHomeCateFragment.getInstance(3))
        listFragment.add(ZYSCAyzListFragment.getInstance(
                String.format(AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/portal.php?mod=ajax&act=love_pigs&fid=%s", "131")))
    }

    /**
     * Re-selecting an added fragment refreshes it through BaseFragment.refreshData, so every entry
     * must be a BaseFragment. If position equals curFragment, the same fragment is hidden and
     * shown again in one transaction.
     */
    fun showFragment(position: Int) {
        val tran = supportFragmentManager.beginTransaction()
        if (listFragment[position].isAdded) {
            (listFragment[position] as BaseFragment).refreshData()
            tran.hide(listFragment[curFragment])
            listFragment[curFragment].userVisibleHint = false
            tran.show(listFragment[position])
            listFragment[position].userVisibleHint = true
            curFragment = position
        } else {
            //第一次走这里，曾经进入过就走上面
            if (curFragment != -1) {
                tran.hide(listFragment[curFragment])
                listFragment[curFragment].userVisibleHint = false
            }
            tran.add(R.id.fl_container, listFragment[position])
            listFragment[position].userVisibleHint = true
            curFragment = position
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved.
        tran.commitAllowingStateLoss()
        currentPage = position

        // The service button is hidden on tab 4. On the other tabs it is shown only when userName
        // is non-empty, the same rule showLogin applies.
        if (currentPage == 4) {
            findViewById<RelativeLayout>(R.id.rl_kf).visibility = View.GONE
        } else if (!UIUtils.isEmpty(userName)) {
            findViewById<RelativeLayout>(R.id.rl_kf).visibility = View.VISIBLE
        }
    }

    /**
     * isExit marks the two-second window after the first back press. The scheduled task clears it.
     */
    private var isExit: Boolean = false
    private var hasTask: Boolean = false
    /**
     * Cancelled in onDestroy, so no reset task runs after the activity is gone.
     */
    internal var tExit: java.util.Timer = Timer()
    internal var task: TimerTask = object : TimerTask() {
        override fun run() {
            isExit = false
            hasTask = true
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc)
        mainUi = MainUi()
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        tExit.cancel()
        super.onDestroy()
    }

    /**
     * If the intent carries no province, the first space-separated word of location is used. For
     * example, "Henan Zhengzhou" gives "Henan". An empty location splits to [""], which
     * dropLastWhile empties, so province stays unset. The fragments are built afterwards so the
     * home tab receives the resolved province.
     */
    override fun new_init(baseBundle: Bundle?) {
        num = intent.getIntExtra("num", 0)
        province = intent.getStringExtra("province")
        if (UIUtils.isEmpty(province)) {
            val l = location.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (l.isNotEmpty()) {
                province = l[0]
            }
        }
        initFragment()
        showFragment(0)
    }

    /**
     * Its constructor looks up views, so it must run after setContentView, as new_initView does.
     */
    inner class MainUi : View.OnClickListener {

        constructor() {
            badge_menu = MyUtils.initBadge(this@ZYSCActivity, findViewById<View>(R.id.rl_kf) as RelativeLayout)
            badge_cart = MyUtils.initBadge(this@ZYSCActivity, findViewById<View>(R.id.rl_cart) as RelativeLayout)
            badge_menu.setBadgeBackgroundColor(R.color.bg_10)
            badge_cart.setBadgeBackgroundColor(R.color.bg_2)
            badge_menu.setBadgeMarginTopAndRight(10, 15)
            badge_cart.setBadgeMarginTopAndRight(10, 13)
            badge_menu.setTextColor(UIUtils.getColor(R.color.bg_2))
            badge_cart.setTextColor(UIUtils.getColor(R.color.bg_10))
            // The menu badge starts from the unread count held in MainActivity and stays hidden
            // when that count is 0.
            if (MainActivity.noKfReadNum != 0) {
                badge_menu.text = "" + MainActivity.noKfReadNum
                badge_menu.show()
            }
            findViewById<LinearLayout>(R.id.ll_fenlei).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.rl_kf).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.rl_cart).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_login).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.ll_search).setOnClickListener(this)
            showLogin()
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.ll_fenlei -> ZYSCAllCategoryActivity.goHere()
                R.id.rl_kf -> {
                    // Opening customer service clears the stored unread count and posts a new
                    // PopupItemBean before launching the service screen.
                    MainActivity.noKfReadNum = 0
                    EventBus.getDefault().post(PopupItemBean())
                    MyZYT.openZCKF(this@ZYSCActivity, null, true)
                }
                // The cart opens only for a logged-in user. Otherwise the click does nothing.
                R.id.rl_cart -> if (MyZYT.isLogin()) {
                    CartActivity.goHere()
                }
                R.id.ll_search -> ZYSCSearchActivity.goHere()
                R.id.tv_login -> MyZYT.on2Login(null)
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

    }

    /**
     * Redraws the cart badge from the shared CartCount each time the activity resumes, picking up
     * counts changed elsewhere.
     */
    override fun onResume() {
        super.onResume()
        showBadge(badge_cart, CartCount.getInstance().cart_count)
    }

    /**
     * Only the exact string "0" hides the badge. Any other string, numeric or not, becomes its
     * text.
     */
    private fun showBadge(badge: BadgeView, goods_count: String) {
        if ("0" == goods_count) {
            badge.hide()
        } else {
            badge.text = goods_count
            badge.show()
        }
    }

    fun onEvent(dao: LoginDao) {
        showLogin()
    }

    /**
     * Ignored while logged out. When logged in, the count is written to the badge even when the
     * badge is hidden for 0.
     */
    fun onEvent(tp: PopupItemBean) {
        if (!UIUtils.isEmpty(userName)) {
            val noReadNum = tp.num
            if (noReadNum != 0) {
                badge_menu.show()
            } else {
                badge_menu.hide()
            }
            badge_menu.text = "" + noReadNum
        }
    }

    private fun loadData() {
        if (!UIUtils.isEmpty(userName)) {
            getHttp(URLData.CART_NEW, null, "cart_num", this)
        }
    }

    /**
     * Only the "submit" tag shows the progress dialog. The "cart_num" request runs without one.
     */
    override fun on2Start(url: String?) {
        if ("submit" == url) {
            dialog?.show()
        }
    }

    /**
     * For the cart request this path sets the badge to "0" and returns true. Other tags fall back
     * to the base behaviour.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if ("cart_num" == url) {
            showBadge(badge_cart, "0")
            return true
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String?, jsonObject: JSONObject?, obj_arr: Array<Any?>?) {
        // Walks data.goods_list shop by shop and counts goods whose is_gift is "0", skipping null
        // lists. Example: shop A holds gifts "0" and "1", shop B holds "0", so i becomes 2. The
        // count is stored in CartCount as "2" for later onResume calls and shown on the badge.
        if ("cart_num" == url) {
            val json = jsonObject?.getJSONObject("data")
            val cartData = BaseParse.parse(json.toString(), CartData::class.java)
            var i = 0
            cartData?.let { data ->
                data.goods_list?.let { shopLists ->
                    for (list in shopLists) {
                        list.goods_list?.let { goodss ->
                            for (goods in goodss) {
                                if ("0" == goods.is_gift) {
                                    i++
                                }
                            }
                        }
                    }
                }
            }
            CartCount.getInstance().cart_count = i.toString()
            showBadge(badge_cart, "" + i)
        }
    }

    /**
     * Closes the dialog only for the "submit" tag, matching on2Start. on2Failure does the same.
     */
    override fun on2Finish(url: String?) {
        if ("submit" == url) {
            dialog?.dismiss()
        }
    }

    override fun on2Failure(url: String?) {
        if ("submit" == url) {
            dialog?.dismiss()
        }
    }

    /**
     * Logged out: the login text shows, the service and cart buttons hide, and the shared cart
     * count resets to "0". Logged in: both buttons show, except the service button on tab 4, and
     * the cart count is requested.
     */
    private fun showLogin() {
        if (UIUtils.isEmpty(userName)) {
            findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_kf).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_cart).visibility = View.GONE
            CartCount.getInstance().cart_count = "0"
        } else {
            findViewById<TextView>(R.id.tv_login).visibility = View.GONE
            if (curFragment != 4) {
                findViewById<RelativeLayout>(R.id.rl_kf).visibility = View.VISIBLE
            }
            findViewById<RelativeLayout>(R.id.rl_cart).visibility = View.VISIBLE
            loadData()
        }
    }

    companion object {

        /**
         * Exposed as a static method so callers can start this activity without an instance.
         */
        @JvmStatic
        fun goHere() {
            UIUtils.startActivity(ZYSCActivity::class.java)
        }
    }

}
