/*
 * Shows a paged list of the gifts received by the user whose id arrives as the "tid" extra,
 * fetched from Constants.GIFT_LIST with "userid" and "page" parameters. Pulling the footer asks
 * for the next page and pulling the header reloads page 1. Both kinds of pull share pageIndex,
 * totalPage and list with the response handler, which appends each page's rows and rebuilds the
 * adapter. Each row shows an avatar, a name, a message and a gift line whose small picture is
 * downloaded on its own thread. After a gift is sent through SelectPicPopupWindow, onRefresh
 * reloads the list and keeps the values that onBack returns to the caller.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.SelectPicPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;

public class LunTanGiftListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,SelectPicPopupWindow.RefreshGiftListener {
	/**
	 * One-based number of the page last requested; footer pulls move it forward and header pulls
	 * reset it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Page count taken from the last successful reply's "zywy_totalpage". It stays 0 until a reply
	 * arrives, so any footer pull before then is refused.
	 */
	private int totalPage = 0;
	/**
	 * Rows from every loaded page, in order. The adapter holds this same list, so clearing it
	 * empties the view's data too.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();
	private ListAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private ListView lv_near;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Replies are only appended to list while this is "list"; both refresh paths set it back to
	 * "list" before requesting.
	 */
	private String type = "list";
	private String tid;
	private LoadingDialog dialog;
	private SharedPreferences spf;
	private String userId;
	private AsyncHttpClient asyncHttpClient;
	private boolean isSelf;
	/**
	 * isSend, recommenduid and avatars stay unset until onRefresh runs, and onBack hands them to
	 * the caller.
	 */
	private boolean isSend;
	private String recommenduid;
	private String avatars;
	/**
	 * Created on the main thread, so the image threads in getView can post their finished text
	 * back to the UI through it.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_list);
		dialog = new LoadingDialog(this,R.style.LoadingDialog);
		// Shown at once and dismissed by the first reply or failure; each later request shows it
		// again in onStart.
		dialog.show();
		isSelf = getIntent().getBooleanExtra("isSelf", false);
		View rl_free = findViewById(R.id.rl_free);
		if (isSelf) {
			rl_free.setVisibility(View.GONE);
		}
		spf = getSharedPreferences("login", MODE_PRIVATE);
		userId = spf.getString("uid", "");
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(25000);
		AppInstance.getInstance().addActivity(this);
		tid = getIntent().getStringExtra("tid");
		lv_near = (ListView) findViewById(R.id.lv_near);

		lv_near.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the center screen of the user who sent the gift, using the row's "sid" as
				// that screen's uid.
				startActivity(new Intent(LunTanGiftListActivity.this,
						MyLunTanCenterActivity.class).putExtra("uid",
						list.get(position).optString("sid")));

			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		RequestParams params = new RequestParams();
		params.put("userid", tid);
		params.put("page", pageIndex + "");
		System.out.println(Constants.GIFT_LIST + params.toString());
		// Loads page 1; the refresh listeners are set after this, so a pull can start while this
		// first request is still pending.
		asyncHttpClient.get(this, Constants.GIFT_LIST, params,
				new MAsyncHttpResponseHandler(Constants.GIFT_LIST));
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	// 返回操作
		public void onBack(View v) {
			// Result code 100 carries isSend, which is false unless a gift was sent here, plus the
			// recommenduid and avatars that onRefresh received.
			setResult(100,new Intent(this,MyLunTanCenterActivity.class).putExtra("isSend", isSend).putExtra("avatars", avatars).putExtra("recommenduid", recommenduid));
			super.onBack(v);
		}
	//送礼物
		public void onSendGift(View v){
			// The popup gets this activity and the tid of the user whose gifts are listed.
			SelectPicPopupWindow menuWindow = new SelectPicPopupWindow(this,tid); 
			menuWindow.showAtLocation(this.<View>findViewById(R.id.main), 
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 500 ms delay lets the pull animation show before the request or the last-page toast.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				type = "list";
				pageIndex++;
				// With totalPage 3 and pageIndex 3, the index goes to 4, fails this check and
				// drops back to 3, so no request is made.
				if (pageIndex > totalPage) {
					Toast.makeText(LunTanGiftListActivity.this, "最后一页了",
							Toast.LENGTH_SHORT).show();
					pageIndex--;
				} else {
					RequestParams params = new RequestParams();
					params.put("userid", tid);
					params.put("page", pageIndex + "");
					System.out.println(Constants.GIFT_LIST + params.toString());
					asyncHttpClient.get(LunTanGiftListActivity.this,
							Constants.GIFT_LIST, params,
							new MAsyncHttpResponseHandler(Constants.GIFT_LIST));
				}
				// Called in both branches, so the footer closes even when no request was sent.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				type = "list";
				pageIndex = 1;
				// 清空数据
				list.clear();
				// The rows are cleared and the adapter detached before the request, so page 1
				// replaces the old rows instead of being appended after them.
				lv_near.setAdapter(null);
				RequestParams params = new RequestParams();
				params.put("userid", tid);
				params.put("page", pageIndex + "");
				System.out.println(Constants.GIFT_LIST + params.toString());
				asyncHttpClient.get(LunTanGiftListActivity.this,
						Constants.GIFT_LIST, params,
						new MAsyncHttpResponseHandler(Constants.GIFT_LIST));
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	// 异步请求回调
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			if (dialog != null) {
			dialog.dismiss();
			}
			if (content != null) {
				try {
					// Quotes come back as "&quot;" and are turned back into real quotes before
					// JSON parsing.
					content = content.replaceAll("&quot;", "\"");
					Log.d("onSuccess", content.toString());
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("code") == 1) {
						if (type.equals("list")) {
							JSONArray jsonArray = jsonObject.optJSONArray("data");
							// totalPage is reread on every page, so a change on the server takes
							// effect at the next footer pull.
							totalPage = jsonObject.optInt("zywy_totalpage");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								list.add(object);
							}
							// A new adapter is built over the whole list for every page, which
							// also scrolls the view back to the top.
							adapter = new ListAdapter(list);
							lv_near.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// After a later page the list jumps back near the old end; with 30
							// rows loaded, row 20 is selected.
							if (pageIndex > 1) {
								lv_near.setSelection(list.size() - 10);
							}
						}
					} else {
						// Any code other than 1 shows the server's message and leaves list as it
						// was.
						Toast.makeText(LunTanGiftListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// Runs when each request starts, including refreshes, so the dialog covers every load.
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			if (dialog != null) {
			dialog.dismiss();
			}
			super.onFailure(statusCode, error, content);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

	}

	class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<JSONObject> list;
		public ListAdapter(List<JSONObject> list){
			this.list = list;
			inflater = LayoutInflater.from(LunTanGiftListActivity.this);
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
			final DemoApi.FriendViewHolder mHolder;
			JSONObject obj = list.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_gift_item, parent,
						false);
				mHolder = new DemoApi.FriendViewHolder();
				mHolder.iv_photo = (ImageView) convertView
						.findViewById(R.id.iv_photo);
				mHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				// tv_distance is bound to the tv_content view and holds the gift line; tv_job is
				// bound to tv_message.
				mHolder.tv_distance = (TextView) convertView
						.findViewById(R.id.tv_content);
				mHolder.tv_job = (TextView) convertView
						.findViewById(R.id.tv_message);
				convertView.setTag(mHolder);
			} else {
				mHolder = (DemoApi.FriendViewHolder) convertView.getTag();
			}
			try {
				String name = obj.getString("username");
				mHolder.tv_name.setText(name);
				String message = obj.getString("message");
				mHolder.tv_job.setText(message);
				final String pic = obj.getString("pic");
				final String pic_name = obj.getString("name");
				final String pic_num = obj.getString("num");
				final DemoApi.FriendViewHolder holder = mHolder;
				// Each binding gets a fresh token tag. A recycled row's tag then no longer matches
				// the token of an older download, so that download's text is dropped instead of
				// landing on the wrong gift.
				final Object token = new Object();
				holder.tv_distance.setTag(token);
				// The text is cleared first, so a recycled row does not show the previous gift
				// while the new picture loads.
				holder.tv_distance.setText("");
				// The picture is fetched on a separate thread because Android does not allow
				// network access on the main thread.
				new Thread(new Runnable(){
					@Override
					public void run() {
						try {
							String st = "送 "+pic_name+" ";
							// For pic_name "花", st is "送 花 " (4 chars), so the image span covers
							// chars 4 to 9, exactly where "[pic]" sits.
							final SpannableString spanText = new SpannableString("送 "+pic_name+" [pic] × "+pic_num);
							Bitmap bitmap = HttpUtils.getImageFromNetwork(pic);    
							Drawable drawable = new BitmapDrawable(bitmap);    
						    drawable.setBounds(0,0,50,50);//第一个0是距左边距离，第二个0是距上边距离，50分别是长宽    
						    ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);   
							spanText.setSpan(span, st.length(), st.length() + "[pic]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							handler.post(new Runnable() {
								public void run() {
							// Only applied if the view still carries this binding's token.
							if (holder.tv_distance.getTag() == token) {
								holder.tv_distance.setText(spanText);
							}
								}});
							}catch (Throwable e) {    
						    e.printStackTrace();}
				}}).start();
				String imgUrl = obj.optString("avatar");
				ImageLoader.getInstance().displayImage(imgUrl, mHolder.iv_photo,
						ImageLoaderConfig.users);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	@Override
	public void onRefresh(String recommenduid,String avatars) {
		// Called after a gift is sent: reloads page 1 so the new gift appears, and records what
		// onBack will return.
		onHeaderRefresh(mPullToRefreshView);
		isSend = true;
		this.recommenduid = recommenduid;
		this.avatars = avatars;
	}
}
