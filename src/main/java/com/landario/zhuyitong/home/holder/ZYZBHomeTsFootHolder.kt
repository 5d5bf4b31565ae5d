/*
 * Supplies a horizontal strip of live-stream tiles for a home-screen list holder, filling the
 * hooks of BaseRecycleDataListHolder for item layout, orientation, container styling, per-item
 * binding and clicks. Each ZYZBHomeTsItem takes one of two paths, chosen by whether live_id is
 * null, in both setData and onItemClick. A null live_id makes a "more" tile that opens
 * ZYSCFxjcActivity with TYPE_ZB. Any other item shows its mshop_logo and suppliers_name and opens
 * ZYZBLiveRoomActivity for that live_id.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxjcActivity
import com.landario.zhuyitong.zysc.bean.ZYZBHomeTsItem

class ZYZBHomeTsFootHolder(activity: Activity) : BaseRecycleDataListHolder<ZYZBHomeTsItem>(activity) {

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_home1
    }

    override fun setManagerOrientation(): Int {
        return LinearLayoutManager.HORIZONTAL
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYZBHomeTsItem>, rv: MaxHeightRecyclerView, view: View) {
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        // The same negative 9dp padding on left and right lets the tiles extend past the holder's
        // edges.
        rv.setPadding(-UIUtils.dip2px(9), 0, -UIUtils.dip2px(9), 0)
    }

    override fun onItemClick(item: ZYZBHomeTsItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.tongJi("zbyg")
        // The same null test as in setData, so a tile opens the destination that matches how it
        // was drawn.
        if (item.live_id == null) {
            ZYSCFxjcActivity.goHere(ZYSCFxjcActivity.TYPE_ZB)
        } else {
            // live_id was checked just above; the !! only asserts that.
            ZYZBLiveRoomActivity.goHere(item.live_id!!)
        }
    }

    override fun setData(v: View, item: ZYZBHomeTsItem, layoutPosition: Int, itemViewType: Int) {
        if (item.live_id == null) {
            // No live id: the item is the "more live streams" entry
            v.findViewById<View>(R.id.iv_zb_more).visibility = View.VISIBLE
            v.findViewById<View>(R.id.niv_zb).visibility = View.GONE
            v.findViewById<View>(R.id.cv_zbz).visibility = View.INVISIBLE
            (v.findViewById(R.id.zb_name) as TextView).text = "更多直播"
            // Converts the adapter position to a 1-based index among data items: with one header,
            // layoutPosition 3 gives 3 - 1 + 1 = 3; with no adapter the header count is 0.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "论坛直播入口", "更多直播", layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
        } else {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "论坛直播入口", item.live_name, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
            v.findViewById<View>(R.id.iv_zb_more).visibility = View.GONE
            v.findViewById<View>(R.id.niv_zb).visibility = View.VISIBLE
            // The option helper receives 60 / 2, that is 30, with FitCenter scaling.
            Glide.with(activity).load(item.mshop_logo).apply(MyGlideOption.getOption_r(60 / 2, FitCenter())).into(v.findViewById<View>(R.id.niv_zb) as ImageView)
            // The view is looked up again when the posted task runs, 100 ms later, and startAni is
            // called on it as a NiceImageView.
            UIUtils.postDelayed({ (v.findViewById<View>(R.id.niv_zb) as NiceImageView).startAni() }, 100.toLong())
            (v.findViewById(R.id.zb_name) as TextView).setText(item.suppliers_name)
            v.findViewById<View>(R.id.cv_zbz).visibility = View.VISIBLE
        }
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // The holder's title row is hidden, so the strip shows no heading or "more" link above it.
        rl_holder_title.setVisibility(View.GONE)
    }

    override fun setFGLine(rv: RecyclerView) {}
}
