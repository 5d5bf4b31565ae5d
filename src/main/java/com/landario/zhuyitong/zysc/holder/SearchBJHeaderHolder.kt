/*
 * Inflates a search header layout as its view and, on each refresh, starts an HTTP request through
 * getHttp using the held string, with this holder receiving the request's start, success, failure
 * and finish callbacks.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class SearchBJHeaderHolder(activity: Activity) : BaseHolder<String>(activity),
    AsyncHttpInterface {
    override fun initView(frameLayout: FrameLayout?): View {

        return UIUtils.inflate(R.layout.holder_search_bj_header)
    }

    override fun refreshView() {
        // The held string goes first and this holder is passed as the callback, so responses come
        // back through the on2 methods below.
        getHttp(getData(), null, this)
    }

    override fun on2Start(url: String?) {

    }

    override fun on2Success(url: String?, jsonObject: JSONObject?, objArr: Array<Any>?) {

    }

    override fun on2Finish(url: String?) {

    }

    override fun on2Failure(url: String?) {

    }


}
