/*
 * Shows a list of items as a ViewPager carousel of image and video pages, with dot indicators, an
 * optional page-number label and timed auto-advance. refreshView builds the pages with a copy of
 * the last item in front and a copy of the first item at the end. onPageScrolled then jumps
 * silently from those copies to the matching real page, so swiping seems endless. A TimerTask
 * posts page advances through a Handler and is held back by isPause (touch, lifecycle, rebuild)
 * and by isPlay (video playback reported through onCallBack). onPageSelected maps pager indexes
 * back to item indexes for the dots, the label and onPageSelectedTrue.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.bumptech.glide.Glide
import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity
import com.cfmmc.app.cfmmckh.common.HttpCallback
import com.cfmmc.app.cfmmckh.common.ManagerUtil
import com.hundsun.khylib.utils.NetworkUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.ViewPagerImgAdapter
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.base.newinterface.ImageClickListener
import com.landario.zhuyitong.base.newinterface.TypeInteface
import com.landario.zhuyitong.base.vedio.view.PlayVedioView
import com.landario.zhuyitong.bj.bean.BjQhAdBean
import com.landario.zhuyitong.gkk.GKKActivity
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.view.ViewPagerScroller
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import java.lang.ref.WeakReference
import java.util.Timer
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import java.util.TimerTask

/**
 * 首页轮播图脚本，包含视频展示
 * @param T (必须继承TypeInteface)
 */
