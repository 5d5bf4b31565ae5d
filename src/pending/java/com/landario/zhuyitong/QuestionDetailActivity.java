/*
 * Shows one question from a veterinary Q&A service with its answers, per-answer comment threads,
 * clickable topics, attached images and related questions, and lets a logged-in user answer,
 * comment, vote on or edit answers. onCreate inflates a header and a footer, reads the cached
 * login name and fires a GET for the question. Every request is answered by
 * MAsyncHttpResponseHandler, which reads the shared `type` field (set just before each request to
 * "list", "send", "attitute" or "modify") to decide what the response means. The `write`,
 * `answer_id` and `who` fields hold the input box's current reply target, which onSubmit reads to
 * pick the endpoint, and a successful post clears everything and reloads the whole question.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.holder.BaseHolder;
import com.landario.zhuyitong.holder.KLXMHolder;
import com.landario.zhuyitong.model.AnswerInfo;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.view.ParentListView;
import com.landario.zhuyitong.view.ResizeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.base.PicBrowserActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.kdf.OfficeSearchListActivity;

public class QuestionDetailActivity extends BaseActivity {
	/**
	 * Although typed as an EditText, this view is only toggled: onStart disables it while a
	 * request runs, and success or failure enables it again.
	 */
	private EditText btn_sendMsg;
	private ResizeLayout mrl;
	private TextView ll_praise;
	private LinearLayout ll_praise_img;
	private NoScrollGridView gv;
	/**
	 * Which vote (GOOD or BAD) the last vote request carried; the response handler reads it back
	 * to decide which counter of list.get(pos) to raise.
	 */
	private int attitude = 0;
	String show = "";
	private EditText et_content;
	private ParentListView lv_footer;
	private ListView lv_answer;
	private LoadingDialog dialog;
	private SharedPreferences spf;
	/**
	 * Answers parsed from the latest load. ListAdapter keeps this same object, so clearing it here
	 * also empties the adapter's data.
	 */
	private List<AnswerInfo> list = new ArrayList<AnswerInfo>();
	private ListAdapter adapter;
	private BaseHolder<String> klxmHolder;
	private View header, footer;
	private String question_id;
	private TextView tv_time, tv_name, tv_num;
	private TextView tv_content, tv_detail;
	/**
	 * Kind of the request most recently sent. It is one field shared by all requests, so each
	 * response is interpreted by whatever kind was set last.
	 */
	private String type = "list";
	private AsyncHttpClient asyncHttpClient;
	private String uri = "http://www.vetqa.example/?/app/question/id-";
	private String uri_new = "http://www.vetqa.example/app/question_detail/";
	private PersistentCookieStore persistentCookieStore;
	private String uname = "";
	private View view_line, view_shade;
	/**
	 * question_related objects from the last load; FooterAdapter draws them and the footer click
	 * handler reads question_id from the same index.
	 */
	private List<JSONObject> related = new ArrayList<JSONObject>();
	private FooterAdapter footerAdapter;
	/**
	 * Row index of the answer whose vote request was sent last; the vote response updates that
	 * element of list.
	 */
	private int pos = 0;
	/**
	 * Only used to post runnables with zero delay onto the main thread queue; handleMessage adds
	 * nothing to the base behaviour.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	/**
	 * Attachment image URLs from the last load, in the same order as the grid cells, so a grid
	 * position indexes this array directly; null until a load finds attachments.
	 */
	private String[] urls;
	/**
	 * "auth" posts a new answer to the question, "question" comments on the answer chosen with its
	 * thanks icon, and "item" replies to a comment with the `who` prefix in front.
	 */
	protected String write = "auth";// 编辑类型，提问和跟人回复
	/**
	 * Answer that "question" and "item" comments are posted under.
	 */
	private String answer_id;
	private String who = "";
	/**
	 * Values stored in attitude; only GOOD and BAD are assigned by the vote handlers here.
	 */
	public static int GOOD = 1, BAD = 2, THANKS = 3;

	@Override
	public void onResume() {
		super.onResume();
		// The analytics page start and session resume here are paired with the page end and pause
		// calls in onPause.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		// Refreshes the cached login name on every pause; all login checks in this class compare
		// against this cached uname, where an empty string means logged out.
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		uname = spf.getString("uname", "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_detail);
		// ADJUST_RESIZE makes the layout shrink when the keyboard opens, which the global layout
		// listener below relies on to detect the keyboard; STATE_HIDDEN keeps it closed on entry.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		AppInstance.getInstance().addActivity(this);
		// Stays visible until a load's response dismisses it or onFinish hides it.
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		uname = spf.getString("uname", "");
		initWidget();
		// Read here so the posted GET runnable and every later request or share link build their
		// URLs from this id.
		question_id = getIntent().getStringExtra("question_id");
		// A tap on the input while logged out opens LoginActivity with the "wenbing" tag and this
		// question's id; while logged in the tap only focuses the box.
		et_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (uname.equals("")) {
					Intent intent = new Intent(QuestionDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("tag", "wenbing");
					intent.putExtra("question_id", question_id);
					startActivity(intent);
				}
			}
		});
		// A height gap of at most 100 pixels between the root view and the resizing layout is
		// taken as keyboard closed. For example 1920 minus 1900 gives 20, so onAuth runs, while
		// 1920 minus 1100 gives 820 and nothing happens.
		mrl.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// 判断窗口可见区域大小
						if (mrl.getRootView().getHeight() - mrl.getHeight() <= 100) {
							// 键盘收起时，恢复为回答问题
							onAuth();
						}
					}
				});

		// The persistent cookie store carries the session cookies stored by login, so votes,
		// comments and answers are sent as the logged-in user.
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// Zero delay still defers the first GET until after onCreate returns, by queuing it on the
		// main thread.
		myHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				String url = uri_new + question_id;
				System.out.println(url);
				asyncHttpClient.get(QuestionDetailActivity.this, url,
						new MAsyncHttpResponseHandler(uri_new));
			}
		}, 0);

		// lv_footer is its own list with no header rows, so position indexes related directly. The
		// tap opens another instance of this activity for that question, and a JSON error from a
		// missing question_id is swallowed so the tap does nothing.
		lv_footer.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent();
				try {
					intent.setClass(QuestionDetailActivity.this,
							QuestionDetailActivity.class);// 这里Intent传值
					String relatedId = related.get(position).getString("question_id");
					intent.putExtra("question_id", relatedId);
					Log.d("QDA", "" + relatedId);
					startActivityForResult(intent, 0);
				} catch (Exception e) {
				}

			}
		});

	}

	/**
	 * Handler for the send control. When logged out it opens login; otherwise it sets type to
	 * "send" before any request so the response takes the send branch, and an empty trimmed
	 * message only shows a toast.
	 */
	public void onSubmit(View v) {
		if (uname.equals("")) {
			Intent intent = new Intent(QuestionDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("tag", "wenbing");
			intent.putExtra("question_id", question_id);
			startActivity(intent);
		} else {
			type = "send";
			RequestParams params = new RequestParams();
			String message = et_content.getText().toString().trim();
			if (message.equals("")) {
				Toast.makeText(QuestionDetailActivity.this, "回复内容不能为空!",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// "question" and "item" both post to the answer comments endpoint under answer_id,
				// and "item" puts who in front, so who "@42:" and message "thanks" post
				// "@42:thanks". "auth" posts a new answer with the question id, user name and
				// text.
				switch (write) {
				case "question":
					params.add("message", message);
					asyncHttpClient.post(
							QuestionDetailActivity.this,
							"http://www.vetqa.example/app/answer_comments/answer_id-"
									+ answer_id, params,
							new MAsyncHttpResponseHandler(
									"http://www.vetqa.example/app/answer_comments/"));
					break;
				case "item":
					params.add("message", who + message);
					asyncHttpClient.post(
							QuestionDetailActivity.this,
							"http://www.vetqa.example/app/answer_comments/answer_id-"
									+ answer_id, params,
							new MAsyncHttpResponseHandler(
									"http://www.vetqa.example/app/answer_comments/"));
					break;
				case "auth":
					String url = "http://www.vetqa.example/?/app/save_answer/";
					params.put("question_id", question_id + "");
					params.put("user_name", uname);
					params.put("answer_content", message);
					asyncHttpClient.post(QuestionDetailActivity.this, url,
							params, new MAsyncHttpResponseHandler(url));
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Result code 0 equals RESULT_CANCELED; when the finished activity returned data, its
	 * question_id replaces this one for later submissions and share links.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 0) {
			if (data != null) {
				question_id = data.getStringExtra("question_id");
			}
		}
	}

	/**
	 * Resets to answering the question only when the box is empty, so a half-typed reply keeps its
	 * target when the keyboard closes.
	 */
	public void onAuth() {
		if (et_content.getText().toString().equals("")) {
			et_content.setHint("回答问题..");
			write = "auth";
			who = "";
		}
	}

	/**
	 * Header and footer are inflated without a parent and stay detached from lv_answer until a
	 * load's response adds them.
	 */
	private void initWidget() {
		mrl = (ResizeLayout) findViewById(R.id.mrl);
		header = LayoutInflater.from(this).inflate(R.layout.question_header,
				null);
		ll_praise_img = (LinearLayout) header.findViewById(R.id.ll_praise_img);
		ll_praise = (TextView) header.findViewById(R.id.ll_praise);
		gv = (NoScrollGridView) header.findViewById(R.id.gv);
		tv_content = (TextView) header.findViewById(R.id.tv_content);
		tv_name = (TextView) header.findViewById(R.id.tv_name);
		tv_time = (TextView) header.findViewById(R.id.tv_time);
		tv_num = (TextView) header.findViewById(R.id.tv_num);
		tv_detail = (TextView) header.findViewById(R.id.tv_detail);
		view_line = header.findViewById(R.id.view_line);
		view_shade = header.findViewById(R.id.view_shade);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_sendMsg = (EditText) findViewById(R.id.btn_sendMsg);
		et_content.setHint("回答问题..");
		lv_answer = (ListView) findViewById(R.id.lv_answer);
		footer = LayoutInflater.from(this).inflate(R.layout.question_footer,
				null);
		klxmHolder = initKlxmView(footer);
		lv_footer = (ParentListView) footer.findViewById(R.id.lv_footer);
	}

	/**
	 * Puts a new KLXMHolder's root view inside the footer's FrameLayout and returns the holder,
	 * which later receives the question's keywords through setData.
	 */
	private BaseHolder<String> initKlxmView(View view) {
		FrameLayout fl_klxm = (FrameLayout) view.findViewById(R.id.fl_klxm);
		KLXMHolder holder = new KLXMHolder();
		fl_klxm.addView(holder.getRootView());
		return holder;
	}

	public void onShare(View view) {
		showShare();
	}

	/**
	 * The title is the question text currently shown in the header, and each link is built from
	 * question_id; both the image path and the image URL point at the same file on external
	 * storage.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, this.getString(R.string.app_name));
		// title标题
		oks.setTitle(tv_content.getText().toString());
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.vetqa.example/m/question/" + question_id);
		// text是分享文本
		oks.setText("我在兽医问答里遇到一个猪病问题，邀请你来回答一下，谢谢了！\n" + "http://www.vetqa.example/m/question/" + question_id);
		// imagePath是图片的本地路径
		oks.setImagePath(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "zhuyitong/img/logo.png");// 确保SDcard下面存在此张图片
		oks.setImageUrl(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "zhuyitong/img/logo.png");
		oks.setUrl("http://www.vetqa.example/m/question/" + question_id);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.vetqa.example/m/question/" + question_id);
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Passes urls to the picture browser, so it expects a load that found attachments to have
	 * filled urls first.
	 */
	public void onLookPic(View v) {
		Intent intent = new Intent(QuestionDetailActivity.this,
				PicBrowserActivity.class);
		for (int i = 0; i < urls.length; i++) {
			Log.e("urls", urls[i]);
		}
		intent.putExtra("urls", urls);
		startActivity(intent);
	}

	/**
	 * 遍历添加可点击的话题
	 * 
	 * @param zanArray
	 * @throws JSONException
	 */
	private void addZan(JSONArray zanArray) throws JSONException {
		// setText replaces whatever the view held with the grey "主题 : " prefix, so topics from an
		// earlier load do not pile up; getImage then appends one clickable span per topic.
		ll_praise_img.setVisibility(View.VISIBLE);

		SpannableString spanableInfo = new SpannableString("主题 : ");
		spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.NewGrayText)), 0, "主题 : ".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前缀文字的颜色
		ll_praise.setText(spanableInfo);

		for (int i = 0; i < zanArray.length(); i++) {
			JSONObject jo = (JSONObject) zanArray.get(i);
			// url_token is passed through as recommenduid, and topic_title becomes both the
			// visible text and the category sent on click.
			String recommenduid = jo.optString("url_token");
			String avatars = jo.optString("topic_title");
			getImage(ll_praise_img, ll_praise, recommenduid, avatars);
		}
	}

	/**
	 * 追加一个可点击的话题
	 * 
	 * @param recommenduid
	 * @param avatars
	 */
	private void getImage(LinearLayout ll_praise_img, TextView ll_praise,
			String recommenduid, String avatars) {
		// Once addZan has set the prefix the text is never empty, so every topic gets three spaces
		// before it, e.g. "主题 : " then "   A" then "   B".
		ll_praise.setVisibility(View.VISIBLE);
		if (ll_praise.length() != 0) {
			ll_praise.append("   ");
		}
		SpannableString spanableInfo = new SpannableString(avatars);
		spanableInfo.setSpan(new Clickable(recommenduid, avatars), 0,
				avatars.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置部分文字的点击事件
		ll_praise.setHighlightColor(0); // 设置点击后的颜色为透明，否则会一直出现高亮
		ll_praise.append(spanableInfo);
		// Returning true consumes the long press so it starts no selection or menu on the link
		// text.
		ll_praise.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// LinkMovementMethod is what routes taps to the ClickableSpan objects; without it the
		// spans draw but never receive clicks.
		ll_praise.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Span for one topic name, drawn in the forum blue with no underline. A tap opens
	 * OfficeSearchListActivity with the topic title as "category".
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
		private final String recommenduid;
		private String avatars;

		public Clickable(String recommenduid, String avatars) {
			this.recommenduid = recommenduid;
			this.avatars = avatars;
		}

		public Clickable(String recommenduid) {
			super();
			this.recommenduid = recommenduid;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(getResources().getColor(R.color.LunTanBlueName));
			ds.setUnderlineText(false); // 去掉下划线
		}

		@Override
		public void onClick(View v) {// 开始跳转
			startActivity(new Intent(QuestionDetailActivity.this,
					OfficeSearchListActivity.class).putExtra("category", avatars));
		}
	}

	/**
	 * Dismissing here releases the dialog window when the activity goes away; onFinish only hides
	 * it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
	}
	
	/**
	 * toggleSoftInput opens the keyboard when it is hidden; it is called right after a reply
	 * target has been chosen.
	 */
	private void openWindowKeyBoard() {
		// 得到InputMethodManager的实例
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Adds one row per comment to ll_ns_list. The text is "author :content", and only the author
	 * part is a link, e.g. "Li :ok" has its span over 0..2 and opens FindDoctorItemActivity with
	 * name "Li". A tap elsewhere on the row switches to "item" mode for that comment.
	 * setBackground needs API 16, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	private void getReplyItem(LinearLayout ll_ns_list, JSONArray js,
			final String id) {

		for (int i = 0; i < js.length(); i++) {
			final TextView textView = new TextView(this);
			textView.setBackground(getResources().getDrawable(
					R.drawable.background_title_selector));
			final JSONObject o = (JSONObject) js.opt(i);
			final String author = o.optString("comment_name");
			String comment_content = o.optString("comment_content");
			String avatars = author + " :";
			SpannableString spanableInfo = new SpannableString(avatars + comment_content);
			spanableInfo.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(QuestionDetailActivity.this, FindDoctorItemActivity.class);
					intent.putExtra("name", author);
					startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.LunTanBlueName));
					ds.setUnderlineText(false); // 去掉下划线
				}

			}, 0, author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			textView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					return true;
				}
			});
			// Sets mode, target answer, hint and the "@comment_uid:" prefix that onSubmit puts in
			// front of the message, then opens the keyboard.
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					write = "item";
					answer_id = id;
					et_content.setHint("回复" + author + "..");
					who = "@" + o.optString("comment_uid") + ":";
					openWindowKeyBoard();
				}
			});
			textView.setText(spanableInfo);
			textView.setMovementMethod(LinkMovementMethod.getInstance()); // 开始响应点击事件
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setPadding(0, 5, 0, 5);
			ll_ns_list.addView(textView);
		}
	}

	/**
	 * A fresh row is inflated on every getView with no recycling, so each redraw reflects the
	 * AnswerInfo's current counts and vote state. isEnabled returns false, so rows take no list
	 * clicks while their child views keep their own listeners.
	 */
	@SuppressLint("ResourceAsColor")
	class ListAdapter extends BaseAdapter {
		private List<AnswerInfo> list;
		private LayoutInflater inflater;

		public ListAdapter(List<AnswerInfo> list) {
			this.list = list;
			inflater = LayoutInflater.from(QuestionDetailActivity.this);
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final View view = inflater.inflate(
					R.layout.layout_question_detail_item, null);
			final ImageView iv_photo = (ImageView) view
					.findViewById(R.id.iv_photo);
			ImageView iv_good = (ImageView) view.findViewById(R.id.iv_good);
			ImageView iv_bad = (ImageView) view.findViewById(R.id.iv_bad);
			ImageView iv_thanks = (ImageView) view
					.findViewById(R.id.iv_thanks);
			final TextView tv_content = (TextView) view
					.findViewById(R.id.tv_content);
			final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_job = (TextView) view.findViewById(R.id.tv_job);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_good = (TextView) view.findViewById(R.id.tv_good);
			TextView tv_bad = (TextView) view.findViewById(R.id.tv_bad);
			TextView tv_modify = (TextView) view.findViewById(R.id.tv_modify);
			View v_line = view.findViewById(R.id.v_line);
			LinearLayout ll_ns_list = (LinearLayout) view
					.findViewById(R.id.ll_ns_list);
			final AnswerInfo answerInfo = list.get(position);
			JSONArray comments_list = answerInfo.getComments_list();
			// Answers without a comment array hide the divider and get no comment rows.
			if (comments_list != null) {
				v_line.setVisibility(View.VISIBLE);
				getReplyItem(ll_ns_list, comments_list,
						answerInfo.getAnswer_id());
			} else {
				v_line.setVisibility(View.GONE);
			}
			final String content = answerInfo.getAnswer_content();
			// Both the HTML-escaped and the literal break tags become newlines; contentStr is also
			// what the edit dialog starts from.
			final String contentStr = content.replaceAll("&lt;br /&gt;", "\n")
					.replaceAll("<br/>", "\n").replaceAll("<br />", "\n");
			tv_content.setText(contentStr);
			// agree_status 1 highlights the agree icon and count, -1 highlights the disagree side,
			// and any other value leaves both grey.
			if (answerInfo.getAgree_status() == 1) {
				iv_good.setImageResource(R.drawable.good_press);
				tv_good.setTextColor(getResources().getColor(R.color.NewBlue));
				tv_bad.setTextColor(getResources().getColor(R.color.NewGrayText));
				iv_bad.setImageResource(R.drawable.bad);
			} else if (answerInfo.getAgree_status() == -1) {
				iv_good.setImageResource(R.drawable.good);
				iv_bad.setImageResource(R.drawable.badpress);
				tv_good.setTextColor(getResources().getColor(
						R.color.NewGrayText));
				tv_bad.setTextColor(getResources().getColor(R.color.NewBlue));
			} else {
				iv_good.setImageResource(R.drawable.good);
				iv_bad.setImageResource(R.drawable.bad);
				tv_good.setTextColor(getResources().getColor(
						R.color.NewGrayText));
				tv_bad.setTextColor(getResources().getColor(
						R.color.NewGrayText));
			}
			// An empty author name is shown as "游客" (guest) and gets no profile click handlers on
			// the name or photo.
			if (answerInfo.getUser_name().equals("")) {
				tv_name.setText("游客");
				tv_name.setTextColor(getResources().getColor(R.color.NewLightBackText));
			} else {
				tv_name.setTextColor(QuestionDetailActivity.this.getResources()
						.getColor(R.color.LunTanBlueName));
				tv_name.setText(answerInfo.getUser_name());
				iv_photo.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(QuestionDetailActivity.this, FindDoctorItemActivity.class);
						intent.putExtra("name", tv_name.getText().toString().trim());
						startActivity(intent);
					}
				});
				tv_name.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(QuestionDetailActivity.this, FindDoctorItemActivity.class);
						intent.putExtra("name", tv_name.getText().toString().trim());
						startActivity(intent);
					}
				});
			}
			
			tv_job.setText(answerInfo.getGroup_name());
			tv_time.setText(answerInfo.getAdd_time());
			tv_time.setText(answerInfo.getAdd_time());
			tv_good.setText(answerInfo.getAgree_count() + "");
			tv_bad.setText(answerInfo.getAgainst_count() + "");
			String imgUrl = answerInfo.getAvatar();
			ImageLoader.getInstance().displayImage(imgUrl, iv_photo,
					ImageLoaderConfig.users);
			// A vote is refused when logged out or when the answer is the user's own. Otherwise
			// the parameters go into the path, e.g. answer id 7 and user "wang" give
			// "answer_id-7__value-1__user_name-wang", after type, attitude and pos are set so the
			// response updates this row.
			iv_good.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (uname.equals("")) {
						Toast.makeText(QuestionDetailActivity.this, "还没有登录...",
								Toast.LENGTH_SHORT).show();
					} else if (answerInfo.getUser_name().equals(uname)) {
						Toast.makeText(QuestionDetailActivity.this,
								"不能对自己发表的回复进行投票", Toast.LENGTH_SHORT).show();
					} else {
						myHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								type = "attitute";
								attitude = GOOD;
								StringBuffer sb = new StringBuffer();
								sb.append("answer_id-");
								sb.append(answerInfo.getAnswer_id());
								sb.append("__value-");
								sb.append(1);
								sb.append("__user_name-");
								sb.append(uname);
								Log.d("good", "http://www.vetqa.example/?/app/answer_vote/" + sb.toString());
								pos = position;
								asyncHttpClient.post(
										QuestionDetailActivity.this,
										"http://www.vetqa.example/?/app/answer_vote/" + sb.toString(), null,
										new MAsyncHttpResponseHandler(
												"http://www.vetqa.example/?/app/answer_vote/" + sb.toString()));
								Log.d("good click", answerInfo.getAgree_status()
										+ "");
							}
						}, 0);
					}
				}
			});

			// Same flow as the agree vote, but with value -1 and attitude BAD.
			iv_bad.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (uname.equals("")) {
						Toast.makeText(QuestionDetailActivity.this, "还没有登录...",
								Toast.LENGTH_SHORT).show();
					} else if (answerInfo.getUser_name().equals(uname)) {
						Toast.makeText(QuestionDetailActivity.this,
								"不能对自己发表的回复进行投票", Toast.LENGTH_SHORT).show();
					} else {
						myHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								type = "attitute";
								attitude = BAD;
								StringBuffer sb = new StringBuffer();
								sb.append("answer_id-");
								sb.append(answerInfo.getAnswer_id());
								sb.append("__value-");
								sb.append(-1);
								sb.append("__user_name-");
								sb.append(uname);
								pos = position;
								asyncHttpClient.post(
										QuestionDetailActivity.this,
										"http://www.vetqa.example/?/app/answer_vote/" + sb.toString(), null,
										new MAsyncHttpResponseHandler(
												"http://www.vetqa.example/?/app/answer_vote/" + sb.toString()));
								System.out.println("反对http://www.vetqa.example/?/app/answer_vote/"
										+ sb.toString());
							}
						}, 0);
					}
				}
			});

			// This icon does not vote: it switches the input to commenting on this answer
			// ("question" mode) and opens the keyboard, after the same login and own-answer
			// checks.
			iv_thanks.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (uname.equals("")) {
						Toast.makeText(QuestionDetailActivity.this, "还没有登录...",
								Toast.LENGTH_SHORT).show();
					} else if (answerInfo.getUser_name().equals(uname)) {
						Toast.makeText(QuestionDetailActivity.this,
								"不能对自己发表的回复进行回复", Toast.LENGTH_SHORT).show();
					} else {
						myHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								write = "question";
								et_content.setHint("回复"
										+ answerInfo.getUser_name() + "..");
								answer_id = answerInfo.getAnswer_id();
								openWindowKeyBoard();
							}
						}, 0);
					}
				}
			});

			// The edit link is shown only when the cached login name equals the answer's author;
			// INVISIBLE keeps its space so the row layout does not shift.
			if (uname.equals(answerInfo.getUser_name())) {
				tv_modify.setVisibility(View.VISIBLE);
				tv_modify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			} else {
				tv_modify.setVisibility(View.INVISIBLE);
			}
			// The dialog starts from the current text. On confirm it posts the new text to the
			// update endpoint under this answer id and writes it into the AnswerInfo and the row
			// at once, without waiting for the server; the "modify" response branch only shows the
			// server message.
			tv_modify.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					type = "modify";
					System.out.println("answer_Id:" + answerInfo.getAnswer_id());
					final EditText inputServer = new EditText(
							QuestionDetailActivity.this);
					inputServer.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.two_line));
					inputServer.setText(contentStr);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							QuestionDetailActivity.this);
					builder.setTitle("回复内容")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setView(inputServer)
							.setNegativeButton("取消", null);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									RequestParams params = new RequestParams();
									params.put("username", uname);
									params.put("answer_content", inputServer
											.getText().toString());
									System.out.println("url:http://www.vetqa.example/?/app/update_answer/answer_id-"
											+ answerInfo.getAnswer_id() + "&"
											+ params.toString());
									asyncHttpClient
											.post(QuestionDetailActivity.this,
													"http://www.vetqa.example/?/app/update_answer/answer_id-"
															+ answerInfo
																	.getAnswer_id()
															+ "&",
													params,
													new MAsyncHttpResponseHandler(
															"http://www.vetqa.example/?/app/update_answer/answer_id-"
																	+ answerInfo
																			.getAnswer_id()
																	+ "&"));
									answerInfo.setAnswer_content(inputServer
											.getText().toString());
									tv_content.setText(answerInfo
											.getAnswer_content());
								}
							});
					builder.show();
				}
			});

			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}

	/**
	 * Rows are read from the activity's related field rather than from the stored list; onCreate's
	 * load passes that same object, so both agree. A row shows the trimmed question text, then the
	 * formatted update time, tabs and "<answer_count>个答案", and a missing key leaves the row blank
	 * because the exception is caught.
	 */
	class FooterAdapter extends BaseAdapter {

		private List<JSONObject> list;

		public FooterAdapter(List<JSONObject> list) {
			this.list = list;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = LayoutInflater.from(QuestionDetailActivity.this)
					.inflate(R.layout.question_footer_item, null);

			TextView tv_question = (TextView) view
					.findViewById(R.id.tv_question);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			try {
				JSONObject obj = related.get(position);
				tv_question.setText(obj.getString("question_content").trim());
				tv_time.setText(CalculateTime.getStrTime(obj
						.getString("update_time"))
						+ "\t\t\t\t\t"
						+ obj.optString("answer_count") + "个答案");
				Log.d("footerAdapter", tv_question.getText().toString());
			} catch (Exception e) {
			}

			return view;
		}

	}

	/**
	 * url is used only for logging; behaviour depends on the activity's type field at the moment
	 * the response arrives.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		String url;

		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			// Passing to super lets the library decode the body as a string and reach
			// onSuccess(String) below.
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String con) {
			// Every success first resets the input to answering the question, before the body is
			// parsed.
			btn_sendMsg.setEnabled(true);
			et_content.setHint("回答问题..");
			et_content.setText("");
			write = "auth";
			who = "";
			Log.d(QuestionDetailActivity.class.getSimpleName(), "请求成功:" + url);
			try {
				if (con.equals("") || con == null) {
					dialog.dismiss();
				} else {

					if (con != null) {
						// HTML entities and break tags are decoded across the whole body before
						// JSON parsing, so the parsed strings already hold quotes, angle brackets
						// and newlines.
						con = con.replaceAll("&quot;", "\"")
								.replaceAll("&lt;", "<")
								.replaceAll("&gt;", ">")
								.replaceAll("<br/>", "\n")
								.replaceAll("<br />", "\n")
								.replaceAll("<br>", "\n");
						JSONObject obj = new JSONObject(con);
						// For a submitted post: a code other than "1" whose message mentions login
						// opens LoginActivity and finishes this screen, and a message with "成功" or
						// "ok" reloads. A code of "1" also reloads, while any other failure only
						// returns.
						if (type.equals("send") || type == "send") {
							et_content.setText("");
							JSONObject jsonObject = new JSONObject(con);
							if (!jsonObject.getString("code").equals("1")) {
								if (jsonObject.getString("message")
										.contains("登录")) {
									Toast.makeText(QuestionDetailActivity.this,
											jsonObject.getString("message"),
											Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(
											QuestionDetailActivity.this,
											LoginActivity.class);
									intent.putExtra("tag", "wenbing");
									intent.putExtra("question_id", question_id);
									startActivity(intent);
									QuestionDetailActivity.this.finish();
									return;
								} else if (jsonObject.getString("message")
										.contains("成功")
										|| jsonObject.getString("message")
												.contains("ok")) {
									Toast.makeText(QuestionDetailActivity.this,
											"回复成功", Toast.LENGTH_SHORT).show();
									type = "list";
									String url = uri_new + question_id;
									list.clear();
									// The adapter is detached and header and footer are removed so
									// the reload's addHeaderView and addFooterView attach them
									// once, not twice.
									lv_answer.setAdapter(null);
									lv_answer.removeHeaderView(header);
									lv_answer.removeFooterView(footer);
									System.out.println(url);
									asyncHttpClient
											.get(QuestionDetailActivity.this,
													url,
													new MAsyncHttpResponseHandler(
															uri_new));
								}
							} else {
								type = "list";
								String url = uri_new + question_id;
								lv_answer.setAdapter(null);
								list.clear();
								lv_answer.removeHeaderView(header);
								lv_answer.removeFooterView(footer);
								System.out.println(url);
								Toast.makeText(QuestionDetailActivity.this,
										"回复成功", Toast.LENGTH_SHORT).show();
								asyncHttpClient.get(
										QuestionDetailActivity.this, url,
										new MAsyncHttpResponseHandler(uri_new));

							}
							return;

						} else {
							if (obj.getInt("code") == 1) {
								if (type.equals("list") || type == "list") {
									JSONObject data = obj.getJSONObject("data");
									JSONObject question = data
											.getJSONObject("base_info");
									String keywords = question
											.optString("keywords");
									klxmHolder.setData(keywords);
									JSONArray relatedArray;

									// urls is built in the same order as the grid adapter's array,
									// so a grid position indexes it directly; GIF and empty URLs
									// are not opened in the browser.
									if (question.optInt("has_attach") != 0) {
										JSONArray attachs = data
												.optJSONArray("attach");
										if (attachs.length() > 0) {
											gv.setVisibility(View.VISIBLE);
											urls = new String[attachs.length()];
											for (int i = 0; i < attachs
													.length(); i++) {
												urls[i] = attachs.optString(i);
											}
											MyGridViewAdapter gridAdapter = new MyGridViewAdapter(
													QuestionDetailActivity.this,
													attachs);
											gv.setAdapter(gridAdapter);
											gv.setOnItemClickListener(new OnItemClickListener() {

												@Override
												public void onItemClick(
														AdapterView<?> parent,
														View view, int position,
														long id) {
													if (urls[position].contains(".gif")) {

													} else if (urls[position].equals("")) {

													} else {
														Intent intent = new Intent();
														intent.putExtra("image",
																urls[position]);
														intent.putExtra("urls",
																urls);
														intent.setClass(
																QuestionDetailActivity.this,
																PicBrowserActivity.class);// 这里Intent传值
														startActivity(intent);
													}
												}
											});
										}
									} else {
										gv.setVisibility(View.GONE);
									}
									final String content = question
											.optString("question_content");
									String user_name = question
											.optString("user_name");
									int answer_count = question
											.optInt("answer_count");
									final String timeStr = CalculateTime.getStrTime(question
											.optString("add_time"));
									String question_detail = "";
									if (question.has("question_detail")) {
										question_detail = question
												.optString("question_detail");
										question_detail = question_detail
												.replaceAll("&lt;", "<")
												.replaceAll("&gt;", ">")
												.replaceAll("<br/>", "\n")
												.replaceAll("<br />", "\n")
												.replaceAll("<br>", "\n");
									}
									AnswerInfo answerInfo;
									// Each answer object becomes one AnswerInfo. agree_count
									// defaults to 0 when the key is absent, vote_status becomes
									// agree_status, and comments are read from the "coment_list"
									// key.
									if (answer_count != 0) {
										JSONArray jsonArray = data
												.getJSONArray("answer");
										for (int i = 0; i < jsonArray.length(); i++) {
											answerInfo = new AnswerInfo();
											String answer_name = jsonArray
													.getJSONObject(i).optString(
															"user_name");
											String group_name = jsonArray
													.getJSONObject(i).optString(
															"group_name");
											String answer_content = jsonArray
													.getJSONObject(i).optString(
															"answer_content");
											String add_time = CalculateTime
													.getStrTime(jsonArray
															.getJSONObject(i)
															.optString(
																	"add_time"));
											String answer_id = jsonArray
													.getJSONObject(i).optString(
															"answer_id");
											int against_count = jsonArray
													.getJSONObject(i).optInt(
															"against_count");
											int agree_count = 0;
											if (jsonArray.optJSONObject(i).has(
													"agree_count")) {
												agree_count = jsonArray.optJSONObject(i).optInt(
														"agree_count");
											}
											int agree_status = jsonArray.optJSONObject(i).optInt("vote_status");
											String avatar = jsonArray.optJSONObject(i).optString("avatar");
											answerInfo.setAnswer_content(answer_content);
											answerInfo.setUser_name(answer_name);
											answerInfo.setGroup_name(group_name);
											answerInfo.setAdd_time(add_time);
											answerInfo.setAnswer_id(answer_id);
											answerInfo.setAgainst_count(against_count);
											answerInfo.setAgree_count(agree_count);
											answerInfo.setAgree_status(agree_status);
											answerInfo.setComments_list(jsonArray.optJSONObject(i).optJSONArray("coment_list"));
											answerInfo.setAvatar(avatar);

											list.add(answerInfo);
										}

									}
									System.out.println("content:" + content);
									String contentStr = content.replaceAll(
											"&lt;", "<").replaceAll("&gt;", ">")
											.replaceAll("<br/>", "\n")
											.replaceAll("<br />", "\n")
											.replaceAll("<br>", "\n");

									tv_content.setText(contentStr.trim());
									tv_detail.setText(question_detail);
									tv_name.setText("提问者:" + user_name);
									tv_num.setText(answer_count + "个答案");
									tv_time.setText(timeStr);
									// The header is added before setAdapter; with no answers the
									// divider line and shade under it are hidden.
									adapter = new ListAdapter(list);
									lv_answer.addHeaderView(header);
									if (list.size() == 0) {
										view_line.setVisibility(View.GONE);
										view_shade.setVisibility(View.GONE);
									}

									lv_answer.setAdapter(adapter);
									// Topics are added only when topic_counts is nonzero.
									if (question.optInt("topic_counts") != 0) {
										JSONArray topic = data
												.optJSONArray("topic");
										addZan(topic);
										ll_praise_img.setVisibility(View.VISIBLE);
									} else {
										ll_praise_img.setVisibility(View.GONE);
									}

									// related is cleared and refilled on every load; the footer is
									// attached only when question_related exists, and the loading
									// dialog is dismissed either way.
									related.clear();
									if (data.optJSONArray("question_related") != null) {
										relatedArray = data.optJSONArray("question_related");
										for (int i = 0; i < relatedArray.length(); i++) {
											related.add(relatedArray
													.getJSONObject(i));
										}
										footerAdapter = new FooterAdapter(
												related);
										lv_answer.addFooterView(footer);
										lv_footer
												.setAdapter(footerAdapter);
										// When show is "show", the list scrolls to position
										// answer_count - 1 and show is reset to an empty string.
										if (show.equals("show")) {
											lv_answer
													.setSelection(answer_count - 1);
											show = "";
										}
										dialog.dismiss();
									}else
									{
										dialog.dismiss();
									}

								} else if (type == "attitute") {
									// Updates the row saved in pos: BAD sets status -1 and raises
									// against_count, GOOD sets status 1 and raises agree_count, so
									// agree 4 becomes 5 with the pressed icon after
									// notifyDataSetChanged redraws.
									AnswerInfo answerInfo = list.get(pos);
									if (attitude == BAD) {
										int count = answerInfo
												.getAgainst_count();
										answerInfo.setAgree_status(-1);
										answerInfo.setAgainst_count(count + 1);
										answerInfo.setAnswer_status(2);
									} else if (attitude == GOOD) {
										int count = answerInfo.getAgree_count();
										answerInfo.setAgree_status(1);
										answerInfo.setAgree_count(count + 1);
										answerInfo.setAnswer_status(1);
									} else if (attitude == THANKS) {
										int count = answerInfo
												.getThanks_count();
										answerInfo.setThink_value(1);
										answerInfo.setThanks_count(count + 1);
									}
									adapter.notifyDataSetChanged();
									Toast.makeText(QuestionDetailActivity.this,
											obj.getString("message"),
											Toast.LENGTH_SHORT).show();
								} else if (type.equals("modify")) {
									Toast.makeText(QuestionDetailActivity.this,
											obj.getString("message"),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// A failure message of "必须登录后操作" (must log in) shows a
								// network-failure toast and returns without dismissing the dialog;
								// any other failure shows the server message and dismisses it.
								if (obj.getString("message")
										.equals("必须登录后操作")) {

									Toast.makeText(QuestionDetailActivity.this,
											"由于网络原因，操作失败，请重新登录",
											Toast.LENGTH_SHORT).show();
									return;
								} else if (type.equals("send")) {

								} else {

								}
								Toast.makeText(QuestionDetailActivity.this,
										obj.getString("message"),
										Toast.LENGTH_SHORT).show();
								dialog.dismiss();
								return;
							}
						}
					}
				}
			} catch (Exception e) {
			}
			super.onSuccess(con);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0); // 强制隐藏键盘
			if(dialog.isShowing())
			{
				dialog.hide();
			}
		}

		@Override
		public void onStart() {
			// The send control is disabled for the request's lifetime; success and failure enable
			// it again.
			super.onStart();
			try {
				btn_sendMsg.setEnabled(false);
			} catch (Exception e) {
			}

		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Shows a generic network-failure toast for every failed request, whatever its type.
			super.onFailure(statusCode, error, content);
			Toast.makeText(QuestionDetailActivity.this,
							"由于网络原因，操作失败，请重试", Toast.LENGTH_SHORT).show();
			btn_sendMsg.setEnabled(true);
		}

	}

	/**
	 * Grid of attachment thumbnails. Cells are recycled through a ViewHolder stored in the view
	 * tag, and each cell's string URL is loaded with the list image options.
	 */
	class MyGridViewAdapter extends BaseAdapter {
		private JSONArray list;
		private Context context;

		public MyGridViewAdapter(Context context, JSONArray childArray) {
			this.list = childArray;
			this.context = context;

		}

		@Override
		public int getCount() {
			return list.length();
		}

		@Override
		public Object getItem(int position) {
			return list.opt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				// 获得容器
				convertView = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.grid_item_pigfriend, null);
				// 初始化组件
				mHolder = new ViewHolder();
				mHolder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			try {
				String img = list.optString(position);

				ImageLoader.getInstance().displayImage(img, mHolder.imageView,
						ImageLoaderConfig.options_list);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}
	}

	/**
	 * Caches the cell's ImageView so a recycled cell skips findViewById.
	 */
	class ViewHolder {
		public ImageView imageView;
	}
}
