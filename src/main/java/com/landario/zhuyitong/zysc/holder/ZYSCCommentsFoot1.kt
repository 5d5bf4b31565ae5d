/*
 * Shows a store footer under a comment list with logo, name and goods count, and opens
 * StoreActivity for that store. refreshView hides the footer's parent when there is no store id.
 * onClick uses the same null check, so a hidden footer never navigates. Both the whole row and the
 * enter button share this holder as their click listener.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.CommentsFoot1

class ZYSCCommentsFoot1() : BaseHolder<CommentsFoot1?>(), View.OnClickListener {
    private var store_logo_foot1: ImageView? = null
    private var store_name_foot1: TextView? = null
    private var goods_count_foot1: TextView? = null
    private var enter_store_foot1: View? = null
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.comments_list_foot1, activity)
        store_logo_foot1 = view.findViewById(R.id.store_logo_foot1)
        store_name_foot1 = view.findViewById(R.id.store_name_foot1)
        goods_count_foot1 = view.findViewById(R.id.goods_count_foot1)
        enter_store_foot1 = view.findViewById(R.id.enter_store_foot1)
        // The button and the root view both route to onClick, so a tap on either opens the same
        // store.
        enter_store_foot1!!.setOnClickListener(this)
        view.setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        // A null bean or null suppliers_id hides the parent container; the parent is cast without
        // a null check, so rootView must already be attached.
        if (data == null || data!!.suppliers_id == null) {
            (rootView.parent as View).visibility = View.GONE
        } else {
            (rootView.parent as View).visibility = View.VISIBLE
            Glide.with(activity).load(data!!.shop_logo).apply(MyGlideOption.OPTION).into(store_logo_foot1!!)
            store_name_foot1!!.text = data!!.shop_name
            // goods_count is assigned as text directly.
            goods_count_foot1!!.text = data!!.goods_count
        }
        // The tracking labels are attached only inside GoodsDetailsActivity, and this runs again
        // on every refresh, even when the footer is hidden.
        if (activity is GoodsDetailsActivity) {
            val tongJiHelper = ZYTTongJiHelper.getDefault()
            tongJiHelper.setClickViewPropertiesKw(enter_store_foot1!!, "进入店铺")
            tongJiHelper.setClickViewPropertiesKw(rootView, "进入店铺")
        }
    }

    override fun onClick(v: View?) {
        // The click is recorded before the data check, so taps that do not navigate are still
        // tracked.
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (data != null && data!!.suppliers_id != null) {
            val intent = Intent()
            // The store is passed to StoreActivity only through the suppliers_id extra.
            intent.putExtra("suppliers_id", data!!.suppliers_id)
            intent.setClass(activity, StoreActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
