/*
 * Fetches one store's detail record on a background AsyncTask, keyed by the "id" intent extra, and
 * fills a WebView with its description and a row of label/value views with the other fields. The
 * description HTML has each img wrapped in click tags. When the page finishes loading, injected
 * script makes each image click navigate to the imagelistner: scheme. MyWebViewClient intercepts
 * that navigation and opens an image viewer activity. The phone field is filled only when the task
 * succeeds, so onCall and onSMS report a missing number before then.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.ShowWebImageActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class TabBBDetailAActivity extends BaseActivity {
	/**
	 * Ends with "?" so the task can append its query string directly, giving base +
	 * "/index.php?app=zytstore&id=...".
	 */
	private final static String URL = AppHttpHelper.base("shop", "http://shop.example") + "/index.php?";
	/**
	 * Prefix shared by the injected click script and shouldOverrideUrlLoading; both must use the
	 * same value or image clicks are not intercepted.
	 */
	private final static String IMAGE_SCHEME = "imagelistner:";
	private WebView webView;
	private LayoutInflater mInflater;
	private String store_name = "";
	private AlertDialog alertDialog;
	/**
	 * Null until onPostExecute reads "tel", so the call and SMS handlers fall into their no-number
	 * branch until then.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_b_detail_a);
		webView = (WebView) findViewById(R.id.wv_desc);
		AppInstance.getInstance().addActivity(this);
		mInflater = LayoutInflater.from(this);
		String id = getIntent().getStringExtra("id");
		// If the extra is absent, the string concatenation in the task turns null into the literal
		// "null" in the query.
		new DetailTask().execute(id);
	}

	/**
	 * Configures a confirm dialog whose positive button dials the number and whose negative button
	 * only dismisses; an empty or null phone gives a toast instead.
	 */
	public void onCall(View view) {
		if (phone != null && phone.length() > 0) {
			alertDialog = new AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + phone + "打电话?");
			// Final copy captured by the listener, so the number dialed is the one read when the
			// dialog was built.
			final String mobile = phone;
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL dials without a further confirmation screen and needs the
					// CALL_PHONE permission.
					Intent toInent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
					startActivity(toInent);
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabBBDetailAActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabBBDetailAActivity");
		MobclickAgent.onPause(this);
	}

	public void onSMS(View view) {
		if (phone == null || phone.length() == 0) {
			Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// smsto: with an empty body opens the messaging app addressed to the stored number.
		Uri uri = Uri.parse("smsto:" + phone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "");
		startActivity(intent);
	}

	public class DetailTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected JSONObject doInBackground(String... url) {
			// Any exception, network or parse, leaves this null, which onPostExecute treats as a
			// silent no-op.
			JSONObject object = null;
			try {
				Log.d("DetailTask",URL + "app=zytstore&id=" + url[0]);
				object = JsonUtil.getContent(URL, "app=zytstore&id=" + url[0]);
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			}
			try {
				Log.d("result", result.toString());
				// getInt throws JSONException when "code" is missing; the catch below only logs
				// it, so nothing is shown.
				if (result.getInt("code") != 1) {
					Toast.makeText(TabBBDetailAActivity.this,
							result.getString("message"), Toast.LENGTH_LONG).show();
				} else {
					JSONObject data = result.getJSONObject("data");

					WebSettings webSettings = webView.getSettings();
					webSettings.setJavaScriptEnabled(true);
					webSettings.setDefaultTextEncodingName("UTF-8");
					// For example "<p><img src=a></img></p>" becomes "<p><click><img
					// src=a></img></click></p>"; a tag with no "img>" text gets no closing click.
					String body = data.getString("description")
							.replaceAll("<img", "<click><img")
							.replaceAll("img>", "img></click>");
					webView.loadDataWithBaseURL(null, body, "text/html",
							"UTF-8", null);
					// This client's onPageFinished injects the image click script once the
					// description is rendered.
					webView.setWebViewClient(new MyWebViewClient());

					TextView tvCompany = (TextView) findViewById(R.id.tv_company);
					tvCompany.setText(data.getString("store_name"));

					TextView tvName = (TextView) findViewById(R.id.tv_user);
					String ownerName = data.getString("owner_name");
					// An empty owner name leaves the label blank rather than showing placeholder
					// text.
					if (ownerName.length() > 0) {
						tvName.setText(data.getString("owner_name"));
					} else {
						tvName.setText("");
					}

					// Stored in the field so the call and SMS buttons can use it later.
					phone = data.getString("tel");
					TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
					tvPhone.setText(phone);

					LinearLayout layoutBase = (LinearLayout) findViewById(R.id.ll_base);
					// Each call appends one more row to ll_base, in the order written here.
					initItem(layoutBase, "店铺等级", data.getString("sgrade"));
					initItem(layoutBase, "商品数量",
							data.getString("goods_count"));
					initItem(layoutBase, "所在地区",
							data.getString("region_name"));
					initItem(layoutBase, "详细地址", data.getString("address"));
					initItem(layoutBase, "联  系  人", data.getString("owner_name"));
					initItem(layoutBase, "联系电话", phone);

					setZzId(data.getString("zhizi_id").trim());
				}
			} catch (JSONException e) {
				LogUtil.e(e);
			}
		}
	}

	// 得到圖片地址， 參數为圖片地址
	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Starts the image viewer with the decoded image URL under the "image" extra, using the
		 * context given at construction.
		 */
		public void openImage(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
			System.out.println(img);
		}
	}

	// 注入JS函数监听
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在发生点击事件时跳转到imagelistner:地址，由MyWebViewClient调用openImage函数
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function()  "
				+ "    {  " + "        window.location.href='" + IMAGE_SCHEME + "'+encodeURIComponent(this.src);  "
				+ "    }  " + "}" + "})()");

	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Consumes only imagelistner: URLs by returning true; every other URL falls through to
			// default handling.
			if (url != null && url.startsWith(IMAGE_SCHEME)) {
				String img = Uri.decode(url.substring(IMAGE_SCHEME.length()));
				new JavascriptInterface(TabBBDetailAActivity.this).openImage(img);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Script injection runs after the page finishes so the img nodes it walks already
			// exist in the document.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// html加载完成之后，开启图片点击
			addImageClickListner();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * The label gets a full-width colon appended; the value is parsed as HTML, so entities or tags
	 * in server fields render as formatted text.
	 */
	private void initItem(LinearLayout layout, String left, String right) {
		View view = mInflater.inflate(R.layout.layout_tab_b_a_detail_item, null);
		TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
		TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
		tvLeft.setText(left + "：");
		tvRight.setText(Html.fromHtml(right));
		layout.addView(view);
	}

}
