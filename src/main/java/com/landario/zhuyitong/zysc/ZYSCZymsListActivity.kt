/*
 * Hosts a list page inside BaseFragmentMainActivity and builds its header from two parts: a banner
 * strip loaded into a padded red gradient frame, and an optional ZymsTopHolder created only when
 * the launching intent carries a usable "times" extra. The body is ZYSCZymsFragment, and a failed
 * request through the on2 callbacks shows a generic error. State is shared through fields: setInfo
 * stores the share data read by the share button's click listener and passes the background image
 * to the top holder. The resume, pause and destroy callbacks, along with setInfo, startJs and
 * startJsIsLast, forward to that holder and do nothing when it was never created.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseXBannerHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCZymsFragment
import com.landario.zhuyitong.zysc.holder.ZymsTopHolder

import org.json.JSONObject

class ZYSCZymsListActivity : BaseFragmentMainActivity(), AsyncHttpInterface {
    private var zymsTopHolder: ZymsTopHolder? = null
    private var bannerHolder: BaseXBannerHolder? = null
    /**
     * Filled in by initNewTop from the intent, so it stays null until the header is built.
     */
    var from_ad: String? = null
    var shareBean: BaseShareBean? = null
    var redBgImg: String? = null
    override var pageChineseName: String = "每日秒杀页"

    override var pageAppId: String = "zhueshop"

    override fun initShare(iv: ImageView) {
        super.initShare(iv)
        iv.visibility = View.VISIBLE
        iv.setOnClickListener {
            // The bean is read when the button is clicked, so a click before setInfo has supplied
            // a bean does nothing.
            if (shareBean != null) {
                MyZYT.showShareMiniAlone(this, URLData.BASE_URL, shareBean!!.title, "秒杀分享", shareBean!!.img, shareBean!!.url, "gh_placeholder", null)
            }
        }
    }

    override fun initHeaderFl(fl: LinearLayout, rl_top: RelativeLayout, appBarLayout: AppBarLayout, fl_ftop: FrameLayout) {
        findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = true
        findViewById<TextView>(R.id.tv_title).textSize = 14f
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val fl_top = FrameLayout(this)
        fl_top.setBackgroundResource(R.drawable.gradient_little_red)
        // The 13dp left and right padding is the 26dp that initImgTop subtracts from the screen
        // width.
        fl_top.setPadding(UIUtils.dip2px(13), UIUtils.dip2px(10), UIUtils.dip2px(13), UIUtils.dip2px(10))
        // The banner is added to fl_top before fl_top is attached, so the header is complete when
        // it enters the layout.
        initImgTop(fl_top)
        fl.addView(fl_top, layoutParams)
        findViewById<View>(R.id.v_line).visibility = View.GONE
        val newTop = initNewTop()
        // fl_ftop is made visible only when a top holder exists; otherwise it keeps its existing
        // state.
        if (newTop != null) {
            fl_ftop.visibility = View.VISIBLE
            fl_ftop.addView(newTop)
        }
    }

    private fun initNewTop(): View? {
        from_ad = intent.getStringExtra("from_ad")
        val times = intent.getStringExtra("times")
        // If UIUtils.isEmptyAnd0 accepts times, zymsTopHolder stays null, and every method that
        // forwards to it becomes a no-op.
        return if (!UIUtils.isEmptyAnd0(times)) {
            // When "times" passes the check, a missing "from_ad" is passed on as an empty string.
            zymsTopHolder = ZymsTopHolder(this, times!!, from_ad ?: "")
            zymsTopHolder?.rootView
        } else {
            null
        }
    }

    override fun onResume() {
        super.onResume()
        if (zymsTopHolder != null) {
            zymsTopHolder?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (zymsTopHolder != null) {
            zymsTopHolder?.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (zymsTopHolder != null) {
            zymsTopHolder?.onDestroy()
        }
    }

    private fun initImgTop(fl_top: FrameLayout?) {
        // banner keeps a 1080:338 aspect ratio inside the padded header
        val height = (UIUtils.getScreenWidth() - UIUtils.dip2px(26)) * 338 / 1080
        bannerHolder = BaseXBannerHolder(this, height, 10)
        bannerHolder?.setKwtjListener(object : KwtjListener {
            override fun setItemClickTj(v: View, title: String?, itemid: Int, goodName: String?, where: String?, url: String?) {
                super.setItemClickTj(v, title, itemid, goodName, where, url)
                // Only item clicks are tracked, under a fixed category, with the banner item's
                // title, id and url; setKw below is left empty.
                ZYTTongJiHelper.getDefault().trackKw("幻灯广告", title, itemid, url = url)
            }

            override fun setKw(v: View, title: String?, itemid: Int, goodName: String?, where: String?, url: String?) {}
        })
        // The holder's view must be attached before setData fills it.
        fl_top?.addView(bannerHolder?.rootView)
        bannerHolder?.setData("2456")
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, v_line: View): BaseFragment? {
        // Both arguments are ignored; the page always uses the instance the fragment's getInstance
        // returns.
        return ZYSCZymsFragment.getInstance()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * Keeps shareBean for the share click and redBgImg for later reads, and passes the image to
     * the top holder if one exists.
     */
    fun setInfo(shareBean: BaseShareBean?, redBgImg: String?) {
        this.shareBean = shareBean
        this.redBgImg = redBgImg
        zymsTopHolder?.setData(redBgImg)
    }

    fun startJs(b: Boolean) {
        zymsTopHolder?.startJs(b)
    }

    /**
     * Always starts the holder with true, whatever isLast is, and then records isLast on it.
     */
    fun startJsIsLast(isLast: Boolean) {
        zymsTopHolder?.startJs(true)
        zymsTopHolder?.isLast = isLast
    }

    override fun setKw() {
        // Registers tracking properties on the back and share image views under the same category
        // label.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back), "秒杀标题框", "返回", 1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_share_main), "秒杀标题框", "分享", 1)
    }

    companion object {
        /**
         * Passing "times" without "from_ad" builds the header with an empty ad source.
         */
        fun goHere(from_ad: String? = null, times: String? = null, is_init: Boolean = false) {
            val bundle = Bundle()
            // initNewTop reads "from_ad" and "times" back from these extras; "is_init" is not read
            // in this class.
            bundle.putBoolean("is_init", is_init)
            bundle.putString("from_ad", from_ad)
            bundle.putString("times", times)
            UIUtils.startActivity(ZYSCZymsListActivity::class.java, bundle)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "每日秒杀"
    }
}
