/*
 * Shows a title and body from a RuiQiZhiShuDpBean inside a fragment's container. refreshView hides
 * the parent container when no data is set; otherwise it shows the container and fills in both
 * texts.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.bean.RuiQiZhiShuDpBean
import com.landario.zhuyitong.home.fragment.RuiQiZhiShuFragment
import com.landario.zhuyitong.util.UIUtils

class RuiQiZhiShuDpHolder : BaseHolder<RuiQiZhiShuDpBean> {

    constructor(fragment: RuiQiZhiShuFragment) : super(fragment)

    override fun initView(parent: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_ruizi_zhishu_dp, activity)
    }

    override fun refreshView() {
        // Hides the parent rather than rootView, so the whole enclosing container collapses
        // instead of leaving an empty frame.
        if (data == null) {
            rootView?.parent?.let {
                (it as View?)?.visibility = View.GONE
            }
            return
        }
        (rootView?.parent as View?)?.visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_dp_title).text = data.title
        rootView.findViewById<TextView>(R.id.tv_dp_content).text = data.body
    }

}
