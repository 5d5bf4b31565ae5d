/*
 * Shows a paged list of questions for one numeric category, or for a free-text search query,
 * fetched as JSON over HTTP. onCreate turns the "category" intent extra into a title and requests
 * page 1. onSearch replaces category with the typed text and requests page 1 of the search. A
 * pull-up on the list requests page pageIndex. Every response goes through
 * MAsyncHttpResponseHandler, which appends parsed Question objects to the shared list, rebuilds
 * the adapter, updates the count label and advances pageIndex, so category, list and pageIndex are
 * state shared by all these paths.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.model.Question;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.MyListViewPullDownAndUp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

//科室问题搜索界面
public class OfficeSearchListActivity extends BaseActivity {
	private ImageView iv_back;// 返回键
	private TextView tv_free;// 免费提问
	private TextView tv_type;// 类型
	private TextView tv_question;// 问题总数
	private ListViewAdapter adapter;
	private MyListViewPullDownAndUp listView;
	private FrameLayout fl_search;// 搜索框
	private Button btn_search;// 搜索按钮
	private ImageButton ib_cancel;// 取消键
	private EditText et_search;// 检索
	/**
	 * Next page to request. It starts at 1, is reset to 1 by a new search, and is incremented only
	 * after a response has been parsed.
	 */
	private int pageIndex = 1;
	/**
	 * Holds either the numeric channel id from the intent or, after a search, the search text. URL
	 * building and the count label branch on whether it is all digits.
	 */
	private String category = "";// 频道数序
	/**
	 * Title for numeric categories; it stays empty for any id that the chain in onCreate does not
	 * map.
	 */
	private String type = "";// 频道名称
	/**
	 * Overwritten with each parsed item's content, so after a response it holds the last item's
	 * content.
	 */
	String question_content = "";// 问题内容
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;
	// 加载进度条效果
	private LoadingDialog dialog;

	/**
	 * Value of total_rows from the latest response, shown in the count label.
	 */
	private int totalCount = 0;
	/**
	 * Owned by the activity and handed to every new ListViewAdapter, so clearing or appending here
	 * changes what the list shows.
	 */
	private List<Question> list = new ArrayList<Question>();
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_search_list);
		initWidget();
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// The same "login" preferences are read again in onResume, so the stored user name is
		// refreshed whenever the screen returns.
		spf = getSharedPreferences("login", 0);
		name = spf.getString("uname", "");
		dialog = new LoadingDialog(OfficeSearchListActivity.this,
				R.style.LoadingDialog);

		// Shown before the first request; only the success path in MAsyncHttpResponseHandler
		// dismisses it.
		dialog.show();
		// The intent must carry a "category" string extra, because the equals calls below
		// dereference it directly.
		category = getIntent().getStringExtra("category");
		// "0" gets the latest-questions title here and, further down, the unresponsive-sort URL
		// instead of a category filter.
		if (category.equals("0")) {
			type = "最新问题";
		}
		// An id matching none of these branches leaves type empty, so the header shows no title.
		if (category.equals("1")) {
			type = "急诊室";
		} else if (category.equals("3")) {
			type = "消化道";
		} else if (category.equals("2")) {
			type = "呼吸道";
		} else if (category.equals("8")) {
			type = "细菌病";
		} else if (category.equals("7")) {
			type = "病毒病";
		} else if (category.equals("6")) {
			type = "产科病";

		} else if (category.equals("4")) {
			type = "皮肤病";

		} else if (category.equals("23")) {
			type = "中毒病";

		} else if (category.equals("22")) {
			type = "营养病";

		} else if (category.equals("9")) {
			type = "寄生虫病";

		} else if (category.equals("14")) {
			type = "肢蹄病";

		} else if (category.equals("20")) {
			type = "兽医处方";

		} else if (category.equals("26")) {
			type = "消毒保健";

		} else if (category.equals("11")) {
			type = "疫苗免疫";

		} else if (category.equals("19")) {
			type = "用药指导";

		} else if (category.equals("25")) {
			type = "疫情预警";
		} else if (category.equals("12")) {
			type = "检测化验";
		} else if (category.equals("27")) {
			type = "职业兽医考试";
		}
		Log.d("onCreate", category + "type:" + type);
		tv_type.setText(type);
		Listener listener = new Listener();
		iv_back.setOnClickListener(listener);
		tv_free.setOnClickListener(listener);
		StringBuffer sb;
		// Chooses the first URL: "0" lists unanswered questions, a positive integer without a
		// leading zero filters by category, and anything else, such as "05" or free text, is sent
		// as a search query. Each of the three requests page 1, which matches pageIndex starting
		// at 1.
		if (category.equals("0")) {
			sb = new StringBuffer();
			sb.append("http://www.qa.example/?/app/explore/");
			sb.append("sort_type-");
			sb.append("unresponsive");
			sb.append("__page-");
			sb.append(1);
		} else if (category.matches("[1-9][0-9]*")) {
			sb = new StringBuffer();
			sb.append("http://www.qa.example/?/app/explore/");
			sb.append("category-");
			sb.append(category);
			sb.append("__page-");
			sb.append(1);

		} else {
			sb = new StringBuffer();
			sb.append("http://www.qa.example/?/app/search/");
			sb.append("q-");
			sb.append(category);
			sb.append("__page-");

			sb.append(1);
		}

		System.out.println(sb.toString());
		asyncHttpClient.get(OfficeSearchListActivity.this, sb.toString(),
				new MAsyncHttpResponseHandler(sb.toString()));

		// Opens the detail screen with the question id and the answering user's uid. Positions
		// without an entry in list are ignored.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				if (position < list.size()) {
					Intent intent = new Intent();
					intent.setClass(OfficeSearchListActivity.this,
							QuestionDetailActivity.class);
					String question_id = list.get(position).getQuestion_id();
					try {
						// getInt throws if answer_users has no usable uid. The catch then swallows
						// the exception, and nothing is opened for that row.
						int uid = list.get(position).getAnswer_users()
								.getInt("uid");
						intent.putExtra("question_id", question_id);
						intent.putExtra("uid", uid);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});
		// Pulling up on the list loads the next page through pullUpRefresh.
		listView.setRefreshListener(new MyRefreshListener());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is started here and ended in onPause, so the two calls stay paired.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		spf = getSharedPreferences("login", 0);
		name = spf.getString("uname", "");

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * Must run after setContentView, because onCreate attaches listeners to these views right
	 * after calling it.
	 */
	private void initWidget() {
		btn_search = (Button) findViewById(R.id.btn_search);
		fl_search = (FrameLayout) findViewById(R.id.fl_search);
		ib_cancel = (ImageButton) findViewById(R.id.ib_cancel);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_free = (TextView) findViewById(R.id.tv_free);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_question = (TextView) findViewById(R.id.tv_question);
		listView = (MyListViewPullDownAndUp) findViewById(R.id.listView);
	}

	// 搜索框取消键
	public void onCancel(View view) {
		// Clearing the text also fires the TextWatcher, which sets the button label back to the
		// cancel text.
		et_search.setText("");
		et_search.setHint("请输入 搜索内容");
		ib_cancel.setVisibility(View.GONE);
	}

	// 跳转到搜索框
	public void onToSearch(View view) {

		// Opens the search panel, focuses the field and toggles the soft keyboard.
		fl_search.setVisibility(View.VISIBLE);
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		InputMethodManager imm = (InputMethodManager) et_search.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// The watcher keeps the button label in step with the field, and onSearch reads that label
		// to decide whether to close the panel or run a search.
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text means the button acts as a close button and the clear icon is hidden.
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

	// 搜索按钮
	@SuppressWarnings("deprecation")
	public void onSearch(View view) {
		// Branches on the button label set by the TextWatcher, not on the field content directly.
		if (btn_search.getText().equals("取消")) {
			fl_search.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						et_search.getApplicationWindowToken(), 0);
			}
		} else {
			String search = et_search.getText().toString().trim();
			Log.d("TabAActivity", "点击了、、、" + search);
			// The trimmed text becomes the new category. Typing "12", for example, gives a
			// category that later matches [0-9]*, so pull-up uses the category-filter URL and the
			// count label uses type instead of the query.
			if (search != "" && !search.equals("")) {
				category = search;
				// 新的搜索从第一页重新加载
				list.clear();
				pageIndex = 1;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				StringBuffer sb = new StringBuffer();
				sb.append("http://www.qa.example/?/app/search/");
				sb.append("q-");
				sb.append(category);
				sb.append("__page-");

				sb.append(1);

				asyncHttpClient.get(OfficeSearchListActivity.this,
						sb.toString(), new MAsyncHttpResponseHandler(sb
								.toString()));
				et_search.getText().clear();
				et_search.setText("");

			} else {
				Toast.makeText(OfficeSearchListActivity.this, "内容不能为空!",
						Toast.LENGTH_SHORT).show();
			}
			// Both outcomes, a started search or an empty-input toast, end by hiding the keyboard
			// and collapsing the search panel.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						et_search.getApplicationWindowToken(), 0);
			}
			et_search.setText("");
			et_search.setHint("请输入 搜索内容");
			ib_cancel.setVisibility(View.GONE);
			fl_search.setVisibility(View.GONE);
		}

	}

	// 点击事件
	class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.tv_free:// 免费提问点击事件
				intent.setClass(OfficeSearchListActivity.this,
						AskDiseaseActivity.class);
				startActivity(intent);

				break;
			}
		}

	}

	/**
	 * Adapter over the activity's list. getItemId returns the position itself, since questions
	 * carry no numeric row id.
	 */
	class ListViewAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Question> list;

		public ListViewAdapter(List<Question> list) {
			this.list = list;
			this.inflater = LayoutInflater
					.from(OfficeSearchListActivity.this);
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

			try {
				// Recycled rows are reused when available, but their child views are looked up
				// again on every call.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.layout_office_search_list_item, parent,
							false);
				}
				// 初始化布局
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

				Question question = list.get(position);
				// Turns the HTML escapes and line breaks in the content into plain text. onSuccess
				// has already replaced &quot; and <br/>, so this mainly handles &lt; and &gt;.
				String q = question.getQuestion_content()
						.replaceAll("&qout;", "\"").replaceAll("<br />", "\n")
						.replaceAll("<br/>", "\n").replaceAll("&lt;", "<")
						.replaceAll("&gt;", ">");
				tv_question.setText(q.trim());

				// 设置名字
				if ((!(question.getAnswer_users().optString("user_name") == null))
						&& (!question.getAnswer_users().optString("user_name")
								.equals(""))) {
					tv_name.setText(question.getAnswer_users().optString(
							"user_name"));
				} else {
					tv_name.setText("游客");
				}

				// 设置工作
				if (question.getAnswer_users().optString("jobname") != "null"
						&& (!question.getAnswer_users().optString("jobname")
								.equals(""))) {
					tv_job.setText(question.getAnswer_users().optString(
							"jobname"));
				} else if (!question.getAnswer_users().optString("jobname")
						.equals("")
						&& question.getAnswer_users().optString("jobname") == "null") {
					tv_job.setText("");
				}

				// 设置tv_time 最后更新时间
				if (!question.getUpdate_time().equals("")) {
					tv_time.setText(question.getUpdate_time());
				} else {
					tv_time.setText("");
				}

				// 设置回复内容
				if (!(question.getAnswer_users().optString("answer_content") == null)) {
					// getString throws when answer_content is absent. The surrounding catch then
					// stops filling this row, so the avatar is not set either.
					String content = question
							.getAnswer_users()
							.getString("answer_content")
							.replaceAll("&qout;", "\"")
							.replaceAll("<br />", "\n").replaceAll("<br/>", "\n")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
					tv_content.setText(content);
				} else {
					tv_content.setText("");
				}

				// 设置图片
				String imgUrl = question.getAnswer_users().getString("avatar");

				// Loads the avatar asynchronously with the display options shared through
				// ImageLoaderConfig.
				ImageLoader.getInstance().displayImage(imgUrl, iv_photo,
						ImageLoaderConfig.users_haveO);

			} catch (Exception e) {
				// A failure anywhere above still returns the row, possibly only partly filled.
				e.printStackTrace();
			}

			return convertView;
		}

	}

	/**
	 * Builds the URL for the page in pageIndex. Here [0-9]* also matches "0", so category "0"
	 * loads later pages with the category-filter URL rather than the unresponsive sort used in
	 * onCreate.
	 */
	class MyRefreshListener implements MyListViewPullDownAndUp.RefreshListener {

		@Override
		public void pullUpRefresh() {
			StringBuffer sb;
			if (category.matches("[0-9]*")) {
				sb = new StringBuffer();
				sb.append("http://www.qa.example/?/app/explore/");
				sb.append("category-");
				sb.append(category);
				sb.append("__page-");
				sb.append(pageIndex);

			} else {
				sb = new StringBuffer();
				sb.append("http://www.qa.example/?/app/search/");
				sb.append("q-");
				sb.append(category);
				sb.append("__page-");
				sb.append(pageIndex);

			}
			asyncHttpClient.get(OfficeSearchListActivity.this, sb.toString(),
					new MAsyncHttpResponseHandler(sb.toString()));

		}

	}

	/**
	 * Parses one page of questions for the request it was created for and updates the shared list,
	 * labels and pageIndex.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] binaryData) {
			super.onSuccess(statusCode, headers, binaryData);
		}

		@Override
		public void onSuccess(String content) {
			if (content != null) {
				// Any JSON or parsing error is swallowed inside this try. pageIndex is then not
				// advanced and the loading dialog is not dismissed.
				try {

					// Unescapes quotes and line breaks before parsing.
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("<br/>", "\n")
							.replaceAll("<br />", "\n");

					// Expects an object whose "data" holds total_rows and an array under the key
					// "0".
					JSONObject jsonObject = new JSONObject(content);
					JSONObject obj = jsonObject.getJSONObject("data");
					totalCount = obj.getInt("total_rows");
					JSONArray jsonArray = obj.getJSONArray("0");
					for (int i = 0; i < jsonArray.length(); i++) {
						Question question = new Question();
						JSONObject str = jsonArray.getJSONObject(i);

						question_content = str.getString("question_content");
						question.setQuestion_content(question_content);

						String question_id = str.getString("question_id");
						question.setQuestion_id(question_id);

						// 计算最后更新时间
						String update_time = CalculateTime.getStrTime(str
								.getString("update_time"));
						question.setUpdate_time(update_time);
						// 获取回答用户信息
						if (str.has("answer_users")) {
							JSONObject userObj = str
									.optJSONObject("answer_users");

							question.setAnswer_users(userObj);

							list.add(question);
						}

					}
					// Numeric categories label the count with their title; a text search labels it
					// with the query and shows the query as the screen title too.
					if (category.matches("[0-9]*")) {
						tv_question.setText(type + "下共有" + totalCount + "个问题");
					} else {
						tv_question.setText(category + "下共有" + totalCount
								+ "个问题");
						tv_type.setText(category);
					}

					// A fresh adapter is built over the same list on every page.
					adapter = new ListViewAdapter(list);
					listView.setAdapter(adapter);// 设置适配器

					// Scrolls to the first row of the new page. For example, with 20 old rows and
					// 10 new ones it selects 30 - 10 = 20, which holds only if every item in the
					// batch was added.
					if (pageIndex > 1) {// 跳到上次看到的序列位置
						listView.setSelection(adapter.getCount()
								- jsonArray.length());
					}
					adapter.notifyDataSetChanged();// 更新数据

					// 上拉加载完成，重置为默认状态
					listView.onPullupRefreshComplete();
					// The only place pageIndex advances, so the next pull-up requests the
					// following page.
					pageIndex++;
					// 关闭加载进度条

					dialog.dismiss();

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
		public void onFinish() {
			super.onFinish();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			// On a failed request, only a toast is shown; pageIndex and list are unchanged, so
			// pulling again repeats the same page.
			Toast.makeText(OfficeSearchListActivity.this, "没有相关数据或请求超时，请重新搜索", 2000)
					.show();

		}

	}
}
