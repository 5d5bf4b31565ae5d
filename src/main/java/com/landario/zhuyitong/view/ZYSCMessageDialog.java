/*
 * Wraps an AlertDialog with a custom layout that holds a message, a submit button, a cancel button
 * and a close control, plus chainable setters for text, size, gravity and button styling. Every
 * constructor runs the three-argument one, which shows the dialog at once, replaces its window
 * content and then looks up the views, so the setters work only after construction. Clicks go
 * through this class's onClick: submit dismisses and passes the message text to the submit
 * callback, cancel runs the second callback only when built with the cancel-text constructors, and
 * close just dismisses. Key presses are consumed unless back dismissal was enabled.
 */
package com.landario.zhuyitong.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;

/**
 * Serves as the click listener for its own three controls.
 */
public class ZYSCMessageDialog implements android.view.View.OnClickListener {
	private Context mContext;
	private TextView message_dialog;
	private View view;
	private View fenge_line;
	private View close_dialog;
	private TextView submit_dialog;
	private TextView cancel_dialog;
	private AlertDialog ad;
	private IZYSCDialogSubmit dSubmit;
	private IZNOCDialogSubmit nSubmit;
	private FrameLayout fl_message_dialog;
	private Window window;
	/**
	 * Set only by the cancel-text constructor; it gates the cancel callback.
	 */
	private boolean cancel_todo;
	/**
	 * False by default, so the key listener consumes every key, back included.
	 */
	private boolean enableBack = false;

	/**
	 * Style codes accepted by setBackground; any other value leaves the buttons unchanged.
	 */
	public static final int WHITE = 0;
	public static final int ORANGE = 1;
	public static final int RED = 2;
	public static final int GREEN = 3;
	public static final int SBR_WHITE = 4;

	public ZYSCMessageDialog(Context context, IZYSCDialogSubmit dSubmit) {
		this(context, dSubmit, (View) null);
	}

	public ZYSCMessageDialog(Context context, IZYSCDialogSubmit dSubmit,
			IZNOCDialogSubmit nSubmit, String cancel_text) {
		this(context, dSubmit, nSubmit, cancel_text, null);
	}

	public void setBackDissmiss(boolean enableBack) {
		this.enableBack = enableBack;
	}

