/*
 * Shows the collect and share bar under an article and runs the favourite toggle against the
 * server. refreshView saves the item's aid, login flag and favid, builds a MyShare for the article
 * link, and sets the favourite icon from whether favid is empty. A collect tap first posts an add
 * or delete request. Any successful reply then leads to a second request for the article detail,
 * and the new favid is read from that reply's "data". The type field records which of the two
 * replies is arriving.
 */
package com.landario.zhuyitong.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.MyShare;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.LoginActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailCollect;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TabEDetailShareHolder extends BaseHolder<ItemTabEDetailCollect>
		implements View.OnClickListener, AsyncHttpInterface {

	private ImageButton btn_favorite;

	private MyShare share;

	private String aid;
	private String url;
	private String title;
	private String content;
	private String type;
	private String text;
	private String favid;
	private boolean isLogin;

	@Override
	public View initView() {

		View view = UIUtils.inflate(R.layout.item_detail_share);

		btn_favorite = (ImageButton) view.findViewById(R.id.btn_favorite);
		LinearLayout ll_collect = (LinearLayout) view
				.findViewById(R.id.ll_collect);
		LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
		LinearLayout ll_wxp = (LinearLayout) view.findViewById(R.id.ll_wxp);

		ll_collect.setOnClickListener(this);
		ll_wx.setOnClickListener(this);
		ll_wxp.setOnClickListener(this);

		return view;
	}

	@Override
	public void refreshView() {

		ItemTabEDetailCollect data = getData();
		aid = data.getAid();
		isLogin = data.isLogin();
		favid = data.getFavid();

		url = "http://m.portal.example/portal.php?mod=view&aid=" + aid;
		title = data.getTitle();
		content = data.getContent();

		// A new MyShare is made on each refresh, so the WeChat buttons always share the article
		// that is bound now.
		share = new MyShare(url, title, content);

		setBTImage();
	}

	/**
	 * A non-empty favid means the article is a favourite now (join icon), and an empty favid shows
	 * nojoin. favid must not be null here.
	 */
	private void setBTImage() {
		if (!favid.equals("")) {
			btn_favorite.setImageResource(R.drawable.join);
		} else {
			btn_favorite.setImageResource(R.drawable.nojoin);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_collect:

			if (!isLogin) {
				on2Login();
			} else {
				// "collect" is set before both adding and removing, so either request leads to the
				// same detail re-fetch in on2Success.
				this.type = "collect";
				if (!favid.equals("")) {
					collect_un();
				} else {
					collect();
				}
			}

			break;
		case R.id.ll_wx:

			share.onClick("Wechat");

			break;
		case R.id.ll_wxp:

			share.onClick("WechatMoments");

			break;
		default:
			break;
		}
	}

	private void on2Login() {
		Intent intent = new Intent(AppInstance.getForegroundActivity(),
				LoginActivity.class);
		intent.putExtra("tag", "zixun");
		intent.putExtra("aid", aid);
		UIUtils.startActivity(intent);
	}

	private void collect() {
		RequestParams params = new RequestParams();
		params.put("act", "favorite");
		params.put("aid", aid);
		System.out.println(Constants.CONSULT_COMMENT + params.toString());
		postHttp(Constants.CONSULT_COMMENT, params, this);
	}

	private void collect_un() {
		RequestParams params = new RequestParams();
		params.put("favid", favid);
		System.out.println(Constants.DELETE_COLLECT + params.toString());
		postHttp(Constants.DELETE_COLLECT, params, this);
	}

	@Override
	public void on2Failure(String url) {
		btn_favorite.setEnabled(true);
		UIUtils.showToastSafe("网络请求失败");
	}

	@Override
	public void on2Success(String url, JSONObject jb) throws JSONException {
		btn_favorite.setEnabled(true);
		String message = jb.optString("message");

		// Code "0" is handled as a refusal: the message is toasted, and a message containing "登录"
		// also opens login. type stays as it was.
		if (jb.optString("code").equals("0")) {

			UIUtils.showToastSafe(message);
			if (message.contains("登录")) {
				on2Login();
			}

		} else if (type.equals("collect")) {
			// The first reply's message is kept in text and shown only after the second reply has
			// updated favid, so the toast comes after the icon change.
			type = "collect_flag";

			text = jb.optString("message");

			detailUtil();

		} else if (type.equals("collect_flag")) {

			// This reply must hold a "data" object, or getJSONObject throws. An empty favid there
			// switches the icon back to nojoin.
			JSONObject jo = jb.getJSONObject("data");
			favid = jo.optString("favid");
			setBTImage();

			UIUtils.showToastSafe(text);
		}

	}

	@Override
	public void on2Start() {
		btn_favorite.setEnabled(false);
	}

	/**
	 * Left empty, so after on2Start the button is enabled again only by on2Success or on2Failure.
	 */
	@Override
	public void on2Finish() {

	}

	private void detailUtil() {

		RequestParams params = new RequestParams();
		params.put("mod", "view");
		params.put("aid", aid);
		System.out.println("文章:" + Constants.CONSULT_DETAIL + params.toString());

		getHttp(Constants.CONSULT_DETAIL, params, this);
	}

}
