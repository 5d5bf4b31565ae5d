package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.landario.zhuyitong.R;

/**
 * 提示对话框：标题、内容和两个按钮；创建后立即显示。
 */
public class AlertDialog {
	private final android.app.AlertDialog ad;
	private final TextView titleView;
	private final TextView messageView;
	private final TextView positiveButton;
	private final TextView negativeButton;

	public AlertDialog(Context context) {
		ad = new android.app.AlertDialog.Builder(context).create();
		// 先 show() 再 setContentView，布局才会替换对话框自己装上的内容。
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dialog_alert_view);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		titleView = (TextView) window.findViewById(R.id.tv_alert_title);
		messageView = (TextView) window.findViewById(R.id.tv_alert_message);
		positiveButton = (TextView) window.findViewById(R.id.tv_alert_positive);
		negativeButton = (TextView) window.findViewById(R.id.tv_alert_negative);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	/** 确定按钮；对话框是否关闭由监听决定 */
	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(listener);
	}

	/** 取消按钮；对话框是否关闭由监听决定 */
	public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(listener);
	}

	public void show() {
		ad.show();
	}

	public void dismiss() {
		ad.dismiss();
	}
}
