/*
 * Lets the user drill down through a region hierarchy fetched one level at a time from the shop
 * server, then returns the chosen region ids to the caller. upidList holds the path of picked ids,
 * starting with the root "0". Its last entry is the parent whose children loading() asks
 * RegionTask to fetch, and RegionAdapter shows the array that comes back. Each row tap adds the
 * name to tv_choice and the id to upidList, then either finishes with a result or loads the next
 * level. A failed fetch undoes the last pick, and the confirm button or a tap on the choice text
 * returns the path so far.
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

public class AreaSelectorOfShopActivity extends BaseActivity {

	/**
	 * Only the base address; RegionTask builds the query string and hands both to
	 * JsonUtil.getContent separately.
	 */
	private final static String URI = AppHttpHelper.base("shop", "http://shop.example") + "/index.php?";
	
	private TextView tv_choice;
	private Button btn_sure;
	/**
	 * Read from the "deep" extra (default 1); it rises by one per pick that does not finish and
	 * drops by one on rollback.
	 */
	private int deep;
	private List<String> upidList;
	/**
	 * Cleared just before a result is sent from a row tap, and set again after each new level is
	 * requested.
	 */
	private boolean flag = true;
	/**
	 * The tv_choice text from before the latest pick, restored if fetching that pick's children
	 * fails.
	 */
	private String lastChoice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region_selector);
		AppInstance.getInstance().addActivity(AreaSelectorOfShopActivity.this);
		tv_choice = (TextView)findViewById(R.id.tv_choice);
		btn_sure = (Button)findViewById(R.id.btn_sure);
		ListView listView = (ListView)findViewById(R.id.lv_list);
		deep = getIntent().getIntExtra("deep", 1);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// skip the root id "0" at the head of the list
				String region[] = new String[upidList.size()-1];
				// For example, upidList ["0","12","345"] gives region ["12","345"]; with no pick
				// yet it gives an empty array.
				for (int i = 0; i < upidList.size()-1; i++) {
					region[i] = upidList.get(i+1);
				}
				Intent it = new Intent();
				it.putExtra("region", region);
				setResult(RESULT_OK, it);
				AreaSelectorOfShopActivity.this.finish();
			}
		});
		tv_choice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String region[] = new String[upidList.size()-1];
				for (int i = 0; i < upidList.size()-1; i++) {
					region[i] = upidList.get(i+1);
				}
				Intent it = new Intent();
				it.putExtra("region", region);
				setResult(RESULT_OK, it);
				AreaSelectorOfShopActivity.this.finish();
			}
		});
		upidList = new ArrayList<String>();
		upidList.add("0");
		adapter = new RegionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					JSONObject item = (JSONObject)parent.getItemAtPosition(position);
					// Saved before the new name is appended, so the rollback in onPostExecute can
					// restore it.
					lastChoice = tv_choice.getText().toString();
					String text = tv_choice.getText().toString()+item.getString("region_name");
					tv_choice.setText(text);
					upidList.add(item.getString("region_id"));
					// Trace with the default deep 1: pick one makes size 2, which equals deep+1
					// but deep < 3, so deep becomes 2 and level two loads. Pick two makes size 3,
					// deep becomes 3, and level three loads. Pick three makes size 4 and deep >=
					// 3, so the activity finishes.
					if (upidList.size()==(deep+1)&&flag) {
						if (deep>=3) {
							flag = false;
							// Unlike the two click handlers above, this copy keeps the root "0"
							// and also sends the last picked name as "value".
							String region[] = new String[upidList.size()];
							for (int i = 0; i < upidList.size(); i++) {
								region[i] = upidList.get(i);
							}
							Intent it = new Intent();
							it.putExtra("value", item.getString("region_name"));
							it.putExtra("region",region);
							setResult(RESULT_OK,it);
							AreaSelectorOfShopActivity.this.finish();
							return;
						}
					}
					deep++;
					// Past the third level no request is made, so the list keeps showing the
					// current level even though the pick was recorded.
					if (deep>3) {
						Toast.makeText(AreaSelectorOfShopActivity.this, "不能再往下选了...", 2000).show();
					}else{
						loading();
						flag  = true;
					}
					
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
		});
		// First request, for the children of the root "0".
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
	
	private RegionAdapter adapter;

	class RegionAdapter extends BaseAdapter {

		/**
		 * Empty until the first successful load, so the list shows no rows before then.
		 */
		private JSONArray data = new JSONArray();

		private LayoutInflater mInflater;

		public RegionAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the whole level at once and redraws the rows.
		 */
		public void setData(JSONArray json) {
			this.data = json;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.length();
		}

		@Override
		public Object getItem(int position) {
			// Returns null if the position holds no JSON object.
			JSONObject jsonObject = null;
			try {
				jsonObject = data.getJSONObject(position);
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return jsonObject;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// New row views are inflated only when there is none to reuse; reused ones carry their
			// holder as the tag.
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
				JSONObject jo = data.getJSONObject(position);
				holder.content.setText(jo.getString("region_name"));
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView content;
	}
	
	private void loading() {
		// Runs asynchronously; the result reaches onPostExecute on the UI thread.
		new RegionTask().execute(upidList.get(upidList.size()-1));
	}
	
	public class RegionTask extends AsyncTask<String, Integer, JSONObject>{

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject jo = null;
			try {
				// For example, with root "0" this builds "app=zyt&act=get_region&region_id=0".
				StringBuffer paramStr = new StringBuffer();
				paramStr.append("app=zyt");
				paramStr.append("&act=get_region");
				paramStr.append("&region_id=");
				paramStr.append(params[0]);
				Log.d("AreaSelectorOfShopActivity", URI+paramStr.toString());
		        jo = JsonUtil.getContent(URI, paramStr.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			// Null on any failure, for which onPostExecute then undoes the last pick.
			return jo;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// The size check keeps the root, so a failed first load only leaves the list empty.
			if(result==null&&upidList.size()>1)
			{
				// The next level could not be fetched, so the last pick is undone.
				upidList.remove(upidList.size()-1);
				deep--;
				tv_choice.setText(lastChoice);
			}
			if(result!=null)
			{
				try {
					// Only code 1 replaces the list. Any other code shows the server message,
					// keeps the old level, and does not undo the pick.
					switch (result.getInt("code")) {
					case 1:
						adapter.setData(result.getJSONArray("data"));
						break;
					default:
						Toast.makeText(AreaSelectorOfShopActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
						break;
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		
	}
}
