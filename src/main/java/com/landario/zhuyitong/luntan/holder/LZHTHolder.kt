package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity
import com.landario.zhuyitong.util.UIUtils

/**
 * 帖子详情头部的“来自板块”一行：显示帖子所在板块的名称（setSomething 给的 title），
 * 点击进入该板块（setData 给的 fid）
 */
class LZHTHolder(activity: Activity) : BaseHolder<String?>(activity), View.OnClickListener {

    private var tvLzht: TextView? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_lzht, activity)
        tvLzht = view.findViewById(R.id.tv_lzht)
        view.setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        val title = something as? String
        tvLzht?.text = if (title.isNullOrEmpty()) "" else "来自 $title >"
        rootView.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        val fid = data
        if (!fid.isNullOrEmpty()) {
            LunTanPigDiaryActivity.goHere(fid, something as? String, null)
        }
    }
}
