/*
 * Shows an article's comment list in a ListView supplied by the caller. refreshView wraps the
 * current comment list in a TabEDetailListAdapter, or clears the adapter when there are no
 * comments. The adapter supplies the more-comments URL and request parameters built from aid and a
 * page counter. It also parses each response into PingLunUserInfo items, and aid comes from
 * setAid.
 */
package com.landario.zhuyitong.holder;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabEDetailListHolder extends BaseHolder<List<PingLunUserInfo>> {

	private ListView listView;
	private SetGifText setGifText;
	private TabEDetailListAdapter mAdapter;
	private List<PingLunUserInfo> mDatas;
	private List<PingLunUserInfo> list;
	/**
	 * Page of the last batch requested. The first page counts as 1, so getParams increments the
	 * counter before use and its first call asks for page 2.
	 */
	private int page = 1;
	private String aid;

	public TabEDetailListHolder(ListView lv) {
		listView = lv;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	@Override
	public View initView() {
		// One SetGifText is created per holder and handed to every parsed comment.
		setGifText = new SetGifText(UIUtils.getContext());
		return listView;
	}

	@Override
	public void refreshView() {
		mDatas = getData();
		if (mDatas == null || mDatas.size() == 0) {
			listView.setAdapter(null);
		} else {
			mAdapter = new TabEDetailListAdapter(listView, mDatas);
			listView.setAdapter(mAdapter);
		}
	}

	class TabEDetailListAdapter extends DefaultAdapter<PingLunUserInfo> {

		public TabEDetailListAdapter(AbsListView mListView,
				List<PingLunUserInfo> mDatas) {
			super(mListView, mDatas);
		}

		@Override
		public BaseHolder<PingLunUserInfo> getHolder() {
			return new TabEDetailListItemHolder();
		}

		@Override
		public List<PingLunUserInfo> onLoadMore(String content)
				throws JSONException {
			JSONObject json = new JSONObject(content);
			JSONArray jsonArray = json.getJSONObject("data").getJSONArray(
					"list");
			list = new ArrayList<PingLunUserInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				PingLunUserInfo pItem = new PingLunUserInfo();
				JSONObject item = (JSONObject) jsonArray.get(i);
				// avatar is read with getString, so a missing key throws JSONException. The other
				// fields fall back to an empty string through optString.
				String url = item.getString("avatar");
				pItem.setUserPhoto(url);
				pItem.setUserName(item.optString("username"));
				pItem.setUserId(item.optString("uid"));
				pItem.setDateline(item.optString("dateline"));
				pItem.setMessage(item.optString("message"));
				// The position is the index within this batch and restarts at 0 for each loaded
				// page.
				pItem.setPosition(i);
				pItem.setSetGifText(setGifText);
				list.add(pItem);
			}
			return list;
		}

		@Override
		public RequestParams getParams() {
			page++;
			RequestParams params = new RequestParams();
			params.put("mod", "comment");
			params.put("aid", aid);
			params.put("page", page + "");
			return params;
		}

		@Override
		public String getMoreUrl() {
			return Constants.TABE_PINGLUN;
		}

	}
}
