/*
 * Hosts a ZYSCUpImgFragment for choosing a background image and is started for a result through an
 * ActivityResultLauncher. The enableUpSelf flag travels from goHere's bundle to an intent extra
 * and is handed to the fragment. The activity keeps that fragment so it can forward
 * onActivityResult to it.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCUpImgFragment

class ZYSCUpImgActivity : BaseFragmentMainActivity() {
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {
        // Reading with a default of true means an intent without the extra behaves like goHere's
        // default.
        val instance = ZYSCUpImgFragment.getInstance(
            enableUpSelf = intent.getBooleanExtra(
                "enableUpSelf",
                true
            )
        )
        instanceFragment = instance
        return instance
    }

    override var pageChineseName: String ="背景图片选择页"
    override var pageAppId: String="zhueshop"
    private var instanceFragment: ZYSCUpImgFragment?=null

    companion object{
        const val REQUEST_CODE = "request_code"
        fun goHere(laucher: ActivityResultLauncher<Intent>, enableUpSelf: Boolean=true) {
            UIUtils.startActivityForResult(
                laucher, ZYSCUpImgActivity::class.java,
                bundleOf(Pair("enableUpSelf", enableUpSelf))
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the fragment created in initFragmentInstance. Nothing is
        // forwarded if that method has not run yet.
        instanceFragment?.onActivityResult(requestCode, resultCode, data)
    }
    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "更换背景图片"
    }

}
