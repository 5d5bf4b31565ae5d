/*
 * Binds one PlayList entry to a text row, and a tap on that row opens PlayPigActivity for the
 * entry's aid. initView attaches the click listener to tv_text, refreshView writes the title, and
 * onClick builds the intent from the current data.
 */
package com.landario.zhuyitong.home.holder

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.PlayPigActivity
import com.landario.zhuyitong.home.bean.PlayList
import com.landario.zhuyitong.util.UIUtils

class PlayPigHolder(playPigActivity: PlayPigActivity) : BaseHolder<PlayList>(playPigActivity),
	View.OnClickListener {
	public override fun initView(view: FrameLayout?): View {
		val inflate = UIUtils.inflate(R.layout.holder_play_pig, activity)
		val textView: TextView = inflate.findViewById<View>(R.id.tv_text) as TextView
		textView.setOnClickListener(this)
		return inflate
	}

	public override fun refreshView() {
		// Here and in onClick, data is asserted non-null, so refreshing or tapping before data is
		// set throws.
		val textView = rootView?.findViewById<View>(R.id.tv_text) as TextView?
		textView?.text = data!!.title
	}

	override fun onClick(view: View) {
		SlDataAutoTrackHelper.trackViewOnClick(view)
		val intent = Intent()
		intent.setClass(activity, PlayPigActivity::class.java)
		// If PlayPigActivity is already in the task, CLEAR_TOP finishes the activities above it
		// before it receives this intent.
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
		intent.putExtra("aid", data!!.aid)
		activity.startActivity(intent)
	}
}
