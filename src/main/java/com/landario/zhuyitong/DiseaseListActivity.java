/*
 * Downloads a grouped disease list as JSON and flattens it into one list of group headers and
 * tab-prefixed entries. The list is shown in a ListView, and picking an entry opens a detail
 * activity with that entry's url and title. The search box autocompletes from entry titles and
 * opens the first entry whose title contains the query. A pinned title view above the list shows
 * the current group name. The scroll listener and touch listener share the first, second, flag,
 * upOrDown, normal and text fields so that the title can be shifted while dragging as the next
 * header approaches.
 */
package com.landario.zhuyitong;

import com.landario.zhuyitong.kdf.DiseaseNewListToItemListActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.adapter.FilterAdapter;
import com.landario.zhuyitong.kdf.bean.Disease;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class DiseaseListActivity extends BaseActivity {

	private AutoCompleteTextView et_search;
	private ImageView iv_search, iv_back;
	private ListView lv_disease;
	private AsyncHttpClient asyncHttpClient;
	private TextView tv_title;
	private String uri = AppHttpHelper.base("www_api", "http://www.api.example") + "/app/baike_list/";
	/**
	 * Entry titles without the tab prefix, used only as the autocomplete source.
	 */
	private List<String> titles = new ArrayList<String>();
	private FilterAdapter<String> mUrlFilterAdapter = null;
	/**
	 * Group names in response order; onScroll uses indexOf here to find the group before a header.
	 */
	private List<String> big_title = new ArrayList<String>();
	/**
	 * Flattened rows whose index equals the ListView position: headers have no tab and an empty
	 * url, entries start with a tab and carry a url.
	 */
	private List<Disease> diseases = new ArrayList<Disease>();
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Set by onScroll: first is true when the top visible row is a header, second when the row
	 * just below the top row is a header.
	 */
	private boolean first = false;
	private boolean second = false;
	/**
	 * Resting bounds of tv_title, captured on the first move event; empty until then, so it has
	 * real layout values.
	 */
	private Rect normal = new Rect();
	/**
	 * Group name for the pinned title, updated by onScroll.
	 */
	private String text = "";

	@Override
	protected void onDestroy() {
		titles = null;
		mUrlFilterAdapter = null;
		big_title = null;
		diseases = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_disease_list);
		AppInstance.getInstance().addActivity(this);

		et_search = (AutoCompleteTextView) findViewById(R.id.et_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		lv_disease = (ListView) findViewById(R.id.lv_disease);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		Listener listener = new Listener();
		iv_search.setOnClickListener(listener);
		iv_back.setOnClickListener(listener);

		asyncHttpClient = new AsyncHttpClient();

		persistentCookieStore = new PersistentCookieStore(this);
		dialog = new LoadingDialog(DiseaseListActivity.this,
				R.style.LoadingDialog);
		dialog.show();
		// The loading dialog stays up until the response is handled.
		asyncHttpClient.get(this, uri, new MAsyncHttpResponseHandler(uri));
	}

	// 查询
	private void search() {
		// An empty or blank query only shows a toast; in both branches the box is cleared
		// afterwards.
		if (!et_search.getText().toString().trim().equals("")) {
			Intent intent = new Intent();
			intent.setClass(DiseaseListActivity.this,
					DiseaseNewListToItemListActivity.class);
			int num = 0;
			for (int i = 0; i < diseases.size(); i++) {
				// Headers are skipped because their url is empty; the break means at most one
				// activity starts, for the first row in list order whose title contains the query.
				if (!diseases.get(i).getUrl().equals("")
						&& diseases.get(i).getTitle()
						.contains(et_search.getText().toString().trim())) {
					String url = diseases.get(i).getUrl();
					System.out.println(et_search.getText() + ",,,," + url);
					intent.putExtra("url", url);
					intent.putExtra("title", diseases.get(i).getTitle());
					startActivity(intent);
					num++;
					break;
				}
			}

			// num stays 0 when nothing matched, e.g. a query found in no entry title.
			if (num == 0) {
				Toast.makeText(DiseaseListActivity.this, "暂无该猪病百科",
						Toast.LENGTH_SHORT).show();
			}
			et_search.setText("");
		} else {
			Toast.makeText(DiseaseListActivity.this, "查询内容不能为空",
					Toast.LENGTH_SHORT).show();
			et_search.setText("");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume are reported to the analytics agent here, and the matching end and
		// pause in onPause.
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
	 * On success it parses the body, fills the lists and attaches every list and search listener;
	 * on failure it only closes the dialog and shows a toast.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(String content) {
			if (content != null) {
				try {
					// HTML entities are replaced before parsing. If parsing throws, no adapter or
					// listeners are set.
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("<br/>", "\n").replaceAll("<br />", "\n");
					// Expected shape: an object with a data array, each element having a title and
					// a baike array whose elements have title and seourl.
					JSONObject jsonObject = new JSONObject(content);
					JSONArray data = jsonObject.getJSONArray("data");

					// The title starts with the first group's name; an empty data array throws
					// here and lands in the catch.
					tv_title.setText("\t " + data.getJSONObject(0).getString("title"));

					for (int i = 0; i < data.length(); i++) {
						String zhubing_name = data.getJSONObject(i).getString(
								"title");
						big_title.add(zhubing_name);
						JSONArray zhubing_data = data.getJSONObject(i)
								.getJSONArray("baike");

						// Group header entry: title without a leading tab, empty url
						Disease disease = new Disease();
						disease.setTitle(zhubing_name);
						disease.setUrl("");
						diseases.add(disease);
						for (int j = 0; j < zhubing_data.length(); j++) {
							String title = zhubing_data.getJSONObject(j)
									.getString("title");
							titles.add(title);
							String url = zhubing_data.getJSONObject(j)
									.getString("seourl");
							Disease dis = new Disease();
							// The leading tab is what ListAdapter and onScroll use to tell entries
							// from headers.
							dis.setTitle("\t" + title);
							dis.setUrl(url);
							diseases.add(dis);
						}
					}

					lv_disease.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {

						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

							// When the top row is a header, its title becomes text but is not
							// drawn here; the touch listener draws it.
							if (!diseases.get(firstVisibleItem).getTitle()
									.contains("\t")) {
								second = false;
								first = true;
								// At row 0 with upOrDown false, all three flags reset, so the
								// title is left alone.
								if (!upOrDown && firstVisibleItem == 0) {
									second = false;
									first = false;
									flag = false;
								}
								text = diseases.get(firstVisibleItem)
										.getTitle();
							} else {
								first = false;
								// Row below the top is a header: the previous group is shown.
								// Example: groups [A, B], top row is A's last entry, next row is
								// B, indexOf gives 1, text becomes A.
								if (!diseases.get(firstVisibleItem + 1)
										.getTitle().contains("\t")) {

									int position = big_title
											.indexOf(diseases.get(
													firstVisibleItem + 1)
													.getTitle());
									if (position != -1) {
										text = big_title.get(position - 1);
									}
									second = true;
									flag = true;
								} else {
									second = false;
									flag = false;
									tv_title.layout(normal.left, normal.top,
											normal.right, normal.bottom);
								}
								tv_title.setText("\t " + text);
							}

						}
					});

					// Returns false so the ListView still receives every event and scrolls. y is
					// the last touch Y; isCount marks that a move was handled while flag was set;
					// Up marks that the title was already lifted this gesture.
					lv_disease.setOnTouchListener(new View.OnTouchListener() {
						float y;
						boolean isCount = false;
						boolean Up = false;

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								y = event.getY();
								break;
							case MotionEvent.ACTION_UP:
								// Lifting the finger resets the per-gesture state.
								isCount = false;
								Up = false;
								break;
							case MotionEvent.ACTION_MOVE:

								if (normal.isEmpty()) {
									normal.set(tv_title.getLeft(), tv_title
											.getTop(), tv_title.getRight(),
											tv_title.getBottom());

								}

								float preY = y;
								float buffer = event.getY();
								// distance is the change since the previous event; it is negative
								// when the finger moves up the screen.
								float distance = buffer - preY;
								y = buffer;

								if (distance <= 0) {
									// 向下滑动
									upOrDown = true;
								} else {
									// 向上滑动
									upOrDown = false;
								}

								// The title only moves while onScroll reports a header just below
								// the top row.
								if (flag) {

									if (!isCount) {
										System.out.println("1");
										if (!upOrDown && second) {
											System.out.println("2");
											// normal.top*2 - normal.bottom is top minus height,
											// placing the title one height above rest; e.g. top
											// 100, bottom 160 gives 40 to 100.
											tv_title.layout(
													tv_title.getLeft(),normal.top*2 - normal.bottom,
													tv_title.getRight(),
													(normal.top));
										} else {
											System.out.println("3");
											tv_title.layout(normal.left,
													normal.top, normal.right,
													normal.bottom);
										}

									}
									else
									{
										System.out.println("4");
										if (first) {
											System.out.println("5");
											tv_title.layout(normal.left,
													normal.top, normal.right,
													normal.bottom);
											tv_title.setText("\t "+text);
										} else {

											// Up limits this lift to once per gesture.
											if (second && !upOrDown && !Up) {
												System.out.println("6"); 
												tv_title
														.layout(
																tv_title.getLeft(),
																normal.top*2- normal.bottom,
																tv_title.getRight(),
																(normal.top));

												Up = true;
											}

											// Offset the title by the scaled drag distance, capped at its height
											int Y;
											// Scaled drag per event, capped at the title height.
											// With height 60: distance 20 gives 26, 50 gives 65
											// capped to 60, -30 gives -27, -80 gives -72 capped to
											// -60.
											if (distance > 0) {
												Y = (int) (distance * 1.3) > Math
														.abs((normal.bottom - normal.top)) ? (normal.bottom - normal.top)
														: (int) (distance * 1.3);
											} else {
												Y = (int) (distance * 0.9) < -Math
														.abs((normal.bottom - normal.top)) ? -(normal.bottom - normal.top)
														: (int) (distance * 0.9);
											}
											System.out.println("7");
											tv_title.layout(
													tv_title.getLeft(),
													tv_title.getTop() + Y,
													tv_title.getRight(),
													tv_title.getBottom() + Y);
										}
									}
									isCount = true;
								} else {
									System.out.println("8");
									tv_title.layout(normal.left, normal.top,
											normal.right, normal.bottom);
									isCount = false;
									Up = false;
								}
							// The move case has no break and falls into default, which only
							// breaks.
							default:
								break;
							}
							return false;
						}
					});

					// The adapter holds the same diseases list, so its positions match the click
					// handler's.
					ListAdapter adapter = new ListAdapter(diseases);
					lv_disease.setAdapter(adapter);

					mUrlFilterAdapter = new FilterAdapter<String>(
							DiseaseListActivity.this, R.layout.auto_list_item,
							titles);
					et_search.setAdapter(mUrlFilterAdapter);

					lv_disease.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							System.out.println("11111111:" + position);
							Intent intent = new Intent();
							intent.setClass(DiseaseListActivity.this,
									DiseaseNewListToItemListActivity.class);
							// Header rows have an empty url and start nothing; entry urls are
							// trimmed before being passed on.
							if (diseases.get(position).getUrl() != ""
									|| !diseases.get(position).getUrl()
											.equals("")) {
								intent.putExtra("url", diseases.get(position)
										.getUrl().trim());
								intent.putExtra("title", diseases
										.get(position).getTitle());
								startActivity(intent);
							}
						}
					});

					// Picking a suggestion fills the box first, so search runs on the chosen
					// title.
					et_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							System.out.println("2222222:" + position);
							search();
						}
					});

					dialog.dismiss();
				} catch (Exception e) {
					dialog.dismiss();
					Toast.makeText(DiseaseListActivity.this, "数据加载失败",
							Toast.LENGTH_SHORT).show();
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
			dialog.dismiss();
			Toast.makeText(DiseaseListActivity.this, "请检查网络设置",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Back finishes the activity; the search icon runs search with the current text.
	 */
	class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_search:
				search();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Styles each row by the tab prefix: headers get larger black text on a background color and
	 * are not clickable, while entries get an extra indent and smaller lighter text. A new row is
	 * inflated on every call.
	 */
	class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater
				.from(DiseaseListActivity.this);
		private List<Disease> list;

		public ListAdapter(List<Disease> titles) {
			this.list = titles;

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

		@SuppressLint({ "NewApi", "ResourceAsColor" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			convertView = inflater.inflate(R.layout.layout_disease_list_item,
					null);
			TextView tv_disease = (TextView) convertView
					.findViewById(R.id.tv_disease);
			String text = list.get(position).getTitle();

			if (!text.contains("\t")) {
				tv_disease.setText("\t " + text);
				tv_disease.setClickable(false);
				tv_disease.setBackgroundColor(getResources().getColor(
						R.color.NewBackground));
				tv_disease.setTextColor(getResources()
						.getColor(R.color.Black));
				tv_disease.setTextSize(17);
			} else {
				tv_disease.setText("\t\t" + text);
				tv_disease.setTextColor(getResources().getColor(
						R.color.NewLightBackText));
				tv_disease.setTextSize(15);

			}

			return convertView;
		}

	}

	/**
	 * flag is set by onScroll while a header sits just below the top row; upOrDown is true when
	 * the latest drag distance was zero or negative, and onScroll reads it to reset the flags at
	 * row 0.
	 */
	boolean flag = false;
	boolean upOrDown = false;

}
