/*
 * Shows the media of one album folder in a checkable grid and keeps the user's picks in the shared
 * list Bimp.tempSelectBitmap. The grid reads the companion dataList, and each click indexes that
 * list by position. Selection limits come from the NewAlbumActivity companion values: photo_num is
 * the current cap, and it switches between img_num and vedio_num depending on whether a video is
 * picked. A broadcast redraws the grid. The OK button returns RESULT_OK with an "ok" extra, while
 * Back finishes with no result.
 */
package com.landario.zhuyitong.base.moreimage

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.NewAlbumGridViewAdapter
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.moreimage.NewAlbumActivity.Companion.allSelectAble
import com.landario.zhuyitong.base.moreimage.NewAlbumActivity.Companion.img_num
import com.landario.zhuyitong.base.moreimage.NewAlbumActivity.Companion.photo_num
import com.landario.zhuyitong.base.moreimage.NewAlbumActivity.Companion.vedio_num
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.PublicWay
import com.landario.zhuyitong.util.UIUtils

import tools.shenle.slbaseandroid.baseall.extensions.registerReceiverN

class NewShowAllPhoto : BaseNoScrollActivity(){


	private var back:Button? = null
	private var headTitle:TextView? = null
	private var gridView: GridView? = null
	private var gridImageAdapter: NewAlbumGridViewAdapter? = null
	private var okButton: Button? = null
	private var intent_all:Intent? = null
	private var preview: Button? = null
	private var progressBar: ProgressBar? = null

	override var pageChineseName = "相册文件夹图片展示页"
	override var pageAppId = "other"

	companion object{
		/**
		 * Static and shared, so the adapter built in init and the click positions all refer to
		 * whatever this list holds when the screen opens.
		 */
		var dataList: ArrayList<ImageItem> = ArrayList()
	}

	override fun new_initView() {
		setContentView(R.layout.plugin_camera_show_all_photo)
		// Kept in PublicWay.activityList until onDestroy removes it.
		PublicWay.activityList.add(this)
		back = findViewById<View>(R.id.showallphoto_back) as Button
		preview =  findViewById<View>(R.id.showallphoto_preview) as Button
		okButton =  findViewById<View>(R.id.showallphoto_ok_button) as Button
		headTitle =  findViewById<View>(R.id.showallphoto_headtitle) as TextView

		intent_all = intent
		var folderName = intent_all!!.getStringExtra("folderName")
		// Names longer than eight characters keep their first nine and gain "...", so
		// "Screenshots" (11 characters) becomes "Screensho...".
		if(folderName!=null&&folderName.length>8) {
			val firstNine = folderName.substring(0, 9)
			folderName = "$firstNine..."
		}
		headTitle!!.setText(folderName)
		back!!.setOnClickListener(BackListener(intent_all!!))
		preview!!.setOnClickListener(PreviewListener())

		// Order matters: init creates gridImageAdapter, which initListener dereferences, and
		// isShowOkBt needs okButton and preview already looked up.
		init()
		initListener()
		//这个函数主要用来控制预览和完成按钮的状态
		this.isShowOkBt()
	}





	// 预览按钮的监听
	private inner class PreviewListener : View.OnClickListener {
		override fun onClick(v: View) {
			if (Bimp.tempSelectBitmap.size > 0) {
				 PicVedioBrowserActivity.goHere(Bimp.tempSelectBitmap, 0)

			}
		}

	}

