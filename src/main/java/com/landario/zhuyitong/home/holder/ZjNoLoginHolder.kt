/*
 * Shows a login prompt that is visible only while `MyZYT.isLoginDoNull()` returns false and
 * `isNoData` is false. `refreshView` and `onResume` apply the same rule. Tapping the login card
 * runs `MyZYT.isLoginBack`, whose callback hides the prompt and calls `backResult` if one was
 * given. Two helpers let the host adjust a top margin and turn app-bar scrolling on or off.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.databinding.HolderNoLoginZjBinding
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder

class ZjNoLoginHolder(activity: Activity, val backResult: (() -> Unit)? = null) :
    BaseVbHolder<HolderNoLoginZjBinding, List<View>>(activity) {
    override fun refreshView() {
        binding.root.visibility = if (!MyZYT.isLoginDoNull() && !isNoData) View.VISIBLE else View.GONE
    }

    override fun getViewBinding(): HolderNoLoginZjBinding {
        return HolderNoLoginZjBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null,activity.layoutInflater) as HolderNoLoginZjBinding
    }


    override fun initViewVB(activity: FrameLayout?) {
        binding.root.setOnClickListener {
            // A click listener makes the root clickable, so taps on the prompt are tracked and do
            // not reach views beneath it.
            SlDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.cvLogin.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            MyZYT.isLoginBack {
                binding.root.visibility = View.GONE
                backResult?.invoke()
            }
        }
    }

    /**
     * The caller sets this to hide the prompt even when the login check would show it. It takes
     * effect on the next `refreshView` or `onResume`.
     */
    var isNoData = false
    override fun onResume() {
        binding.root.visibility = if (!MyZYT.isLoginDoNull() && !isNoData) View.VISIBLE else View.GONE
    }
    fun setTopMargin(top:Int) {
        // The cast requires `vT1`'s parent to be a RelativeLayout, or a ClassCastException is
        // thrown.
        val layoutParams: RelativeLayout.LayoutParams = binding.vT1.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = top;
    }

    /**
     * 是否能拖动
     */
    fun banAppBarScroll(appBarLayout: AppBarLayout, isScroll: Boolean) {
        // Only the first child of the AppBarLayout is changed.
        val layoutParams: AppBarLayout.LayoutParams =
            appBarLayout.getChildAt(0)
                .getLayoutParams() as AppBarLayout.LayoutParams
        if (isScroll) {
            // The child scrolls off until only its minimum height remains.
            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            // The params are set again so the AppBarLayout picks up the new flags.
            appBarLayout.getChildAt(0).setLayoutParams(layoutParams)
        } else {
            // Pins the child so the app bar cannot be dragged.
            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            appBarLayout.getChildAt(0).setLayoutParams(layoutParams)
        }
    }

}
