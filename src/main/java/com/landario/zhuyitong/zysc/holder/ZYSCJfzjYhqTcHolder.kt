/*
 * Shows a popup for a ZydCjResult with its bonus_money, condition_tips and suppliers_tips. showTc
 * stores the result, fills all three views and opens or reuses a BaseViewDialog. On submit the
 * dialog closes first, then jump_address opens through MyZYT.goWeb, or ZYSCMyYouHuiQuanActivity
 * opens when there is no address. Close only dismisses.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.widget.FrameLayout
import com.renromex.lib.databinding.TcZyscJfcjZjYhqBinding
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import tools.shenle.slbaseandroid.baseall.extensions.replace0

class ZYSCJfzjYhqTcHolder(activity: Activity): BaseVbHolder<TcZyscJfcjZjYhqBinding, String>(activity) {
    /**
     * Read when submit is clicked, so its value is whatever the latest showTc stored.
     */
    var cjResult: ZydCjResult? = null
    /**
     * Handed back to MyZYT.showViewTC, which lets a later showTc reuse it.
     */
    var tc: BaseViewDialog? = null

    override fun getViewBinding(): TcZyscJfcjZjYhqBinding {
        return TcZyscJfcjZjYhqBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(view: FrameLayout?) {
        binding.tvSubmit.setOnClickListener {
            dismissTc()
            // A null cjResult also makes this true, so the fallback activity opens.
            if (cjResult?.jump_address.isNullOrEmpty()) {
                ZYSCMyYouHuiQuanActivity.goHere()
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
        // All three texts are filled before the dialog is shown. A missing field sets its view to
        // null.
        binding.tvMoney.text = cjResult?.bonus_money?.replace0()
        binding.tvYhqMan.text = cjResult?.condition_tips
        binding.tvYhqType.text = cjResult?.suppliers_tips
        tc = MyZYT.showViewTC(activity, this, tc)
    }

    fun dismissTc() {
        tc?.dismiss()
    }
}
