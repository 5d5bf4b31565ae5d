/*
 * Shows a looping carousel of pictures and videos for a goods list in a ViewPager, with one
 * indicator dot per item. refreshView builds the page list as [last item, every item, first item],
 * so the pager starts at page 1. onPageScrolled jumps from either copy page back to the matching
 * real page without animation. A Timer posts to the Handler every 4500 ms to move forward one
 * page. It skips a tick while isPause or isPlay is set; touch, onPause, a rebuild and video
 * playback set those flags. onPageSelected moves the checked dot and pauses the previous video.
 */
package com.landario.zhuyitong.zysc.holder

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.viewpager.widget.ViewPager

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.ViewPagerImgAdapter
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.Ion2ClickListener
import com.landario.zhuyitong.base.vedio.view.PlayVedioView
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ViewPagerScroller
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData.PicturesGoodsDetails
import com.landario.zhuyitong.zysc.fragment.GoodsDetailsFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCHomeCateFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCNewHomeFragment

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * 商品详情顶部图片的holder
 */
class GoodsDetailTopImgHolder @JvmOverloads constructor(val fragment: BaseFragment?, private val heightImg: Int, private val listener: Ion2ClickListener<GoodsDetailsData.PicturesGoodsDetails>? = null,
                              timer: Timer? = null, var isChange: Boolean = true) : BaseHolder<List<PicturesGoodsDetails>>(fragment?.activity), ViewPager.OnPageChangeListener, BaseCallBack {
    private var viewPager_img: ViewPager? = null
    private var point_container: RadioGroup? = null
    /**
     * Set while the user touches the pager, while the holder is paused and during refreshView. The
     * timer task skips its tick while it is true.
     */
    var isPause: Boolean = false
    /**
     * Set from onCallBack with the Boolean sent by a video view's play listener. While true, the
     * carousel does not auto-advance.
     */
    var isPlay: Boolean = false
    /**
     * Only used when no listener is given. It lets a tap open PicVedioBrowserActivity at the
     * tapped item.
     */
    var enableJumpPic: Boolean = false
    /**
     * Pager index the timer moves forward from. The task and onPageSelected both write it.
     */
    private var viewPagerPosition = 0
    private var currentPlayVedioView: PlayVedioView? = null
    /**
     * Key of the current page set: the first item's URL joined with its thumb_url. refreshView
     * rebuilds the pages only when this key or the page count changes.
     */
    var fristUrlTag: String? = null
    /**
     * @param heightImg 自定义ViewPager的高度
     */
    constructor(fragment: BaseFragment, heightImg: Int, listener: Ion2ClickListener<GoodsDetailsData.PicturesGoodsDetails>? = null, timer: Timer, scaleType: ScaleType) : this(fragment, heightImg, listener, timer) {
        // Runs after the primary constructor, so it overrides the FIT_XY default for image pages
        // built later in refreshView.
        this.scaleType = scaleType
    }

    override fun onFailure(from: Any?) {
        super.onFailure(from)
    }

    override fun onCallBack(obj: Any?) {

        // Values that are not Boolean are ignored, so isPlay keeps its last value.
        if (obj is Boolean) {
            isPlay = obj
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the auto-advance and drops pending posts, including a delayed isPause reset, so
        // nothing touches views after destroy.
        task?.cancel()
        timer?.cancel()
        handler?.removeCallbacksAndMessages(null)
        currentPlayVedioView?.onDestroy()
    }

    private var scaleType = ScaleType.FIT_XY

    private val handler = Handler()
    /**
     * Holds the pager pages in adapter order: a copy of the last item, each item in order, then a
     * copy of the first item (n + 2 pages for n items).
     */
    private val listImgViews = ArrayList<View>()
    internal var task: TimerTask = object : TimerTask() {
        override fun run() {
            if (isPause || isPlay) {
                return
            }
            handler.post(Runnable {
                // n + 1 for n items. A result of 0 or less means the page list is empty or has one
                // page, so the task does nothing.
                var extraSize = listImgViews.size - 1
                if (viewPager_img == null || extraSize <= 0) {
                    return@Runnable
                }
                viewPagerPosition++

                viewPager_img!!.setCurrentItem(viewPagerPosition, true)
                // Example with n = 3: the position goes 3 → 4 (the copy of the first item), then 4
                // % 4 = 0, which becomes 1. The next tick then goes to page 2. onPageScrolled has
                // already moved the pager from page 4 to page 1 without animation.
                viewPagerPosition %= extraSize
                if (viewPagerPosition == 0) {
                    viewPagerPosition = 1
                }
            })
        }
    }
    internal var timer: Timer? = timer

    init {
        if (isChange) {
            if (timer != null) {
                // In this block, timer is the constructor argument. A caller's Timer is shared;
                // otherwise the holder makes its own. With isChange false, no task is scheduled.
                timer.schedule(task, 0, 4500)
            } else {
                this.timer = Timer()
                this.timer!!.schedule(task, 0, 4500)
            }
        }
        viewPager_img!!.layoutParams.height = UIUtils.dip2px(heightImg)
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_detail_top_img, activity)
        viewPager_img = view.findViewById<View>(R.id.viewPager_img) as ViewPager
        point_container = view.findViewById<View>(R.id.point_container) as RadioGroup
        // Down or move stops auto-advance. Up or cancel allows it again after 500 ms. Returning
        // false lets the ViewPager still handle the swipe.
        viewPager_img!!.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> isPause = true
                MotionEvent.ACTION_MOVE -> isPause = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler.postDelayed(Runnable { isPause = false }, 500)
            }
            false
        }
        val scroller = ViewPagerScroller(activity)
        // Sets an 800 ms page-change animation on the pager through ViewPagerScroller.
        scroller.setScrollDuration(800)
        scroller.initViewPagerScroll(viewPager_img)
        return view
    }

    //如果是可播放视频将暂停播放
    override fun onPause() {
        super.onPause()
        isPause = true
        currentPlayVedioView?.onAutoPause()
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // 调用onResume()方法后，开启退后台视频继续播放
        currentPlayVedioView?.onResume()
    }

    override fun exposureTj(): Boolean {
        // The 50 ms delay defers tracking. Only items that are AdPayTjInface with a non-empty
        // ads_id are reported, with a 1-based position. Exceptions are printed and ignored.
        UIUtils.postDelayed({
            try {
                data?.forEachIndexed { index, it ->
                    if (it is AdPayTjInface && !it.ads_id.isNullOrEmpty()) {
                        ZYTTongJiHelper.getDefault().trackAdShowNew(it, index + 1, activity)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50)
        return super.exposureTj()
    }

    override fun refreshView() {
        // Blocks timer ticks while the adapter is replaced. Pausing is cleared at the end only on
        // the non-empty path.
        isPause = true
        if (data == null || data?.size == 0) {
            rootView.visibility = View.GONE
        } else {
            rootView.visibility = View.VISIBLE
            var fristUrl = data!![0].img_url
            // The key is the image URL (img_url, or imageurl when that is empty) joined with
            // thumb_url.
            fristUrl = (if (fristUrl.isNullOrEmpty()) data!![0].imageurl else data!![0].img_url) + data!![0].thumb_url
            if (listImgViews.size != data?.size!! + 2 || fristUrlTag != fristUrl) {
                fristUrlTag = fristUrl
                listImgViews.clear()
                point_container?.removeAllViews()
                // The break stops after the first pass, so this loop only adds the copy of the
                // last item, with index n - 1.
                for (i in data!!.indices.reversed()) {
                    val topGoods = data!![i]
                    if (topGoods.type == 1) {
                        listImgViews.add(initVedioView(topGoods, i))
                    } else {
                        listImgViews.add(initImgView(topGoods, i))
                    }
                    break
                }
                for (i in data!!.indices) {
                    // One dot is added per real item, so the dot count equals n.
                    initpoints()
                    val topGoods = data!![i]
                    if (topGoods.type == 1) {
                        listImgViews.add(initVedioView(topGoods, i))
                    } else {
                        listImgViews.add(initImgView(topGoods, i))
                    }
                }
                // Adds the copy of the first item at the end, with index 0.
                for (i in 0..0) {
                    val topGoods = data!![i]
                    if (topGoods.type == 1) {
                        listImgViews.add(initVedioView(topGoods, i))
                    } else {
                        listImgViews.add(initImgView(topGoods, i))
                    }
                }
                if (point_container!!.childCount > 0) {
                    var radioButton = point_container!!.getChildAt(0)
                    radioButton as FixedAnimatedRadioButton
                    radioButton.isChecked = true
                }
                val imgAdapter = ViewPagerImgAdapter(listImgViews)
                viewPager_img!!.adapter = imgAdapter
                viewPager_img!!.removeOnPageChangeListener(this)
                viewPager_img!!.addOnPageChangeListener(this)
                // Page 1 is the first real item; page 0 is the copy used for wrapping backward.
                viewPager_img!!.setCurrentItem(1, false)
            }
            isPause = false
        }
    }

    private fun initVedioView(goods: PicturesGoodsDetails, i: Int): PlayVedioView {
        val pv = PlayVedioView(activity)
        // Uses img_url, or imageurl when img_url is empty, along with thumb_url.
        pv.setPath(if (goods.img_url.isNullOrEmpty()) goods.imageurl else goods.img_url, goods.thumb_url, false)
        pv.setPlayListener(this)
        // Tags the play button for click statistics. Home and category fragments report a banner
        // with the goods title. The details fragment, or a GoodsDetailsActivity host, reports
        // main-image video play. The position is 1-based.
        when (fragment) {
            is ZYSCNewHomeFragment, is ZYSCHomeCateFragment -> {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(pv.findViewById(R.id.iv_play), "banner", goods.title, i + 1)

            }
            is GoodsDetailsFragment -> {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(pv.findViewById(R.id.iv_play), "主图视频", "播放", i + 1)
            }
            else -> {
                if (activity is GoodsDetailsActivity) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(pv.findViewById(R.id.iv_play), "主图视频", "播放", i + 1)

                }
            }
        }
        // A listener always takes the tap. Without one, the video is paused before the browser
        // opens at this item.
        pv.setOnClickListener {
            if (listener != null) {
                listener.on2ClickListener(goods)
            } else if (enableJumpPic) {
                pv.onPause()
                PicVedioBrowserActivity.goHere(data, i)
            }
        }
        return pv
    }

    private fun initImgView(goods: PicturesGoodsDetails, i: Int): ImageView {

        val imageView = ImageView(activity)
        imageView.layoutParams = ViewPager.LayoutParams()
        imageView.scaleType = scaleType
        val imgUrl = if (goods.img_url.isNullOrEmpty()) goods.imageurl else goods.img_url
        Glide.with(activity).load(imgUrl).apply(MyGlideOption.OPTION).into(imageView)
        imageView.setOnLongClickListener {
            // The long click is consumed only when the listener returns true.
            listener?.on2LongClickListener(imgUrl) == true
        }
        imageView.setOnClickListener {
            // The listener has priority. Without one, an item with no url opens the browser if
            // enableJumpPic is set. An item with a url goes through goWebAdTj, which casts it to
            // AdPayTjInface.
            if (listener != null) {
                listener.on2ClickListener(goods)
            } else if (goods.url.isNullOrEmpty()) {
                if (enableJumpPic) PicVedioBrowserActivity.goHere(data, i)
            } else {
                goWebAdTj(goods as AdPayTjInface, i + 1, activity)
            }
        }
        when (fragment) {
            is ZYSCNewHomeFragment, is ZYSCHomeCateFragment -> {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(imageView, "banner", goods.title, i + 1)
            }
            is GoodsDetailsFragment -> {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(imageView, "主图视频", "播放", i + 1)
            }
        }
        return imageView
    }

    private fun initpoints() {
        val radioButton = FixedAnimatedRadioButton(activity)
        point_container!!.addView(radioButton)
        radioButton.setButtonDrawable(android.R.color.transparent)
        // Each dot is 7 dp square with an 8 dp right margin. It is disabled so it only shows state
        // and does not respond to taps.
        val lp = LinearLayout.LayoutParams(UIUtils.dip2px(7), UIUtils.dip2px(7))
        lp.setMargins(0, 0, UIUtils.dip2px(8), 0)
        radioButton.layoutParams = lp
        radioButton.isEnabled = false
        radioButton.setBackgroundResource(R.drawable.selector_zysc_top_point)
    }

    override fun onPageScrollStateChanged(arg0: Int) {}

    override fun onPageScrolled(position: Int, arg1: Float, arg2: Int) {
        // Reaching page 0 (the copy of the last item) swaps to page size - 2, the real last item.
        // Reaching page size - 1 (the copy of the first item) swaps to page 1. Both swaps are
        // unanimated.
        if (position == 0 && arg1.toDouble() < 0.001) {
            viewPager_img!!.setCurrentItem(listImgViews.size - 2, false)
        }
        if (position == listImgViews.size - 1 && arg1 == 0f) {
            viewPager_img!!.setCurrentItem(1, false)
        }
    }

    override fun onPageSelected(position: Int) {
        var extra = listImgViews.size - 2
        if (point_container!!.childCount > 0) {
            // Maps the pager page to a dot. With n = 3: page 0 gives -1, which becomes dot 2; page
            // 4 gives 3, which equals n and becomes dot 0; pages 1 to 3 give dots 0 to 2.
            var i = position - 1
            if (i < 0) {
                i = point_container!!.childCount - 1
            }
            i = if (i == extra) 0 else i
            val radioButton = point_container!!.getChildAt(i) as FixedAnimatedRadioButton?
            radioButton?.isChecked = true
            viewPagerPosition = position
        }
        // Pauses the video that was showing. A video on the new page becomes current, so onPause,
        // onResume and onDestroy act on it.
        currentPlayVedioView?.onAutoPause()
        val curPV = listImgViews[position]
        if (curPV is PlayVedioView && currentPlayVedioView != curPV) {
            currentPlayVedioView = curPV
        }
    }
}