	public ZYSCMessageDialog(Context context, IZYSCDialogSubmit dSubmit, View view) {
		this.dSubmit = dSubmit;
		this.mContext = context;
		this.view = view;
		// The dialog is shown before its window content is replaced, and initView then finds the
		// views in the new layout.
		ad = new AlertDialog.Builder(context).create();
		// This EditText is replaced once the custom layout is set on the window below.
		EditText editText = new EditText(context);
		ad.setView(editText);
		ad.show();
		window = ad.getWindow();
		window.setContentView(R.layout.dialog_zysc_message);

		// Returning true consumes the event, so with enableBack false every key is blocked; with
		// true, default handling lets back close the dialog.
		ad.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
				// 未允许返回关闭时拦截按键
				return !enableBack;
			}
		});

		initView();
		initLintener();
	}

	public ZYSCMessageDialog(Context context, IZYSCDialogSubmit dSubmit,
			IZNOCDialogSubmit nSubmit, String cancel_text, View view) {
		// Delegates first so that cancel_dialog exists before its text is set.
		this(context, dSubmit, view);
		cancel_todo = true;
		this.nSubmit = nSubmit;
		cancel_dialog.setText(cancel_text);
	}

	private void initView() {
		message_dialog = (TextView) window.findViewById(R.id.message_dialog);
		close_dialog = window.findViewById(R.id.close_dialog);
		submit_dialog = (TextView) window.findViewById(R.id.submit_dialog);
		cancel_dialog = (TextView) window.findViewById(R.id.cancel_dialog);
		fl_message_dialog = (FrameLayout) window
				.findViewById(R.id.fl_message_dialog);
		// A supplied view replaces everything inside the message frame.
		if (view != null) {
			fl_message_dialog.removeAllViews();
			fl_message_dialog.addView(view);
		}
		fenge_line = window.findViewById(R.id.fenge_line);

	}

	public void setOnNOCDialogSubmit(IZNOCDialogSubmit nSubmit) {
		this.nSubmit = nSubmit;
	}

	public ZYSCMessageDialog setMessage(CharSequence text) {
		message_dialog.setText(text);
		return this;
	}

	public ZYSCMessageDialog setBackground(int resid) {
		// WHITE restyles only the submit button and leaves cancel as it was; the other four codes
		// restyle both.
		switch (resid) {
		case WHITE:
			submit_dialog.setBackgroundResource(R.drawable.selector_cart_dialog_cancel);
			submit_dialog.setTextColor(UIUtils.getColor(R.color.text_color_1));
			break;
		case ORANGE:
			submit_dialog.setBackgroundResource(R.drawable.selector_baojia_submit);
			submit_dialog.setTextColor(UIUtils.getColor(R.color.text_color_5));
			cancel_dialog.setBackgroundResource(R.drawable.selector_baojia_cancel);
			cancel_dialog.setTextColor(UIUtils.getColor(R.color.text_color_5));
			break;
		case RED:
			submit_dialog.setBackgroundResource(R.drawable.selector_cart_dialog_submit);
			submit_dialog.setTextColor(UIUtils.getColor(R.color.text_color_5));
			cancel_dialog.setBackgroundResource(R.drawable.selector_cart_dialog_cancel);
			cancel_dialog.setTextColor(UIUtils.getColor(R.color.text_color_1));
			break;
		case GREEN:
			submit_dialog.setBackgroundResource(R.drawable.selector_kdf_submit);
			submit_dialog.setTextColor(UIUtils.getColor(R.color.text_color_5));
			cancel_dialog.setBackgroundResource(R.drawable.selector_cart_dialog_cancel);
			cancel_dialog.setTextColor(UIUtils.getColor(R.color.text_color_1));
			break;
		case SBR_WHITE:
			submit_dialog.setBackgroundResource(R.drawable.selector_cart_dialog_cancel);
			submit_dialog.setTextColor(UIUtils.getColor(R.color.text_color_1));
			cancel_dialog.setBackgroundResource(R.drawable.selector_baojia_submit);
			cancel_dialog.setTextColor(UIUtils.getColor(R.color.text_color_5));
			break;
		}
		return this;
	}

	public ZYSCMessageDialog setSubmitText(CharSequence text) {
		if (text != null) {
			submit_dialog.setText(text);
		}
		return this;
	}

	/**
	 * Cancel and close are toggled opposite each other, so exactly one of the two is visible.
	 */
	public ZYSCMessageDialog setCancelGone(boolean isGone) {
		if (isGone) {
			cancel_dialog.setVisibility(View.GONE);
			close_dialog.setVisibility(View.VISIBLE);
		} else {
			cancel_dialog.setVisibility(View.VISIBLE);
			close_dialog.setVisibility(View.GONE);
		}
		return this;
	}

	public ZYSCMessageDialog setMessageSize(int sp) {
		// TextView.setTextSize takes the value in sp units.
		message_dialog.setTextSize(sp);
		return this;
	}

	private void initLintener() {
		close_dialog.setOnClickListener(this);
		submit_dialog.setOnClickListener(this);
		cancel_dialog.setOnClickListener(this);
	}

	public void dismiss() {
		ad.dismiss();
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		ad.setOnDismissListener(listener);
	}

	public interface IZYSCDialogSubmit {
		public void iZYSCDialogSubmit(String msg);
	}

	public interface IZNOCDialogSubmit {
		public void iZNOCDialogSubmit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_dialog:
			dismiss();
			break;
		case R.id.submit_dialog:
			// The dialog is dismissed before the callback runs; the callback gets the message text
			// as a string.
			dismiss();
			if (dSubmit != null) {
				dSubmit.iZYSCDialogSubmit(message_dialog.getText() + "");
			}
			break;
		case R.id.cancel_dialog:
			// Without the cancel-text constructor, cancel only dismisses, even if
			// setOnNOCDialogSubmit supplied a callback.
			if (cancel_todo && nSubmit != null) {
				nSubmit.iZNOCDialogSubmit();
			}
			dismiss();
			break;
		}
	}

	public ZYSCMessageDialog setCanceledOnTouchOutside(boolean cancel) {
		ad.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Shows the same dialog again after a dismiss; the constructor has already shown it once.
	 */
	public void show() {
		if (ad != null) {
			ad.show();
		}
	}

	/**
	 * Returns the message view rather than this, so a chain continues on the TextView.
	 */
	public TextView setbMessageBg(int resid) {
		message_dialog.setBackgroundResource(resid);
		return message_dialog;
	}

	public TextView setMessageGravity(int gravity) {
		message_dialog.setGravity(gravity);
		return message_dialog;
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public ZYSCMessageDialog setLineVisible(int invisible) {
		fenge_line.setVisibility(invisible);
		return this;
	}
}
