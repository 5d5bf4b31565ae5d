/*
 * Shows an error or notice panel for the live room by toggling the visibility of the holder's
 * parent view rather than its own root. refreshView picks one of three states: with no room id it
 * shows the "no more live streams" text; for an ended room (status "3") with no video URL it shows
 * the replay-being-generated image and text; and for any other room it hides the panel. showErr
 * lets callers show any message with an optional drawable, and clearHolder hides the panel.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.util.UIUtils

class ZYZBLiveRoomErrHolder : BaseHolder<ZYZBLiveRoomDetail> {
    constructor(activity: Activity) : super(activity)
    override fun initView(container: FrameLayout?): View? {
        return UIUtils.inflate(R.layout.holder_zyzb_live_room_err, activity)
    }

    override fun refreshView() {
        if (data?.id.isNullOrEmpty()) {
            (rootView.parent as View)?.visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_content_err).text = "没有更多直播"
            return
        }
        // An ended room that already has a video URL falls through to the hidden state.
        if (data?.live_info?.status == "3"
                && data?.live_info?.video_url.isNullOrEmpty()
        ) {
            (rootView?.parent as View)?.visibility = View.VISIBLE
            // The resume text is hidden only in this branch, and no other method here shows it
            // again.
            rootView.findViewById<TextView>(R.id.tv_resume_err).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.iv_img_err).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_img_err).setImageResource(R.drawable.zyzb_spsc)
            rootView.findViewById<TextView>(R.id.tv_content_err).text = "直播已结束，回放生成中..."
            return
        }
        (rootView?.parent as View)?.visibility = View.GONE
    }

    /**
     * An img of 0 means no image. The image view is hidden and keeps whatever drawable it had
     * before.
     */
    fun showErr(errMsg: String, img: Int = 0) {
        (rootView?.parent as View)?.visibility = View.VISIBLE
        if (img != 0) {
            rootView.findViewById<ImageView>(R.id.iv_img_err).setImageResource(img)
        }
        rootView.findViewById<ImageView>(R.id.iv_img_err).visibility = if (img == 0) View.GONE else View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_content_err).text = errMsg
    }

    override fun clearHolder() {
        (rootView?.parent as View)?.visibility = View.GONE
    }

}
