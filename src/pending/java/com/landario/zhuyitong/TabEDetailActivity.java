/*
 * Displays one portal article, chosen by the "aid" Intent extra, and handles its comments, favour
 * and unfavour votes, sharing and an emoji-capable comment bar. detailUtil sends the detail
 * request, and MAsyncHttpResponseHandler decodes the reply, caches it and passes it to
 * processData. processData fills the list header (title, source line, WebView body, ad, related
 * articles, vote counts), then starts CommentTask to load the first comment page into the rows
 * below. The shared field type tells processData how to read a reply: "detail" from onCreate,
 * "comment" from onSend. Vote replies go through FavourAsyncHttpResponseHandler, which stores
 * voted aids in the sp_favours preferences that processData reads back to colour the buttons.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlefen.view.EmojiconGridFragment;
import cn.ixlefen.view.EmojiconsFragment;
import cn.ixlefen.view.FaceDate;
import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailCollect;
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailMore;
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.holder.TabEDetailListHolder;
import com.landario.zhuyitong.holder.TabEDetailMoreItemHolder;
import com.landario.zhuyitong.holder.TabEDetailShareHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.newwidget.BadgeView;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.ResizeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情页面
 */
@SuppressWarnings("deprecation")
public class TabEDetailActivity extends BaseActivity implements
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnClickListener {
	/**
	 * Article id from the Intent extra "aid". It is the request parameter, the ACache key and the
	 * entry stored in the local favour and unfavour sets.
	 */
	private String aid;
	private TextView tvTitle, tvFrom;
	private View head, secondView;
	private FrameLayout listLayout, shareLayout, moreLayout;
	private WebView webView;
	private ListView listView;
	boolean flag = false;
	private AsyncHttpClient asyncHttpClient;
	private BadgeView badge;
	private ACache mCache;
	private TabEDetailShareHolder mShareHolder;
	private ItemTabEDetailCollect data_item;
	private TabEDetailMoreItemHolder mMoreHolder;
	private TabEDetailListHolder mListHolder;
	private ItemTabEDetailMore more_item;
	private ImageButton btn_comment, ib_biaoqing, ib_jianpan, ib_tupian;
	private EditText et_input, etInput;
	private Button bt_favour, bt_unfavour;
	private RelativeLayout AdPuss, rl_line;
	private ImageView AdImage;
	private TextView AdTitle, tv_wp;
	/**
	 * Preferences file "login". An empty "uname" means no user is logged in, which decides the
	 * holders' login flag and whether dengLuTiShi prompts.
	 */
	private SharedPreferences spf;
	private String name = "";
	private ResizeLayout rl_parent;
	private Display display;
	private int width;
	private RelativeLayout.LayoutParams lp;
	/**
	 * The two flags encode the comment bar's input mode: keyboard shown, emoji panel shown, or
	 * neither when both are false. onClick changes them, and the global layout listener in init
	 * reads them once the keyboard has actually opened or closed.
	 */
	private boolean isKeyBoardShow = false;
	private boolean isBQViewShow = false;
	/**
	 * Chooses the branch in processData. It must be set before a request is sent, because the
	 * reply handler reads it when the reply arrives.
	 */
	private String type = "";
	/**
	 * Article HTML after the img rewrite in processData. The image-tap listener scans this string,
	 * not the live WebView, for image URLs.
	 */
	private String content = "", text;
	private Bitmap bm;
	private List<String> urls = new ArrayList<>();
	private Context context;
	private ArrayList<JSONObject> list;
	private String comment = "";
	/**
	 * Comment count from the detail reply. It sets the badge text and decides whether CommentTask
	 * runs.
	 */
	private int commentnum = 0;
	private SetGifText setGifText;
	/**
	 * Passed to setSpannableText and never reset. Each emoji click adds that emoji's position in
	 * FaceDate's list, so from 100, clicking positions 3 and then 2 passes 103 and then 105.
	 */
	private int index = 100;
	private View emojicons_fragment, emojicons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_e_detail);
		// name is read before init because init uses it to set the login flag on both header
		// holders.
		spf = getSharedPreferences("login", 0);
		sp_favours = getSharedPreferences("sp_favours", 0);
		edit = sp_favours.edit();
		name = spf.getString("uname", "");
		init();
		// type is set to "detail" before detailUtil, so the reply is handled as article detail.
		type = "detail";
		detailUtil();
		// Captures commentnum at this point, before any reply has arrived, so the listener logs
		// the initial value.
		final String jCommentNum = commentnum + "";
		et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// When input_second loses focus, the expanded bar is collapsed, the comment button
				// and the one-line et_input field are shown again, and the keyboard is hidden.
				if (!b) {
					secondView.setVisibility(View.GONE);
					btn_comment.setVisibility(View.VISIBLE);
					System.out.println("commentnum:" + jCommentNum + ",name:" + name);
					etInput.setVisibility(View.VISIBLE);
					et_input.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);// 强制隐藏键盘
				}
			}
		});
	}

	/**
	 * Finds and wires all views. The article parts sit in a list header view, so the comment rows
	 * scroll beneath the article.
	 */
	private void init() {
		listView = (ListView) findViewById(R.id.listview);
		head = UIUtils.inflate(R.layout.layout_tab_e_detail_head);
		// The header is added here, so adapter position 0 is the article and position 1 is the
		// first comment. The badge and comment button scroll to position 1.
		listView.addHeaderView(head);
		aid = getIntent().getStringExtra("aid");
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
		shareLayout = (FrameLayout) head.findViewById(R.id.fl_share);
		mShareHolder = new TabEDetailShareHolder();
		data_item = new ItemTabEDetailCollect();
		data_item.setLogin(!name.equals(""));
		shareLayout.addView(mShareHolder.getRootView());
		moreLayout = (FrameLayout) head.findViewById(R.id.fl_more);
		mMoreHolder = new TabEDetailMoreItemHolder();
		more_item = new ItemTabEDetailMore();
		more_item.setLogin(!name.equals(""));
		moreLayout.addView(mMoreHolder.getRootView());


		mListHolder = new TabEDetailListHolder(listView);
		mListHolder.setAid(aid);

		setGifText = new SetGifText(this);
		secondView = findViewById(R.id.second);
		btn_comment = (ImageButton) findViewById(R.id.btn_comment);
		// The badge is attached to the comment button and starts at "0". processData overwrites it
		// with commentnum, and the comment branch parses its text as an int to add one.
		badge = new BadgeView(this, btn_comment);
		badge.setTextSize(9);
		badge.setText("0");
		badge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A count above 1 means at least one comment row exists beyond the header. For
				// example, a header and 3 comments give 4, so the list jumps to the first comment.
				if (listView.getAdapter().getCount() > 1) {
					listView.setSelection(1);
				}
			}
		});

		et_input = (EditText) findViewById(R.id.input_second);
		rl_parent = (ResizeLayout) findViewById(R.id.rl_parent);
		tv_wp = (TextView) head.findViewById(R.id.tv_wp);
		rl_line = (RelativeLayout) head.findViewById(R.id.rl_line);

		context = this;
		tvTitle = (TextView) head.findViewById(R.id.tv_d_title);
		tvFrom = (TextView) head.findViewById(R.id.tv_d_from);
		AdPuss = (RelativeLayout) head.findViewById(R.id.puss);
		AdImage = (ImageView) AdPuss.findViewById(R.id.image_push);
		display = TabEDetailActivity.this.getWindowManager()
				.getDefaultDisplay();
		// Screen width in pixels. processData later uses half of it as the ad image height.
		width = display.getWidth();
		lp = (RelativeLayout.LayoutParams) AdImage.getLayoutParams();
		AdTitle = (TextView) AdPuss.findViewById(R.id.tv_title);

		webView = (WebView) head.findViewById(R.id.webView);
		webView.setBackgroundColor(0);
		etInput = (EditText) findViewById(R.id.et_input);
		bt_favour = (Button) head.findViewById(R.id.bt_favour);
		bt_unfavour = (Button) head.findViewById(R.id.bt_unfavour);
		mCache = ACache.get(this);
		bt_favour.setOnClickListener(this);
		bt_unfavour.setOnClickListener(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 支持多窗口
		webSettings.setSupportMultipleWindows(true);
		// 启用web缩放
		webSettings.setSupportZoom(true);
		// 优先使用缓存
		webSettings.setCacheMode(webSettings.LOAD_CACHE_ELSE_NETWORK);
		// Lets image taps inside the article open the picture browser.
		webView.setOnTouchListener(touchlistener);

		emojicons_fragment = findViewById(R.id.emojicons_fragment);
		emojicons = findViewById(R.id.emojicons);
		ib_biaoqing = (ImageButton) findViewById(R.id.ib_biaoqing);
		ib_jianpan = (ImageButton) findViewById(R.id.ib_jianpan);
		ib_tupian = (ImageButton) findViewById(R.id.ib_tupian);

		ib_biaoqing.setOnClickListener(this);
		ib_jianpan.setOnClickListener(this);
		ib_tupian.setOnClickListener(this);

		rl_parent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// dh is the part of the root view not covered by rl_parent. A gap above
						// 100 px is taken as an open soft keyboard: a 1920 px root and 1100 px
						// rl_parent give 820, so the keyboard counts as open.
						int dh = rl_parent.getRootView().getHeight()
								- rl_parent.getHeight();

						InputMethodManager systemService = (InputMethodManager) TabEDetailActivity.this
								.getSystemService(INPUT_METHOD_SERVICE);
						if (dh > 100) {// 软件盘出现
							// While keyboard mode is set, the emoji panel follows isBQViewShow.
							if (isKeyBoardShow) {
								emojicons.setVisibility(View.VISIBLE);

								if (isBQViewShow) {// 隐藏表情布局，显示软键盘布局状态
									showBQView();
								} else {
									hideBQView();// 初始化布局状态
								}
							}
							// If the keyboard has appeared while the flags still say emoji mode,
							// emoji mode is cleared and the panel hidden, so the keyboard and
							// panel never show together.
							if (!isKeyBoardShow) {// 隐藏表情布局,显示软键盘布局状态
								if (isBQViewShow) {
									emojicons.setVisibility(View.VISIBLE);
									isBQViewShow = false;
									hideBQView();
								}
							}
							// The keyboard opened with neither flag set, for example from tapping
							// the text field, so keyboard mode is recorded.
							if (!isKeyBoardShow && !isBQViewShow) {// 隐藏表情布局，显示软键盘布局状态
								emojicons.setVisibility(View.VISIBLE);
								isKeyBoardShow = true;
							}
						} else {// 软件盘消失,显示表情或者仍然隐藏表情
							// The keyboard is gone. Outside keyboard mode, the panel is shown or
							// hidden from isBQViewShow. This is how ib_biaoqing's close-keyboard
							// step ends with the panel visible.
							if (!isKeyBoardShow) {
								emojicons.setVisibility(View.VISIBLE);
								if (isBQViewShow) { // 初始化，点击隐藏软键盘
									showBQView();
								} else {
									hideBQView();
								}
							}
						}
					}
				});

		// The container starts hidden. The layout listener makes it visible on its first pass.
		emojicons.setVisibility(View.GONE);
	}

	/**
	 * Turns a short tap on an article image into a picture-browser launch. Returning false leaves
	 * the event to the WebView, so scrolling and zoom still work.
	 */
	private View.OnTouchListener touchlistener = new View.OnTouchListener() {
		private float x = 0;
		private float y = 0;

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(final View v, final MotionEvent event) {
			final WebView view = (WebView) v;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 获得x，y坐标
					x = (int) event.getRawX();
					y = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					float x1 = event.getRawX();
					float y1 = event.getRawY();
					// A press counts as a tap when it moves under 5 px on both axes. Down at
					// (100,200) and up at (103,198) give differences of 3 and 2, so this is a tap.
					if (Math.abs(x - x1) < 5 && Math.abs(y - y1) < 5) {
						WebView.HitTestResult result = view.getHitTestResult();
						// 如果是图片类型或者是带有图片链接的类型
						if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
								|| result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
								|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
							// 获取图片的路径
							Log.e("img", "保存这个图片！" + result.getExtra().toString());
							String src_tag = "src=\"";
							String src_img = "\" data";
							String url = "";
							int x_tag = 0;
							int x_img = 0;
							urls.clear();
							String temp_content = content;
							// Collects every image URL in the article for the picture browser.
							// Each pass takes the text between the first src=" and the next "
							// data after it, then removes that src="…" so the next pass finds the next
							// image. The +5 is the length of src=". For <img src="a.jpg"
							// data-w="1">, the URL is a.jpg. The loop stops once either marker is
							// missing, and URLs containing .gif are not added.
							while (temp_content.contains(src_tag)
									&& temp_content.contains(src_img)) {
								x_tag = temp_content.indexOf(src_tag) + 5;
								x_img = temp_content.indexOf(src_img, x_tag);
								if (x_img < 0)
									break;
								url = temp_content.substring(x_tag, x_img);
								if (!url.contains(".gif"))
									urls.add(url);
								temp_content = temp_content.replace(src_tag
										+ url + "\"", "");
							}
							// url holds the last src the loop extracted. The browser opens when
							// that one is non-empty and not a gif, and receives the tapped image
							// plus the collected list.
							if (!url.contains(".gif") && !url.equals("")) {
								Intent intent = new Intent();
								intent.putExtra("image", result.getExtra()
										.toString());
								intent.putExtra("urls", urls
										.toArray(new String[urls.size()]));
								intent.setClass(TabEDetailActivity.this,
										PicBrowserActivity.class);
								startActivity(intent);
							}
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:

					break;
			}

			return false;
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Sends mod=view&aid=<aid> to the detail endpoint. The reply reaches processData through
	 * MAsyncHttpResponseHandler while type is "detail".
	 */
	private void detailUtil() {
		RequestParams params = new RequestParams();
		params.put("mod", "view");
		params.put("aid", aid);
		System.out.println("sdljldsj:" + Constants.CONSULT_DETAIL
				+ params.toString());

		asyncHttpClient.get(TabEDetailActivity.this, Constants.CONSULT_DETAIL,
				params, new MAsyncHttpResponseHandler(Constants.CONSULT_DETAIL));

	}

	private Handler handler = new Handler();
	/**
	 * Aids this device has voted for, stored under "favour" and "unfavour" in sp_favours.
	 * processData loads them, and FavourAsyncHttpResponseHandler adds to them and commits them
	 * through edit.
	 */
	private Set<String> stringSet, stringSet_un;
	private SharedPreferences sp_favours;
	private String favorite = "0", favid;
	private SharedPreferences.Editor edit;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabEDetailActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// The user name is read again on every resume, so returning from LoginActivity updates the
		// login check used by dengLuTiShi.
		spf = getSharedPreferences("login", 0);
		name = spf.getString("uname", "");

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabEDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Send: both mode flags are cleared and the panel, keyboard and expanded bar are
			// closed before the text is read.
			case R.id.send:
				isBQViewShow = false;
				isKeyBoardShow = false;
				hideBQView();
				closeWindowKeyBoard();
				secondView.setVisibility(View.GONE);
				btn_comment.setVisibility(View.VISIBLE);
				etInput.setVisibility(View.VISIBLE);
				comment = et_input.getText() + "";
				// comment cannot be null here because of the + "" concatenation, so only the empty
				// case reaches the toast. onSend reads input_second itself, so it must run before
				// the field is cleared below.
				if (comment != null && !"".equals(comment)) {
					onSend();
					tv_wp.setVisibility(View.VISIBLE);
					rl_line.setVisibility(View.VISIBLE);
					et_input.setText("");
					et_input.getText().clear();
				} else
					Toast.makeText(this, "评论不能为空", 2000).show();

				break;
			// Tapping the one-line field shows the login prompt when no user name is stored, then
			// expands the full bar in keyboard mode and focuses input_second.
			case R.id.et_input:
				dengLuTiShi();
				isBQViewShow = false;
				isKeyBoardShow = true;
				secondView.setVisibility(View.VISIBLE);
				etInput.setVisibility(View.GONE);
				btn_comment.setVisibility(View.GONE);
				openWindowKeyBoard();
				final EditText et_input = (EditText) findViewById(R.id.input_second);
				et_input.requestFocus();
				break;
			case R.id.rl_parent:
				if (secondView.getVisibility() == View.VISIBLE) {
					secondView.setVisibility(View.GONE);
					btn_comment.setVisibility(View.VISIBLE);
					etInput.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.btn_comment:
				if (listView.getAdapter().getCount() > 1) {
					listView.setSelection(1);
				}
				break;
			case R.id.second:
				secondView.setVisibility(View.GONE);
				break;
			case R.id.ib_biaoqing:
				// These branches cover three of the four flag combinations. When both flags are
				// true, nothing happens. Closing the keyboard in the first branch lets the layout
				// listener show the panel once the keyboard has gone.
				if (isKeyBoardShow && !isBQViewShow) { // 1点击表情按钮，隐藏键盘并显示表情布局
					isBQViewShow = true;
					isKeyBoardShow = false;
					closeWindowKeyBoard();
				} else if (isBQViewShow && !isKeyBoardShow) { // 2点击表情图片切换软键盘,隐藏表情布局
					isBQViewShow = false;
					isKeyBoardShow = true;
					openWindowKeyBoard();
				} else if (!isBQViewShow && !isKeyBoardShow) { // 3点击表情，既无键盘也没表情,显示表情布局，隐藏键盘
					isKeyBoardShow = false;
					isBQViewShow = true;
					showBQView();
				}
				break;
			case R.id.ib_jianpan:
				// Same three-state scheme as the emoji button. From emoji mode or from neither
				// mode it opens the keyboard, and from keyboard mode it closes it.
				if (isKeyBoardShow && !isBQViewShow) { // 1点击键盘按钮，隐藏键盘并隐藏表情布局
					isKeyBoardShow = false;
					isBQViewShow = false;
					closeWindowKeyBoard();
				} else if (isBQViewShow && !isKeyBoardShow) { // 2点击键盘图片，切换到软键盘，并隐藏表情布局
					isKeyBoardShow = true;
					isBQViewShow = false;
					openWindowKeyBoard();
				} else if (!isBQViewShow && !isKeyBoardShow) { // 3点击键盘，既没有键盘也没有表情，显示键盘操作，隐藏表情布局
					isKeyBoardShow = true;
					isBQViewShow = false;
					openWindowKeyBoard();
				}
				break;

			//点击取消的时候，走的是这个流程
			case R.id.cancel:
				// Cancel resets the bar fully: both flags cleared, bar collapsed, panel hidden,
				// keyboard closed.
				isBQViewShow = false;
				isKeyBoardShow = false;
				secondView.setVisibility(View.GONE);
				btn_comment.setVisibility(View.VISIBLE);
				etInput.setVisibility(View.VISIBLE);
				hideBQView();
				closeWindowKeyBoard();
				break;

			case R.id.bt_favour:
				// Vote request mod=ajax&act=favour&aid=<aid>&favour=1. The button is passed to the
				// handler so the reply updates this button.
				RequestParams params = new RequestParams();

				params.put("mod", "ajax");
				params.put("act", "favour");
				params.put("aid", aid);
				params.put("favour", "1");
				System.out.println("sdljldsj:" + Constants.CONSULT_DETAIL
						+ params.toString());

				asyncHttpClient.get(TabEDetailActivity.this,
						Constants.CONSULT_DETAIL, params,
						new FavourAsyncHttpResponseHandler(
								Constants.CONSULT_DETAIL, bt_favour));
				break;
			case R.id.bt_unfavour:
				// Same request as favour, but with unfavour=1. The handler gets bt_unfavour, so
				// the reply updates that button and set.
				RequestParams params_un = new RequestParams();

				params_un.put("mod", "ajax");
				params_un.put("act", "favour");
				params_un.put("aid", aid);
				params_un.put("unfavour", "1");
				System.out.println("sdljldsj:" + Constants.CONSULT_DETAIL
						+ params_un.toString());

				asyncHttpClient.get(TabEDetailActivity.this,
						Constants.CONSULT_DETAIL, params_un,
						new FavourAsyncHttpResponseHandler(
								Constants.CONSULT_DETAIL, bt_unfavour));
				break;

			default:
				break;
		}

	}

	@Override
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(et_input);
	}

	/**
	 * The ":del" item works as a backspace. Any other emoji code is inserted into input_second as
	 * a span with the growing index.
	 */
	@Override
	public void onEmojiconClicked(String emojicon) {
		if (emojicon.equals(":del"))
			EmojiconsFragment.backspace(et_input);
		else {
			setGifText.setSpannableText(et_input, emojicon,
					index += FaceDate.getFaceList().indexOf(emojicon));

		}
	}

	/**
	 * Only the inner emoji fragment is toggled. The surrounding emojicons container is shown by
	 * the layout listener.
	 */
	private void hideBQView() {

		emojicons_fragment.setVisibility(View.GONE);

	}

	private void showBQView() {

		emojicons_fragment.setVisibility(View.VISIBLE);

	}

	// 关闭键盘
	private void closeWindowKeyBoard() {
		// Hides the keyboard using the window token of the view that currently has focus.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 打开键盘
	private void openWindowKeyBoard() {
		// toggleSoftInput flips the keyboard state rather than forcing it open, so the mode flags
		// are what keep calls to this method matched with the real keyboard state.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(
				0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	// 未登录
	private void dengLuTiShi() {
		// The dialog is built only when no user name is stored. "去登录" opens LoginActivity with tag
		// "zixun" and this aid, then finishes this screen.
		if ("".equals(name)) {
			final AlertDialog ad = new AlertDialog(TabEDetailActivity.this);
			ad.setTitle("提示信息");
			ad.setMessage("您还没有登录,将不能使用评论功能...");
			ad.setPositiveButton("去登录", new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TabEDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("tag", "zixun");
					intent.putExtra("aid", aid);
					TabEDetailActivity.this.startActivity(intent);
					TabEDetailActivity.this.finish();
					ad.dismiss();
				}
			});
			ad.setNegativeButton("取消", new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});
		}

	}

	/**
	 * The share link is the article's mobile URL built from aid. The title serves as both the
	 * share title and the share text.
	 */
	public void onShare(View v) {
		String url = "http://m.portal.example/portal.php?mod=view&aid=" + aid;
		String title = tvTitle.getText().toString().trim();
		MyZYT.showShare(this, url, title, title);

	}

	public void onSend() {
		// type is switched before the request, so its reply goes to the comment branch of
		// processData.
		type = "comment";
		EditText et_input = (EditText) secondView
				.findViewById(R.id.input_second);
		String comment = et_input.getText().toString().trim();
		if (comment.length() > 0) {
			try {
				RequestParams params = new RequestParams();
				params.put("act", "postcomment");
				params.put("aid", aid);
				params.put("message", comment);
				Log.d("TabEDetailActivity", Constants.CONSULT_COMMENT + "mod=ajax&"
						+ "act" + "=" + "postcomment" + "&" + "aid" + "=" + aid
						+ "&" + "message" + "=" + comment);
				asyncHttpClient.get(TabEDetailActivity.this,
						Constants.CONSULT_COMMENT, params,
						new MAsyncHttpResponseHandler(Constants.CONSULT_COMMENT));
				// A new instance of this screen is started for the same aid and this one finishes,
				// so the article, badge and comment list reload. Exceptions thrown in this block
				// are swallowed.
				Intent intent = new Intent(this, TabEDetailActivity.class);
				intent.putExtra("aid", aid);
				startActivityForResult(intent, 0);
				this.finish();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Request code 0 matches the startActivityForResult call in onSend.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			aid = data.getStringExtra("aid");
		}

	}

	/**
	 * Renders a decoded reply. The "detail" branch fills the whole header and may start
	 * CommentTask, and the "comment" branch reports the result of posting a comment.
	 */
	private void processData(JSONObject jsonObject) throws JSONException {
		if (type.equals("detail")) {

			final JSONObject data = jsonObject.getJSONObject("data");
			// The vote counts are stored as button text. FavourAsyncHttpResponseHandler later
			// parses that text as an int to add one.
			bt_favour.setText(data.getString("favournum"));
			bt_unfavour.setText(data.getString("unfavournum"));
			stringSet = SharedPreferencesHandler.getStringSet(sp_favours,
					"favour", new HashSet<String>());
			stringSet_un = SharedPreferencesHandler.getStringSet(sp_favours,
					"unfavour", new HashSet<String>());

			favorite = data.optString("favorite");
			commentnum = data.optInt("commentnum");
			// An aid already in the local favour set gets red text and the pressed icon. This
			// marks a vote made earlier on this device.
			if (stringSet != null && stringSet.contains(aid)) {
				bt_favour.setTextColor(Color.rgb(254, 50, 50));
				Drawable drawable = getResources().getDrawable(
						R.drawable.favour_p);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				bt_favour.setCompoundDrawables(drawable, null, null, null);
			}

			if (stringSet_un != null && stringSet_un.contains(aid)) {
				bt_unfavour.setTextColor(Color.rgb(254, 50, 50));
				Drawable drawable = getResources().getDrawable(
						R.drawable.unfavour_p);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				bt_unfavour.setCompoundDrawables(drawable, null, null, null);
			}


			tvTitle.setText(data.getString("title").replaceAll("&quot;", "\""));
			String from = data.optString("from");
			// With from "X", dateline D and 3 comments, the line reads "来源：X \tD \t评论： 3". An
			// empty from drops the source prefix.
			String str = "来源：" + from + " \t" + data.getString("dateline")
					+ " \t" + "评论： " + commentnum;
			if (from.equals("")) {
				str = data.getString("dateline") + " \t" + "评论： " + commentnum;
			}
			tvFrom.setText(str);

			// The img tags are rewritten, and the result is kept in content for the tap listener.
			// The page loads with a null base URL.
			content = data
					.getString("content")
					.replaceAll("<img", "<click><img")
					.replaceAll("img>",
							"img><\\click>");
			Log.d("wv_content", content);
			webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
					null);

			// 广告
			final JSONObject jsAd = data.optJSONObject("ads");
			// optJSONObject gives null when "ads" is absent, so the ad block is hidden.
			if (jsAd == null) {
				AdPuss.setVisibility(View.GONE);
			} else {
				AdTitle.setText(jsAd.getString("title"));
				String imageUri = jsAd.getString("pic");
				// The ad image is half as tall as the screen is wide: a width of 1080 gives a
				// height of 540.
				lp.height = (width / 2);
				AdImage.setLayoutParams(lp);
				ImageLoader.getInstance().displayImage(imageUri, AdImage,
						ImageLoaderConfig.options);
				final String uriWeb = jsAd.getString("ad_url");
				AdPuss.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// PigFormActivity is opened with tag 5 and the ad URL only when
						// MyZYT.isToGood returns true for that URL.
						boolean toGood = MyZYT.isToGood(
								TabEDetailActivity.this, uriWeb, null, false);
						if (toGood) {
							Intent intentAd = new Intent(TabEDetailActivity.this,
									PigFormActivity.class);
							intentAd.putExtra("tag", 5);
							intentAd.putExtra("guanggao", uriWeb);
							TabEDetailActivity.this.startActivity(intentAd);
						}
					}
				});
			}
			// Related articles arrive as "xgarc". Titles and aids go into parallel arrays, so
			// index i in both refers to the same article. is_ding is true only for the string "1".
			final JSONArray obj = data.optJSONArray("xgarc");
			if (obj != null) {
				String[] title_arr = new String[obj.length()];
				String[] aid_arr = new String[obj.length()];
				boolean is_ding;
				String catname = data.optString("catname");
				String catid = data.optString("catid");
				if (data.optString("is_ding").equals("1")) {
					is_ding = true;
				} else {
					is_ding = false;
				}
				for (int i = 0; i < obj.length(); i++) {
					JSONObject obja;
					obja = (JSONObject) (obj.optJSONObject(i));
					title_arr[i] = obja.optString("title");
					aid_arr[i] = obja.optString("aid");
				}
				more_item.setDing(is_ding);
				more_item.setAidArr(aid_arr);
				more_item.setTitleArr(title_arr);
				more_item.setCatid(catid);
				more_item.setAid(aid);
				more_item.setCatname(catname);
				mMoreHolder.setData(more_item);

			}

			String favorite = data.optString("favorite");
			Log.d("favorite", favorite + "");
			favid = data.optString("favid");
			// The share holder gets the aid, favid, and the title text for both its title and
			// content.
			data_item.setAid(aid);
			data_item.setFavid(favid);
			data_item.setTitle(tvTitle.getText().toString());
			data_item.setContent(tvTitle.getText().toString());
			mShareHolder.setData(data_item);
			// A zero count hides the badge and the tv_wp and rl_line header views. Any other count
			// shows them.
			if (commentnum != 0) {
				badge.setText(commentnum + "");
				badge.show();
				tv_wp.setVisibility(View.VISIBLE);
				rl_line.setVisibility(View.VISIBLE);
			} else {
				badge.hide();
				tv_wp.setVisibility(View.GONE);
				rl_line.setVisibility(View.GONE);
			}

			// Comments are fetched only for a positive count. Otherwise the list holder receives
			// null.
			if (commentnum > 0) {
				new CommentTask().execute(aid);
			} else {
				mListHolder.setData(null);
			}

		} else if (type.equals("comment")) {
			// A code of 0, as a string or a number, is a refusal. Its message is shown, and a
			// message mentioning 登录 opens LoginActivity for this aid.
			if ((jsonObject.getString("code").equals("0") || jsonObject
					.getInt("code") == 0)) {
				Toast.makeText(context, jsonObject.getString("message"), 1)
						.show();
				if (jsonObject.getString("message").contains("登录")) {
					Intent intent = new Intent(TabEDetailActivity.this, LoginActivity.class);
					intent.putExtra("tag", "zixun");
					intent.putExtra("aid", aid);
					TabEDetailActivity.this.startActivity(intent);
				}
			} else {
				// On success the badge text is parsed and raised by one, so "3" becomes "4", and
				// the one-line field is emptied.
				Log.d("qizfeng", Integer.parseInt(badge.getText().toString()) + 1 + "");
				badge.setText(Integer.parseInt(badge.getText().toString()) + 1 + "");
				badge.show();
				etInput.setText("");
				etInput.clearComposingText();
				Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Loads the first page of comments for the current aid. doInBackground builds the query
	 * mod=comment&page=1&aid=<aid> from the field aid, not from the execute argument.
	 */
	public class CommentTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject content = null;
			try {
				StringBuffer uri = new StringBuffer();
				uri.append("mod=").append("comment").append("&").append("page")
						.append("=").append("1").append("&").append("aid")
						.append("=").append(aid);
				content = JsonUtil.getContent(Constants.CONSULT_COMMENT,
						uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return content;
		}

		/**
		 * Runs on the UI thread. A null result, from a failed fetch, changes nothing.
		 */
		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					if (result.getInt("code") == 1) {
						JSONArray list_ja = result.getJSONObject("data")
								.getJSONArray("list");
						List<PingLunUserInfo> mDatas = new ArrayList<PingLunUserInfo>();
						for (int i = 0; i < list_ja.length(); i++) {
							PingLunUserInfo pItem = new PingLunUserInfo();
							// A comment that fails to parse is skipped and the rest are kept.
							// setPosition keeps the index i from the reply, so a skipped entry
							// leaves a gap.
							try {
								JSONObject item = (JSONObject) list_ja.get(i);
								String url = item.getString("avatar");

								pItem.setUserPhoto(url);
								pItem.setUserName(item.optString("username"));
								pItem.setUserId(item.optString("uid"));
								pItem.setDateline(item.optString("dateline"));
								pItem.setMessage(item.optString("message"));
								pItem.setPosition(i);
								pItem.setSetGifText(setGifText);
								mDatas.add(pItem);
							} catch (JSONException e) {
								LogUtil.e(e);
							}

						}
						mListHolder.setData(mDatas);
					} else {
						Toast.makeText(TabEDetailActivity.this,
								result.getString("message"), 1).show();
					}
				} catch (JSONException e) {
					LogUtil.e(e);
				}

			}

		}

	}

	/**
	 * Handles both the detail and the comment request. It shows dialog when the request starts and
	 * dismisses it when a reply or failure arrives.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  byte[] responseBody, Throwable error) {
			dialog.dismiss();
			super.onFailure(statusCode, headers, responseBody, error);
			Toast.makeText(TabEDetailActivity.this, "网络请求失败", 0).show();
			// 请求失败时使用缓存的数据
			JSONObject object = mCache.getAsJSONObject(aid);
			// The cached copy is used only while handling a detail request, because the cache
			// holds detail replies keyed by aid.
			if (object != null && type.equals("detail")) {
				try {
					processData(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onSuccess(String response) {
			// Any parse or render error is logged and reported with a toast, leaving the screen as
			// it was.
			dialog.dismiss();
			if (response != null) {
				try {
					// HTML entities are turned back into characters before parsing. &amp; is
					// replaced after &lt; and &gt;, so "&amp;lt;" ends up as "&lt;", not "<".
					response = response.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
					Log.d("onSuccess", type + ":" + response);
					JSONObject jsonObject = new JSONObject(response);
					// The key is aid alone, so only detail responses are stored here. onFailure
					// re-renders the detail stored under this key.
					if (type.equals("detail"))
						mCache.put(aid, jsonObject, 2600000);
					processData(jsonObject);
				} catch (Exception e) {
					LogUtil.e(e);
					Toast.makeText(TabEDetailActivity.this, "数据加载失败", 0).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}

	}

	/**
	 * Handles a vote reply for the button passed in. It has no dialog, and its failure path only
	 * shows a toast with no cache fallback.
	 */
	@SuppressLint("ResourceAsColor")
	class FavourAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		Button bt;

		public FavourAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		public FavourAsyncHttpResponseHandler(String url, Button bt) {
			this.url = url;
			this.bt = bt;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			Toast.makeText(TabEDetailActivity.this, "网络请求失败", 0).show();

		}

		@Override
		public void onSuccess(String response) {
			if (response != null) {
				try {
					response = response.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
					Log.d("onSuccess", type + ":" + response);
					JSONObject jsonObject = new JSONObject(response);

					// Code "1" means the vote was accepted. The button's count goes up by one
					// ("12" becomes "13") and turns red.
					if (jsonObject.optString("code").equals("1")) {
						bt.setText(Integer.parseInt(bt.getText().toString()) + 1
								+ "");
						bt.setTextColor(Color.rgb(254, 50, 50));
						Drawable drawable = null;
						// The button is identified by reference to choose the preference key, the
						// set and the pressed icon. The set is committed, so the next detail load
						// restores the coloured state.
						if (bt == bt_favour) {
							stringSet.add(aid);
							SharedPreferences.Editor putStringSet = SharedPreferencesHandler
									.putStringSet(edit, "favour", stringSet);
							putStringSet.commit();
							drawable = getResources().getDrawable(
									R.drawable.favour_p);

						} else if (bt == bt_unfavour) {
							stringSet_un.add(aid);
							SharedPreferences.Editor putStringSet = SharedPreferencesHandler
									.putStringSet(edit, "unfavour", stringSet_un);
							putStringSet.commit();
							drawable = getResources().getDrawable(
									R.drawable.unfavour_p);

						}

						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						bt.setCompoundDrawables(drawable, null, null, null);
						Toast.makeText(TabEDetailActivity.this,
								jsonObject.getString("message"), 0).show();

					} else {
						Toast.makeText(TabEDetailActivity.this,
								jsonObject.getString("message"), 0).show();
					}

				} catch (Exception e) {
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}

	}

}
