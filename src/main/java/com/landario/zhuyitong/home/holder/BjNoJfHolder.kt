/*
 * A quote-submission panel for users without points, built from a view binding. The quote row
 * opens SubmitBJActivity and the VIP row opens RuiQiOpenVIPActivity at toIndex. showJf sets the
 * points flag and the visibility of the quote row and hint. initViewVB then sends a GET request
 * through the host activity, with this holder as its callback. on2Success reads that reply into a
 * QywxBean and decides whether the llQywx row is shown. It also wires that row's tap to
 * WXEntryActivity.lauchWxMini.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.renromex.lib.databinding.HolderBjNoJfBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.wxapi.WXEntryActivity
import org.json.JSONObject

/**
 * TODO 无积分提交报价的布局
 ****************/
class BjNoJfHolder(activity: Activity, val toIndex: Int, var isShowJf: Boolean = false) :
    BaseVbHolder<HolderBjNoJfBinding, String>(activity), AsyncHttpInterface {

   override fun getViewBinding(): HolderBjNoJfBinding {
        return HolderBjNoJfBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.llBjZ.setOnClickListener {
            SubmitBJActivity.goHere()
        }

        binding.llVipZ.setOnClickListener {
            RuiQiOpenVIPActivity.Companion.goHere(toIndex)
        }

        // Applying the flag before the request is sent means isShowJf is already set when
        // on2Success checks it.
        showJf(isShowJf)

        (activity as BaseNoScrollActivity?)?.loadhttp_get(
            "是否展示企业微信",
            ConstantsUrl.IS_SHOW_QYWX,
            tag = "is_show_qywx",
            asyncHttpInterface = this
        )
    }

    /**是否显示积分*/
    fun showJf(isShowJf: Boolean) {
        // The field is stored so that a later server reply can respect it. A later showJf(false)
        // does not bring llQywx back; only on2Success makes that row visible.
        this.isShowJf = isShowJf
        binding.llBjZ.visibility = if (isShowJf) View.VISIBLE else View.GONE
        binding.tvJfts.visibility = if (isShowJf) View.VISIBLE else View.GONE
        if (isShowJf) {
            binding.llQywx.visibility = View.GONE
        }
    }


    override fun refreshView() {

    }

    override fun on2Finish(url: String?) {
        super.on2Finish(url)
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any?>?,
    ) {
        // The string compared here is the tag given with the request in initViewVB. Other replies
        // fall through untouched.
        if ("is_show_qywx" == url) {

            val bean: QywxBean? =
                GsonUtils.fromJson<QywxBean>(
                    jsonObject.optJSONObject("data"),
                    QywxBean::class.java
                )
            // With no parsed bean, llQywx keeps its current visibility and gets no click listener.
            if (bean != null) {
                // For example, is_show 1 with isShowJf false gives VISIBLE. is_show 1 with
                // isShowJf true gives GONE, and is_show 0 gives GONE.
                binding.llQywx.visibility = if (bean.is_show == 1 && !isShowJf) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The listener captures this bean, so each successful reply replaces the app id
                // and url used on tap.
                binding.llQywx.setOnClickListener {
                    WXEntryActivity.lauchWxMini(bean.czj_appid, bean.url)
                }
            }

        }
    }

    override fun on2Failure(url: String) {

    }
}
