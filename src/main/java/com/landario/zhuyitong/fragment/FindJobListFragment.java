/*
 * Shows a paged list of job posts loaded from Constants.FIND_WORKS, with filters for area,
 * position type, nearby posts and the user's own posts. Each filter sets tag, resets curPage to 1
 * and starts a DataTask, which builds the query from the fields and fills the adapter in
 * onPostExecute. Page 1 replaces the list and later pages append to it. Results from the pickers
 * and from login reach mHandler, which the host activity gets in onCreateView. Clicks, handler
 * messages, pull gestures and the task all share curPage, totalPage, tag and isRe on the UI
 * thread.
 */
package com.landario.zhuyitong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.FindJobListDetailActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.LuntanSelectPlateActivity;
import com.landario.zhuyitong.QZZPSuperMainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindJobListFragment extends Fragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
	/**
	 * The "login" file supplies uid, and the "place" file supplies the lat and lon used by the
	 * nearby load.
	 */
	private SharedPreferences spf, spf_login, preferences;
	/**
	 * curPage is the 1-based page to request next. totalPage comes from the last successful
	 * response and stops footer paging; it stays 0 until a load succeeds.
	 */
	private int curPage = 1, totalPage = 0;

	private PullToRefreshView mPullToRefreshView;
	private DataAdapter adapter;
	private ListView listView;
	private TextView tv_empty, tv_a1, tv_b1, tv_c1, tv_d1;

	private LoadingDialog pDialog;
	private String uid, sub = "";
	public String province = "", city = "", county = "";
	/**
	 * isRe records which pull gesture started the current load: "head", "foot", or "" for none.
	 * reComplete reads it and clears it.
	 */
	private String type_name1, type_name2, type_id2, isRe = "";
	/**
	 * tag picks the query mode in DataTask: "near", "area", "my", "pos", or "" for the unfiltered
	 * list.
	 */
	private String tag;
	private StringBuffer uri;
	private QZZPSuperMainActivity articlelistener;

	/**
	 * The host activity forwards messages here. For what 0, 1 and 4, msg.obj carries an Intent;
	 * case 10 does not read it. Each case restarts at page 1 in its own mode.
	 */
	public Handler mHandler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			Intent i = (Intent) msg.obj;

			switch (msg.what) {
			case 10:
				// Marking this as a header refresh lets reComplete end the header animation when
				// the load finishes.
				isRe = "head";
				curPage = 1;
				tag = "my";
				new DataTask().execute(tag);
				break;
			case 0:
				// valueList holds one to three area levels. For example {"P","C"} gives province
				// P, city C and an empty county. A null or longer array keeps the old area but
				// still reloads by area.
				String[] Nt = i.getStringArrayExtra("valueList");
				if (Nt != null) {
					// A single "不限" value clears the area. Fields a shorter array does not cover
					// are cleared.
					if (Nt.length == 1) {
						province = Nt[0].equals("不限") ? "" : Nt[0];
						city = "";
						county = "";
					} else if (Nt.length == 2) {
						province = Nt[0];
						city = Nt[1];
						county = "";
					} else if (Nt.length == 3) {
						province = Nt[0];
						city = Nt[1];
						county = Nt[2];
					}
				}
				curPage = 1;
				tag = "area";
				new DataTask().execute(tag);
				break;
			case 1:
				// The group and child names become pos_name and pos1_name. An empty child_id makes
				// DataTask send an empty pos1_name.
				type_name1 = i.getStringExtra("group_name");
				type_name2 = i.getStringExtra("child_name");
				type_id2 = i.getStringExtra("child_id");
				curPage = 1;
				tag = "pos";
				new DataTask().execute(tag);
				break;
			case 4:
				// Replaces the uid read at startup, so the "my" query uses the account passed back
				// in the Intent.
				uid = i.getStringExtra("uid");
				curPage = 1;
				tag = "my";
				new DataTask().execute(tag);
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("InflateParams")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_zgz_list, container,
				false);
		spf = getActivity().getSharedPreferences("baCache", 0);
		spf_login = getActivity().getSharedPreferences("login", 0);
		uid = spf_login.getString("uid", "");
		preferences = getActivity().getSharedPreferences("place", 0);

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);

		pDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
		// The dialog stays up until the first DataTask reaches onPostExecute.
		pDialog.show();

		listView = (ListView) view.findViewById(R.id.lv_list);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);

		tv_a1 = (TextView) view.findViewById(R.id.tv_a1);
		tv_b1 = (TextView) view.findViewById(R.id.tv_b1);
		tv_c1 = (TextView) view.findViewById(R.id.tv_c1);
		tv_d1 = (TextView) view.findViewById(R.id.tv_d1);

		tv_a1.setOnClickListener(this);
		tv_b1.setOnClickListener(this);
		tv_c1.setOnClickListener(this);
		tv_d1.setOnClickListener(this);

		adapter = new DataAdapter(getActivity());

		// articlelistener was set in onAttach. Registering mHandler here is how the activity's
		// results reach this fragment.
		articlelistener.setHandler1(mHandler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				try {
					// getItemAtPosition returns the adapter's JSONObject. The detail screen gets
					// only its "id".
					JSONObject jo = (JSONObject) parent.getItemAtPosition(position);
					Intent i = new Intent(getActivity(),
							FindJobListDetailActivity.class);
					String id = jo.optString("id");
					i.putExtra("id", id);
					startActivity(i);
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		});
		// Paging and pull refresh reuse tag, which every filter load sets to its own value.
		tag = "";
		new DataTask().execute("");

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FindJobListFragment");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FindJobListFragment");
		MobclickAgent.onPause(getActivity());
	}

	class DataAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Holds every row loaded so far across pages, in server order.
		 */
		private JSONArray data = new JSONArray();

		public DataAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * When isClear is true the rows are replaced; otherwise they are appended. For example,
		 * page 1 with 10 rows and then page 2 with 10 rows gives 20. An entry that is not a
		 * JSONObject is logged and skipped.
		 */
		public void setData(JSONArray jsonArray, boolean isClear) {
			if (isClear) {
				data = new JSONArray();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					data.put(jsonArray.getJSONObject(i));
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.length();
		}

		@Override
		public Object getItem(int position) {
			JSONObject item = null;
			try {
				item = data.getJSONObject(position);
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position. The click handler reads the post id from the JSON item
			// instead.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row view is inflated once and keeps its TextViews in a ViewHolder tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.layout_findjob_list_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_area = (TextView) convertView
						.findViewById(R.id.tv_area);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_pay=(TextView) convertView.findViewById(R.id.tv_pay);
				holder.tv_Education=(TextView) convertView.findViewById(R.id.tv_Education);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				JSONObject obj = data.getJSONObject(position);
				// optString yields "" for a missing key, so every field of a recycled row is
				// rewritten.
				holder.title.setText(obj.optString("pos"));
				holder.tv_Education.setText(obj.optString("xueli"));
				holder.tv_pay.setText(obj.optString("zujin_name"));
				holder.tv_content.setText(obj.optString("piggery_name"));
				holder.tv_area.setText(obj.optString("city"));
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView title;
		public TextView tv_pay;
		public TextView tv_Education;
		public TextView tv_area;
		public TextView tv_content;
	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {

		private String url_str;

		@Override
		protected JSONObject doInBackground(String... url) {
			try {
				url_str = url[0];
				uri = new StringBuffer();
				// Every mode adds parameters that start with "&". With tag "" only the page is
				// added, for example "&page=1".
				if (url_str.equals("near")) {
					String latitude = preferences.getString("lat", "");
					String longitude = preferences.getString("lon", "");
					uri.append("&latitude=");
					uri.append(latitude);
					uri.append("&longitude=");
					uri.append(longitude);
				} else if (url_str.equals("area")) {
					uri.append("&province=");
					uri.append(province);
					uri.append("&city=");
					uri.append(city);
					uri.append("&county=");
					uri.append(county);
				} else if (url_str.equals("my")) {
					uri.append("&uid=");
					uri.append(uid);
				}
				// Position mode builds its own buffer and returns early, so it sends only the type
				// names and the page. For example, type_name1 "A" with an empty type_id2 gives
				// "&pos_name=A&pos1_name=&page=1".
				if (url_str.equals("pos")) {
					StringBuffer sBuffer = new StringBuffer();
					if(type_id2.equals("")){
						type_name2 = "";
					}
					sBuffer.append("&pos_name=");
					sBuffer.append(type_name1);
					sBuffer.append("&pos1_name=");
					sBuffer.append(type_name2);
					sBuffer.append("&page=");
					sBuffer.append(curPage);

					Log.d("FindJobList", Constants.FIND_WORKS + sBuffer.toString());
					return JsonUtil.getContent(Constants.FIND_WORKS,
							sBuffer.toString());
				} else {
					uri.append("&page=");
					uri.append(curPage);
				}
				Log.d("FindJobList", Constants.FIND_WORKS + uri.toString());
				return JsonUtil.getContent(Constants.FIND_WORKS, uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			// Any exception while building or fetching returns null, which onPostExecute reports
			// as a network failure.
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// The pull animation is ended before the result is checked, so it also stops on
			// failure.
			reComplete();

			try {
				// The loading dialog is dismissed whatever the outcome.
				pDialog.dismiss();
				if (result == null || result.equals("")) {
					Toast.makeText(getActivity(), "网络访问失败!",
							Toast.LENGTH_SHORT).show();
					// A failed load past page 1 steps curPage back, so the next footer pull asks
					// for the same page again.
					if (curPage > 1) {
						--curPage;
					}
				} else if (result.optInt("code") != 1) {
					if (curPage > 1) {
						--curPage;
					}
					Toast.makeText(getActivity(), result.getString("message"),
							Toast.LENGTH_LONG).show();
				} else {
					JSONArray data = result.optJSONArray("data");
					// If total_page is missing it reads as 0, and footer paging then stops at
					// once.
					totalPage = result.optInt("total_page");

					// Page 1 replaces the rows; later pages append to them.
					adapter.setData(data, 1 == curPage ? true : false);
					if (adapter.getCount() == 0) {
						tv_empty.setVisibility(View.VISIBLE);
					} else {
						tv_empty.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();

					if (curPage > 1) {
						listView.setSelection((curPage * 10 + 1)
								- adapter.getCount() - 6);
					}

					pDialog.dismiss();
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
	}

	/**
	 * Ends only the animation that isRe says is running, then clears isRe. A later filter load
	 * then leaves the pull view alone.
	 */
	private void reComplete() {
		if (isRe.equals("head")) {
			// The header label shows the current local time, using the deprecated
			// Date.toLocaleString.
			mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
					+ new Date().toLocaleString());
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (isRe.equals("foot")) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		isRe = "";
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A zero delay posts the work to the UI thread, so it runs after the current callback
		// returns.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, with totalPage 3 and curPage 3 the page becomes 4, which is past
				// the end. The toast shows, curPage goes back to 3 and no request is sent.
				curPage++;
				if (curPage > totalPage) {
					Toast.makeText(getActivity(), "最后一页了",
							Toast.LENGTH_SHORT).show();
					--curPage;
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					isRe = "foot";
					new DataTask().execute(tag);
				}
			}
		}, 0);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			@SuppressWarnings("deprecation")
			public void run() {
				isRe = "head";
				// Reloads page 1 in the current mode; tag is left as it is.
				curPage = 1;
				new DataTask().execute(tag);
			}
		}, 0);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// The pickers are started on the host activity with request codes 100 and 200, so the
		// activity receives their results.
		case R.id.tv_a1:
			i = new Intent(getActivity(), AreaSelectorOfBBSActivity.class);
			getActivity().startActivityForResult(i, 100);
			break;
		case R.id.tv_b1:
			i = new Intent(getActivity(), LuntanSelectPlateActivity.class);
			i.putExtra("url", Constants.JOB_TYPE);
			getActivity().startActivityForResult(i, 200);
			break;
		case R.id.tv_c1:
			curPage = 1;
			tag = "near";
			new DataTask().execute(tag);
			break;
		case R.id.tv_d1:
			// With no stored uid the login screen opens with request code 400; otherwise the
			// user's own posts load.
			if (uid.equals("")) {
				i = new Intent(getActivity(), LoginActivity.class);
				i.putExtra("tag", "zzdg");
				getActivity().startActivityForResult(i, 400);
			} else {
				curPage = 1;
				tag = "my";
				new DataTask().execute(tag);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			articlelistener = (QZZPSuperMainActivity) activity;
		} catch (Exception e) {
		}
		super.onAttach(activity);
	}
}
