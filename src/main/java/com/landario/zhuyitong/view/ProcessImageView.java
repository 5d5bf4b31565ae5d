package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 上传中的图片：进度不到 100 时，未上传的部分盖上阴影，中间写出百分比。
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

	/** @param progress 百分比，0..100；100（或以上）或负数显示原图 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	/** 代替百分比显示在阴影图上的文字（如 点击续传）；为 null 时清除 */
	public void setErrText(String errText) {
		this.errText = errText;
		postInvalidate();
	}

	/** 写在百分比前面的前缀（如 上传进度:），字号 textSize px */
	public void setPressedText(String pressedText, int textSize) {
		this.pressedText = pressedText == null ? "" : pressedText;
		textPaint.setTextSize(textSize);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ((progress < 0 || progress >= 100) && errText == null) return;
		int shaded = getHeight() - getHeight() * Math.max(progress, 0) / 100;
		if (errText != null) shaded = getHeight();
		canvas.drawRect(0, 0, getWidth(), shaded, shadePaint);
		String text = errText != null ? errText : pressedText + Math.max(progress, 0) + "%";
		canvas.drawText(text, getWidth() / 2f,
				getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
