/*
 * Full-screen pager that shows a mixed list of images and videos. goHere packs the extras: "urls"
 * holds one entry per page (a cover for video pages), while "vedio_path" and "vedio_position" are
 * parallel lists mapping video pages to playable paths. new_initView builds one view per url, so
 * list index equals page position, then hands the list to MyPageAdapter and opens the page whose
 * url matches "image". The shared index field tracks the shown page; the page listener, onResume,
 * onPause and onLoad all act on it, and only the shown video plays.
 */
package com.landario.zhuyitong.base

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.FinishInterface
import com.landario.zhuyitong.base.vedio.view.PlayVedioView
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.PhotoView
import com.landario.zhuyitong.view.ViewPagerFixed
import com.landario.zhuyitong.zysc.bean.GoodsComment
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.ZYSCAddCommentInfo

/**
 * @ describe 加载网络图片
 */
class PicVedioBrowserActivity : BaseNoScrollActivity(), FinishInterface {

    private var pager: ViewPagerFixed? = null
    private var listViews: ArrayList<View>? = null
    private var tv_c_num: TextView? = null
    private var tv_a_num: TextView? = null

    private var urls: Array<String>? = null
    private var image: String? = null
    private var type: String? = null
    /**
     * Current page position, read by the page listener, lifecycle callbacks and onLoad to find the
     * active view.
     */
    private var index: Int = 0
    private var adapter: MyPageAdapter? = null
    private var isLocate: Boolean = false

    /**
     * Entry k is the playable path of the page whose position is vedio_position[k].
     */
    private var vedio_path: java.util.ArrayList<String>? = null
    private var vedio_position: java.util.ArrayList<Int>? = null

    /**
     * Tapping a video's player view closes the page only when this is true.
     */
    private var isNeedOnClickBack: Boolean = false

    override fun StatusBarColor(isNight: Boolean) {
        setFullWindow(true)
        StatusBarSelfUtil.compatFull(isNight, this)
    }

    override fun new_initView() {
        setContentView(R.layout.pic_show)

        tv_c_num = findViewById<View>(R.id.tv_c_num) as TextView
        tv_a_num = findViewById<View>(R.id.tv_a_num) as TextView

        urls = intent.getStringArrayExtra("urls")
        image = intent.getStringExtra("image")
        type = intent.getStringExtra("type")
        isLocate = intent.getBooleanExtra("isLocate", false)
        vedio_path = intent.getStringArrayListExtra("vedio_path")
        // Video lists must be read before the view loop below, because initListViews uses them to
        // decide which pages are videos.
        vedio_position = intent.getIntegerArrayListExtra("vedio_position")
        pager = findViewById<View>(R.id.gallery01) as ViewPagerFixed
        pager!!.addOnPageChangeListener(pageChangeListener)

        // A missing "urls" extra fails here; each url adds exactly one view, keeping listViews
        // aligned with page positions.
        for (i in 0 until urls!!.size) {
            initListViews(urls!![i], i)
        }

        adapter = MyPageAdapter(listViews)
        pager!!.adapter = adapter
        // The gap between pages comes from a dimension looked up by name at runtime.
        pager!!.pageMargin =
            resources.getDimensionPixelOffset(
                resources
                    .getIdentifier(
                        "ui_10_dip",
                        "dimen", packageName
                    )
            )
        println("image:$image")
        // Without a break, the last matching url wins: urls [a, b, a] with image a gives index 2;
        // no match or a null image leaves index at 0.
        for (i in 0 until urls!!.size) {
            try {
                println("urls:" + urls!![i])
                if (image != null && image == urls!![i]) {
                    index = i
                }
            } catch (e: Exception) {
            }

        }

        pager!!.currentItem = index
        Log.d("index", "index:$index")
        // The counter is 1-based; both counter views are hidden when there is only one page.
        tv_c_num!!.text = (index + 1).toString()
        tv_c_num!!.visibility = if (urls!!.size == 1) View.GONE else View.VISIBLE
        tv_a_num!!.text = "/" + urls!!.size
        tv_a_num!!.visibility = if (urls!!.size == 1) View.GONE else View.VISIBLE
        // Playback otherwise starts only in onPageSelected, so the initially selected video is
        // started here.
        if (vedio_position != null) {
            if (vedio_position!!.contains(index)) {
                (listViews!![index] as PlayVedioView).startPlay()
            }
        }

    }


