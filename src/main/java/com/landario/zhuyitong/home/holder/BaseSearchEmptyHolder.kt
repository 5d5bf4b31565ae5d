/*
 * Hosts an empty-state header and an optional pages view in two frames of its own layout.
 * addEmptyView fills both frames, and when no header is given it lazily builds one reusable
 * no-results view. removeEmptyView detaches the holder's root and empties both frames.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.renromex.lib.databinding.HolderBaseSearchEmptyBinding
import com.renromex.lib.databinding.LayoutAppEmptyBinding
import com.landario.zhuyitong.base.holder.BaseVbHolder
import tools.shenle.slbaseandroid.baseall.extensions.removeFromParent

class BaseSearchEmptyHolder(val fragment: Fragment) :
    BaseVbHolder<HolderBaseSearchEmptyBinding,String>(fragment.activity) {

    private var nEmptyView: View? = null

    fun addEmptyView(headView: View? = null, vpView: View? = null) {
        binding.flHeader.removeAllViews()
        if (headView == null) {
            // The default empty view is built once and reused, so later calls don't inflate it
            // again.
            if (nEmptyView == null) {
                val viewBinding =
                    LayoutAppEmptyBinding.inflate(activity.layoutInflater)
                viewBinding.ivViewEmptyImg.visibility = View.VISIBLE
                viewBinding.tvEmpty.text = "非常抱歉，暂无相关信息"
                nEmptyView = viewBinding.root
            }
            binding.flHeader.addView(nEmptyView!!)
        } else {
            // Android throws if a view that already has a parent is added to another one, so the
            // view is detached first.
            headView.removeFromParent()
            binding.flHeader.addView(headView)
        }
        binding.flPages.removeAllViews()
        if (vpView != null) {
            vpView.removeFromParent()
            binding.flPages.addView(vpView)
        }
    }

    fun removeEmptyView() {
        binding.root.removeFromParent()
        binding.flHeader.removeAllViews()
        binding.flPages.removeAllViews()
    }

    override fun getViewBinding(): HolderBaseSearchEmptyBinding {
        return HolderBaseSearchEmptyBinding.inflate(activity.layoutInflater)
    }

    override fun refreshView() {

    }


    override fun initViewVB(frameLayout: FrameLayout?) {

    }

}
