package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import org.json.JSONObject

/**
 * 首次启动引导页的一页，只显示它的布局
 */
class GuideSecondFragment : BaseFragment() {

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_guide_second, container, false)
    }

    override fun loadData() {
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj: Any?) {
    }

    override fun on2Failure(url: String) {
    }
}
