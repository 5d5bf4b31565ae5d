/*
 * Shows a live guess popup with a countdown. initView places a ZYZBLiveJcxxHolder's view inside
 * fl_xx, and refreshView gives it the guess id and guess_info. The my-guess button opens a reused
 * ZYZBLiveMyJcjlTcHolder for the guess's live_id. show(total) ignores totals of 2 or less;
 * otherwise it displays and sizes the popup and starts the countdown. If no option is selected
 * (currentSelect -1) when the countdown callback runs, the popup closes and the room's guess
 * holder is hidden. onDismiss clears the countdown.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.view.MaxHeightNestedScrollView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.LiveGuess
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.view.ZYZBJcDjsView

class ZYZBLiveJcTcHolder(activity: Activity?) : BaseHolder<LiveGuess>(activity), DialogInterface.OnDismissListener {
    private var tc: BaseViewDialog? = null
    /**
     * Built on the first tap of tv_myjc and reused for later taps.
     */
    private var zjjlHolder: ZYZBLiveMyJcjlTcHolder? = null
    /**
     * Built once in initView, and its view stays inside fl_xx for the life of this holder.
     */
    private var jcxxHolder: ZYZBLiveJcxxHolder? = null
    override fun initView(frameLayout: FrameLayout): View {
        val inflate = UIUtils.inflate(R.layout.holder_zyzb_live_jc_tc, activity)
        initXxHolder(inflate.findViewById(R.id.fl_xx))
        inflate.findViewById<TextView>(R.id.tv_myjc)
            .setOnClickListener {
                if (zjjlHolder == null) {
                    val holder = ZYZBLiveMyJcjlTcHolder(activity)
                    zjjlHolder = holder
                    // Unlike the options holder, this one gets this holder's own dialog rather
                    // than the activity's.
                    holder.dialog = dialog
                }
                // Only the live id is passed, not the whole guess.
                zjjlHolder?.setData(data.live_id)
                zjjlHolder?.show()
            }
        inflate.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener { tc?.dismiss() }
        return inflate
    }

    private fun initXxHolder(fl: FrameLayout) {
        val holder = ZYZBLiveJcxxHolder(activity, this)
        jcxxHolder = holder
        holder.dialog = (activity as BaseNoScrollActivity?)?.dialog
        fl.addView(jcxxHolder!!.rootView)
    }

    public override fun refreshView() {
        rootView!!.findViewById<TextView>(R.id.tv_jc_title)
            .setText(if (data == null) null else data.guess_name)
        // jc_id is set before setData, so the options holder already has the guess id when
        // guess_info arrives.
        jcxxHolder?.jc_id = data.id
        jcxxHolder?.setData(data.guess_info)
    }

    fun show(total: Int) {
        LogUtils.d("竞猜时间：" + total)
        // Too little time left to answer
        if (total <= 2) return
        tc = MyZYT.showViewTC(activity, this, tc, true)
        // Resize the dialog content for the current screen orientation
        if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
            val layoutParams = rootView!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = UIUtils.getScreenHeight() + UIUtils.dip2px(60)
            val layoutParams1 =
                rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams
            layoutParams1.height = UIUtils.getScreenHeight() - UIUtils.dip2px(130)
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).setMaxHeight(-1)
        } else {
            val layoutParams = rootView!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = -1
            val layoutParams1 =
                rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams
            layoutParams1.height = -2
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).setMaxHeight(UIUtils.dip2px(500))
        }
        tc?.setOnCancelListener(this)
        val djs = if (rootView == null) null else rootView!!.findViewById<ZYZBJcDjsView>(R.id.djs)
        // When the countdown ends without an answer, close the guess
        djs?.startDjs(total) label@{
            // If an option has been picked, the popup stays open when the countdown ends.
            if (jcxxHolder?.currentSelect == -1) {
                UIUtils.showToastSafe("竞猜已结束！")
                dismiss()
                // The remaining step is skipped once the activity is gone or finishing.
                if (activity == null) return@label
                if (activity.isFinishing) return@label
                if (activity is ZYZBLiveRoomActivity) {
                    // A guess whose live_id differs from the room's current_zb_id leaves the
                    // room's guess holder visible.
                    if ((activity as ZYZBLiveRoomActivity).current_zb_id == data?.live_id) (activity as ZYZBLiveRoomActivity).hideJcHolder()
                }
            }
        }
    }

    val isShow: Boolean
        get() = tc?.isShow() ?: false

    fun dismiss() {
        // Does nothing when show has not created the dialog yet.
        tc?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Does nothing if the view was never built.
        if (rootView == null) return
        val djs = rootView.findViewById<ZYZBJcDjsView>(R.id.djs)
        djs?.clearDjs()
    }
}
