/*
 * Shows one goods record: onCreate reads the id extra and starts DataTask, whose background step
 * requests the goods by that id. When the response has code 1, onPostExecute fills the name and
 * image and then adds one label and value row per field with initItem, in a fixed order. Any other
 * code shows the server's message, and a null response shows nothing.
 */
package com.landario.zhuyitong;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.jar.image.ImageLoad;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class TabBBDetailBDetailActivity extends BaseActivity {

	private LayoutInflater mInflater;
	private LinearLayout llBody;
	private static final String URI = AppHttpHelper.base("shop", "http://shop.example") + "/index.php?";
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_b_detail_b_detail);
		AppInstance.getInstance().addActivity(this);
		mInflater = LayoutInflater.from(this);
		id = getIntent().getStringExtra("id");
		llBody = (LinearLayout) findViewById(R.id.ll_body);
		new DataTask().execute("");
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * Adds a full-width colon to the label and renders the value through Html.fromHtml, so markup
	 * in the value is shown formatted; rows are added below earlier ones in call order.
	 */
	private void initItem(LinearLayout layout, String left, String right) {
		View view = mInflater.inflate(
				R.layout.layout_tab_b_b_detail_d_item, null);
		((TextView) view.findViewById(R.id.tv_left)).setText(left + "：");
		((TextView) view.findViewById(R.id.tv_right))
				.setText(Html.fromHtml(right));
		layout.addView(view);
	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject content = null;
			try {
				StringBuffer uri = new StringBuffer();
				uri.append("app=zytstore&act=goods&id=");
				uri.append(id);
				// On failure null is returned and the screen stays empty.
				content = JsonUtil.getContent(URI, uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return content;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// A missing key throws and is caught below, so rows added before it remain and
					// the later rows are skipped.
					if (result.getInt("code") == 1) {
						JSONObject data = result.getJSONObject("data");
						((TextView)findViewById(R.id.tv_name)).setText(data.getString("goods_name"));
						// Loading and error images are shown while the image is fetched or when it
						// fails.
						new ImageLoad(TabBBDetailBDetailActivity.this)
						.loadingImage(
							       data.getString("default_image")
							       , (ImageView)findViewById(R.id.iv_image)
							       , R.drawable.ic_image_loading
							       , R.drawable.ic_image_error
							       );
						initItem(llBody, "价        格", data.getString("price"));
						initItem(llBody, "品        牌", data.getString("brand"));
						initItem(llBody, "品        种", data.getString("cate_name"));
						initItem(llBody, "数        量",
								data.getString("goods_count"));
						initItem(llBody, "地        区", data.getString("region_name"));
						initItem(llBody, "地        址", data.getString("address"));
						initItem(llBody, "电        话", data.getString("tel"));
						initItem(llBody, "联  系  人", data.getString("owner_name"));
						// The description goes through Html.fromHtml twice, here to plain text and
						// again in initItem, so escaped markup decoded by the first pass is
						// rendered by the second.
						initItem(llBody, "产品介绍", Html.fromHtml(data.getString("description")).toString());
					} else {
						Toast.makeText(TabBBDetailBDetailActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}
}
