/*
 * Shows a live-room red packet dialog for one red packet record, lets the viewer claim it with a
 * POST request, and then passes the result to a separate result dialog. initView wires the claim,
 * close, shop logo and follow buttons. refreshView fills in the shop header, and show opens the
 * dialog with a size that depends on full-screen mode. The claim response arrives in on2Success,
 * which stores the claimed id in hasGetRedbagId. Later show calls for that same record reopen the
 * result dialog instead of the claim dialog.
 */
package com.ixvera.duolinshop.live.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightNestedScrollView
import com.landario.zhuyitong.view.NiceImageView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomRedBagActionInfo
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomRedBagResult
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class LiveRedBagTcHolder(activity: ZYZBLiveRoomActivity) :
    BaseHolder<ZYZBLiveRoomRedBagActionInfo>(activity), AsyncHttpInterface {

    /**
     * Dialog that holds rootView; show passes it back into MyZYT.showViewTC on each call so it can
     * be reused.
     */
    private var cjTc: BaseViewDialog? = null
    /**
     * Id of the last red packet claimed successfully; refreshView and show compare it with
     * data.id, and the extra null check keeps a null id from counting as claimed.
     */
    private var hasGetRedbagId: String? = null
    /**
     * Created on the first successful claim and reused for every later claim.
     */
    private var liveCjResultTcHolder: LiveRedBagResultTcHolder? = null

    override fun initView(frameLayout: FrameLayout?): View {
        val rootView = UIUtils.inflate(R.layout.holder_zyzb_live_redbag_tc, activity)
        rootView.findViewById<LinearLayout>(R.id.ll_redbag_lq).setOnClickListener { v ->

            getRedBag(v)
        }
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { v ->

            cjTc?.dismiss()
        }
        // Opens the store page only when the room bean has a supplier id; otherwise the tap does
        // nothing.
        rootView.findViewById<NiceImageView>(R.id.iv_redbag_shop_logo).setOnClickListener { v ->

            (activity as ZYZBLiveRoomActivity?)?.bean?.suppliers?.suppliers_id?.let {
                StoreActivity.goHere(
                    it
                )
            }
        }
        rootView.findViewById<ImageView>(R.id.iv_redbag_shop_care).setOnClickListener { v ->

            (activity as ZYZBLiveRoomActivity?)?.careStore()
        }
        return rootView
    }

    /**
     * Does nothing when data or its id is null; the "get_redbag" tag is the url key that
     * on2Success matches on.
     */
    private fun getRedBag(v: View) {
        data?.id?.let { id ->
            val params = RequestParams();
            params.put("id", id);
            params.put("live_id", data.live_id);
            // The loading dialog opened here is closed in on2Finish, which runs after success or
            // failure.
            dialog?.show();
            postHttp(URLDataNew.ZYSC_LIVE_GET_REDBAG, params, "get_redbag", this, v);
        }
    }

    override fun refreshView() {
        // Skips redrawing the header once the current record has been claimed.
        if (data?.id == hasGetRedbagId && hasGetRedbagId != null) return
        (activity as ZYZBLiveRoomActivity?)?.bean?.suppliers?.let { shop ->
            ImageHelp.loadImage(
                activity,
                shop.shop_logo,
                rootView.findViewById<NiceImageView>(R.id.iv_redbag_shop_logo)
            )
            rootView.findViewById<ImageView>(R.id.iv_redbag_shop_care)
                .setImageResource(if (shop.`is_collected`=="1") com.renromex.lib.R.drawable.care_yellow_ok else R.drawable.care_yellow_add)
            rootView.findViewById<TextView>(R.id.tv_redbag_shop_name).text = shop.user_name
        }
    }

    fun show() {
        if (activity !is ZYZBLiveRoomActivity) return
        // Only the record that was already claimed goes straight to the result dialog; a new
        // record id falls through and opens the claim dialog.
        if (liveCjResultTcHolder != null && (data?.id == hasGetRedbagId && hasGetRedbagId != null)) {
            liveCjResultTcHolder?.show()
            return
        }
        cjTc = MyZYT.showViewTC(activity, this, this.cjTc, true)
        if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
            // In full screen the width comes from the screen height plus 60dp, and the scroll area
            // is the screen height minus 130dp.
            rootView.layoutParams.width = UIUtils.getScreenHeight() + UIUtils.dip2px(60)
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams.height =
                UIUtils.getScreenHeight() - UIUtils.dip2px(130)
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).setMaxHeight(-1);

        } else {
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values; in this mode the
            // scroll area grows up to 500dp.
            rootView.layoutParams.width = -1
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams.height = -2
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).setMaxHeight(
                UIUtils.dip2px(
                    500
                )
            );
        }
    }

    fun dismiss() {
        cjTc?.dismiss()
        dialog?.dismiss()
    }

    fun isShow(): Boolean {
        return cjTc?.isShow() == true
    }

    /**
     * Divides by 1000 with integer division, so 65 900 ms shows as 65 seconds; the claim button
     * stays hidden while the timer shows.
     */
    fun promoteCountDown(millisUntilFinished: Long) {
        rootView.findViewById<NiceImageView>(R.id.bg_redbag_djs).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.ll_redbag_djs).visibility = View.VISIBLE
        rootView.findViewById<NiceImageView>(R.id.iv_regbag_lq).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.ll_redbag_lq).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_redbag_djs).text =
            TimeUtil.formattedTime(millisUntilFinished / 1000)
    }

    /**
     * Reverses promoteCountDown: it hides the timer and shows the claim button again.
     */
    fun promoteEndCountDownView() {
        rootView.findViewById<NiceImageView>(R.id.bg_redbag_djs).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.ll_redbag_djs).visibility = View.GONE
        rootView.findViewById<NiceImageView>(R.id.iv_regbag_lq).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.ll_redbag_lq).visibility = View.VISIBLE
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        when (url) {
            "get_redbag" -> {
                val result = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    ZYZBLiveRoomRedBagResult::class.java
                )
                // When the response carries refresh 1, the same request is sent again, and this
                // repeats for each response that carries it.
                if (result?.refresh == 1) {
                    getRedBag(rootView.findViewById<LinearLayout>(R.id.ll_redbag_lq))
                    return
                }
                // Stored before the result dialog opens, so a later show call goes straight to the
                // result dialog.
                hasGetRedbagId = data?.id
                //显示结果弹窗
                if (liveCjResultTcHolder == null) liveCjResultTcHolder =
                    LiveRedBagResultTcHolder(activity as ZYZBLiveRoomActivity)
                liveCjResultTcHolder?.redpackage_id = hasGetRedbagId
                liveCjResultTcHolder?.live_id = data.live_id
                // result may be null if parsing fails; it is passed on as is.
                liveCjResultTcHolder?.data = result

                liveCjResultTcHolder?.show()
                // Closes the claim dialog and the loading dialog before the amount is sent to the
                // room.
                dismiss()
                (activity as ZYZBLiveRoomActivity).sendRedBagMsg(result?.get_money)
                dialog?.dismiss()
            }
        }
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }
}
