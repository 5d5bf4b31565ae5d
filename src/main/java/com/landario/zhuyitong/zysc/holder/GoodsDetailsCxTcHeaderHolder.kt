/*
 * Shows a header of tag-and-text rows built from a list of BaseNameBean, and hides the whole
 * header when that list is null or empty. initView inflates the header layout once. Each
 * refreshView call rebuilds every row from the current data, using each bean's type as the tag and
 * its name as the text.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseNameBean
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils

class GoodsDetailsCxTcHeaderHolder(activity: Activity?) :
    BaseHolder<ArrayList<BaseNameBean>?>(activity) {

    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_goods_cxtc_header, activity)
    }

    override fun refreshView() {
        // Clearing the container first makes every refresh a full rebuild, so calling setData
        // again replaces the old rows instead of adding to them.
        rootView.findViewById<LinearLayout>(R.id.ll_cx_tc_zp).removeAllViews()
        if (data != null) {
            data?.forEach {
                rootView.findViewById<LinearLayout>(R.id.ll_cx_tc_zp)
                    .addView(getTextItemView(it.type, it.name))
            }
        }
        // `data?.isEmpty() != false` is also true when data is null, so the header is GONE for a
        // null or empty list and VISIBLE only when there is at least one row.
        rootView.findViewById<LinearLayout>(R.id.ll_cx_tc_main)
            .setVisibility(if (data == null || data?.isEmpty() != false) View.GONE else View.VISIBLE)

    }

    /**
     * Inflates a fresh row view on each call, so the views are never shared between rows.
     */
    private fun getTextItemView(tag: String?, content: String?): View {
        val view: View =
            UIUtils.inflate(R.layout.item_goods_cxhd_tc_text, activity)
        view.findViewById<TextView>(R.id.tv_cxhd_tc_tag).text = tag
        view.findViewById<TextView>(R.id.tv_cxhd_tc_content).text = content
        return view
    }
}
