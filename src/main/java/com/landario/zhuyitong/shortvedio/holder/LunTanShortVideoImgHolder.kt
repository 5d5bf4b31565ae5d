/*
 * Shows a list of images as a screen-height ViewPager carousel that moves on by itself every 3000
 * ms. refreshView builds one Glide-loaded ImageView per item, sets them into a ViewPagerImgAdapter
 * and schedules a TimerTask that posts page changes to a Handler on the thread that created it.
 * onPause and onDestroy cancel the task and timer and drop the handler. onPause also sets isPause
 * and clears the Glide requests, so refreshView must run again after onResume to restart the
 * carousel. onPageSelected keeps the stored position in step with swipes and writes a count label.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.ViewPagerImgAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.shortvedio.bean.ImageKG
import com.landario.zhuyitong.util.UIUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class LunTanShortVideoImgHolder(activity: Activity) :
    BaseHolder<List<ImageKG?>?>(activity),
    ViewPager.OnPageChangeListener {

    var viewPager_img: ViewPager? = null
    private val listImgViews = ArrayList<ImageView>() // 轮播图展示的实际View
    var isPause: Boolean = false

    /**
     * Page the next timer tick will show; reset to 0 on each refresh and overwritten by
     * onPageSelected.
     */
    private var viewPagerPosition: Int = 0
    var task: TimerTask? = null
    /**
     * Created here; onPause cancels and nulls it, and refreshView makes a new one when it is null.
     */
    var timer: Timer? = Timer()
    /**
     * Checked on every tick; false stops page changes without cancelling the timer.
     */
    var isLoop = true
    private var handler: Handler? = null

    override fun onDestroy() {
        super.onDestroy()
        task?.cancel()
        timer?.cancel()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onPause() {
        super.onPause()
        // A cancelled Timer cannot schedule again, so it is set to null and refreshView creates a
        // fresh one.
        timer?.cancel()
        timer?.purge()
        timer = null
        task?.cancel()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        isPause = true
        // clear 释放view内存
        listImgViews.forEach {
            Glide.with(activity).clear(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only clears the flag; the carousel restarts only when refreshView is called again.
        isPause = false
    }

    override fun initView(view: FrameLayout?): View? {
        val mview = UIUtils.inflate(R.layout.holder_short_video_img, activity)!!
        viewPager_img = mview.findViewById(R.id.viewPager_img)
        val layoutParams = viewPager_img!!.layoutParams
        layoutParams.height = UIUtils.getScreenHeight()
        return mview
    }


    fun removeVp() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).removeViewPager(viewPager_img)
        }
    }

    override fun refreshView() {
        if (!isPause) {
            // Cancels the previous task so repeated refreshes do not stack several tasks on the
            // same timer.
            task?.cancel()
            if (handler == null) {
                handler = Handler()
            }
            task = object : TimerTask() {
                override fun run() {
                    if (!isPause && handler != null && isLoop) {
                        // The task runs on the timer thread, so the page change is posted to the
                        // handler and the ViewPager is touched on the handler's thread.
                        handler?.post(Runnable {
                            // Last valid index: with 3 images it is 2 and pages run 0, 1, 2, 0;
                            // with one image it is 0 and nothing moves.
                            val startzip = listImgViews.size - 1
                            if (viewPager_img != null && startzip > 0) {
                                viewPager_img!!.setCurrentItem(
                                    viewPagerPosition,
                                    true
                                )
                                viewPagerPosition += 1
                                if (viewPagerPosition > startzip) {
                                    viewPagerPosition = 0
                                }
                            }
                        })
                    }
                }
            }
            // The first tick fires with no delay, so it lands on page 0.
            viewPagerPosition = 0
            if (timer != null) {
                timer!!.schedule(
                    task,
                    0,
                    3000
                )
            } else {
                timer = Timer()
                timer!!.schedule(
                    task,
                    0,
                    3000
                )
            }
            if (activity is BaseActivity) {
                (activity as BaseActivity).putViewPager(viewPager_img)
            }
        }
        val list = data
        if (list == null || list.size == 0) {
            rootView!!.visibility = View.GONE
        } else {
            rootView!!.visibility = View.VISIBLE
            // Rebuilt from scratch; each tick reads this list's size.
            listImgViews.clear()
            list.forEach {
                // 创建ImageView
                val imageView: ImageView = initImgView(it!!.image)
                listImgViews.add(imageView)
            }
            val adapter = ViewPagerImgAdapter(listImgViews)
            viewPager_img!!.adapter = adapter
            // Removed before adding so repeated refreshes register this listener only once.
            viewPager_img!!.removeOnPageChangeListener(this)
            viewPager_img!!.addOnPageChangeListener(this)
            viewPager_img!!.setCurrentItem(0, false)
        }
    }


    /**
     * 创建ImageView
     *
     * @param url
     * @return
     */
    private fun initImgView(url: String): ImageView {
        val imgView = ImageView(activity)
        imgView.layoutParams =
            ViewPager.LayoutParams()
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER)// 保持原高宽比
        //默认从正中心开始显示
        val imageViewWeak = WeakReference(imgView).get()
        if (imageViewWeak != null) {
            // Glide loads the url asynchronously with shared options; onPause clears these
            // requests.
            Glide.with(activity)
                .asDrawable()
                .apply(MyGlideOption.getOption())
                .load(url)
                .into(imageViewWeak)
        }
        return imgView
    }

    override fun onPageSelected(position: Int) {
        // After a manual swipe the next tick targets the page already shown, so the carousel waits
        // one more interval before moving on.
        viewPagerPosition = position
        val textView: TextView = something as TextView
        // One-based index over item count: page 0 of 4 items gives "1/4", and the count is 0 when
        // data is null.
        textView.text = (position + 1).toString() + "/" + (if (data != null) data!!.size else 0)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(arg0: Int) {
    }

}
