/*
 * Shows the forum ranking fragment under the fixed title "网红达人" in the shared fragment container
 * layout; goHere opens it with no extras.
 */
package com.landario.zhuyitong.luntan

import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.luntan.fragment.LunTanPHBFragment
import com.landario.zhuyitong.util.UIUtils

class LuntanSuperManActivity : BaseActivity() {

    companion object {
        fun goHere() {
            UIUtils.startActivity(LuntanSuperManActivity::class.java)
        }
    }

    override fun new_initView() {
        setContentView(R.layout.base_fragment_activity)
        findViewById<TextView>(R.id.tv_title).text = "网红达人"
        val luntanPHBFragment = LunTanPHBFragment.getInstance()
        // replace swaps out any fragment already in R.id.fl rather than stacking another.
        supportFragmentManager.beginTransaction().replace(R.id.fl, luntanPHBFragment).commitAllowingStateLoss()
    }


}
