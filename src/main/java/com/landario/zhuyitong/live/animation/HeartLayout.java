package com.landario.zhuyitong.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landario.zhuyitong.R;

import java.util.Random;

/**
 * 直播间点赞的飘心：addHeart 在底部中间放一颗指定颜色的心，向上飘并左右摆动、渐隐后移除
 */
public class HeartLayout extends RelativeLayout {
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.ic_favorite);
        heart.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        float rise = getHeight() > 0 ? getHeight() * 0.8f : 600f;
        heart.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * 200f)
                .alpha(0f)
                .setDuration(2000 + random.nextInt(800))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                })
                .start();
    }
}
