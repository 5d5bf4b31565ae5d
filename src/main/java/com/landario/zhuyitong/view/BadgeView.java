package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * 角标：画在目标控件一角上的圆角数字（或文字）。目标控件会被包进一个 FrameLayout，第 0 个子控件是目标，
 * 第 1 个是放角标的卡片。调用 show() 之前角标是隐藏的。
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private final CardView cardView;
	private View target;
	private int badgePosition = POSITION_TOP_RIGHT;
	private int marginHorizontal;
	private int marginVertical;

	public BadgeView(Context context) {
		this(context, (View) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cardView = initCard(context);
	}

	public BadgeView(Context context, View target) {
		super(context);
		cardView = initCard(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setGravity(Gravity.CENTER);
		int padding = dip(5);
		setPadding(padding, 0, padding, 0);
		setMinWidth(dip(16));
		setMinHeight(dip(16));
		if (target != null) applyTo(target);
	}

	private CardView initCard(Context context) {
		CardView card = new CardView(context);
		card.setCardElevation(0);
		card.setRadius(dip(8));
		card.setCardBackgroundColor(Color.parseColor("#F23030"));
		card.setVisibility(View.GONE);
		return card;
	}

	/** 把目标控件包进一个 FrameLayout，里面放目标和装角标的卡片 */
	private void applyTo(View target) {
		this.target = target;
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			group.removeView(target);
			group.addView(container, index, params);
		}
		container.setLayoutParams(target.getLayoutParams() != null ? target.getLayoutParams()
				: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		cardView.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(cardView);
		applyLayoutParams();
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
			case POSITION_TOP_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				lp.setMargins(marginHorizontal, marginVertical, 0, 0);
				break;
			case POSITION_BOTTOM_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				lp.setMargins(marginHorizontal, 0, 0, marginVertical);
				break;
			case POSITION_BOTTOM_RIGHT:
				lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				lp.setMargins(0, 0, marginHorizontal, marginVertical);
				break;
			case POSITION_CENTER:
				lp.gravity = Gravity.CENTER;
				break;
			default:
				lp.gravity = Gravity.RIGHT | Gravity.TOP;
				lp.setMargins(0, marginVertical, marginHorizontal, 0);
				break;
		}
		cardView.setLayoutParams(lp);
	}

	/** 角标所在的圆角卡片（背景色设在它上面） */
	public CardView getCardView() {
		return cardView;
	}

	public View getTarget() {
		return target;
	}

	/** @param position POSITION_TOP_LEFT (1), POSITION_TOP_RIGHT (2), ... */
	public void setBadgePosition(int position) {
		badgePosition = position;
		applyLayoutParams();
	}

	/** 离角的边距（px），横竖相同 */
	public void setBadgeMargin(int margin) {
		marginHorizontal = margin;
		marginVertical = margin;
		applyLayoutParams();
	}

	/** 把角标放在右上角，边距为给定值（px） */
	public void setBadgeMarginTopAndRight(int top, int right) {
		badgePosition = POSITION_TOP_RIGHT;
		marginVertical = top;
		marginHorizontal = right;
		applyLayoutParams();
	}

	/** 把角标放在左上角，边距为给定值（px） */
	public void setBadgeMarginTopAndLeft(int top, int left) {
		badgePosition = POSITION_TOP_LEFT;
		marginVertical = top;
		marginHorizontal = left;
		applyLayoutParams();
	}

	/** @param colorRes 颜色资源 id */
	public void setBadgeBackgroundColor(int colorRes) {
		cardView.setCardBackgroundColor(getResources().getColor(colorRes));
	}

	/** 卡片边缘和文字之间的内边距（dp） */
	public void setCardPadding(int padding) {
		int px = dip(padding);
		cardView.setContentPadding(px, px, px, px);
	}

	public void show() {
		cardView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		cardView.setVisibility(View.GONE);
	}

	/** 显示数字（超过 99 显示 99+），为 0 或更小时隐藏角标 */
	public void showNumL(int num) {
		if (num <= 0) {
			hide();
		} else {
			setText(num > 99 ? "99+" : String.valueOf(num));
			show();
		}
	}

	private int dip(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
