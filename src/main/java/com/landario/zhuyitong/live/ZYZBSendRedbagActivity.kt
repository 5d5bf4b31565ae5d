/*
 * Hosts ZYZBSendRedbagFragment for a single live, whose id travels in the bundle under live_id.
 * goHere writes that key and initFragmentInstance reads it back, keeping the id and the fragment
 * in fields.
 */
package com.landario.zhuyitong.live

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.live.fragment.ZYZBSendRedbagFragment
import com.landario.zhuyitong.util.UIUtils

class ZYZBSendRedbagActivity : BaseFragmentMainActivity() {
    override var pageChineseName: String = "猪易直播发红包页"
    override var pageAppId: String = "zhueshop"
    private var fragment: ZYZBSendRedbagFragment? = null
    private var live_id: String? = null
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        live_id = baseBundle?.getString("live_id")
        // The !! throws when the bundle or its live_id entry is absent, so every launch must pass
        // a live id, as goHere does.
        fragment = ZYZBSendRedbagFragment.getInstance(live_id!!)
        return fragment as ZYZBSendRedbagFragment
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "发红包"
    }

    companion object{
        fun goHere(live_id:String){
            val bundle = Bundle()
            bundle.putString("live_id",live_id)
            UIUtils.startActivity(ZYZBSendRedbagActivity::class.java, bundle)
        }
    }

}
