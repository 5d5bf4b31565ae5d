/*
 * Shows a store's qualification article as rich text in a TextView. initData replaces the
 * constructor's id with the "zhizi_id" that TabBBDetailAPage saved to default SharedPreferences.
 * If that value is empty it shows a centered placeholder; otherwise it starts DataTask. The task
 * fetches the article HTML, wraps its images in click tags and renders it with an image parser and
 * a tag handler, whose click callback opens ImageActivity with the tapped image's URL.
 */
package com.landario.zhuyitong.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.ImageActivity;
import com.landario.jar.image.ImageTagHandler;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.URLImageParser;
import com.landario.zhuyitong.zysc.data.URLData;

import org.json.JSONObject;

public class TabBBDetailCPage {

	public Context mContext;
	private View rootView;

	private TextView tvContent;

	private String store_name;

	private TextView tv_user;

	private TextView tv_phone;

	private static final String URI = URLData.INSTANCE.getBASE_URL() + "index.php?";// 接口地址
	private String id, mobile, name;

	public TabBBDetailCPage(Context mContext, String id, String mobile, String name) {
		this.mContext = mContext;
		rootView = initView();
		this.id = id;
		this.mobile = mobile;
		this.name = name;
	}

	private View initView() {

		return View.inflate(mContext, R.layout.activity_tab_b_b_detail_c, null);
	}

	public View getRootView() {
		return rootView;
	}

	public void initData() {
		// If TabBBDetailAPage has not saved a value yet, the empty default is used and the
		// placeholder appears.
		id = PreferenceManager.getDefaultSharedPreferences(mContext).getString("zhizi_id", "").trim();
		tvContent = (TextView) rootView.findViewById(R.id.tv_content);
		if (id.length() == 0) {
			tvContent.setText("暂无资质信息");
			tvContent.setGravity(Gravity.CENTER);
		} else {
			new DataTask().execute("");
		}

	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject obj;
			try {
				// The query is "app=zytstore&act=article&id=" followed by the stored id.
				obj = JsonUtil.getContent(URI, new StringBuffer().append("app=zytstore&act=article&id=").append(id).toString());
				return obj;
			} catch (Exception e) {
				LogUtils.e(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				// A failed fetch leaves the TextView as it is and shows no message.
				return;
			}
			try {
				int code = result.getInt("code");
				if (code == 1) {
					JSONObject object_data = result.getJSONObject("data");
					String content = object_data.getString("content");
					// Each "<img" gets a "<click>" prefix and each "img>" a "</click>" suffix.
					// Html.fromHtml hands tags it does not know, such as click, to the tag
					// handler.
					content = content.replace("<img", "<click><img").replace("img>", "img></click>");
					// Left-aligned for article text, unlike the centered placeholder.
					tvContent.setGravity(Gravity.LEFT);
					// Needed for the TextView to pass taps to its clickable spans.
					tvContent.setMovementMethod(LinkMovementMethod.getInstance());
					URLImageParser parser = new URLImageParser(tvContent);
					Spanned spannedString = Html.fromHtml(content, parser, new ImageTagHandler(parser.getUrls(), new ImageTagHandler.OnImgClickListener() {
						@Override
						public void onClick(String imgurl) {
							Intent intent = new Intent(mContext, ImageActivity.class);
							intent.putExtra("url", imgurl);
							mContext.startActivity(intent);
						}
					}));
					tvContent.setText(spannedString);
				} else {
					Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) {
				LogUtils.e(e);
			}
		}
	}

}
