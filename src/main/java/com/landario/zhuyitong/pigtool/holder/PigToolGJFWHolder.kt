/*
 * Builds a tools-and-services panel whose eleven clickable tiles each open a different screen, web
 * page or forum board. initView inflates the layout, registers this holder as the one click
 * listener for every tile, and shows or hides the ll_jfsc tile from MainActivity.qzzp_kg. onClick
 * records each click for analytics, then switches on the view id. Four tiles (rl_tool, ll_wzj,
 * ll_yljsq, ll_gqzr) act only when MyZYT.isLogin() is true. Otherwise the click is tracked but
 * nothing further happens here.
 */
package com.landario.zhuyitong.pigtool.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.bj.BjQhActivity
import com.landario.zhuyitong.home.TabAYaoActivity
import com.landario.zhuyitong.kdf.FindDoctorActivity
import com.landario.zhuyitong.luntan.TradeListActivity
import com.landario.zhuyitong.pigtool.PigToolGJFWActivity
import com.landario.zhuyitong.pigtool.PigToolRSMZActivity
import com.landario.zhuyitong.pigtool.PigToolSLPBActivity
import com.landario.zhuyitong.pigtool.PigToolYFJSQActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils

class PigToolGJFWHolder(activity: Activity) : BaseHolder<String>(activity), View.OnClickListener {
    override fun onClick(v: View?) {
        // Tracking runs before the id check, so every click is recorded, even one with a null view
        // or an unmatched id.
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // A null view gives a null id, which matches no branch and falls through without action.
        when (v?.id) {
            R.id.ll_saoyisao -> {
                UIUtils.startActivity(PigToolSLPBActivity::class.java)
                return
            }
            R.id.ll_yaoyiyao -> {
                UIUtils.startActivity(Intent(activity, TabAYaoActivity::class.java))
                return
            }
            R.id.ll_zysj -> {
                // The shop address is built from the same base twice: with base B the result is
                // "B/go.php?gourl=B/shop-zysj.html".
                MyZYT.goWeb(AppHttpHelper.zysc + "/go.php?gourl=" + AppHttpHelper.zysc + "/shop-zysj.html")
                return
            }
            R.id.ll_gjp -> {
                (activity as PigToolGJFWActivity).goMpf()
                return
            }
            R.id.ll_jfsc -> {
                MyZYT.tongJi("qzzp")
                // The same event is logged through tongJi just before the board opens.
                MyZYT.goAllLunTanPlate(NomorlData.FID_QZZP, null, null)
                return
            }
            R.id.rl_tool -> {
                if (MyZYT.isLogin()) {
                    MyZYT.tongJi("rsmzgl")
                    UIUtils.startActivity(Intent(activity, PigToolRSMZActivity::class.java))
                }
                return
            }
            R.id.ll_wzj -> {
                if (MyZYT.isLogin()) {
                    UIUtils.startActivity(Intent(activity, FindDoctorActivity::class.java))
                }
                return
            }
            R.id.ll_szqh -> {
                BjQhActivity.goHere()
                return
            }
            R.id.ll_yljsq -> {
                if (MyZYT.isLogin()) {
                    UIUtils.startActivity(PigToolYFJSQActivity::class.java)
                }
                return
            }
            R.id.ll_zlxz -> {
                MyZYT.goAllLunTanPlate(NomorlData.FID_ZLXZ, "", "养猪资料下载")
                return
            }
            R.id.ll_gqzr -> {
                if (MyZYT.isLogin()) {
                    val intent = Intent(activity, TradeListActivity::class.java)
                    // The "tag" extra is set before launch so TradeListActivity receives it with
                    // the intent.
                    intent.putExtra("tag", "交易市场")
                    UIUtils.startActivity(intent)
                }
                return
            }
        }
    }

    override fun initView(parentFrameLayout: FrameLayout): View? {
        val view = UIUtils.inflate(R.layout.holder_pigtool_gjfw, activity)
        // Every tile handled in onClick must be registered here, or its branch is never reached.
        view.findViewById<LinearLayout>(R.id.ll_wzj).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_saoyisao).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_yaoyiyao).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_jfsc).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_tool).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_gqzr).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_yljsq).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_zlxz).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_gjp).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_zysj).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_szqh).setOnClickListener(this)
        // This tile was already wired above and is looked up again only to set its visibility.
        val ll_jfsc: LinearLayout = view.findViewById(R.id.ll_jfsc)
        // Only a value of exactly 1 shows the tile. GONE also removes its layout space.
        if (MainActivity.qzzp_kg==1) {
            ll_jfsc.visibility = View.VISIBLE
        } else {
            ll_jfsc.visibility = View.GONE
        }
        return view
    }

    /**
     * Empty, so the visibility of ll_jfsc is fixed at inflation and does not follow later changes
     * to qzzp_kg.
     */
    override fun refreshView() {

    }


}
