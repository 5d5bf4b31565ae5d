/*
 * Animates the compound drawables of a radio button by shrinking their bounds when it becomes
 * checked. Checking starts a 300 ms animator from minScaleRate to maxScaleRate, and each frame
 * recomputes the drawables' bounds from a snapshot taken on the first frame. Unchecking snaps the
 * scale back to 1 with a zero-length animator. The animation runs only when the animationOpen
 * attribute is true and the view already has a size.
 */
package com.landario.zhuyitong.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatRadioButton

import com.landario.zhuyitong.R

/**
 * 选中时对 compound drawable 做缩放动画的 RadioButton
 */
class FixedAnimatedRadioButton : AppCompatRadioButton, ValueAnimator.AnimatorUpdateListener {
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // Attributes are read by position, so indices 0 to 2 must follow the attribute order in
        // the FixedAnimatedRadioButton styleable; missing attributes keep the defaults given here.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.FixedAnimatedRadioButton)
        if (typedArray != null) {
            animationOpen = typedArray.getBoolean(0, false)
            maxScaleRate = typedArray.getFloat(1, 1.0f)
            minScaleRate = typedArray.getFloat(2, 0.85f)
            typedArray.recycle()
        }
    }

    /**
     * API 19 及以下通过反射清空 mButtonDrawable，其余版本正常设置
     */
    override fun setButtonDrawable(buttonDrawable: Drawable?) {
        // On API 19 and below the argument is ignored and the private field is cleared instead, so
        // no button drawable is kept; reflection errors are only printed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                val field = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                field.isAccessible = true
                field[this] = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            super.setButtonDrawable(buttonDrawable)
        }
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Before the first layout the view has no size, so checks made during construction or
        // inflation change state without animating.
        if (width == 0 || height == 0) return
        if (!animationOpen) return

        if (checked) {
            val scaleUpAnimation = ValueAnimator.ofFloat(minScaleRate, maxScaleRate)
            scaleUpAnimation.addUpdateListener(this)
            scaleUpAnimation.duration = 300
            scaleUpAnimation.start()
        } else {
            // A scale of 1 means the drawables are already full size; otherwise the zero-duration
            // animator delivers the end value 1 to onAnimationUpdate at once.
            if (animatedScaleRate != 1f) {
                val scaleDownAnimation = ValueAnimator.ofFloat(animatedScaleRate, 1f)
                scaleDownAnimation.addUpdateListener(this)
                scaleDownAnimation.duration = 0
                scaleDownAnimation.start()
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        animatedScaleRate = animation?.animatedValue as Float
        try {
            // 首次记录各 drawable 的原始边界
            if (mDefaultDrawableBounds == null) {
                // Slots 0 to 3 follow compoundDrawables order: left, top, right, bottom. A slot
                // stays null when that side had no drawable on the first frame. The snapshot is
                // taken once and reused for every later frame, so the scaling never compounds.
                mDefaultDrawableBounds = arrayOfNulls(4)
                var i = 0
                for (drawable in compoundDrawables) {
                    if (drawable != null) {
                        val rect = Rect(drawable.bounds)
                        mDefaultDrawableBounds?.set(i, rect)
                    }
                    i++
                }
            }
            var leftButtonDrawable: Drawable?
            var topButtonDrawable: Drawable?
            var rightButtonDrawable: Drawable?
            var bottomButtonDrawable: Drawable?
            leftButtonDrawable = null
            topButtonDrawable = null
            rightButtonDrawable = null
            bottomButtonDrawable = null
            var i = 0
            for (drawable in compoundDrawables) {
                if (drawable != null) {
                    val defaultRect = mDefaultDrawableBounds?.get(i)
                    if (defaultRect != null) {
                        val rect = Rect(defaultRect)
                        rect.left = defaultRect.left
                        // The left edge stays put while the right edge moves in and the height
                        // shrinks evenly. For bounds 0,0,100,60 at scale 0.5, right becomes 50,
                        // and top and bottom become 15 and 45; the shrink amount is truncated
                        // before it is halved.
                        rect.right = defaultRect.right - (defaultRect.width() * (1 - animatedScaleRate)).toInt()
                        rect.top = (defaultRect.top + (defaultRect.height() * (1 - animatedScaleRate)).toInt() / 2)
                        rect.bottom = defaultRect.bottom - (defaultRect.height() * (1 - animatedScaleRate)).toInt() / 2
                        when (i) {
                            0 -> {
                                leftButtonDrawable = drawable
                                leftButtonDrawable.setBounds(rect)
                            }
                            1 -> {
                                topButtonDrawable = drawable
                                topButtonDrawable.setBounds(rect)
                            }
                            2 -> {
                                rightButtonDrawable = drawable
                                rightButtonDrawable.setBounds(rect)
                            }
                            3 -> {
                                bottomButtonDrawable = drawable
                                bottomButtonDrawable.setBounds(rect)
                            }
                        }
                    }
                }
                i++
            }
            // setCompoundDrawables uses the bounds just set rather than intrinsic sizes, which is
            // what makes the scaled rects show.
            setCompoundDrawables(leftButtonDrawable, topButtonDrawable, rightButtonDrawable, bottomButtonDrawable)
        } catch (e: Exception) {
        }
    }

    /**
     * Last value from the animator; setChecked compares it with 1 to decide whether a reset is
     * needed.
     */
    private var animatedScaleRate = 1f // 当前缩放比例，默认1
    private var mDefaultDrawableBounds: Array<Rect?>? = null
    private var animationOpen = false // 手动打开icon变化的动画
    private var minScaleRate = 0.85f
    private var maxScaleRate = 1f
}
