package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells when the soft keyboard opens or closes, from its own height: shrinking
 * by more than a quarter of the old height is an open keyboard, growing back by as much a closed
 * one.
 */
public class LinearLayoutView extends LinearLayout {
	public static final int KEYBORD_HIDE = 0;
	public static final int KEYBORD_SHOW = 1;

	private KeyBordStateListener keyBordStateListener;

	public interface KeyBordStateListener {
		/** @param state KEYBORD_HIDE (0) or KEYBORD_SHOW (1) */
		void stateChange(int state);
	}

	public LinearLayoutView(Context context) {
		super(context);
	}

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyBordStateListener(KeyBordStateListener listener) {
		keyBordStateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (keyBordStateListener == null || oldh == 0 || w != oldw) return;
		if (oldh - h > oldh / 4) {
			keyBordStateListener.stateChange(KEYBORD_SHOW);
		} else if (h - oldh > h / 4) {
			keyBordStateListener.stateChange(KEYBORD_HIDE);
		}
	}
}
