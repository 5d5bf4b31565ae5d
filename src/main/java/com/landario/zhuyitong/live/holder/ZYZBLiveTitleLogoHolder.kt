/*
 * Builds and drives the title bar shown over a live room: close, share and zoom buttons, plus a
 * logo or text label chosen by the room's status. A share tap does not share right away. It posts
 * a share-record request tagged "save_share", and this holder is its own callback, so on2Success
 * reads the returned share id and passes it to doShare. doShare then takes a stream snapshot and
 * opens the share dialog. refreshView and showFullScreen look views up on rootView, so they depend
 * on the layout built in initView.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.sobot.chat.notchlib.NotchScreenManager

import org.json.JSONObject

class ZYZBLiveTitleLogoHolder(activity: Activity) : BaseHolder<ZYZBLiveRoomDetail>(activity), AsyncHttpInterface {
  /**
   * Created the first time the share dialog's extra button is clicked, then reused for later
   * clicks.
   */
  var shareHolder: ZYZBLiveShareHolder? = null

  override fun initView(parent: FrameLayout?): View {
    val view = UIUtils.inflate(R.layout.holder_zyzb_live_title_logo, activity)
    view.findViewById<ImageView>(R.id.iv_title_close).setOnClickListener {
      activity?.onBackPressed()
    }
    view.findViewById<ImageView>(R.id.iv_title_share).setOnClickListener {
      (activity as BaseNoScrollActivity?)?.loadhttp_post("保存分享记录", URLDataNew.SAVE_ZST_SHARE,
          RequestParams().apply {
            put("distinct_id", MainActivity.um_uuid)
            put("type", 9)
          }, "save_share", asyncHttpInterface = this)
    }
    // The hosting activity must be a ZYZBLiveRoomActivity for this cast to reach fullScreen.
    view.findViewById<ImageView>(R.id.iv_title_zoom).setOnClickListener {
      (activity as ZYZBLiveRoomActivity?)?.fullScreen(false)
    }
    return view
  }

  override fun refreshView() {
    // With a null or empty id, the logo, label and share button are hidden and only close stays
    // visible. It returns before the status is read.
    if (data?.id.isNullOrEmpty()) {
      rootView.findViewById<ImageView>(R.id.iv_title_logo).visibility = View.GONE
      rootView.findViewById<TextView>(R.id.tv_title_logo).visibility = View.GONE
      rootView.findViewById<ImageView>(R.id.iv_title_share).visibility = View.GONE
      rootView.findViewById<ImageView>(R.id.iv_title_close).visibility = View.VISIBLE
      return
    } else {
      rootView.findViewById<ImageView>(R.id.iv_title_share).visibility = View.VISIBLE
    }
    // Status "3" or "4" swaps the logo for a text label. Any other status, including null, shows
    // the logo and sets the label to empty text.
    val status = data?.live_info?.status
    rootView.findViewById<ImageView>(R.id.iv_title_logo).visibility = if (status == "3" || status == "4") View.GONE
    else View.VISIBLE
    rootView.findViewById<TextView>(R.id.tv_title_logo).visibility = if (status == "3" || status == "4") View.VISIBLE
    else View.GONE
    rootView.findViewById<TextView>(R.id.tv_title_logo).text = when (status) {
      "3" -> "回放"
      "4" -> "预告"
      else -> ""
    }
  }

  /**
   * Zoom and close are mutually exclusive: fullscreen shows zoom and hides close, and windowed
   * mode does the reverse.
   */
  fun showFullScreen(isFull: Boolean) {
    rootView.findViewById<ImageView>(R.id.iv_title_zoom).visibility = if (isFull) View.VISIBLE
    else View.GONE
    rootView.findViewById<ImageView>(R.id.iv_title_close).visibility = if (!isFull) View.VISIBLE
    else View.GONE
    if (isFull) {
      // In fullscreen, shift the title bar clear of the notch
      NotchScreenManager.getInstance().getNotchInfo(activity) { notchScreenInfo ->
        if (notchScreenInfo.hasNotch) {
          // Each notch rect overwrites the left padding, so the last rect wins. A rect whose right
          // edge is 120 gives 120px of left padding.
          for (rect in notchScreenInfo.notchRects) {
            rootView.findViewById<RelativeLayout>(R.id.rl_title_logo)?.setPadding(rect.right, 0, 0, 0)
          }
        } else {
          rootView.findViewById<RelativeLayout>(R.id.rl_title_logo)?.setPadding(0, 0, 0, 0)
        }
      }
    }else{
      // Leaving fullscreen clears any notch padding set earlier.
      rootView.findViewById<RelativeLayout>(R.id.rl_title_logo)?.setPadding(0, 0, 0, 0)
    }
  }

  override fun on2Failure(url: String) {
    UIUtils.showErr()
  }

  /**
   * Only the "save_share" tag is handled, and other urls are ignored.
   */
  override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
    when (url) {
      "save_share" -> {
        // A missing "data" object gives null and a missing key gives an empty string. Either way
        // doShare falls back to the unmodified share URLs.
        val zhueShareId = jsonObject.optJSONObject("data")?.optString("zhue_share_id")
        doShare(zhueShareId)
      }
    }
  }

  override fun on2Start(url: String) {
  }

  private fun doShare(zhueShareId: String?) {
    // The snapshot is asynchronous, so the dialog opens only once the callback delivers the
    // bitmap, and only if share info exists.
    MLVBLiveRoomImpl.sharedInstance().snapshot { bitmap ->
      data?.share?.let { share ->
        MyZYT.showZYZBLiveShare(activity, if (zhueShareId.isNullOrEmpty()) {
          share.url
        } else {
          val url = StringBuilder()
          // The separator depends on an existing query. "…/p" becomes "…/p?zhue_share_id=42" and
          // "…/p?a=1" becomes "…/p?a=1&zhue_share_id=42".
          if (share.url?.contains("?") == true) {
            url.append(share.url).append("&zhue_share_id=").append(zhueShareId)
          } else {
            url.append(share.url).append("?zhue_share_id=").append(zhueShareId)
          }
          url.toString()
        }, share.title, share.desc, share.img, if (zhueShareId.isNullOrEmpty()) share.applets_url else {
          val url = StringBuilder()
          // The mini-program URL gets the same separator rule as the web URL.
          if (share.applets_url?.contains("?") == true) {
            url.append(share.applets_url).append("&zhue_share_id=").append(zhueShareId)
          } else {
            url.append(share.applets_url).append("?zhue_share_id=").append(zhueShareId)
          }
          url.toString()
        }, "YOUR_MINI_PROGRAM_ID", View.OnClickListener {
          if (shareHolder == null) {
            shareHolder = ZYZBLiveShareHolder(activity)
          }
          shareHolder?.setData(data!!.id)
          shareHolder?.show()
        }, if (share.img.isNullOrEmpty()) bitmap else null, ConstantsUrl.CACHE_DIR + "logo.png")
      }
    }
  }
}
