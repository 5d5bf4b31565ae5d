/*
 * Shows one forum thread: the opening post as HTML in a header WebView with its praise avatars and
 * flower list, a paged list of replies with nested follow-ups, and a bottom input panel for
 * replies, edits, emoji and image uploads. Most responses go through MAsyncHttpResponseHandler,
 * which routes first by the key it was created with and then by the type field set just before
 * each request. The detail and the first reply page are cached in ACache and replayed when the
 * detail request fails. The keyboard, emoji grid and photo popup are coordinated by three flags
 * that click handlers set and a layout listener reconciles.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlefen.view.EmojiconGridFragment;
import cn.ixlefen.view.EmojiconsFragment;
import cn.ixlefen.view.FaceDate;
import cn.ixlefen.view.SetGifText;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.holder.BaseHolder;
import com.landario.zhuyitong.holder.KLXMHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.util.PhotoUtil.ImageZoomCallBack;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollListView;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.PullToRefreshView.OnFooterRefreshListener;
import com.landario.zhuyitong.view.PullToRefreshView.OnHeaderRefreshListener;
import com.landario.zhuyitong.view.ResizeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.thunder.wheel.view.NumericWheelAdapter;
import com.thunder.wheel.view.OnWheelChangedListener;
import com.thunder.wheel.view.OnWheelClickedListener;
import com.thunder.wheel.view.OnWheelScrollListener;
import com.thunder.wheel.view.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛帖子的详情页面的类
 */
