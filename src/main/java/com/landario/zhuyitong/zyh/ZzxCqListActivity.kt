/*
 * Hosts ZzxCqListFragment for the uid passed in and adds a bottom bar whose "新增场区" button opens
 * ZzxCreateCqActivity. The bar starts hidden, and setBottomState hands its container to the
 * caller, who decides when to show it.
 */
package com.landario.zhuyitong.zyh

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.os.bundleOf

import com.renromex.lib.databinding.ViewSubmitButtonBinding
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.HasBottomFlInterface
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zyh.fragment.ZzxCqListFragment

import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

class ZzxCqListActivity : BaseFragmentMainActivity(), HasBottomFlInterface {
    companion object {
        /**
         * @param uid 传给场区列表的 uid
         */
        fun goHere(uid: String) {
            UIUtils.startActivity(ZzxCqListActivity::class.java, bundleOf("uid" to uid))
        }
    }


    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        // If the uid extra is missing, the fragment receives null.
        return ZzxCqListFragment.getInstance(intent.getStringExtra("uid"))
    }

    override fun getActivityTitle(baseBundle: Bundle?): String = "种猪秀-场区列表"

    /**
     * Set by initBottomFl; the !! in setBottomState throws if it is called before initBottomFl has
     * run.
     */
    var flBottom: View? = null

    override fun initBottomFl(fl_df: FrameLayout) {
        flBottom = fl_df
        flBottom!!.setVisibility(View.GONE)
        val binding = ViewSubmitButtonBinding.inflate(layoutInflater)
        binding.tvSubmit.text = "新增场区"
        binding.tvSubmit.setOnClickListenerOnce {
            ZzxCreateCqActivity.goHere()
        }
        fl_df.addView(binding.root)
    }

    override fun setBottomState(call: (View) -> Unit) {
        call(flBottom!!)
    }
}
