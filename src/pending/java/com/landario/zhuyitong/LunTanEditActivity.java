/*
 * Lets the user edit an existing forum post. The screen fetches the post's subject and content for
 * pid, tid and fid, shows them, and posts the changed text back. Both requests go through one
 * AsyncHttpClient with a persistent cookie store. One handler class serves both, and the URL it
 * was built with decides how a response is handled. Switching between keyboard and emoji panel is
 * driven by two flags. onClick sets them before opening or closing the keyboard, and the global
 * layout listener reads them whenever the layout height changes.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlefen.view.EmojiconGridFragment;
import cn.ixlefen.view.EmojiconsFragment;
import cn.ixlefen.view.FaceDate;
import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.ResizeLayout;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

public class LunTanEditActivity extends BaseActivity implements
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener,
		View.OnClickListener {
	private TextView tv_title;
	private EditText et_title;
	private EditText et_content;
	private ImageButton send;
	private ResizeLayout mrl;
	/**
	 * isKeyBoardShow and isBQViewShow record which input the user asked for; the layout listener
	 * shows or hides the emoji panel from them.
	 */
	private boolean isKeyBoardShow = false;
	private boolean isBQViewShow = false;
	private View emojicons;
	private ImageButton ib_jianpan;
	private ImageButton ib_biaoqing;
	private ImageButton ib_tupian;
	private View emojicons_fragment;
	private boolean isADJUST_PAN = false;
	private boolean isADJUST_RESIZE = false;
	private String pid, tid, fid;
	private LoadingDialog dialog;
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	private String fid_name;
	private LinearLayout ll_plate;
	private SetGifText setGifText;
	/**
	 * A running value passed to setSpannableText; it starts at 100 and grows by each inserted
	 * emoji's position in the face list.
	 */
	private int index = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView so the window resizes for the keyboard
		// and starts with it hidden; the layout listener measures that resize.
		setADJUST_RESIZE();
		super.onCreate(savedInstanceState);
		fid_name = getIntent().getStringExtra("fid_name");
		setContentView(R.layout.activity_fabu);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.setCanceledOnTouchOutside(false);
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// A 25-second timeout applies to both the load and the submit request.
		asyncHttpClient.setTimeout(25 * 1000);
		setGifText = new SetGifText(this);
		initView();
		initData();
	}

	private void initData() {
		// The launching intent must carry extras; pid, tid and fid identify the post and are
		// reused when submitting.
		Bundle mbundle = getIntent().getExtras();
		pid = mbundle.getString("pid");
		tid = mbundle.getString("tid");
		fid = mbundle.getString("fid");

		RequestParams params = new RequestParams();
		params.put("pid", pid);
		params.put("tid", tid);
		params.put("fid", fid);
		Log.d("onSubmit", Constants.EDIT_TIE + params.toString());
		// The response goes to the EDIT_TIE branch of the handler, which fills the title and
		// content fields.
		asyncHttpClient.get(Constants.EDIT_TIE, params,
				new MAsyncHttpResponseHandler(Constants.EDIT_TIE));
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_plate = (LinearLayout) findViewById(R.id.ll_plate);
		FrameLayout gridView1 = (FrameLayout) findViewById(R.id.fl);
		tv_title.setText("编辑帖子");
		ll_plate.setVisibility(View.GONE);
		gridView1.setVisibility(View.GONE);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		send = (ImageButton) findViewById(R.id.send);
		ib_tupian = (ImageButton) findViewById(R.id.ib_tupian);
		ib_tupian.setVisibility(View.GONE);
		ib_biaoqing = (ImageButton) findViewById(R.id.ib_biaoqing);
		ib_jianpan = (ImageButton) findViewById(R.id.ib_jianpan);
		mrl = (ResizeLayout) findViewById(R.id.mrl);
		emojicons_fragment = findViewById(R.id.emojicons_fragment);
		emojicons = findViewById(R.id.emojicons);
		ib_biaoqing.setOnClickListener(this);
		ib_jianpan.setOnClickListener(this);
		ib_tupian.setOnClickListener(this);
		mrl.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// With ADJUST_RESIZE the keyboard shrinks mrl, so for example a root of
						// 1920 and mrl of 1100 gives 820, which is over 100 and is treated as
						// keyboard open.
						int heightDiff = mrl.getRootView().getHeight()
								- mrl.getHeight();
						if (heightDiff > 100) { // 键盘打开
							if (isKeyBoardShow) {
								emojicons.setVisibility(View.VISIBLE);
								if (isBQViewShow) {
									showBQView();
								} else {
									hideBQView();
								}
							}
							// This runs after the block above. Starting from (keyboard false,
							// emoji true), it clears the emoji flag, and then the next check sets
							// the keyboard flag, ending at (true, false).
							if (!isKeyBoardShow && isBQViewShow) {
								emojicons.setVisibility(View.VISIBLE);
								isBQViewShow = false;
								hideBQView();
							}
							if (!isKeyBoardShow && !isBQViewShow) {
								emojicons.setVisibility(View.VISIBLE);
								isKeyBoardShow = true;
							}

						}
						else {
							// With the keyboard closed and no keyboard requested, the emoji
							// container is shown and the panel follows isBQViewShow. If neither
							// flag is set, the container is hidden.
							if (!isKeyBoardShow) {
								emojicons.setVisibility(View.VISIBLE);
								if (isBQViewShow) {
									showBQView();
								} else {
									hideBQView();
								}
							}
							if (!isKeyBoardShow && !isBQViewShow) {
								emojicons.setVisibility(View.GONE);
							}
						}
					}
				});
		// The container starts hidden; only the layout listener makes it visible.
		emojicons.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LunTanEditActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LunTanEditActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The emoji button swaps between keyboard and panel. Closing the keyboard with
		// isBQViewShow set lets the listener's closed branch show the panel. When neither is up,
		// it shows the panel directly.
		case R.id.ib_biaoqing:
			if (isKeyBoardShow && !isBQViewShow) {
				isBQViewShow = true;
				isKeyBoardShow = false;
				closeWindowKeyBoard();
			} else if (isBQViewShow && !isKeyBoardShow) {
				isBQViewShow = false;
				isKeyBoardShow = true;
				openWindowKeyBoard();
			} else if (!isBQViewShow && !isKeyBoardShow) {
				isKeyBoardShow = false;
				isBQViewShow = true;
				showBQView();
			}
			break;
		// The keyboard button closes the keyboard when it is up and leaves both flags false;
		// otherwise it opens the keyboard.
		case R.id.ib_jianpan:
			if (isKeyBoardShow && !isBQViewShow) {
				isKeyBoardShow = false;
				isBQViewShow = false;
				closeWindowKeyBoard();
			} else if (isBQViewShow && !isKeyBoardShow) {
				isKeyBoardShow = true;
				isBQViewShow = false;
				openWindowKeyBoard();
			} else if (!isBQViewShow && !isKeyBoardShow) {
				isKeyBoardShow = true;
				isBQViewShow = false;
				openWindowKeyBoard();
			}
			break;
		default:
			break;
		}
	}

	private void hideBQView() {
		emojicons_fragment.setVisibility(View.GONE);
	}

	private void showBQView() {
		emojicons_fragment.setVisibility(View.VISIBLE);
	}

	private void setADJUST_RESIZE() {
		isADJUST_RESIZE = true;
		isADJUST_PAN = false;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onBack(View v) {
		closeWindowKeyBoard();
		// Leaving the "猪友说" board first starts LuntanPigFriendActivity, then finishes this screen.
		if ("猪友说".equals(fid_name)) {
			Intent intent1 = new Intent();
			intent1.setClass(this, LuntanPigFriendActivity.class);
			startActivity(intent1);
		}
		this.finish();
	}

	private void closeWindowKeyBoard() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The window token is taken from the currently focused view.
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void openWindowKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so it opens only when the flags correctly
		// say it is closed.
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 提交帖子修改
	 * 
	 * @param v
	 */
	public void onSubmit(View v) {
		try {
			// Content is checked before the title, so if both are blank only the content message
			// shows. The untrimmed text is what gets sent.
			if (et_content.getText().toString().trim().equals("")) {
				Toast.makeText(this, "发帖正文不能为空", 0).show();
				return;
			}
			if (et_title.getText().toString().trim().equals("")) {
				Toast.makeText(this, "发帖标题不能为空", 0).show();
				return;
			}
			RequestParams params = new RequestParams();
			params.put("subject", et_title.getText().toString());
			params.put("content", et_content.getText().toString());
			params.put("tid", tid);
			params.put("pid", pid);
			Log.d("onSubmit", Constants.SUBMIT_EDIT_TIE + params.toString());
			dialog.show();
			// On code 1, the SUBMIT_EDIT_TIE branch shows the server message, sets RESULT_OK and
			// finishes. Any exception thrown while building the request is swallowed.
			asyncHttpClient.post(this, Constants.SUBMIT_EDIT_TIE, params,
					new MAsyncHttpResponseHandler(Constants.SUBMIT_EDIT_TIE));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onEmojiconClicked(String emojicon) {
		// ":del" acts as backspace on whichever field has focus; if neither field has focus, the
		// click does nothing.
		if (emojicon.equals(":del")) {
			if (et_title.isFocused()) {
				EmojiconsFragment.backspace(et_title);
			} else if (et_content.isFocused()) {
				EmojiconsFragment.backspace(et_content);
			}
		} else {
			if (et_title.isFocused()) {
				// For example, an emoji at list position 3 makes index 103, and a later one at
				// position 5 makes it 108; an unknown emoji gives indexOf -1 and lowers it.
				index = index + FaceDate.getFaceList().indexOf(emojicon);
				setGifText.setSpannableText(et_title, emojicon, index);
			} else if (et_content.isFocused()) {
				index = index + FaceDate.getFaceList().indexOf(emojicon);
				setGifText.setSpannableText(et_content, emojicon, index);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWindowKeyBoard();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		if (et_title.isFocused()) {
			EmojiconsFragment.backspace(et_title);
		} else if (et_content.isFocused()) {
			EmojiconsFragment.backspace(et_content);
		}
	}

	/**
	 * url is either EDIT_TIE or SUBMIT_EDIT_TIE and selects the branch in onSuccess.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] content) {
			super.onSuccess(statusCode, headers, content);
		}

		@Override
		public void onSuccess(String content) {
			send.setEnabled(true);
			JSONObject json;
			if (content != null) {
				try {
					// HTML-escaped quotes are restored before parsing, so {&quot;code&quot;:1}
					// becomes {"code":1}.
					content = content.replaceAll("&quot;", "\"");
					json = new JSONObject(content);
					Log.d("tester", content);
					// Only code 1 counts as success. Any other code shows the server message as a
					// long toast and returns before super.onSuccess.
					if (json.getInt("code") == 1) {
						if (url.equals(Constants.EDIT_TIE)) {
							// A missing "data" object leaves obj null; the exception that follows
							// is caught below and reported as a parse failure.
							JSONObject obj = json.optJSONObject("data");
							String con = obj.optString("content");
							String subject = obj.optString("subject");
							setGifText.setSpannableTextTX(et_title, subject,
									100);
							setGifText.setSpannableTextTX(et_content, con, 200);
						} else if (url.equals(Constants.SUBMIT_EDIT_TIE)) {
							Toast.makeText(LunTanEditActivity.this,
									json.optString("message"), 0).show();
							setResult(RESULT_OK);
							finish();
						}
					} else {
						Toast.makeText(LunTanEditActivity.this,
								json.optString("message"), 1).show();
						return;
					}
				} catch (Exception e) {
					Log.e("onSuccess", "解析失败", e);
					Toast.makeText(LunTanEditActivity.this, "数据解析失败", 0).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// Runs for both requests, so the send button is disabled and the loading dialog is
			// shown during the initial load too.
			send.setEnabled(false);
			try {
				dialog.show();
			} catch (Exception e) {
			}
			Log.d("onStart", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] content,
				Throwable error) {
			super.onFailure(statusCode, headers, content, error);
			// Hides the dialog and re-enables sending so the user can retry after a network error.
			dialog.hide();
			send.setEnabled(true);
			Toast.makeText(LunTanEditActivity.this, "网络请求失败,请检查网络", 0).show();
		}

		@Override
		public void onFinish() {
			// Re-enables sending and hides the dialog whatever the outcome, since it runs after
			// success or failure.
			send.setEnabled(true);
			try {
				dialog.hide();
			} catch (Exception e) {
			}
			super.onFinish();
		}

	}
}
