/*
 * Runs a drill-down picker for the districts under a parent: it starts from the root id "0",
 * fetches the child list for the newest parent id in the background, and shows it in the list.
 * Each tap pushes the tapped id and name, adds the name to the choice text, and either loads that
 * item's children or returns the result. upidList, valueList and deep move together as one stack:
 * pushed on each tap and popped together by rollback when a load fails. The confirm button and the
 * choice text both return the picks made so far as the "valueList" and "area" extras.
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

/*****************
 * 地区选择
 *****************/
public class AreaSelectorOfBBSActivity extends BaseActivity {
	private static final String URI = AppHttpHelper.base("quote_service_bbs", "http://bbs.quote-service.example") + "/source/plugin/zywx/rpc/getsetting.php?";
	/**
	 * Level counter, started from the "deep" extra (default 1); each tap that does not finish adds
	 * one and rollback takes one away.
	 */
	private int deep;
	/**
	 * Stack of parent ids whose index 0 is the root "0" seeded in onCreate; results always leave
	 * out that root entry.
	 */
	private List<String> upidList;
	private ArrayList<String> valueList;
	private TextView tv_choice;
	private AreaAdapter adapter;
	/**
	 * Set to false only just before a finishing result is returned, and set back to true after
	 * each new load starts.
	 */
	private boolean flag = true;
	/**
	 * True from loading() until AreaTask.onPostExecute runs; taps are ignored meanwhile.
	 */
	private boolean isLoading = false;
	private Button btn_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_selector);
		tv_choice = (TextView) findViewById(R.id.tv_choice);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		deep = getIntent().getIntExtra("deep", 1);
		/**
		 * 将Activity加入AppInstance统一管理
		 */
		AppInstance.getInstance().addActivity(this);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] value = new String[valueList.size()];
				for (int i = 0; i < valueList.size(); i++) {
					value[i] = valueList.get(i);
				}
				// Copy from index 1 to skip the root "0"; with no picks yet both result arrays are
				// empty.
				String[] area = new String[upidList.size() - 1];
				for (int i = 0; i < upidList.size() - 1; i++) {
					area[i] = upidList.get(i + 1);
				}
				Intent intent = new Intent();
				intent.putExtra("valueList", value);
				intent.putExtra("area", area);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		// Tapping the choice text returns the same result as the confirm button.
		tv_choice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] value = new String[valueList.size()];
				for (int i = 0; i < valueList.size(); i++) {
					value[i] = valueList.get(i);
				}
				String[] area = new String[upidList.size() - 1];
				for (int i = 0; i < upidList.size() - 1; i++) {
					area[i] = upidList.get(i + 1);
				}
				Intent intent = new Intent();
				intent.putExtra("valueList", value);
				intent.putExtra("area", area);
				setResult(RESULT_OK, intent);
				finish();
				
			}
		});
		ListView listView = (ListView) findViewById(R.id.lv_list);
		upidList = new ArrayList<String>();
		upidList.add("0");
		valueList = new ArrayList<String>();
		
		
		
		adapter = new AreaAdapter(AreaSelectorOfBBSActivity.this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignoring taps while a request is pending keeps upidList in step with the list on
				// screen.
				if (isLoading) {
					return;
				}
				try {
					// 直接完成选择
					JSONObject item = (JSONObject) parent
							.getItemAtPosition(position);
					// Push before any finishing check so the final pick is part of the returned
					// arrays.
					upidList.add(item.getString("id"));
					valueList.add(item.getString("name"));
					Log.d("choice", item.getString("name"));
					String choice = tv_choice.getText().toString()
							+ item.getString("name");
					Log.d("AreaSelector", choice);
					tv_choice.setText(choice);
					if (flag) {
						// Trace with the default deep 1: first tap sets deep 2 and loads, second
						// sets deep 3 and loads, third finishes with three ids; a caller passing 3
						// finishes on the first tap.
						if (deep >= 3) {
							flag = false;
							String[] area = new String[upidList.size() - 1];
							for (int i = 0; i < upidList.size() - 1; i++) {
								area[i] = upidList.get(i + 1);
							}
							String[] value = new String[valueList.size()];
							for (int i = 0; i < valueList.size(); i++) {
								value[i] = valueList.get(i);
							}
							Intent intent = new Intent();
							intent.putExtra("value", item.getString("name"));
							intent.putExtra("valueList", value);
							intent.putExtra("area", area);
							setResult(RESULT_OK, intent);
							finish();
							return;
						}
					}
					// The tapped id is now on top of upidList, so loading() fetches its children.
					deep += 1;
					if (deep > 3) {
						Toast.makeText(AreaSelectorOfBBSActivity.this,
								"不能再往下选了...", 2000).show();
					} else {
						loading();
						flag = true;
					}
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
		});
		// First load uses the root "0" as parent.
		loading();
	}

	private void loading() {
		isLoading = true;
		// The top of upidList is always the parent whose children are requested.
		new AreaTask().execute(upidList.get(upidList.size() - 1));
	}

	private void rollback() {
		// Undoes one tap: the root is never removed, and on a failed first load nothing is popped.
		if (upidList.size() > 1) {
			upidList.remove(upidList.size() - 1);
			String name = valueList.remove(valueList.size() - 1);
			deep -= 1;
			String choice = tv_choice.getText().toString();
			// The name is cut from the text only when it is the text's suffix, so another text is
			// left as it is.
			if (choice.endsWith(name)) {
				tv_choice.setText(choice.substring(0, choice.length() - name.length()));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AreaSelectorOfBBSActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AreaSelectorOfBBSActivity");
		MobclickAgent.onPause(this);
	}

	/******************************
	 * 地区适配器
	 ******************************/
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private JSONArray data = new JSONArray();

		public AreaAdapter(Context context) {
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
			// Returns null when the entry at this position is missing or not an object.
			JSONObject object = null;
			try {
				object = data.getJSONObject(position);
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row and its ViewHolder from the tag; only new rows are inflated.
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
				JSONObject object = data.getJSONObject(position);
				holder.content.setText(object.getString("name"));
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return convertView;
		}

	}

	static class ViewHolder {
		public TextView content;
	}

	/******************************
	 * 获取地区
	 * @ClassName:    AreaTask
	 ******************************/
	public class AreaTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... urls) {
			JSONObject result = null;
			try {
				StringBuffer data = new StringBuffer();
				// Request parameters are op=district plus the parent id passed to execute.
				data.append("op=district&upid=");
				data.append(urls[0]);
				Log.d("area", URI + data.toString());
				result = JsonUtil.getContent(URI, data.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			isLoading = false;
			// A null result, a code other than 1, or any parse error each pop the last tap through
			// rollback, so the stack matches the list still shown.
			if (result == null) {
				rollback();
				Toast.makeText(AreaSelectorOfBBSActivity.this,
						"加载失败", Toast.LENGTH_SHORT).show();
			} else {
				try {
					if (result.getInt("code") != 1) {
						Toast.makeText(AreaSelectorOfBBSActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
						rollback();
					} else {
						JSONArray areas = result.getJSONArray("data");
						// Replaces the whole list with the children of the new parent.
						adapter.setData(areas);
					}
				} catch (Exception e) {
					LogUtil.e(e);
					rollback();
					Toast.makeText(AreaSelectorOfBBSActivity.this,
							"加载失败", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
}
