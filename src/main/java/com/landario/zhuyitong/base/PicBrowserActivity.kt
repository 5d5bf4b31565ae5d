package com.landario.zhuyitong.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.FinishInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PhotoView
import com.landario.zhuyitong.view.ViewPagerFixed

/**
 * 图片浏览：extras "urls"（全部图片地址）、"image"（打开时显示的那张）、"type"（"locate" 为本地图片，不提供下载）
 */
class PicBrowserActivity : BaseNoScrollActivity(), FinishInterface {

    private var pager: ViewPagerFixed? = null
    private var tv_c_num: TextView? = null
    private var tv_a_num: TextView? = null

    private var urls: Array<String?> = arrayOf()
    private var type: String? = null
    private var index: Int = 0

    override fun StatusBarColor(isNight: Boolean) {
        StatusBarSelfUtil.compatFull(isNight, this)
    }

    override fun new_initView() {
        setContentView(R.layout.pic_show)
        tv_c_num = findViewById<View>(R.id.tv_c_num) as TextView
        tv_a_num = findViewById<View>(R.id.tv_a_num) as TextView
        pager = findViewById<View>(R.id.gallery01) as ViewPagerFixed

        val image = intent.getStringExtra("image")
        urls = intent.getStringArrayExtra("urls")?.map { it as String? }?.toTypedArray()
            ?: if (image != null) arrayOf(image) else arrayOf()
        type = intent.getStringExtra("type")

        val listViews = ArrayList<View>()
        for (url in urls) {
            listViews.add(createImageView(url))
        }
        pager!!.adapter = ImagePageAdapter(listViews)
        pager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                index = position
                showNum()
            }
        })
        // 打开时显示 image 那一张，找不到时显示第一张
        if (image != null) {
            val i = urls.indexOf(image)
            if (i >= 0) index = i
        }
        pager!!.currentItem = index
        showNum()
    }

    private fun showNum() {
        tv_c_num!!.text = (index + 1).toString()
        tv_a_num!!.text = "/" + urls.size
        // 只有一张时不显示页码
        val visibility = if (urls.size <= 1) View.GONE else View.VISIBLE
        tv_c_num!!.visibility = visibility
        tv_a_num!!.visibility = visibility
    }

    private fun createImageView(url: String?): View {
        val img = PhotoView(this, this)
        img.setBackgroundColor(UIUtils.getColor(R.color.black))
        img.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        Glide.with(this).load(url).into(img)
        if (type != TYPE_LOCATE) {
            // 长按网络图片询问是否下载当前这一张
            img.setOnLongClickListener {
                img.setStopFinish()
                MyZYT.showTC(this, { onLoad(null) }, "是否要下载该图片?")
                false
            }
        }
        return img
    }

    /**
     * 保存当前图片
     */
    fun onLoad(v: View?) {
        if (type == TYPE_LOCATE) {
            UIUtils.showToastSafe("已经是本地图片")
            return
        }
        val url = urls.getOrNull(index) ?: return
        MyUtils.loadImageToLocal(appHttpHelper!!.defaultHttpClient, url, this, null)
    }

    override var pageChineseName: String = "图片浏览页"

    override var pageAppId: String = "other"

    private class ImagePageAdapter(private val listViews: List<View>) : PagerAdapter() {

        override fun getCount(): Int = listViews.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = listViews[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        const val TYPE_LOCATE = "locate"

        /**
         * @param image 打开时显示的图片
         * @param urls 可翻看的全部图片，为空时只显示 image
         * @param type TYPE_LOCATE 表示本地图片
         */
        @JvmStatic
        @JvmOverloads
        fun goHere(image: String?, urls: Array<out String?>? = null, type: String? = null) {
            val bundle = Bundle()
            bundle.putString("image", image)
            bundle.putStringArray("urls", (urls ?: arrayOf(image)).map { it }.toTypedArray())
            bundle.putString("type", type)
            UIUtils.startActivity(PicBrowserActivity::class.java, bundle)
        }

        @JvmStatic
        @JvmOverloads
        fun goHere(image: String?, urls: List<String?>?, type: String? = null) {
            goHere(image, urls?.toTypedArray(), type)
        }
    }
}
