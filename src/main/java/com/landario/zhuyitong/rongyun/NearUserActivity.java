/*
 * Lists nearby users from the server, using the latitude and longitude strings saved in the
 * "place" preferences. Each request sends these plus the current page, and the "data" object of
 * the response is parsed into FriendsInfoBean items. These items are appended to one list that the
 * DefaultAdapter shares with its holders. A pull-down refresh clears the list and reloads it, and
 * the load-more hooks reuse the same URL, parameters and parser through the base class's paging
 * fields new_page and new_total. Tapping a row opens MyLunTanCenterActivity for that user's uid.
 */
package com.landario.zhuyitong.rongyun;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.person.MyLunTanCenterActivity;
import com.landario.zhuyitong.rongyun.bean.FriendsInfoBean;
import com.landario.zhuyitong.rongyun.holder.NearUseritemHolder;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearUserActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,AsyncHttpInterface,DefaultAdapterInterface<AllTieBeanInface> {
	/**
	 * Owned by this activity and given to both the adapter and each item holder, so clearing or
	 * appending here changes what all of them see.
	 */
	private List<AllTieBeanInface> list = new ArrayList<AllTieBeanInface>();
	private SharedPreferences prefs;
	/**
	 * Empty strings when no location has been saved; they are still sent to the server as is.
	 */
	private String lat = "", lon = "";
	private ListView lv_near;
	private DefaultAdapter<AllTieBeanInface> adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearuser);
		prefs = this.getSharedPreferences("place", Context.MODE_PRIVATE);
		lat = prefs.getString("lat", "");
		lon = prefs.getString("lon", "");
		lv_near = (ListView) findViewById(R.id.lv_near);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.fanggu_pullrefresh);
		// Only the header (pull-down) refresh is turned on here.
		mPullToRefreshView.setHasFoot(false);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		adapter = new DefaultAdapter<AllTieBeanInface>(lv_near, list, this);
		lv_near.setAdapter(adapter);
		loadData();
	}

	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("latitude", lat);
		params.put("longitude", lon);
		params.put("page", new_page+"");
		// The tag "list" routes the response to the list branch of on2Success.
		getHttp(ConstantsUrl.INSTANCE.getNEAR_USER(), params, "list", this);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		onHeaderRefresh(mPullToRefreshView, adapter, this);
	}
	@Override
	public void on2Failure(String tag) throws Exception {
		if (getDialog() != null) {
			getDialog().dismiss();
		}
	}
	@Override
	public void on2Start(String tag) {
		getDialog().show();
	}
	@Override
	public void on2Success(String tag, JSONObject response, Object[] parsetArray)
			throws Exception {
		getDialog().dismiss();
		if(tag.equals("list")){
			List<FriendsInfoBean> lists = getList(response);
			list.addAll(lists);
			adapter.reLoadAdapter(list);
			if(new_page>1){
				// After a later page is appended, the list scrolls to the item ten from the end;
				// with 30 items, that selects position 20.
				lv_near.setSelection(list.size()-10);
			}
		}
	}
	
	private List<FriendsInfoBean> getList(JSONObject response) throws JSONException{
		 List<FriendsInfoBean> list=new ArrayList<FriendsInfoBean>();
		 // The payload is read from data["0"], and the page count from data.zywy_totalpage; a
		 // missing "data" or "0" throws JSONException.
		 JSONObject json = response.getJSONObject("data");
		 // Stored in the inherited new_total so the base paging logic knows how many pages exist.
		 new_total=json.optInt("zywy_totalpage");
		 JSONArray jsonarray=json.getJSONArray("0");
		 for(int i=0;i<jsonarray.length();i++){
			 FriendsInfoBean bean = BaseParse.parse(jsonarray.getJSONObject(i).toString(), FriendsInfoBean.class);
			 list.add(bean);
		 }
		 return list;
	}
	@Override
	public void on2Finish(String tag) {
		if(getDialog()!=null){
			getDialog().dismiss();
		}
	}
	@Override
	public BaseHolder getHolder(int position) {
		return new NearUseritemHolder(this, list, getDialog());
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id, List list) {
		startActivity(new Intent(this,MyLunTanCenterActivity.class).putExtra("uid",((FriendsInfoBean)list.get(position)).getUid()));
	}
	@Override
	public List onLoadMore(JSONObject response) throws JSONException {
		return getList(response);
	}

	@Override
	public String getMoreUrl() {
		// Returning null when the last page is reached stops further loading.
		if(isLasePage()){
			return null;
		}	
		return ConstantsUrl.INSTANCE.getNEAR_USER();
	}

	@Override
	public RequestParams getMoreParams() {
		RequestParams params = new RequestParams();
		params.put("latitude", lat);
		params.put("longitude", lon);
		params.put("page", new_page+"");
		return params;
	}
	@Override
	public void movePage() {
		// Steps the page number back one, undoing an advance for a page that was not kept.
		new_page--;
	}
	@Override
	public void loadRefresh(PullToRefreshView view) {
		// Clearing before loadData means the refreshed page replaces the list instead of being
		// appended to stale rows.
		list.clear();
		loadData();
	}
}
