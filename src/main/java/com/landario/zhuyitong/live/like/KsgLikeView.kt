package com.landario.zhuyitong.live.like

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.landario.zhuyitong.R
import java.util.Random

/**
 * 直播间底部的点赞动画：每次 addFavor 从底部中间飘出一个随机的点赞图标，向上飘并左右摆动、渐隐后移除
 */
class KsgLikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val random = Random()
    private val favors = intArrayOf(R.drawable.zan_ani_1, R.drawable.zan_ani_2, R.drawable.zan_ani_3, R.drawable.zan_ani_4)

    fun addFavor() {
        val favor = ImageView(context)
        favor.setImageResource(favors[random.nextInt(favors.size)])
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.addRule(ALIGN_PARENT_BOTTOM)
        params.addRule(CENTER_HORIZONTAL)
        addView(favor, params)
        val rise = if (height > 0) height * 0.8f else 600f
        favor.animate()
            .translationY(-rise)
            .translationX((random.nextFloat() - 0.5f) * 200f)
            .alpha(0f)
            .setDuration((2000 + random.nextInt(800)).toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(favor)
                }
            })
            .start()
    }
}
