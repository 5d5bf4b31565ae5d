package com.landario.zhuyitong.view;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 链接（ClickableSpan）点击即打开、但不吞掉所有触摸的 TextView：点在普通文字上的触摸交给 view 自己的
 * 点击监听，没有时交给父布局。
 */
public class TextViewFixTouchConsume extends TextView {
	private ClickableSpan pressedLink;

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			pressedLink = AlxUrlTextView.linkAt(this, event);
		}
		if (pressedLink != null) {
			if (action == MotionEvent.ACTION_UP) {
				if (AlxUrlTextView.linkAt(this, event) == pressedLink) pressedLink.onClick(this);
				pressedLink = null;
			} else if (action == MotionEvent.ACTION_CANCEL) {
				pressedLink = null;
			}
			return true;
		}
		if (!isClickable() && !isLongClickable()) return false;
		return super.onTouchEvent(event);
	}
}
