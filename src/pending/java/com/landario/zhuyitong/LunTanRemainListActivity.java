/*
 * Shows a paged feed of forum activity entries, fetched as JSON from a fixed URI with the page
 * number appended, and renders each entry as one line of styled, partly clickable text. The
 * response handler appends each page's entries to the shared list, rebuilds the adapter over it
 * and scrolls to the first row of the new page. Pulling the header resets page to 1 and clears the
 * list before reloading. Pulling the footer asks for the next page until page reaches total. The
 * page, total and list fields are shared between the refresh callbacks and the handler, which
 * rolls page back when a request fails.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class LunTanRemainListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{

	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	
	private AsyncHttpClient asyncHttpClient;
	private SharedPreferences spf;
	private MyAdapter mAdapter;
	
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private String name;
	private TextView tv_title;
	private int page = 1;
	/**
	 * Each request URL is this prefix with the page number appended, so page 3 requests uri+"3".
	 */
	private String uri = Constants.LUNTAN_URI_REMAIN_CONTENT;
	/**
	 * Page count taken from the last successful response; starting at 1 means a footer pull before
	 * any data arrives finds no next page.
	 */
	protected int total =1;
	protected String tid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luntan_remain_list);
		AppInstance.getInstance().addActivity(this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		listView = (ListView)findViewById(R.id.lv_list);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("帖子动态");
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore cookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(cookieStore);
		asyncHttpClient.setTimeout(20000);
		spf = getSharedPreferences("login", 0);
		name = spf.getString("uname", "");
		
		System.out.println(uri+page);
		// The handler is given the same URL so that onFailure can tell whether it still belongs to
		// the current page.
		asyncHttpClient.get(uri+page,new MAsyncHttpResponseHandler(uri+page));
	}
	
	/**
	 * Places each span at the first indexOf match of u_name, subject and comment within content,
	 * so a piece that also occurs earlier in the text gets styled at that earlier spot. Only the
	 * subject is clickable and opens the detail screen; the name and subject are coloured blue,
	 * and the comment is black only when isNew is "1".
	 */
	private SpannableString getClickableSpan(final String lou_id,final String fid,String content,final String u_name, String subject,final String uid,final String tid,String isNew,String comment) {
		final View.OnClickListener mclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LunTanRemainListActivity.this, MyLunTanCenterActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}
		};
		final View.OnClickListener mdetailListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent;
				// Entries from forum "872" open a separate detail screen that gets only tid; all
				// others also receive lou_id.
				if(fid.equals("872")){
					 intent = new Intent(LunTanRemainListActivity.this,
								LunTanPigFriendDetailActivity.class);
				}else{
				 intent = new Intent(LunTanRemainListActivity.this,
							LunTanDetailActivity.class);
				intent.putExtra("lou_id", lou_id);
				}
				intent.putExtra("tid", tid);
				startActivity(intent);
			}
		};

		SpannableString sp = new SpannableString(content);
		int l_start = content.indexOf(u_name);
		int l_end = content.indexOf(u_name)+ u_name.length();
		
		int t_start = content.indexOf(subject);
		int t_end = content.indexOf(subject) + subject.length();
		
		int c_start = content.indexOf(comment);
		int c_end = content.indexOf(comment) + comment.length();
		
		sp.setSpan(new Clickable(mdetailListener), t_start, t_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(isNew.equals("1")){
		sp.setSpan(new ForegroundColorSpan(Color.BLACK), c_start, c_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.LunTanBlueName)),l_start, l_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.LunTanBlueName)),t_start, t_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/**
	 * Wraps a View.OnClickListener as a ClickableSpan so that LinkMovementMethod passes taps on
	 * the span to that listener.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener
	{
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l)
		{
			mListener = l;
		}

		@Override
		public void onClick(View v)
		{
			mListener.onClick(v);
		}

	}
	
	/**
	 * Keeps the URL it was created for, so a failure can be matched against the page currently
	 * requested.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
		String url;
		public MAsyncHttpResponseHandler(String url){
			this.url = url ;
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}
		
		@Override
		public void onSuccess(String content) {
			if(content != null){
				try {
					// Turns &quot; entities back into quotes and strips newline characters before
					// the text is parsed as JSON.
					content = content.replaceAll("&quot;", "\"").replaceAll("\\n", "");
					Log.d("LuntanPlateActivity", content.toString());
					JSONObject obj = new JSONObject(content);
					// A success code is accepted either as the string "1" or as the number 1.
					if(obj.getString("code").equals("1")||obj.getInt("code")==1){
						// If zywy_totalpage is missing, optString gives "" and parseInt throws;
						// the catch below then shows the parse-error toast.
						total = Integer.parseInt(obj.optString("zywy_totalpage"));
						JSONArray array = obj.optJSONArray("list");
						for(int i=0;i<array.length();i++){
							list.add(array.getJSONObject(i));
						}
						// A new adapter is built over the whole accumulated list, so the rows from
						// all pages loaded so far stay visible.
						MyAdapter adapter = new MyAdapter(list);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// Jumps to the first row of the page just loaded when pages hold ten rows
						// each; for page 3 the selection is row 20.
						if(page>1){
							listView.setSelection((page-1)*10);
						}
					}else{
						Toast.makeText(LunTanRemainListActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(LunTanRemainListActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
				}
			}
			// Runs whether the parse succeeded or failed, so the progress dialog opened in onStart
			// is always closed.
			dialog.dismiss();
			super.onSuccess(content);
		}
		
		@Override
		public void onStart() {
			dialog.show();
			super.onStart();
		}
		
		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			dialog.dismiss();
			// Undoes a footer increment only when this response is for the page now requested; if
			// page 3 fails while page is 3, page drops to 2 and the next footer pull asks for page
			// 3 again.
			if(page>1&&url.equals(uri+page)){
				page = page-1;
			}
			super.onFailure(statusCode, error, content);
			Toast.makeText(LunTanRemainListActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	class MyAdapter extends BaseAdapter{
		private List<JSONObject> list;
		private LayoutInflater inflater;
		
		public MyAdapter(List<JSONObject> list){
			this.list = list;
			inflater = LayoutInflater.from(LunTanRemainListActivity.this);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored as the row's tag, but the views are looked up again on
			// every bind.
			ViewHolder viewHolder = null;
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_luntan_remain_item, parent, false);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
			viewHolder.rl = (RelativeLayout)convertView.findViewById(R.id.rl);
			final JSONObject jsonObject = list.get(position);
			String isNew = jsonObject.optString("new");
			String from_idtype = jsonObject.optString("from_idtype");
			String u_name = jsonObject.optString("u_name");
			String comment = jsonObject.optString("comment");
			String subject = jsonObject.optString("subject");
			String chakan = jsonObject.optString("chakan");
			String bei = jsonObject.optString("bei");
			String jiewei = jsonObject.optString("jiewei");
			String tid = jsonObject.optString("tid");
			final String fid = jsonObject.optString("fid");
			final String uid = jsonObject.optString("uid");
			final String lou_id = jsonObject.optString("lou_id");
			String content;
			// Post and quote entries read as " name comment subject chakan"; every other type
			// reads as "comment subject bei name jiewei".
			if("post".equals(from_idtype)||"quote".equals(from_idtype)){
				content=" "+u_name+" "+comment+" "+subject+" "+chakan;
			}else{
				content=comment+" "+subject+" "+bei+" "+u_name+" "+jiewei;
			}
			
			viewHolder.tv_content.setText(getClickableSpan(lou_id,fid,content,u_name,subject,uid,tid,isNew,comment));
			// Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
			viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as item IDs, so IDs shift whenever the list is cleared on a refresh.
			return position;
		}
		
	}
	
	class ViewHolder{
		public TextView tv_content;
		public RelativeLayout rl;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
	}
	/**
	 * 基本统计时间的方法，使用在Activity的onResume()与onPause()中
	 */
	@Override
	public void onResume() {
		super.onResume();// 统计时长
		// The Umeng page start and end calls must use the same page name so that they pair up.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();// 保持onPause统计与onResume同步
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload runs one second after the pull, on the view's handler.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				// The list is emptied and the adapter detached before the request, so the page-1
				// response starts a fresh list instead of adding to the old entries.
				list.clear();
				listView.setAdapter(null);
				asyncHttpClient.get(uri+page,new MAsyncHttpResponseHandler(uri+page));
				// The refresh indicator is closed right after the request is sent, not when the
				// response arrives.
				mPullToRefreshView
						.onHeaderRefreshComplete("最近更新:"
								+ new Date()
										.toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// With total 4 and page 4, only the last-page toast is shown and no request is
				// sent.
				if(page>=total){
					Toast.makeText(LunTanRemainListActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
				}else{
					page = page+1;
					asyncHttpClient.get(uri+page,
							new MAsyncHttpResponseHandler(uri+page));	
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

}
