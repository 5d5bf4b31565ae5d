/*
 * Holder that hosts a DisplayGoodsFragment in the activity's base_content container. The first
 * refreshView creates the fragment and attaches it there. Later calls reuse that same instance and
 * only refresh its adapter.
 */
package com.landario.zhuyitong.managepigfarm.holder

import androidx.fragment.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.DisplayGoodsFragment

class RonYunCNXHHolder(activity: FragmentActivity) : BaseHolder<String>(activity) {
    private var fragment: DisplayGoodsFragment? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return UIUtils.inflate(R.layout.holder_ronyun_cnxh)
    }

    override fun refreshView() {
        // The fragment is kept in a field so that repeated refreshes do not create a second one.
        // The cast is valid because the constructor takes a FragmentActivity.
        if (fragment == null) {
            fragment = DisplayGoodsFragment.getInstance("mystreet", 7)
            (activity as FragmentActivity).supportFragmentManager.beginTransaction().replace(R.id.base_content, fragment!!).commitAllowingStateLoss()
            fragment!!.setUserVisibleHint(true)
        } else {
            fragment!!.refreshAvAdapter()
        }
    }
}
