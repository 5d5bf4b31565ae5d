/*
 * Lays out a horizontal strip that lives in an AppBarLayout, either directly or one level down,
 * next to a Toolbar. As the app bar collapses, the strip morphs its height, vertical position,
 * left padding, avatar size and title text size. On the first offset change it measures the
 * toolbar and app bar once, then interpolates each value linearly between expanded (fraction 1)
 * and collapsed (fraction 0). What kind of content it animates depends only on the first child: an
 * ImageView avatar, a Button, a plain TextView or another ViewGroup. Sizes come from titleMove
 * attributes, and any attribute left out reads as -1. In edit mode it draws the expanded state
 * instead of listening for offsets.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;

public class MoveTitlePhotoView extends LinearLayout implements
        AppBarLayout.OnOffsetChangedListener {
    private float collapsedPadding, collapsedPaddingRight, maxOffset, expandedHeight, toolBarHeight;
    private boolean valuesCalculatedAlready = false;

    //Expanded values
    private float expandedPadding;

    //General
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    //Avatar
    private View avatarView;
    private float expandedImageSize;
    private float collapsedImageSize;

    //Text
    private TextView titleView;
    private float collapsedTextSize;
    private float expandedTextSize;

    private Button btnView;

    private ViewGroup otherView;

    public MoveTitlePhotoView(Context context) {
        // The delegated constructor already calls init, so this second call only sets the
        // orientation again.
        this(context, null);
        init();
    }

    public MoveTitlePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.titleMove);
        try {
            // The -1 default marks an attribute as unset; calculateValues only uses
            // expandedImageSize and collapsedPaddingRight when they are above 0.
            collapsedPaddingRight = a.getDimension(R.styleable.titleMove_collapsedPaddingRight, -1);
            collapsedPadding = a.getDimension(R.styleable.titleMove_collapsedPadding, -1);
            expandedPadding = a.getDimension(R.styleable.titleMove_expandedPadding, -1);
            collapsedImageSize = a.getDimension(R.styleable.titleMove_collapsedImageSize, -1);
            expandedImageSize = a.getDimension(R.styleable.titleMove_expandedImageSize, -1);
            collapsedTextSize = a.getDimension(R.styleable.titleMove_collapsedTextSize, -1);
            expandedTextSize = a.getDimension(R.styleable.titleMove_expandedTextSize, -1);
        } finally {
            a.recycle();
        }
        getResources();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Only the parent and the grandparent are checked; the method throws if neither is an
     * AppBarLayout.
     */
    private AppBarLayout findParentAppBarLayout() {
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            return (AppBarLayout) parent;
        } else if (parent.getParent() instanceof AppBarLayout) {
            return (AppBarLayout) parent.getParent();
        }
        throw new IllegalStateException("Must be inside an AppBarLayout");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findViews();
        if (!isInEditMode()) {
            appBarLayout.addOnOffsetChangedListener(this);
        } else {
            setExpandedValuesForEditMode();
        }
    }

    private void setExpandedValuesForEditMode() {
        calculateValues();
        updateViews(1f, 0);
    }

    /**
     * Every finder looks only at child 0. A Button is excluded from the title, and an ImageView is
     * not a ViewGroup, so at most one of avatar, button, title and other is non-null.
     */
    private void findViews() {
        appBarLayout = findParentAppBarLayout();
        toolbar = findSiblingToolbar();
        avatarView = findAvatar();
        btnView = findBtn();
        titleView = findTitle();
        otherView = findOther();
    }

    private Button findBtn() {
        if (getChildAt(0) instanceof Button) {
            return (Button) getChildAt(0);
        } else {
            return null;
        }
    }

    private ViewGroup findOther() {
        if (getChildAt(0) instanceof ViewGroup) {
            return (ViewGroup) getChildAt(0);
        } else {
            return null;
        }
    }

    private View findAvatar() {
        if (getChildAt(0) instanceof ImageView) {
            return getChildAt(0);
        } else {
            return null;
        }
    }

    private TextView findTitle() {
        if (getChildAt(0) instanceof TextView && !(getChildAt(0) instanceof Button)) {
            return (TextView) getChildAt(0);
        } else {
            return null;
        }
    }

    /**
     * Scans the parent's children in order, returns the first Toolbar and throws if there is none.
     */
    private Toolbar findSiblingToolbar() {
        ViewGroup parent = (ViewGroup) getParent();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            if (view instanceof Toolbar) {
                return (Toolbar) view;
            }
        }
        throw new IllegalStateException("No toolbar found as sibling");
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Heights are only valid after layout, so they are measured on the first offset callback
        // rather than when the view attaches.
        if (!valuesCalculatedAlready) {
            calculateValues();
            valuesCalculatedAlready = true;
        }
        // Take a maxOffset of 300. An offset of 0 gives 1 (expanded), -150 gives 0.5 and -300
        // gives 0 (collapsed).
        float percentage = (-offset) / maxOffset;
        updateViews(1 - percentage, offset);
    }

    private void calculateValues() {
        // The top padding is included so that the collapsed height also covers the toolbar's top
        // inset.
        toolBarHeight = toolbar.getHeight() + toolbar.getPaddingTop();
        expandedHeight = appBarLayout.getHeight() - toolbar.getHeight();
        maxOffset = expandedHeight;

        // For an avatar, the expanded height is the expandedImageSize attribute exactly as given.
        if (avatarView != null) {
            expandedHeight = expandedImageSize;
        } else if (titleView != null) {
            // An explicit size wins. Otherwise the height is raised to at least the child's
            // height; for example, a range of 200 with a 240 px title gives 240.
            if (expandedImageSize > 0) {
                expandedHeight = expandedImageSize;
            } else if (expandedHeight < titleView.getHeight()) {
                expandedHeight = titleView.getHeight();
            }
        } else if (btnView != null) {
            if (expandedImageSize > 0) {
                expandedHeight = expandedImageSize;
            } else if (expandedHeight < btnView.getHeight()) {
                expandedHeight = btnView.getHeight();
            }
            // This right-aligns the collapsed button. With an app bar 1080 wide, a button 200 wide
            // and a right padding of 40, the left padding becomes 840.
            if (collapsedPaddingRight > 0) {
                collapsedPadding = appBarLayout.getWidth() - btnView.getWidth() - collapsedPaddingRight;
            }
        } else if (otherView != null) {
            if (expandedImageSize > 0) {
                expandedHeight = expandedImageSize;
            } else if (expandedHeight < otherView.getHeight()) {
                expandedHeight = otherView.getHeight();
            }
        }
    }

    private void updateViews(float percentage, int offset) {
        // -offset cancels the app bar's upward shift, and the scaled toolbar height pushes the
        // view below the toolbar when expanded. With a toolbar of 150, an offset of -150 and a
        // fraction of 0.5, the result is 150 + 75 = 225.
        float offsetMarginTop = -offset + toolbar.getHeight() * percentage;
        float containerHeight;
        float invPercentage = 1 - percentage;
        if (avatarView != null) {
            // Height moves from toolBarHeight when collapsed to expandedHeight when expanded.
            // Every branch uses the same formula, and the height is 0 when child 0 is none of the
            // recognised kinds.
            containerHeight = toolBarHeight + (expandedHeight - toolBarHeight) * percentage;
        } else if (titleView != null) {
            containerHeight = toolBarHeight + (expandedHeight - toolBarHeight) * percentage;
        } else if (btnView != null) {
            containerHeight = toolBarHeight + (expandedHeight - toolBarHeight) * percentage;
        } else if (otherView != null) {
            containerHeight = toolBarHeight + (expandedHeight - toolBarHeight) * percentage;
        } else {
            containerHeight = 0;
        }
        // 左
        float currentPadding = expandedPadding + (collapsedPadding - expandedPadding) * invPercentage;

        float currentImageSize = collapsedImageSize + (expandedImageSize - collapsedImageSize) * percentage;

        float currentTextSize = collapsedTextSize + (expandedTextSize - collapsedTextSize) * percentage;
        // 距顶高度
        setContainerOffset(offsetMarginTop);
        setContainerHeight((int) containerHeight);
        setPadding((int) currentPadding);
        setAvatarSize((int) currentImageSize);
        setTextSize((int) currentTextSize);
    }

    private void setContainerOffset(float offsetMarginTop) {
        setTranslationY(offsetMarginTop);
    }

    private void setContainerHeight(int containerHeight) {
        getLayoutParams().height = containerHeight;
    }

    /**
     * This overload sets only the left padding and zeroes the other three sides.
     */
    private void setPadding(int currentPadding) {
        setPadding(currentPadding, 0, 0, 0);
    }

    private void setAvatarSize(int currentImageSize) {
        if (avatarView != null) {
            avatarView.getLayoutParams().height = currentImageSize;
            avatarView.getLayoutParams().width = currentImageSize;
        }
    }

    private void setTextSize(int currentTextSize) {
        if (titleView != null) {
            // setTextSize(float) takes sp, so the interpolated pixel size is converted first.
            titleView.setTextSize(UIUtils.px2sp(currentTextSize));
        }
    }
}