    /**
     * Wraps a ready bitmap in a black-backed PhotoView and appends it as the next page.
     */
    private fun initListViews(bm: Bitmap) {
        if (listViews == null) {
            listViews = java.util.ArrayList<View>()
        }
        val img = PhotoView(this, this)
        img.setBackgroundColor(0xff000000.toInt())
        img.setImageBitmap(bm)
        img.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT
        )
        listViews!!.add(img)
    }


    /**
     * Builds the page view for one position: a video player if the position is listed in
     * vedio_position, otherwise a zoomable image.
     */
    private fun initListViews(url: String, position: Int) {
        if (listViews == null) {
            listViews = java.util.ArrayList<View>()
        }
        if (vedio_position != null) {
            if (vedio_position!!.contains(position)) {
                val mPlayVedioView = PlayVedioView(this@PicVedioBrowserActivity)
                // The path is found through the position's place in vedio_position: with [1, 3]
                // and position 3 it is vedio_path[1]; url serves as the cover.
                mPlayVedioView.setPath(
                    vedio_path!![vedio_position!!.indexOf(position)],
                    url,
                    isLocate
                )
                mPlayVedioView.getmTXCloudVideoView()?.setOnClickListener {
                    if (isNeedOnClickBack) {
                        finish()
                    }
                }
                listViews!!.add(mPlayVedioView)
                // Returning here keeps one view per position, so a video page gets no extra image
                // view.
                return
            }
        }
        val img = PhotoView(this@PicVedioBrowserActivity, this)
        img.setBackgroundColor(UIUtils.getColor(R.color.black))
        img.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT
        )
        // Local paths go through getLocateLoadUri; only network images get the long-press download
        // prompt.
        if (isLocate) {
            Glide.with(this)
                .load(getLocateLoadUri(url))
                .into(img)
        } else {
            Glide.with(this)
                .load(url)
                .into(img)
            img.setOnLongClickListener {
                img.setStopFinish()
                // Confirming the dialog calls onLoad, which saves urls[index], the page on screen;
                // returning false leaves the long click unconsumed.
                MyZYT.showTC(this, { l -> this.onLoad(null) }, "是否要下载该图片?", null, BaseMessageDialog.ORANGE)
                return@setOnLongClickListener false
            }
        }
        listViews!!.add(img)
    }

    private fun getLocateLoadUri(url: String): Any {
        return if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("content://") || url.startsWith(
                "file://"
            )
        ) {
            Uri.parse(url)
        } else {
            Uri.parse("file://$url")
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(arg0: Int) {

        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }

        // At entry index still holds the previous page, so its video is paused before index is
        // overwritten and the new page's video played.
        override fun onPageSelected(arg0: Int) {
            if (listViews != null) {
                if (listViews!!.size > index) {
                    if (listViews?.get(index) is PlayVedioView) {
                        (listViews!![index] as PlayVedioView).onAutoPause()
                    }
                }
            }
            index = arg0
            tv_c_num!!.text = (index + 1).toString()
            tv_a_num!!.text = "/" + urls!!.size
            if (listViews != null) {
                if (listViews!!.size > index) {
                    if (listViews?.get(index) is PlayVedioView) {
                        (listViews!![index] as PlayVedioView).onPlay()
                    }
                }
            }
        }
    }

    /**
     * The count is fixed when the list is passed in; adding to the list later without setListViews
     * leaves getCount stale.
     */
    inner class MyPageAdapter(listViews: ArrayList<View>?) : PagerAdapter() {

        private var size: Int = 0
        private var listViews: ArrayList<View>? = null

        init {
            this.listViews = listViews
            size = if (this.listViews == null) 0 else this.listViews!!.size

        }

        fun setListViews(listViews: ArrayList<View>?) {
            this.listViews = listViews
            size = listViews?.size ?: 0
        }

        override fun getCount(): Int {
            return size
        }

        /**
         * Reports a view's current place in the list, or POSITION_NONE once it is gone, so
         * notifyDataSetChanged drops removed pages.
         */
        override fun getItemPosition(`object`: Any): Int {
            val res = listViews?.indexOf(`object`) ?: -1
            return if (res >= 0) {
                res
            } else {
                PagerAdapter.POSITION_NONE
            }
        }

        /**
         * Each page's key object is its own view, so identity comparison is enough.
         */
        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

        /**
         * Positions stay below size, so the modulo leaves them unchanged; it is never reached with
         * size 0 since the pager requests no pages then.
         */
        override fun destroyItem(arg0: View, arg1: Int, arg2: Any) {
            (arg0 as ViewPagerFixed).removeView(listViews!![arg1 % size])

        }

        override fun finishUpdate(arg0: View) {}

        override fun instantiateItem(arg0: View, arg1: Int): Any {
            try {
                (arg0 as ViewPagerFixed).addView(listViews!![arg1 % size], 0)

            } catch (e: Exception) {
            }

            return listViews!![arg1 % size]
        }
    }

    /**
     * Every video view, not just the shown one, is released before the activity is torn down.
     */
    override fun onDestroy() {
        listViews?.forEach {
            if (it is PlayVedioView) {
                it.onDestroy()
            }
        }

        super.onDestroy()
    }

    /**
     * Only the video on the current page is resumed.
     */
    override fun onResume() {
        super.onResume()
        var tmpView: View? = null
        listViews?.apply {
            tmpView = get(index)
        }

        if (tmpView is PlayVedioView) {
            (tmpView as PlayVedioView).onResume()
        }

    }

    /**
     * Pauses the shown video when the activity leaves the foreground; other pages were already
     * paused on page change.
     */
    override fun onPause() {
        super.onPause()
        var tmpView: View? = null
        listViews?.apply {
            tmpView = get(index)
        }
        if (tmpView is PlayVedioView) {
            (tmpView as PlayVedioView).onAutoPause()
        }
    }

    override var pageChineseName: String = "图片视频浏览页"

    override var pageAppId: String = "other"

    /**
     * 保存
     */
    fun onLoad(v: View?) {
        // Pages opened with type "locate" are already on the device, so saving is refused with a
        // toast.
        if (type != null && type == TYPE_LOCATE) {
            UIUtils.showToastSafe("已经是本地图片")
            return
        }

        // Saves the url of the page on screen through the app's HTTP client.
        MyUtils.loadImageToLocal(
            appHttpHelper!!.defaultHttpClient,
            urls!![index], this, null
        )
    }

    companion object {
        val TYPE_LOCATE = "locate"

        /**
         * The first branch checks each element, but the later ones test only element 0 and cast
         * every element to its type, so the list should hold a single bean type.
         */
        fun goHere(comment_image_list: List<Any>, position: Int) {
            val relUrls = arrayOfNulls<String>(comment_image_list.size)
            val vedioStartPositionList = java.util.ArrayList<Int>()
            val vedioPahtList = java.util.ArrayList<String?>()

            var isLocate = false

            for (i in 0 until comment_image_list.size) {
                var imageUrl: String?
                if (comment_image_list[i] is ZYSCAddCommentInfo.CommentImageListBean) {
                    // Type 1 marks a video: big_image_url is played and image_url is the cover;
                    // other items prefer big_image_url and fall back to image_url when it is
                    // empty.
                    if (((comment_image_list[i] as ZYSCAddCommentInfo.CommentImageListBean).type) == 1) {
                        vedioStartPositionList.add(i)
                        vedioPahtList.add(
                            (comment_image_list[i] as ZYSCAddCommentInfo.CommentImageListBean).big_image_url
                        )
                        imageUrl = (comment_image_list[i] as ZYSCAddCommentInfo.CommentImageListBean).image_url
                        relUrls[i] = imageUrl
                    } else {
                        imageUrl =
                            (comment_image_list[i] as ZYSCAddCommentInfo.CommentImageListBean).big_image_url
                        if (!UIUtils.isEmpty(imageUrl)) {
                            relUrls[i] = imageUrl
                        } else {
                            relUrls[i] = (comment_image_list[i]
                                    as ZYSCAddCommentInfo.CommentImageListBean).image_url
                        }
                    }
                } else if (comment_image_list[0] is GoodsComment.Image_url) {
                    // Here the video marker is the string "1", and small_image_url is the cover or
                    // fallback.
                    if ((comment_image_list[i] as GoodsComment.Image_url).type == "1") {
                        vedioStartPositionList.add(i)
                        vedioPahtList.add(
                            (comment_image_list[i] as GoodsComment.Image_url).big_image_url
                        )

                        imageUrl = (comment_image_list[i] as GoodsComment.Image_url).small_image_url
                        relUrls[i] = imageUrl
                    } else {
                        imageUrl =
                            (comment_image_list[i] as GoodsComment.Image_url).big_image_url
                        if (!UIUtils.isEmpty(imageUrl)) {
                            relUrls[i] = imageUrl
                        } else {
                            relUrls[i] = (comment_image_list[i] as GoodsComment.Image_url).small_image_url
                        }
                    }
                } else if (comment_image_list[0] is GoodsDetailsData.PicturesGoodsDetails) {
                    val picturesGoodsDetail =
                        comment_image_list[i] as GoodsDetailsData.PicturesGoodsDetails
                    // Video items play img_url over thumb_url; pictures show img_url directly.
                    if (picturesGoodsDetail.type == 1) {
                        vedioStartPositionList.add(i)
                        vedioPahtList.add(picturesGoodsDetail.img_url)
                        relUrls[i] = picturesGoodsDetail.thumb_url
                    } else {
                        relUrls[i] = picturesGoodsDetail.img_url
                    }
                } else if (comment_image_list[0] is ImageItem) {
                    val item = comment_image_list[i] as ImageItem
                    // ImageItems are device files, so the whole launch switches to local loading;
                    // a video page uses imagePath as both path and cover.
                    isLocate = true

                    if (item.isVedio) {
                        vedioStartPositionList.add(i)
                        vedioPahtList.add(item.imagePath)
                        relUrls[i] = item.imagePath
                    } else {
                        if (UIUtils.isEmpty(item.thumbnailPath)) {
                            relUrls[i] = item.imagePath
                        } else {
                            relUrls[i] = item.thumbnailPath
                        }
                    }
                }
            }
            val bundle = Bundle().apply {
                putStringArray("urls", relUrls)
                // An out-of-range position omits "image", so the browser opens at page 0.
                if (position < comment_image_list.size) {
                    putString("image", relUrls[position])
                }
                putBoolean("isLocate", isLocate)
                putStringArrayList("vedio_path", vedioPahtList)
                putIntegerArrayList("vedio_position", vedioStartPositionList)
            }
            UIUtils.startActivity(PicVedioBrowserActivity::class.java, bundle)
        }

        /**
         * Opens a single video page: position 0 plays vedio_url with vedio_img as its cover.
         */
        fun goHere(vedio_url: String?, vedio_img: String?) {
            val relUrls = arrayOf(vedio_img)
            val vedioPahtList = arrayListOf(vedio_url)
            val vedioStartPositionList = arrayListOf(0)

            val bundle = Bundle().apply {
                putStringArray("urls", relUrls)
                putString("image", vedio_img)
                putBoolean("isLocate", false)
                putStringArrayList("vedio_path", vedioPahtList)
                putIntegerArrayList("vedio_position", vedioStartPositionList)
            }

            UIUtils.startActivity(PicVedioBrowserActivity::class.java, bundle)
        }
    }
}
