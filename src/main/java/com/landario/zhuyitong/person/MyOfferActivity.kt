/*
 * Builds the user's quote page. new_initView loads the avatar, attaches MyBjMsgListFragment and
 * wires the VIP button. setInfo fills in the profile from a JSON object: the quote-apply button,
 * the badge, the VIP state and a row of up to five grade icons. The renew/open button reads
 * vip_status, which setInfo stores, so before setInfo runs it always opens the VIP page with 0.
 */
package com.landario.zhuyitong.person

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.ColorShadowView
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity
import com.landario.zhuyitong.person.fragment.MyBjMsgListFragment
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * 我的报价
 */
class MyOfferActivity : BaseActivity() {
    /**
     * Opened from the private "login" preferences file in new_initView and only read there for the
     * avatar.
     */
    private var spf: SharedPreferences? = null
    private var imgUrl: String? = null
    /**
     * Holds the last vip_status from setInfo and defaults to 0, so the VIP button treats a user as
     * not yet a VIP until info arrives.
     */
    private var vip_status: Int = 0

    override fun new_initView() {
        setContentView(R.layout.activity_myoffer)

        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        imgUrl = spf!!.getString("photo", "")
        // An empty or missing "photo" entry falls back to the bundled default picture. Both
        // branches use the same circular user option.
        if (imgUrl != "") {
            Glide.with(this)
                .load(imgUrl)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(findViewById(R.id.iv_photo))
        } else {
            Glide.with(this)
                .load(R.drawable.photo)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(findViewById(R.id.iv_photo))
        }


        /*加载报价公告列表*/
        val myBjMsgListFragment = MyBjMsgListFragment.getInstance()
        // Marks the fragment as visible to the user before the transaction adds it.
        myBjMsgListFragment.setUserVisibleHint(true)
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // replacement can then be lost if the activity is restored.
        supportFragmentManager.beginTransaction()
            .replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl_main, myBjMsgListFragment)
            .commitAllowingStateLoss()


        findViewById<TextView>(R.id.tv_xf).setOnClickListener {
            // Only status 1 passes 1. Every other status, including 2, 4 and 5, passes 0.
            RuiQiOpenVIPActivity.goHere(if (vip_status != 1) 0 else 1)
        }
    }

    override var pageChineseName: String = "我的报价"

    override var pageAppId: String = "zhuebj"

    @SlDataTrackViewOnClick
    fun onApply(view: View) {
        // Opens the quote-applying web page under the BASE_BJ address with act=bjguan.
        MyZYT.goToDefaultWeb(this, ConstantsUrl.BASE_BJ + "/mobi/user_vip.php?act=bjguan", false)
    }

    /**
     * getInt on guan, moon, icon and sun throws JSONException if a key is missing or not numeric,
     * while the optString and optInt reads fall back to "" and 0.
     */
    fun setInfo(jsonObject: JSONObject) {
        if (jsonObject.optString("is_quote") == "0") {
            findViewById<ColorShadowView>(R.id.btn_apply)!!.visibility = View.GONE
        } else {
            findViewById<ColorShadowView>(R.id.btn_apply)!!.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_userName)!!.text = jsonObject.optString("username")
        findViewById<TextView>(R.id.tv_integral)!!.text = jsonObject.optString("scores")
        val guan = jsonObject.getInt("guan")
        // Any guan value other than 1 or 2 keeps the default badge.
        var id = R.drawable.bj_pu
        when (guan) {
            0 -> id = R.drawable.bj_pu
            1 -> id = R.drawable.bj_guan
            2 -> id = R.drawable.bj_shi
        }
        findViewById<ImageView>(R.id.iv_guan).setImageResource(id)
        vip_status = jsonObject.optInt("vip_status")
        // For any status not listed, the VIP image and texts keep whatever they showed before this
        // call.
        when (vip_status) {
            0 -> {
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.drawable.bj_no_vip)
                findViewById<TextView>(R.id.tv_end_time)!!.text = "开通VIP猪价信息早知道"
                findViewById<TextView>(R.id.tv_xf)!!.text = "去开通"
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.drawable.bj_cj_vip)
                findViewById<TextView>(R.id.tv_xf)!!.text = "去续费"
                findViewById<TextView>(R.id.tv_end_time)!!.text = "您的初级VIP ${jsonObject.optString("end_time")}到期"
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.drawable.bj_gj_vip)
                findViewById<TextView>(R.id.tv_xf)!!.text = "去续费"
                findViewById<TextView>(R.id.tv_end_time)!!.text = "您的高级VIP ${jsonObject.optString("end_time")}到期"
            }
            4, 5 -> {
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.drawable.bj_no_vip)
                findViewById<TextView>(R.id.tv_xf)!!.text = "去续费"
                // Appends the value TimeUtil.getHasGoneTime returns for end_time parsed as
                // "yyyy-MM-dd HH:mm:ss", followed by 天.
                findViewById<TextView>(R.id.tv_end_time)!!.text =
                    "您的VIP已到期" + TimeUtil.getHasGoneTime(TimeUtil.getStringToDate(jsonObject.optString("end_time"), "yyyy-MM-dd HH:mm:ss")) + "天"
            }
            else -> {
            }
        }

        /*显示用户等级信息*/
        val moon = jsonObject.getInt("moon")
        val icon = jsonObject.getInt("icon")
        val sun = jsonObject.getInt("sun")
        // Clears the old icons first so repeated calls do not pile up extra icons.
        findViewById<LinearLayout>(R.id.ll_grade).removeAllViews()
        // Shows at most five icons in the priority sun, then moon, then icon. For example, sun=2,
        // moon=2 and icon=3 give a sum of 7, so the third branch draws 2 suns, 2 moons and 1 icon.
        // With sun=5 and moon=1, the second branch draws 5 suns and no moons.
        when {
            sun > 5 -> {
                for (i in 0..4) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.sun)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
            }
            sun + moon > 5 -> {
                for (i in 0 until sun) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.sun)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
                for (i in 0 until 5 - sun) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.moon)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
            }
            sun + moon + icon > 5 -> {
                for (i in 0 until sun) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.sun)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
                for (i in 0 until moon) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.moon)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
                for (i in 0 until 5 - sun - moon) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.icon)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
            }
            else -> {
                for (i in 0 until sun) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.sun)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
                for (i in 0 until moon) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.moon)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
                for (i in 0 until icon) {
                    val imageView = initImgIcon()
                    imageView.setImageResource(R.drawable.icon)
                    findViewById<LinearLayout>(R.id.ll_grade).addView(imageView)
                }
            }
        }

        // The row is hidden when nothing was added, for example when all three counts are zero.
        findViewById<LinearLayout>(R.id.ll_grade).visibility =
            if (findViewById<LinearLayout>(R.id.ll_grade)?.childCount == 0) View.GONE else View.VISIBLE
    }

    //初始化等级图标
    private fun initImgIcon(): ImageView {
        // Builds a 9dp square image that scales to fit, used for each grade icon.
        val imageView = ImageView(this)
        val layoutParams = LinearLayout.LayoutParams(UIUtils.dip2px(9), UIUtils.dip2px(9))
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.layoutParams = layoutParams
        return imageView
    }
}
