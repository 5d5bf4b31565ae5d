package com.renromex.lib.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 带彩色阴影的容器
 */
class ColorShadowView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var shadowColor: Int = Color.TRANSPARENT
        private set
    var shadowRadius: Int = 0
        private set

    /**
     * 设置阴影颜色和阴影半径(px)
     */
    fun setShadowColor(color: Int, radius: Int) {
        shadowColor = color
        shadowRadius = radius
        elevation = radius.toFloat()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = color
            outlineSpotShadowColor = color
        }
        invalidate()
    }

    /**
     * 是否显示阴影
     */
    fun setDrawShadow(draw: Boolean) {
        elevation = if (draw) shadowRadius.toFloat() else 0f
        invalidate()
    }
}
