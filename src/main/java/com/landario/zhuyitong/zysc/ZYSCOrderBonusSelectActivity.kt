/*
 * Lets the user pick a coupon for an order. goHere packs two coupon lists and starts this screen
 * for a result. new_initView then lays out the shared fragment page and fills it with the
 * selection fragment.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.Bonus
import com.landario.zhuyitong.zysc.fragment.ZYSCOrderBonusSelectFragment

class ZYSCOrderBonusSelectActivity : BaseActivity() {

    companion object {
        /**
         * The third argument goes to startActivityForResult as its request code.
         */
        fun goHere(bonus_list: ArrayList<Bonus>, other_bonus_list: ArrayList<Bonus>, resultCode: Int) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("bonus_list", bonus_list)
            bundle.putParcelableArrayList("other_bonus_list", other_bonus_list)
            UIUtils.startActivityForResult(ZYSCOrderBonusSelectActivity::class.java, bundle, resultCode)
        }
    }

    override fun new_initView() {
        setContentView(R.layout.base_fragment_activity)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "使用优惠券"
        val v_line = findViewById<View>(R.id.v_line)
        v_line.visibility = View.GONE
        val beginTransaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the replace go through even after the activity's state is
        // saved, though the change can then be lost on restore.
        beginTransaction.replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl, ZYSCOrderBonusSelectFragment.getInstance(bundle)).commitAllowingStateLoss()
    }

}
