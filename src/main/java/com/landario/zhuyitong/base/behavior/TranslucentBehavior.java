/*
 * Fades a Toolbar's background in as a TextView sibling in the same CoordinatorLayout moves down,
 * using a fixed RGB color whose alpha grows with that view's Y.
 */
package com.landario.zhuyitong.base.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    private int mToolbarHeight = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof TextView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {

        // Cached as twice the toolbar's bottom edge; recomputed on later calls only while it is
        // still 0.
        if (mToolbarHeight == 0) {
            mToolbarHeight = child.getBottom() * 2;
        }

        // For example, bottom 56 gives 112, so Y 56 yields alpha 0.5, about 127 of 255, and any Y
        // of 112 or more is clamped to fully opaque.
        float alpha = dependency.getY() / mToolbarHeight;
        if (alpha >= 1.f) {
            alpha = 1.f;
        }

        int alphaColor = Color.argb((int) (alpha * 255), 0x3f, 0x51, 0xb5);
        child.setBackgroundColor(alphaColor);

        return true;
    }
}
