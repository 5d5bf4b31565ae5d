package com.landario.zhuyitong.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import org.json.JSONObject

/**
 * 首次启动引导的最后一页：点“立即体验”进入首页（MainActivity），并关闭引导页
 */
class GuideFourFragment : BaseFragment() {

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_guide_four, container, false)
        view.findViewById<View>(R.id.bt_guide_start).setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
        return view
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
