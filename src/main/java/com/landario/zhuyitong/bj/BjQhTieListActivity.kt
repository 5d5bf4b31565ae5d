/*
 * Screen for a futures news list selected by an id. goHere packs some_id, an optional some_name
 * and is_init into the extras. The base activity hands those extras to initFragmentInstance and
 * getActivityTitle.
 */
package com.landario.zhuyitong.bj

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.bj.fragment.BjQhTieListFragment
import com.landario.zhuyitong.util.UIUtils

class BjQhTieListActivity : BaseFragmentMainActivity() {

    companion object {
        fun goHere(some_id:String,some_name:String? = null,is_init:Boolean = false){
            val bundle = Bundle()
            bundle.putString("some_id",some_id)
            // some_name is left out when it is null, so getActivityTitle falls back to its default
            // title.
            if (some_name!=null){
                bundle.putString("some_name",some_name)
            }
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(BjQhTieListActivity::class.java,bundle)
        }
    }

    override var pageChineseName: String = "期货资讯列表"
    override var pageAppId: String = "zhuebj"

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        // some_id must be present: a missing bundle or key throws here. The screen therefore has
        // to be started with an id, as goHere does.
        val fid = baseBundle?.getString("some_id")!!
        return BjQhTieListFragment.getInstance(fid)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return baseBundle?.getString("some_name") ?: "资讯列表"
    }
}
