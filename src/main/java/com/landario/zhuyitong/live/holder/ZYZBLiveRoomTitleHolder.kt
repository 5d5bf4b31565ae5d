/*
 * Shows a live room's title bar: the audience count, the shop logo and name, a follow button and a
 * timed follow tip, all driven by the bound ZYZBLiveRoomDetail. refreshView decides visibility
 * from the room status, its display_type and the activity's full-screen flag, then binds the
 * supplier fields and wires the follow click. Each follow or unfollow click sends two requests,
 * but only the store request reports back through the AsyncHttpInterface callbacks. on2Success
 * then updates the supplier data and views and notifies the activity. The shop dialog and the
 * pending tip runnable are created here and released in clearHolder and onDestroy.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.live.inteface.RecycleViewNotifyItem
import com.landario.zhuyitong.live.widget.ZYZBLiveStoreXgDialog
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.sobot.chat.notchlib.NotchScreenManager

import org.json.JSONObject

class ZYZBLiveRoomTitleHolder constructor(activity: Activity) : BaseHolder<ZYZBLiveRoomDetail>(activity), AsyncHttpInterface {

    /**
     * Audience count, reset from live_info.clicks on every refresh and raised by
     * addCurrentAudienceCount; a non-numeric clicks string makes toInt throw.
     */
    var clicks: Int = 0
    /**
     * Latest scheduled tip-hiding runnable, kept so it can be removed before rescheduling and when
     * the holder is cleared or destroyed.
     */
    private var careViewRuabble: Runnable? = null
    private var zyzbLiveStoreXgDialog: ZYZBLiveStoreXgDialog? = null

    override fun initView(contentView: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zyzb_live_room_title, activity)
        val width = UIUtils.getScreenWidth()
        // Runs only when data is bound: the play view is scrolled first and the dialog is shown;
        // the dismiss listener below scrolls it back.
        view.findViewById<View>(R.id.rl_title_dp_info_1).setOnClickListener {
            data?.let { data ->
                val zyzbLiveRoomActivity = activity as ZYZBLiveRoomActivity
                zyzbLiveRoomActivity.scrollPlayView(true)
                zyzbLiveStoreXgDialog?.setData(data)
                zyzbLiveStoreXgDialog?.showDialog(zyzbLiveRoomActivity)
            }
        }
        // Created after the listener is attached, which works because the click can only happen
        // later; the screen width is passed to the dialog.
        zyzbLiveStoreXgDialog = ZYZBLiveStoreXgDialog(activity, R.style.ZYZBGoodsDialog, width)
        zyzbLiveStoreXgDialog?.setOnDismissListener {
            (activity as ZYZBLiveRoomActivity).scrollPlayView(false)
        }
        return view
    }

    override fun refreshView() {
        // Nothing is bound until the detail has an id and the activity is still set.
        if (data?.id.isNullOrEmpty() || activity == null) return
        // The bar is hidden only when status is "3", display_type is "2" and the activity is not
        // full screen; every other combination shows it.
        rootView.visibility = if ("3" == data?.live_info?.status) {
            if ("2" == data?.live_info?.display_type) {
                if ((activity as ZYZBLiveRoomActivity).currentfullScreen
                ) View.VISIBLE else View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.VISIBLE
        }
        // addCurrentAudienceCount writes its total back to live_info.clicks, so reseeding here
        // keeps those increments.
        clicks = data?.live_info?.clicks?.toInt() ?: 0
        data?.let { data ->
            val suppliers = data.suppliers ?: return@let
            val line1 = rootView.findViewById<TextView>(R.id.tv_title_num)
            // Counts above 10000 are shown in units of 万 with two decimals, e.g. 12345 gives
            // "1.23万人". The comparison is strict, so exactly 10000 gives "10000人".
            line1.text = ("${if (clicks > 10000) String.format("%.2f", clicks / 10000.0) + "万" else clicks}人")
            // Any exception from image loading is only logged, including Glide rejecting a
            // destroyed activity, so the text fields below are still bound.
            try {
                Glide.with(activity).load(suppliers.shop_logo)
                        .apply(MyGlideOption.getOption_r(16, FitCenter()))
                        .into(rootView.findViewById<ImageView>(R.id.iv_title_dp_logo1))
                Glide.with(activity).load(suppliers.shop_logo)
                        .apply(MyGlideOption.getOption_r(16, FitCenter()))
                        .into(rootView.findViewById<ImageView>(R.id.iv_title_dp_logo2))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rootView.findViewById<TextView>(R.id.tv_title_dp_name1).text = suppliers.user_name
            if ("1" == suppliers.is_collected) {
                rootView.findViewById<View>(R.id.rl_care_ts).visibility = View.GONE
                rootView.findViewById<View>(R.id.iv_care_ts1).visibility = View.GONE
            } else {
                // The follow tip appears only for a shop that is not followed and a room whose
                // status is not "3".
                if (data.live_info?.status != "3") {
                    rootView.findViewById<View>(R.id.rl_care_ts).visibility = View.VISIBLE
                    rootView.findViewById<View>(R.id.iv_care_ts1).visibility = View.VISIBLE
                    // hide the follow tip again after 10 seconds
                    careViewRuabble?.let { UIUtils.removeCallbacks(it) }
                    // Removing the old runnable first stops an earlier refresh from hiding a tip
                    // that a later refresh has just shown.
                    UIUtils.postDelayed(Runnable {
                        rootView.findViewById<View>(R.id.rl_care_ts).visibility = View.GONE
                        rootView.findViewById<View>(R.id.iv_care_ts1).visibility = View.GONE
                    }.also { careViewRuabble = it }, 10000)
                } else {
                    rootView.findViewById<View>(R.id.rl_care_ts).visibility = View.GONE
                    rootView.findViewById<View>(R.id.iv_care_ts1).visibility = View.GONE
                }
            }
            // The listener is replaced on each refresh and reads suppliers from this binding. The
            // branch is chosen by the button's current text, not by is_collected.
            rootView.findViewById<View>(R.id.ll_title_care).setOnClickListener {
                val supplierId = suppliers.suppliers_id ?: return@setOnClickListener
                if (rootView.findViewById<TextView>(R.id.tv_title_dp_care).text.toString() == "关注") {
                    dialog?.show()
                    // The tag "care" is what on2Success matches on; the friend request below
                    // passes no callback, so its result is never handled here.
                    getHttp(URLData.ZYSC_CARE_STORE + supplierId, null, "care", it, this)
                    val url = ConstantsUrl.ADD_FRIEND
                    val params = RequestParams()
                    // Reads the supplier uid from data at click time, which may differ from the
                    // captured suppliers if data changed since.
                    params.put("fuid", this.data?.suppliers?.uid)
                    getHttp(url, params, "care_luntan", it, null)
                } else {
                    dialog?.show()
                    getHttp(URLData.ZYSC_CANCLE_CARE_STORE + supplierId, null, "cancle_care", it, this)
                    val url = ConstantsUrl.DELETE_FRIENT
                    val params = RequestParams()
                    params.put("fuid", this.data?.suppliers?.uid)
                    getHttp(url, params, "cancle_care_luntan", it, null)
                }
            }
            // The icon, label, visibility and background of the follow button all follow
            // is_collected being "1".
            rootView.findViewById<ImageView>(R.id.iv_title_dp_care).visibility =
                    if ("1" == suppliers.is_collected) View.GONE else View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_title_dp_care).text = if ("1" == suppliers.is_collected) "已关注" else "关注"
            rootView.findViewById<View>(R.id.ll_title_care).visibility = if ("1" == suppliers.is_collected) View.GONE else View.VISIBLE
            rootView.findViewById<View>(R.id.ll_title_care).setBackgroundResource(
                    if ("1" == suppliers.is_collected)
                        R.drawable.gradient_base_gray_start_little_h22
                    else
                        R.drawable.gradient_base_shop_red_start_little_h22
            )
        }
    }

    /**
     * size may be negative to lower the count. Example: 9990 plus 20 gives 10010, shown as
     * "1.00万人".
     */
    fun addCurrentAudienceCount(size: Int) {
        clicks += size
        val line1 = rootView.findViewById<TextView>(R.id.tv_title_num)
        line1.text = ("${if (clicks > 10000) String.format("%.2f", clicks / 10000.0) + "万" else clicks}人")
        data?.live_info?.clicks = clicks.toString()
    }

    override fun on2Start(url: String) {

    }

    /**
     * Called in addition to on2Success or on2Failure, so the progress dialog is dismissed again.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * url is the tag given to getHttp, not an address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        if ("care" == url) {
            // The follower count update requires collected_number to be a non-null numeric string;
            // otherwise it throws.
            data?.suppliers?.is_collected = "1"
            data?.suppliers?.let { suppliers ->
                suppliers.collected_number = (suppliers.collected_number!!.toInt() + 1).toString()
            }
            rootView.findViewById<View>(R.id.rl_care_ts).visibility = View.GONE
            rootView.findViewById<View>(R.id.iv_title_dp_care).visibility = View.GONE
            rootView.findViewById<View>(R.id.iv_care_ts1).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_title_dp_care).text = "已关注"
            rootView.findViewById<View>(R.id.ll_title_care).visibility = View.GONE
            rootView.findViewById<View>(R.id.ll_title_care).setBackgroundResource(R.drawable.gradient_base_gray_start_little_h22)
            // Sends custom room message type 2 with empty text. Its callback passes the current
            // user's name to the activity's handleCareMsg.
            IMHelper.sendRoomCustomMsg("", 2) {
                MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo?.let { userInfo ->
                    userInfo.userName?.let { userName ->
                        (activity as ZYZBLiveRoomActivity).handleCareMsg(userName)
                    }
                }
            }
            (activity as ZYZBLiveRoomActivity).refreshCare()
            // notifyItem is called only if the activity implements RecycleViewNotifyItem.
            val act = activity
            if (act is RecycleViewNotifyItem) {
                LogUtils.d("notifyItem,title_care")
                act.notifyItem(this)
            }
        } else if ("cancle_care" == url) {
            // Unfollowing resets the icon, label and background but leaves the visibility of
            // ll_title_care and the tip views as they are.
            data?.suppliers?.is_collected = "0"
            data?.suppliers?.let { suppliers ->
                suppliers.collected_number = (suppliers.collected_number!!.toInt() - 1).toString()
            }
            rootView.findViewById<View>(R.id.iv_title_dp_care).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_title_dp_care).text = "关注"
            rootView.findViewById<View>(R.id.ll_title_care).setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22)
            (activity as ZYZBLiveRoomActivity).refreshCare()
            val act = activity
            LogUtils.d("notifyItem,title_cancle_care")
            if (act is RecycleViewNotifyItem) {
                act.notifyItem(this)
            }
        }
    }

    /**
     * Either tag fails the same way: a generic error is shown and data is left untouched.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    /**
     * Unlike onDestroy, this keeps the dialog reference and its dismiss listener, so the holder
     * can still be used.
     */
    override fun clearHolder() {
        zyzbLiveStoreXgDialog?.dismiss()
        zyzbLiveStoreXgDialog?.onClear()
        careViewRuabble?.let { UIUtils.removeCallbacks(it) }
    }

    /**
     * Applies the same visibility rule as refreshView, using the passed flag instead of the
     * activity's currentfullScreen.
     */
    fun showFullScreen(isFullScreen: Boolean) {
        rootView.visibility = if ("3" == data?.live_info?.status) {
            if ("2" == data?.live_info?.display_type && !isFullScreen) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.VISIBLE
        }
        if (isFullScreen) {
            NotchScreenManager.getInstance().getNotchInfo(activity) { info ->
                if (info.hasNotch) {
                    // Left padding becomes each notch rect's right edge in turn, so the last rect
                    // wins; e.g. a rect ending at 80 px gives 80 px of left padding.
                    for (rect in info.notchRects) {
                        rootView.setPadding(rect.right, 0, 0, 0)
                    }
                } else {
                    rootView.setPadding(0, 0, 0, 0)
                }
            }
        } else {
            rootView.setPadding(0, 0, 0, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        careViewRuabble?.let { UIUtils.removeCallbacks(it) }
        careViewRuabble = null
        // The listener is cleared before dismissing, so scrollPlayView(false) is not called on an
        // activity that is being destroyed.
        zyzbLiveStoreXgDialog?.setOnDismissListener(null)
        zyzbLiveStoreXgDialog?.dismiss()
        zyzbLiveStoreXgDialog = null
    }

}
