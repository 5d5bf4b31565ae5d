/*
 * Keeps a history of searched place names in SharedPreferences as one space-separated string,
 * oldest first, and shows it in the list newest first. Typing switches the button between cancel
 * and search. Picking a history row, or submitting new text, rewrites the stored string so that
 * entry becomes the newest, puts it in the "address" extra of the result and finishes. LocTask
 * fetches JSON for a query and, when its code is "1", returns the "data" object as the result
 * instead.
 */
package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查价记录
 */
public class SearchLogActivity extends BaseActivity {
	/**
	 * Base query URL; LocTask passes it to JsonUtil.getContent together with its argument.
	 */
	private static final String URI = "http://prices.example/app/index.php?act=search&address=";
	private EditText etSearch;
	private Button btSearch;
	private ImageButton ibCancle;
	private ListView lvListView;
	private SharedPreferences spf;
	/**
	 * Mirror of the stored "log" string; entries are separated by single spaces, with the newest
	 * last.
	 */
	private String log = "";
	/**
	 * History entries in display order, newest first, the reverse of their order in log.
	 */
	private List<String> list;
	private MAdapter mAdapter;
    private String search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_log);
		initView();

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The button label doubles as a mode flag that onSearch reads: "取消" while the
				// trimmed field is empty, "搜索" otherwise.
				if (etSearch.getText().toString().trim().equals("")) {
					btSearch.setText("取消");
					ibCancle.setVisibility(View.GONE);
				} else {
					btSearch.setText("搜索");
					ibCancle.setVisibility(View.VISIBLE);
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
        list = new ArrayList<String> ();
        spf = getSharedPreferences("searchLog", MODE_PRIVATE);
		log = spf.getString("log", "");
		Log.e("Log", log);
		// split drops trailing empty strings, so "A B C " gives [A, B, C]; an empty log gives a
		// single "" entry, which the empty-log branch below keeps off screen.
		String [] address = log.split(" ");
		// Reversed copy so the newest entry is shown first: [A, B, C] becomes [C, B, A].
		for (int i=address.length-1;i>=0;i--){
			String mee = address[i].replace(" ","").trim();
			list.add(mee);
		}
		if(log.equals("")){
			lvListView.setAdapter(null);
		}else{
			Log.e("list", list.toString());
			mAdapter = new MAdapter(list);
			lvListView.setAdapter(mAdapter);
		}
		lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String message = list.get(position);
				list.remove(position);
				log = "";
				// Walks the newest-first list backwards to rebuild oldest-first order, then
				// appends the picked entry as newest. With list [C, B, A] and B clicked, list
				// becomes [C, A], log becomes "A C " and then "A C B ".
				for (int i=list.size()-1;i>=0;i--){
					String mee = list.get(i).replace(" ", "").trim();
					log += mee + " ";
				}
				log += message + " ";
				Log.e("ITEM_Log_OLD", log);
				SharedPreferences.Editor edit = spf.edit();
				edit.putString("log", log);
				edit.commit();
				Intent intent = new Intent(SearchLogActivity.this, TabAActivity.class);
				intent.putExtra("address", message);
				setResult(Activity.RESULT_OK, intent);
				finish();

			}
			
		});

	}



	private void initView() {
		btSearch = (Button) findViewById(R.id.btn_search);
		etSearch = (EditText) findViewById(R.id.et_search);
		ibCancle = (ImageButton) findViewById(R.id.ib_cancel);
		lvListView = (ListView) findViewById(R.id.lv_listview);
	}

	public void onCancel(View view) {
		etSearch.setText("");
		etSearch.setHint("输入省、市、县名查猪价");
		ibCancle.setVisibility(View.GONE);
	}

	public void onSearch(View view) {
		// Empty field: hide the keyboard and leave without returning a result.
		if (btSearch.getText().toString().equals("取消")) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
			}
			finish();
		} else {
			// Removes every space so the entry cannot break the space-separated storage format.
			search = etSearch.getText().toString().trim().replace(" ", "");
			if (search == "" || search.equals("")) {
				Toast.makeText(SearchLogActivity.this, "请先输入您要查询的省、市、县名！",
						Toast.LENGTH_SHORT).show();
				etSearch.setText("");
				etSearch.setHint("输入省、市、县名查猪价");
				ibCancle.setVisibility(View.GONE);
			} else {
				SharedPreferences.Editor edit = spf.edit();
				if(!log.equals("")){
					// 重建记录：去掉重复项，并把本次搜索放在最后
					log = "";
					String mlog = "";
					// Going from the highest index down means list.remove(i) never shifts entries
					// that are still to be visited. With list [C, B, A] and search "B": A is kept,
					// B is dropped, C is kept, so log becomes "A C B ".
					for (int i=list.size()-1;i>=0;i--){
						String mee = list.get(i).replace(" ", "").trim();
						if(search.equals(mee)){
							list.remove(i);
						}else{
							mlog += mee + " ";
						}
					}
					log += mlog + search + " ";
					Log.e("ForList", log);
				}else{
					// First entry ever, so there is nothing to deduplicate.
					log = search + " ";
				}
				edit.putString("log", log);
				edit.commit();
				Intent intent = new Intent(this, TabAActivity.class);
				intent.putExtra("address", search);
				setResult(Activity.RESULT_OK, intent);
				// finish() only schedules the close, so the keyboard hiding and field reset below
				// still run.
				finish();
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
				}
				etSearch.setText("");
				etSearch.setHint("输入省、市、县名查猪价");
				ibCancle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Holds the same list object as the activity, so getCount follows any change made to that
	 * list.
	 */
	class MAdapter extends BaseAdapter{
		private List<String> list;
		public MAdapter(List<String> list) {
			this.list = list;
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
			if (convertView == null) {
				// Inflates a row only when no recycled view is supplied; a recycled row just has
				// its text replaced.
				convertView = LayoutInflater.from(SearchLogActivity.this).inflate(R.layout.layout_listitem_searchlog, null);
			}
			TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			tvAddress.setText(list.get(position));
			return convertView;
		}
		
	}
	public class LocTask extends
			AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// Stays null when the request throws, and onPostExecute then does nothing.
			JSONObject json = null;
			try {
				StringBuffer sbf = new StringBuffer();
				sbf.append(params[0]);
				json = JsonUtil.getContent(URI, sbf.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			JSONObject json = result;
			if (json != null) {
				Log.e("result", result.toString());
				// optString yields "" when "code" is absent, so a missing code takes the message
				// branch.
				if (json.optString("code").equals("1")) {
					SharedPreferences.Editor edit = spf.edit();
					if(log.equals("")){
						log = search;
					}else{
						// Adds the query to log with a comma, followed by the "data" object being
						// returned to TabAActivity.
						log += "," + search;
					}
					edit.putString("log", log);
					edit.commit();
					JSONObject data;
					try {
						data = json.getJSONObject("data");
						Intent intent = new Intent(SearchLogActivity.this,
								TabAActivity.class);
						intent.putExtra("data", data.toString());
						setResult(Activity.RESULT_OK, intent);
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(SearchLogActivity.this,
							json.optString("message"), Toast.LENGTH_SHORT)
							.show();
				}
			}

		}

	}
}
