package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.landario.zhuyitong.R;

/**
 * 提示对话框 with a title, a message and two buttons; it shows as soon as it is built.
 */
public class AlertDialog {
	private final android.app.AlertDialog ad;
	private final TextView titleView;
	private final TextView messageView;
	private final TextView positiveButton;
	private final TextView negativeButton;

	public AlertDialog(Context context) {
		ad = new android.app.AlertDialog.Builder(context).create();
		// show() comes before setContentView so the layout replaces the content the dialog installs.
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

	/** The confirm button; the listener decides whether the dialog closes. */
	public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(listener);
	}

	/** The cancel button; the listener decides whether the dialog closes. */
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
