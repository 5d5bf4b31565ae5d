/*
 * Shows a paged list of items from the fodder endpoint, which can be filtered by area, type,
 * location or search text. flag records the active filter (0 none, 1 area, 2 type, 3 location, 4
 * search). loadNextPage reads flag together with province, city, county, professional or text to
 * rebuild the same query for the next page. Responses arrive in on2Success, which clears the rows
 * on page 1, appends them otherwise and rebinds the list. A background StageThread fills the type
 * choices for the sort dialog, and a saved set of read ids grays rows already opened. Opening a
 * row needs a stored user name; without one the login screen opens instead.
 */
package com.landario.zhuyitong.newfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.newactivity.RuiQiSiLiaoYLDetailActivity;
import com.landario.zhuyitong.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.SortDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuiQiSiLiaoFragment extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshInterface {
	private TextView tv_area, tv_sort, tv_attention, tv_free;
	public ListAdapter adapter;
	private ListView lv_doctor;
	/**
	 * Rows shared with the adapter built in on2Success, so clearing this list also empties the
	 * adapter's data.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	/**
	 * Active filter: 0 none, 1 area, 2 type, 3 location, 4 search. It decides which parameters
	 * loadNextPage adds.
	 */
	private int flag = 0;
	private SharedPreferences spf;
	private SharedPreferences sp_favours;
	/**
	 * Loaded in initData from the login preferences. An empty name sends item taps to the login
	 * screen.
	 */
	private String username = "";
	/**
	 * Area filter values set by setLocat and sent only while flag is 1.
	 */
	private String province = "";
	private String city = "";
	private String county = "";
	// 查询阶段
	private List<String> stageList = new ArrayList<String>();
	/**
	 * Parallel to stageList, so index i holds the type id for the name at index i. StageThread
	 * fills both lists and the UI thread reads them, so every access locks stageList.
	 */
	private List<String> stageList_id = new ArrayList<String>();
	/**
	 * Type id chosen in the sort dialog, resent by loadNextPage while flag is 2.
	 */
	private String professional;
	private SortDialog sd;
	/**
	 * Search text from on2Search, resent encoded while flag is 4.
	 */
	private String text;
	/**
	 * Ids of items already read, loaded from the sp_favours preferences; getView grays their rows.
	 */
	private Set<String> haveRead_set;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = UIUtils.inflate(R.layout.fragment_ruiqi_data);

		tv_area = (TextView) view.findViewById(R.id.tv_area);
		tv_sort = (TextView) view.findViewById(R.id.tv_sort);

		lv_doctor = (ListView) view.findViewById(R.id.lv_doctor);
		tv_attention = (TextView) view.findViewById(R.id.tv_attention);

		// mPullToRefreshView is not declared here, so it belongs to the base class. Its listeners
		// are attached in initData.
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);

		return view;
	}

	@Override
	public void loadData() {
		// Unfiltered request for the current new_page.
		StringBuffer sb = new StringBuffer();
		sb.append("http://market.example/app/index.php?act=fodder&");
		sb.append("page=");
		sb.append(new_page);
		System.out.println(sb.toString());
		loadNetData_get(sb.toString(), null);
	}

	@Override
	public void initData() {
		spf = mContext.getSharedPreferences("login", 0);
		username = spf.getString("uname", "");

		sp_favours=AppInstance.getInstance().getSharedPreferences("sp_favours", 0);
		// The read set is fetched once here and getView uses it for every row.
		haveRead_set=SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_siliao", new HashSet<String>());
		
		Listener listener = new Listener();
		tv_area.setOnClickListener(listener);
		tv_sort.setOnClickListener(listener);
		tv_attention.setOnClickListener(listener);

		// 获取阶段列表
		StageThread st = new StageThread();
		st.start();

		lv_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past the row count, such as a footer, are ignored.
				if (position < list.size()) {
					if (username.equals("")) {
						startActivity(new Intent(mContext, LoginActivity.class)
								.putExtra("tag", "RuiQi"));
					} else {
						Log.d("footer", position + "");
						Intent intent = new Intent();
						intent.setClass(mContext,
								RuiQiSiLiaoYLDetailActivity.class);

						String tid = list.get(position).optString("id");
						// The tapped row is grayed at once as read, and its id goes to the detail
						// screen as tid.
						TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
						tv_content.setTextColor(getResources().getColor(R.color.Gray));
						
						intent.putExtra("tid", tid);
						startActivity(intent);
					}
				}
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	// 筛选按钮的点击事件
	class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_area:
				// Only prepares an area query: flag and page are set and the area picker opens
				// with request code 300. No list request is sent here.
				flag = 1;
				new_page = 1;
				
				Intent intent = new Intent(mContext,
						AreaSelectorOfBjActivity.class);
				mContext.startActivityForResult(intent, 300);
				break;

			case R.id.tv_sort:


				// The names are copied under the lock because StageThread may still be appending.
				final String[] array;
				synchronized (stageList) {
					array = stageList
							.toArray(new String[stageList.size()]);
				}
				AlertDialog dialog = new AlertDialog.Builder(mContext)
						.setTitle("请选择...")
						.setItems(array,

								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										flag = 2;
										new_page = 1;
										StringBuffer sb = new StringBuffer();
										synchronized (stageList) {
											// which indexes the dialog's snapshot. Names and ids
											// are appended together and only at the end, so the
											// same index in stageList_id gives the matching id.
											professional = stageList_id.get(which);
										}
										sb.append("http://market.example/app/index.php?act=fodder&");
										sb.append("page=");
										sb.append(new_page);
										sb.append("&type=");
										sb.append(professional);
										System.out.println(sb.toString());

										loadNetData_get(sb.toString(), null);
									}
								})
						.setNegativeButton("取消",

								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create();
				dialog.show();

				break;
			case R.id.tv_attention:
				// Location filter whose coordinates come from the host, which must be a
				// BaseActivity or the cast throws.
				flag = 3;
				new_page = 1;
				StringBuffer sb = new StringBuffer();
				sb.append("http://market.example/app/index.php?act=fodder&");
				sb.append("page=");
				sb.append(new_page);
				sb.append("&latitude=");
				sb.append(((BaseActivity) mContext).getLocationLat());
				sb.append("&longitude=");
				sb.append(((BaseActivity) mContext).getLocationLng());
				System.out.println(sb.toString());
				loadNetData_get(sb.toString(), null);
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void on2Success(String url, JSONObject jsonObject)
			throws JSONException {

		JSONArray jsonArray = jsonObject.getJSONArray("data");

		// total_page is required, and getString or parseInt throws if it is missing or not a
		// number.
		new_total = Integer.parseInt(jsonObject.getString("total_page"));

		// An empty page only shows a toast, so even on page 1 the old rows stay.
		if (jsonArray.length() != 0) {
			if (new_page == 1) {
				list.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				list.add(obj);
			}
			// Each new adapter wraps the same growing list, so all pages loaded so far are shown.
			adapter = new ListAdapter(list);
			lv_doctor.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			Log.d("selection", "" + (lv_doctor.getCount() - jsonArray.length()));
			if (new_page > 1) {
				// Jumps to the first row of the new page, assuming ten rows per page: page 3
				// selects position 20.
				lv_doctor.setSelection((new_page - 1) * 10);

			}
		} else {
			Toast.makeText(mContext, "暂无相关内容", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void on2Failure(String url) throws JSONException {

	}

	@Override
	public void on2Start() {

	}

	// listview数据的适配器
	class ListAdapter extends BaseAdapter {
		private List<JSONObject> list;
		private LayoutInflater inflater;

		public ListAdapter(List<JSONObject> list) {
			// Keeps the list passed in, so changes to the fragment's list show here.
			this.list = list;
			inflater = LayoutInflater.from(mContext);
		}

		public void setData(List<JSONObject> list, boolean refresh) {

			// With refresh true the adapter switches to a new list detached from the fragment's
			// rows; otherwise rows are appended to the shared one.
			if (refresh) {
				this.list = new ArrayList<JSONObject>();
			}
			for (int i = 0; i < list.size(); i++) {
				try {
					this.list.add(list.get(i));
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}

			this.notifyDataSetChanged();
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
			// The position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_ruiqi_data_item, parent, false);
			}

			TextView tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			JSONObject doctor = list.get(position);
			String tid =doctor.optString("id");
			int istoday= doctor.optInt("istoday");
			// istoday 0 grays the time and any other value shows it in NewRed.
			tv_time.setTextColor(istoday==0?getResources().getColor(R.color.Gray):getResources().getColor(R.color.NewRed));
			// The first time a view is bound, its original text colors are stored in the tag. A
			// reused view that was grayed for a read item can then be set back for an unread one.
			if (tv_content.getTag() == null) {
				tv_content.setTag(tv_content.getTextColors());
			}
			if(haveRead_set.contains(tid)){
				tv_content.setTextColor(getResources().getColor(R.color.Gray));
			} else {
				tv_content.setTextColor((ColorStateList) tv_content.getTag());
			}
			
			// Newlines are stripped from the area text before display.
			tv_content.setText(doctor.optString("area").replaceAll("\n", ""));
			tv_time.setText(doctor.optString("times"));
			return convertView;
		}
	}

	// 字典的 多线程
	class StageThread extends Thread {
		@Override
		public void run() {
			super.run();
			String jsonStr = HttpUtils
					.getJsonFromNetwork("http://market.example/app/index.php?act=butcher_type&all=1");

			// Any network or parse failure is printed and leaves both lists as far as they were
			// filled.
			try {
				JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Name and id are added under one lock, so a reader never sees the lists
					// differ in length.
					synchronized (stageList) {
						stageList.add(jsonArray.getJSONObject(i).getString("name"));
						stageList_id.add(jsonArray.getJSONObject(i).getString("type_id"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both refresh callbacks pass this fragment, as the PullToRefreshInterface, to the base
		// class's two-argument methods.
		onFooterRefresh(mPullToRefreshView, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		onHeaderRefresh(mPullToRefreshView, this);
	}

	@Override
	public void loadNextPage(PullToRefreshView mPullToRefreshView) {

		// Uses new_page as it stands plus the parameters of the active filter, and flag 0 adds
		// none. Example: flag 2, new_page 2 and professional 5 give ...act=fodder&page=2&type=5.
		StringBuffer sb = new StringBuffer();
		sb.append("http://market.example/app/index.php?act=fodder&");
		sb.append("page=");
		sb.append(new_page);

		if (flag == 1) {
			sb.append("&province=");
			sb.append(province);
			sb.append("&city=");
			sb.append(city);
			sb.append("&county=");
			sb.append(county);
		} else if (flag == 2) {
			sb.append("&type=");
			sb.append(professional);
		}else if(flag==3){
			sb.append("&latitude=");
			sb.append(((BaseActivity) mContext).getLocationLat());
			sb.append("&longitude=");
			sb.append(((BaseActivity) mContext).getLocationLng());
		}else if(flag==4){
			sb.append("&search=")
					.append(Uri.encode(text));
		}

		loadNetData_get(sb.toString(), null);
	}

	@Override
	public void loadRefresh(PullToRefreshView mPullToRefreshView) {
		// Rows are cleared before the request. The request adds no filter parameters, so the
		// filter is reset.
		list.clear();
		// adapter stays null until the first non-empty response.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		flag = 0;
		StringBuffer sb1 = new StringBuffer();
		sb1.append("http://market.example/app/index.php?act=fodder&");
		sb1.append("page=");
		// new_page is used as it stands and is not set to 1 here.
		sb1.append(new_page);
		loadNetData_get(sb1.toString(), null);
	}

	// 搜索方法
	public void on2Search(int flag, String text) {
		// Storing flag and text lets loadNextPage repeat the search, but it adds the search term
		// only when flag is 4.
		this.flag = flag;
		this.text = text;
		new_page = 1;
		StringBuffer sb = new StringBuffer();
		sb.append("http://market.example/app/index.php?act=fodder&");
		sb.append("page=");
		// Always page 1, matching the new_page just reset.
		sb.append("1");
		sb.append("&search=")
				.append(Uri.encode(text));
		System.out.println(sb.toString());

		loadNetData_get(sb.toString(), null);

	}

	// 定位选择的省市区
	public void setLocat(String province, String city, String county) {

		// Only stores the values; they are sent by the next page request built while flag is 1.
		this.province = province;
		this.city = city;
		this.county = county;
	}
}
