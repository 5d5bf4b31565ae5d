/*
 * Opens a screen that hosts ZYZBLiveZjmdFragment inside the base activity's frame, giving it a
 * grey background and 13dp padding. goHere writes the id under the key live_cj_id, and
 * initFragmentInstance reads that same key back, so the two must stay in step.
 */
package com.landario.zhuyitong.live

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.live.fragment.ZYZBLiveZjmdFragment
import com.landario.zhuyitong.util.UIUtils

class ZYZBLiveZjmdActivity : BaseFragmentMainActivity() {
    override var pageChineseName: String = "猪易直播抽奖获奖名单"
    override var pageAppId: String = "zhueshop"

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        fl.setBackgroundColor(UIUtils.getColor(R.color.bg_43))
        // The 13dp value is converted to pixels once and used for all four sides.
        val dip2px = UIUtils.dip2px(13)
        fl.setPadding(dip2px,dip2px,dip2px,dip2px)

        // A missing bundle or key gives an empty id instead of null, so a fragment is still
        // created.
        return ZYZBLiveZjmdFragment.getInstance(baseBundle?.getString("live_cj_id") ?: "")
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "获奖名单"
    }

    companion object{
        fun goHere(live_cj_id:String){
            val bundle = Bundle()
            bundle.putString("live_cj_id",live_cj_id)
            UIUtils.startActivity(ZYZBLiveZjmdActivity::class.java,bundle)
        }
    }
}
