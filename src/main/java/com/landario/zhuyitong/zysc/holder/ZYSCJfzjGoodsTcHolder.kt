/*
 * Shows a dialog with a prize's image and name, and leads on to the address form. Tapping submit
 * closes this dialog and opens a ZYSCJfzjAddressTcHolder, which is created once and then reused.
 * The activity must pass picker results to selectAddressBack, and this holder forwards them to the
 * address form.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

import com.renromex.lib.databinding.TcZyscJfcjZjGoodsBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity

class ZYSCJfzjGoodsTcHolder(activity: Activity) :
    BaseVbHolder<TcZyscJfcjZjGoodsBinding, String>(activity) {

    var cjResult: ZydCjResult? = null
    var tc: BaseViewDialog? = null
    override fun getViewBinding(): TcZyscJfcjZjGoodsBinding =
        TcZyscJfcjZjGoodsBinding.inflate(activity.layoutInflater)

    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.apply {
            tvSubmit.setOnClickListener {
                dismissTc()
                // The address holder is created only once, and only when the host is a
                // ZYSCJfdhActivity, whose launcher it then uses.
                if (addressTcHolder == null && activity is ZYSCJfdhActivity) {
                    addressTcHolder =
                        ZYSCJfzjAddressTcHolder(activity, (activity as ZYSCJfdhActivity).requestDetailLauncher)
                }
                // setData("") comes before showTc, and showTc passes the result's lottery_log_id
                // and id as the ids sent on save.
                addressTcHolder!!.setData("")
                addressTcHolder!!.showTc(cjResult?.lottery_log_id, cjResult?.id)
            }
            ivClose.setOnClickListener {
                dismissTc()
            }
        }
    }

    private var addressTcHolder: ZYSCJfzjAddressTcHolder? = null

    fun showTc(cjResult: ZydCjResult?) {
        this.cjResult = cjResult
        // The image and name are bound before the dialog is shown, so it opens with the current
        // prize.
        activity.loadImage(
            cjResult?.imageurl,
            binding.ivGoods,
            FitCenter()
        )
        binding.tvGoodsName.text = cjResult?.goods_name
        tc = MyZYT.showViewTC(activity, this@ZYSCJfzjGoodsTcHolder, tc)
    }

    override fun refreshView() {

    }

    fun dismissTc() {
        tc?.dismiss()
    }

    /**
     * Does nothing if the address form has never been opened.
     */
    fun selectAddressBack(it: Bundle) {
        addressTcHolder?.selectAddressBack(it)
    }
}
