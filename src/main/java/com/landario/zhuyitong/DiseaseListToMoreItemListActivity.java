/*
 * Shows a paged list of answered questions for one topic, whose id and title arrive as the "url"
 * and "title" intent extras. onCreate starts JsonThread to fetch page 1 and build the adapter, and
 * MyRefreshListener appends later pages when the user pulls up. Both parse the same JSON shape,
 * keep only questions that carry an answer_users object, and hand their results to the main thread
 * through mHandler. The activity's list is shared by reference with ListViewAdapter, so appending
 * to it and calling notifyDataSetChanged refreshes the rows. Tapping a row opens its question
 * detail, and the search bar passes a keyword to the search list screen.
 */
package com.landario.zhuyitong;

import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity;
import com.landario.zhuyitong.kdf.AskDiseaseActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.model.Question;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.MyListViewPullDownAndUp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.landario.zhuyitong.kdf.OfficeSearchListActivity;

public class DiseaseListToMoreItemListActivity extends BaseActivity {
	View view;
	private ImageView iv_back;
	private MyListViewPullDownAndUp listView;
	private ListViewAdapter adapter;
	private TextView tv_free;
	private TextView tv_type;
	private String type = "";
	private TextView tv_question;
	String question_content = "";
	private FrameLayout fl_search;
	private EditText et_search;
	private Button btn_search;
	private ImageButton ib_cancel;
	/**
	 * Holds the server's total_rows; it is shown in the header and is not used to stop paging.
	 */
	private int totalCount = 0;
	/**
	 * Created when the activity is constructed, so its posts run on the main thread, where the
	 * view and adapter updates must happen.
	 */
	private Handler mHandler = new Handler();
	/**
	 * The same list object is handed to ListViewAdapter, so appending here changes what the
	 * adapter shows once notifyDataSetChanged is called.
	 */
	private List<Question> list = new ArrayList<Question>();
	private LoadingDialog dialog;
	/**
	 * The next page number to request; it starts at 1 and rises by one only after a page loads
	 * successfully.
	 */
	private int pageIndex = 1;
	/**
	 * Despite its name, this holds the topic id from the "url" extra, which is appended after
	 * "topic_id-" in each request.
	 */
	private String url = "";
	private SharedPreferences spf;
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_search_list);

		spf = getSharedPreferences("login", MODE_PRIVATE);
		name = spf.getString("uname", "");
		// The dialog is shown before loading starts and is dismissed by JsonThread on both its
		// success and failure paths.
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();

		AppInstance.getInstance().addActivity(this);
		initWidget();
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		type = intent.getStringExtra("title");
		System.out.println("type:" + type + ",url:" + url);
		tv_type.setText(type);
		Listener listener = new Listener();
		iv_back.setOnClickListener(listener);
		tv_free.setOnClickListener(listener);
		// Runs after initWidget and after url is read, because the thread builds its request from
		// url and later posts updates to listView and tv_question.
		JsonThread jt = new JsonThread();
		jt.start();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {
				// Only positions inside the loaded list open a detail screen; any other row the
				// list view reports, such as one past the last item, is ignored.
				if (position < list.size()) {
					Intent intent = new Intent();
					intent.setClass(DiseaseListToMoreItemListActivity.this,
							KDFNewQuestionDetailActivity.class);
					String question_id = list.get(position).getQuestion_id();
					int uid;
					// If answer_users has no "uid", getInt throws, and no detail screen is
					// started.
					try {
						uid = list.get(position).getAnswer_users().getInt("uid");
						intent.putExtra("question_id", question_id);
						intent.putExtra("uid", uid);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Pull-up paging continues from pageIndex, which JsonThread has already advanced to 2 if
		// the first page loaded.
		listView.setRefreshListener(new MyRefreshListener());


	}

	class MyRefreshListener implements MyListViewPullDownAndUp.RefreshListener {
		@Override
		public void pullUpRefresh() {
			new Thread(new Runnable() {
				public void run() {
					String jsonStr = HttpUtils
							.getJsonFromNetwork(AppHttpHelper.base("healthqa", "http://www.healthqa.example") + "/?/app/explore/topic_id-"
									+ url + "&page=" + pageIndex);
					System.out.println(AppHttpHelper.base("healthqa", "http://www.healthqa.example") + "/?/app/explore/topic_id-"
							+ url + "&page=" + pageIndex);
					try {
						// HTML line breaks in the raw response become newlines before parsing, so
						// question and answer text shows them as real line breaks.
						jsonStr = jsonStr.replaceAll("<br/>", "\n");
						jsonStr = jsonStr.replaceAll("<br />", "\n");
						JSONObject jsonObject = new JSONObject(jsonStr);
						JSONObject obj = jsonObject.getJSONObject("data");
						totalCount = obj.getInt("total_rows");
						JSONArray jsonArray = obj.getJSONArray("0");
						JSONObject str = new JSONObject();
						final List<Question> newItems = new ArrayList<Question>();
						for (int i = 0; i < jsonArray.length(); i++) {
							Question question = new Question();
							str = jsonArray.getJSONObject(i);
							question_content = str
									.getString("question_content");
							question.setQuestion_content(question_content);
							String question_id = str.getString("question_id");
							question.setQuestion_id(question_id);
							String update_time = str.getString("update_time");
							update_time = CalculateTime.getStrTime(update_time);
							question.setUpdate_time(update_time);
							// Questions with no answer_users key, or whose value prints as "null",
							// are dropped, so a page of 10 rows may add fewer than 10 items.
							if (str.has("answer_users")) {
								if (!"null".equals(str.get("answer_users").toString())) {
									JSONObject userObj = (JSONObject) str
											.get("answer_users");
									question.setAnswer_users(userObj);
									newItems.add(question);
								}
							}
						}
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								list.addAll(newItems);
								adapter.notifyDataSetChanged();
								listView.onPullupRefreshComplete();
								// Advancing only on success means a failed pull, for example at
								// page 3, requests page 3 again next time.
								pageIndex = pageIndex + 1;
							}
						});
					} catch (Exception e) {
						// A null response makes replaceAll throw inside the try, so it takes this
						// path as well. The refresh indicator is still closed so that the list is
						// not left in a loading state.
						e.printStackTrace();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								listView.onPullupRefreshComplete();
							}
						});
					}
				}
			}).start();
		}

	}


	/*
	 * 点击搜索按钮的动作：弹出搜索框并显示输入法，根据输入内容切换按钮文字
	 */
	public void onToSearch(View v) {
		// Makes the search frame visible, focuses the field, and toggles the soft keyboard so the
		// user can type at once.
		fl_search.setVisibility(View.VISIBLE);
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) et_search
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

		// The button's label carries the mode that onSearch reads: an empty field shows "取消"
		// (cancel) and hides the clear icon, while any text shows "搜索" (search).
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (et_search.getText().toString().equals("")) {
					btn_search.setText("取消");
					ib_cancel.setVisibility(View.GONE);
				} else {
					btn_search.setText("搜索");
					ib_cancel.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void onSearch(View v) {
		// The branch is chosen by comparing the button's current label, so the labels set in
		// onToSearch's watcher and these literals have to match.
		if (btn_search.getText().equals("取消")) {
			fl_search.setVisibility(View.GONE);

			InputMethodManager imm = (InputMethodManager) getSystemService(
					this.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
			}
		} else {
			String search = et_search.getText().toString().trim();
			Log.d("TabAActivity", "点击了、、、" + search);

			// A query made only of spaces trims to "" and is handled as empty: a toast is shown,
			// the keyboard is hidden and the search frame is reset.
			if (search == "" || search.equals("")) {
				Toast.makeText(DiseaseListToMoreItemListActivity.this, "内容不能为空!",
						Toast.LENGTH_SHORT).show();
				InputMethodManager imm = (InputMethodManager) getSystemService(
						this.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							et_search.getApplicationWindowToken(), 0);
				}
				et_search.setText("");
				et_search.setHint("请输入 搜索内容");
				ib_cancel.setVisibility(View.GONE);
				fl_search.setVisibility(View.GONE);
			} else {// 根据所搜内容获取该内容下的问题列表
				// The trimmed text is read into the intent before the field is cleared below;
				// reversing that order would send an empty category.
				Intent intent1 = new Intent(this, OfficeSearchListActivity.class);
				intent1.putExtra("category", et_search.getText().toString()
						.trim());
				// 关闭输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(
						this.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
				}
				et_search.setText("");
				et_search.setHint("请输入 搜索内容");
				ib_cancel.setVisibility(View.GONE);
				fl_search.setVisibility(View.GONE);
				startActivity(intent1);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same page name is given to onPageStart here and onPageEnd in onPause, so the two
		// calls stay paired for the analytics page timing.
		MobclickAgent.onPageStart("SplashScreen"); // "SplashScreen"为页面名称
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	private void initWidget() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_free = (TextView) findViewById(R.id.tv_free);
		tv_question = (TextView) findViewById(R.id.tv_question);
		tv_type = (TextView) findViewById(R.id.tv_type);
		listView = (MyListViewPullDownAndUp) findViewById(R.id.listView);
		btn_search = (Button) findViewById(R.id.btn_search);
		fl_search = (FrameLayout) findViewById(R.id.fl_search);
		ib_cancel = (ImageButton) findViewById(R.id.ib_cancel);
		et_search = (EditText) findViewById(R.id.et_search);
	}

	/**
	 * Shared by the back icon, which finishes this screen, and tv_free, which opens
	 * AskDiseaseActivity; other view ids fall through and do nothing.
	 */
	class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.iv_back:
					finish();
					break;
				case R.id.tv_free:
					intent.setClass(DiseaseListToMoreItemListActivity.this,
							AskDiseaseActivity.class);
					startActivity(intent);
					break;
			}
		}

	}

	/**
	 * Loads page 1 once, during onCreate. Parsed questions are added straight to list, and the
	 * adapter is created on the main thread afterwards.
	 */
	class JsonThread extends Thread {

		@Override
		public void run() {
			super.run();
			String jsonFromNetwork = HttpUtils
					.getJsonFromNetwork(AppHttpHelper.base("healthqa", "http://www.healthqa.example") + "/?/app/explore/topic_id-"
							+ url + "&page=" + pageIndex);
			try {
				jsonFromNetwork = jsonFromNetwork.replaceAll("<br/>", "\n");
				jsonFromNetwork = jsonFromNetwork.replaceAll("<br />", "\n");
				Log.d("jsonStr", jsonFromNetwork);
				JSONObject object = new JSONObject(jsonFromNetwork);
				JSONObject obj = object.getJSONObject("data");
				// Stored before the loop so that the posted header text, "<title>下共有<n>个问题", can
				// show the count.
				totalCount = obj.getInt("total_rows");
				JSONArray jsonArray = obj.getJSONArray("0");
				JSONObject str = new JSONObject();
				for (int i = 0; i < jsonArray.length(); i++) {
					Question question = new Question();
					str = jsonArray.getJSONObject(i);
					question_content = str.getString("question_content");
					question.setQuestion_content(question_content);
					String question_id = str.getString("question_id");
					question.setQuestion_id(question_id);
					String update_time = str.getString("update_time");
					update_time = CalculateTime.getStrTime(update_time);
					question.setUpdate_time(update_time);
					if (str.has("answer_users")) {
						Log.d("answer_users", str.get("answer_users")
								.toString());
						if (!"null".equals(str.get("answer_users").toString())) {
							JSONObject userObj = (JSONObject) str
									.get("answer_users");
							question.setAnswer_users(userObj);
							list.add(question);
						}
					}
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						tv_question.setText(type + "下共有" + totalCount
								+ "个问题");

						// The adapter is created here rather than in onCreate, so pullUpRefresh
						// depends on this Runnable having run before it calls
						// notifyDataSetChanged.
						adapter = new ListViewAdapter(list);
						listView.setAdapter(adapter);
						pageIndex = pageIndex + 1;
						dialog.dismiss();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				// Even when the request or parsing fails, an adapter is still attached with
				// whatever list holds, so the list view has an adapter and the dialog is closed.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter = new ListViewAdapter(list);
						listView.setAdapter(adapter);
						dialog.dismiss();
					}
				});
			}
		}

	}

	class ListViewAdapter extends BaseAdapter {
		/**
		 * This is the activity's own list object, not a copy, so items appended by pullUpRefresh
		 * appear in getCount.
		 */
		private List<Question> list;
		private LayoutInflater inflater;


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
			// The row position itself serves as the id.
			return position;
		}

		public ListViewAdapter(List<Question> list1) {
			list = list1;
			inflater = LayoutInflater.from(DiseaseListToMoreItemListActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Missing answer fields are bound as empty text, so a recycled row does not keep
			// its earlier values.
			try {
				// A recycled row is reused and only inflated when none is supplied; every field
				// below is set again so the row shows no earlier values.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.layout_office_search_list_item, parent,
							false);
				}
				ImageView iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				TextView tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				TextView tv_job = (TextView) convertView
						.findViewById(R.id.tv_job);
				TextView tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				TextView tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				TextView tv_question = (TextView) convertView
						.findViewById(R.id.tv_question);

				// Every item in list has answer_users set, because both loaders skip questions
				// without it; the name, job, answer and avatar all come from that object.
				Question question = list.get(position);
				tv_question.setText(question.getQuestion_content());
				if (question.getAnswer_users().optString("user_name") != null)
					tv_name.setText(question.getAnswer_users().optString(
							"user_name"));
				else
					tv_name.setText("");
				// Android's optString returns JSON null as the text "null", and that value leaves
				// the job field empty.
				if (!"null".equals(question.getAnswer_users().optString("jobname")))
					tv_job.setText(question.getAnswer_users().optString(
							"jobname"));
				else if (!question.getAnswer_users().getString("jobname").trim()
						.equals("")
						&& "null".equals(question.getAnswer_users().getString("jobname")))
					tv_job.setText("");
				// The time was already formatted by CalculateTime.getStrTime while the JSON was
				// parsed; an all-blank value shows as empty text.
				if (!question.getUpdate_time().trim().equals(""))
					tv_time.setText(question.getUpdate_time());
				else
					tv_time.setText("");
				if (question.getAnswer_users().optString("answer_content") != null) {
					String content = question.getAnswer_users().optString(
							"answer_content");
					// Both spellings of the HTML break tag are turned into newlines so the answer
					// text wraps as the server marked it.
					content = content.replaceAll("<br />", "\n");
					content = content.replaceAll("<br/>", "\n");
					Log.d("answercontent", content);
					tv_content.setText(content);
				} else
					tv_content.setText("");
				// The avatar URL is passed to ImageLoader with the users_haveO display options;
				// any exception in binding is caught below, and the row is returned as far as it
				// was filled.
				String imgUrl = question.getAnswer_users()
						.optString("avatar");
				ImageLoader.getInstance().displayImage(imgUrl, iv_photo,
						ImageLoaderConfig.users_haveO);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
}
