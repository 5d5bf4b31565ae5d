/*
 * Shows one static guide screen from a layout; every loading and request callback inherited from
 * BaseFragment is empty, so it fetches and reacts to nothing.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import org.json.JSONObject

class GuideFiveFragment : BaseFragment() {

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false uses the container only for layout parameters, because the fragment
        // framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_guide_five, container, false)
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
