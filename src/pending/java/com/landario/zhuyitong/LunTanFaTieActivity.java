/*
 * Composes and submits a new forum post from one of three forms picked by the "fid_name" extra: a
 * sell-diary form with structured sale fields, a content-only "猪友说" form, and a general form with
 * title, content and a plate selector. Each form's text is saved to the "caogao" preferences on
 * every edit and restored when the screen opens, and the matching keys are cleared after a
 * successful post. Zoomed images are uploaded in onImgZoomSuccess, and on2Submit joins the ids
 * held by the image holder into the attachnew parameter. The shared flag field tells the single
 * response handler whether a reply belongs to an upload or a post, while isKeyBoardShow and
 * isBQViewShow keep the soft keyboard and the emoji panel in step.
 */
package com.landario.zhuyitong;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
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
import com.landario.zhuyitong.holder.MoreImageLoadingHolder;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.ResizeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives emoji clicks and backspaces from the emoji fragments, zoom results from PhotoUtil, and
 * clicks on the selectors and toolbar buttons; all of these handlers share the fields below.
 */
public class LunTanFaTieActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener, PhotoUtil.ImageZoomCallBack, View.OnClickListener {
	private ImageButton send;
	private ImageButton ib_tupian;
	private ImageButton ib_biaoqing;
	private ImageButton ib_jianpan;
	private ResizeLayout mrl;
	private View emojicons_fragment;
	private View emojicons;
	// 产品图片
	private FrameLayout fl;
	/**
	 * Created with false; its id map supplies attachment ids at submit time, and it handles every
	 * activity result whose request code is not 100, 200 or 300.
	 */
	private MoreImageLoadingHolder mh;
	/**
	 * on2Submit clears this list before copying the holder's ids into it, so entries appended by
	 * upload replies last only until the next submit.
	 */
	private ArrayList<String> id_map = new ArrayList<String>();
	//弹出对话框
	private LoadingDialog dialog;

	private EditText et_title, et_content;
	private TextView tv_type;

	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;

	/**
	 * Draft store with one key per form: "title" and "content" for the general form,
	 * "content_quan" for "猪友说" and "content_diary" for the diary.
	 */
	private SharedPreferences spf_caogao;
	private String username;
	/**
	 * Forum id sent with the post; it can be replaced by the plate selector (request 200) or
	 * overwritten in on2Submit for "猪友说".
	 */
	private String fid;
	private String fid_name;

	/**
	 * True only when fid_name equals "卖猪日记"; it picks both the layout and the submit branch.
	 */
	private boolean isDiary;
	boolean isVis;

	private SetGifText setGifText;
	private SharedPreferences.Editor edit_caogao;
	/**
	 * Running value passed to setSpannableText; each emoji insert adds that emoji's position in
	 * FaceDate's list, e.g. starting at 100, faces at positions 3 then 5 give 103 and then 108.
	 */
	private int index = 100;

	/**
	 * Set to "image" before an upload and to "submit" before a post; the handler reads it when a
	 * reply arrives, so it reflects whichever request was started last.
	 */
	private String flag;

	//养猪日志如果
	private TextView tv_area, tv_sell_time, tv_sell_type;

	/**
	 * Start empty; province, city and district come from the area selector and feeding_mode from
	 * the radio group, and an empty feeding_mode blocks a diary submit.
	 */
	private String province = "", city = "", district = "", feeding_mode = "";

	private EditText et_num, et_weight, et_price, et_feed_meat, et_cost, et_victory;
	private RadioGroup rg_or;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The soft input mode is set before the layout exists, so the window resizes when the
		// keyboard opens, which the layout listener in initView needs to measure keyboard height.
		setADJUST_RESIZE();
		super.onCreate(savedInstanceState);

		fid_name = getIntent().getStringExtra("fid_name");
		fid = getIntent().getStringExtra("fid");

