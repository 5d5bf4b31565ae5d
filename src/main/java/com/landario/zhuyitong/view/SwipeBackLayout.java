package com.landario.zhuyitong.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 右滑返回：把页面往右拖会滑走并关闭 activity。从登记过的 ViewPager（不在第一页时）或
 * HorizontalScrollView（没滚到头时）里开始的拖动交给那个控件自己处理。
 */
public class SwipeBackLayout extends FrameLayout {
	private final List<ViewPager> mViewPagers = new ArrayList<>();
	private final List<HorizontalScrollView> mHorizontalScrollViews = new ArrayList<>();
	private final List<View> mMoveViews = new ArrayList<>();
	private final List<SeekBar> mSeekBars = new ArrayList<>();
	private final int touchSlop;
	private final Scroller scroller;
	private Activity activity;
	private View content;
	private float downX, downY, lastX;
	private boolean dragging;
	private boolean finishing;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	/** 把这个布局放在 activity 的窗口和内容之间 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		content = decorChild;
		decor.addView(this);
	}

	public List<ViewPager> getmViewPagers() {
		return mViewPagers;
	}

	public List<HorizontalScrollView> getmHorizontalScrollViews() {
		return mHorizontalScrollViews;
	}

	/** 自己会横向拖动的控件（地图、轮播图），在它们上面拖动不会触发右滑返回 */
	public List<View> getmMoveViews() {
		return mMoveViews;
	}

	/** 在这些 SeekBar 上拖动不会触发右滑返回 */
	public List<SeekBar> getmSeekBars() {
		return mSeekBars;
	}

	/** 登记 v 里面的每个 SeekBar */
	public void getAloneSeekBars(ViewGroup v) {
		if (v == null) return;
		for (int i = 0; i < v.getChildCount(); i++) {
			View child = v.getChildAt(i);
			if (child instanceof SeekBar) {
				mSeekBars.add((SeekBar) child);
			} else if (child instanceof ViewGroup) {
				getAloneSeekBars((ViewGroup) child);
			}
		}
	}

	/** 忘掉所有登记过的控件 */
	public void clearAllList() {
		mViewPagers.clear();
		mHorizontalScrollViews.clear();
		mMoveViews.clear();
		mSeekBars.clear();
	}

	/** 登记 parent 里面的每个 ViewPager */
	public void getAlLViewPager(ViewGroup parent) {
		if (parent == null) return;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof ViewPager) {
				mViewPagers.add((ViewPager) child);
			} else if (child instanceof ViewGroup) {
				getAlLViewPager((ViewGroup) child);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getRawX();
				downY = ev.getRawY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getRawX() - downX;
				float dy = ev.getRawY() - downY;
				if (activity != null && dx > touchSlop && Math.abs(dx) > Math.abs(dy) * 2
						&& !touchesScrollable(downX, downY)) {
					dragging = true;
					lastX = ev.getRawX();
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!dragging || content == null) return super.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				float x = event.getRawX();
				int scrollX = getScrollX() - (int) (x - lastX);
				lastX = x;
				scrollTo(Math.min(0, scrollX), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (-getScrollX() > getWidth() / 3) {
					finishing = true;
					scroller.startScroll(getScrollX(), 0, -getWidth() - getScrollX(), 0);
				} else {
					scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
				}
				postInvalidateOnAnimation();
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidateOnAnimation();
			if (scroller.isFinished() && finishing && activity != null) {
				finishing = false;
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		}
	}

	private boolean touchesScrollable(float rawX, float rawY) {
		for (ViewPager pager : mViewPagers) {
			if (pager != null && pager.getCurrentItem() != 0 && contains(pager, rawX, rawY)) return true;
		}
		for (HorizontalScrollView scrollView : mHorizontalScrollViews) {
			if (scrollView != null && scrollView.getScrollX() > 0 && contains(scrollView, rawX, rawY)) return true;
		}
		for (View view : mMoveViews) {
			if (view != null && contains(view, rawX, rawY)) return true;
		}
		for (SeekBar seekBar : mSeekBars) {
			if (seekBar != null && contains(seekBar, rawX, rawY)) return true;
		}
		return false;
	}

	private static boolean contains(View view, float rawX, float rawY) {
		if (!view.isShown()) return false;
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		return rect.contains((int) rawX, (int) rawY);
	}
}
