/*
 * Shows a simple dialog that holds a lottery result, in which both the submit and close buttons
 * only dismiss it. showTc stores the result and shows the dialog, reusing any dialog created
 * earlier.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.widget.FrameLayout

import com.renromex.lib.databinding.TcZyscJfcjFailBinding
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.view.BaseViewDialog

class ZYSCJfzjFailTcHolder(
    activity: Activity,
    val callBack: (ZydCjResult?) -> Unit
) : BaseVbHolder<TcZyscJfcjFailBinding, String>(activity) {

    /**
     * Set only by showTc. Nothing in this holder reads it afterwards.
     */
    var cjResult: ZydCjResult? = null
    var tc: BaseViewDialog? = null
    override fun getViewBinding(): TcZyscJfcjFailBinding =
        TcZyscJfcjFailBinding.inflate(activity.layoutInflater)

    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.apply {
            tvSubmit.setOnClickListener {
                dismissTc()
            }
            ivClose.setOnClickListener {
                dismissTc()
            }
        }
    }

    override fun refreshView() {

    }

    /**
     * Passing the earlier tc back lets MyZYT.showViewTC reuse the dialog created on the first
     * call.
     */
    fun showTc(cjResult: ZydCjResult?) {
        this.cjResult = cjResult
        tc = MyZYT.showViewTC(activity, this@ZYSCJfzjFailTcHolder, tc)
    }

    fun dismissTc() {
        tc?.dismiss()
    }
}
