/*
 * Shows a dialog styled R.style.dialog with the layout_sort layout, centred horizontally near the
 * top of the screen. Callers attach their own click listeners to its three text options through
 * the setters. isShow either hides the current dialog or swaps it for a new one.
 */
package com.landario.zhuyitong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;

public class SortDialog {

	Dialog ad;
	Window window;
	TextView tv_count, tv_ww, tv_score;
	LinearLayout ll_menu;
	Context context;

	public SortDialog(Context context) {
		this.context = context;
		ad = new Dialog(context, R.style.dialog);
		// The dialog was just built, so this branch shows it, sets its content and finds the
		// option views.
		if (!ad.isShowing()) {
			ad.show();
			window = ad.getWindow();
			window.setContentView(R.layout.layout_sort);
			tv_count = (TextView) window.findViewById(R.id.tv_count);
			tv_ww = (TextView) window.findViewById(R.id.tv_ww);
			tv_score = (TextView) window.findViewById(R.id.tv_score);
			ll_menu = (LinearLayout) window.findViewById(R.id.ll_menu);

			WindowManager.LayoutParams params = window.getAttributes();
			// With TOP gravity, y is a downward offset of 180 pixels from the top edge.
			params.y = 180;
			window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			window.setAttributes(params);

		} else {
			ad.dismiss();
		}

	}

	public void setAnswerCount(View.OnClickListener listener) {
		tv_count.setOnClickListener(listener);
	}

	public void setWW(View.OnClickListener listener) {
		tv_ww.setOnClickListener(listener);
	}

	public void setScore(View.OnClickListener listener) {
		tv_score.setOnClickListener(listener);
	}

	/**
	 * If the dialog is showing, it is hidden (not dismissed) and true is returned. Otherwise it is
	 * dismissed and replaced by a new Dialog with no content view set, and false is returned.
	 */
	public boolean isShow() {
		if (ad.isShowing()) {
			ad.hide();
			return true;
		} else {
			ad.dismiss();
			ad = new Dialog(context, R.style.dialog);
			return false;
		}

	}

	public void dismiss() {
		if (ad.isShowing()) {
			ad.dismiss();
		}
	}

}
