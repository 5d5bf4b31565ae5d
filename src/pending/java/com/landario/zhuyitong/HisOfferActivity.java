/*
 * Shows another user's quote history: a header with their photo, name, level, points, bid count
 * and grade icons, above a paged list of their quotes fetched from one server endpoint. onCreate
 * requests page 1 for the user id taken from the launching intent. Pull-down clears the rows and
 * fetches page 1 again, and pull-up fetches the next page while pageIndex has not passed
 * totalPage. Every request goes through MAsyncHttpResponseHandler, which fills the header, appends
 * rows to the shared list, rebuilds the adapter and advances pageIndex, while a loading dialog
 * covers each request from start to finish.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

//他的报价
public class HisOfferActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private ImageView iv_back;
	private ImageView ivPhoto;
	private TextView tv_userName;
	private TextView tv_level;
	private TextView tv_integral;
	private LinearLayout ll_grade;
	private TextView tv_bidtime;
	private ListView lv_offer;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private String uid;
	private ListAdapter adapter;
	private PullToRefreshView mPullToRefreshView ;
	/**
	 * Next page to request. It is advanced only after a response with code "1" and set back to 1
	 * by pull-down refresh.
	 */
	private int pageIndex=1;
	/**
	 * Taken from the response's "pagenum" field. With totalPage 3, pages 1 to 3 leave pageIndex at
	 * 4, so the next pull-up only shows the last-page toast.
	 */
	private int totalPage=1;
	/**
	 * Rows from every page loaded so far, in arrival order. ListAdapter holds this same list, and
	 * only pull-down refresh clears it.
	 */
	private List<JSONObject> list = new ArrayList();
	private SharedPreferences spf;
	private LoadingDialog dialog;

	private static final String URI="https://quotes.example/app/index.php?act=her_price&";


	/**
	 * User id from the intent extra "uid", sent as user_id with every request.
	 */
	private String his_uid;
	private String imgUrl;
	private String userName;
	/**
	 * Name returned by the server, not the one from preferences. It stays null until the first
	 * successful response, and onApply passes it on.
	 */
	private String username;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hisoffer);
		AppInstance.getInstance().addActivity(this);

		// Shown before the first request goes out; the handler's onStart and onFinish show and
		// dismiss it again for every later request.
		dialog = new LoadingDialog(this,R.style.LoadingDialog);
		dialog.show();
		asyncHttpClient = new AsyncHttpClient();
		// Cookies kept by this store are sent with each request, so a login session set elsewhere
		// in the app carries over here.
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(20000);

		// Must run before the back button listener below, which needs iv_back to be set.
		initView();

		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		imgUrl = spf.getString("photo", "");
		userName = spf.getString("uname", "");

		his_uid = getIntent().getStringExtra("uid");

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 设置下拉刷新
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// 设置上拉加载
		mPullToRefreshView.setOnFooterRefreshListener(this);

		RequestParams params = new RequestParams();
		params.put("user_id", his_uid);
		params.put("page", pageIndex+"");
		Log.d("url", URI +params.toString());
		// The first page load; the header and list stay empty until its response arrives.
		asyncHttpClient.get(this, URI, params, new MAsyncHttpResponseHandler(URI));
	}

	private void initView(){
		// The header is inflated without a parent, so its views are looked up on head rather than
		// on the activity. It is added to the list once, before any adapter is set.
		View head =  LayoutInflater.from(this).inflate(R.layout.layout_hisoffer_head, null);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		ivPhoto = (ImageView) head.findViewById(R.id.ivPhoto);
		tv_userName = (TextView) head.findViewById(R.id.tv_userName);
		tv_level = (TextView) head.findViewById(R.id.tv_level);
		tv_integral = (TextView) head.findViewById(R.id.tv_integral);
		ll_grade = (LinearLayout) head.findViewById(R.id.ll_grade);
		tv_bidtime = (TextView) head.findViewById(R.id.tv_bidtime);

		lv_offer = (ListView) findViewById(R.id.lv_offer);
		lv_offer.addHeaderView(head);
	}

	/**
	 * Opens the forum center for the user whose quotes are shown, using the name from the last
	 * response.
	 */
	public void onApply(View view){
		Intent intent = new Intent(this,MyLunTanCenterActivity.class).putExtra("username",username);
	    startActivity(intent);
	}

	public void onBJ(View view){
		Intent intent = new Intent(this,SubmitBJActivity.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HisOfferActivity"); // 統計頁面
		MobclickAgent.onResume(this); // 統計時長
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HisOfferActivity");
		MobclickAgent.onPause(this);
	}

	//上拉加载
	@Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits one second before acting. The footer spinner is closed right after the request is
        // sent, not when its response arrives.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
            	if(pageIndex > totalPage){
    				Toast.makeText(HisOfferActivity.this, "最后一页了", Toast.LENGTH_SHORT).show();
    			}else{
                   // pageIndex already points past the last loaded page, because the handler
                   // advanced it.
                   RequestParams params = new RequestParams();
                   params.put("page", pageIndex+"");
                   params.put("user_id", his_uid);
                   asyncHttpClient.get(HisOfferActivity.this, URI, params, new MAsyncHttpResponseHandler(URI));

    			}
               mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }
	//下拉刷新
	@Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 下拉刷新
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
            	// Rows and adapter are dropped before the new request, so the list is empty until
            	// page 1 comes back and the handler builds a fresh adapter.
            	list.clear();
            	pageIndex=1;
            	lv_offer.setAdapter(null);
               RequestParams params = new RequestParams();
                params.put("user_id", his_uid);
                params.put("page", pageIndex+"");
                asyncHttpClient.get(HisOfferActivity.this, URI, params, new MAsyncHttpResponseHandler(URI));

               // 刷新完毕，最近更新改变一下时间
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:"+new Date().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

	/**
	 * One handler object is made per request. Its url field is stored but not read in the shown
	 * code.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
		String url;
		public MAsyncHttpResponseHandler(String url){
			this.url = url;
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}
		@Override
		public void onSuccess(String content) {
			StringBuffer sb = new StringBuffer();
			try{
				if(content != null){
					// Quotes arrive escaped as the HTML entity and are restored here, before JSON
					// parsing.
					content=content.replaceAll("&quot;","\"");
					Log.d("onSuccess", content);
					JSONObject jsonObject = new JSONObject(content);
					jsonObject.optString("code");
					if(jsonObject.optString("code").equals("1")){
						if(!jsonObject.optString("message").equals("")){
							Toast.makeText(HisOfferActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						}
						// If "pagenum" is missing, optString gives an empty string, parseInt
						// throws, and the catch below shows the parse-failure toast before any
						// header field is filled.
						totalPage =Integer.parseInt(jsonObject.optString("pagenum"));
						username = jsonObject.optString("username");
						tv_userName.setText(username);
						tv_level.setText(jsonObject.optString("type"));
						tv_integral.setText(jsonObject.optString("scores"));
						tv_bidtime.setText(jsonObject.optString("num")+"次");

						ImageLoader.getInstance().displayImage(jsonObject.optString("face"),ivPhoto,ImageLoaderConfig.users);

						int moon = jsonObject.optInt("moon");
						int icon = jsonObject.optInt("icon");
						int sun = jsonObject.optInt("sun");

						// Cleared first because each page's response draws the icons again, and
						// without this they would pile up.
						ll_grade.removeAllViews();

						// 等级图标最多显示5个，依次为太阳、月亮、星星
						if (sun>5){
							for (int i=0;i<5;i++){
								ImageView iv_sun= new ImageView(HisOfferActivity.this);
								iv_sun.setImageResource(R.drawable.sun);
								ll_grade.addView(iv_sun);
							}
						}else {
							for (int i=0;i<sun;i++){
								ImageView iv_sun= new ImageView(HisOfferActivity.this);
								iv_sun.setImageResource(R.drawable.sun);
								ll_grade.addView(iv_sun);
							}
							if ((sun+moon)>5){
								for (int i=0;i< 5-sun;i++){
									ImageView iv_moon= new ImageView(HisOfferActivity.this);
									iv_moon.setImageResource(R.drawable.moon);
									ll_grade.addView(iv_moon);
								}
							}else {
								for (int i=0;i<moon;i++){
									ImageView iv_moon= new ImageView(HisOfferActivity.this);
									iv_moon.setImageResource(R.drawable.moon);
									ll_grade.addView(iv_moon);
								}
								if ((sun+moon+icon)>5){
									for (int i=0;i< 5-sun-moon;i++){
										ImageView iv_icon= new ImageView(HisOfferActivity.this);
										iv_icon.setImageResource(R.drawable.icon);
										ll_grade.addView(iv_icon);
									}
								}else{
									for (int i=0;i< icon;i++){
										ImageView iv_icon= new ImageView(HisOfferActivity.this);
										iv_icon.setImageResource(R.drawable.icon);
										ll_grade.addView(iv_icon);
									}
								}
							}
						}

						// A missing "data" field gives null here, and the length call then throws
						// into the catch below.
						JSONArray array = jsonObject.optJSONArray("data");
						if (array.length() == 0){
							Toast.makeText(HisOfferActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
						for (int i = 0; i < array.length(); i++) {
							JSONObject objSub = array.getJSONObject(i);
							list.add(objSub);
						}
						// A new adapter over the same growing list is set for every page. The list
						// then scrolls to position size minus 10, so with 20 rows it goes to
						// position 10.
						adapter = new ListAdapter(list);
						lv_offer.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						lv_offer.setSelection(list.size()-10);
						// Advanced only on success, so a failed or unparsable page is requested
						// again on the next pull-up.
						pageIndex++;
					}else{
						Toast.makeText(HisOfferActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						// A message mentioning points (积分) sends the user to the quote submission
						// screen and closes this one.
						if (jsonObject.getString("message").contains("积分")){
							Intent intent = new Intent(HisOfferActivity.this,SubmitBJActivity.class);
							startActivity(intent);
							finish();
						}
						// Leaves early and skips the trailing append and super call below.
						return;
					}
				}else{
					Toast.makeText(HisOfferActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				Log.e("onSuccess", "parse error", e);
				Toast.makeText(HisOfferActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
			}
			sb.append(content);
			super.onSuccess(content);
		}
		@Override
		public void onFinish() {
			super.onFinish();
			// Runs after success and after failure alike, so the dialog never stays up after a
			// request ends.
			dialog.dismiss();
		}
		@Override
		public void onStart() {
			super.onStart();
			dialog.show();
		}
		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}
	}

	/**
	 * Reads rows straight from the activity's list reference, so rows appended there show once the
	 * view is told to refresh.
	 */
	class ListAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<JSONObject> list;

		public ListAdapter(List<JSONObject> list){
			this.list = list;
			inflater = LayoutInflater.from(HisOfferActivity.this);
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
			// Reuses a recycled row view when the ListView offers one, and inflates a new row only
			// when it does not.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.layout_hisoffer_item, parent,false);
			}
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			TextView tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);

			JSONObject obj = list.get(position);
			try{
				tv_time.setText(obj.getString("add_time"));
				tv_area.setText(obj.getString("county_name"));
				// The quote type is shown as two name fields joined by an underscore.
				tv_type.setText(obj.getString("puote_bname")+"_"+obj.getString("puote_sname"));
				tv_price.setText(obj.getString("money"));

			}catch(Exception e){
			}
			return convertView;
		}
	}
}
