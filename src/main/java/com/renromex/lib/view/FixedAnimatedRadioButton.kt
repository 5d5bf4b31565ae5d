/*
 * Radio button that can animate the size of its compound drawables when it becomes checked. Styled
 * attributes turn the animation on and set the start and end scale. setChecked starts a
 * ValueAnimator with this object as listener. Each frame, onAnimationUpdate stores the current
 * scale and resizes every non-null compound drawable from a snapshot of its first-seen bounds.
 */
package com.renromex.lib.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.renromex.lib.R

/**
 * name:FixedAnimatedRadioButton
 * description:设置缩放前后的大小
 */
class FixedAnimatedRadioButton : AppCompatRadioButton,ValueAnimator.AnimatorUpdateListener {

    constructor(context: Context?):super(context){
        init(context, null)
    }

    constructor(context: Context?,attrs: AttributeSet?):super(context, attrs){
        init(context, attrs)
    }

    constructor(context: Context?,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
        init(context,attrs)
    }
    /**
     * Runs in each constructor body after the property initializers, so the values read here
     * replace the field defaults.
     */
    private fun init(context: Context?, attrs: AttributeSet?) {
        val typedArray = context?.obtainStyledAttributes(
                attrs,
                R.styleable.FixedAnimatedRadioButton
        )
        if (typedArray != null) {
            animationOpen = typedArray.getBoolean(
                    R.styleable.FixedAnimatedRadioButton_animation_open,
                    false
            )
            maxScaleRate = typedArray.getFloat(
                    R.styleable.FixedAnimatedRadioButton_max_scale,
                    1.0f
            )
            minScaleRate = typedArray.getFloat(
                    R.styleable.FixedAnimatedRadioButton_min_scale,
                    0.85f
            )
            typedArray.recycle()
        }
    }

    private var animationOpen = false
    /**
     * Scale last applied by onAnimationUpdate; setChecked(false) checks it against 1.0 to decide
     * whether a reset is needed.
     */
    private var animatedScaleRate = 1.0f
    private var minScaleRate = 0.85f
    private var maxScaleRate = 1.0f
    /**
     * Copied on the first animation frame and never refreshed, so every later frame scales from
     * the same originals instead of compounding; slots for absent drawables stay null.
     */
    private var mDefaultDrawableBounds : Array<Rect?>? = null

    override fun setButtonDrawable(buttonDrawable: Drawable?) {

        super.setButtonDrawable(buttonDrawable)
    }


    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Before layout the size is zero, so calls made then, or with animation off, only change
        // the checked state.
        if (width == 0 || height == 0 || !animationOpen){
            return
        }
        if (checked){
            val valueAnimator = ValueAnimator.ofFloat(minScaleRate, maxScaleRate)
            valueAnimator.addUpdateListener(this)
            valueAnimator.duration = 300
            valueAnimator.start()
        } else{
            // A zero-length animator jumps straight back to scale 1.0, which matters when
            // maxScaleRate is not 1.0.
            if (animatedScaleRate != 1.0f){
                val valueAnimator = ValueAnimator.ofFloat(animatedScaleRate,1.0f)
                valueAnimator.addUpdateListener(this)
                valueAnimator.duration = 0
                valueAnimator.start()
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animatedScaleRate = animation.animatedValue as Float
        // Any exception here is caught and ignored, leaving the drawables at their last bounds.
        try {
            if (mDefaultDrawableBounds == null) {
                mDefaultDrawableBounds = arrayOfNulls(4)
                // Counts every slot, null or not, so index equals the drawable's position in
                // compoundDrawables.
                var index = 0
                compoundDrawables.forEachIndexed { _, drawable ->
                    if (drawable != null) {
                        val rect = Rect(drawable.bounds)
                        mDefaultDrawableBounds?.set(index, rect)
                    }
                    index++
                }
            }
            var index = 0
            var drawableLeft: Drawable? = null
            var drawableRight: Drawable? = null
            var drawableTop: Drawable? = null
            var drawableBottom: Drawable? = null
            compoundDrawables.forEachIndexed { _, drawable ->
                if (drawable != null) {
                    val originBounds = mDefaultDrawableBounds?.get(index)
                    if (originBounds != null) {
                        val hRange = Rect(originBounds)
                        hRange.let {
                            // The left edge stays fixed and the right edge moves in by the whole
                            // width loss, while top and bottom each move in by half the height
                            // loss; for 100x100 bounds at rate 0.5, right becomes 50, top 25 and
                            // bottom 75.
                            it.left = originBounds.left
                            it.right = originBounds.right - (originBounds.width() * (1 - animatedScaleRate)).toInt()
                            it.top = originBounds.top + ((originBounds.height() * (1 - animatedScaleRate)).toInt() / 2)
                            it.bottom = originBounds.bottom - ((originBounds.height() * (1 - animatedScaleRate)).toInt() / 2)
                        }
                        // Locals are filled by index and passed to setCompoundDrawables in that
                        // same order, so each drawable goes back to its original slot.
                        when (index) {
                            0 -> {
                                drawableLeft = drawable
                                drawable.bounds = hRange
                            }
                            1 -> {
                                drawableRight = drawable
                                drawable.bounds = hRange
                            }
                            2 -> {
                                drawableTop = drawable
                                drawable.bounds = hRange
                            }
                            3 -> {
                                drawableBottom = drawable
                                drawable.bounds = hRange
                            }
                            else -> {
                            }
                        }
                    }
                }
                index++
            }
            setCompoundDrawables(
                    drawableLeft,
                    drawableRight,
                    drawableTop,
                    drawableBottom
            )
        } catch (e: Exception) {
        }
    }
}
