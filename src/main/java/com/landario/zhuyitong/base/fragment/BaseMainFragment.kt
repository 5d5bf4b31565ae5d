/*
 * Base class for main-screen fragments that stubs out data loading and the network callbacks as
 * no-ops. Its initView inflates a shared layout and hands that layout's FrameLayout to the
 * subclass through initMainFragment.
 */
package com.landario.zhuyitong.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

/**
 * 主界面的fragment不设置数据
 */
abstract class BaseMainFragment : BaseFragment() {
    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun on2Failure(url: String) {

    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

    }

    override fun initData() {

    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = UIUtils.inflate(inflater, R.layout.base_fragment_main)
        val fl_main_base = v.findViewById<FrameLayout>(R.id.fl_main_base)
        initMainFragment(fl_main_base)
        return v
    }

    /**
     * Called inside initView before the view is returned, so subclasses put their content into the
     * frame here.
     */
    abstract fun initMainFragment(fl_main_base: FrameLayout)

}
