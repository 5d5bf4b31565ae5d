/*
 * Builds a store detail page: DetailTask fetches the store record by id, then on the UI thread
 * loads its HTML description into a WebView, fills label/value rows and stores the qualification
 * id in default preferences for another page to read. Image taps in the description go from
 * JavaScript, injected by MyWebViewClient after each page load, through the imagelistner bridge to
 * JavascriptInterface, which opens ShowWebImageActivity. initData must be called after
 * construction, since it binds the WebView that the task later configures.
 */
package com.landario.zhuyitong.fragment;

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
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.ShowWebImageActivity;
import com.landario.zhuyitong.zysc.data.URLData;

import org.json.JSONException;
import org.json.JSONObject;

public class TabBBDetailAPage {

	public Context mContext;
	private View rootView;// 当前页面视图
	private String id;
	private String mobile;
	private String name;
	private WebView webView;

	// 基础属性
	private String store_name = "";
	/**
	 * Read from URLData at class load; the request's query string is appended after the question
	 * mark.
	 */
	private static final String URL = URLData.INSTANCE.getBASE_URL() + "index.php?";

	private AlertDialog alertDialog;

	public TabBBDetailAPage(Context context, String id, String mobile,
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
				R.layout.activity_tab_b_b_detail_a, null);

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
		webView = (WebView) rootView.findViewById(R.id.wv_desc);
		// The id is passed as the task argument and read back as arg[0] in doInBackground.
		new DetailTask().execute(id);

	}

	/*
	 * 获得店铺详细信息
	 */
	public class DetailTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(String... arg) {
			JSONObject jsonRes = null;
			try {
				String url = URL;
				// For id 42 this is app=zytstore&id=42; a thrown exception is logged and null is
				// returned, which onPostExecute reports as a connection failure.
				String cp = "app=zytstore&id=" + arg[0];
				Log.d("DetailTask", url + cp);
				jsonRes = JsonUtil.getContent(URL, cp);
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return jsonRes;

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					Log.d("result", result.toString());
					int code = result.getInt("code");
					if (code == 1) {
						JSONObject data = result.getJSONObject("data");
						WebSettings webSettings = webView.getSettings();
						// JavaScript must be on for the click script injected in onPageFinished to
						// run.
						webSettings.setJavaScriptEnabled(true);
						webSettings.setDefaultTextEncodingName("UTF-8");

						String str = data.getString("description")
								.replaceAll("<img", "<click><img")
								.replaceAll("img>", "img><\\click>");

						webView.loadDataWithBaseURL(null, str, "text/html",
								"UTF-8", null);

						// Registered under the name the injected script calls,
						// window.imagelistner; the client set next is what injects that script
						// once the page finishes.
						webView.addJavascriptInterface(
								new JavascriptInterface(mContext),
								"imagelistner");
						webView.setWebViewClient(new MyWebViewClient());

						((TextView) rootView.findViewById(R.id.tv_company))
								.setText(data.getString("store_name"));

						// 数据
						LinearLayout ll = (LinearLayout) rootView
								.findViewById(R.id.ll_base);
						// Cleared first so a repeated successful load replaces the rows instead of
						// adding a second set.
						ll.removeAllViews();

						initItem(ll, "店铺等级", data.getString("sgrade"));
						initItem(ll, "商品数量",
								data.getString("goods_count"));
						initItem(ll, "所在地区",
								data.getString("region_name"));
						initItem(ll, "详细地址", data.getString("address"));
						initItem(ll, "联  系  人",
								data.getString("owner_name"));
						// The phone row shows the mobile passed to the constructor, not a value
						// from the response.
						initItem(ll, "联系电话", mobile);

						// Stored trimmed under zhizi_id; TabBBDetailCPage.initData reads this key
						// and skips its request when it is empty.
						saveCache("zhizi_id", data.getString("zhizi_id")
								.trim());
					} else {
						Toast.makeText(mContext,
								result.getString("message"),
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			} else {
				Toast.makeText(mContext, "网络连接失败，请稍后重试",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * commit writes synchronously and returns only after the value is stored.
	 */
	private void saveCache(String key, String val) {
		// 保存到默认偏好设置
		SharedPreferences user = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = user.edit();
		editor.putString(key, val);
		editor.commit();
	}

	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openImage(this.src);  " + "    }"
				+ "  }" + "})()");
	}

	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;

		}

		/**
		 * From API 17 a WebView exposes to JavaScript only methods that carry this annotation.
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

	// 监听
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return super.shouldOverrideUrlLoading(view, url);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);

			// Injected here because the img elements exist only once the page has loaded; each
			// finished load, including a navigation, attaches the handlers again.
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

	// 每个view
	private void initItem(LinearLayout ll, String lText, String rText) {
		// Inflates one label/value row; the label gets a full-width colon, and the value is parsed
		// as HTML, so markup in server text renders and a null value shows as the text null.
		View v = View.inflate(mContext, R.layout.layout_tab_b_a_detail_item,
				null);

		((TextView) v.findViewById(R.id.tv_left)).setText(lText + "：");
		((TextView) v.findViewById(R.id.tv_right)).setText(Html.fromHtml(rText
				+ ""));
		ll.addView(v);
	}

}
