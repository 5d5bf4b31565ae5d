/*
 * Shows a popup whose main text is the shop_price of a ZydCjResult. showTc stores the result,
 * fills the text and opens or reuses a BaseViewDialog. The submit button first closes the dialog,
 * then opens the result's jump_address through MyZYT.goWeb, or LunTanMyMoneyActivity when there is
 * no address. The close button only dismisses the dialog.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.widget.FrameLayout
import com.renromex.lib.databinding.TcZyscJfcjZjMoneyBinding
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity
import com.landario.zhuyitong.view.BaseViewDialog
import tools.shenle.slbaseandroid.baseall.extensions.replace0

class ZYSCJfzjMoneyTcHolder(activity: Activity): BaseVbHolder<TcZyscJfcjZjMoneyBinding, String>(activity) {
    /**
     * Set by showTc and read when submit is clicked, so it is null until showTc runs.
     */
    var cjResult: ZydCjResult? = null
    /**
     * The dialog from MyZYT.showViewTC, handed back to that call on the next showTc.
     */
    var tc: BaseViewDialog? = null

    override fun getViewBinding(): TcZyscJfcjZjMoneyBinding {
        return TcZyscJfcjZjMoneyBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(view: FrameLayout?) {
        binding.tvSubmit.setOnClickListener {
            dismissTc()
            // This is true when cjResult is null and when jump_address is null or empty, so both
            // cases open LunTanMyMoneyActivity.
            if (cjResult?.jump_address.isNullOrEmpty()) {
                LunTanMyMoneyActivity.goHere()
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
        // If cjResult or shop_price is null, the text is set to null.
        binding.tvMoney.text = cjResult?.shop_price?.replace0()
        tc = MyZYT.showViewTC(activity, this, tc)
    }

    fun dismissTc() {
        // Does nothing if showTc has never been called.
        tc?.dismiss()
    }
}
