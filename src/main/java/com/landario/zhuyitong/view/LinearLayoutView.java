package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据自身高度告知软键盘弹出或收起的 LinearLayout：比原来矮了超过四分之一算键盘弹出，再长回同样多算键盘收起。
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
