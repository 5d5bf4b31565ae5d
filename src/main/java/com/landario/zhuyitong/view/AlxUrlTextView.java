package com.landario.zhuyitong.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 带链接的文字：文字里的链接（由 setMarkdownWithLink 设置）点击即打开，点在普通文字上的触摸交给外面的
 * 行，行自己的点击仍然有效。
 */
public class AlxUrlTextView extends TextView {

	public AlxUrlTextView(Context context) {
		super(context);
	}

	public AlxUrlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlxUrlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isClickable() && !isLongClickable() && linkAt(this, event) == null
				&& event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	/** 触摸处的链接，没有时为 null */
	static ClickableSpan linkAt(TextView view, MotionEvent event) {
		if (!(view.getText() instanceof Spanned)) return null;
		Layout layout = view.getLayout();
		if (layout == null) return null;
		int x = (int) event.getX() - view.getTotalPaddingLeft() + view.getScrollX();
		int y = (int) event.getY() - view.getTotalPaddingTop() + view.getScrollY();
		int line = layout.getLineForVertical(y);
		if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
		int offset = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] links = ((Spanned) view.getText()).getSpans(offset, offset, ClickableSpan.class);
		return links.length == 0 ? null : links[0];
	}
}
