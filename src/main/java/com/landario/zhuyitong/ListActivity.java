/*
 * Lets the user pick a category two levels deep from lists fetched from a forum server. Each load
 * sends the last id in idList as the parent id. A tap adds the tapped id and title to the two
 * lists, then either loads that item's children or, on the second level, returns the chosen path
 * as the activity result. The adapter holds the current JSON array and swaps it out whenever a
 * fetch reports success.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;

public class ListActivity extends BaseActivity {

	private LinearLayout ll_choice;
	private CateAdapter adapter;
	/**
	 * Ids of the chosen path, with the root parent id at index 0; that root entry is left out of
	 * the returned "idList".
	 */
	private List<String> idList;
	private ArrayList<String> valueList;

	/**
	 * Current level, starting at 1; a tap on level 1 moves to level 2, and a tap on level 2 ends
	 * the activity.
	 */
	private int deep = 1;
	private String URI = AppHttpHelper.base("forum", "http://forum.example") + "/source/plugin/zywx/rpc/getsetting.php?";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_selector);
		AppInstance.getInstance().addActivity(this);
		ListView listView = (ListView) findViewById(R.id.lv_list);
		ll_choice = (LinearLayout) findViewById(R.id.ll_choice);
		View line = findViewById(R.id.line);
		ll_choice.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		idList = new ArrayList<String>();
		// The seed "0" is the parent id for the first request.
		idList.add("0");
		valueList = new ArrayList<String>();
		adapter = new CateAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					JSONObject obj = (JSONObject) parent.getItemAtPosition(position);
					Log.d("onItem", obj.getString("cat_id") + ","
							+ obj.getString("cat_title"));
					// The tapped item is appended before the level check, so the returned arrays
					// already include the final choice.
					idList.add(obj.getString("cat_id"));
					valueList.add(obj.getString("cat_title"));
					Log.d("loading", deep + "");
					if (deep >= 2) {
						// Example: after two taps idList is ["0","12","34"], so idStrings is
						// ["12","34"] and valueStrings holds the two tapped titles.
						String[] idStrings = new String[idList.size() - 1];
						for (int i = 0; i < idList.size() - 1; i++) {
							idStrings[i] = idList.get(i + 1);
						}
						String[] valueStrings = new String[valueList.size()];
						for (int i = 0; i < valueList.size(); i++) {
							valueStrings[i] = valueList.get(i);
						}
						Intent intent = new Intent();
						intent.putExtra("value", obj.getString("cat_title"));
						intent.putExtra("valueList", valueStrings);
						intent.putExtra("idList", idStrings);
						setResult(RESULT_OK, intent);
						finish();
						return;
					}
					// On level 1 the level rises and the children of the tapped id are loaded into
					// the same list.
					deep++;
					loading();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		loading();
	}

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

	private void loading() {
		CateTask task = new CateTask();
		// The last appended id is sent as the parent ("upid") for the next page of categories.
		task.execute(idList.get(idList.size() - 1));
	}

	class CateAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private JSONArray data = new JSONArray();

		public CateAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setData(JSONArray data) {
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.length();
		}

		@Override
		public Object getItem(int position) {
			// Stays null when the position does not hold a JSON object.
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder caches the row's TextView in the recycled view's tag, so findViewById
			// runs only when a new row is inflated.
			AreaSelectorOfBBSActivity.ViewHolder holder;
			if (convertView == null) {
				holder = new AreaSelectorOfBBSActivity.ViewHolder();
				convertView = mInflater.inflate(
						R.layout.layout_list_selector_item, null);
				holder.content = (TextView) convertView
						.findViewById(R.id.tv_value);
				convertView.setTag(holder);
			} else {
				holder = (AreaSelectorOfBBSActivity.ViewHolder) convertView.getTag();
			}
			try {
				JSONObject obj = data.getJSONObject(position);
				holder.content.setText(obj.getString("cat_title"));
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return convertView;
		}
	}

	public class CateTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {

			JSONObject jsonObject = null;
			try {
				StringBuffer buf = new StringBuffer();
				buf.append("op=get_gq_cate&upid=" + params[0]);
				jsonObject = JsonUtil.getContent(URI, buf.toString());

			} catch (Exception e) {

				LogUtil.e(e);
			}

			// Null when the request or the parsing throws; onPostExecute then does nothing.
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					// A "code" of 1 means success and replaces the list with "data"; any other
					// code shows the server's "message" and keeps the current list.
					if (result.getInt("code") != 1) {
						Toast.makeText(ListActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					} else {
						adapter.setData(result.getJSONArray("data"));
					}
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}

	}

}