public class LunTanDetailActivity extends BaseActivity implements
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener,
		ImageZoomCallBack, OnClickListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {

	private Display display;
	private Context context;
	/**
	 * Loading dialog shown before most requests; every callback of the shared handler hides it
	 * again, and onDestroy dismisses it.
	 */
	private LoadingDialog dialog;
	private LayoutInflater mInflater;
	/**
	 * One HTTP client for every request in this screen; it carries the persistent cookie store set
	 * in onCreate, so cookies saved earlier go with each call.
	 */
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private TextView tv_from, tv_author_name, tv_author_job, tv_see, tv_msg,
			tv_author_time, tv_edit, tvTitle, tv_praise_num, tv_allflower,
			tv_louzhu, sort;

	/**
	 * Flower-sending dialog built in getSendFlowerDialog; the bt_submit branch of onClick
	 * dismisses it after firing the request.
	 */
	protected AlertDialog ad;

	private NoScrollListView listView_flower;
	private ACache mCache;
	/**
	 * Score picked in the first spinner with its leading plus sign stripped; the bt_submit branch
	 * sends it as score.
	 */
	protected String send_num_flower;
	/**
	 * Raw count string from the flower list response; it is shown as is and parsed into
	 * peoples_num.
	 */
	protected String peoples;
	private TextView tv_more_flower, tv_flower_num, tv_flower_man;
	private LinearLayout ll_head, ll_praise_img, ll_praise;
	private ListView lv_list;

	private View head, contentView, contentView_photo;
	private WebView webView;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Prefix for per-reply attachment requests. cacheData appends pid and tid to it, and the
	 * shared handler compares its url with this exact string to route the response into item_map.
	 */
	private String url_item = "http://bbs.forum.example/source/plugin/zywx/rpc/forum.php?mod=ajax&action=getattch&";
	/**
	 * Attachment image URL arrays keyed by reply pid, filled by attachment responses and read by
	 * ListAdapter.getView; it is cleared together with list whenever the reply list restarts.
	 */
	private Map<String, JSONArray> item_map = new HashMap<String, JSONArray>();
	/**
	 * Page count from the last reply response; it bounds the page wheel in onYe and stops footer
	 * loading once page reaches it.
	 */
	private int total = 1;
	private AlertDialog alertDialog;
	/**
	 * URI of the camera output file, set when the camera choice is picked and read back in
	 * onActivityResult.
	 */
	private Uri currentImgUri;
	/**
	 * When true, reply() adds louzhu=first to the request; tv_louzhu toggles it.
	 */
	private boolean isOnlyUser;
	/**
	 * Target floor and its page, saved by reply(int, int) and used after the list response to
	 * scroll that floor into view.
	 */
	private int rp_lcid;
	private int ye;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		// Set first so the window starts in adjustResize with the keyboard hidden; the resizing is
		// what lets keyboxListener detect the keyboard from the height of mrl.
		setADJUST_RESIZE();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lun_tan_detail);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.setCanceledOnTouchOutside(false);
		// Login state comes from the login preferences, and an empty uname means not logged in;
		// onSendFlower, onFavorite and dengLuTiShi check that.
		spf = getSharedPreferences("login", Activity.MODE_PRIVATE);
		sp_favours = getSharedPreferences("sp_favours", Activity.MODE_PRIVATE);
		// Set of tids already praised on this device, persisted under lun_favour; processData uses
		// it to show the praised icon on tv_favour.
		stringSet = SharedPreferencesHandler.getStringSet(sp_favours,
				"lun_favour", new HashSet<String>());
		name = spf.getString("uname", "");
		uid = spf.getString("uid", "");
		photo = spf.getString("photo", "");
		display = this.getWindowManager().getDefaultDisplay();
		// Screen width in pixels; reply images are scaled to this width with their aspect ratio
		// kept.
		width = display.getWidth();
		AppInstance.getInstance().addActivity(this);
		mInflater = LayoutInflater.from(this);
		context = this;
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// Timeout of 30000 ms for every request made through this client.
		asyncHttpClient.setTimeout(30000);
		// tid identifies the thread in every request; lou_id, when present, is a floor number to
		// jump to after the detail loads.
		tid = getIntent().getStringExtra("tid");
		lou_id = getIntent().getStringExtra("lou_id");

		// Cache key for the first reply page, kept apart from the detail, which is cached under
		// tid itself.
		tid_list = tid + "list";
		// initView has to run first, because detailUtil clears and resets the list views it
		// creates.
		initView();
		detailUtil();
	}

	/**
	 * Opens a user's forum profile; avatar and name clicks in the header and reply rows and name
	 * clicks in follow-up rows all come here.
	 */
	public void onToCenter(String uid) {
		Intent intent = new Intent(LunTanDetailActivity.this,
				MyLunTanCenterActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	/**
	 * Inflates the header holding the opening post and adds it to the reply list as position 0, so
	 * replies start at position 1. Then it wires the input panel, the pull-to-refresh callbacks,
	 * the WebView and the photo source chooser.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// The attachment popup is created once here; onUpdataPhoto fills its grid and
		// initPhotoPopu shows it above emojicons.
		contentView_photo = mInflater.inflate(R.layout.pop_photo_updata, null);
		pop_photo = new PopupWindow(contentView_photo,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentView_photo.setFocusable(true);
		contentView_photo.setFocusableInTouchMode(true);
		setGifText = new SetGifText(this);

		head = mInflater.inflate(R.layout.luntan_detail_head, null);
		klxmHolder = initKlxmView(head);
		ll_head = (LinearLayout) head.findViewById(R.id.ll_head);
		ll_praise_img = (LinearLayout) head.findViewById(R.id.ll_praise_img);
		ll_praise = (LinearLayout) head.findViewById(R.id.ll_praise);
		tvTitle = (TextView) head.findViewById(R.id.tv_d_title);
		tv_praise_num = (TextView) head.findViewById(R.id.tv_praise_num);
		tv_see = (TextView) head.findViewById(R.id.tv_see);
		tv_msg = (TextView) head.findViewById(R.id.tv_msg);
		tv_from = (TextView) head.findViewById(R.id.tv_from);
		tv_edit = (TextView) head.findViewById(R.id.tv_edit);
		tv_author_name = (TextView) head.findViewById(R.id.tv_author_name);
		tv_author_job = (TextView) head.findViewById(R.id.tv_author_job);
		tv_author_num = (TextView) head.findViewById(R.id.tv_author_num);
		tv_author_time = (TextView) head.findViewById(R.id.tv_author_time);
		tv_flower_num = (TextView) head.findViewById(R.id.tv_flower_num);
		tv_flower_man = (TextView) head.findViewById(R.id.tv_flower_man);
		tv_more_flower = (TextView) head.findViewById(R.id.tv_more_flower);
		listView_flower = (NoScrollListView) head
				.findViewById(R.id.list_flower);
		webView = (WebView) head.findViewById(R.id.wb_author_content);
		webView.setBackgroundColor(0);
		iv_author_photo = (ImageView) head.findViewById(R.id.iv_author_photo);
		lv_list = (ListView) findViewById(R.id.lv_list);
		// Tapping a reply row only closes whatever keyboard, emoji grid or input panel is open; it
		// opens nothing.
		lv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isBQViewShow || isKeyBoardShow || isRlShow) {
					isKeyBoardShow = false;
					isBQViewShow = false;
					isRlShow = false;
					closeWindowKeyBoard();
				}
			}

		});
		// The header sits at position 0, which is why setSelection(1) elsewhere lands on the first
		// reply.
		lv_list.addHeaderView(head);
		tv_louzhu = (TextView) findViewById(R.id.tv_louzhu);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		mrl = (ResizeLayout) findViewById(R.id.mrl);
		tv_send = (TextView) findViewById(R.id.tv_send);
		et_input = (EditText) findViewById(R.id.et_input);
		emojicons = findViewById(R.id.emojicons);
		emojicons_fragment = findViewById(R.id.emojicons_fragment);
		ib_biaoqing = (ImageButton) findViewById(R.id.ib_biaoqing);
		ib_jianpan = (ImageButton) findViewById(R.id.ib_jianpan);
		ib_tupian = (ImageButton) findViewById(R.id.ib_tupian);
		tv_tp = (TextView) findViewById(R.id.tv_tp);
		tv_louzhu.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		tv_send.setEnabled(true);
		ib_biaoqing.setOnClickListener(this);
		ib_jianpan.setOnClickListener(this);
		ib_tupian.setOnClickListener(this);
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			// Swaps the send and keyboard buttons. The send button shows when there is text or at
			// least one uploaded image id in id_map, and the keyboard button returns only when
			// both are empty.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					if (id_map.size() == 0) {
						tv_send.setVisibility(View.GONE);
						ib_jianpan.setVisibility(View.VISIBLE);
					} else {
						tv_send.setVisibility(View.VISIBLE);
						ib_jianpan.setVisibility(View.GONE);
					}
				} else {
					tv_send.setVisibility(View.VISIBLE);
					ib_jianpan.setVisibility(View.GONE);
				}
			}
		});
		keyboxListener();
		// The input panel starts hidden and the plain bottom bar starts shown.
		emojicons.setVisibility(View.GONE);
		rl_bottom.setVisibility(View.VISIBLE);
		tv_favour = (TextView) findViewById(R.id.tv_favour);
		btn_favorite = (ImageButton) findViewById(R.id.btn_favorite);
		tv_sendmsg = (TextView) findViewById(R.id.tv_sendmsg);
		tv_sendmsg.setOnClickListener(this);
		tv_ye = (TextView) findViewById(R.id.tv_ye);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setSupportMultipleWindows(true);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Below API 19, image loading is held off until onPageFinished turns it back on, so the
		// post text renders before its images.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!webView.getSettings().getLoadsImagesAutomatically()) {
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
			}
		});
		// This listener turns taps on post images into the picture browser, defined near the end
		// of the class.
		webView.setOnTouchListener(touchlistener);

		mCache = ACache.get(this);
		// Photo source chooser. Index 0 starts the camera writing to a temp file under
		// Constants.CACHE_DIR_IMG and keeps its URI, index 1 opens the gallery; results return
		// through onActivityResult with REQUEST_CAMERA or REQUEST_PHOTO.
		alertDialog = new AlertDialog.Builder(this)
				.setItems(new String[] { "相机", "本地相册" },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									currentImgUri = PhotoUtil
											.takePhotoCustomerPath(
													LunTanDetailActivity.this,
													Constants.CACHE_DIR_IMG,
													"temp_kdf_verify.jpg",
													REQUEST_CAMERA);
									break;
								case 1:
									PhotoUtil.pickPhoto(
											LunTanDetailActivity.this,
											REQUEST_PHOTO);
									break;
								}
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).create();
		tv_from.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
		tv_favour.setOnClickListener(this);
		initMenu();
	}

	/**
	 * Mounts a KLXMHolder view in the header's fl_klxm frame and returns the holder; processData
	 * sets its data from admatched.
	 */
	private BaseHolder<String> initKlxmView(View view) {
		FrameLayout fl_klxm = (FrameLayout) view.findViewById(R.id.fl_klxm);
		BaseHolder<String> holder = new KLXMHolder();
		fl_klxm.addView(holder.getRootView());
		return holder;
	}

	/**
	 * Builds the overflow menu popup with share (tv_count) and sort (tv_ww), both routed to
	 * onClick; the background drawable plus focusable lets a tap outside dismiss it.
	 */
	private void initMenu() {
		View contentView = mInflater.inflate(R.layout.pop_menu, null);
		TextView tv_share = (TextView) contentView.findViewById(R.id.tv_count);
		sort = (TextView) contentView.findViewById(R.id.tv_ww);
		tv_share.setOnClickListener(this);
		sort.setOnClickListener(this);
		pop_menu = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pop_menu.setBackgroundDrawable(new BitmapDrawable());
		pop_menu.setFocusable(true);
	}

	/**
	 * On every layout pass while the input panel is open (rl_bottom gone), this compares the root
	 * height with mrl's height, and a gap over 100 pixels counts as the keyboard being open. The
	 * flags are then brought in line with what is on screen, and the photo popup is re-anchored.
	 */
	private void keyboxListener() {
		mrl.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (rl_bottom.getVisibility() == View.GONE) {
							// Example: a root height of 1920 and an mrl height of 1100 give n =
							// 820, which counts as open; equal heights give 0, which counts as
							// closed.
							int n = mrl.getRootView().getHeight()
									- mrl.getHeight();
							InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							if (n > 100) {// 键盘打开状态
								if (isKeyBoardShow) {
									emojicons.setVisibility(View.VISIBLE);
									if (isBQViewShow) {
										showBQView();
									} else {
										hideBQView();
									}
								}
								// The keyboard came up while the flags said emoji grid, so the
								// grid is hidden and its flag cleared, because the keyboard takes
								// its place.
								if (!isKeyBoardShow && isBQViewShow) {
									emojicons.setVisibility(View.VISIBLE);
									isBQViewShow = false;
									hideBQView();
								}
								// The keyboard opened without either button, for example by
								// focusing the field, so it is recorded here.
								if (!isKeyBoardShow && !isBQViewShow) {
									emojicons.setVisibility(View.VISIBLE);
									isKeyBoardShow = true;
								}
							} else {// 键盘关闭状态
								// With the keyboard gone, the emoji flag alone decides whether the
								// emoji grid stays.
								if (!isKeyBoardShow) {
									emojicons.setVisibility(View.VISIBLE);
									if (isBQViewShow) {
										showBQView();
									} else {
										hideBQView();
									}
								}
								// Nothing is open at all, so the input panel folds back into the
								// plain bottom bar and the photo popup goes away.
								if (!isKeyBoardShow && !isBQViewShow
										&& !isRlShow) {
									emojicons.setVisibility(View.GONE);
									rl_bottom.setVisibility(View.VISIBLE);
									if (pop_photo.isShowing()) {
										pop_photo.dismiss();
									}
								}
							}
							// Popup placement only matters once images are attached; dismissing
							// and reshowing is how the popup moves to a new position.
							if (istupian) {
								if (isRlShow) {
									if (isBQViewShow) {
										if (pop_photo.isShowing()) {
											pop_photo.dismiss();
											pop_photo.showAtLocation(emojicons,
													Gravity.BOTTOM, 0,
													emojicons.getHeight() + 1);
										}
									} else if (!isBQViewShow && !isKeyBoardShow) {
										if (pop_photo.isShowing()) {
											pop_photo.dismiss();
											pop_photo.showAtLocation(emojicons,
													Gravity.BOTTOM, 0,
													emojicons.getHeight() + 1);
										}
									} else {
										if (pop_photo.isShowing()) {
											// While the keyboard is still up, movePop places the
											// popup relative to the on-screen y of emojicons.
											if (n > 100) {
												movePop();
											} else if (getWindow()
													.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
													&& isKeyBoardShow) {
												// The flags said keyboard, but it is now gone, so
												// the flag is cleared and the popup is anchored just
												// above emojicons again.
												isKeyBoardShow = false;
												pop_photo.dismiss();
												pop_photo
														.showAtLocation(
																emojicons,
																Gravity.BOTTOM,
																0,
																emojicons.getHeight() + 1);
											} else {
												movePop();
											}
										}
									}
								}
							}
						}
					}
				});
	}

	/**
	 * 请求详情数据
	 */
	private void detailUtil() {
		// Fetches the opening post. It clears replies, attachments and flower rows so nothing
		// stale shows; the response goes to processData, which then requests the flower list and
		// the reply page.
		type = "detail";
		RequestParams params = new RequestParams();
		params.put("mod", "ajax");
		params.put("action", "getpost");
		params.put("tid", tid);
		list.clear();
		item_map.clear();
		lv_list.setAdapter(null);
		list_flower.clear();
		listView_flower.setAdapter(null);
		dialog.show();
		System.out.println(Constants.LUNTAN_FATIE_DETAIL + params);
		asyncHttpClient.get(this, Constants.LUNTAN_FATIE_DETAIL, params,
				new MAsyncHttpResponseHandler(Constants.LUNTAN_FATIE_DETAIL));
	}

	/**
	 * 跳页显示
	 * 
	 * @param v
	 */
	public void onYe(View v) {
		// tv_ye doubles as the pager's state. While it shows the loading text, taps are ignored;
		// after a failure, a tap retries the same page; otherwise the tap opens the page wheel.
		if (!tv_ye.getText().toString().equals("正在加载回帖..")) {
			if (tv_ye.getText().toString().equals("加载失败,点击重试")) {
				tv_ye.setText("正在加载回帖..");
				tiao = false;
				dialog.show();
				reply();
			} else {
				contentView = initPopu(rl_bottom);
				final WheelView hours = (WheelView) contentView
						.findViewById(R.id.hour);
				// Wheel values run from 1 to total, so item index i means page i + 1.
				hours.setViewAdapter(new NumericWheelAdapter(this, 1, total));
				hours.setCyclic(true);
				TextView ok = (TextView) contentView.findViewById(R.id.ok);
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pop.dismiss();
						// Only a different page reloads. The list is cleared and fanye is set, so
						// the response scrolls to the top of the new page.
						if (page != hours.getCurrentItem() + 1) {
							page = hours.getCurrentItem() + 1;
							System.out.println("page:" + page);
							list.clear();
							item_map.clear();
							dialog.show();
							tiao = false;
							fanye = true;
							lv_list.setAdapter(null);
							reply();
							if (page == 1) {
								lv_list.setSelection(1);
							}
						}
					}
				});
				addChangingListener(hours, "hour");
				OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						if (!timeScrolled) {
							timeChanged = true;
							timeChanged = false;
						}
					}
				};
				hours.addChangingListener(wheelListener);
				// Tapping a wheel item scrolls the wheel to it.
				OnWheelClickedListener click = new OnWheelClickedListener() {
					public void onItemClicked(WheelView wheel, int itemIndex) {
						wheel.setCurrentItem(itemIndex, true);
					}
				};
				hours.addClickingListener(click);
				OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
					public void onScrollingStarted(WheelView wheel) {
						timeScrolled = true;
					}

					public void onScrollingFinished(WheelView wheel) {
						timeScrolled = false;
						timeChanged = true;
						timeChanged = false;
					}
				};
				hours.addScrollingListener(scrollListener);
			}
		}
	}

	/**
	 * 弹出跳页pop
	 * 
	 * @param v
	 * @return
	 */
	private View initPopu(View v) {
		// Builds the page-wheel popup and shows it at the bottom right, offset by the anchor's
		// height plus one pixel; the caller finds the wheel and the OK button in the returned
		// view.
		View contentView = mInflater.inflate(R.layout.pop_ye, null);
		pop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		pop.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT, 0, v.getHeight() + 1);
		return contentView;
	}

	/**
	 * 更新图片
	 * 
	 * @param v
	 */
	@SuppressWarnings("deprecation")
	public void onUpdataPhoto(View v) {
		// Shows the attachment popup and resets its grid to a single add-picture tile. New images
		// are inserted before that tile, so image k sits at grid position k and at id_map index k.
		contentView_photo = initPhotoPopu(emojicons);
		gridView1 = (GridView) contentView_photo.findViewById(R.id.gridView1);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.luntan_pic);
		imageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", bmp);
		map.put("ib", "");
		imageItem.add(map);
		simpleAdapter = new SimpleAdapter(this, imageItem,
				R.layout.griditem_addpic, new String[] { "itemImage", "ib" },
				new int[] { R.id.imageView1, R.id.ib_del });
		// String data marks the add tile, whose ib value is empty, and hides its delete button.
		// Bitmaps are bound by hand because SimpleAdapter's default binding does not accept a
		// Bitmap for an ImageView.
		simpleAdapter.setViewBinder(new ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if (view instanceof ImageButton && data instanceof String) {
					view.setVisibility(View.GONE);
				}

				if ((view instanceof ImageView) && (data instanceof Bitmap)) {
					ImageView i = (ImageView) view;
					i.setImageBitmap((Bitmap) data);
					return true;
				}

				return false;
			}
		});
		gridView1.setAdapter(simpleAdapter);
		gridView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Ten entries means nine images plus the add tile, which is the upload limit.
				if (imageItem.size() == 10) {

					Toast.makeText(LunTanDetailActivity.this, "最多传9张图片",
							Toast.LENGTH_SHORT).show();
				} else {

					// The last tile opens the source chooser; any other tile asks whether to
					// remove that image.
					if (position == imageItem.size() - 1) {
						alertDialog.show();
					} else {
						dialog(position);
					}
				}
			}
		});

	}

	// 点击删除图片对话框
	protected void dialog(final int position) {
		// Removes the image at position from both imageItem and id_map, relying on the two sharing
		// indexes. When the last id is gone, the send button gives way to the keyboard button and
		// the popup closes.
		AlertDialog.Builder builder = new Builder(this);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						imageItem.remove(position);
						id_map.remove(position);
						simpleAdapter.notifyDataSetChanged();
						if (id_map.size() == 0) {
							ib_jianpan.setVisibility(View.VISIBLE);
							tv_send.setVisibility(View.GONE);
							istupian = false;
							pop_photo.dismiss();
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 弹出更新图片pop
	 * 
	 * @param v
	 * @return
	 */
	private View initPhotoPopu(View v) {
		// The popup is not focusable and not touchable outside, so it stays up while the user
		// types in et_input.
		pop_photo.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_photo));
		pop_photo.setFocusable(false);
		pop_photo.setOutsideTouchable(false);
		pop_photo.showAtLocation(v, Gravity.BOTTOM, 0, v.getHeight() + 1);

		return contentView_photo;
	}

	/**
	 * Adds an empty changing listener to the wheel
	 * 
	 * @param wheel
	 *            the wheel
	 * @param label
	 *            the wheel label
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissed so that a loading dialog still on screen does not outlive the activity window.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		// The login name is re-read on every resume, so a login done in LoginActivity takes effect
		// without recreating this screen.
		spf = getSharedPreferences("login", Activity.MODE_PRIVATE);
		name = spf.getString("uname", "");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * Single click dispatcher for the views that registered this activity: popup menu items, input
	 * panel buttons, header links and the flower dialog's submit button.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);// 获取输入法服务
		switch (v.getId()) {
		case R.id.mrl:// 挤压layout，关闭软键盘和表情选择框
			if (isKeyBoardShow || isBQViewShow || isRlShow) {
				isKeyBoardShow = false;
				isBQViewShow = false;
				isRlShow = false;
				closeWindowKeyBoard();
			}
			break;
		case R.id.tv_count:// 文章分享
			showShare();
			pop_menu.dismiss();
			break;

		case R.id.tv_louzhu:// 只看楼主
			// Toggles the original-poster-only filter and restarts from page 1; reply() reads
			// isOnlyUser when it builds the request.
			if (!isOnlyUser) {
				isOnlyUser = true;
				tv_louzhu.setTextColor(getResources().getColor(R.color.white));
				tv_louzhu.setBackgroundColor(getResources().getColor(
						R.color.LunTanBlue));
			} else {
				isOnlyUser = false;
				tv_louzhu.setTextColor(getResources().getColor(
						R.color.LunTanBlue));
				tv_louzhu.setBackground(getResources().getDrawable(
						R.drawable.edit_blue_style_normal));
			}
			tv_louzhu.setPadding(1, 1, 1, 1);
			list.clear();
			item_map.clear();
			dialog.show();
			tiao = false;
			fanye = true;
			lv_list.setAdapter(null);
			page = 1;
			reply();
			break;
		// Sends a recommend request for this thread. FavourAsyncHttpResponseHandler handles the
		// result instead of processData, because the response updates the praise count and avatar
		// row directly.
		case R.id.tv_favour:// 文章赞
			dengLuTiShi();
			RequestParams params_f = new RequestParams();
			params_f.put("mod", "misc");
			params_f.put("action", "recommend");
			params_f.put("tid", tid);
			params_f.put("do", "add");
			System.out.println(Constants.LUNTAN_FATIE_DETAIL
					+ params_f.toString());
			asyncHttpClient.get(this, Constants.LUNTAN_FATIE_DETAIL, params_f,
					new FavourAsyncHttpResponseHandler(
							Constants.LUNTAN_FATIE_DETAIL));
			break;
		// Opens the input panel in reply-to-thread mode; onSend then posts with tid only.
		case R.id.tv_sendmsg:
			write = "replyAuthor";// 回复楼主
			openBiaoqingBox(write, "");
			break;
		// Submit from the flower dialog, where the reason must not be empty. score comes from the
		// spinner through send_num_flower, and pid is the opening post's pid from the detail
		// response.
		case R.id.bt_submit:
			if (et_content.getText().toString().equals("")) {
				Toast.makeText(LunTanDetailActivity.this, "送花理由不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.show();
				RequestParams params_send = new RequestParams();
				params_send.put("pid", pid);
				params_send.put("score", send_num_flower);
				params_send.put("tid", tid);
				reason_send = et_content.getText().toString().trim();
				params_send.put("reason", reason_send);
				System.out.println(Constants.LUNTAN_SEND_FLOWER
						+ params_send.toString());
				asyncHttpClient.get(this, Constants.LUNTAN_SEND_FLOWER,
						params_send, new MAsyncHttpResponseHandler(
								Constants.LUNTAN_SEND_FLOWER));
				ad.dismiss();
			}
			break;
		// A three-state toggle. From keyboard, it closes the keyboard and lets keyboxListener show
		// the grid; from emoji grid, it reopens the keyboard; with neither open, it shows the grid
		// directly. Both flags set matches no branch.
		case R.id.ib_biaoqing:// 打开、关闭表情选择框
			if (isKeyBoardShow && !isBQViewShow) {// 键盘打开
				isBQViewShow = true;
				isKeyBoardShow = false;
				closeWindowKeyBoard();
			} else if (isBQViewShow && !isKeyBoardShow) {// 表情选择框打开
				isBQViewShow = false;
				isKeyBoardShow = true;
				openWindowKeyBoard();
			} else if (!isBQViewShow && !isKeyBoardShow) {
				isKeyBoardShow = false;
				isBQViewShow = true;
				showBQView();
			}
			break;
		// Before any image is attached, this opens the source chooser. Afterwards it toggles the
		// attachment popup, and while the popup is hidden tv_tp shows how many images are
		// attached.
		case R.id.ib_tupian:// 打开、关闭图库选择图片框
			isKeyBoardShow = false;
			isBQViewShow = false;
			if (!istupian) {
				alertDialog.show();
			} else {
				if (pop_photo.isShowing()) {
					pop_photo.dismiss();
					if (id_map.size() != 0) {
						tv_tp.setVisibility(View.VISIBLE);
						tv_tp.setText(id_map.size() + "");
					}
					closeWindowKeyBoard();

				} else {
					tv_tp.setVisibility(View.GONE);
					closeWindowKeyBoard();
					pop_photo.showAtLocation(emojicons, Gravity.BOTTOM, 0,
							emojicons.getHeight() + 1);
				}
			}
			break;
		case R.id.ib_jianpan:// 打开关闭输入键盘
			if (isKeyBoardShow && !isBQViewShow) {// 键盘打开
				isKeyBoardShow = false;
				isBQViewShow = false;
				isRlShow = false;
				closeWindowKeyBoard();
			} else if (isBQViewShow && !isKeyBoardShow) {// 表情选择框打开
				isKeyBoardShow = true;
				isBQViewShow = false;
				openWindowKeyBoard();
			} else if (!isBQViewShow && !isKeyBoardShow) {// 最初状态下点击
				isKeyBoardShow = true;
				isBQViewShow = false;
				openWindowKeyBoard();
			}
			break;
		// The button is disabled at once so a double tap cannot post twice; it is re-enabled when
		// the response is handled or the input is rejected. Text or at least one uploaded image is
		// enough to pass this check.
		case R.id.tv_send:// 发表评论
			tv_send.setEnabled(false);
			comment = (et_input.getText().toString().trim()).toString();
			if (comment != null && !comment.equals("") || id_map.size() != 0) {
				onSend();
				isKeyBoardShow = false;
				isBQViewShow = false;
				isRlShow = false;
				closeWindowKeyBoard();// 关闭键盘
			} else {
				Toast.makeText(LunTanDetailActivity.this, "评论不能为空",
						Toast.LENGTH_SHORT).show();
				tv_send.setEnabled(true);
			}
			break;

		// Toggles isDaoXu, which makes reply() ask for order=desc, updates the menu label and
		// icon, and reloads from page 1.
		case R.id.tv_ww:// 正序、倒序排列
			if (!isDaoXu) {
				isDaoXu = true;
				Drawable nav_up = getResources().getDrawable(
						R.drawable.icon_recommend_see_s);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				sort.setCompoundDrawables(nav_up, null, null, null);
				sort.setTextColor(getResources().getColor(R.color.LunTanBlue));
				sort.setText("倒序中");
			} else {
				isDaoXu = false;
				Drawable nav_up = getResources().getDrawable(
						R.drawable.icon_recommend_see_n);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				sort.setCompoundDrawables(nav_up, null, null, null);
				sort.setTextColor(getResources().getColor(R.color.white));
				sort.setText("倒序");
			}
			list.clear();
			item_map.clear();
			dialog.show();
			tiao = false;
			fanye = true;
			lv_list.setAdapter(null);
			page = 1;
			reply();
			pop_menu.dismiss();
			break;
		case R.id.tv_from:// 获取论坛来源信息
			// Requests forum statistics. The handler key CONSULT_DETAIL matches no special branch,
			// so type "from" is what routes the response to processData, which opens
			// LunTanPigDiaryActivity.
			type = "from";
			RequestParams params_from = new RequestParams();
			params_from.put("mod", "guide");
			params_from.put("view", "forum_count");
			params_from.put("fid", fid);
			System.out.println(Constants.LUNTAN_FATIE_DETAIL
					+ params_from.toString());
			asyncHttpClient.get(this, Constants.LUNTAN_FATIE_DETAIL,
					params_from, new MAsyncHttpResponseHandler(
							Constants.CONSULT_DETAIL));
			break;
		// Request code 100 makes onActivityResult reload the thread when the editor returns
		// RESULT_OK.
		case R.id.tv_edit:// 跳转编辑页面
			Intent intent = new Intent(LunTanDetailActivity.this,
					LunTanEditActivity.class);
			Bundle b = new Bundle();
			b.putString("fid", fid);
			b.putString("pid", pid);
			b.putString("tid", tid);
			intent.putExtras(b);
			startActivityForResult(intent, 100);
			break;
		}
	}

	/**
	 * 弹出菜单布局
	 * 
	 * @param v
	 */
	public void onMenu(View v) {
		pop_menu.showAsDropDown(v);

	}

	/**
	 * 送花
	 * 
	 * @param v
	 */
	public void onSendFlower(View v) {

		// When not logged in, this opens login with this tid and finishes this screen. Otherwise
		// it asks the server what may be given: a non-zero code brings up getSendFlowerDialog with
		// that data, and code 0 shows the message.
		if ("".equals(name)) {
			Intent intent = new Intent(LunTanDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("tag", "luntan_detail");
			intent.putExtra("tid", tid);
			startActivity(intent);
			finish();
		} else {
			dialog.show();
			RequestParams params_send = new RequestParams();
			params_send.put("pid", pid);
			params_send.put("tid", tid);
			System.out.println(Constants.LUNTAN_SEND_FLOWER_MAIN
					+ params_send.toString());
			asyncHttpClient.get(this, Constants.LUNTAN_SEND_FLOWER_MAIN,
					params_send, new MAsyncHttpResponseHandler(
							Constants.LUNTAN_SEND_FLOWER_MAIN));
		}
	}

	/**
	 * 弹出送花对话框
	 * 
	 * @param data
	 */
	private void getSendFlowerDialog(JSONObject data) {
		// Builds the flower dialog from the pre-check data. maxratetoday is shown as is, max sets
		// the score choices, and the second spinner copies a chosen stock reason into et_content.
		View layout = this.getLayoutInflater().inflate(R.layout.dialog_sendflower, null);
		tv_allflower = (TextView) layout.findViewById(R.id.tv_allflower);
		Spinner spinner1 = (Spinner) layout.findViewById(R.id.spinner1);
		Spinner spinner2 = (Spinner) layout.findViewById(R.id.spinner2);
		et_content = (EditText) layout.findViewById(R.id.et_content);
		Button bt_submit = (Button) layout.findViewById(R.id.bt_submit);

		String maxratetoday = data.optString("maxratetoday");
		tv_allflower.setText(maxratetoday);
		// Example: max "3" gives the choices +3, +2 and +1. A non-numeric max throws here, the
		// calling handler's catch swallows it, and no dialog appears.
		int max = Integer.parseInt(data.optString("max"));
		ArrayList<String> data_list = new ArrayList<String>();
		for (int i = max; i > 0; i--) {
			data_list.add("+" + i);
		}
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data_list);
		arr_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(arr_adapter);
		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,
					int position, long id) {
				String num_send = adapter.getItemAtPosition(position)
						.toString();
				// Strips the plus sign, so "+3" becomes "3", which is sent as score.
				send_num_flower = num_send.substring(1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,
					int position, long id) {
				reason_send = adapter.getItemAtPosition(position).toString();
				et_content.setText(reason_send);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The submit button goes through the activity's onClick under R.id.bt_submit.
		bt_submit.setOnClickListener(this);
		ad = new AlertDialog.Builder(this).setView(layout).create();
		ad.show();
	}

	/**
	 * 移动图片选择框
	 */
	private void movePop() {
		// Reshows the photo popup offset by the on-screen y of emojicons plus 80 pixels; this is
		// used while the keyboard is up and emojicons has moved.
		if (pop_photo.isShowing()) {
			pop_photo.dismiss();
			int[] location = new int[2];
			emojicons.getLocationOnScreen(location);
			pop_photo.showAtLocation(emojicons, Gravity.BOTTOM, 0,
					location[1] + 80);
		}
	}

	@SuppressWarnings("deprecation")
	private void dengLuTiShi() {
		// Builds a login prompt only when name is empty; its login button opens LoginActivity with
		// this tid and finishes this screen.
		if ("".equals(name)) {
			final com.landario.zhuyitong.view.AlertDialog ad = new com.landario.zhuyitong.view.AlertDialog(
					LunTanDetailActivity.this);
			ad.setTitle("提示信息");
			ad.setMessage("您还没有登录,将不能使用该功能...");
			ad.setPositiveButton("去登录", new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LunTanDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("tag", "luntan_detail");
					intent.putExtra("tid", tid);
					startActivity(intent);
					finish();
					ad.dismiss();
				}
			});
			ad.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});
		}
	}

	/**
	 * Shares the thread through ShareSDK's one-key share UI. It uses the header title, a link
	 * built from tid, the title with spaces removed inside brackets as text, the logo file from
	 * external storage as image, and the post body as comment.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// 标题的话：
		oks.setTitle(tvTitle.getText().toString());
		oks.setTitleUrl("http://bbs.forum.example/thread-" + tid + "-1-1.html");
		// Example: a title of "a b" is shared as 【ab】.
		String str = tvTitle.getText().toString().trim();
		if (str.contains(" ")) {
			str = str.replaceAll(" ", "");
		}
		oks.setText("【" + str + "】");
		oks.setImagePath(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/zhuyitong/img/logo.png");
		oks.setImageUrl(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "zhuyitong/img/logo.png");
		oks.setUrl("http://bbs.forum.example/thread-" + tid + "-1-1.html");
		oks.setComment(content);
		oks.setSite("猪易通");
		oks.setSiteUrl("猪易通");
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 处理评论
	 */
	public void onSend() {
		// Posts whatever the input panel is set for, chosen by write. edit_item sends edited
		// content for pid_c and tid_c, item replies to a reply, and replyAuthor replies to the
		// thread. The responses go through processData's comment branch.
		type = "comment";

		String comment = et_input.getText().toString().trim();
		if (write.equals("edit_item")) {
			// The text is unchanged, so nothing is sent and the button is simply re-enabled.
			if (edit_message.equals(comment)) {
				tv_send.setEnabled(true);
			} else {
				RequestParams params = new RequestParams();
				params.put("pid", pid_c);
				params.put("tid", tid_c);
				params.put("content", comment);
				Log.d("LunTanDetailActivity",
						Constants.SUBMIT_EDIT_TIE + params.toString());
				asyncHttpClient.post(this, Constants.SUBMIT_EDIT_TIE, params,
						new MAsyncHttpResponseHandler(
								Constants.SUBMIT_EDIT_TIE));
			}
		} else {
			// Outside edit mode, text is required even when images are attached.
			if (comment.length() > 0) {
				try {
					String attachnew = "";
					// Joins the uploaded image ids with commas: ids a, b and c become "a,b,c", and
					// no ids give an empty string.
					for (int i = 0; i < id_map.size(); i++) {
						if (i == id_map.size() - 1) {
							attachnew += id_map.get(i);
						} else {
							attachnew += id_map.get(i) + ",";
						}
					}
					RequestParams params = new RequestParams();
					if (write.equals("item")) {
						params.put("pid", pid_c);
						params.put("tid", tid_c);
						params.put("message", comment);
					} else if (write.equals("replyAuthor")) {
						params.put("tid", tid);
						params.put("message", comment);
					}
					params.put("attachnew", attachnew);
					Log.d("LunTanDetailActivity", Constants.LUNTAN_COMMENT_MSG
							+ params.toString());
					asyncHttpClient.post(this, Constants.LUNTAN_COMMENT_MSG,
							params, new MAsyncHttpResponseHandler(
									Constants.LUNTAN_COMMENT_MSG));
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(LunTanDetailActivity.this, "评论不能为空",
						Toast.LENGTH_SHORT).show();
				tv_send.setEnabled(true);
			}
		}
	}

	/**
	 * 展开或收起送花人员列表
	 * 
	 * @param v
	 */
	public void onMoreFlower(View v) {
		// Acts only when more than five people gave flowers. Expanding shows all peoples_num rows;
		// collapsing returns to five rows, rebuilds the reply adapter and scrolls to row 1, just
		// below the header.
		if (peoples_num > 5) {
			if (!isMoreFlower) {
				listView_flower.setAdapter(null);
				ListFlowerAdapter adapter_flower = new ListFlowerAdapter(
						list_flower, peoples_num);
				listView_flower.setAdapter(adapter_flower);
				adapter_flower.notifyDataSetChanged();
				tv_more_flower.setText("收起更多评分");
				isMoreFlower = true;
			} else {
				ListFlowerAdapter adapter_flower = new ListFlowerAdapter(
						list_flower, 5);
				listView_flower.setAdapter(adapter_flower);
				adapter_flower.notifyDataSetChanged();
				tv_more_flower.setText("更多评分>>");
				lv_list.setAdapter(null);
				adapter = new ListAdapter(list);
				lv_list.setAdapter(adapter);
				lv_list.setSelection(1);
				adapter.notifyDataSetChanged();
				isMoreFlower = false;
			}
		}
	}

	/**
	 * 处理接口返回的数据
	 * 
	 * @param jsonObject
	 * @param b
	 * @throws JSONException
	 */
	private void processData(JSONObject jsonObject, boolean b)
			throws JSONException {
		// Dispatches on the shared type. b is true for live responses and false when the cached
		// detail is replayed after a failed request; only live data updates the KLXM holder and
		// starts the plain first reply request.
		if (type.equals("detail")) {
			// A code of 0, or a missing or non-numeric code (which optInt also reads as 0), means
			// the thread cannot be shown: the message is toasted and the screen closes.
			if (jsonObject.optString("code").equals("0")
					|| jsonObject.optInt("code") == 0) {
				Toast.makeText(LunTanDetailActivity.this,
						jsonObject.optString("message"), Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				JSONObject data = jsonObject.optJSONObject("data");
				if (data != null) {
					String admatched = data.optString("admatched");
					if (b) {
						klxmHolder.setData(admatched);
					}
					recommend_add = data.optInt("recommend_add");
					is_collect = data.optInt("is_collect");
					btn_favorite
							.setImageResource(is_collect == 1 ? R.drawable.shoucang_press
									: R.drawable.shoucang);

					fid = data.optString("fid");
					// A non-zero praise count fills the avatar row, and getImage makes that row
					// visible.
					if (recommend_add != 0) {
						JSONArray zanArray = data.optJSONArray("commend_zan");
						ll_praise_img.removeAllViews();
						for (int i = 0; i < zanArray.length(); i++) {
							JSONObject jo = (JSONObject) zanArray.get(i);
							String recommenduid = jo.optString("recommenduid");
							String avatars = jo.optString("avatars");
							getImage(recommenduid, avatars);
						}
						tv_praise_num.setText(recommend_add + "人赞过");
						tv_praise_num.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								startActivity(new Intent(
										LunTanDetailActivity.this,
										LunTanZanListActivity.class)
										.putExtra("tid", tid).putExtra("all",
												recommend_add + ""));
							}
						});
					} else {
						ll_praise.setVisibility(View.GONE);
					}
					final String url = data.optString("avatar");
					ImageLoader.getInstance().displayImage(url, iv_author_photo,
							ImageLoaderConfig.options);
					if (stringSet != null && stringSet.contains(tid)) {
						Drawable drawable = getResources().getDrawable(
								R.drawable.luntan_favour_p);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						tv_favour.setCompoundDrawables(drawable, null, null,
								null);
					}
					// pid of the opening post; the flower list, the flower dialog and the editor
					// all use it, which is why getFlowerlist is called only after it is set.
					pid = data.optString("pid");
					getFlowerlist();// 获取送花人员列表
					title = data.getString("forum_name");
					tv_favour.setText(recommend_add + "");
					tv_ye.setText("正在加载回帖..");
					tvTitle.setText(data.getString("subject").replaceAll("&quot;", "\""));
					tv_see.setText(data.getString("views"));
					tv_msg.setText(data.getString("replies"));
					tv_from.setText(title);

					int is_edit = data.optInt("is_edit");
					tv_edit.setVisibility(is_edit == 1 ? View.VISIBLE
							: View.GONE);

					tv_author_name.setText(data.getString("author"));
					tv_author_job.setText(data.getString("social"));
					tv_author_time.setText(data.getString("dateline"));
					content = data.getString("message");
					// Each <img gets a <click> marker put in front of it before the HTML goes into
					// the WebView.
					content = content.replaceAll("<img", "<click><img");
					content = content.replaceAll("img>", "img><\\click>");
					final String uid = data.optString("authorid");
					iv_author_photo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onToCenter(uid);
						}
					});
					tv_author_name.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onToCenter(uid);
						}
					});
					Log.d("wv_content", content);
					webView.loadDataWithBaseURL(null, content, "text/html",
							"UTF-8", null);
					lv_list.setAdapter(null);
					// With a floor number from the intent, the matching page is computed and
					// loaded, and the list response scrolls to that floor; for example, lou_id 25
					// gives page (25 - 1) / 10 + 1 = 3. With cached data (b false), no reply
					// request is made, and onFailure loads the cached first page instead.
					if (lou_id != null && !lou_id.equals("")) {
						tiao = true;
						int lou_position = Integer.parseInt(lou_id);
						page = (lou_position - 1) / 10 + 1;
						reply(lou_position, page);
					} else if (b) {
						tiao = false;
						reply();
					}
				}
			}
		} else if (type.equals("from")) {
			// Forum statistics response. data is required, because getJSONObject throws when it is
			// missing, and its fields are passed on to the forum activity.
			JSONObject data = jsonObject.getJSONObject("data");
			String today = data.optString("todayposts");
			String status = data.optString("status");
			String all = data.optString("posts");
			Intent intent = new Intent(LunTanDetailActivity.this,
					LunTanPigDiaryActivity.class);
			intent.putExtra("fid", fid);
			intent.putExtra("title", title);
			intent.putExtra("today", today);
			intent.putExtra("status", status);
			intent.putExtra("icon", data.optString("icon"));
			intent.putExtra("rank", data.optString("rank"));
			intent.putExtra("all", all);
			startActivity(intent);
		} else if (type.equals("comment")) {
			// Code 0 is a rejection: the message is shown, and if it mentions logging in the login
			// screen opens. Anything else is success: the input panel resets, attached ids are
			// dropped, and replies reload from page 1 so the new post shows.
			if (jsonObject.optString("code").equals("0")
					|| jsonObject.optInt("code") == 0) {
				Toast.makeText(context, jsonObject.getString("message"), 1)
						.show();
				if (jsonObject.getString("message").contains("登录")) {
					Intent intent = new Intent(LunTanDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("tag", "luntan_detail");
					intent.putExtra("tid", tid);
					startActivity(intent);
				}
				tv_send.setEnabled(true);
			} else {
				istupian = false;
				pop_photo.dismiss();
				emojicons.setVisibility(View.GONE);
				rl_bottom.setVisibility(View.VISIBLE);
				id_map.clear();
				et_input.setText("");
				et_input.clearComposingText();
				Toast.makeText(LunTanDetailActivity.this,
						jsonObject.optString("message"), Toast.LENGTH_SHORT)
						.show();
				page = 1;
				dialog.show();
				tiao = false;
				list.clear();
				item_map.clear();
				lv_list.setAdapter(null);
				reply();
				tv_send.setEnabled(true);
			}
		} else if (type.equals("image")) {
			// Upload accepted: the server id is appended to id_map in the same order as the grid
			// images, and the send button shows.
			tv_send.setEnabled(true);
			if (jsonObject.optString("code").equals("0")
					|| jsonObject.optInt("code") == 0) {
				Toast.makeText(context, jsonObject.getString("message"), 1)
						.show();
				if (jsonObject.getString("message").contains("登录")) {
					Intent intent = new Intent(LunTanDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("tag", "luntan_detail");
					intent.putExtra("tid", tid);
					startActivity(intent);
				}
			} else {
				Toast.makeText(LunTanDetailActivity.this,
						jsonObject.getString("message"), Toast.LENGTH_SHORT)
						.show();
				String img_id = jsonObject.getString("id");
				id_map.add(img_id);
				ib_jianpan.setVisibility(View.GONE);
				tv_send.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Adds one 45 dp praise avatar that opens that user's profile, padded 5 dp on every side
	 * except the right. It also makes the praise row visible, in case it was hidden for a zero
	 * count.
	 */
	private void getImage(final String recommenduid, String avatars) {
		ll_praise.setVisibility(View.VISIBLE);
		ImageView imageView = new ImageView(this);
		int p = UIUtils.dip2px(45);
		int q = UIUtils.dip2px(5);
		imageView.setLayoutParams(new LayoutParams(p, p));
		imageView.setPadding(q, q, 0, q);
		ImageLoader.getInstance().displayImage(avatars, imageView,
				ImageLoaderConfig.users_zan);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LunTanDetailActivity.this,
						MyLunTanCenterActivity.class).putExtra("uid",
						recommenduid));
			}
		});
		ll_praise_img.addView(imageView);
	}

	/**
	 * 获取送花人员列表
	 */
	private void getFlowerlist() {
		// Clears the flower rows and then requests them for pid; the handler's
		// LUNTAN_LIST_SEND_FLOWER branch refills them.
		RequestParams params_send_flower = new RequestParams();
		params_send_flower.put("pid", pid);
		params_send_flower.put("tid", tid);
		list_flower.clear();
		listView_flower.setAdapter(null);
		asyncHttpClient.get(this, Constants.LUNTAN_LIST_SEND_FLOWER,
				params_send_flower, new MAsyncHttpResponseHandler(
						Constants.LUNTAN_LIST_SEND_FLOWER));
	}

	/**
	 * Appends a page of replies to list and rebinds the adapter over the whole list, so footer
	 * loads accumulate. Each reply whose first images_url entry is not empty gets a separate
	 * attachment request keyed by pid; when that returns, item_map is filled and the adapter
	 * redraws with the images.
	 */
	private void cacheData(JSONArray data) {
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				JSONArray images_urlArray = obj.optJSONArray("images_url");
				String tid_item = obj.optString("tid");
				String pid_item = obj.optString("pid");
				if (!images_urlArray.optString(0).trim().equals("")) {
					asyncHttpClient.get(this, url_item + "pid=" + pid_item
							+ "&tid=" + tid_item,
							new MAsyncHttpResponseHandler(url_item, pid_item));

				}
				list.add(obj);
			}
			adapter = new ListAdapter(list);
			lv_list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private int peoples_num = 0;
	/**
	 * Records which pull gesture is waiting to finish: head, foot or empty. reComplete runs at the
	 * start of every shared-handler callback, so the first response after a pull ends its
	 * indicator.
	 */
	private String isRe = "";
	private Handler handler = new Handler();

	/**
	 * Finishes the pull indicator named by isRe and clears it; when no pull is pending it does
	 * nothing.
	 */
	private void reComplete() {
		if (isRe.equals("head")) {
			mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
					+ new Date().toLocaleString());
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (isRe.equals("foot")) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		isRe = "";
	}

	/**
	 * Pulling down reloads everything from page 1 through detailUtil; the work is posted with no
	 * delay, so it runs after the current callback returns.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRe = "head";
				page = 1;
				lv_list.setAdapter(null);
				detailUtil();
			}
		}, 0);
	}

	/**
	 * Pulling up follows tv_ye's state: it is ignored while loading, retries after a failure, and
	 * otherwise loads the next page unless page has reached total.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (tv_ye.getText().toString().equals("正在加载回帖..")) {
					mPullToRefreshView.onFooterRefreshComplete();
				} else if (tv_ye.getText().toString().equals("加载失败,点击重试")) {
					isRe = "foot";
					tv_ye.setText("正在加载回帖..");
					tiao = false;
					dialog.show();
					reply();
				} else {
					// Example: page 3 of a total of 3 shows the last-page toast, while page 2 of 3
					// loads page 3 and appends it.
					if (page >= total) {
						Toast.makeText(LunTanDetailActivity.this, "最后一页了",
								Toast.LENGTH_SHORT).show();
						mPullToRefreshView.onFooterRefreshComplete();
					} else {
						isRe = "foot";
						page++;
						dialog.show();
						tiao = false;
						reply();
					}
				}
			}
		}, 0);
	}

	/**
	 * Loads the reply page given by page, adding order=desc when isDaoXu is set and louzhu=first
	 * when isOnlyUser is set. The handler key "list" routes the response to the list branch
	 * whatever type holds.
	 */
	private void reply() {
		type = "detail";
		RequestParams params = new RequestParams();
		params.put("mod", "ajax");
		params.put("action", "loadreply");
		if (isDaoXu) {
			params.put("order", "desc");
		}
		if (isOnlyUser) {
			params.put("louzhu", "first");
		}
		params.put("tid", tid);
		params.put("page", page + "");
		System.out.println(Constants.LUNTAN_FATIE_DETAIL + params.toString());
		asyncHttpClient.get(this, Constants.LUNTAN_FATIE_DETAIL, params,
				new MAsyncHttpResponseHandler("list"));
	}

	/**
	 * 加载指定楼层所在页的回帖
	 * 
	 * @param rp_lcid
	 * @param ye
	 */
	private void reply(int rp_lcid, int ye) {
		// Loads the page holding a target floor and remembers rp_lcid and ye for scrolling after
		// the response. It sends page, which callers set beforehand, and adds neither the order
		// nor the louzhu parameter.
		type = "detail";
		this.rp_lcid = rp_lcid;
		this.ye = ye;
		RequestParams params = new RequestParams();
		params.put("mod", "ajax");
		params.put("action", "loadreply");
		params.put("tid", tid);
		params.put("page", page + "");
		System.out.println(Constants.LUNTAN_FATIE_DETAIL + params.toString());
		asyncHttpClient.get(this, Constants.LUNTAN_FATIE_DETAIL, params,
				new MAsyncHttpResponseHandler("list"));
	}

	/**
	 * 关闭键盘
	 */
	private void closeWindowKeyBoard() {
		// Hides the keyboard using the focused view's window token, so a view has to hold focus
		// when this runs.
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 打开键盘
	 */
	private void openWindowKeyBoard() {
		// toggleSoftInput flips the keyboard state rather than forcing it open, so callers call it
		// only when their flags say the keyboard is closed.
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 打开编辑回复的输入框
	 * 
	 * @param position
	 * @param content
	 */
	private void openBiaoqingBox(int position, String content) {
		// Edit mode swaps the bottom bar for the input panel, hides the image button, loads the
		// existing reply text into et_input, relabels the send button and then opens the keyboard.
		rl_bottom.setVisibility(View.GONE);
		emojicons.setVisibility(View.VISIBLE);
		ib_tupian.setVisibility(View.GONE);
		isRlShow = true;
		setGifText.setSpannableTextTX(et_input, content, position + 600);
		et_input.requestFocus();
		tv_send.setText("修改");
		tv_send.setVisibility(View.VISIBLE);
		ib_jianpan.setVisibility(View.GONE);
		isKeyBoardShow = true;
		openWindowKeyBoard();
	}

	/**
	 * 回复评论
	 * 
	 * @param tag
	 * @param name
	 */
	private void openBiaoqingBox(String tag, String name) {
		// Reply mode uses the same panel but keeps the image button, hides the send button until
		// there is text or an image, and sets a hint naming the target.
		rl_bottom.setVisibility(View.GONE);
		emojicons.setVisibility(View.VISIBLE);
		ib_tupian.setVisibility(View.VISIBLE);
		tv_send.setText("发送");
		tv_send.setVisibility(View.GONE);
		ib_jianpan.setVisibility(View.VISIBLE);
		isRlShow = true;
		if ("item".equals(tag)) {
			et_input.setHint("回复" + name + "..");
		} else if ("replyAuthor".equals(tag)) {
			et_input.setHint("回复楼主..");
		}
		et_input.requestFocus();
		isKeyBoardShow = true;
		openWindowKeyBoard();
	}

	/**
	 * 关闭Activity
	 * 
	 * @param v
	 */
	@Override
	public void onBack(View v) {
		// Hides the keyboard, if the input method is active, before the screen finishes.
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		finish();
	}

	/**
	 * Binds reply rows from JSON objects. The list passed in is the activity's own list held by
	 * reference, so clearing that list empties this adapter.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(LunTanDetailActivity.this);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the ViewHolder tag, so each branch below sets every view's
			// visibility and content; otherwise a recycled row would keep an earlier reply's
			// state.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.activity_lun_tan_detail_item, parent, false);
				holder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				holder.ll_img = (LinearLayout) convertView
						.findViewById(R.id.ll_img);
				holder.tv_reply_title = (TextView) convertView
						.findViewById(R.id.tv_reply_title);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_job = (TextView) convertView
						.findViewById(R.id.tv_job);
				holder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.lv_add_list = (NoScrollListView) convertView
						.findViewById(R.id.lv_add_list);
				holder.ib_reply = (TextView) convertView
						.findViewById(R.id.ib_reply);
				holder.tv_edit_item = (TextView) convertView
						.findViewById(R.id.tv_edit_item);
				holder.wv_content = (WebView) convertView
						.findViewById(R.id.wv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				JSONObject item = (JSONObject) this.getItem(position);
				final String uid = item.optString("authorid");
				final String item_name = item.optString("author");
				final String tid_item = item.optString("tid");
				final String pid_item = item.optString("pid");
				int is_edit = item.optInt("is_edit");
				holder.tv_edit_item.setVisibility(is_edit == 1 ? View.VISIBLE
						: View.GONE);
				final String url = item.optString("avatar");
				ImageLoader.getInstance().displayImage(url, holder.iv_photo,
						ImageLoaderConfig.options);
				final JSONArray images_urlArray = item
						.optJSONArray("images_url");
				// Old image views are removed first, because this row may have been recycled.
				holder.ll_img.removeAllViews();
				if (!images_urlArray.optString(0).trim().equals("")) {
					holder.ll_img.setVisibility(View.VISIBLE);
					final List<String> urls_img = new ArrayList<String>();
					// Images come from item_map, which the attachment request fills; until it
					// returns, the image area is visible but empty.
					JSONArray urlArray = item_map.get(pid_item);
					if (urlArray != null) {
						for (int i = 0; i < urlArray.length(); i++) {
							final String url_img = urlArray.optString(i);
							urls_img.add(url_img);
							final ImageView iv = new ImageView(
									LunTanDetailActivity.this);
							holder.ll_img.addView(iv, new LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));
							final LayoutParams lp = (LayoutParams) iv
									.getLayoutParams();
							ImageLoader.getInstance()
									.loadImage(
											url_img,
											ImageLoaderConfig.options_list,
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(
														String imageUri,
														View view,
														Bitmap loadedImage) {
													super.onLoadingComplete(
															imageUri, view,
															loadedImage);

													final float w = loadedImage
															.getWidth();
													final float h = loadedImage
															.getHeight();
													// The height is scaled to the screen width with the
													// aspect ratio kept: an 800x600 image on a 1080 px
													// wide screen gets 1080 / (800 / 600) = 810 px.
													lp.height = (int) (width / (w / h));
													iv.setLayoutParams(lp);
													iv.setImageBitmap(loadedImage);
												}
											});
							iv.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Opens the picture browser on the tapped image, with all of
									// this reply's image URLs available for swiping.
									Intent intent = new Intent();
									intent.putExtra("image", url_img);
									intent.putExtra("urls", urls_img
											.toArray(new String[urls_img.size()]));
									intent.setClass(LunTanDetailActivity.this,
											PicBrowserActivity.class);
									startActivity(intent);
								}
							});
						}
					}
				} else {
					holder.ll_img.setVisibility(View.GONE);
				}
				holder.tv_name.setText(item_name);
				holder.tv_job.setText(item.optString("social"));
				holder.tv_num.setText(item.optString("lcid") + "楼");
				holder.tv_time.setText(item.optString("dateline"));
				String message = item.optString("message").trim();
				final String hf_message = item.optString("hf_message").trim();
				String htmlon = item.optString("htmlon").trim();
				String bj_price = item.optString("bj_price").trim();
				final int lcid = Integer.parseInt(item.optString("lcid").trim());
				// When htmlon is 1, bj_price is shown as HTML in the row's WebView; otherwise
				// hf_message is shown as text with emoji through SetGifText.
				if (htmlon.equals("1")) {
					holder.tv_content.setVisibility(View.GONE);
					holder.wv_content.setVisibility(View.VISIBLE);
					holder.wv_content.setBackgroundColor(0);
					holder.wv_content.setFocusable(false);
					holder.wv_content.setFocusableInTouchMode(false);
					holder.wv_content.loadDataWithBaseURL(null, bj_price,
							"text/html", "UTF-8", null);
				} else {
					holder.wv_content.setVisibility(View.GONE);
					if (!hf_message.equals("")) {
						holder.tv_content.setVisibility(View.VISIBLE);
						setGifText.setSpannableTextTX(holder.tv_content,
								hf_message, position + 500);
					} else {
						holder.tv_content.setVisibility(View.GONE);
					}
				}
				// A non-empty message is the quoted reply, and tapping it jumps to floor rp_locid.
				if (!message.equals("")) {
					final int rp_lcid = Integer.parseInt(item
							.optString("rp_locid").trim());
					holder.tv_reply_title.setVisibility(View.VISIBLE);
					setGifText.setSpannableTextTX(holder.tv_reply_title,
							message, position + 1000);
					holder.tv_reply_title.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Example: rp_lcid 12 gives ye = (12 - 2) / 10 + 1 = 2. If that is the
							// current page, the list scrolls by the floor difference: position 3,
							// lcid 5 and rp_lcid 2 give 3 + (2 - 5) + 1 = 1. Otherwise that page
							// is loaded with tiao set.
							int ye = (rp_lcid - 2) / 10 + 1;
							if (ye == page) {
								int c = rp_lcid - lcid;
								lv_list.setSelection(position + c + 1);
							} else {
								list.clear();
								item_map.clear();
								page = ye;
								dialog.show();
								tiao = true;
								lv_list.setAdapter(null);
								reply(rp_lcid, ye);
							}
						}
					});
				} else {
					holder.tv_reply_title.setVisibility(View.GONE);
				}
				// Follow-up comments go in a nested list that does not scroll; an empty or missing
				// array hides it.
				JSONArray followJSONArray = item.optJSONArray("follow");
				if (followJSONArray != null && followJSONArray.length() != 0) {
					FollowListAdapter adapter = new FollowListAdapter(
							followJSONArray);
					holder.lv_add_list.setVisibility(View.VISIBLE);
					holder.lv_add_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					holder.lv_add_list.setAdapter(null);
					holder.lv_add_list.setVisibility(View.GONE);
				}
				// The reply and edit buttons copy this row's tid and pid into tid_c and pid_c,
				// which onSend sends.
				holder.ib_reply.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						tid_c = tid_item;
						pid_c = pid_item;
						write = "item";
						openBiaoqingBox(write, item_name);
					}
				});
				holder.tv_edit_item.setOnClickListener(new OnClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						tid_c = tid_item;
						pid_c = pid_item;
						write = "edit_item";
						edit_message = hf_message;
						openBiaoqingBox(position, hf_message);
					}
				});
				holder.iv_photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onToCenter(uid);
					}
				});
				holder.tv_name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onToCenter(uid);
					}
				});
			} catch (Exception e) {

			}
			return convertView;
		}
	}

	/**
	 * Binds the follow-up comments of one reply from a JSONArray whose elements are read as
	 * JSONObjects.
	 */
	class FollowListAdapter extends BaseAdapter {
		private JSONArray js;
		private LayoutInflater inflater;

		public FollowListAdapter(JSONArray js) {
			this.js = js;
			inflater = LayoutInflater.from(LunTanDetailActivity.this);
		}

		@Override
		public int getCount() {
			return js.length();
		}

		@Override
		public Object getItem(int position) {
			return js.opt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.luntan_textview, parent,
						false);
				holder.tv_reply_title = (TextView) convertView
						.findViewById(R.id.tv);
				holder.ll_reply_from = (LinearLayout) convertView
						.findViewById(R.id.ll_dc);
				holder.ll_img = (LinearLayout) convertView
						.findViewById(R.id.ll_img);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			JSONObject o = (JSONObject) js.opt(position);
			final String author = o.optString("author");
			final String comment = o.optString("comment");
			final String uid = o.optString("authorid");
			final String tid_item = o.optString("tid");
			final String pid_item = o.optString("pid");
			final int status = o.optInt("status");
			holder.tv_reply_title.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A status of 1 allows replying; any other status shows a toast instead.
					if (status == 1) {
						tid_c = tid_item;
						pid_c = pid_item;
						write = "item";
						openBiaoqingBox(write, author);
					} else {
						Toast.makeText(LunTanDetailActivity.this, "点评内容不能回复",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			setGifText.setSpannableTextTX(holder.tv_reply_title, comment,
					position);
			holder.tv_name.setText(author + ":");
			holder.tv_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onToCenter(uid);
				}
			});
			JSONArray images_urlArray = o.optJSONArray("images_url");
			// A non-empty first images_url entry shows the image area; the author name stays
			// visible even when there is no comment text.
			if (!o.optJSONArray("images_url").optString(0).trim().equals("")) {
				holder.ll_reply_from.setVisibility(View.VISIBLE);
				holder.ll_img.setVisibility(View.VISIBLE);
				if ("".equals(comment)) {
					holder.tv_name.setVisibility(View.VISIBLE);
					holder.tv_reply_title.setVisibility(View.GONE);
				} else {
					holder.tv_name.setVisibility(View.VISIBLE);
					holder.tv_reply_title.setVisibility(View.VISIBLE);
				}
				final List<String> urls_img = new ArrayList<String>();
				for (int i = 0; i < images_urlArray.length(); i++) {
					final String url = images_urlArray.optString(i);
					urls_img.add(url);
					final ImageView iv = new ImageView(LunTanDetailActivity.this);
					holder.ll_img.addView(iv, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					final LayoutParams lp = (LayoutParams) iv.getLayoutParams();
					ImageLoader.getInstance().loadImage(url,
							ImageLoaderConfig.options_list,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									float w = loadedImage.getWidth();
									float h = loadedImage.getHeight();
									lp.height = (int) (width / (w / h));
									iv.setLayoutParams(lp);
									iv.setImageBitmap(loadedImage);
								}
							});
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("image", url);
							intent.putExtra("urls",
									urls_img.toArray(new String[urls_img.size()]));
							intent.setClass(LunTanDetailActivity.this,
									PicBrowserActivity.class);
							startActivity(intent);
						}
					});
				}
			} else {
				// With neither images nor comment text, the whole row body is hidden.
				if ("".equals(comment)) {
					holder.ll_reply_from.setVisibility(View.GONE);
				}
				holder.ll_img.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * 送花列表的适配器的类
	 */
	class ListFlowerAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<JSONObject> list;
		private int num;

		public ListFlowerAdapter(ArrayList<JSONObject> list_flower, int i) {
			list = list_flower;
			num = i;
			inflater = LayoutInflater.from(LunTanDetailActivity.this);
		}

		@Override
		public int getCount() {
			// Returns num rather than the list size, which is how onMoreFlower limits the list to
			// five rows; num must not exceed the number of entries in the list.
			return num;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.lun_tan_detail_flower_list_item, parent, false);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			JSONObject item = (JSONObject) this.getItem(position);
			final String uid = item.optString("uid");
			holder.tv_name.setText(item.optString("username"));
			holder.tv_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(LunTanDetailActivity.this,
							MyLunTanCenterActivity.class).putExtra("uid", uid));
				}
			});
			// The score is shown with a plus sign, and the reason appears below it.
			holder.tv_num.setText("+" + item.optString("score"));
			holder.tv_content.setText(item.optString("reason"));
			return convertView;
		}
	}

	/**
	 * Shared by all three adapters; each fills only the fields that exist in its own row layout.
	 */
	class ViewHolder {
		public TextView tv_name, tv_job, tv_num, tv_time, tv_content,
				tv_reply_title, ib_reply, tv_edit_item;
		public ImageView iv_photo, iv_img;
		public LinearLayout ll_img, ll_reply_from;
		public NoScrollListView lv_add_list;
		public WebView wv_content;
	}

	/**
	 * Shared response handler. url is a routing key rather than always a real address: "list"
	 * marks reply pages, url_item marks attachment lookups (with pid naming the reply), and
	 * endpoint constants mark the rest. Anything not matched falls through to processData by type.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		String pid;

		public MAsyncHttpResponseHandler(String url, String pid) {
			this.url = url;
			this.pid = pid;
		}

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
			super.onFailure(statusCode, headers, responseBody, error);
			// Ends any pull indicator and hides the dialog. Failures of attachment and flower-list
			// requests stay silent; the others show a toast and then recover according to type.
			reComplete();
			dialog.hide();
			if (!url.equals(url_item) && !url.equals(Constants.LUNTAN_LIST_SEND_FLOWER)) {
				if (url.equals(Constants.LUNTAN_SEND_FLOWER)) {
					Toast.makeText(LunTanDetailActivity.this, "送花失败,请重试!",
							Toast.LENGTH_SHORT).show();
				} else if (url.equals(Constants.LUNTAN_SEND_FLOWER_MAIN)) {
					Toast.makeText(LunTanDetailActivity.this, "网络请求失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LunTanDetailActivity.this, "网络请求失败",
							Toast.LENGTH_SHORT).show();
					// On a failed upload, the grid image added just before the add tile is
					// removed, so the grid and id_map stay aligned.
					if (type.equals("image")) {
						tv_send.setEnabled(true);
						if (imageItem.size() > 1) {
							imageItem.remove(imageItem.size() - 2);
							simpleAdapter.notifyDataSetChanged();
						}
					} else if ("list".equals(url)) {
						if (type.equals("comment")) {
							tv_send.setEnabled(true);
						}
						// A failed reply page after the first sets tv_ye to the failure text,
						// which turns both the pager and pull-up into a retry.
						if (page != 1) {
							tv_ye.setText("加载失败,点击重试");
						}
					} else if (type.equals("detail")) {
						// On a failed detail request, the cached detail is replayed without
						// starting new requests; on page 1, the cached first reply page is loaded
						// as well.
						JSONObject object = mCache.getAsJSONObject(tid);
						if (object != null) {
							try {
								processData(object, false);
								if (page == 1) {
									JSONObject object_list = mCache
											.getAsJSONObject(tid_list);
									if (object_list != null) {
										total = Integer.parseInt(object_list
												.optString("total"));
										cacheData(object_list.optJSONArray("data"));
										tv_ye.setText(page + "/" + total + "页");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		@Override
		public void onSuccess(String result) {
			// Every response is HTML-unescaped before parsing. &amp; is replaced after &lt; and
			// &gt;, so "&amp;lt;" becomes "&lt;" and not "<". Any exception, including one from a
			// body that is not JSON, is swallowed after the dialog is hidden.
			reComplete();
			try {
				dialog.hide();
				if (result != null) {
					result = result.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
					Log.d("onSuccess", type + ":" + result);
					JSONObject jsonObject = new JSONObject(result);
					// Flower pre-check: a non-zero code carries the limits that the flower dialog
					// is built from.
					if (url.equals(Constants.LUNTAN_SEND_FLOWER_MAIN)) {
						if (jsonObject.optString("code").equals("0")
								|| jsonObject.optInt("code") == 0) {
							Toast.makeText(context,
									jsonObject.getString("message"), 1).show();
							if (jsonObject.getString("message").contains("登录")) {
								Intent intent = new Intent(
										LunTanDetailActivity.this,
										LoginActivity.class);
								intent.putExtra("tag", "luntan_detail");
								intent.putExtra("tid", tid);
								startActivity(intent);
							}
						} else {
							JSONObject data = jsonObject.optJSONObject("data");
							getSendFlowerDialog(data);
						}
					} else if (url.equals(Constants.LUNTAN_SEND_FLOWER)) {
						if (jsonObject.optString("code").equals("0")
								|| jsonObject.optInt("code") == 0) {
							Toast.makeText(context,
									jsonObject.getString("message"), 1).show();
							if (jsonObject.getString("message").contains("登录")) {
								Intent intent = new Intent(
										LunTanDetailActivity.this,
										LoginActivity.class);
								intent.putExtra("tag", "luntan_detail");
								intent.putExtra("tid", tid);
								startActivity(intent);
							}
						} else {
							Toast.makeText(context,
									jsonObject.getString("message"), 1).show();
							// A successful flower reloads the flower list so the new entry shows.
							getFlowerlist();
						}
					} else if (url_item.equals(url)) {
						// Stores the attachment URLs under the pid this handler was created with,
						// then redraws the reply rows so they pick the URLs up.
						JSONArray data_uil = jsonObject.optJSONArray("data");
						if (data_uil != null) {
							item_map.put(pid, data_uil);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					} else if ("list".equals(url)) {
						// total has to be numeric; otherwise parsing throws and the catch drops
						// the whole response.
						total = Integer.parseInt(jsonObject.optString("total"));
						cacheData(jsonObject.optJSONArray("data"));
						// The scroll target depends on how the page was reached. A jump (fanye)
						// goes to row 1. A footer load goes to (page - 1) * 10 + 1, for example
						// row 21 for page 3, the first reply of the appended page. A floor jump
						// (tiao) goes to rp_lcid - (ye - 1) * 10 - 1, so floor 25 on page 3 gives
						// row 4.
						if (page != 1) {
							if (!tiao) {
								if (fanye) {
									lv_list.setSelection(1);
								} else {
									lv_list.setSelection((page - 1) * 10 + 1);
								}
							} else {
								lv_list.setSelection(rp_lcid - (ye - 1) * 10
										- 1);
							}

						} else {
							// Only page 1 is cached, under tid_list, for the fallback in
							// onFailure. fanye and lou_id are consumed here so that later page-1
							// loads do not scroll again.
							mCache.put(tid_list, jsonObject, 2600000);
							if (fanye) {
								lv_list.setSelection(1);
								fanye = false;
							} else if (tiao && lou_id != null
									&& !lou_id.equals("")) {
								lv_list.setSelection(rp_lcid - (ye - 1) * 10
										- 1);
								lou_id = null;
							}
						}
						tv_ye.setText(page + "/" + total + "页");
					} else if (url.equals(Constants.LUNTAN_LIST_SEND_FLOWER)) {
						// A non-zero code means data is present. Its entries are keyed "0", "1"
						// and so on up to peoples_num - 1, and at most five are shown until
						// onMoreFlower expands the list.
						if (!jsonObject.optString("code").equals("0")
								&& jsonObject.optInt("code") != 0) {
							list_flower.clear();
							listView_flower.setAdapter(null);
							JSONObject data = jsonObject.getJSONObject("data");
							flower_count = data.optString("flower_count");
							peoples = data.optString("peoples");
							peoples_num = Integer.parseInt(peoples);
							if (peoples_num <= 5) {
								tv_more_flower.setText("");
							} else {
								tv_more_flower.setText("更多评分>>");
							}
							tv_flower_num.setText("+" + flower_count);
							tv_flower_man.setText(peoples);
							if (data != null) {
								for (int i = 0; i < peoples_num; i++) {
									JSONObject obj = data.optJSONObject(i + "");
									list_flower.add(obj);
								}
								ListFlowerAdapter adapter_flower = new ListFlowerAdapter(
										list_flower, peoples_num <= 5 ? peoples_num
												: 5);
								listView_flower.setAdapter(adapter_flower);
								isMoreFlower = false;
								adapter_flower.notifyDataSetChanged();
							}
						}
					} else {
						// Detail responses are cached under tid before processing, so they can be
						// replayed when a later detail request fails.
						if (type.equals("detail")) {
							mCache.put(tid, jsonObject, 2600000);
						}
						processData(jsonObject, true);
					}
				}
			} catch (Exception e) {

			}
			super.onSuccess(content);
		}

		@Override
		public void onFinish() {
			dialog.hide();
			super.onFinish();
		}

		@Override
		public void onStart() {
			// An upload disables the send button until processData or onFailure enables it again.
			if (type.equals("image")) {
				tv_send.setEnabled(false);
			}
			super.onStart();
		}
	}

	/**
	 * Handles praise and collect requests. Both buttons are disabled in onStart and re-enabled
	 * when a string result arrives, and a code of "1" means success.
	 */
	@SuppressLint("ResourceAsColor")
	class FavourAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public FavourAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			super.onFailure(statusCode, headers, responseBody, error);
			Toast.makeText(LunTanDetailActivity.this, "请求网络失败,请检查网络",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String result) {
			btn_favorite.setEnabled(true);
			tv_favour.setEnabled(true);
			if (result != null) {
				try {
					result = result.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
					Log.d("onSuccess", type + ":" + result);
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optString("code").equals("1")) {
						// The collect state toggled: the icon switches and is_collect flips, so
						// the next onFavorite sends the opposite action.
						if (url.equals(Constants.LUNTANTIE_COLLECT)) {
							btn_favorite
									.setImageResource(is_collect == 1 ? R.drawable.shoucang
											: R.drawable.shoucang_press);
							is_collect = is_collect == 1 ? 0 : 1;
							Toast.makeText(LunTanDetailActivity.this,
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
							return;
						} else {
							// Praise accepted. The count shown is recommend_add + 1 while the
							// field itself stays as it was, the tid is stored in the persisted
							// praised set, and the user's own avatar is appended to the praise
							// row.
							tv_favour.setText(recommend_add + 1 + "");
							stringSet.add(tid);
							SharedPreferences.Editor putStringSet = SharedPreferencesHandler
									.putStringSet(sp_favours.edit(),
											"lun_favour", stringSet);
							putStringSet.commit();
							Drawable drawable = getResources().getDrawable(
									R.drawable.luntan_favour_p);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							tv_favour.setCompoundDrawables(drawable, null, null,
									null);
							Toast.makeText(LunTanDetailActivity.this,
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
							getImage(uid, photo);
							tv_praise_num.setText(recommend_add + 1 + "人赞过");
							tv_praise_num
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											startActivity(new Intent(
													LunTanDetailActivity.this,
													LunTanZanListActivity.class)
													.putExtra("tid", tid)
													.putExtra("all",
															recommend_add + 1
																	+ ""));
										}
									});
						}
					} else {
						Toast.makeText(LunTanDetailActivity.this,
								jsonObject.getString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {

				}
			}
			super.onSuccess(result);
		}

		@Override
		public void onStart() {
			super.onStart();
			btn_favorite.setEnabled(false);
			tv_favour.setEnabled(false);
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			btn_favorite.setEnabled(true);
			tv_favour.setEnabled(true);
			super.onFailure(statusCode, error, content);
		}
	}

	/**
	 * 隐藏表情对话框
	 */
	private void hideBQView() {
		emojicons_fragment.setVisibility(View.GONE);
	}

	/**
	 * 显示表情对话框
	 */
	private void showBQView() {
		emojicons_fragment.setVisibility(View.VISIBLE);
	}

	/**
	 * Running value passed to SetGifText; each inserted emoji adds its FaceDate list index to it.
	 */
	private int index = 100;

	@Override
	public void onEmojiconClicked(String emojicon) {
		// ":del" is the delete key; any other emoji is looked up in FaceDate's list and inserted.
		// Example: with index at 100, an emoji at position 3 gives 103, and one at position 2
		// after that gives 105.
		if (emojicon.equals(":del")) {

			EmojiconsFragment.backspace(et_input);
		} else {
			int i = FaceDate.getFaceList().indexOf(emojicon);

			setGifText.setSpannableText(et_input, emojicon, index += i);
		}
	}

	private int num = 0;

	private void setADJUST_RESIZE() {
		// Records the mode in two flags and asks the window for adjustResize with the keyboard
		// hidden at start.
		isADJUST_RESIZE = true;
		isADJUST_PAN = false;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Tracked on-screen state of the keyboard, the emoji grid and the input panel; click handlers
	 * set these, and keyboxListener reconciles them after each layout.
	 */
	private boolean isKeyBoardShow = false;
	private boolean isBQViewShow = false;
	private boolean isRlShow = false;
	private ImageButton ib_biaoqing, ib_jianpan, ib_tupian;
	private ResizeLayout mrl;
	private RelativeLayout rl_bottom;
	private View emojicons, emojicons_fragment;
	private TextView tv_send, tv_sendmsg, tv_favour;
	private EditText et_input;
	private EditText et_content;
	private ImageButton btn_favorite;
	/**
	 * write is the current input mode, one of item, replyAuthor or edit_item, and onSend branches
	 * on it.
	 */
	private String photo, uid, edit_message, write;
	private String text;
	private ImageView iv_author_photo;
	private Set<String> stringSet;
	private String name = "";
	private String tid;
	private String tid_list;
	private String pid;
	private String lou_id;
	private int recommend_add;
	private int is_collect;
	private String fid;
	private TextView tv_author_num;
	/**
	 * tiao means the next reply response should scroll to rp_lcid, and fanye means it should
	 * scroll to row 1; callers set them before calling reply().
	 */
	private boolean tiao = false;
	private boolean fanye = false;
	/**
	 * Page most recently requested or loaded, starting at 1.
	 */
	private int page = 1;
	protected int width;
	private GridView gridView1;
	private TextView tv_tp, tv_ye;
	protected String imagePathUpload;
	private boolean isADJUST_PAN = false;// 是否是adjustPan布局
	private boolean isADJUST_RESIZE = false;// 是否为adjustResize布局
	/**
	 * Target reply for the item and edit_item modes, set by the row buttons.
	 */
	protected String tid_c, pid_c;
	private int mAXMEMONRY;
	protected String reason_send;
	private PopupWindow pop, pop_menu, pop_photo;
	protected Uri photoPath;
	private boolean timeChanged = false, timeScrolled = false;
	/**
	 * Kind of the latest request; it is set just before sending and read when a response arrives.
	 */
	protected String type = "";
	private String title;
	/**
	 * True once the attachment popup has been set up for the current post; it is reset when the
	 * post is sent or the last image is removed.
	 */
	protected boolean istupian = false;
	private String content = "";
	private List<String> urls = new ArrayList<String>();
	private String comment = "";
	/**
	 * Replies loaded across all appended pages, shared by reference with ListAdapter.
	 */
	private ArrayList<JSONObject> list = new ArrayList<JSONObject>();
	private ArrayList<JSONObject> list_flower = new ArrayList<JSONObject>();
	private SimpleAdapter simpleAdapter;// 适配器
	private boolean isMoreFlower;
	private boolean isDaoXu;
	boolean flag = false;
	protected String flower_count;
	/**
	 * Server ids of uploaded images, kept at the same indexes as the grid images in imageItem.
	 */
	private ArrayList<String> id_map = new ArrayList<String>();
	private ListAdapter adapter;
	private BaseHolder<String> klxmHolder;

	/**
	 * Grid entries: one map per attached image, followed by the add-picture tile as the last
	 * entry.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;
	private SharedPreferences spf;
	private SharedPreferences sp_favours;

	/**
	 * A tap on a post image, with movement under 5 px, opens the picture browser; if any input
	 * panel is open, the tap only closes it. Returning false leaves the normal WebView touch
	 * handling in place.
	 */
	private OnTouchListener touchlistener = new OnTouchListener() {
		private float downX = 0, downY = 0;

		@Override
		public boolean onTouch(View v, final MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (isKeyBoardShow || isBQViewShow || isRlShow) {
					isKeyBoardShow = false;
					isBQViewShow = false;
					isRlShow = false;
					closeWindowKeyBoard();
				} else {
					if (Math.abs(downX - event.getX()) < 5
							&& Math.abs(downY - event.getY()) < 5) {
						WebView view = (WebView) v;
						HitTestResult result = view.getHitTestResult();
						// Types 5, 6 and 8 are WebView's IMAGE_TYPE, IMAGE_ANCHOR_TYPE and
						// SRC_IMAGE_ANCHOR_TYPE.
						if (result.getType() == 5 || result.getType() == 6
								|| result.getType() == 8) {
							Log.e("img",
									"保存这个图片！"
											+ result.getExtra().toString());

							String src = "";
							// 在正文副本上逐个取出图片地址
							String content_img = content;
							urls.clear();
							// Collects each src value up to the following \" data from a copy of
							// the post, skipping GIFs. Each src attribute found is cut from the
							// copy, so the next pass finds the next one.
							while (content_img.contains("src=\"")
									&& content_img.contains("\" data")) {
								src = content_img.substring(
										content_img.indexOf("src=\"") + 5,
										content_img.indexOf("\" data"));
								if (!src.contains(".gif")) {
									urls.add(src);
								}
								content_img = content_img.replace("src=\"" + src
										+ "\"", "");
							}
							// src now holds the last value found, and the browser opens only if
							// that one is not a GIF.
							if (!src.contains(".gif") && !src.equals("")) {
								Intent intent = new Intent();
								intent.putExtra("image", result.getExtra()
										.toString());
								intent.putExtra(
										"urls",
										urls.toArray(new String[urls.size()]));
								intent.setClass(LunTanDetailActivity.this,
										PicBrowserActivity.class);
								startActivity(intent);
							}
						}
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	private Bitmap bm;

	@Override
	public void onImgZoomStart() {
	}

	@Override
	public void onImgZoomSuccess(String newPath) {
		// Called by PhotoUtil with the resized file's path. The first image sets up the attachment
		// popup; each image goes in before the add tile, the grid is rebound, and the file is
		// uploaded with type image so the response adds its id to id_map.
		if (!istupian) {
			onUpdataPhoto(ib_tupian);
			istupian = true;
		}
		imagePathUpload = newPath;
		Bitmap addbmp = BitmapFactory.decodeFile(imagePathUpload);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", addbmp);
		map.put("ib", 1);
		imageItem.add(imageItem.size() - 1, map);
		simpleAdapter = new SimpleAdapter(this, imageItem,
				R.layout.griditem_addpic, new String[] { "itemImage", "ib" },
				new int[] { R.id.imageView1, R.id.ib_del });
		simpleAdapter.setViewBinder(new ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if (view instanceof ImageButton && data instanceof String) {
					view.setVisibility(View.GONE);
				}

				if ((view instanceof ImageView) && (data instanceof Bitmap)) {
					ImageView i = (ImageView) view;
					i.setImageBitmap((Bitmap) data);
					return true;
				}

				return false;
			}
		});
		gridView1.setAdapter(simpleAdapter);
		simpleAdapter.notifyDataSetChanged();
		try {
			File file = new File(imagePathUpload);
			if (file.exists() && file.length() > 0) {
				RequestParams params = new RequestParams();
				params.put("goods_upload_file", file);
				type = "image";
				dialog.show();
				asyncHttpClient.post(this, Constants.LUNTAN_IMAGE_UPDATE,
						params, new MAsyncHttpResponseHandler(
								Constants.LUNTAN_IMAGE_UPDATE));
			} else {
				Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {

		}
		// Cleared once the upload is queued; the request keeps its own File object.
		imagePathUpload = null;
	}

	@Override
	public void onImgZoomFail() {
	}

	// 裁剪图片
	public static final int REQUEST_CROP = 0;
	// 请求调用相机
	public static final int REQUEST_CAMERA = 3;
	// 请求相册
	public static final int REQUEST_PHOTO = 4;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Camera and gallery results go to PhotoUtil.zoomImage with
		// this activity as the callback, which leads to onImgZoomSuccess; request 100 is the
		// editor returning, which reloads the thread.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				if (null != currentImgUri) {
					PhotoUtil.zoomImage(
							this,
							currentImgUri,
							Constants.CACHE_DIR_IMG + "temp_gq_cache.jpg",
							540,
							960,
							60,
							this);
				}
				break;
			case REQUEST_PHOTO:
				if (null != data) {
					photoPath = PhotoUtil.getPhotoPath(this, data);
					PhotoUtil.zoomImage(
							this,
							photoPath,
							Constants.CACHE_DIR_IMG + "temp_gq_cache.jpg",
							540,
							960,
							60,
							this);
				} else {
					Toast.makeText(this, "该图片不存在", Toast.LENGTH_SHORT).show();
				}
				break;
			case 100:
				onHeaderRefresh(mPullToRefreshView);
				break;
			}
		}
	}

	private PersistentCookieStore persistentCookieStoreUnused;

	/**
	 * 收藏点赞
	 * 
	 * @param view
	 */
	public void onFavorite(View view) {
		// Collects or uncollects according to is_collect: 1 sends del_collect, and anything else
		// sends collect with favoritesubmit=1. When not logged in, this opens login without
		// finishing the screen.
		type = "collect";
		if ("".equals(name)) {
			Intent intent = new Intent(LunTanDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("tag", "luntan_detail");
			intent.putExtra("tid", tid);
			startActivity(intent);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("id", tid);
		if (is_collect == 1) {
			params.put("view", "del_collect");
		} else {
			params.put("view", "collect");
			params.put("favoritesubmit", "1");
		}
		System.out.println(Constants.LUNTANTIE_COLLECT + params.toString());
		asyncHttpClient.post(this, Constants.LUNTANTIE_COLLECT, params,
				new FavourAsyncHttpResponseHandler(Constants.LUNTANTIE_COLLECT));
	}

	private SetGifText setGifText;// 设置表情

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// The emoji panel's backspace key deletes from et_input the same way ":del" does.
		EmojiconsFragment.backspace(et_input);
	}

}
