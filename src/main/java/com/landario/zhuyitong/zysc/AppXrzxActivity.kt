/*
 * Shows the new-user exclusive page edge-to-edge, hosts an AppXrzxFragment in fl_xrzx_m and keeps
 * a badge on the cart icon in step with the shared CartCount value. The badge is first filled from
 * CartCount, then refreshed by a cart_num request when a user name is present, and on2Success
 * writes the server count back into CartCount for onResume to reuse. A LoginDao event refreshes
 * the count, checks new-user status, which closes the page unless it is 1, and reloads the
 * fragment.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.data.CartCount
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.AppXrzxFragment

import org.json.JSONObject

/**
 * 新人专享页面
 */
class AppXrzxActivity : BaseActivity(), AsyncHttpInterface {

    /**
     * Null until new_initView runs; onResume checks for null, while the other uses rely on
     * new_initView having run first.
     */
    private var badge_cart: BadgeView? = null
    private var instanceF: AppXrzxFragment? = null
    override var pageChineseName: String = "新人专享页面"
    override var pageAppId: String = "zhueshop"

    val cartBadge: BadgeView?
        get() = badge_cart

    override fun StatusBarColor(isNight: Boolean) {
        // Marks the page full-window before the status bar is laid out edge-to-edge and its icon
        // mode set from isDark.
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)
    }


    override fun new_initView() {
        super.new_initView()
        // Paired with UIUtils.unregister in onDestroy so the registration does not outlive the
        // activity.
        UIUtils.register(this)
        setContentView(R.layout.activity_app_xrzx)
        badge_cart = MyUtils.initBadge(this, findViewById<View>(R.id.iv_cart) as RelativeLayout)
        badge_cart!!.setBadgeBackgroundColor(R.color.bg_11)
        badge_cart!!.setBadgeMarginTopAndRight(UIUtils.dip2px(7), UIUtils.dip2px(7))
        badge_cart!!.setTextColor(UIUtils.getColor(R.color.text_color_5))
        run {
            // The cached count shows at once; the server is asked only when MainActivity reports a
            // non-empty user name, and a null MainActivity gives a null name to isEmpty.
            val cart_num = CartCount.getInstance().cart_count
            UIUtils.showBadge(badge_cart!!, cart_num)
            if (!UIUtils.isEmpty(MainActivity.getMainActivity()?.uName))
                getHttp(URLDataNew.ZYSC_CART_NUM, null, "cart_num", this)
        }

        instanceF = AppXrzxFragment.getInstance()
        // Set before the fragment is attached so it treats itself as visible from the start.
        instanceF!!.userVisibleHint = true
        supportFragmentManager.beginTransaction().replace(
            R.id.fl_xrzx_m,
            instanceF!!
        ).commitAllowingStateLoss()


        // Tags the cart view with a keyword for click statistics.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            findViewById<View>(R.id.iv_cart) as RelativeLayout,
            "新人专享购物车")
        findViewById<View>(R.id.iv_cart).setOnClickListener {
            // The cart opens only through isLoginBack's callback, so its login check runs first.
            MyZYT.isLoginBack(null, null) {
                CartActivity.goHere()
            }
        }
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * instanceF is null-checked because an event could arrive before the fragment exists.
     */
    fun onEvent(dao: LoginDao) {
        getHttp(URLDataNew.ZYSC_CART_NUM, null, "cart_num", this)
        getHttp(URLDataNew.ZYSC_IS_NEWUSER, null, "is_new_user", this)
        instanceF?.loadData()
    }

    override fun on2Start(url: String) {}
    /**
     * The url matched here is the tag given as getHttp's third argument, not the endpoint.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any?>?) {
        when (url) {
            "cart_num" -> {
                // Missing data falls back to "0", but data without cart_number yields optString's
                // empty string instead.
                val cart_num: String = jsonObject.optJSONObject("data")
                    ?.optString("cart_number") ?: "0"
                run {
                    CartCount.getInstance().cart_count = cart_num
                    UIUtils.showBadge(badge_cart!!, cart_num)
                }
            }
            "is_new_user" -> {
                // Missing data or field gives 0, so anything but an explicit 1, such as 0 after a
                // login, finishes the activity.
                val isNewUser: Int = jsonObject.optJSONObject("data")
                    ?.optInt("is_new_user") ?: 0
                if (isNewUser != 1) {
                    finish()
                }
            }
        }
    }

    override fun on2Failure(url: String) {}

    override fun onResume() {
        // Re-applies the shared count on return to the page; the null check covers a resume before
        // the badge is built.
        super.onResume()
        if (badge_cart != null) UIUtils.showBadge(
            badge_cart!!,
            CartCount.getInstance().cart_count
        )
    }

    companion object {
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(AppXrzxActivity::class.java, bundle)
        }
    }
}
