/*
 * Shows a store's qualification text: initData reads the zhizi_id that TabBBDetailAPage saved to
 * default preferences, showing a centered placeholder when it is empty and otherwise starting
 * DataTask. The task fetches the article for that id and renders its HTML content in one TextView,
 * with images drawn through URLImageParser and taps on them opening ImageActivity with the image
 * url.
 */
package com.landario.zhuyitong.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.jar.image.ImageTagHandler;
import com.landario.zhuyitong.util.URLImageParser;
import com.landario.zhuyitong.ImageActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.AlertDialog;

import org.json.JSONObject;

public class TabBBDetailCPage {

	public Context mContext;
	private View rootView;// 当前页面视图
	private String id;
	private String mobile;
	private String name;

	private TextView tv_phone;
	private TextView tv_user;
	private TextView tvContent;
	private String store_name;

	private static final String URI = "http://shop.example/index.php?";

	private AlertDialog alertDialog;

	public TabBBDetailCPage(Context context, String id, String mobile,
                            String name) {
		this.mContext = context;
		rootView = initView();
		this.id = id;
		this.mobile = mobile;
		this.name = name;
	}

	/**
	 * 初始化视图控件
	 */
	private View initView() {
		View view = View.inflate(mContext,
				R.layout.activity_tab_b_b_detail_c, null);
		return view;
	}

	/**
	 * 获取根视图
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * 初始化页面数据
	 */
	public void initData() {
		SharedPreferences user = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Replaces the id given to the constructor; if the detail page has not stored a value yet,
		// the empty default leads to the placeholder branch.
		id = user.getString("zhizi_id", "").trim();
		tvContent = (TextView) rootView.findViewById(R.id.tv_content);
		if (id.length() == 0) {
			// 没有数据
			tvContent.setText("暂无资质信息");
			tvContent.setGravity(Gravity.CENTER);

		} else {
			new DataTask().execute("");
		}

	}

	/*
	 * 获得数据
	 */
	public class DataTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... arg) {
			JSONObject jsonRes = null;
			try {
				StringBuffer s = new StringBuffer();
				// For zhizi_id 15 the query is app=zytstore&act=article&id=15.
				s.append("app=zytstore&act=article&id=");
				s.append(id);

				jsonRes = JsonUtil.getContent(URI, s.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return jsonRes;

		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			// Null from a failed request is ignored here, so the text stays as it is with no
			// toast; a code other than 1 shows the server message.
			if (result != null) {
				try {
					int code = result.getInt("code");
					if (code == 1) {
						JSONObject data = result.getJSONObject("data");
						// 数据
						String content = data.getString("content");

						// Wraps each img tag in a click element before parsing; Html.fromHtml
						// passes tags it does not handle itself, such as click, to the tag handler
						// given below.
						String str = content
								.replaceAll("<img", "<click><img")
								.replaceAll("img>", "img></click>");

						// Left gravity suits the article text, and LinkMovementMethod lets
						// clickable spans in it respond to taps.
						tvContent.setGravity(Gravity.LEFT);
						tvContent.setMovementMethod(LinkMovementMethod
								.getInstance());
						// The same parser instance serves as the image getter and, through
						// getUrls, supplies the URL list given to the tag handler.
						URLImageParser p = new URLImageParser(tvContent);
						tvContent.setText(Html.fromHtml(str, p,
								new ImageTagHandler(p.getUrls(),
										new ImageTagHandler.OnImgClickListener() {
											@Override
											public void onClick(String url) {
												Intent intent = new Intent(
														mContext,
														ImageActivity.class);
												intent.putExtra("url", url);
												mContext.startActivity(intent);

											}
										})));

					} else {
						Toast.makeText(mContext, result.getString("message"),
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}
}
