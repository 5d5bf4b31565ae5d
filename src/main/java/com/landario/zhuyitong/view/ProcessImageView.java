package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 上传中的图片: while the progress is below 100 the part not yet uploaded is shaded and the
 * percentage is written in the middle.
 */
public class ProcessImageView extends ImageView {
	private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public int progress = 100;
	private String errText;
	private String pressedText = "";

	public ProcessImageView(Context context) {
		this(context, null);
	}

	public ProcessImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProcessImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		shadePaint.setColor(Color.parseColor("#70000000"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public int getProgress() {
		return progress;
	}

	/** @param progress percent, 0..100; 100 (or more) shows the plain image */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	/** A text shown over the shaded image instead of the percentage (e.g. 点击续传); null clears it. */
	public void setErrText(String errText) {
		this.errText = errText;
		postInvalidate();
	}

	/** A prefix written before the percentage (e.g. 上传进度:), at textSize px. */
	public void setPressedText(String pressedText, int textSize) {
		this.pressedText = pressedText == null ? "" : pressedText;
		textPaint.setTextSize(textSize);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progress >= 100 && errText == null) return;
		int shaded = getHeight() - getHeight() * Math.max(progress, 0) / 100;
		if (errText != null) shaded = getHeight();
		canvas.drawRect(0, 0, getWidth(), shaded, shadePaint);
		String text = errText != null ? errText : pressedText + Math.max(progress, 0) + "%";
		canvas.drawText(text, getWidth() / 2f,
				getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
