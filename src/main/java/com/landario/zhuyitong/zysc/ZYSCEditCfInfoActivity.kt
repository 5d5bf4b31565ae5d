/*
 * Hosts ZYSCEditCfInfoFragment as the single content of a base fragment activity. goHere packs
 * id_arr, a parcelable ZYSCCfjOkBean and is_init into a bundle. initFragmentInstance reads id_arr
 * and the bean back under the same keys to build the fragment. The fragment is kept in instanceF
 * so activity results can be passed on to it.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCCfjOkBean
import com.landario.zhuyitong.zysc.fragment.ZYSCEditCfInfoFragment

class ZYSCEditCfInfoActivity : BaseFragmentMainActivity() {
    private var instanceF: ZYSCEditCfInfoFragment? = null
    override var pageChineseName: String = "完善处方笺"
    override var pageAppId: String = "zhueshop"

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // The keys "id_arr" and "bean" must match those written in goHere. Either value may arrive
        // null, and the fragment receives it as is.
        instanceF = ZYSCEditCfInfoFragment.getInstance(baseBundle?.getString("id_arr"),
                baseBundle?.getParcelable("bean"))
        return instanceF
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the base class first, then to the fragment; if the fragment was never
        // created, nothing is forwarded.
        instanceF?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun goHere(id_arr: String, okBean: ZYSCCfjOkBean?, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("id_arr", id_arr)
            // A null okBean is stored as null, and getParcelable returns null for it later.
            bundle.putParcelable("bean", okBean)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCEditCfInfoActivity::class.java, bundle)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "完善处方笺"
    }
}
