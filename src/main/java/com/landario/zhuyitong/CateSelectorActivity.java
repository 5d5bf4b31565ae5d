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

/**
 * 分类选择
 */
public class CateSelectorActivity extends BaseActivity {
	private LinearLayout ll_choice;
	private CateAdapter adapter;
	private List<String> idList;
	private ArrayList<String> valueList;
	/**
	 * Counts chosen levels; a pick made while deep is 2 or more ends the selection.
	 */
	private int deep = 1;
	private View line;
	private String URI = AppHttpHelper.base("pigmarket_shop", "http://shop.pigmarket.example") + "/index.php?";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_selector);
		AppInstance.getInstance().addActivity(this);
		ListView listView = (ListView) findViewById(R.id.lv_list);
		ll_choice = (LinearLayout) findViewById(R.id.ll_choice);
		line = findViewById(R.id.line);

		ll_choice.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		idList = new ArrayList<String>();
		// Seeds the root category id "1" for the first request. It is not part of the returned
		// ids.
		idList.add("1");
		valueList = new ArrayList<String>();
		adapter = new CateAdapter(CateSelectorActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				try {
					JSONObject obj = (JSONObject) adapterView
							.getItemAtPosition(i);

					Log.d("onItem", obj.getString("cate_id")+","+obj.getString("cate_name"));
					// The chosen id and name are recorded before deciding whether to descend or
					// return.
					idList.add(obj.getString("cate_id"));
					valueList.add(obj.getString("cate_name"));
					Log.d("loading", deep+"");
					if (deep >= 2) {
						// Copies the ids after the root seed: [1, 10, 25] puts 10 and 25 in the
						// first two slots.
						String[] idArray = new String[idList.size() - 1];
						for (int j = 0; j < idList.size() - 1; j++) {
							idArray[j] = idList.get(j + 1);
						}

						// valueList has no seed, so every chosen name is copied in order.
						String[] value = new String[valueList.size()];
						for (int j = 0; j < valueList.size(); j++) {
							value[j] = valueList.get(j);
						}

						Intent intent = new Intent();
						// "value" carries only the last chosen name; the arrays carry the whole
						// path.
						intent.putExtra("value", obj.getString("cate_name"));
						intent.putExtra("valueList", value);
						intent.putExtra("idList", idArray);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						// Increments before loading so the next click is judged at the new level.
						deep++;
						loading();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		loading();
	}

	private void loading() {
		// Always loads the children of the most recently chosen id.
		new CateTask().execute(idList.get(idList.size() - 1));
	}

	/**
	 * 异步加载分类
	 */
	public class CateTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject jsonObject = null;
			try {
				StringBuffer param = new StringBuffer();
				param.append("app=zyt&act=get_cate&cate_id=" + url[0]);
				jsonObject = JsonUtil.getContent(URI, param.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}

			// Returns null on any request error, and onPostExecute then does nothing.
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					int code = result.getInt("code");
					if (code == 1) {
						JSONArray data = result.getJSONArray("data");
						// Replaces the whole array, so the list shows only the current level.
						adapter.setData(data);
					} else {
						Toast.makeText(CateSelectorActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					}

				} catch (Exception e) {
					LogUtil.e(e);
				}

			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this); // 统计时长
	}

	class CateAdapter extends BaseAdapter {
		private JSONArray data = new JSONArray();
		private LayoutInflater mInflater;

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
			// Returns null when the position cannot be read as an object.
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
				JSONObject object = data.getJSONObject(position);
				holder.content.setText(object.getString("cate_name"));

			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return convertView;
		}
	}
}
