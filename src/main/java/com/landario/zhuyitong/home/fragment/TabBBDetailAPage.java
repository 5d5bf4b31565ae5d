/*
 * Shows a store's details. initData, which needs the view inflated by the constructor, starts
 * DetailTask to fetch the store record. Its onPostExecute renders the HTML description in a
 * WebView, fills the store name and a list of label/value rows, and saves the record's "zhizi_id"
 * to default SharedPreferences, where TabBBDetailCPage.initData reads it. After a page finishes
 * loading, injected JavaScript sends each image tap to JavascriptInterface.openImage, which opens
 * ShowWebImageActivity with that image's URL.
 */
package com.landario.zhuyitong.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.PackageUtils;
import com.landario.zhuyitong.view.ShowWebImageActivity;
import com.landario.zhuyitong.zysc.data.URLData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TabBBDetailAPage {

	public Context mContext;
	private View rootView;

	private String store_name = "";

	private WebView webView;

	private static final String URL = URLData.INSTANCE.getBASE_URL() + "index.php?";// 接口地址

	private String id, mobile, name;

	public TabBBDetailAPage(Context context, String id, String mobile, String name) {
		this.mContext = context;
		rootView = initView();
		this.id = id;
		this.mobile = mobile;
		this.name = name;
	}

	/**
	 * @Description: 初始化视图
	 */
	private View initView() {
		return View.inflate(mContext, R.layout.activity_tab_b_b_detail_a, null);
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * The WebView lookup must come before the task starts, because onPostExecute configures this
	 * field.
	 */
	public void initData() {
		webView = (WebView) rootView.findViewById(R.id.wv_desc);
		new DetailTask().execute(id);
	}

	/**
	 * Registered in onPostExecute under the name "imagelistner", which is the name the injected
	 * script calls as window.imagelistner.openImage.
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * The annotation exposes this method to page JavaScript on API 17 and above. img is the
		 * src of the tapped image, passed on as the "image" extra.
		 */
		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
			System.out.println(img);

		}
	}

	/**
	 * Turns JavaScript on at page start and at page finish, and after each finished load runs
	 * addImageClickListner so the loaded document's images get click handlers.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			addImageClickListner();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * The script reaches only the img elements in the DOM when it runs, which is why it waits for
	 * the page to finish.
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
		WebView webView1 = webView;
		webView1.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
		SensorsDataAutoTrackHelper.loadUrl2(webView1, "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");

	}

	public class DetailTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			try {
				// For example, id 42 gives "index.php?app=zytstore&id=42" after the base URL. Any
				// exception returns null, which onPostExecute turns into the network-failure
				// toast.
				Log.d("DetailTask", URL + "app=zytstore&id=" + params[0]);
				return JsonUtil.getContent(URL, "app=zytstore&id=" + params[0]);
			} catch (Exception e) {
				LogUtils.e(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(mContext, "网络连接失败，请稍后重试", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				Log.d("result", result.toString());
				int code = result.getInt("code");
				// Code 1 means success; any other code shows the server's "message" instead.
				if (code == 1) {
					JSONObject object_data = result.getJSONObject("data");
					WebSettings webSettings = webView.getSettings();// 获取webview的配置对象
					String userAgent = webSettings.getUserAgentString();
					// Adds the app tag and version to the existing user agent; each successful
					// load on the same WebView adds it again.
					webSettings.setUserAgentString(userAgent + "; app/zhuyitong" + PackageUtils.getVersionName2Code());
					// 设置允许js
					webSettings.setJavaScriptEnabled(true);
					// 设置默认编码格式
					webSettings.setDefaultTextEncodingName("UTF-8");
					String data = object_data.getString("description");
					// Each "<img" gets a "<click>" prefix and each "img>" a "</click>" suffix, so
					// "<img src=a></img>" becomes "<click><img src=a></img></click>".
					data = data.replace("<img", "<click><img").replace("img>", "img></click>");
					WebView webView1 = webView;
					webView1.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
					SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView1, null, data, "text/html", "UTF-8", null);
					
					webView1 = webView;
					// The bridge and the client are set after loading starts. The client's
					// onPageFinished is what later injects the image handlers.
					webView1.addJavascriptInterface(new JavascriptInterface(mContext), "imagelistner");
					webView1 = webView;
					webView1.setWebViewClient(new MyWebViewClient());
					((TextView) rootView.findViewById(R.id.tv_store_name)).setText(object_data.getString("store_name"));

					LinearLayout ll_base = (LinearLayout) rootView.findViewById(R.id.ll_base);
					// Clears earlier rows so that a repeated load does not duplicate them.
					ll_base.removeAllViews();
					initItem(ll_base, "店铺等级", object_data.getString("sgrade"));
					initItem(ll_base, "商品数量", object_data.getString("goods_count"));
					initItem(ll_base, "所在地区", object_data.getString("region_name"));
					initItem(ll_base, "详细地址", object_data.getString("address"));
					initItem(ll_base, "联  系  人", object_data.getString("owner_name"));
					// The phone row uses the mobile value passed to the constructor, not a field
					// from the response.
					initItem(ll_base, "联系电话", mobile);

					// Trimmed so that TabBBDetailCPage, which treats an empty trimmed value as "no
					// data", does not receive whitespace.
					saveCache("zhizi_id", object_data.getString("zhizi_id").trim());
				} else {
					Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_LONG).show();

				}
			} catch (JSONException e) {
				// A missing key stops the rest of the rendering. For example, without "zhizi_id"
				// all rows appear but nothing is saved.
				LogUtils.e(e);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	private void saveCache(String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		editor.putString(key, value);
		editor.commit();
	}

	private void initItem(LinearLayout ll_base, String key, String value) {
		// Appends one inflated "label：value" row to ll_base, in call order. The value is parsed as
		// HTML, and a null value (which mobile may be) becomes the text "null".
		View view = View.inflate(mContext, R.layout.layout_tab_b_a_detail_item, null);
		((TextView) view.findViewById(R.id.tv_key)).setText(key + "：");
		((TextView) view.findViewById(R.id.tv_value)).setText(Html.fromHtml("" + value));
		ll_base.addView(view);

	}

}
