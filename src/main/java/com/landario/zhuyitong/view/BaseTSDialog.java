/*
 * Shows a prompt dialog with a title, a message and one confirm button that fires a callback and
 * closes it. The constructor creates and shows the AlertDialog at once, then swaps in a custom
 * layout and wires the button, so views exist only after show(); showAgain and dismiss reuse that
 * same instance.
 */
package com.landario.zhuyitong.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.zhuyitong.R;

/**
 * 基类的提示和确定按钮
 * 
 */
public class BaseTSDialog implements View.OnClickListener {
	private Context context;
	private String title;
	private Window window;

	private TextView et_reason;
	private TextView submit_dialog;
	private TextView close_dialog;
	private TextView tv_title;

	private String ts_content;// 提示内容
	private String submit_str;
	private AlertDialog ad;
	/** 点击确认按钮回调函数 **/
	private ZYSCMessageDialog.IZYSCDialogSubmit callBack;

	public BaseTSDialog(Context context, String title, String ts_content,
			String submit_str, ZYSCMessageDialog.IZYSCDialogSubmit callBack) {
		this.context = context;
		this.callBack = callBack;
		this.ts_content = ts_content;
		this.title = title;
		this.submit_str = submit_str;
		ad = new AlertDialog.Builder(context).create();
		ad.setView(new EditText(context));
		ad.show();
		window = ad.getWindow();
		// Replaces the shown dialog's content with the custom layout, so the lookups in initView
		// search this layout.
		window.setContentView(R.layout.dialog_base_ts);
		initView();
		initLintener();
	}

	public void showAgain() {
		ad.show();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		et_reason = (TextView) window.findViewById(R.id.reason);
		submit_dialog = (TextView) window.findViewById(R.id.submit_dialog);
		tv_title = (TextView) window.findViewById(com.letv.recorder.letvrecorderskin.R.id.tv_title);
		// A null title or button label falls back to a default Chinese text; the message is set as
		// given.
		tv_title.setText(title == null ? "温馨提示" : title);
		et_reason.setText(ts_content);
		submit_dialog.setText(submit_str == null ? "确定" : submit_str);
	}

	private void initLintener() {
		submit_dialog.setOnClickListener(this);
	}

	public void dismiss() {
		ad.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_dialog:
			// The callback always receives an empty string, and runs before the dialog is
			// dismissed.
			callBack.iZYSCDialogSubmit("");
			dismiss();
			break;
		default:
			break;
		}
	}
}
