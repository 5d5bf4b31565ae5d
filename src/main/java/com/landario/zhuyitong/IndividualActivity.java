/*
 * Shows a user's profile screen: a header with profile details, a tab bar that switches between
 * the user's questions and answers, and a server-backed paged list of those, plus an optional
 * extra header listing questions kept in local preferences. onCreate sends users without a stored
 * login name to VisitorQuestionActivity; everyone else gets a profile request and the first page
 * of questions. Every request goes through one shared AsyncHttpClient and one response-handler
 * class. That handler picks its parsing branch from the `type` field at the moment the response
 * arrives, not from the URL it was built with. Paging state (`pageIndex`/`totalPage` for
 * questions, `answerPage`/`answerTotal` for answers) is advanced by footer refresh and reset by
 * tab changes.
 */
package com.landario.zhuyitong;

import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import com.landario.zhuyitong.kdf.AskDiseaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.NoScrollListView;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list view carries every header and the current list: the profile top view, the tab bar, and,
 * while the question tab is shown and local questions exist, the visitor-question block. Click
 * handlers subtract those header rows to map a list position to an index in the data.
 */
@SuppressLint("ResourceAsColor")
public class IndividualActivity extends BaseActivity implements 
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		RadioGroup.OnCheckedChangeListener {
	public static final int ANSWER = 2;
	public static final int QUESTION = 1;
	private Handler handler = new Handler();
	private ImageView iv_back;
	private ImageView iv_photo;
	private TextView tv_name;
	private TextView tv_province;
	private TextView tv_city;
	private TextView tv_company;
	private TextView tv_job;
	private TextView tv_answer_count;

	private TextView tv_prestige_count;
	private TextView tv_score_count;
	private TextView tv_agree_count;
	private TextView tv_thanks_count;

	private TextView tv_foot_name;
	private TextView tv_phone;
	private TextView tv_call;
	private LinearLayout ll_footer;
	private RelativeLayout rl_footer;
	private RelativeLayout rl_list;
	/**
	 * Preferences file "askQuestion", whose "askQuestion" key holds a JSON array of locally stored
	 * questions, read once in onCreate.
	 */
	private SharedPreferences askQuestion;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;
	private PullToRefreshView pull_question;
	/**
	 * Login name from the "login" preferences; it is put into the profile request and every list
	 * URL, and an empty value makes onCreate leave the screen.
	 */
	private String uname = "";
	private ListView lv_question;
	/**
	 * 1-based page of questions last requested; incremented by footer refresh and reset to 1 when
	 * the question tab is selected.
	 */
	private int pageIndex = 1;

	/**
	 * Page count for questions from the server field "zywy_totalpage"; it stays 0 until a question
	 * page arrives, so an early footer refresh treats page 1 as the last page.
	 */
	private int totalPage = 0;
	/**
	 * Same paging pair as pageIndex/totalPage, kept for the answer tab so each tab keeps its own
	 * position.
	 */
	private int answerPage = 1;
	private int answerTotal = 0;
	/**
	 * Shown question count: server total_rows plus the number of local questions, e.g. "12" rows
	 * and 3 local entries give 15.
	 */
	private int totalQuestion = 0;
	private int totalAnswer = 0;
	private ListQAdapter qAdapter = null;
	private ListVisitorAdapter vAdapter = null;
	private ListAdapter adapter = null;
	private ACache mCache;
	private LoadingDialog dialog;
	private String ansStr;
	private String jsonStr;
	private String quesStr;
	String realname = "";
	String answer_count = "";
	String province = "";
	String city = "";
	String jobname = "";
	String nickname = "";
	String agree_count = "";
	String integral = "";
	String thanks_count = "";
	String reputation = "";
	String mobile = "";
	String company = "";
	String avatar = "";
	String follow_uid = "";
	int isfollow = 0;

	Bitmap bitmap = null;

	/**
	 * Rows of the question tab, appended page by page and cleared when the question tab is
	 * reselected; ListQAdapter reads this same list.
	 */
	private List<JSONObject> questions = new ArrayList<JSONObject>();
	/**
	 * Rows of the answer tab, appended page by page and cleared when the answer tab is selected;
	 * ListAdapter reads this same list.
	 */
	private List<JSONObject> answers = new ArrayList<JSONObject>();
	private RadioButton tv_myquestion;
	private RadioButton tv_myreceive;
	private View v_movelinea;
	private View v_movelineb;
	private View v_movelinec;
	/**
	 * Selects both the response-parsing branch and the click mapping: "question" or "answer", and
	 * empty only until onCreate sets it to "question".
	 */
	private String type = "";
	private RadioGroup mRadioGroup;
	private int width;
	String uid = "";
	private View header;
	private int index = 0;
	/**
	 * Visitor-question header currently attached, so the answer tab can remove that exact view
	 * again.
	 */
	private View askView;
	/**
	 * Local questions parsed from preferences; shown by ListVisitorAdapter and also counted into
	 * totalQuestion.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	/**
	 * True when local questions exist; it decides whether the visitor header is added and whether
	 * question clicks skip three header rows or two.
	 */
	private boolean has = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_individual_center);
		AppInstance.getInstance().addActivity(this);
		initWidget();
		// Cookie store is attached before any request so the session cookies persist across
		// requests and app restarts.
		spf = getSharedPreferences("login", MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		uname = spf.getString("uname", "");
		// Without a stored login name, this screen cannot build its URLs, so it opens
		// VisitorQuestionActivity and stops setup here; no listeners are attached.
		if (uname.equals("")) {
			Intent tent = new Intent(this, VisitorQuestionActivity.class);
			startActivity(tent);
			finish();
			return;
		}
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth() / 2;
		// May be null when the launching intent has no "uid" extra; it is only passed on by onAsk.
		uid = this.getIntent().getStringExtra("uid");
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		askQuestion = getSharedPreferences("askQuestion", MODE_PRIVATE);
		String question = askQuestion.getString("askQuestion", "");
		// An empty or missing preference gives an empty string, which org.json rejects with a
		// JSONException, leaving `list` empty and `has` false.
		try {
			JSONArray questions = new JSONArray(question);
			for (int i = 0; i < questions.length(); i++) {
				JSONObject obj = questions.getJSONObject(i);
				list.add(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		has = list.size() != 0 ? true : false;
		// Must run after initWidget so the visitor block is added as the third header, after the
		// profile and tab headers; question clicks rely on that order.
		addLocal();
		try {
			RequestParams params = new RequestParams();
			params.put("user_name", uname);
			dialog.show();
			// Profile request. Its response is handled after onCreate returns, when `type` is
			// already "question", so its data (which has no "0" key) is parsed by the profile part
			// of the question branch.
			asyncHttpClient.get(
					this,
					AppHttpHelper.base("qa_service", "http://www.qa-service.example") + "/?/app/people/",
					params,
					new MAsyncHttpResponseHandler(
							AppHttpHelper.base("qa_service", "http://www.qa-service.example") + "/?/app/people/"));
			Log.d("Individual",AppHttpHelper.base("qa_service", "http://www.qa-service.example") + "/?/app/people/" + params.toString());
			type = "question";
			StringBuffer sb = new StringBuffer();
			// Page URLs take the form base + "/?/app/explore/user_name-u1__page-1" for user "u1";
			// the page number goes in the path, not in query parameters.
			sb.append(AppHttpHelper.base("qa_service", "http://www.qa-service.example") + "/?/app/explore/");
			sb.append("user_name-");
			sb.append(uname);
			sb.append("__page-");
			sb.append(pageIndex);
			Log.d("URL",sb.toString());
			dialog.show();
			asyncHttpClient.get(this, sb.toString(),
					new MAsyncHttpResponseHandler(sb.toString()));
			// Refresh listeners are attached only after both requests are sent, and the empty
			// catch means any failure above leaves them unset.
			pull_question.setOnFooterRefreshListener(this);
			pull_question.setOnHeaderRefreshListener(this);
		} catch (Exception e) {

		}
		Listener listener = new Listener();
		iv_back.setOnClickListener(listener);
		mRadioGroup.setOnCheckedChangeListener(this);
		tv_call.setOnClickListener(listener);
		lv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Maps a row back to its data and opens the question detail with its question_id;
				// taps on header rows give a negative index and do nothing.
				Intent intent = new Intent(IndividualActivity.this,
						KDFNewQuestionDetailActivity.class);
				// Header views (top, middle and the optional visitor list) come before the items
				if (type.equals("question")) {
					// With the visitor header present, items start at position 3, so position 5
					// maps to questions.get(2); without it they start at 2.
					int i = 0;
					if (has) {
						i = position - 3;
					} else {
						i = position - 2;
					}
					if (i < questions.size() && i >= 0) {
						JSONObject object = questions.get(i);
						try {
							String question_id = object
									.getString("question_id");
							intent.putExtra("question_id", question_id);
							startActivity(intent);
						} catch (Exception e) {

						}
					}
				} else if (type.equals("answer")) {
					// The answer tab has removed the visitor header, so only the profile and tab
					// headers precede the items.
					int i = position - 2;
					if (i < answers.size() && i >= 0) {
						JSONObject object = answers.get(i);
						try {
							String question_id = object
									.getString("question_id");
							intent.putExtra("question_id", question_id);
							startActivity(intent);
						} catch (Exception e) {

						}
					}
				}
			}
		});
	}

	/**
	 * Adds the visitor-question block as a list header and wires its own item clicks; does nothing
	 * when there are no local questions. Each call inflates a new block, so callers must remove
	 * the previous one first, as the answer tab does.
	 */
	private void addLocal() {
		if (has) {
			askView = LayoutInflater.from(this).inflate(
					R.layout.layout_list_visitorquestion, null);
			NoScrollListView visitorListView = (NoScrollListView) askView
					.findViewById(R.id.lv_visitorListView);
			
			lv_question.addHeaderView(askView);
			
			vAdapter = new ListVisitorAdapter(list);
			visitorListView.setAdapter(vAdapter);
			// The inner list has no headers, so click positions index `list` directly; the bounds
			// check guards only the upper end.
			visitorListView.setSelection(list.size());
			vAdapter.notifyDataSetChanged();
			visitorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(IndividualActivity.this,
							KDFNewQuestionDetailActivity.class);
					if (position < list.size()) {
						JSONObject object = list.get(position);
						try {
							String question_id = object
									.getString("question_id");
							Log.d("onItemClick", question_id + "");
							intent.putExtra("question_id", question_id);
							startActivity(intent);
						} catch (Exception e) {

						}
					}
				}
			});
		}
	}

	/**
	 * Page start here and page end in onPause must stay paired for the analytics session to count
	 * the screen; the page name is the literal given.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * Finds the fixed views in the activity layout and inflates the profile and tab-bar layouts as
	 * list headers, in this order, so they scroll with the list. The header widgets must be looked
	 * up in their inflated views, not through the activity.
	 */
	private void initWidget() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_call = (TextView) findViewById(R.id.tv_call);
		tv_foot_name = (TextView) findViewById(R.id.tv_user);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		lv_question = (ListView) findViewById(R.id.lv_question);
		pull_question = (PullToRefreshView) findViewById(R.id.pull_question);
		rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
		ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
		rl_list = (RelativeLayout) findViewById(R.id.rl_list);

		View topView = LayoutInflater.from(this).inflate(
				R.layout.layout_list_top, null);

		iv_photo = (ImageView) topView.findViewById(R.id.iv_photo);
		tv_name = (TextView) topView.findViewById(R.id.tv_name);
		tv_province = (TextView) topView.findViewById(R.id.tv_province);
		tv_city = (TextView) topView.findViewById(R.id.tv_city);
		tv_company = (TextView) topView.findViewById(R.id.tv_company);
		tv_job = (TextView) topView.findViewById(R.id.tv_job);

		tv_prestige_count = (TextView) topView
				.findViewById(R.id.tv_prestige_count);
		tv_score_count = (TextView) topView.findViewById(R.id.tv_score_count);
		tv_agree_count = (TextView) topView.findViewById(R.id.tv_agree_count);
		tv_thanks_count = (TextView) topView.findViewById(R.id.tv_thanks_count);
		lv_question.addHeaderView(topView);

		View middleView = LayoutInflater.from(this).inflate(
				R.layout.layout_list_middle, null);
		mRadioGroup = (RadioGroup) middleView.findViewById(R.id.tab_group);
		tv_myquestion = (RadioButton) middleView.findViewById(R.id.tv_myquestion);
		tv_myreceive = (RadioButton) middleView.findViewById(R.id.tv_myreceive);
		v_movelinea = middleView.findViewById(R.id.v_movelinea);
		v_movelineb = middleView.findViewById(R.id.v_movelineb);
		v_movelinec = middleView.findViewById(R.id.v_movelinec);

		tv_answer_count = (TextView) middleView
				.findViewById(R.id.tv_answer_count);
		lv_question.addHeaderView(middleView);
		
	}

	
	/**
	 * Starts AskDiseaseActivity, forwarding the uid extra this screen was opened with.
	 */
	public void onAsk(View v) {
		Intent intent = new Intent();
		intent.setClass(this, AskDiseaseActivity.class);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	/**
	 * Loads the next page for the current tab if one remains; otherwise shows a fixed toast. The
	 * new page is appended by the response handler, and the footer spinner is closed at once, not
	 * when data arrives.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		dialog.show();
		if (type.equals("question")) {
			// Example: with pageIndex 2 and totalPage 3, page 3 is requested; at pageIndex 3 the
			// toast is shown and no request is sent.
			if (pageIndex >= totalPage) {
				Toast.makeText(this, "\u6700\u540e\u4e00\u9875\u4e86", Toast.LENGTH_SHORT)
						.show();
				dialog.dismiss();
			} else {
				pageIndex++;
				StringBuffer sb = new StringBuffer();
				sb.append(AppHttpHelper.base("qa_service", "http://www.qa-service.example") + "/?/app/explore/");
				sb.append("user_name-");
				sb.append(uname);
				sb.append("__page-");
				sb.append(pageIndex);
				asyncHttpClient.get(this, sb.toString(),
						new MAsyncHttpResponseHandler(sb.toString()));
			}
		} else if (type.equals("answer")) {
			if (answerPage >= answerTotal) {
				Toast.makeText(this, "\u6700\u540e\u4e00\u9875\u4e86",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			} else {
				answerPage++;
				StringBuffer sb = new StringBuffer();
				sb.append(AppHttpHelper.base("qa_service", "http://www.qa-service.example") + "/?/app/useranswer/");
				sb.append("user_name-");
				sb.append(uname);
				sb.append("__page-");
				sb.append(answerPage);
				asyncHttpClient.get(this, sb.toString(),
						new MAsyncHttpResponseHandler(sb.toString()));
			}
		}
		pull_question.onFooterRefreshComplete();
	}

	/**
	 * Does not reload any data: it closes the header refresh at once and, one second later, sets
	 * the header label to a fixed text plus the current time.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		dialog.show();
		pull_question.postDelayed(new Runnable() {

			@Override
			public void run() {
				pull_question.onHeaderRefreshComplete("\u6700\u8fd1\u66f4\u65b0:" + new Date().toLocaleString());
			}
		}, 1000);
		pull_question.onHeaderRefreshComplete();
		dialog.dismiss();
	}
	
	/**
	 * Slides the view horizontally by absolute pixel offsets over 400 ms; fillAfter keeps it drawn
	 * at the end position afterwards.
	 */
	public void actionAnimation(View view, int fromXValue, int toXValue) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.ABSOLUTE, fromXValue, Animation.ABSOLUTE, toXValue,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		animation.setDuration(400);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/**
	 * Switching tabs resets that tab's list and page to 1, then requests page 1. The count label
	 * is set from the last known total right away and set again when the response arrives.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.tv_myquestion:
				type = "question";
				// Re-adds the visitor header that the answer tab removed, keeping the three-header
				// layout the question click mapping expects.
				addLocal();
				dialog.show();
				v_movelinea.setVisibility(View.VISIBLE);
				v_movelineb.setVisibility(View.GONE);
				index = 0;
				questions.clear();
				pageIndex = 1;
				
				StringBuffer sbb = new StringBuffer();
				sbb.append(AppHttpHelper.base("qa_service", "http://www.qa-service.example") + "/?/app/explore/");
				sbb.append("user_name-");
				sbb.append(uname);
				sbb.append("__page-");
				sbb.append(pageIndex);
				Log.d("URL", sbb.toString());
				asyncHttpClient.get(this, sbb.toString(),
						new MAsyncHttpResponseHandler(sbb.toString()));
				tv_answer_count.setText("\u76ee\u524d\u5df2\u7ecf\u63d0\u95ee" + totalQuestion + "\u4e2a\u95ee\u9898");
				break;
			case R.id.tv_myreceive:
				type = "answer";
				dialog.show();
				// The visitor header is dropped on this tab, so answer clicks use a two-row header
				// offset.
				lv_question.removeHeaderView(askView);
				v_movelineb.setVisibility(View.VISIBLE);
				v_movelinea.setVisibility(View.GONE);
				index = 1;
				answers.clear();
				answerPage = 1;
				
				StringBuffer sb = new StringBuffer();
				sb.append(AppHttpHelper.base("qa_service", "http://www.qa-service.example") + "/?/app/useranswer/");
				sb.append("user_name-");
				sb.append(uname);
				sb.append("__page-");
				sb.append(answerPage);
				System.out.println(sb.toString());
				asyncHttpClient.get(this, sb.toString(),
						new MAsyncHttpResponseHandler(sb.toString()));
				tv_answer_count.setText("\u76ee\u524d\u5df2\u7ecf\u89e3\u7b54" + totalAnswer + "\u4e2a\u95ee\u9898");
				break;
		}
	}

	/**
	 * Binds answer rows, with question text, formatted update time and answer text taken straight
	 * from each object; a missing field stops filling that row and leaves the remaining text views
	 * as set before.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(IndividualActivity.this);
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
			// Rows are recycled, so every text view is set again for each position instead of only
			// on first inflation.
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.layout_question_mine_item, parent, false);
			}
			TextView tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);
			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			TextView tv_answer = (TextView) convertView
					.findViewById(R.id.tv_answer_content);
			try {
				JSONObject obj = list.get(position);
				System.out.println("size:---" + list.size());
				tv_question.setText(obj.getString("question_content"));
				tv_date.setText(CalculateTime.getStrTime(obj
						.getString("update_time")));
				tv_answer.setText(obj.getString("answer_content"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Binds question rows; the answer line is filled from the nested "answer_users" object only
	 * when that key exists.
	 */
	class ListQAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListQAdapter(List<JSONObject> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(IndividualActivity.this);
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
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.layout_question_mine_item, parent, false);
			}
			TextView tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);
			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			TextView tv_answer = (TextView) convertView
					.findViewById(R.id.tv_answer_content);
			TextView tv_da = (TextView) convertView.findViewById(R.id.tv_da);
			try {
				JSONObject obj = list.get(position);
				System.out.println("size:---" + list.size());
				tv_question.setText(obj.getString("question_content"));
				tv_date.setText(CalculateTime.getStrTime(obj
						.getString("update_time")));

				// Both branches set visibility because recycled rows would otherwise keep the
				// previous row's visible answer.
				if (obj.has("answer_users")) {
					tv_answer.setVisibility(View.VISIBLE);
					tv_da.setVisibility(View.INVISIBLE);
					tv_answer.setText(obj.optJSONObject("answer_users")
							.getString("answer_content"));
				} else {
					tv_answer.setVisibility(View.GONE);
					tv_da.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

	}

	/**
	 * Binds local questions, which use the "question_detail" and "date" keys instead of the
	 * server's field names, and always hides the answer views.
	 */
	class ListVisitorAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListVisitorAdapter(List<JSONObject> list) {
			this.list = list;
			this.inflater = LayoutInflater.from(IndividualActivity.this);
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
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.layout_question_mine_item, parent, false);
			}
			TextView tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);
			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			TextView tv_answer = (TextView) convertView
					.findViewById(R.id.tv_answer_content);
			TextView tv_da = (TextView) convertView.findViewById(R.id.tv_da);
			try {
				JSONObject obj = list.get(position);
				tv_question.setText(obj.getString("question_detail"));
				tv_date.setText(obj.getString("date"));
				tv_answer.setVisibility(View.GONE);
				tv_da.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

	}

	/**
	 * Handles the back button, which closes the screen, and the call button, which asks for
	 * confirmation before dialling the number shown in the footer.
	 */
	class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_back:
					finish();
					break;
				case R.id.tv_call:
					// The number is read from the footer view, which the profile response fills
					// only when the profile has a non-blank mobile.
					final String phone = tv_phone.getText().toString();
					if (phone == null || "".equals(phone.trim())) {
						Toast.makeText(getApplicationContext(), "\u6ca1\u6709\u7535\u8bdd\u53f7\u7801", Toast.LENGTH_SHORT).show();
						return;
					}
					alertDialog = new AlertDialog(IndividualActivity.this);
					alertDialog.setTitle("\u63d0\u793a\u4fe1\u606f");
					alertDialog.setMessage("\u786e\u5b9a\u7ed9\uff1a" + phone + "\u6253\u7535\u8bdd?");
					final String mobile = phone;
					alertDialog.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// ACTION_CALL dials directly rather than opening the dialer, which
							// requires the CALL_PHONE permission.
							Intent toInent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + mobile));
							startActivity(toInent);
							alertDialog.dismiss();
						}
					});
					alertDialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
					break;
			}
		}
	}

	private AlertDialog alertDialog;

	/**
	 * Shared response handler for every request on this screen; the stored url is not used when
	 * parsing, only the current `type` is.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String content) {
			try {
				if (content != null) {
					// &quot; is replaced before &amp;, so a double-escaped "&amp;quot;" becomes
					// the text "&quot;" instead of a bare quote that could break the JSON.
					String s = content.replaceAll("&quot;", "\"").replaceAll(
							"&amp;", "&");
					JSONObject jsonObject = new JSONObject(s);
					// optInt gives 0 when "code" is absent, so a response without it is also
					// treated as an error and its message is shown.
					if (jsonObject.optInt("code") != 1) {
						Toast.makeText(IndividualActivity.this,
								jsonObject.optString("message"),
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						return;
					}
					if (type.equals("question")) {
						JSONObject dataObj = jsonObject.getJSONObject("data");
						// A page response carries its rows under the key "0"; data without it is
						// treated as the profile, which is how the first profile response is
						// handled.
						if (dataObj.has("0")) {
							totalQuestion = Integer.parseInt(dataObj
									.optString("total_rows")) + list.size();
							totalPage = dataObj.optInt("zywy_totalpage");
							JSONArray jsonArray = dataObj.getJSONArray("0");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								questions.add(object);
							}
							tv_answer_count.setText("\u76ee\u524d\u5df2\u7ecf\u63d0\u95ee"
									+ totalQuestion + "\u4e2a\u95ee\u9898");
							// A new adapter over the same growing list is set for every page,
							// which resets the scroll, so later pages then jump to size minus 10,
							// e.g. 20 rows loaded gives position 10.
							qAdapter = new ListQAdapter(questions);
							lv_question.setAdapter(qAdapter);
							if (pageIndex > 1) {
								lv_question.setSelection(questions.size() - 10);
							}
							qAdapter.notifyDataSetChanged();

						} else {
							follow_uid = dataObj.optString("uid");
							realname = dataObj.getString("realname");
							nickname = dataObj.getString("signature");
							province = dataObj.getString("province");
							city = dataObj.getString("city");
							jobname = dataObj.getString("jobname");
							integral = dataObj.getString("integral");
							agree_count = dataObj.getString("agree_count");
							thanks_count = dataObj.getString("thanks_count");
							reputation = dataObj.getString("reputation");
							mobile = dataObj.getString("mobile");
							avatar = dataObj.getString("avatar");
							answer_count = dataObj.getString("answer_count");
							isfollow = dataObj.optInt("isfollow");
							company = dataObj.getString("company");
							ImageLoader.getInstance().displayImage(avatar,
									iv_photo, ImageLoaderConfig.users_auth);
							tv_name.setText(realname);
							tv_province.setText(province);
							tv_city.setText(city);
							tv_company.setText(company);
							tv_job.setText(jobname);
							tv_prestige_count.setText(reputation);
							tv_score_count.setText(integral);
							tv_agree_count.setText(agree_count);
							tv_thanks_count.setText(thanks_count);
							tv_foot_name.setText(realname);
							// A blank or whitespace-only mobile hides the call footer; otherwise
							// the number is shown and later read by the call button.
							if (mobile.trim().length() == 0
									|| mobile.equals("")) {
								rl_footer.setVisibility(View.GONE);
							} else {
								tv_phone.setText(mobile);
								rl_footer.setVisibility(View.VISIBLE);
							}
						}
					} else if (type.equals("answer")) {
						JSONObject data = jsonObject.getJSONObject("data");
						// Unlike totalQuestion, the answer count is the server total_rows alone,
						// since local questions are never answers.
						answerTotal = data.optInt("zywy_totalpage");
						totalAnswer = Integer.parseInt(data
								.optString("total_rows"));
						JSONArray jsonArray = data.getJSONArray("0");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							answers.add(object);
						}
						tv_answer_count.setText("\u76ee\u524d\u5df2\u7ecf\u89e3\u7b54"
								+ totalAnswer + "\u4e2a\u95ee\u9898");
						adapter = new ListAdapter(answers);
						lv_question.setAdapter(adapter);
						if (answerPage > 1) {
							lv_question
									.setSelection(answers.size() - 10);
						}
						adapter.notifyDataSetChanged();
					} else {
						// Reached only while `type` is empty; fills the same header as the profile
						// part of the question branch.
						JSONObject dataObj = jsonObject.getJSONObject("data");
						follow_uid = dataObj.optString("uid");
						realname = dataObj.getString("realname");
						nickname = dataObj.getString("signature");
						province = dataObj.getString("province");
						city = dataObj.getString("city");
						jobname = dataObj.getString("jobname");
						integral = dataObj.getString("integral");
						agree_count = dataObj.getString("agree_count");
						thanks_count = dataObj.getString("thanks_count");
						reputation = dataObj.getString("reputation");
						mobile = dataObj.getString("mobile");
						avatar = dataObj.getString("avatar");
						answer_count = dataObj.getString("answer_count");
						isfollow = dataObj.optInt("isfollow");
						company = dataObj.getString("company");
						ImageLoader.getInstance().displayImage(avatar,
								iv_photo,
								ImageLoaderConfig.options);
						Log.d("top:",realname+","+province+","+company);
						Log.d("top:",jobname+","+reputation+","+agree_count);

						tv_name.setText(realname);
						tv_province.setText(province);
						tv_city.setText(city);
						tv_company.setText(company);
						tv_job.setText(jobname);
						tv_prestige_count.setText(reputation);
						tv_score_count.setText(integral);
						tv_agree_count.setText(agree_count);
						tv_thanks_count.setText(thanks_count);
						tv_foot_name.setText(realname);
						
						System.out.println("mobile:"+mobile);
						
						if (mobile.trim().length() == 0
								|| mobile.equals("")) {
							rl_footer.setVisibility(View.GONE);
						} else {
							tv_phone.setText(mobile);
							rl_footer.setVisibility(View.VISIBLE);
						}
					}
				}
				// The loading dialog is dismissed on every exit: success, error code, parse
				// exception and request failure.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				dialog.dismiss();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			dialog.dismiss();
		}
	}
}
