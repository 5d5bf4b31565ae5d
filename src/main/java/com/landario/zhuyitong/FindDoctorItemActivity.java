/*
 * Shows one user's public profile and a paged list of that user's answers, and lets the viewer
 * follow that user, phone them or start a new question. onCreate fires two GET requests: one for
 * the profile and one for the first page of answers. Each request gets its own
 * MAsyncHttpResponseHandler, which copies the activity's type field when it is built and later
 * uses that copy to decide how to read the JSON reply. Answer pages are appended to the answers
 * list, which the ListAdapter shows below a header view that holds the profile.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pull-to-refresh callbacks come from PullToRefreshView: the footer loads the next answer page,
 * while the header only stamps a refresh time.
 */
@SuppressLint("ResourceAsColor")
public class FindDoctorItemActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private ImageView iv_collect;
	private ImageView iv_back;

	private ImageView iv_photo;
	private TextView tv_name, tv_province, tv_city, tv_company, tv_job,
			tv_prestige_count, tv_score_count,tv_thanks_count, tv_answer_recorder;
	private ProgressBar progress;
	private TextView tvAnswerNum, tvAcceptNum, tvPraiseNUm, tvSatisfaction;
	private View headView;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Assigned nowhere in the shown code; requests go through the application's shared client.
	 */
	private PersistentCookieStore persistentCookieStore;

	private ListView listView;
	private PullToRefreshView pullToRefreshView;
	private SharedPreferences spf;
	/**
	 * Profile owner's user name, read from the launching intent's "name" extra and used in both
	 * request URLs.
	 */
	private String name = "";
	/**
	 * Logged-in user's name from the "login" preferences; empty means not logged in, which onFocus
	 * checks.
	 */
	private String uname = "";
	/**
	 * One-based page of answers most recently requested; only onFooterRefresh advances it.
	 */
	private int pageIndex = 1;
	/**
	 * Page count from the last answer response; while it is still 0, onFooterRefresh treats page 1
	 * as the last page.
	 */
	private int totalPage = 0;
	private int totalAnswer = 0;
	/**
	 * Routing tag read by each new response handler: "" for profile and answer requests, "focus"
	 * for follow toggles. It must be set before the handler is constructed.
	 */
	private String type = "";
	private ListAdapter adapter = null;
	/**
	 * Profile's "uid", sent by onFocus as follow_uid; stays empty until the profile reply arrives.
	 */
	private String follow_uid = "";
	/**
	 * 1 when the viewer already follows this profile, 0 when not; it drives which icon iv_collect
	 * shows and flips on each successful follow reply.
	 */
	private int isfollow = 0;
	private String avatar = "";
	private String realname = "";
	private String province = "";
	private String city = "";
	private String company = "";
	private String jobname = "";
	private String reputation = "";
	private String integral = "";
	private String agree_count = "";
	private String thanks_count = "";
	/**
	 * Dialled by onCall; "" or a single space counts as no number.
	 */
	private String mobile = "";
	private String answer_count = "";
	private String nums = "";
	/**
	 * Percentage from the profile reply, used both as the progress bar value and as the "%" label.
	 */
	private int satisfaction;
	private String authMessage = "";
	private LinearLayout llAuth;

	private LinearLayout llPosition;
	private LinearLayout llWorkUnit;
	private LinearLayout llOffice;
	private LinearLayout llScope;
	private LinearLayout llExperience;

	private String position = "";
	private String education = "";
	private String workUnit = "";
	private String office = "";
	private String scope = "";
	private String experience = "";

	private TextView tvPosition;
	private TextView tvWorkUnit;
	private TextView tvOffice;
	private TextView tvScope;
	private TextView tvExperience;

	private Bitmap bitmap = null;
	private int flag = 1;

	/**
	 * Every answer received so far, in arrival order. The ListAdapter holds this same list, so
	 * appended pages appear once it is notified.
	 */
	private List<JSONObject> answers = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finddoctor_item);
		AppInstance.getInstance().addActivity(this);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		asyncHttpClient = AppInstance.getApplication().getAsyncHttpClient();
		initWidget();
		uname = spf.getString("uname", "");
		name = getIntent().getStringExtra("name");
		// Viewing one's own profile hides the follow icon, so a user cannot follow themselves.
		if(name.equals(uname)){
			iv_collect.setVisibility(View.GONE);
		}
		
		Log.d("onCreate", name);
		try {
			RequestParams params = new RequestParams();
			params.put("user_name", name);
			// Profile request; its handler is built while type is still "", and onSuccess tells it
			// apart from the answer reply because the profile data has no "0" key.
			asyncHttpClient.get(this, AppHttpHelper.base("app_server", "http://app-server.example") + "/?/app/people/", params,new MAsyncHttpResponseHandler(AppHttpHelper.base("app_server", "http://app-server.example") + "/?/app/people/"));
			Log.d("FindDoctorItemActivity", AppHttpHelper.base("app_server", "http://app-server.example") + "/?/app/people/"
					+ params.toString());

			// Answer page URL has the form ".../useranswer/user_name-<name>__page-<n>", with
			// parameters in the path rather than as query params.
			StringBuffer sb = new StringBuffer();
			sb.append(AppHttpHelper.base("app_server", "http://app-server.example") + "/?/app/useranswer/").append("user_name-")
					.append(name).append("__page-").append(pageIndex);
			asyncHttpClient.get(this, sb.toString(),
					new MAsyncHttpResponseHandler(sb.toString()));

			pullToRefreshView.setOnFooterRefreshListener(this);
			pullToRefreshView.setOnHeaderRefreshListener(this);
		} catch (Exception e) {
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the header view
				int realPos = position - 1;
				if (realPos < answers.size() && realPos != -1) {
					Intent intent = new Intent(FindDoctorItemActivity.this,
							KDFNewQuestionDetailActivity.class);
					JSONObject object = answers.get(realPos);

					try {
						String question_id = object.getString("question_id");
						intent.putExtra("question_id", question_id);
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Looks up the activity views and inflates the profile header, adding it to the list before
	 * any adapter is set; every profile field below is found inside headView, not the activity
	 * layout.
	 */
	private void initWidget() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) findViewById(R.id.lv_list);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		headView = LayoutInflater.from(this).inflate(
				R.layout.layout_finddoctor_head, null);
		listView.addHeaderView(headView);

		iv_photo = (ImageView) headView.findViewById(R.id.iv_photo);

		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		tv_province = (TextView) headView.findViewById(R.id.tv_province);
		tv_city = (TextView) headView.findViewById(R.id.tv_city);
		tv_company = (TextView) headView.findViewById(R.id.tv_company);
		tv_job = (TextView) headView.findViewById(R.id.tv_job);
		tv_prestige_count = (TextView) headView
				.findViewById(R.id.tv_prestige_count);
		tv_score_count = (TextView) headView.findViewById(R.id.tv_score_count);
		tv_thanks_count = (TextView) headView.findViewById(R.id.tv_thanks_count);
		tvAnswerNum = (TextView) headView.findViewById(R.id.tv_answernum);
		tvAcceptNum = (TextView) headView.findViewById(R.id.tv_acceptnum);
		tvPraiseNUm = (TextView) headView.findViewById(R.id.tv_praisenum);
		progress = (ProgressBar) headView.findViewById(R.id.progressbar);
		tvSatisfaction = (TextView) headView.findViewById(R.id.tv_satisfaction);

		llAuth = (LinearLayout) headView.findViewById(R.id.ll_auth);

		llPosition = (LinearLayout) headView.findViewById(R.id.ll_position);
		llWorkUnit = (LinearLayout) headView.findViewById(R.id.ll_workunit);
		llOffice = (LinearLayout) headView.findViewById(R.id.ll_office);
		llScope = (LinearLayout) headView.findViewById(R.id.ll_scope);
		llExperience = (LinearLayout) headView.findViewById(R.id.ll_experience);

		tvPosition = (TextView) headView.findViewById(R.id.tv_position);
		tvWorkUnit = (TextView) headView.findViewById(R.id.tv_workunit);
		tvOffice = (TextView) headView.findViewById(R.id.tv_office);
		tvScope = (TextView) headView.findViewById(R.id.tv_scope);
		tvExperience = (TextView) headView.findViewById(R.id.tv_experience);

		tv_answer_recorder = (TextView) headView
				.findViewById(R.id.tv_answerrecorder);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reports a page start under the fixed name "SplashScreen" plus session timing to the
	 * analytics agent; onPause closes the same page name.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * Follow toggle sends user_name and follow_uid in the path. Setting type to "focus" first
	 * makes this request's handler read the reply as a follow result and flip isfollow rather than
	 * parse profile data.
	 */
	public void onFocus(View v) {
		if (uname.equals("")) {
			Toast.makeText(this, "还没有登录...", 0).show();
		} else {
			type = "focus";
			asyncHttpClient.get(this, AppHttpHelper.base("app_server", "http://app-server.example") + "/?/app/follow_people/" + "user_name-"
					+ uname + "__follow_uid-" + follow_uid,
					new MAsyncHttpResponseHandler(AppHttpHelper.base("app_server", "http://app-server.example") + "/?/app/follow_people/"
							+ "user_name-" + uname + "__follow_uid-"
							+ follow_uid));
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Resets type so the next page's handler parses an answer list even after a follow toggle
		// left type as "focus".
		type = "";
		// Example: with totalPage 3, two pulls request pages 2 and 3, and a third pull only shows
		// the last-page toast.
		if (pageIndex >= totalPage) {
			Toast.makeText(this, "最后一页了", 0).show();
		} else {
			pageIndex += 1;
			StringBuffer sb = new StringBuffer();
			sb.append(AppHttpHelper.base("app_server", "http://app-server.example") + "/?/app/useranswer/").append("user_name-")
					.append(name).append("__page-").append(pageIndex);
			asyncHttpClient.get(this, sb.toString(),
					new MAsyncHttpResponseHandler(sb.toString()));
		}
		// Completion is signalled at once; the page request itself finishes later in the handler.
		pullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		type = "";
		pullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
			}
		}, 1000);
		pullToRefreshView.onHeaderRefreshComplete();
	}

	public void onCall(View view) {
		// A null, empty or single-space number counts as missing; the length check repeats the
		// empty-string test.
		if (mobile == null || mobile.equals(" ") || mobile.equals("")
				|| mobile.length() <= 0) {
			Toast.makeText(this, "没有设置电话号码", 0).show();
		} else {
			// ACTION_CALL dials directly once confirmed; both buttons dismiss the dialog through
			// this shared field.
			alertDialog = new AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + mobile + "打电话?");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent toInent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + mobile));
					startActivity(toInent);
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		}

	}

	private AlertDialog alertDialog;

	public void onAsk(View view) {
		Intent intent = new Intent(this, AskDiseaseActivity.class);
		startActivity(intent);
	}

	/**
	 * Response handler for every request on this screen. The url is kept only for logging, and
	 * type is frozen at construction so a later change to the activity's field cannot redirect a
	 * reply already in flight.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		String url;
		final String type = FindDoctorItemActivity.this.type;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			Log.d("FindDoctorItemActivity", url + "请求成功");
			if (content != null) {
				try {
					// HTML entity escapes in the body are undone before parsing. Because &quot; is
					// replaced first, an escaped "&amp;quot;" ends as the literal text &quot; and
					// not a quote character.
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					Log.d("FindDoctorItemActivity", content);
					JSONObject jsonObject = new JSONObject(content);
					// Only code 1 is handled as success; any other code shows the server's message
					// and changes nothing.
					if (jsonObject.optInt("code") == 1) {
						if (type.equals("")) {
							JSONObject dataObj = jsonObject
									.getJSONObject("data");
							// answer list responses carry the page under key "0"
							if (dataObj.has("0")) {
								// The page count comes from "zywy_totalpage", while "total_rows"
								// must be a numeric string for parseInt.
								totalPage = dataObj.optInt("zywy_totalpage");
								totalAnswer = Integer.parseInt(dataObj
										.optString("total_rows"));
								JSONArray jsonArray = dataObj.getJSONArray("0");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									answers.add(object);
								}

								// A new adapter wraps the same growing list on each page,
								// replacing the previous one.
								adapter = new ListAdapter(answers);
								listView.setAdapter(adapter);
								if (pageIndex > 1) {
									// Example: after page 2 the list holds 20 answers, so the
									// selection goes to position 10, which because of the header
									// is the tenth answer, the last one from page 1.
									listView.setSelection(answers.size() - 10);
								}
								adapter.notifyDataSetChanged();

							} else {
								follow_uid = dataObj.optString("uid");
								isfollow = dataObj.optInt("isfollow");
								// Icon states: collect marks followed (1), ic_favorite marks not
								// followed (0); other values leave the icon unchanged.
								if (isfollow == 1) {
									iv_collect.setImageResource(R.drawable.collect);
								} else if (isfollow == 0) {
									iv_collect
											.setImageResource(R.drawable.ic_favorite);
								}
								// getString throws on any missing key, which ends this branch at
								// that key, so fields after it keep their earlier values.
								avatar = dataObj.getString("avatar");
								ImageLoader.getInstance().displayImage(avatar,
										iv_photo,
										ImageLoaderConfig.users);
								realname = dataObj.getString("realname");
								tv_name.setText(realname);
								province = dataObj.getString("province");
								tv_province.setText(province);
								city = dataObj.getString("city");
								tv_city.setText(city);
								company = dataObj.getString("company");
								tv_company.setText(company);
								position = dataObj.getString("group_name");
								tv_job.setText("头衔：" + position);
								reputation = dataObj.getString("reputation");
								tv_prestige_count.setText(reputation);
								integral = dataObj.getString("integral");
								tv_score_count.setText(integral);
								agree_count = dataObj.getString("agree_count");
								thanks_count = dataObj.getString("thanks_count");
								tv_thanks_count.setText(thanks_count);
								mobile = dataObj.getString("mobile");
								answer_count = dataObj.getString("answer_count");
								tv_answer_recorder.setText("回答记录（共回答"
										+ answer_count + "个问题）");
								tvAnswerNum.setText(answer_count);
								nums = dataObj.getString("nums");
								tvAcceptNum.setText(nums);
								tvPraiseNUm.setText(agree_count);
								satisfaction = dataObj.getInt("satisfaction");
								progress.setProgress(satisfaction);
								tvSatisfaction.setText(satisfaction + "%");
								authMessage = dataObj.getString("isverify");
								// Badges are added only when "isverify" is the string "1", and
								// then one per listed tag in the fixed order personal, company,
								// aptitude, mobile; unknown tags are ignored.
								if (authMessage.equals("1")) {
									JSONArray array = dataObj
											.getJSONArray("verified");
									List<String> all = new ArrayList<String>();
									for (int i = 0; i < array.length(); i++) {
										String item = array.get(i).toString();
										all.add(item);
									}
									System.out.println("all:---" + all.toString());
									if (all.contains("personal")) {
										ImageView image = new ImageView(
												FindDoctorItemActivity.this);
										image.setPadding(5, 0, 5, 0);
										image.setImageResource(R.drawable.autha);
										llAuth.addView(image);
									}
									if (all.contains("company")) {
										ImageView image = new ImageView(
												FindDoctorItemActivity.this);
										image.setPadding(5, 0, 5, 0);
										image.setImageResource(R.drawable.authc);
										llAuth.addView(image);
									}
									if (all.contains("aptitude")) {
										ImageView image = new ImageView(
												FindDoctorItemActivity.this);
										image.setPadding(5, 0, 5, 0);
										image.setImageResource(R.drawable.authb);
										llAuth.addView(image);
									}
									if (all.contains("mobile")) {
										ImageView image = new ImageView(
												FindDoctorItemActivity.this);
										image.setPadding(5, 0, 5, 0);
										image.setImageResource(R.drawable.authd);
										llAuth.addView(image);
									}
								}

								// Each optional detail row is made visible only when its value is
								// neither empty nor a single space.
								jobname = dataObj.getString("jobname");
								if (!jobname.equals(" ")
										&& jobname.length() != 0) {
									llPosition.setVisibility(View.VISIBLE);
									tvPosition.setText(jobname);
								}
								// Reads "company" a second time, here for the work-unit row.
								workUnit = dataObj.getString("company");
								if (!workUnit.equals(" ")
										&& workUnit.length() != 0) {
									llWorkUnit.setVisibility(View.VISIBLE);
									tvWorkUnit.setText(workUnit);
								}

								office = dataObj.getString("channel");
								if (!office.equals(" ") && office.length() != 0) {
									llOffice.setVisibility(View.VISIBLE);
									tvOffice.setText(office);
								}

								experience = dataObj.getString("reason");
								if (!experience.equals(" ")
										&& experience.length() != 0) {
									llExperience.setVisibility(View.VISIBLE);
									tvExperience.setText(experience);
								}
							}
						} else if (type.equals("focus")) {
							Toast.makeText(FindDoctorItemActivity.this,
									jsonObject.optString("message"), 0).show();
							// Assumes the server toggled the follow state: flips the local flag
							// and icon from whatever the profile last reported.
							if (isfollow == 0) {
								iv_collect.setImageResource(R.drawable.collect);
								isfollow = 1;
							} else if (isfollow == 1) {
								iv_collect
										.setImageResource(R.drawable.ic_favorite);
								isfollow = 0;
							}
						}
					} else {
						Toast.makeText(FindDoctorItemActivity.this,jsonObject.optString("message"), 0).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.d("LoginActivity", "开始请求");
			super.onStart();
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {

			super.onFailure(statusCode, error, content);
		}

	}

	/**
	 * Row adapter over the shared answers list; positions here exclude the header, which the
	 * ListView accounts for.
	 */
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			this.list = list;
			inflater = LayoutInflater.from(FindDoctorItemActivity.this);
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
			// Row position doubles as the id, so ids are not stable across reorderings.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles rows, inflating only when no old view is offered; the three TextViews are
			// looked up again for each row.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_question_mine_item, parent, false);
			}
			TextView tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);
			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			TextView tv_answer = (TextView) convertView
					.findViewById(R.id.tv_answer_content);
			// A missing key or bad update_time is logged, and the row keeps whatever text it
			// already had.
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

}
