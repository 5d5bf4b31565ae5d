/*
 * Shows the playback position as text inside a RelativeLayout. Every constructor calls initView,
 * so positionView is set before reset or setTextTimer use it.
 */
package com.lecloud.skin.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lecloud.skin.ui.utils.ReUtils;
import com.lecloud.skin.ui.utils.TimerUtils;

public class TextTimerViewStart extends RelativeLayout {
	private TextView positionView;
	private TextView durationView;

	public TextTimerViewStart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public TextTimerViewStart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TextTimerViewStart(Context context) {
		super(context);
		initView(context);
	}

	protected void initView(Context context) {
		// The layout and view ids are looked up by name at runtime through ReUtils. The root is
		// inflated without a parent and then added as this layout's only child.
		View rootView = LayoutInflater.from(context).inflate(ReUtils.getLayoutId(context, "letv_skin_controller_text_timer_start"), null);
		positionView = (TextView) rootView.findViewById(ReUtils.getId(context, "skin_txt_position"));
		addView(rootView);
	}

	public void reset() {
		positionView.setText("00:00");
	}

	public void setTextTimer(long position, long duration) {
		// Position arrives in milliseconds and is cut to whole seconds before TimerUtils formats
		// it, so 65999 becomes 65.
		positionView.setText(TimerUtils.stringForTime((int) (position / 1000)));
	}

}
