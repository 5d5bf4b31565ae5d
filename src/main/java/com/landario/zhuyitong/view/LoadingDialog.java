package com.landario.zhuyitong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.R;

/**
 * 加载中的转圈弹窗；也可以显示文字和百分比（下载文件时）。
 */
public class LoadingDialog extends Dialog {
	private TextView tv_text;
	private TextView tv_progress;
	private CharSequence text;
	private boolean showTextAndProgress;
	private long progress;

	public LoadingDialog(Context context) {
		this(context, R.style.LoadingDialog);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading_view);
		tv_text = (TextView) findViewById(R.id.tv_loading_text);
		tv_progress = (TextView) findViewById(R.id.tv_loading_progress);
		update();
	}

	/** 圆圈下面的文字；调用 showTextAndProgress 后显示 */
	public void setText(CharSequence text) {
		this.text = text;
		update();
	}

	/** 在圆圈下面显示文字和百分比 */
	public void showTextAndProgress() {
		showTextAndProgress = true;
		if (!isShowing()) show();
		update();
	}

	/** @param progress 百分比，0..100 */
	public void setProgress(long progress) {
		this.progress = progress;
		update();
	}

	private void update() {
		if (tv_text == null) return;
		int visibility = showTextAndProgress ? View.VISIBLE : View.GONE;
		tv_text.setVisibility(visibility);
		tv_progress.setVisibility(visibility);
		tv_text.setText(text);
		tv_progress.setText(progress + "%");
	}
}
