/*
 * Shows one LovePigList entry as a list row and remembers which entries the user has opened.
 * initView inflates the row, makes the holder its click listener and opens the "sp_favours"
 * preferences. refreshView fills in the image, title, author and comment count, and grays the
 * title when the entry's aid is in the "haveRead_love_pig" set. onClick adds the aid to that set,
 * grays the title right away and opens the detail screen. initView must run before the other two
 * methods, since both read sp_favours.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.bumptech.glide.Glide
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.LovePigDetailsActivity
import com.landario.zhuyitong.zysc.bean.LovePigList
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ZYSCAyzItemHolder(activity: Activity) : BaseHolder<LovePigList>(activity), View.OnClickListener {
    private var sp_favours: SharedPreferences? = null

    override fun initView(parentFrameLayout: FrameLayout): View {
        val rootView = UIUtils.inflate(R.layout.layout_tab_fragment_list_item, activity)
        rootView.setOnClickListener(this)
        // sp_favours is only set here, so onClick's sp_favours!! throws if initView has not run.
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        return rootView
    }

    override fun refreshView() {
        // 图片
        if (UIUtils.isEmpty(data?.pic)) {
            // Both branches set visibility, so the image view always matches the current pic
            // value.
            rootView.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.GONE
        } else {
            rootView.findViewById<ImageView>(R.id.iv_imageItem).visibility = View.VISIBLE
            Glide.with(activity)//得加载的图片URL
                    .load(data?.pic).apply(MyGlideOption.OPTION)
                    .into(rootView.findViewById(R.id.iv_imageItem))
        }
        // 是否显示播放icon
        rootView.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
        // 标题
        rootView.findViewById<TextView>(R.id.tv_titleItem).text = data!!.title
        // 来源
        rootView.findViewById<TextView>(R.id.tv_from).text = data!!.author
        // Only the exact string "0" hides the count; for example, comments "12" shows as "12评论".
        if (data?.comments.equals("0")) {
            rootView.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_num).text = data?.comments + "评论"
        }
        // A hit on the entry's aid marks it as already read with text_color_4; a miss uses
        // text_color_1.
        val stringSet = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_love_pig", HashSet<String>())
        if (stringSet.contains(data!!.aid)) {
            rootView.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            rootView.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
    }

    override fun onClick(v: View) {
        // The click is reported to this helper first and to the Sensors helper last, after the
        // activity starts.
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val stringSet = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_love_pig", HashSet<String>())
        // Adding an aid that is already there leaves the set unchanged; apply() then writes the
        // whole set back asynchronously.
        stringSet.add(data!!.aid)
        SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_love_pig", stringSet).apply()
        // The title is recolored now, without waiting for the next refreshView.
        rootView.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_4))
        val intent = Intent()
        intent.setClass(activity, LovePigDetailsActivity::class.java)
        // The detail screen gets aid and pic as extras under those keys.
        intent.putExtra("aid", data!!.aid)
        intent.putExtra("pic", data!!.pic)
        activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
