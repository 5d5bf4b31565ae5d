/*
 * Shows the lottery result popup in the live room and picks its text, panels and action by the
 * result's goods_type: "1" shows the prize goods panel and opens an address form, "4" shows a
 * coupon card and opens the store goods list, and "3" shows the no-win text with no action button.
 * refreshView fills the view from data and, for every type except "3", sends a room message and
 * calls handleCjZjMsg; it always calls actionTjUp. show opens the dialog through MyZYT.showViewTC
 * and then sizes the root and scroll view from the activity's full-screen flag. refreshView and
 * show cast the activity to ZYZBLiveRoomActivity directly.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCjResult

/**
 * 抽中奖情况
 */
class ZYZBLiveCjResultTcHolder(activity: Activity) : BaseHolder<ZYSCStoreCjResult>(activity) {
    /**
     * Dialog returned by MyZYT.showViewTC; the previous value is passed back in on each show, and
     * the cancel, close and action buttons dismiss it.
     */
    private var tc: BaseViewDialog? = null
    /**
     * Created on the first action tap for a type "1" result and reused on later taps; its dialog
     * comes from the activity cast to BaseNoScrollActivity.
     */
    private var addressSubmitHolder: ZYZBLiveCjAddressTcHolder? = null
    override fun initView(parent: FrameLayout?): View {
        val rootView: View = UIUtils.inflate(R.layout.holder_zyzb_live_cj_result_tc, activity)

        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            tc?.dismiss()
        }
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            tc?.dismiss()
        }
        rootView.findViewById<TextView>(R.id.tv_cj_result_go).setOnClickListener {
            // data must be set before the button is tapped, or this throws.
            val result: ZYSCStoreCjResult = data!!
            //实物
            if (result.goods_type == "1") {
                //弹出选让填写收货信息承
                if (addressSubmitHolder == null) {
                    addressSubmitHolder = ZYZBLiveCjAddressTcHolder(activity).also {
                        it.dialog = (activity as BaseNoScrollActivity?)?.dialog
                    }
                }
                // The address form receives the same result object this popup shows.
                addressSubmitHolder?.setData(data)
                addressSubmitHolder?.show()
            }
            //优惠券
            else if (result.goods_type=="4"){
                // Stores the room's live_info.fosad in the ZYTTongJiHelper default instance before
                // navigating; it is null when any link in the bean chain is null.
                ZYTTongJiHelper.getDefault().fosad_copy =(activity as ZYZBLiveRoomActivity?)?.bean?.live_info?.fosad
                // suppliers_id is force-unwrapped, so a null bonus_type or suppliers_id throws
                // here; type_id may be null.
                ZYSCStoreAllGoodsActivity.goHere(activity,
                    null,
                    result.bonus_type?.suppliers_id!!,
                    null,
                    null,
                    result.bonus_type?.type_id
                )
            }
            // Runs for every goods_type once its branch is done, so for type "1" the address
            // dialog is already shown when this one closes.
            tc?.dismiss()
        }
        return rootView
    }

    override fun refreshView() {
        if (activity is ZYZBLiveRoomActivity) {
            (activity as ZYZBLiveRoomActivity).hideCjHolder()
        }
        // Only "3" counts as no win; any other value, unknown ones included, gets the
        // congratulation text.
        rootView.findViewById<TextView>(R.id.tv_zj_name).text = when (data!!.goods_type) {
            "3" -> "您未中奖 再接再厉！"
            else -> "恭喜您，中奖了！"
        }

        rootView.findViewById<TextView>(R.id.tv_cj_result_go).apply {
            // For example, type "4" gives a visible button reading "立即使用", type "1" one reading
            // "填写收货信息", and type "3" hides it.
            visibility = when (data!!.goods_type) {
                "3" -> View.GONE
                else -> View.VISIBLE
            }
            text = when (data!!.goods_type) {
                "1" -> "填写收货信息"
                else -> "立即使用"
            }
        }

        // The goods panel shows only for type "1" and the coupon card only for type "4", so other
        // winning types show neither.
        rootView.findViewById<RelativeLayout>(R.id.rl_cj_zj_goods).visibility =
            when (data!!.goods_type) {
                "1" -> View.VISIBLE
                else -> View.GONE
            }
        rootView.findViewById<CardView>(R.id.rl_zj_yhq).visibility =
            when (data!!.goods_type) {
                "4" -> View.VISIBLE
                else -> View.GONE
            }

        if (data!!.goods_type == "1") {
            Glide.with(activity).load(data!!.imageurl)
                .apply(MyGlideOption.OPTION).into(rootView.findViewById<NiceImageView>(R.id.iv_zj_goods_img))
            rootView.findViewById<TextView>(R.id.tv_zj_goods_name).text = data!!.goods_name
        } else if (data!!.goods_type=="4") {
            rootView.findViewById<TextView>(R.id.tv_tc_yhq_price).text = data!!.bonus_type?.type_money
            rootView.findViewById<TextView>(R.id.tv_tc_yhq_dp_name).text = data!!.bonus_type?.suppliers_name
            rootView.findViewById<TextView>(R.id.tv_tc_yhq_man).text = "满${data!!.bonus_type?.min_goods_amount}元使用"
        }
        //抽中直接发消息
        if (data!!.goods_type != "3") {
            // Sends a custom room message with code 7, then echoes it locally under the user's own
            // name; the echo is skipped when that name is null. This happens each time refreshView
            // runs with a winning result.
            IMHelper.sendRoomCustomMsg("中奖了", 7, null)
            MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo?.userName?.let {
                (activity as ZYZBLiveRoomActivity).handleCjZjMsg(
                    it,
                    "中奖了"
                )
            }
        }
        //抽奖结果
        (activity as ZYZBLiveRoomActivity).actionTjUp("我", "抽奖")
    }

    fun show() {
        tc = MyZYT.showViewTC(activity, this, tc, true)
        // In full screen the popup is screen height plus 60dp wide and the scroll view screen
        // height minus 130dp tall, with setMaxHeight(-1); otherwise it is full width and wraps its
        // content up to 500dp. Both branches need the root and scroll view to have
        // FrameLayout.LayoutParams.
        if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
            (rootView.layoutParams as FrameLayout.LayoutParams).width = UIUtils.getScreenHeight() + UIUtils.dip2px(60)
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).let {
                (it.layoutParams as FrameLayout.LayoutParams).height = UIUtils.getScreenHeight() - UIUtils.dip2px(130)
                it.setMaxHeight(-1)
            }
        } else {
            (rootView.layoutParams as FrameLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).let {
                (it.layoutParams as FrameLayout.LayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.setMaxHeight(UIUtils.dip2px(500))
            }
        }
    }
}
