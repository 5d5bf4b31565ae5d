/*
 * Screen that shows the forum plate list: it loads the shared fragment-container layout, sets its
 * title and places a LuntanPlateFragement into base_content.
 */
package com.landario.zhuyitong.luntan

import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.luntan.fragment.LuntanPlateFragement
import com.landario.zhuyitong.util.UIUtils

class LuntanAllPlateActivity : BaseActivity() {

    override fun new_initView() {
        setContentView(R.layout.base_fragment_activity)
        findViewById<TextView>(R.id.tv_title).text = "全部版块"
        val luntanAllPlateFragement = LuntanPlateFragement()
        // The fragment is marked user-visible before the transaction, and commitAllowingStateLoss
        // still applies the replace if state was already saved.
        luntanAllPlateFragement.userVisibleHint = true
        supportFragmentManager.beginTransaction().replace(R.id.base_content, luntanAllPlateFragement).commitAllowingStateLoss()
    }

    companion object {

        fun goHere() {
            UIUtils.startActivity(LuntanAllPlateActivity::class.java)
        }
    }
}
