/*
 * Shows the outcome of a guess in a popup. refreshView picks a success or failure image and text
 * from is_correct, and shows a goods card or a coupon card only when both is_correct and is_send
 * are 1. The submit button then branches on prize_type: "1" opens a reused
 * ZYZBLiveJcAddressTcHolder with the same data, and "2" records the room's fosad and opens
 * ZYSCStoreAllGoodsActivity for the supplier; either way the popup closes. refreshView also hides
 * the room's guess holder, sends a room message and a success notice on a correct answer, and
 * reports an action to the room. show displays the popup through MyZYT.showViewTC and sizes it for
 * full-screen or normal mode.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightNestedScrollView
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveJcResult
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity

class ZYZBLiveJcResultTcHolder(activity: Activity?) : BaseHolder<ZYZBLiveJcResult>(activity) {
    /**
     * MyZYT.showViewTC receives the previous value and its result replaces it, so repeated show
     * calls go through one field.
     */
    private var tc: BaseViewDialog? = null
    /**
     * Built on the first prize_type "1" submit and reused after that, so its dialog is assigned
     * only once.
     */
    private var addressSubmitHolder: ZYZBLiveJcAddressTcHolder? = null
    override fun initView(frameLayout: FrameLayout): View {
        val inflate = UIUtils.inflate(R.layout.holder_zyzb_live_jc_result_tc, activity)
        inflate.findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener {
                tc?.dismiss()
            }
        inflate.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener { tc?.dismiss() }
        inflate.findViewById<TextView>(R.id.tv_cj_result_submit)
            .setOnClickListener {
                // prize_type is compared as a string; a value other than "1" or "2" only dismisses
                // the popup.
                if ("1" == data.prize_type) {
                    if (addressSubmitHolder == null) {
                        val holder = ZYZBLiveJcAddressTcHolder(activity)
                        addressSubmitHolder = holder
                        // The address holder gets the hosting activity's dialog, not this holder's
                        // own.
                        holder.dialog = (activity as BaseNoScrollActivity?)?.dialog
                    }
                    // Data is set again on every click, so a reused holder always gets the latest
                    // result.
                    addressSubmitHolder?.setData(data)
                    addressSubmitHolder?.show()
                } else if ("2" == data.prize_type) {
                    // Copies the room's live_info.fosad into ZYTTongJiHelper before leaving for
                    // the store screen; if bean or live_info is null, null is passed.
                    ZYTTongJiHelper.getDefault().setFosad_copy((activity as ZYZBLiveRoomActivity?)?.bean?.live_info?.fosad)
                    ZYSCStoreAllGoodsActivity.goHere(
                        activity,
                        null,
                        data.suppliers_id!!,
                        null,
                        null,
                        data.type_id
                    )
                }
                // Runs after either branch, including for unknown prize types.
                tc?.dismiss()
            }
        return inflate
    }

    public override fun refreshView() {
        // Displaying a result always hides the room's guess holder first.
        if (activity is ZYZBLiveRoomActivity) (activity as ZYZBLiveRoomActivity).hideJcHolder()
        rootView!!.findViewById<ImageView>(R.id.iv_state)
            .setImageResource(if (data.is_correct == 1) R.drawable.zyzb_jc_success else R.drawable.zyzb_jc_fail)
        rootView.findViewById<TextView>(R.id.tv_jc_state)
            .setText(if (data.is_correct == 1) "恭喜你竞猜正确" else "很遗憾你竞猜错误")
        rootView.findViewById<TextView>(R.id.tv_jc_other)
            .setText("共有" + data.winning_number_users + "网友回答正确")
        rootView.findViewById<TextView>(R.id.tv_cj_result_submit)
            .setVisibility(if (data.is_correct == 1 && data.is_send == 1) View.VISIBLE else View.GONE)
        rootView.findViewById<TextView>(R.id.tv_cj_result_submit)
            .setText(if ("1" == data.prize_type) "填写收货信息" else "立即使用")
        //奖品即中
        if (data.is_correct == 1 && data.is_send == 1) {
            // Type "1" fills the goods card with image and name, and "2" fills the coupon card
            // with amount, supplier and minimum spend; any other type leaves both cards as they
            // were.
            if ("1" == data.prize_type) {
                rootView.findViewById<LinearLayout>(R.id.ll_jc_zj_goods).setVisibility(View.VISIBLE)
                rootView.findViewById<CardView>(R.id.rl_jc_zj_yhq).setVisibility(View.GONE)
                Glide.with(activity)
                    .load(data.img_src)
                    .apply(MyGlideOption.OPTION)
                    .into(rootView.findViewById<NiceImageView>(R.id.iv_zj_goods_img))
                rootView.findViewById<TextView>(R.id.tv_zj_goods_name).setText(data.prize_name)
            } else if ("2" == data.prize_type) {
                rootView.findViewById<LinearLayout>(R.id.ll_jc_zj_goods).setVisibility(View.GONE)
                rootView.findViewById<CardView>(R.id.rl_jc_zj_yhq).setVisibility(View.VISIBLE)
                rootView.findViewById<TextView>(R.id.tv_tc_yhq_price)
                    .setText(data.type_money)
                rootView.findViewById<TextView>(R.id.tv_tc_yhq_dp_name)
                    .setText(data.suppliers_name)
                rootView.findViewById<TextView>(R.id.tv_tc_yhq_man)
                    .setText("满" + data.min_goods_amount + "元使用")
            }
        } else {
            // Both cards are hidden when nothing was won, so a reused holder does not keep showing
            // an earlier prize.
            rootView.findViewById<LinearLayout>(R.id.ll_jc_zj_goods).setVisibility(View.GONE)
            rootView.findViewById<CardView>(R.id.rl_jc_zj_yhq).setVisibility(View.GONE)
        }
        // This depends only on is_correct, so a correct answer with is_send 0 still sends the
        // message.
        if (data.is_correct == 1) {
            IMHelper.sendRoomCustomMsg("竞猜成功", 8, null)
            val accountInfo4Ui = MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo
            val userName = accountInfo4Ui?.userName
            // Skipped when the live room has no self account info or user name.
            if (userName != null) (activity as ZYZBLiveRoomActivity).handleJcSuccessMsg(
                userName,
                "竞猜成功"
            )
        }
        (activity as ZYZBLiveRoomActivity).actionTjUp("我", "竞猜")
    }

    fun show() {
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
            // -1 is MATCH_PARENT and -2 below is WRAP_CONTENT, with the scroll area capped at
            // 500dp.
            layoutParams.width = -1
            val layoutParams1 =
                rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams
            layoutParams1.height = -2
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).setMaxHeight(UIUtils.dip2px(500))
        }
    }
}
