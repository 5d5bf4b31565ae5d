package com.landario.zhuyitong.view;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose links (ClickableSpan) open on a tap without the view taking every touch: a touch
 * on plain text goes to the view's own click listener, or else to its parent.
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