	/**
	 * Redraws the grid on "data.broadcast.action". It is registered in init and unregistered in
	 * onDestroy.
	 */
	internal var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			gridImageAdapter!!.notifyDataSetChanged()
		}
	}

	private fun init() {
		val filter = IntentFilter("data.broadcast.action")
		registerReceiverN(broadcastReceiver, filter, false)
		progressBar = findViewById<View>(R.id.showallphoto_progressbar) as ProgressBar
		progressBar!!.visibility = View.GONE
		gridView = findViewById<View>(R.id.showallphoto_myGrid) as GridView
		gridImageAdapter = NewAlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap)
		gridView!!.adapter = gridImageAdapter
		okButton =  findViewById<View>(R.id.showallphoto_ok_button) as Button
	}



	private fun initListener() {
		gridImageAdapter!!.setOnItemClickListener(NewAlbumGridViewAdapter.OnItemClickListener { toggleButton, position, isChecked, chooseBt ->
			//如果已选数量达到上限就弹窗提示
			if (Bimp.tempSelectBitmap.size >= photo_num) {
				toggleButton.isChecked = false
				chooseBt.visibility = View.GONE
				if (!removeOneData(dataList[position])) {
					UIUtils.showToastSafe(resources.getString(R.string.only_choose_num))
				}
			} else if (dataList[position].isVedio) {
				val isSelected = dataList[position]
				if(isChecked) {
					chooseBt.visibility = View.VISIBLE
					// Without allSelectAble, picking a video drops every earlier pick and the cap
					// becomes vedio_num. With it, the cap stays img_num, and the loop below
					// rejects the pick if a video is already selected.
					if (!allSelectAble) {
						Bimp.tempSelectBitmap.clear()
						gridImageAdapter!!.notifyDataSetChanged()
						photo_num = vedio_num
					} else {
						photo_num = img_num
						for(i in Bimp.tempSelectBitmap) {//仅限"allSelectAble=true"的时候
							if (i.isVedio) {
								toggleButton.isChecked = false
								chooseBt.visibility = View.GONE
								// The tapped item is not yet in the list, so this normally returns
								// false and the toast shows. The return also skips isShowOkBt.
								if (!removeOneData(dataList[position])) {
									UIUtils.showToastSafe("不能同时选择2个视频")
								}
								return@OnItemClickListener
							}
						}
					}
					addBitMap(isSelected)
					okButton!!.setText((resources.getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size) + "/" + photo_num + ")")
				}else {
					val isSelected2 = dataList[position]
					removeBitMap(isSelected2)
					// Unchecking a video restores the image cap.
					photo_num = img_num
					chooseBt.visibility = View.GONE
					okButton!!.setText((resources.getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size) + "/" + photo_num + ")")
				}
			}else {
				photo_num = img_num
				if (isChecked) {
					chooseBt.visibility = View.VISIBLE
					val isSelected = dataList[position]
					addBitMap(isSelected)
					okButton!!.setText((resources.getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size) + "/" + photo_num + ")")
				} else {
					val isSelected = dataList[position]
					removeBitMap(isSelected)
					chooseBt.visibility = View.GONE
					okButton!!.setText((resources.getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size) + "/" + photo_num + ")")
				}
			}
			isShowOkBt()
		})
		// Disabled first so a second tap cannot fire before finish takes effect.
		okButton!!.setOnClickListener { v ->
			okButton!!.isClickable = false
			val intent = Intent()
			intent.putExtra("ok", true)
			setResult(Activity.RESULT_OK, intent)
			finish()
		}
	}

	/**
	 * Matches by a non-empty path first, then by a non-empty URL string. Two items with empty path
	 * and URL never match.
	 */
	private fun isSameMedia(left: ImageItem, right: ImageItem): Boolean {
		val leftPath = left.imagePath
		if (!leftPath.isNullOrEmpty() && leftPath == right.imagePath) {
			return true
		}
		val leftUrl = left.imageUrl?.toString()
		val rightUrl = right.imageUrl?.toString()
		return !leftUrl.isNullOrEmpty() && leftUrl == rightUrl
	}

	/**
	 * Skips the add when an equal item is already selected, so repeated checks do not duplicate
	 * entries.
	 */
	private fun addBitMap(item: ImageItem) {
		for (image in Bimp.tempSelectBitmap) {
			if (isSameMedia(image, item)) {
				return
			}
		}
		Bimp.tempSelectBitmap.add(item)
	}

	/**
	 * Removes only the first item that is identical or matches by media, and reports whether one
	 * was found.
	 */
	private fun removeBitMap(item: ImageItem): Boolean {
		val iterator = Bimp.tempSelectBitmap.iterator()
		while (iterator.hasNext()) {
			val current = iterator.next()
			if (current === item || isSameMedia(current, item)) {
				iterator.remove()
				return true
			}
		}
		return false
	}

	/**
	 * Same search as removeBitMap, but it also refreshes the count label. The caller shows its
	 * toast only when this returns false.
	 */
	private fun removeOneData(item: ImageItem): Boolean {
		val iterator = Bimp.tempSelectBitmap.iterator()
		while (iterator.hasNext()) {
			val current = iterator.next()
			if (current === item || isSameMedia(current, item)) {
				iterator.remove()
				okButton!!.setText((resources.getString(R.string.finish) + "("
						+ Bimp.tempSelectBitmap.size) + "/"
						+ photo_num + ")")
				return true
			}
		}
		return false
	}

	/**
	 * 通过被选择的图片的多少来决定按钮是否可以点击
	 */
	fun isShowOkBt() {
		// The label reads finish(count/cap), for example 2 picks under a cap of 9 gives "(2/9)".
		// Both buttons are pressed and clickable only when something is selected.
		if (Bimp.tempSelectBitmap.size > 0) {
			okButton!!.setText((resources.getString(R.string.finish) + "("
					+ Bimp.tempSelectBitmap.size) + "/"
					+ photo_num + ")")
			preview!!.isPressed = true
			okButton!!.isPressed = true
			preview!!.isClickable = true
			okButton!!.isClickable = true
		} else {
			okButton!!.setText((resources.getString(R.string.finish) + "("
					+ Bimp.tempSelectBitmap.size) + "/"
					+ photo_num + ")")
			preview!!.isPressed = false
			preview!!.isClickable = false
			okButton!!.isPressed = false
			okButton!!.isClickable = false
		}
	}

	/**
	 * Refreshes the buttons when the screen comes back, since the shared selection can change
	 * while it is away, for example in the preview it opens.
	 */
	override fun onRestart() {
		this.isShowOkBt()
		super.onRestart()
	}

	/**
	 * The stored intent is never read; a click only finishes without setting a result.
	 */
	private inner class BackListener(internal var intent: Intent) : View.OnClickListener {
		override fun onClick(v: View) {
			finish()
		}
	}

	/**
	 * Undoes the list entry from new_initView and the receiver registered in init.
	 */
	override fun onDestroy() {
		PublicWay.activityList.remove(this)
		unregisterReceiver(broadcastReceiver)
		super.onDestroy()
	}

}
