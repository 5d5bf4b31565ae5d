/*
 * Shows the comment count in the post-detail comment section and opens the comment popup when
 * tapped. The popup holder is created on the first tap and reused after that, and it gets this
 * holder's progress dialog. Each tap passes the fragment's tid to the popup as its data. onDestroy
 * clears the fragment, the popup holder and the popup.
 */
package com.landario.zhuyitong.gkk.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.gkk.fragment.GKKTieDetailKcpjFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

// GKK帖子详情评论头部
class GKKTieDetailPlHeaderHolder(fragment: GKKTieDetailKcpjFragment?) : BaseHolder<Int>(fragment) {

    var gkkTieDetailKcpjFragment: GKKTieDetailKcpjFragment? = fragment
    private var plTcHolder: GKKTieDetailPjTcHolder? = null
    private var viewTc: BaseViewDialog? = null;

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_gkk_detail_pl_header, activity)
        view.findViewById<LinearLayout>(R.id.ll_pl).setOnClickListener {
            // The popup holder is created only once, so text the user has typed but not sent is
            // still there when the popup opens again.
            if (plTcHolder == null) {
                plTcHolder = GKKTieDetailPjTcHolder(gkkTieDetailKcpjFragment)
                plTcHolder?.dialog = dialog
            }
            // The previous dialog is passed back in so showViewTC can work with it, and whatever
            // it returns is kept for later taps.
            viewTc = MyZYT.showViewTC(activity, plTcHolder, viewTc)
            viewTc?.setWindowMode(2)
            // The tid is set again on every tap, after the popup is shown, so the request uses the
            // fragment's current tid.
            plTcHolder?.setData(gkkTieDetailKcpjFragment?.tid)
        }
        return view
    }

    override fun onDestroy() {
        gkkTieDetailKcpjFragment = null
        // The popup holder is destroyed before its dialog is dismissed, and this holder is
        // destroyed last.
        plTcHolder?.onDestroy()
        viewTc?.dismiss()
        super.onDestroy()
    }

    override fun refreshView() {
        val plNum = data
        // With no count the label keeps its old text. A count of 12 is shown as "(12)".
        if (plNum != null) {
            rootView.findViewById<TextView>(R.id.tv_pl_num).text = "($plNum)"
        }
    }
}
