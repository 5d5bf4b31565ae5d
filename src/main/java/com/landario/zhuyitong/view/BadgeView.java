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
 * 角标: a small rounded number (or text) drawn over a corner of a target view. The target is
 * wrapped in a FrameLayout; child 0 is the target, child 1 the card holding this badge. The badge
 * is hidden until show().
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

	/** Wraps the target in a FrameLayout that holds it and the card with this badge. */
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
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

	/** The rounded card this badge sits in (it takes the background colour). */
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

	/** Margin (px) from the corner, both ways. */
	public void setBadgeMargin(int margin) {
		marginHorizontal = margin;
		marginVertical = margin;
		applyLayoutParams();
	}

	/** Places the badge at the top right, with the given margins (px). */
	public void setBadgeMarginTopAndRight(int top, int right) {
		badgePosition = POSITION_TOP_RIGHT;
		marginVertical = top;
		marginHorizontal = right;
		applyLayoutParams();
	}

	/** Places the badge at the top left, with the given margins (px). */
	public void setBadgeMarginTopAndLeft(int top, int left) {
		badgePosition = POSITION_TOP_LEFT;
		marginVertical = top;
		marginHorizontal = left;
		applyLayoutParams();
	}

	/** @param colorRes a colour resource id */
	public void setBadgeBackgroundColor(int colorRes) {
		cardView.setCardBackgroundColor(getResources().getColor(colorRes));
	}

	/** Padding (dp) between the card's edge and the text. */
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

	/** Shows the number (99+ above 99), or hides the badge when it is 0 or less. */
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
