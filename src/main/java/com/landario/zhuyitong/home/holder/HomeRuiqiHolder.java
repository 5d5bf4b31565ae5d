/*
 * Shows a short list on the home screen from one HTTP request and sends taps on to other screens.
 * refreshView waits 800 ms, then requests the list with this holder as the callback. on2Success
 * parses the "data" array into rqLists and binds a new MyAdapter, which asks getHolder for a
 * HomeRQHolder per row and passes row taps to onItemClick. A tap on the more area opens
 * RuiQiActivity, and the first failed request triggers one retry through refreshView.
 */
package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.home.PlayPigActivity;
import com.landario.zhuyitong.home.RuiQiActivity;
import com.landario.zhuyitong.home.bean.HomeRQList;
import com.landario.zhuyitong.util.UIUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeRuiqiHolder extends BaseHolder<String> implements
		View.OnClickListener, AsyncHttpInterface, MyAdapterInterface<HomeRQList> {

	private ListView listView;
	/**
	 * Starts true and is cleared by the first failure; nothing here sets it back, so on2Failure
	 * retries at most once over this holder's life.
	 */
	private boolean isFail = true;
	private List<HomeRQList> rqLists;

	public HomeRuiqiHolder(Activity activity) {
		super(activity);
	}

	@Override
	public View initView(FrameLayout fl) {
		View view = UIUtils.inflate(R.layout.holder_home_ruiqi, activity);
		view.findViewById(R.id.rela_more).setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.listView_ruiqi);
		return view;
	}

	@Override
	public void refreshView() {
		// A Handler created this way is bound to the calling thread's looper, so the request
		// starts 800 ms later on that same thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				HomeRuiqiHolder.this.getHttp(ConstantsUrl.INSTANCE.getHOME_RQ_LIST(), null,
						HomeRuiqiHolder.this);
			}
		}, 800);
	}

	@Override
	public void onClick(View v) {
		SlDataAutoTrackHelper.trackViewOnClick(v);
		MyZYT.tongJi("rqsj");
		Intent intent = new Intent();
		intent.setClass(getActivity(), RuiQiActivity.class);
		getActivity().startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void on2Success(String content, JSONObject jsonObject,
			Object[] statusAndMsg) throws Exception {
		JSONArray array = jsonObject.getJSONArray("data");
		// A fresh list on each success keeps onItemClick positions matched to the adapter built
		// just below from the same list.
		rqLists = new ArrayList<HomeRQList>();
		for (int i = 0; i < array.length(); i++) {
			HomeRQList rqList = BaseParse.parse(array.getJSONObject(i)
					.toString(), HomeRQList.class);
			rqLists.add(rqList);
		}
		MyAdapter<HomeRQList> adapter = new MyAdapter<HomeRQList>(this,
				listView, rqLists, false);
		listView.setAdapter(adapter);
	}

	@Override
	public void on2Start(String content) {

	}

	@Override
	public void on2Finish(String content) {

	}

	@Override
	public void on2Failure(String content) throws Exception {
		// retry the request once on failure
		if (isFail) {
			isFail = false;
			refreshView();
		}
	}

	@Override
	public BaseHolder<HomeRQList> getHolder(int position) {
		return new HomeRQHolder(getActivity());
	}

	@Override
	public BaseHolder<?> getMoreHolder() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyZYT.tongJi("rqsj");
		// rqLists is filled only in on2Success, so this relies on the list being bound before any
		// row can be tapped; position indexes it directly.
		PlayPigActivity.Companion.goHere(rqLists.get(position).getAid(), false, null);
	}

}