		// A null fid_name compares as not equal, so it falls to the non-diary layout.
		if ("卖猪日记".equals(fid_name)) {
			isDiary = true;
		} else {
			isDiary = false;
		}
		if (isDiary) {
			setContentView(R.layout.activity_pig_diary_fabu);
		} else {
			setContentView(R.layout.activity_fabu);
		}

		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.setCanceledOnTouchOutside(false);

		AppInstance.getInstance().addActivity(this);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		spf_caogao = getSharedPreferences("caogao", MODE_PRIVATE);
		edit_caogao = spf_caogao.edit();
		// An empty user name means no login: the login screen is opened with tag "pig" and this
		// one finishes, but finish only schedules closing, so the client setup and initView below
		// still run.
		username = spf.getString("uname", "");
		if (username.equals("")) {
			// 为登录
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "pig");
			startActivity(intent);
			finish();
		}

		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// Requests time out after 25000 ms.
		asyncHttpClient.setTimeout(25000);

		setGifText = new SetGifText(this);
		initView();
	}

	private void initView() {
		fl = (FrameLayout) findViewById(R.id.fl);
		mh = new MoreImageLoadingHolder(false);
		fl.addView(mh.getRootView());

		// One of three branches wires the form for the diary, "猪友说" or the general case; only the
		// views of the chosen layout are looked up.
		if (isDiary) {
			tv_area = (TextView) findViewById(R.id.tv_area);
			rg_or = (RadioGroup) findViewById(R.id.rg_or);
			tv_sell_time = (TextView) findViewById(R.id.tv_sell_time);
			tv_sell_type = (TextView) findViewById(R.id.tv_sell_type);
			et_num = (EditText) findViewById(R.id.et_num);
			et_weight = (EditText) findViewById(R.id.et_weight);
			et_price = (EditText) findViewById(R.id.et_price);
			et_feed_meat = (EditText) findViewById(R.id.et_feed_meat);
			et_cost = (EditText) findViewById(R.id.et_cost);
			et_victory = (EditText) findViewById(R.id.et_victory);
			tv_area.setOnClickListener(this);
			tv_sell_time.setOnClickListener(this);
			tv_sell_type.setOnClickListener(this);
			tv_area.setOnClickListener(this);
			// Maps each radio id to a feeding-mode string; if nothing is checked, feeding_mode
			// stays "" and the required-field check in on2Submit fails.
			rg_or.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.rb_1) {
						feeding_mode = "自繁自养";
					} else if (checkedId == R.id.rb_2) {
						feeding_mode = "专业育肥";
					} else if (checkedId == R.id.rb_3) {
						feeding_mode = "出售仔猪";
					}
				}
			});
			et_content = (EditText) findViewById(R.id.et_content);
			// Restores the saved diary draft before the watcher is attached, so the restore does
			// not write the draft back.
			setGifText.setSpannableTextTX(et_content, spf_caogao.getString("content_diary", ""), 100);
			et_content.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					edit_caogao.putString("content_diary", s.toString());
					// commit writes to disk synchronously on every edit, keeping the draft current
					// even if the screen is killed.
					edit_caogao.commit();
				}
			});
		} else if ("猪友说".equals(fid_name)) {
			// et_title is still looked up and only hidden, so the non-diary emoji and backspace
			// handlers, which query its focus, have a view to test.
			et_title = (EditText) findViewById(R.id.et_title);
			findViewById(R.id.ll_plate).setVisibility(View.GONE);
			findViewById(R.id.ll_title).setVisibility(View.GONE);
			et_title.setVisibility(View.GONE);
			findViewById(R.id.tv_zen).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_title)).setText("猪友说");
			et_content = (EditText) findViewById(R.id.et_content);
			setGifText.setSpannableTextTX(et_content, spf_caogao.getString("content_quan", ""), 200);
			et_content.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					edit_caogao.putString("content_quan", s.toString());
					edit_caogao.commit();
				}
			});
		} else {
			// The general form shows the current plate name; tapping it starts the plate selector,
			// whose reply (request 200) updates fid and this text.
			tv_type = (TextView) findViewById(R.id.tv_type);
			tv_type.setOnClickListener(this);
			tv_type.setText(fid_name);
			et_title = (EditText) findViewById(R.id.et_title);
			setGifText.setSpannableTextTX(et_title, spf_caogao.getString("title", ""), 100);
			et_title.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					edit_caogao.putString("title", s.toString());
					edit_caogao.commit();
				}
			});
			et_content = (EditText) findViewById(R.id.et_content);
			setGifText.setSpannableTextTX(et_content, spf_caogao.getString("content", ""), 200);
			et_content.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					edit_caogao.putString("content", s.toString());
					edit_caogao.commit();
				}
			});
		}

		send = (ImageButton) findViewById(R.id.send);
		ib_tupian = (ImageButton) findViewById(R.id.ib_tupian);
		ib_biaoqing = (ImageButton) findViewById(R.id.ib_biaoqing);
		ib_jianpan = (ImageButton) findViewById(R.id.ib_jianpan);
		mrl = (ResizeLayout) findViewById(R.id.mrl);

		emojicons_fragment = findViewById(R.id.emojicons_fragment);
		emojicons = findViewById(R.id.emojicons);

		// 监听
		ib_biaoqing.setOnClickListener(this);
		ib_jianpan.setOnClickListener(this);
		ib_tupian.setOnClickListener(this);

		// Runs after every layout pass and reconciles what is on screen with the two state flags
		// that the click handlers set just before opening or closing the keyboard.
		mrl.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 键盘高度只能由根视图与布局高度之差估算
						int keyBoardHeight = mrl.getRootView().getHeight()
								- mrl.getHeight();
						InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

						if (keyBoardHeight > 100) {
							// 界面可能调整输出法
							if (isKeyBoardShow) {
								emojicons.setVisibility(View.VISIBLE);
								if (isBQViewShow) {
									showBQView();
								} else {
									hideBQView();
								}
							}

							// Keyboard open while the emoji panel was expected: the panel flag is
							// cleared and the panel hidden, so the keyboard wins.
							if (!isKeyBoardShow && isBQViewShow) {
								emojicons.setVisibility(View.VISIBLE);
								LunTanFaTieActivity.this.isBQViewShow = false;
								hideBQView();
							}

							// Keyboard open with neither state set, e.g. after tapping a text
							// field: the state is corrected to keyboard shown.
							if (!isKeyBoardShow && !isBQViewShow) {
								emojicons.setVisibility(View.VISIBLE);
								isKeyBoardShow = true;
							}

						} else {
							// Keyboard closed but still expected, which happens while it is
							// animating away; nothing is changed until a later pass.
							if (isKeyBoardShow) {
								// 界面可能调整输出法
							} else {
								emojicons.setVisibility(View.VISIBLE);
								if (isBQViewShow) {
									showBQView();
								} else {
									hideBQView();
								}
							}

							// With neither keyboard nor panel expected, the whole emoji container
							// is removed from the layout.
							if (!isKeyBoardShow && !isBQViewShow) {
								emojicons.setVisibility(View.GONE);
							}
						}
					}
				});
		// The container starts hidden; the layout listener decides when it appears.
		emojicons.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		// Resets the image holder's data on every resume, before the base class runs.
		mh.setData("");
		super.onResume();
		// This page start is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are handled; a cancelled reply, including one for the image
		// holder, is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200:
					if (data != null) {
						fid = data.getStringExtra("fid");
						fid_name = data.getStringExtra("fid_name");
						// Request 200 is only started from tv_type, which exists only in the
						// general form.
						tv_type.setText(fid_name);
					}
					break;
				case 100:
					if (data != null) {
						String[] valueList = data
								.getStringArrayExtra("valueList");
						if (valueList != null) {

							// Each level resets the levels below it, e.g. ["P", "C"] gives
							// province P, city C, district "" and the text "P C " with a trailing
							// space.
							for (int i = 0; i < valueList.length; i++) {
								if (i == 0) {
									province = valueList[i];
									city = "";
									district = "";
								} else if (i == 1) {
									city = valueList[i];
									district = "";
								} else if (i == 2) {
									district = valueList[i];
								}
							}
							tv_area.setText(new StringBuilder(String.valueOf(province)).append(" ").append(city).append(" ").append(district).toString());
						}
					}
					break;
				case 300:
					if (data != null) {
						String[] cateValue = data
								.getStringArrayExtra("valueList");
						data.getStringArrayExtra("idList");
						System.out.println(cateValue.toString());
						if (cateValue != null) {
							// Two values are joined with a tab, e.g. ["A", "B"] shows "A\tB"; any
							// other length shows only the first value.
							if (cateValue.length == 2) {
								tv_sell_type.setText(new StringBuilder(String.valueOf(cateValue[0])).append("\t").append(cateValue[1]).toString());
							} else {
								tv_sell_type.setText(cateValue[0]);
							}
						}
					}
					break;
				default:
					// Any other request code belongs to the image holder's photo pick or crop
					// flow.
					mh.on2ActivityResult(requestCode, resultCode, data);
					break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_type:
				Intent intent = new Intent(this, LuntanSelectPlateActivity.class);
				startActivityForResult(intent, 200);
				break;
			case R.id.tv_area:
				intent = new Intent(this, AreaSelectorOfBBSActivity.class);
				startActivityForResult(intent, 100);
				break;
			case R.id.tv_sell_time://出售时间
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(LunTanFaTieActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker dp, int year,
												  int month, int dayOfMonth) {
								// DatePicker months start at 0, so month 2 with day 5 is shown as
								// year-3-5.
								tv_sell_time.setText(new StringBuilder().append(year).append("-").append((month + 1)) // 得到的月份+1,因为从0开始的
										.append("-").append(dayOfMonth).toString());
							}
						}
						, c.get(Calendar.YEAR)
						, c.get(Calendar.MONTH)
						, c.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.tv_sell_type:
				// Request 300 is answered in onActivityResult, which reads the "valueList" array.
				intent = new Intent(this, ListActivity.class);
				intent.putExtra("flag", "cate");
				startActivityForResult(intent, 300);
				break;
			case R.id.ib_biaoqing:
				// Switches from keyboard to emoji panel, from panel back to keyboard, or shows the
				// panel directly when neither is up; the flags change before the keyboard call so
				// the layout listener sees the new state.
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
			case R.id.ib_tupian:
				// Both states are cleared and the keyboard closed before the photo dialog opens,
				// so the layout listener hides the emoji container.
				this.isKeyBoardShow = false;
				this.isBQViewShow = false;
				closeWindowKeyBoard();
				mh.onShowPhotoDialog();
				break;
			case R.id.ib_jianpan:
				// Closes the keyboard if it is up; otherwise, from the panel or from neither,
				// opens it.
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

	/**
	 * None of the handlers here set both flags to true at the same time.
	 */
	private boolean isKeyBoardShow = false;
	private boolean isBQViewShow = false;

	private void hideBQView() {
		emojicons_fragment.setVisibility(View.GONE);
	}

	private void showBQView() {
		emojicons_fragment.setVisibility(View.VISIBLE);
	}

	private boolean isADJUST_PAN = false;
	private boolean isADJUST_RESIZE = false;

	/**
	 * SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the screen first opens.
	 */
	private void setADJUST_RESIZE() {
		isADJUST_RESIZE = true;
		isADJUST_PAN = false;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Takes a View so it can serve as a click handler; all the work is in on2Submit.
	 */
	public void onSubmit(View v) {
		on2Submit();
	}

	@Override
	public void onBack(View view) {
		// Releases the image holder and closes the keyboard; "猪友说" reopens LuntanPigFriendActivity
		// before finishing.
		mh.on2Destroy();
		closeWindowKeyBoard();
		if ("猪友说".equals(fid_name)) {
			Intent intent = new Intent();
			intent.setClass(LunTanFaTieActivity.this, LuntanPigFriendActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * 关闭键盘
	 */
	private void closeWindowKeyBoard() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the window token of the currently focused view to hide the keyboard.
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 打开键盘
	 * */
	private void openWindowKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //显示软键盘
		// toggleSoftInput flips the keyboard instead of forcing it open, so the callers rely on
		// the flags showing that it is closed.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}


	/**
	 * Fetches the child categories of the upid given as the first argument off the main thread; on
	 * code 1 with a non-empty list, it opens ListSelectorActivity with request 300.
	 */
	public class CateTask extends
			AsyncTask<String, Integer, JSONObject> {
		private static final String URI = "http://forum.example/source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject content = null;
			try {
				StringBuffer uri = new StringBuffer();

				// The argument is appended to the query as given.
				uri.append("op=get_gq_cate&upid=" + url[0]);

				content = JsonUtil.getContent(URI, uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return content;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// Any code other than 1 shows the server's message instead of opening the
					// selector.
					if (result.getInt("code") != 1) {
						Toast.makeText(LunTanFaTieActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(LunTanFaTieActivity.this, ListSelectorActivity.class);
						JSONArray data = result.getJSONArray("data");
						if (data.length() != 0) {
							String[] items = new String[data.length()];
							String[] ids = new String[data.length()];

							for (int i = 0; i < data.length(); i++) {
								JSONObject obj = data.getJSONObject(i);
								String key = obj.getString("cat_title");
								// Only each entry's cat_title is copied into items.
								items[i] = key;
							}

							intent.putExtra("data", items);
							intent.putExtra("ids", ids);
							startActivityForResult(intent, 300);
						} else {
							Toast.makeText(LunTanFaTieActivity.this, "未加载到相关信息", Toast.LENGTH_LONG).show();
						}
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}


	}


	/**
	 * 社区
	 * */
	private void on2Submit() {
		// The flag is set before the request so the handler routes the reply as a submit.
		flag = "submit";
		String attachnew = "";
		id_map.clear();
		// Everything below, including validation, runs only when the holder returns a non-null
		// map; e.g. ids 12, 15 and 20 are joined as "12,15,20", and no ids give "".
		if (mh.getIdMap() != null) {
			id_map.addAll(mh.getIdMap().values());
			for (int i = 0; i < id_map.size(); i++) {
				if (i == id_map.size() - 1) {
					attachnew += id_map.get(i);
				} else {
					attachnew += id_map.get(i) + ",";
				}
			}
			try {
				if (isDiary) {
					RequestParams params = null;

					String area_str = tv_area.getText().toString().trim();
					String sell_time_str = tv_sell_time.getText().toString().trim();
					String sell_type_str = tv_sell_type.getText().toString().trim();
					String num_str = et_num.getText().toString().trim();
					String weight_str = et_weight.getText().toString().trim();
					String price_str = et_price.getText().toString().trim();
					String feed_meat_str = et_feed_meat.getText().toString().trim();
					String cost_str = et_cost.getText().toString().trim();
					String victory_str = et_victory.getText().toString().trim();
					String content_str = et_content.getText().toString().trim();
					// Area, feeding mode, sell time, sell type, number, weight and price are
					// required; the optional fields below are sent only when non-empty.
					if (!area_str.equals("") && !feeding_mode.equals("") && !sell_time_str.equals("") && !sell_type_str.equals("") && !sell_time_str.equals("") && !num_str.equals("") && !weight_str.equals("") && !price_str.equals("")) {
						params = new RequestParams();
						params.put("mod", "post");
						params.put("action", "newthread");
						params.put("topicsubmit", "1");
						params.put("time", sell_time_str);
						params.put("way", feeding_mode);
						params.put("area", area_str);
						params.put("breed", sell_type_str);
						// Units are appended to the raw input, e.g. number "10" is sent as "10头"
						// and price "8" as "8元/斤".
						params.put("nums", num_str + "头");
						params.put("weight", weight_str + "斤");
						params.put("jiaoyi_price", price_str + "元/斤");
						params.put("attachnew", attachnew);
						if(!"".equals(feed_meat_str)){
							params.put("meat", feed_meat_str);
						}
						if(!"".equals(cost_str)){
							params.put("costing", cost_str + "元/斤");
						}
						if(!"".equals(victory_str)){
							params.put("profit", victory_str + "元/头");
						}
						if(!"".equals(content_str)){
							params.put("experience", content_str);
						}
					} else {
						Toast.makeText(this, "带*号栏不能为空", Toast.LENGTH_SHORT).show();
						return;
					}

					Log.d("onSubmit", Constants.LUNTAN_FATIE_DETAIL + "fid=" + fid + "&" +
							params.toString());

					dialog.show();

					// The diary post carries fid in the URL query with a trailing "&" instead of
					// as a form parameter.
					asyncHttpClient.post(this, Constants.LUNTAN_FATIE_DETAIL + "fid=" + fid +
							"&", params, new MAsyncHttpResponseHandler(Constants.LUNTAN_FATIE_DETAIL));
					// Returns so the general-form request below is not also sent.
					return;

				}


			RequestParams params = new RequestParams();
			// Every form except "猪友说" needs a non-blank title; "猪友说" sets fid to "872" instead.
			if (!"猪友说".equals(fid_name)) {
				if (et_title.getText().toString().trim().equals("")) {
					Toast.makeText(this, "发帖标题不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else params.put("subject", et_title.getText().toString());
			} else {
				fid = "872";
			}
			// The trimmed content must be non-empty and at least 10 characters, e.g. 9 characters
			// is rejected, but the untrimmed text is what gets sent.
			if (et_content.getText().toString().trim().equals("")) {
				Toast.makeText(this, "发帖正文不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else if (et_content.getText().toString().trim().length() < 10) {
				Toast.makeText(this, "发帖正文不能少于10字", Toast.LENGTH_SHORT).show();
				return;
			}
			params.put("mod", "post");
			params.put("action", "newthread");
			params.put("fid", fid);
			params.put("topicsubmit", "1");
			params.put("message", et_content.getText().toString());
			params.put("device", "Android");
			params.put("attachnew", attachnew);

			Log.d("onSubmit", Constants.LUNTAN_FATIE_DETAIL + params.toString());
			dialog.show();


				asyncHttpClient.post(this, Constants.LUNTAN_FATIE_DETAIL, params, new MAsyncHttpResponseHandler(Constants.LUNTAN_FATIE_DETAIL));
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog and releases the image holder before the activity is torn down.
		dialog.dismiss();
		mh.on2Destroy();
		super.onDestroy();
	}


	/**
	 * One handler class serves both image uploads and posts; it disables send while a request runs
	 * and re-enables it on finish or failure.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			send.setEnabled(true);
			if (content != null) {
				try {
					// HTML-escaped quotes are turned back into real quotes before parsing, so a
					// body with &quot; still parses as JSON.
					content = content.replaceAll("&quot;", "\"");
					JSONObject result = new JSONObject(content);
					Log.d("jdoe", content);
					// Any code other than 1 shows the server message and stops, leaving the draft
					// and the screen as they are.
					if (result.getInt("code") != 1) {
						Toast.makeText(LunTanFaTieActivity.this, result.optString("message"), Toast.LENGTH_LONG).show();
						return;
					}

					if (flag.equals("image")) {
						JSONObject obj = new JSONObject(content);
						Toast.makeText(LunTanFaTieActivity.this, obj.optString("message"), Toast.LENGTH_LONG).show();
						// Upload replies carry the new attachment id in "id", which is appended to
						// id_map.
						String img_id = obj.getString("id");
						id_map.add(img_id);
					} else if (flag.equals("submit")) {
						System.out.println("submit:" + flag);
						Toast.makeText(LunTanFaTieActivity.this, result.optString("message"), Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// After a post, the current form's draft keys are cleared; the diary and
						// general forms open LunTanDetailActivity with the new tid from "data",
						// while "猪友说" sets result 100 and reopens its list.
						if (isDiary) {
							edit_caogao.putString("content_diary", "");
							intent.putExtra("tid", result.optString("data"));
							intent.setClass(LunTanFaTieActivity.this, LunTanDetailActivity.class);
							startActivity(intent);
						} else if ("猪友说".equals(fid_name)) {
							edit_caogao.putString("content_quan", "");
							intent.setClass(LunTanFaTieActivity.this, LuntanPigFriendActivity.class);
							setResult(100);
							startActivity(intent);
						} else {
							intent.putExtra("tid", result.optString("data"));
							intent.setClass(LunTanFaTieActivity.this, LunTanDetailActivity.class);
							startActivity(intent);
							edit_caogao.putString("content", "");
							edit_caogao.putString("title", "");
						}
						// One commit stores the cleared keys of whichever branch ran, before
						// finishing.
						edit_caogao.commit();
						finish();
					}
				} catch (Exception e) {
					LogUtil.e(e);
					Toast.makeText(LunTanFaTieActivity.this, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
				}
			}

			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// show is wrapped so an exception from the dialog does not stop the request from
			// starting.
			send.setEnabled(false);
			try {
				dialog.show();
			} catch (Exception e) {
			}

			Log.d("onStart", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			// Hides the dialog, re-enables send and reports a network error.
			dialog.hide();
			send.setEnabled(true);
			Toast.makeText(LunTanFaTieActivity.this, "网络请求失败,请检查网络", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish() {
			send.setEnabled(true);
			try {
				dialog.hide();
			} catch (Exception e) {
			}
			super.onFinish();
		}
	}

	@Override
	public void onImgZoomStart() {

	}


	/*
	上传图片 onImgZoomSuccess
	 */
	@Override
	public void onImgZoomSuccess(String newPath) {
		try {
			File file = new File(newPath);
			// Only an existing, non-empty file is sent, under "goods_upload_file"; flag is set to
			// "image" first so the reply is read as an upload.
			if (file.exists() && file.length() > 0) {

				flag = "image";
				RequestParams params = new RequestParams();
				params.put("goods_upload_file", file);
				Log.d("asmith", Constants.LUNTAN_IMAGE_UPDATE + params.toString());
				asyncHttpClient.post(this, Constants.LUNTAN_IMAGE_UPDATE, params, new MAsyncHttpResponseHandler(Constants.LUNTAN_IMAGE_UPDATE));
			} else {
				Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onImgZoomFail() {

	}


	@Override
	public void onEmojiconClicked(String emojicon) {
		// The diary form has only the content field; ":del" acts as backspace, and any other code
		// is inserted as a span at the running index.
		if (isDiary) {
			if (et_content.isFocused()) {
				if (emojicon.equals(":del")) {
					EmojiconsFragment.backspace(et_content);
				} else {
					setGifText.setSpannableText(et_content, emojicon, index += FaceDate.getFaceList().indexOf(emojicon));
				}
			}
		} else if (emojicon.equals(":del")) {
			// ":del" deletes in whichever of title or content has focus; if neither has focus,
			// nothing happens.
			if (et_title.isFocused()) {
				EmojiconsFragment.backspace(et_title);
			} else if (et_content.isFocused()) {
				EmojiconsFragment.backspace(et_content);
			}
		} else {
			if (et_title.isFocused()) {
				setGifText.setSpannableText(et_title, emojicon, index += FaceDate.getFaceList().indexOf(emojicon));
			} else if (et_content.isFocused()) {
				setGifText.setSpannableText(et_content, emojicon, index += FaceDate.getFaceList().indexOf(emojicon));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the keyboard is closed; "猪友说" reopens its list and finishes, and the base class
		// still handles the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWindowKeyBoard();
			if ("猪友说".equals(fid_name)) {
				Intent intent = new Intent();
				intent.setClass(LunTanFaTieActivity.this, LuntanPigFriendActivity.class);
				startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Backspace goes to whichever field has focus, and the diary form checks only the content
		// field.
		if (isDiary) {
			if (et_content.isFocused()) {
				EmojiconsFragment.backspace(et_content);
			}
		} else if (et_title.isFocused()) {
			EmojiconsFragment.backspace(et_title);
		} else if (et_content.isFocused()) {
			EmojiconsFragment.backspace(et_content);
		}
	}
}
