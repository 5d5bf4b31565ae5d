/*
 * Shows a popup with the point count of a ZydCjResult, followed by a fixed suffix. showTc stores
 * the result, sets that text and opens or reuses a BaseViewDialog. Submit dismisses the dialog,
 * then opens jump_address through MyZYT.goWeb, or MyZYSCJifenActivity when the address is null or
 * empty.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.widget.FrameLayout
import com.renromex.lib.databinding.TcZyscJfcjZjZydBinding
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.person.MyZYSCJifenActivity
import com.landario.zhuyitong.view.BaseViewDialog

class ZYSCJfzjZydTcHolder(activity: Activity): BaseVbHolder<TcZyscJfcjZjZydBinding, String>(activity) {
    var cjResult: ZydCjResult? = null
    /**
     * Kept between calls so showTc can pass the earlier dialog back to MyZYT.showViewTC.
     */
    var tc: BaseViewDialog? = null

    override fun getViewBinding(): TcZyscJfcjZjZydBinding {
        return TcZyscJfcjZjZydBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(view: FrameLayout?) {
        binding.tvSubmit.setOnClickListener {
            dismissTc()
            // A null cjResult also falls back to MyZYSCJifenActivity.
            if (cjResult?.jump_address.isNullOrEmpty()) {
                MyZYSCJifenActivity.goHere()
            } else {
                MyZYT.goWeb(cjResult?.jump_address)
            }
        }
        binding.ivClose.setOnClickListener {
            dismissTc()
        }
    }

    override fun refreshView() {
    }

    fun showTc(cjResult: ZydCjResult?) {
        this.cjResult = cjResult
        binding.tvZydNum.text = "${cjResult?.point}猪易豆"
        tc = MyZYT.showViewTC(activity, this, tc)
    }

    fun dismissTc() {
        tc?.dismiss()
    }
}
