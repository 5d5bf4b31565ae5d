/*
 * Hosts the report form. The base activity asks initFragmentInstance for a ZYZBJubaoFragment built
 * from the bundle's live_id and optional isWz. initBottomFl then adds a "提交" button whose taps go
 * to that fragment's submit.
 */
package com.landario.zhuyitong.live

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseBottomButtonHolder
import com.landario.zhuyitong.live.fragment.ZYZBJubaoFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton

class ZYZBJubaoActivity : BaseFragmentMainActivity() {

    override var pageChineseName = "猪易直播举报页"
    override var pageAppId = "zhueshop"

    companion object {

        fun goHere(live_id: String, isWz: String? = null) {
            val bundle = Bundle()
            bundle.putString("live_id", live_id)
            bundle.putString("isWz", isWz)
            UIUtils.startActivity(ZYZBJubaoActivity::class.java, bundle)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?) = "我要举报"


    private var live_id: String? = null
    private var fragment: ZYZBJubaoFragment? = null
    /**
     * Keeps the fragment in a field so the bottom button can reach it; a bundle without "live_id"
     * throws at the !!.
     */
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        live_id = baseBundle?.getString("live_id")
        fragment = ZYZBJubaoFragment.getInstance(
            live_id!!, baseBundle?.getString("isWz")
        )
        return fragment as ZYZBJubaoFragment
    }

    override fun initBottomFl(fl_df: FrameLayout) {
        // Passes the button's callback value to submit; while fragment is still null the tap does
        // nothing.
        val holder = BaseBottomButtonHolder(this) {
            fragment?.submit(it)
        }
        (holder.rootView as BaseSubmitButton).hasLine = false
        holder.setData("提交")
        fl_df.addView(holder.rootView)
    }
}
