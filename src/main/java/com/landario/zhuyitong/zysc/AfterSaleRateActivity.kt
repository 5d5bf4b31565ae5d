/*
 * Hosts the progress view of one after-sale order: goHere puts sh_id and is_init into the launch
 * bundle, and initFragmentInstance reads sh_id back from that bundle to build the detail fragment.
 * initOtherImgText turns the header's extra image-and-text slot into a complaint button that dials
 * pt_tel.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.fragment.ZYSCShOrderDetailFragment

class AfterSaleRateActivity : BaseFragmentMainActivity() {


    override var pageChineseName: String = "订单售后进度"
    override var pageAppId: String = "zhueshop"

    /**
     * Public and never assigned in this class, so the complaint button does nothing until some
     * caller sets it.
     */
    var pt_tel: String? = null

    override fun initOtherImgText(llHeadTx: LinearLayout, ivHeadTx: ImageView, tvHeadTx: TextView) {
        llHeadTx.visibility = View.VISIBLE
        ivHeadTx.setImageResource(R.drawable.ic_ptts)
        tvHeadTx.text = "平台投诉"
        llHeadTx.setOnClickListener {
            // The let block runs only for a non-null number; the call window receives it, with
            // on2Call as the action to run on the chosen tel.
            pt_tel?.let {
                MyZYT.onToCallWindow(this, { tel -> MyZYT.on2Call(this, tel) }
                    , it, BaseMessageDialog.RED)
            }
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "售后订单"
    }

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        // A null baseBundle passes a null sh_id to getInstance.
        return ZYSCShOrderDetailFragment.getInstance(baseBundle?.getString("sh_id"))
    }

    companion object {
        @JvmStatic
        fun goHere(sh_id: String?, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("sh_id", sh_id)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(AfterSaleRateActivity::class.java, bundle)
        }
    }

}
