/*
 * Bottom bar for a product picking screen whose data is the selected count as a string.
 * refreshView shows that count with the number enlarged. The button checks the count and then
 * opens a red confirmation dialog that leads to doSuccess. refreshView reads rootView, so it
 * relies on initView having built the view first.
 */
package com.landario.zhuyitong.zysc.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

class ZYSCFxscHomeBottomHolder(fragment: Fragment, var doSuccess: (() -> Unit)?) : BaseHolder<String>(fragment) {

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_fxsc_home_bottom, activity)
        MyZYT.setShopFonntsNum(view.findViewById(R.id.tv_fxsc_home_select_num))
        view.findViewById<TextView>(R.id.tv_fxsc_home_yjsj).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Disabled before the check so taps in the next second are ignored. The delayed
            // re-enable below runs on both branches, so the button always comes back.
            it.isEnabled = false
            if (UIUtils.isEmptyAnd0(data))
                UIUtils.showToastSafe("还没有选择产品")
            else {
                MyZYT.showTCNew(activity, { doSuccess?.invoke() }, "确定要把已经选择的${data}款产品加入到店铺中?")
                    .setBackground(BaseMessageDialog.RED)
            }
            // Re-enable after a second to block repeated clicks
            it.postDelayed({ it.isEnabled = true }, 1000)
        }
        return view
    }

    override fun refreshView() {
        // With data "12" the text is 您已选择12款商品 and the span covers indexes 4 to 6, so only "12" is
        // set to 15 dp.
        val s = SpannableString(String.format("您已选择%s款商品", data))
        // Enlarge the count that follows the 4-character prefix
        s.setSpan(AbsoluteSizeSpan(15, true), 4, 4 + data.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        rootView.findViewById<TextView>(R.id.tv_fxsc_home_select_num).text = s
    }

}
