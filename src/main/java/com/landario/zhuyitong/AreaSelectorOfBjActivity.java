/*
 * Lets the user pick a region path one level at a time, each level fetched from the server.
 * upidList starts as ["0"]; loading() starts an AreaTask that requests the children of the last id
 * in upidList, and onPostExecute hands the returned "data" array to AreaAdapter. Each tap appends
 * the row's id and name, adds the name to the path text, then either loads the next level or
 * returns the picked names ("valueList") and ids ("area") as the activity result. The "deep" and
 * "choice" intent extras set how many levels must be picked and whether the path can be returned
 * early.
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
import android.widget.Button;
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

public class AreaSelectorOfBjActivity extends BaseActivity {

	/**
	 * Server endpoint for child regions; AreaTask appends "&reid=" and a parent id to it.
	 */
	private static final String URI = AppHttpHelper.base("regions", "http://regions.example") + "/app/index.php?act=getarea";

	private AreaAdapter adapter;
	/**
	 * Ids of the picked path, starting with the root "0"; loading() always requests the children
	 * of its last element.
	 */
	private List<String> upidList;
	/**
	 * Names of the picked regions in tap order, so it holds one entry fewer than upidList.
	 */
	private ArrayList<String> valueList;
	private TextView tv_choice, tv_sure;
	/**
	 * Cleared just before the final result is built, so another tap before the activity closes
	 * takes the else branch instead of building a second result; set again each time a new level
	 * loads.
	 */
	private boolean flag = true;
	private boolean choice = false;

	/**
	 * Levels that must be picked before a tap returns a result; defaults to 1 when the extra is
	 * absent.
	 */
	private int deep;

	private Button btn_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInstance.getInstance().addActivity(this);
		setContentView(R.layout.activity_area_selector);

		tv_choice = (TextView) findViewById(R.id.tv_choice);

		btn_sure = (Button) findViewById(R.id.btn_sure);

		deep = getIntent().getIntExtra("deep", 1);

		choice = getIntent().getBooleanExtra("choice", true);

		// With choice set (the default), both the button and the path text return whatever has
		// been picked so far; otherwise the button is hidden and only the item-click path can
		// return a result.
		if (choice) {
			btn_sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String[] values = new String[valueList.size()];

					for (int i = 0; i < valueList.size(); i++) {
						values[i] = valueList.get(i);
					}

					// Ids are shifted down one place to drop the root: for upidList ["0", "11",
					// "1101"], area starts with "11", "1101".
					String[] area = new String[upidList.size()];

					for (int i = 0; i < upidList.size() - 1; i++) {
						area[i] = upidList.get(i + 1);
					}

					Intent data = new Intent();
					data.putExtra("valueList", values);
					data.putExtra("area", area);
					setResult(RESULT_OK, data);
					finish();
				}
			});
			tv_choice.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Builds the same result as the button handler.
					String[] values = new String[valueList.size()];

					for (int i = 0; i < valueList.size(); i++) {
						values[i] = valueList.get(i);
					}

					String[] area = new String[upidList.size()];

					for (int i = 0; i < upidList.size() - 1; i++) {
						area[i] = upidList.get(i + 1);
					}

					Intent data = new Intent();
					data.putExtra("valueList", values);
					data.putExtra("area", area);
					setResult(RESULT_OK, data);
					finish();

				}
			});
		} else if (!choice) {
			btn_sure.setVisibility(View.GONE);
		}

		ListView listView = (ListView) findViewById(R.id.lv_list);
		upidList = new ArrayList<String>();
		upidList.add("0");
		valueList = new ArrayList<String>();
		adapter = new AreaAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					JSONObject obj = (JSONObject) parent
							.getItemAtPosition(position);

					// Appended before loading(), which reads the last id to choose the next level.
					upidList.add(obj.getString("id"));

					valueList.add(obj.getString("name"));

					Log.d("choice", obj.getString("name"));

					// Names are joined with no separator, so picking "A" then "B" adds "AB" to the
					// view's starting text.
					String choice = tv_choice.getText().toString()
							+ obj.getString("name");
					Log.d("AreaSelector", choice);
					tv_choice.setText(choice);

					// 最后一层时，设置选中的值并关闭当前页面
					if (upidList.size() > deep && flag && upidList.size() > 3) {
						// This runs once at least 3 levels, and no fewer than deep, have been
						// picked. For example, the list ["0", a, b, c] has size 4, which is 3
						// picks.
						flag = false;
						String[] area = new String[upidList.size()];

						for (int i = 0; i < upidList.size() - 1; i++) {
							area[i] = upidList.get(i + 1);
						}

						String[] values = new String[valueList.size()];

						for (int i = 0; i < valueList.size(); i++) {
							values[i] = valueList.get(i);
						}

						Intent data = new Intent();
						// Only this path also sends "value", the name of the last pick.
						data.putExtra("value", obj.getString("name"));
						data.putExtra("valueList", values);
						data.putExtra("area", area);
						setResult(RESULT_OK, data);
						finish();

					} else {

						// Taken when fewer than three levels are picked, or when deep is 4 or
						// more: with deep 4, the third pick makes the size 4, which is not above
						// 4, so only the toast shows while the id and name stay appended.
						if (upidList.size() > 3) {
							Toast.makeText(AreaSelectorOfBjActivity.this,
									"不能再往下选了...", 2000).show();
						} else {
							loading();
							flag = true;
						}

					}

				} catch (JSONException e) {
					LogUtil.e(e);
				}

			}
		});
		// Loads the top level, the children of root "0".
		loading();
	}

	public void onResume() {
		super.onResume();

		// Analytics page tracking; onPause ends the same page name.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);

	}

	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);

	}

	private void loading() {
		Log.d("loading", upidList.get(upidList.size() - 1) + "");
		new AreaTask().execute(upidList.get(upidList.size() - 1));
	}

	public class AreaTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... url) {
			try {
				StringBuffer params = new StringBuffer();
				// The parent id goes in as the "reid" request parameter.
				params.append("&reid=");
				params.append(url[0]);
				return JsonUtil.getContent(URI, params.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			// A null result makes onPostExecute do nothing, so the list keeps showing the previous
			// level.
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject sRet) {
			super.onPostExecute(sRet);

			if (sRet != null) {
				try {
					int iCode = sRet.getInt("code");

					// Code 1 means success; any other code shows the server's "message" text.
					if (iCode != 1) {
						Toast.makeText(AreaSelectorOfBjActivity.this,
								sRet.getString("message"), Toast.LENGTH_LONG)
								.show();
					} else {
						JSONArray jArr = sRet.getJSONArray("data");
						// Replaces the whole list with the new level's rows.
						adapter.setData(jArr);
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	/**
	 * Caches the row's TextView so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public TextView content;
	}

	class AreaAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private JSONArray data = new JSONArray();

		public AreaAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Swaps in a new array and redraws the list.
		 */
		public void setData(JSONArray data) {
			this.data = data;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.length();
		}

		@Override
		public Object getItem(int position) {
			try {
				// onItemClick casts this value to JSONObject; null is returned if the entry can't
				// be read.
				return data.getJSONObject(position);
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and tags a row only when there is no recycled view to reuse.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.layout_list_selector_item, null);
				holder.content = (TextView) convertView
						.findViewById(R.id.tv_value);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				JSONObject node = data.getJSONObject(position);
				holder.content.setText(node.getString("name"));
			} catch (JSONException e1) {
				LogUtil.e(e1);
			}

			return convertView;
		}

	}
}
