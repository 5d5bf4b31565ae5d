/*
 * Shows a paged list fetched from Constants.ZZDG_GG with a page number. Pulling down reloads page
 * 1 and pulling up loads the next page. Every request goes through MAsyncHttpResponseHandler,
 * which reads isRe to end the matching refresh gesture and to undo a failed page step. Rows pile
 * up in the shared list and MAdapter draws them. Tapping a row opens its ad link or its shop, and
 * each row's button offers to call its phone number.
 */
package com.landario.zhuyitong.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.ShopActivity;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZZDGListFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	
	public View rootView;
	private LoadingDialog pDialog;
	private LayoutInflater mInflater;
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private List<JSONObject> list = new ArrayList<JSONObject>();
	/**
	 * Last page requested, starting at 1; total_page is replaced by each successful response.
	 */
	private int page = 1;
	private int total_page = 1;
	/**
	 * Which gesture started the current request: "head", "foot", or "" for the first load. The
	 * handler reads it and resets it to "".
	 */
	private String isRe = "";
	private AsyncHttpClient asyncHttpClient;
	private MAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mInflater = inflater;
		pDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
		rootView = inflater.inflate(R.layout.layout_tab_fragment, container,
				false);
		mPullToRefreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		listView = (ListView) rootView.findViewById(R.id.lv_list);
		
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		
		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				getActivity());
		asyncHttpClient.setCookieStore(myCookieStore);
		// Timeout in milliseconds, so 20 seconds.
		asyncHttpClient.setTimeout(20000);
		// First load of page 1 with isRe still "", so the handler ends no refresh gesture.
		asyncHttpClient.get(getActivity(), Constants.ZZDG_GG
				+ "&page="+page,
				new MAsyncHttpResponseHandler(Constants.ZZDG_GG));
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// optString gives "" for a missing key, so a row without ad_url opens ShopActivity
				// with its ads_id.
				String ad_url = list.get(position).optString("ad_url");
				String ads_id = list.get(position).optString("ads_id");
				
				if (!ad_url.equals("")) {
					startActivity(new Intent(getActivity(), PigFormActivity.class)
							.putExtra("guanggao", ad_url).putExtra(
									"tag", 5));

				} else {
					Intent intent = new Intent(getActivity(), ShopActivity.class);
					intent.putExtra("id", ads_id);
					startActivity(intent);
				}
			}
		});
		
		
		return rootView;
	}
	
	public void onCall(final String mobile){
		// A null or empty number shows a toast. Otherwise the confirm button of the dialog starts
		// ACTION_CALL with a "tel:" URI, which places the call directly.
		if (mobile != null && mobile.length() > 0) {
			final AlertDialog alertDialog = new AlertDialog(getActivity());
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage(
					"确定给：" + mobile + "打电话?");
			alertDialog.setPositiveButton("确定",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent toInent = new Intent(
									Intent.ACTION_CALL, Uri
											.parse("tel:" + mobile));
							startActivity(toInent);
							alertDialog.dismiss();
						}
					});
			alertDialog.setNegativeButton("取消",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
		} else {
			Toast.makeText(getActivity(), "没有设置电话号码",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The delay of 0 runs the reload on the UI thread after the current gesture callback
		// returns.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRe = "head";
				page = 1;
				// The list is cleared and the adapter detached before the request, so page 1
				// replaces the old rows and is not appended to them.
				list.clear();
				listView.setAdapter(null);
				asyncHttpClient.get(getActivity(), Constants.ZZDG_GG
						+ "&page="+page,
						new MAsyncHttpResponseHandler(Constants.ZZDG_GG));
			}
		}, 0);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Steps forward first and steps back if past the end. Example: page 3 with
				// total_page 3 becomes 4, which is over 3, so a toast shows, page returns to 3 and
				// the footer closes.
				page++;
				if (page > total_page) {
					Toast.makeText(getActivity(), "最后一页了", Toast.LENGTH_SHORT)
							.show();
					page--;
					mPullToRefreshView.onFooterRefreshComplete();
					return;
				} else {
					isRe = "foot";
					asyncHttpClient.get(getActivity(), Constants.ZZDG_GG
							+ "&page="+page,
							new MAsyncHttpResponseHandler(Constants.ZZDG_GG));
				}

			}
		}, 0);
	}
	
	class MAdapter extends BaseAdapter{
		private List<JSONObject> list;
		
		public MAdapter(List<JSONObject> list) {
			// Holds the fragment's own list, not a copy, so later adds and clears show here.
			this.list = list;
		}

		@Override
		public int getCount() {
			return list!=null?list.size():0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			JSONObject obj = list.get(position);
			ViewHolder holder;
			// Inflates and looks up views only for a new row; recycled rows reuse the holder kept
			// in the tag.
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.layout_zzdg_item, parent, false);
				holder = new ViewHolder();
				holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.btn_follow = (ImageView) convertView.findViewById(R.id.btn_follow);
				convertView.setTag(holder);
			}else{
				holder =(ViewHolder) convertView.getTag();
			}
			
			// principal, title, desc and phone are read with optString. A missing key gives "",
			// so every field of a recycled view is overwritten.
			try {
				String name = "("+obj.optString("principal")+")";
				holder.tv_name.setText(name);
				final String jobname = obj.optString("title");
				String desc = obj.optString("desc");
				final String phone = obj.optString("phone");
				holder.tv_job.setText(jobname);
				holder.tv_content.setText(desc);
				
				String imgUrl = obj.optString("img_url");
				ImageLoader.getInstance().displayImage(imgUrl, holder.iv_photo, ImageLoaderConfig.gift);
				// Set again on every bind, so a recycled row's button calls the number of the row
				// it now shows.
				holder.btn_follow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						onCall(phone);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return convertView;
		}
		
	}
	
	class ViewHolder {
		public ImageView iv_photo;
		public TextView tv_name;
		public TextView tv_job;
		public TextView tv_content;
		public ImageView btn_follow;

	}
	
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
		public void onStart() {
			// Shows the loading dialog for every request, including refreshes.
			pDialog.show();
			super.onStart();
		}

		@SuppressLint("NewApi")
		@Override
		public void onSuccess(String content) {
			// Captured before isRe is reset, so the later error paths still know to undo the page
			// step.
			boolean foot = isRe.equals("foot");
			if (foot) {
				// 刷新完成
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (isRe.equals("head")) {
				// 刷新完成
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
			isRe = "";
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// A null body skips parsing, and the list stays as it was.
			if (content != null) {
				// Entities are unescaped before parsing. Because &quot; is replaced before &amp;,
				// the text "&amp;quot;" ends up as "&quot;", not a quote.
				content = content.replaceAll("&quot;", "\"");
				content = content.replaceAll("&amp;", "&");
				content = content.replaceAll("&nbsp;", " ");
				Log.d("onSuccess", content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// A missing "code" gives 0 and is handled like an error reply. The server's
					// message is shown, and a footer load steps page back.
					int status = jsonObject.optInt("code");
					if (status == 0) {
						// 提示信息
						Toast.makeText(getActivity(),
								jsonObject.optString("message"),
								Toast.LENGTH_SHORT).show();
						if (foot) {
							page--;
						}
						return;
					} else {
						// 总页数
						total_page = jsonObject.optInt("total_page");
						// 数据list
						JSONArray data = jsonObject.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = data.getJSONObject(i);
							list.add(obj);
						}

						// A new adapter over the same list redraws every row, which resets the
						// scroll to the top.
						adapter = new MAdapter(list);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						if (page > 1) {
							// Scrolls to row (page-1)*10. Example: page 3 gives row 20, the first
							// new row when each page holds 10 rows.
							listView.setSelection((page - 1) * 10);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (foot) {
						page--;
					}
					Toast.makeText(getActivity(), "数据加载失败",
							Toast.LENGTH_SHORT).show();
				}

			}
			super.onSuccess(content);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// On a failed footer load, page steps back so the next pull asks for the same page
			// again; a header failure only closes the gesture.
			if (isRe.equals("foot")) {
				// 刷新完成
				page--;
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (isRe.equals("head")) {
				// 刷新完成
				mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
						+ new Date().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
			}
			isRe = "";
			super.onFailure(statusCode, headers, responseBody, error);
		}

	}
}
