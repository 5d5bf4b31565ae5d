/*
 * Lists the signed-in user's groups. Each onResume clears the list, takes the group map from
 * DemoContext and asks DemoApi for the user's groups; the reply's "message" array fills
 * mResultList and a new GroupListAdapter. Tapping a row opens GroupDetailActivity with that row's
 * JSON and a conversation-setting URI, and onMore opens the create screen.
 */
package com.galsalio.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import io.rong.app.adapter.GroupListAdapter;
import com.landario.zhuyitong.view.LoadingDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	// 声明加载数据过度控件
	private LoadingDialog mDialog;
	private ListView list;
	/**
	 * Reused across resumes and cleared before each fetch, so row positions always match the
	 * adapter built from it.
	 */
	private List<JSONObject> mResultList;
	private GroupListAdapter mDemoGroupListAdapter;
	private GroupListAdapter mMyGroupListAdapter;
	private HashMap<String, Group> mGroupMap;
	private SharedPreferences spf_log;
	/**
	 * Only the newest request's reply is applied; replies from earlier resumes return early, so
	 * the list is not filled twice.
	 */
	private MAsyncHttpResponseHandler mCurrentHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_ac_mygroup_list);
		mDialog = new LoadingDialog(this);
		list = (ListView) findViewById(R.id.list);
		spf_log = getSharedPreferences("login", MODE_PRIVATE);
	}

	/**
	 * 跳转创建群界面
	 * @param v
	 */
	public void onMore(View v){
		startActivity(new Intent(this, GalsaLioCreatGroupActivity.class));
	}
	@Override
	protected void onResume() {
		updata(spf_log);
		super.onResume();
		MobclickAgent.onPageStart("MyGroupListActivity");
		MobclickAgent.onResume(this); // 统计页面，"MyGroupListActivity"为页面名称，可自定义
	}

	/**
	 * When DemoContext has no instance, no request is sent and the list stays empty.
	 */
	private void updata(SharedPreferences spf_log) {
		if (mResultList != null)
			mResultList.clear();
		else
			mResultList = new ArrayList<JSONObject>();
		if (DemoContext.getInstance() != null) {
			mGroupMap = DemoContext.getInstance().getGroupMap();
			if (mGroupMap == null)
				mGroupMap = new HashMap<String, Group>();
			mCurrentHandler = new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_my_group());
			DemoContext.getInstance()
					.getDemoApi()
					.getMyGroups(MyGroupListActivity.this, mCurrentHandler);
		}
		list.setOnItemClickListener(MyGroupListActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against taps arriving before the reply has filled the list.
		if (mResultList != null && position != -1 && position < mResultList.size()) {
			Uri uri = Uri.parse("demo://" + getApplicationInfo().packageName).buildUpon()
					.appendPath("conversationSetting").appendPath(String.valueOf(Conversation.ConversationType.GROUP))
					.appendQueryParameter("targetId", mResultList.get(position).optString("fid")).build();
			Intent intent = new Intent(MyGroupListActivity.this, GroupDetailActivity.class);
			intent.putExtra("INTENT_GROUP", mResultList.get(position).toString());
			intent.setData(uri);
			startActivity(intent);
		}
	}

	@Override
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyGroupListActivity"); // 保证onPageEnd在onPause之前调用
		MobclickAgent.onPause(this);
	}

	/**
	 * 以下是网络连接处理类
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			if (this != mCurrentHandler)
				return;
			if (mDialog != null)
				mDialog.dismiss();
			if (content != null) {
				// The response may carry &quot; entities; they are turned back into quotes so
				// JSONObject can parse it.
				content = content.replaceAll("&quot;", "\"");
				Log.d("onSuccess",content);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(content);
					// Only code 0 counts as failure here; any other code is read as success.
					if (jsonObject.optInt("code") == 0) {
						Toast.makeText(MyGroupListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
						return;
					} else {
						if (url.equals(DemoApi.Companion.getUrl_my_group())) {
							// The group rows arrive under the "message" key, not "data".
							JSONArray jsonArray = jsonObject.getJSONArray("message");
							for (int i = 0; i < jsonArray.length(); i++) {
								mResultList.add(jsonArray.getJSONObject(i));
							}
							// A new adapter is built on each reply over the same list and map.
							mMyGroupListAdapter = new GroupListAdapter(true, MyGroupListActivity.this,
									mResultList, mGroupMap);
							list.setAdapter(mMyGroupListAdapter);
							mMyGroupListAdapter.notifyDataSetChanged();
						}
					}
					
				} catch (JSONException e) {
					// A parse failure leaves the list empty, since it was cleared before the
					// request.
					e.printStackTrace();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			
		}

		@Override
		public void onStart() {
			super.onStart();
			// The loading dialog is hidden again on success or failure.
			if (mDialog != null)
				mDialog.show();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			if (mDialog != null)
				mDialog.dismiss();
		}
	}
}
