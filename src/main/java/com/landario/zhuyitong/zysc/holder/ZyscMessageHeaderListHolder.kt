package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.ZYSCMessageActActivity
import com.landario.zhuyitong.zysc.ZYSCMessageInteractionActivity
import com.landario.zhuyitong.zysc.ZYSCMessageMsgActivity
import com.landario.zhuyitong.zysc.ZYSCMessageOrderActivity
import com.landario.zhuyitong.zysc.bean.ZYSCRemainSelfBean
import kotlinx.android.synthetic.main.item_kf_message.view.*

class ZyscMessageHeaderListHolder(fragment: Fragment) : BaseRecycleDataListHolder<ZYSCRemainSelfBean>(fragment.activity) {

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // The list has no title bar.
        rl_holder_title.visibility = View.GONE
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCRemainSelfBean>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        // Adds 5dp below the last row.
        rv.setPadding(0, 0, 0, UIUtils.dip2px(5))
    }

    override fun setData(v: View, item: ZYSCRemainSelfBean, layoutPosition: Int, itemViewType: Int) {
        val bdw: BadgeView
        Glide.with(activity).load(item.img_resouce).apply(MyGlideOption.getOption_r_img(5, FitCenter())).into(v.iv_img1)
        v.tv_name1.text = item.title
        v.tv_content1.text = item.message
        MyZYT.setShopFonntsNum(v.tv_time1)
        v.tv_time1.text = item.time
        // The badge is created on first bind; afterwards the image sits wrapped inside a FrameLayout with the badge
        val iv_img: View? = v.rl_img.getChildAt(0)
        // This branch runs only while the image is still rl_img's direct first child, so the badge
        // is built once per view.
        if (iv_img == v.iv_img1) {
            bdw = UIUtils.initBadge(v.iv_img1, "0")
            bdw.setBadgeBackgroundColor(R.color.bg_11)
            bdw.setTextColor(UIUtils.getColor(R.color.bg_2))
            bdw.setCardPadding(2)
            UIUtils.showBadge(bdw, item.count)
        } else if (iv_img is FrameLayout) {
            // Relies on the wrapped layout: the FrameLayout's second child is itself a FrameLayout
            // whose first child is the badge. If rl_img holds neither shape, the badge is left
            // unchanged.
            val outlinePanel = iv_img.getChildAt(1) as FrameLayout
            bdw = outlinePanel.getChildAt(0) as BadgeView
            UIUtils.showBadge(bdw, item.count)
        }
    }

    override fun onItemClick(item: ZYSCRemainSelfBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The count is cleared and the row rebound before navigating, so the badge shows zero when
        // the user returns.
        item.count = "0"
        adapter?.notifyItemChanged(position)
        // Titles are matched literally. Any other title only clears the count and opens no screen.
        when (item.title) {
            "互动" -> {
                ZYSCMessageInteractionActivity.goHere()
            }
            "活动" -> {
                ZYSCMessageActActivity.goHere()
            }
            "通知" -> {
                ZYSCMessageMsgActivity.goHere()
            }
            "订单" -> {
                ZYSCMessageOrderActivity.goHere()
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_kf_message
    }

    override fun setFGLine(rv: RecyclerView) {

    }
}
