/*
 * Shows a like animation when the view is double tapped: a large heart pops up at the touch point,
 * tilts, rises and fades, while three smaller hearts go to a KsgPathAnimator inside a temporary
 * container above the touch. dispatchTouchEvent times each ACTION_DOWN and asks the doSuccess
 * callback whether to go ahead. If it does, it calls doAni, which builds the views and one
 * AnimatorSet from the companion helpers. The views added for each tap are removed again: the big
 * heart when its set ends, and the container when its last child leaves. init runs from every
 * constructor and must come before any addFavor call, because addFavor dereferences mPathAnimator
 * with !!.
 */
package com.landario.zhuyitong.view.dianzanview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils
import java.util.Random
import kotlin.math.abs

class DianZanView : RelativeLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Set in initView and used as the context for the image and container views that doAni
     * creates.
     */
    private lateinit var mContext: Context
    private var favorLayoutParams: RelativeLayout.LayoutParams? = null
    private var mPathAnimator: KsgPathAnimator? = null
    private val INTERVAL: Long = 300//双击时间间隔
    private var lastClickTime: Long = 0//上次点击时间
    /**
     * Rotation angles in degrees; doAni picks one at random for a touch-triggered heart, so it
     * tilts by up to 30 degrees either way.
     */
    var num = floatArrayOf(-30f, -20f, 0f, 20f, 30f)
    /**
     * Asked on each quick second tap; the animation runs only when it returns true, and a null
     * callback means it never runs.
     */
    var doSuccess: (() -> Boolean)? = null

    // Kotlin 的调用方既用属性形式也用调用形式设置它们。
    @JvmName("setDoSuccessFun")
    fun setDoSuccess(doSuccess: (() -> Boolean)?) {
        this.doSuccess = doSuccess
    }

    //双击时中间显示的图片
    var mainImgResouce: Int = R.drawable.love_red_big

    @JvmName("setMainImgResouceFun")
    fun setMainImgResouce(mainImgResouce: Int) {
        this.mainImgResouce = mainImgResouce
    }

    //连续点击时每一对点击都显示；false 时显示一次后要重新双击
    var isNeedDoubleShow = true

    //中间图片的宽高
    private var picW = UIUtils.dip2px(100)
    private var picH = UIUtils.dip2px(100)

    /**
     * These sizes are in pixels, unlike the dp defaults above, and apply only to hearts that later
     * doAni calls create.
     */
    fun setPicWh(w: Int, h: Int) {
        picW = w
        picH = h
    }
    /**
     * Called from every constructor body, after the property initializers, so mPathAnimator and
     * favorLayoutParams exist before any touch arrives.
     */
    private fun initView(context: Context) {
        mContext = context
        init(R.drawable.zan_love_f3, 500, 1000)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN->{
                // 思路
                // 设置一个时间值，作为两次点击的时间间隔，这里设置300ms
                val currentTime = System.currentTimeMillis()//当前系统的时间
                // Example: downs at 1000 ms and 1250 ms give 250, under INTERVAL, so the second
                // tap counts as a double; the very first down compares against 0 and cannot
                // qualify.
                val time = currentTime - lastClickTime//两次点击的时间间隔时间
                lastClickTime = currentTime//更新點擊時間
                // Because && short-circuits, onDoubleTap is only evaluated for quick second taps,
                // so single taps never reach the callback.
                if (time < INTERVAL && onDoubleTap()) {
                    doAni(event)
                    // Resetting to 0 makes the next gap huge, so a third quick tap starts a new
                    // pair instead of pairing with the second; with isNeedDoubleShow true, a third
                    // down 150 ms later fires again.
                    if (!isNeedDoubleShow) lastClickTime = 0
                }
            }
        }
        // The event is always passed on to super, so children still receive it and this override
        // never consumes it by itself.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Can be called with a null event, in which case the heart is placed at the view's centre and
     * gets no tilt.
     */
    fun doAni(event: MotionEvent?) {
        val layoutParams_3 =
            LayoutParams(
                picW,
                picH
            )
        val imageView3 = ImageView(mContext)
        if (event==null){
            layoutParams_3.leftMargin = (width / 2 - picW / 2)
            layoutParams_3.topMargin = (height / 2 - picH / 2)
        }else{
            // Subtracting half of the picture size centres the heart on the touch point. With no
            // event it is centred in this view.
            layoutParams_3.leftMargin = event.x.toInt() - picW / 2
            layoutParams_3.topMargin = event.y.toInt() - picH / 2
        }
        // mainImgResouce is read on each call, so changing it affects only later hearts.
        imageView3.setImageDrawable(resources.getDrawable(mainImgResouce))
        imageView3.layoutParams = layoutParams_3
        addView(imageView3)
        //添加到这个上面
        val relativeLayout = RelativeLayout(mContext)
        val layoutParams_4 =
            LayoutParams(
                UIUtils.dip2px(200),
                UIUtils.dip2px(200)
            )
        if (event==null){
            layoutParams_4.leftMargin = (width / 2 - UIUtils.dip2px(100))
            // The 200 dp container is centred horizontally on the point, and its top sits 230 dp
            // above it (minus 300 dp plus 70 dp), so its bottom edge ends 30 dp above the touch.
            layoutParams_4.topMargin = (height / 2 - UIUtils.dip2px(300)+ UIUtils.dip2px(70))
        }else{
            layoutParams_4.leftMargin = event.x.toInt() - UIUtils.dip2px(100)
            layoutParams_4.topMargin = event.y.toInt() - UIUtils.dip2px(300)+ UIUtils.dip2px(70)
        }
        relativeLayout.layoutParams = layoutParams_4
        addView(relativeLayout)
        // Each floating heart removes itself when it has floated off; the container goes with the
        // last of them.
        relativeLayout.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {}
            override fun onChildViewRemoved(parent: View?, child: View?) {
                // Checking childCount makes the container wait until every floating heart added to
                // it has gone.
                if (relativeLayout.childCount == 0) this@DianZanView.removeView(relativeLayout)
            }
        })
        // The indices 1 to 3 are passed unchanged to KsgPathAnimator.start, one for each floating
        // heart.
        addFavor(relativeLayout, 1)
        addFavor(relativeLayout, 2)
        addFavor(relativeLayout, 3)
        val animatorSet = AnimatorSet()
        // All animators start together, each with its own delay, giving one 1200 ms timeline:
        // 0–100 ms shrink from 2x to 0.9x and fade in, 150–200 ms settle to 1x, then from 400 ms
        // rise 600 px over 800 ms, fade out by 700 ms and grow to 3x by 1100 ms; the rotation has
        // zero duration, so the tilt applies at once.
        animatorSet.play(scale(imageView3, "scaleX", 2f, 0.9f, 100, 0)) //X轴缩放
            .with(scale(imageView3, "scaleY", 2f, 0.9f, 100, 0)) //Y轴缩放
            .with(rotation(imageView3, 0, 0, if(event==null)0f else num[Random().nextInt(num.size)])) //旋转的角度 每次在正负30进行随机

            .with(alpha(imageView3, 0f, 1f, 100, 0)) //淡入
            .with(scale(imageView3, "scaleX", 0.9f, 1f, 50, 150))
            .with(scale(imageView3, "scaleY", 0.9f, 1f, 50, 150)) //1是最大值

            .with(translationY(imageView3, 0f, -600f, 800, 400))
            .with(alpha(imageView3, 1f, 0f, 300, 400))
            .with(scale(imageView3, "scaleX", 1f, 3f, 700, 400)) //变大为3倍
            .with(scale(imageView3, "scaleY", 1f, 3f, 700, 400))
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Only the big heart is removed here. The container holding the floating hearts
                // goes once its last heart has.
                this@DianZanView.removeViewInLayout(imageView3)
            }
        })
    }

    companion object{
        /**
         * Each helper returns an unstarted ObjectAnimator on the named float property with linear
         * timing; the caller starts it, here through an AnimatorSet.
         */
        fun scale(
            view: View,
            propertyName: String,
            from: Float,
            to: Float,
            time: Long,
            delayTime: Long
        ): ObjectAnimator {
            val `object` = ObjectAnimator.ofFloat(view, propertyName, from, to)
            `object`.interpolator = LinearInterpolator() //匀速插值器
            `object`.startDelay = delayTime
            `object`.duration = time
            return `object`
        }

        fun translationX(
            view: View,
            from: Float,
            to: Float,
            time: Long,
            delayTime: Long
        ): ObjectAnimator {
            val `object` = ObjectAnimator.ofFloat(view, "translationX", from, to)
            `object`.interpolator = LinearInterpolator() //匀速插值器
            `object`.startDelay = delayTime
            `object`.duration = time
            return `object`
        }

        fun translationY(
            view: View,
            from: Float,
            to: Float,
            time: Long,
            delayTime: Long
        ): ObjectAnimator {
            val `object` = ObjectAnimator.ofFloat(view, "translationY", from, to)
            `object`.interpolator = LinearInterpolator() //匀速插值器
            `object`.startDelay = delayTime
            `object`.duration = time
            return `object`
        }

        /**
         *
         * @param view 具体的view
         * @param from 从哪个值开始
         * @param to 到达哪个值
         * @param time 动画的时间
         * @param delayTime 延迟执行的时间
         */
        fun alpha(
            view: View,
            from: Float,
            to: Float,
            time: Long,
            delayTime: Long
        ): ObjectAnimator {
            val `object` = ObjectAnimator.ofFloat(view, "alpha", from, to)
            `object`.interpolator = LinearInterpolator() //匀速插值器
            `object`.startDelay = delayTime
            `object`.duration = time
            return `object`
        }

        fun rotation(
            view: View,
            time: Long,
            delayTime: Long,
            vararg values: Float
        ): ObjectAnimator {
            // With a single value, as doAni passes, the animator runs from the view's current
            // rotation to that value.
            val animator = ObjectAnimator.ofFloat(view, "rotation", *values)
            animator.duration = time
            animator.startDelay = delayTime
            // An identity interpolator, which gives the same linear timing as LinearInterpolator.
            animator.interpolator = TimeInterpolator { x -> x }
            return animator
        }
    }

    fun onDoubleTap(): Boolean {
        return doSuccess?.invoke() ?: false
    }

    /**
     * Side length in pixels of the square area handed to the path animator; onMeasure and
     * onSizeChanged pass it as both width and height, whatever this view's own size is.
     */
    val widthPath: Int = UIUtils.dip2px(167)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mPathAnimator?.setView(widthPath, widthPath)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mPathAnimator?.setView(widthPath, widthPath)
    }

    var mLikeDrawables: List<Int> = listOf(
        R.drawable.zan_love_f1,
        R.drawable.zan_love_f2,
        R.drawable.zan_love_f3
    )

    @JvmName("setMLikeDrawablesFun")
    fun setMLikeDrawables(mLikeDrawables: List<Int>) {
        this.mLikeDrawables = mLikeDrawables
    }

    fun addFavor(relativeLayout: RelativeLayout, index: Int) {
        val imageView = ImageView(context)
        // The index lies in 0 until the list size, so each floating heart gets a random drawable
        // from mLikeDrawables.
        val i = abs(mPathAnimator!!.mRandom.nextInt(mLikeDrawables.size))
        imageView.setImageResource(mLikeDrawables[i])
        // The single favorLayoutParams instance from init is handed to every start call rather
        // than built per view.
        mPathAnimator?.start(index, imageView, relativeLayout, favorLayoutParams)
    }

    private fun init(defaultFavor: Int, enterDuration: Int, curveDuration: Int) {
        // The bitmap is decoded only to learn the drawable's intrinsic size, which sizes
        // favorLayoutParams and is passed to the path animator through setPic.
        val drawable: Drawable = BitmapDrawable(
            resources,
            BitmapFactory.decodeResource(resources, defaultFavor)
        )
        // 修正喜欢按钮和点赞动画的中轴线
        favorLayoutParams = RelativeLayout.LayoutParams(drawable.intrinsicWidth, drawable.intrinsicHeight)
        favorLayoutParams?.run {
            // Together with the next rule, a view placed with these params sits at the bottom
            // centre of its parent.
            addRule(CENTER_HORIZONTAL)
            addRule(ALIGN_PARENT_BOTTOM)
        }
        // The 500 and 1000 come from initView and are handed to the animator unchanged.
        mPathAnimator = KsgPathAnimator(enterDuration, curveDuration)
        mPathAnimator?.setPic(drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
}
