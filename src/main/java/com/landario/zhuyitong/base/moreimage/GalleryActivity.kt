package com.landario.zhuyitong.base.moreimage

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.newinterface.FinishInterface
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.view.PhotoView

/**
 * 图片预览：全屏显示已选的图片（Bimp.tempSelectBitmap），或只显示 "item" 传来的那一张，从 "ID" 那张
 * 开始；双指缩放，左右滑动换图，单击关闭。
 */
open class GalleryActivity : BaseNoScrollActivity(), FinishInterface {
    override var pageChineseName = "图片预览页"
    override var pageAppId = "other"

    private val items = ArrayList<ImageItem>()

    override fun new_initView() {
        val item = intent.getParcelableExtra<ImageItem>("item")
        if (item != null) items.add(item) else items.addAll(Bimp.tempSelectBitmap)
        if (items.isEmpty()) {
            finish()
            return
        }
        val start = intent.getIntExtra("ID", 0).coerceIn(0, items.size - 1)

        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val pager = ViewPager(this)
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val tvNum = TextView(this)
        tvNum.setTextColor(Color.WHITE)
        val padding = (16 * resources.displayMetrics.density).toInt()
        tvNum.setPadding(padding, padding, padding, padding)
        root.addView(tvNum, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        setContentView(root)

        pager.adapter = object : PagerAdapter() {
            override fun getCount() = items.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photoView = PhotoView(this@GalleryActivity, this@GalleryActivity)
                photoView.scaleType = ImageView.ScaleType.FIT_CENTER
                showImage(photoView, items[position])
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return photoView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvNum.text = "${position + 1}/${items.size}"
            }
        })
        pager.currentItem = start
        tvNum.text = "${start + 1}/${items.size}"
    }

    /** 持有图片本身时用它，否则用本地文件或地址（imageId 是服务器地址） */
    private fun showImage(view: ImageView, item: ImageItem) {
        val bitmap = item.getBitmap()
        if (bitmap != null) {
            view.setImageBitmap(bitmap)
            return
        }
        val source: Any? = item.imageUrl ?: item.imagePath?.takeIf { it.isNotEmpty() } ?: item.imageId
        Glide.with(this).load(source).into(view)
    }

    override fun onBack(v: View?) {
        finish()
    }
}