open class BaseTopImgHolder<T : TypeInteface>(
    activity: Activity?,
    heightImg: Int = UIUtils.px2dip((UIUtils.getScreenWidth() * 506L / 1080L).toInt()),
    val listener: ImageClickListener<T>? = null,
    var timer: Timer? = null,
    val isChange: Boolean = true,
    val scaleType: ImageView.ScaleType? = ImageView.ScaleType.CENTER_CROP,
    val showType: Int = SHOW_TYPE_NOMORL,
    // false：不循环，滑到第一张和最后一张就停
    val isLoop: Boolean = true,
    // 选中的圆点的颜色；0 表示沿用圆点 drawable 自己的颜色
    @ColorInt val selectColor: Int = 0
) : BaseHolder<List<T>>(activity),
    ViewPager.OnPageChangeListener, BaseCallBack {
    /**
     * The video page selected most recently. It is auto-paused when another page is selected and
     * receives the holder's pause, resume and destroy calls. Selecting an image page does not
     * clear it.
     */
    private var currentPlayVedioView: PlayVedioView? = null
    /**
     * Set from the video view through onCallBack. While true, the timer task skips its advance, so
     * a playing video is not scrolled away.
     */
    var isPlay = false
    /**
     * Pager index that the timer task advances from. onPageSelected keeps it in step with the page
     * actually shown.
     */
    private var viewPagerPosition = 0
    /**
     * Set only by the fragment constructor. When present, Glide requests are tied to the fragment
     * instead of the activity.
     */
    private var fragment: BaseFragment? = null

    /**
     * Takes its activity from the fragment, so a fragment without an activity passes null on. Show
     * type stays SHOW_TYPE_NOMORL and isLoop and selectColor keep their defaults.
     */
    constructor(
        fragment: BaseFragment?,
        heightImg: Int,
        listener: ImageClickListener<T>? = null,
        timer: Timer? = null,
        isChange: Boolean = true,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
    ) : this(
        fragment?.activity,
        heightImg,
        listener,
        timer,
        isChange,
        scaleType,
        SHOW_TYPE_NOMORL
    ) {
        // Assigned after the primary constructor and all init blocks have run, so only code that
        // runs later sees the fragment.
        this.fragment = fragment
    }

    /**
     * Builds a looping, auto-advancing carousel with no click listener and a custom colour for the
     * selected dot.
     */
    constructor(
        activity: Activity?,
        heightImg: Int,
        timer: Timer?,
        @ColorInt selectColor: Int,
        scaleType: ImageView.ScaleType
    ) : this(activity, heightImg, null, timer, true, scaleType, SHOW_TYPE_NOMORL, true, selectColor)

    companion object {
        const val SHOW_TYPE_NOMORL = 0
        // Adds 23dp of bottom padding and height to the pager. It also makes the page-number label
        // show on touch and hide again 4 seconds after release.
        const val SHOW_TYPE_ZCXQ = 1
    }

    /**
     * Only Boolean payloads are used, as the playing state of the video view this holder is
     * registered on. Any other value is ignored.
     */
    override fun onCallBack(obj: Any?) {
        if (obj is Boolean) {
            this.isPlay = obj
        }
    }


    var enableJumpPic = false

    @JvmName("setEnableJumpPicFun")
    fun setEnableJumpPic(enable: Boolean) {
        enableJumpPic = enable
    }

    private var viewPager_img: ViewPager? = null

    /**
     * Normally the left dot group. refreshView swaps it for point_container_right when the items
     * are TabEListItemBean.
     */
    private var point_container: RadioGroup? = null
    private var tv_page_num: TextView? = null
    /**
     * True while a finger is on the pager, while the page list is being rebuilt, and between
     * onPause and onResume. Any of these stops auto-advance.
     */
    var isPause = false
    /**
     * Created on the thread that builds the holder and bound to that thread's Looper. The timer
     * posts through it so page changes run there, not on the Timer thread. It is set to null in
     * onDestroy, which also stops the task from posting.
     */
    private var handler: Handler? = Handler()
    /**
     * With more than one item, the layout is [copy of last, item 0 … item n-1, copy of first], so
     * n items give n+2 pages. With one item it holds just that page.
     */
    private val listImgViews = ArrayList<View>()
    /**
     * Runs on the Timer's background thread, which is why it only checks flags and hands the page
     * change to handler.
     */
    internal var task: TimerTask? = object : TimerTask() {
        override fun run() {
            if (!isPause && handler != null && !isPlay) {
                handler?.post {
                    // Index of the end copy. With a single page it is 0, and the check below
                    // prevents any advance.
                    val i = listImgViews.size - 1
                    if (viewPager_img != null && i > 0) {
                        // Worked example with three items, so five pages and i = 4. From page 1
                        // the counter becomes 2 and 2 % 4 keeps it at 2. From page 3 it becomes 4,
                        // the copy of the first item. 4 % 4 is 0, which is bumped to 1, the real
                        // first page that onPageScrolled jumps to once the scroll settles.
                        viewPager_img!!.setCurrentItem(++viewPagerPosition, true)
                        viewPagerPosition %= i
                        if (viewPagerPosition == 0) {
                            viewPagerPosition = 1
                        }

                    }
                }
            }
        }
    }

    /**
     * Stops all work in order: timer work first, then queued handler messages, then the video.
     */
    override fun onDestroy() {
        super.onDestroy()
        task?.cancel()
        // Cancels the Timer itself, even one passed in by the caller, which discards every task
        // scheduled on it.
        timer?.cancel()
        handler?.removeCallbacksAndMessages(null)
        // Nulling the handler makes any later timer run fail its handler != null check.
        handler = null
        currentPlayVedioView?.onDestroy()
    }

    /**
     * Blocks auto-advance and pauses the current video until onResume clears the flag.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        currentPlayVedioView?.onAutoPause()
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        currentPlayVedioView?.onResume()
    }

    /**
     * Reports one ad impression for each item that implements AdPayTjInface and has a non-empty
     * ads_id. The position passed is 1-based, so the third item reports 3. The report is delayed
     * 50 ms and wrapped in try/catch so a tracking failure cannot break the caller. The result
     * comes from the base class.
     */
    override fun exposureTj(): Boolean {
        UIUtils.postDelayed({
            try {
                data?.forEachIndexed { index, inteface ->
                    if (inteface is AdPayTjInface) {
                        if (!inteface.ads_id.isNullOrEmpty()) {
                            ZYTTongJiHelper.getDefault().trackAdShowNew(inteface, index + 1, activity)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50)
        return super.exposureTj()
    }

    var mHideViewRunnable: HideViewControllerViewRunnable? = null

    /**
     * Must stay below the task declaration. Property initializers and init blocks run in source
     * order, so task would still be null here otherwise.
     */
    init {
        if (isChange) {
            if (timer != null) {
                // First advance after 4.5 seconds, then every 4.5 seconds. A caller-supplied Timer
                // is reused; otherwise a new one is created and stored in timer.
                timer!!.schedule(task, 4500, 4500)
            } else {
                timer = Timer()
                timer!!.schedule(task, 4500, 4500)
            }
        }

        if (showType == SHOW_TYPE_ZCXQ) {
            viewPager_img!!.setPadding(0, 0, 0, 23.getDp())
            mHideViewRunnable = HideViewControllerViewRunnable(tv_page_num)
        }
        // heightImg is in dp and is converted to pixels here, plus 23dp in SHOW_TYPE_ZCXQ to make
        // room for the bottom padding. With the default on a 1080px-wide screen, 1080 × 506 / 1080
        // = 506px is turned into dp by the constructor default and back into about 506px here.
        viewPager_img!!.layoutParams.height =
            UIUtils.dip2px(heightImg + if (showType == SHOW_TYPE_ZCXQ) 23 else 0)

    }

    /**
     * Only runs when the hide runnable exists (SHOW_TYPE_ZCXQ) and the root view has a parent.
     * Removing the pending run first restarts the 4-second countdown instead of stacking runs.
     */
    fun startHideViewRunnable() {
        if (mHideViewRunnable != null && rootView?.parent != null) {
            handler?.let {
                it.removeCallbacks(mHideViewRunnable!!)
                it.postDelayed(mHideViewRunnable!!, 4000)
            }
        }
    }

    /**
     * Inflates the carousel layout, caches the pager, dot group and label, and installs the touch
     * handling and the page-change scroller.
     */
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_detail_top_img, activity)
        viewPager_img = view.findViewById<View>(R.id.viewPager_img) as ViewPager
        point_container = view.findViewById<View>(R.id.point_container) as RadioGroup
        tv_page_num = view.findViewById(R.id.tv_page_num)
        // Returns false, so the ViewPager still receives and handles every touch itself.
        viewPager_img!!.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    if (showType == SHOW_TYPE_ZCXQ) {
                        if (mHideViewRunnable != null) {
                            handler?.removeCallbacks(mHideViewRunnable!!)
                        }
                        tv_page_num!!.visibility = View.VISIBLE
                    }
                    // Holds auto-advance while the finger is down or moving, so the timer never
                    // fights a drag.
                    isPause = true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startHideViewRunnable()
                    // Auto-advance resumes 500 ms after release rather than at once.
                    handler?.postDelayed({
                        isPause = false
                    }, 500)
                }
                else -> {
                }
            }
            false
        }


        // Page changes use ViewPagerScroller, given 800 through setScrollDuration before
        // initViewPagerScroll attaches it to the pager.
        var mScroller = ViewPagerScroller(activity)
        mScroller.setScrollDuration(800)
        mScroller.initViewPagerScroll(viewPager_img)
        return view
    }

    /**
     * Rebuilds the pages from data with auto-advance paused during the rebuild. An empty or null
     * list hides the whole carousel instead.
     */
    override fun refreshView() {
        isPause = true
        val list = data
        if (list != null && list.size != 0) {
            rootView.visibility = View.VISIBLE
            // Only the first item's type decides the switch to the right-side dot group.
            if (list[0] is TabEListItemBean) {
                point_container?.visibility = View.GONE
                point_container = rootView?.findViewById(R.id.point_container_right)
                point_container?.visibility = View.VISIBLE
            }
            // Rebuilds only when the page count differs from list size + 2, the size the
            // multi-item layout produces. A new list of the same length keeps the existing pages
            // and their data.
            if (listImgViews.size != list.size + 2) {
                listImgViews.clear()
                point_container?.removeAllViews()

                // True only for two or more items. A single item gets one page, no copies and no
                // dots.
                if (list.size - 1 > 0) {
                    // The front copy is built with the real last index, so tracking and the
                    // browser jump see that item's position.
                    val last = list[list.size - 1]
                    if (last.type == 1) {
                        listImgViews.add(initVedioView(last, list.size - 1))
                    } else {
                        listImgViews.add(initImgView(last, list.size - 1))
                    }
                    for (i in list.indices) {
                        // One dot per real item, so the dot count equals list size unless
                        // initpoints returned early.
                        initpoints()
                        val inte = list[i]
                        listImgViews.add(
                            if (inte.type == 1) {
                                initVedioView(inte, i)
                            } else {
                                initImgView(inte, i)
                            }
                        )
                    }
                    // End copy of the first item, reported with position 0.
                    val first = list[0]
                    if (first.type == 1) {
                        listImgViews.add(initVedioView(first, 0))
                    } else {
                        listImgViews.add(initImgView(first, 0))
                    }

                    // Checks the first dot to match the start page set below.
                    point_container?.let { p ->
                        if (p.childCount > 0) {
                            (point_container?.getChildAt(0) as FixedAnimatedRadioButton).isChecked =
                                true
                        }
                    }

                    val viewPagerImgAdapter =
                        ViewPagerImgAdapter(listImgViews)
                    viewPager_img?.adapter = viewPagerImgAdapter
                    // Removing before adding keeps one registration across repeated rebuilds.
                    viewPager_img?.removeOnPageChangeListener(this)
                    viewPager_img?.addOnPageChangeListener(this)
                    // Starts on page 1, the real first item, without animation, skipping the front
                    // copy.
                    viewPager_img?.setCurrentItem(1, false)
                } else {
                    // Single-item path: one page and no setCurrentItem, so the pager stays on page
                    // 0.
                    val inte = list[list.size - 1]
                    if (inte.type == 1) {
                        listImgViews.add(initVedioView(inte, list.size - 1))
                    } else {
                        listImgViews.add(initImgView(inte, list.size - 1))
                    }
                    point_container?.let { p ->
                        if (p.childCount > 0) {
                            (point_container?.getChildAt(0) as FixedAnimatedRadioButton).isChecked =
                                true
                        }
                    }

                    val viewPagerImgAdapter =
                        ViewPagerImgAdapter(listImgViews)
                    viewPager_img?.adapter = viewPagerImgAdapter
                    viewPager_img?.removeOnPageChangeListener(this)
                    viewPager_img?.addOnPageChangeListener(this)
                }

            }
            isPause = false
            return
        }
        rootView.visibility = View.GONE
    }

    /**
     * Builds a video page for PicturesGoodsDetails or LunTanAD items and registers this holder as
     * its play listener. Any other item type gets a PlayVedioView with no path set. position is
     * the item index, and tracking reports it 1-based.
     */
    private fun initVedioView(goods: T, position: Int): PlayVedioView {
        val playVedioView = PlayVedioView(activity)
        if (goods is GoodsDetailsData.PicturesGoodsDetails) {
            val picturesGoodsDetails = goods
            // img_url wins over imageurl whenever it is non-empty.
            var url = picturesGoodsDetails.imageurl
            if (!picturesGoodsDetails.img_url.isNullOrEmpty()) {
                url = picturesGoodsDetails.img_url
            }
            // Click tracking is attached to the play button view inside the video page, not to the
            // page itself.
            kwtjListener?.let {
                val viewById =
                    playVedioView.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_play)
                it.setKw(viewById, picturesGoodsDetails.title, position + 1, null, "vedio", url)
            }
            if (activity is GKKActivity) {

                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    playVedioView.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_play),
                    "首页幻灯",
                    picturesGoodsDetails.title,
                    position + 1
                )
            }

            // Passes the video URL and thumbnail, with false as the third argument.
            playVedioView.setPath(
                url,
                picturesGoodsDetails.thumb_url, false
            )
        } else if (goods is LunTanAD) {
            kwtjListener?.let {
                val viewById =
                    playVedioView.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_play)
                it.setKw(viewById, goods.title, position + 1, null, "vedio", goods.img_url)
            }
            if (activity is GKKActivity) {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    playVedioView.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_play),
                    "首页幻灯",
                    goods.title,
                    position + 1
                )
            }
            playVedioView.setPath(goods.img_url, goods.thumb_url, false)
        }
        // Play-state changes come back through onCallBack and hold the carousel still while
        // playing.
        playVedioView.setPlayListener(this)
        // A supplied listener takes the click. Otherwise the page opens the browser only when
        // enableJumpPic is on, after pausing playback.
        playVedioView.setOnClickListener {
            if (listener != null) {
                listener.on2ClickListener(goods)
            } else {
                if (enableJumpPic) {
                    playVedioView.onPause()
                    // Passes the whole data list with the item index, so the browser can open on
                    // this item.
                    PicVedioBrowserActivity.goHere(data, position)
                }
            }
        }
        return playVedioView
    }


    /**
     * Builds an image page, hides the title by default, and picks image source, tracking and click
     * target by item type. Any other type yields an empty page with no click handling.
     */
    private fun initImgView(goods: T, position: Int): View {
        val view = UIUtils.inflate(R.layout.item_base_top_img, activity)
        view.findViewById<TextView>(R.id.tv_base_top_title).visibility = View.GONE
        val iv_base_top_img = view.findViewById<ImageView>(R.id.iv_base_top_img)
        // A null scaleType falls back to CENTER_CROP.
        iv_base_top_img.scaleType = scaleType ?: ImageView.ScaleType.CENTER_CROP
        if (goods is GoodsDetailsData.PicturesGoodsDetails) {
            val picturesGoodsDetails = goods
            // Same rule as video pages: img_url replaces imageurl when non-empty.
            var url = picturesGoodsDetails.imageurl
            if (!picturesGoodsDetails.img_url.isNullOrEmpty()) {
                url = picturesGoodsDetails.img_url
            }
            kwtjListener?.setKw(
                iv_base_top_img,
                picturesGoodsDetails.title,
                position + 1,
                null,
                "img",
                picturesGoodsDetails.url
            )

            // Loading through the fragment ties the request to the fragment's lifecycle. Without
            // one, the activity is used.
            if (fragment != null) {
                Glide.with(fragment!!).load(url).apply(
                    MyGlideOption.OPTION
                ).into(iv_base_top_img)
            } else {
                Glide.with(this@BaseTopImgHolder.activity).load(url).apply(
                    MyGlideOption.OPTION
                ).into(iv_base_top_img)
            }
            // Returns false, so the long press is not consumed, unless a listener is set and its
            // on2LongClickListener returns true.
            iv_base_top_img.setOnLongClickListener {
                (listener != null && listener.on2LongClickListener(goods))
            }
            iv_base_top_img.setOnClickListener {
                if (listener != null) {
                    listener.on2ClickListener(goods)
                } else {
                    // Without a listener, a non-empty url opens the ad page. Only an item without
                    // a url falls through to the browser, and only if enableJumpPic is on.
                    if (!picturesGoodsDetails.url.isNullOrEmpty()) {
                        goWebAdTj(goods as AdPayTjInface, activity = activity)
                    } else {
                        if (enableJumpPic) {
                            PicVedioBrowserActivity.goHere(data, position)
                        }
                    }
                }
            }
        } else if (goods is LunTanAD) {
            kwtjListener?.setKw(
                iv_base_top_img,
                goods.title,
                position + 1,
                null,
                "img",
                goods.ad_url
            )

            if (activity is GKKActivity) {

                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    iv_base_top_img,
                    "首页幻灯",
                    goods.title,
                    position + 1,
                    null,
                    goods.ad_url
                )
            }

            if (fragment != null) {
                Glide.with(fragment!!).load(goods.img_url).apply(
                    MyGlideOption.OPTION
                ).into(iv_base_top_img)
            } else {
                Glide.with(this@BaseTopImgHolder.activity).load(goods.img_url).apply(
                    MyGlideOption.OPTION
                ).into(iv_base_top_img)
            }
            iv_base_top_img.setOnLongClickListener {
                (listener != null && listener.on2LongClickListener(goods))
            }
            iv_base_top_img.setOnClickListener {
                if (listener != null) {
                    listener.on2ClickListener(goods)
                } else {
                    // These values are copied onto the shared tracking helper before MyZYT.goWebAd
                    // is called, so they are in place when it runs.
                    ZYTTongJiHelper.getDefault().fisad_copy = goods.fisad
                    ZYTTongJiHelper.getDefault().fosad_copy = goods.fosad
                    MyZYT.goWebAd(activity, goods as AllTieBeanInface, goods.from_ad, false)
                }
            }
        } else if (goods is TabEListItemBean) {
            kwtjListener?.setKw(iv_base_top_img, goods.title, position + 1, null, "img", goods.ad_url)
            // TabEListItemBean is the only type that shows the title over the image, and it loads
            // through the loadImage extension instead of Glide.
            view.findViewById<TextView>(R.id.tv_base_top_title).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_base_top_title).text = goods.title
            activity.loadImage(goods.pic, iv_base_top_img)
            iv_base_top_img.setOnLongClickListener {
                (listener != null && listener.on2LongClickListener(goods))
            }
            iv_base_top_img.setOnClickListener {
                if (listener != null) {
                    listener.on2ClickListener(goods)
                } else {
                    // is_ad 0 opens the article detail screen with its id and video flag. Any
                    // other value opens it as a web ad.
                    if ((goods as TabEListItemBean).is_ad == 0) {
                        TabEDetailActivity.goHere(goods.aid, null, goods.isvideo)
                    } else {
                        MyZYT.goWebAd(activity, goods as AllTieBeanInface, null, false)
                    }
                }
            }
        } else if (goods is BjQhAdBean) {
            kwtjListener?.setKw(iv_base_top_img, goods.title, position + 1, null, "img", goods.url)
            if (fragment != null) {
                Glide.with(fragment!!).load(goods.imageurl).apply(
                    MyGlideOption.OPTION
                ).into(iv_base_top_img)
            } else {
                Glide.with(this@BaseTopImgHolder.activity).load(goods.imageurl).apply(
                    MyGlideOption.OPTION
                ).into(iv_base_top_img)
            }
            iv_base_top_img.setOnLongClickListener {
                (listener != null && listener.on2LongClickListener(goods))
            }
            iv_base_top_img.setOnClickListener {
                if (listener != null) {
                    listener.on2ClickListener(goods)
                } else {
                    // Without a broker id the url opens as a plain web page. With one, a CFMMC
                    // access address is requested first.
                    if ((goods as BjQhAdBean).brokerid.isNullOrEmpty()) {
                        MyZYT.goWeb(goods.url)
                    } else {
                        // The result comes back through this callback. Every toast is posted to
                        // the main looper, so it shows whichever thread the callback runs on.
                        ManagerUtil.getCfmmcUrl(goods.url, goods.brokerid, NetworkUtils.getAllLocalIp(), object :
                                HttpCallback {
                                override fun fail(p0: String?) {
                                    Handler(Looper.getMainLooper()).post { UIUtils.showToastSafe("$p0,获取访问地址失败") }
                                }

                                override fun success(p0: Map<String, Any>?) {
                                    if (p0 != null) {
                                        Log.d("tag", "info=$p0")
                                        val flag = p0["flag"] as String?
                                        val url = p0["url"] as String?
                                        val isIPV6 =
                                            if (p0["isIPV6"] == null) "false" else p0["isIPV6"].toString()
                                        // A missing sysStatus counts as "-1" and a missing sysInfo
                                        // gets a default message, so an incomplete reply fails the
                                        // "0" check below and shows that message.
                                        val sysStatus =
                                            if (p0["sysStatus"] == null) "-1" else p0["sysStatus"].toString()
                                        val sysInfo =
                                            if (p0["sysInfo"] == null) "系统服务异常" else p0["sysInfo"].toString()
                                        if ("0" != sysStatus) {
                                            Handler(Looper.getMainLooper()).post { UIUtils.showToastSafe(sysInfo) }
                                            return
                                        }

                                        // Flag "5" opens CfmmcMainActivity. Flag "4" stops
                                        // silently; other flags show a toast and stop.
                                        val intent: Intent? = when (flag) {
                                            "4" -> return
                                            "5" -> Intent(activity, CfmmcMainActivity::class.java)

                                            else -> {
                                                Handler(Looper.getMainLooper()).post { UIUtils.showToastSafe("响应值无效") }
                                                return
                                            }
                                        }
                                        // Only the "5" branch reaches this line, because every
                                        // other branch returns, so intent is non-null here.
                                        intent!!.putExtra("brokerId", goods.brokerid)
                                        intent.putExtra("cfmmcUrl", url)
                                        intent.putExtra("channel", goods.channel)
                                        intent.putExtra("isIPV6", isIPV6)
                                        activity.startActivity(intent)
                                    } else {
                                        // A successful callback with a null map is reported as an
                                        // empty address.
                                        Handler(Looper.getMainLooper()).post { UIUtils.showToastSafe("获取访问地址为空") }
                                    }
                                }
                            })
                    }
                }
            }
        }
        return view
    }


    override fun onPageScrollStateChanged(arg0: Int) {
    }

    /**
     * Makes swiping seem endless by jumping without animation off the two copy pages once they are
     * reached. The offset below 0.001 treats page 0 as settled. With three items (five pages),
     * landing on page 0 jumps to page 3 when looping, or to page 1 otherwise. Landing on page 4
     * jumps to page 1 when looping, or to page 3 otherwise, so a non-looping carousel stops at its
     * ends.
     */
    override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
        if (listImgViews.size > 1) {
            if (arg0 == 0 && arg1 < 0.001) {
                viewPager_img!!.setCurrentItem(if (isLoop) listImgViews.size - 2 else 1, false)
                return
            }
            if (arg0 == listImgViews.size - 1 && arg1 == 0f) {
                viewPager_img!!.setCurrentItem(if (isLoop) 1 else listImgViews.size - 2, false)
                return
            }
        }
    }

    /**
     * Converts a pager index into an item index for the dots, the label and onPageSelectedTrue. It
     * also pauses the previous video and tracks a newly selected video page.
     */
    override fun onPageSelected(arg0: Int) {
        var arg0 = arg0

        var itemIndex = arg0

        if (listImgViews.size > 1) {
            val size = point_container!!.childCount
            if (size > 0) {
                // Removes the front copy's offset. With three dots and five pages: page 0 gives
                // -1, which wraps to 2 (the last item); page 4 gives 3, which equals 5 - 2 and
                // maps to 0; page 2 gives 1, and the label reads "2/3".
                itemIndex--
                if (itemIndex < 0) {
                    itemIndex = size - 1
                }
                if (itemIndex == listImgViews.size - 2) {
                    itemIndex = 0
                }
                val r = point_container!!.getChildAt(itemIndex) as FixedAnimatedRadioButton?
                r?.isChecked = true

                // Keeps the timer's counter on the page actually shown, including after a manual
                // swipe.
                viewPagerPosition = arg0
                tv_page_num?.text = "${itemIndex + 1}/$size"
            }

            // Pauses whatever video was current before the new page is considered, so two videos
            // never play together.
            currentPlayVedioView?.onAutoPause()
            val view = listImgViews[arg0]
            if (view is PlayVedioView && currentPlayVedioView != view) {
                currentPlayVedioView = view
            }
            // Only the multi-page path converts the index. A single page passes its pager index 0
            // unchanged.
            arg0 = itemIndex
        }
        // Hook for subclasses that receives the item index in place of the pager index.
        onPageSelectedTrue(arg0)
    }

    /**
     * Empty by default. Subclasses override it to react to the selected item.
     */
    open fun onPageSelectedTrue(position: Int) {}


    /**
     * 根据广告数量初始化广告点
     */
    private fun initpoints() {

        // Returns early for a missing or finishing activity. No dot is added then, and
        // onPageSelected skips the dot and label update when the group is empty.
        if (activity == null || activity.isFinishing) {
            return
        }
        //指示点
        val radioButton = FixedAnimatedRadioButton(activity)
        point_container!!.addView(radioButton)
        radioButton.setButtonDrawable(android.R.color.transparent)
        val layoutParams = LinearLayout.LayoutParams(
            UIUtils.dip2px(7), UIUtils.dip2px(7)
        )
        layoutParams.setMargins(0, 0, UIUtils.dip2px(8), 0)
        radioButton.layoutParams = layoutParams
        // Disabling the dot stops taps from checking it, so only onPageSelected and refreshView
        // change the selection.
        radioButton.isEnabled = false

        radioButton.setBackgroundResource(R.drawable.selector_zysc_top_point)
        // With a colour set, the checked dot uses it at full opacity and the others use it with
        // alpha 0x66, about 40%. With 0, the selector drawable's own colours remain.
        if (selectColor != 0) {
            radioButton.backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(selectColor, ColorUtils.setAlphaComponent(selectColor, 0x66))
            )
        }
    }

    /**
     * Hides the given view when run. Holding the view only through a WeakReference means a
     * runnable still queued in the handler does not keep the view alive.
     */
    class HideViewControllerViewRunnable(base: View?) : Runnable {
        /**
         * Filled in by the init block from the constructor argument. It stays null only if
         * reassigned.
         */
        var mWefControlBase: WeakReference<View?>? = null

        override fun run() {
            mWefControlBase?.get()?.visibility = View.GONE
        }

        init {
            mWefControlBase = WeakReference(base)
        }
    }
}
