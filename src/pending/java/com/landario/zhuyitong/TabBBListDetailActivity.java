/*
 * Shows a shop's goods detail screen. onCreate reads the goods, store and shop-tag extras, binds
 * the views and starts JsonThread. JsonThread downloads the goods JSON off the main thread, parses
 * the "data" object and posts every view update through the shared handler. The mobile and
 * mobile_intent fields are filled only by that load, so the call, SMS and shop buttons act on
 * empty or null values until it finishes. MAsyncHttpResponseHandler parses the same JSON on the
 * callback path of AsyncHttpClient, and also requires a "code" of 1.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.jar.image.ImageLoad;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.AlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 商家商品详情
 */
public class TabBBListDetailActivity extends BaseActivity {
	
	private ImageView iv_show;
	private TextView tv_title, tv_time, tv_times, tv_price, tv_strain, tv_brand,
			tv_area, tv_company, tv_count,tv_mobile;
	private TextView tv_address;
	private WebView webView;
	private TextView tv_name,tv_consult;
	private TextView tv_phone;

	private String goods_id = "";
	private String store_id = "";
	private String store_name = "";
	private String mobile = "";
	private String mobile_intent;
	private String shopTag ;

	private AsyncHttpClient asyncHttpClient;
	// 带缓存的Cookie
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;
	private AlertDialog alertDialog;
	/**
	 * Created when the activity is built on the main thread, so runnables posted from worker
	 * threads run where views may be touched.
	 */
	private Handler handler = new Handler();
	private String uname = "";
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab_b_list_detial);

		// An empty string is used when the "login" preferences hold no "uname".
		spf = this.getSharedPreferences("login", Context.MODE_PRIVATE);
		uname = spf.getString("uname", "");
		
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// Cookies are kept in a PersistentCookieStore so they outlive this client instance.
		asyncHttpClient.setCookieStore(persistentCookieStore);

		AppInstance.getInstance().addActivity(this);
		Intent it = getIntent();
		goods_id = it.getStringExtra("goods_id");
		store_id = it.getStringExtra("store_id");
		store_name = it.getStringExtra("store_name");
		 shopTag = it.getStringExtra("shop_tag");
		// Must run before the WebView settings below, because initWidget assigns webView and reads
		// shopTag.
		initWidget();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		RequestParams params = new RequestParams();
		// These params only feed the log line below; the real request uses the URL built inside
		// JsonThread.
		params.put("app=zytstore&act=goods&id", goods_id);
		Log.d("TabBBListDetial", "http://shop.example/index.php?app=zytstore&act=goods&id=" + params.toString());

		JsonThread jt = new JsonThread();
		jt.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls are paired with onResume and onPause, so each visible
		// stretch counts as one page view.
		MobclickAgent.onPageStart("TabBBListDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabBBListDetailActivity");
		MobclickAgent.onPause(this);
	}

	private void initWidget() {
		webView = (WebView) findViewById(R.id.wv_introduce);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_times = (TextView) findViewById(R.id.tv_times);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_strain = (TextView) findViewById(R.id.tv_strain);
		tv_brand = (TextView) findViewById(R.id.tv_brand);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		iv_show = (ImageView) findViewById(R.id.iv_show);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_consult = (TextView) findViewById(R.id.tv_consult);
		Button bt_shop = (Button) findViewById(R.id.bt_shop);
		// The shop button is hidden when the caller passes this tag label; a null tag leaves it
		// visible.
		if(shopTag!=null&&shopTag.equals("进入店铺")){
			bt_shop.setVisibility(View.INVISIBLE);
		}
		
		tv_consult.setVisibility(View.VISIBLE);

	}

	public void onShare(View view) {
		showShare();
	}

	private void showShare() {
		// The title and text are read from the views, so they stay blank if JsonThread has not
		// filled them yet.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// title标题
		oks.setTitle(tv_title.getText().toString().trim());
		// titleUrl 标题跳转链接
		oks.setTitleUrl("http://shop.example/goods/" + goods_id);
		// text是分享文本
		oks.setText("我在猪易通里看到"+tv_company.getText().toString().trim()+"企业的"+tv_title.getText().toString().trim()+"，很不错，特分享给你看看！\nhttp://shop.example/goods/" + goods_id);
		// imagePath是图片的本地路径
		oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zhuyitong/img/logo.png");// 确保SDcard下面存在此张图片
		oks.setImageUrl(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zhuyitong/img/logo.png");// 确保SDcard下面存在此张图片
		oks.setUrl("http://shop.example/goods/" + goods_id);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://shop.example/goods/" + goods_id);
		// 启动分享GUI
		oks.show(this);
	}

	public void onSMS(View v) {
		// Until JsonThread has run, mobile is still its initial empty string, so this opens an SMS
		// with no recipient.
		Uri uri = Uri.parse("smsto:"+mobile);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", "");
		startActivity(it);
	}

	public void onConsult(View v) {
		Intent intentConsult = new Intent(TabBBListDetailActivity.this,
				GoodsConsultActivity.class);
		intentConsult.putExtra("goods_id", goods_id);
		intentConsult.putExtra("store_id", store_id);
		startActivity(intentConsult);

	}

	public void onCall(View v) {
		// The dialog is built only for a non-empty number; otherwise a toast reports that no phone
		// number is set.
		if (!(mobile == null || mobile.length() <= 0)) {
			alertDialog = new AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + mobile + "打电话?");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Uses only the first number that JsonThread kept, not the full "tel" string.
					Intent toInent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + mobile));
					startActivity(toInent);
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					alertDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();

		}

	}

	public void onClick(View v) {
		Intent intent = new Intent(TabBBListDetailActivity.this,
				ShopActivity.class);
		intent.putExtra("id", store_id);
		intent.putExtra("store_name", store_name);
		// Passes the untrimmed "tel" string, which may hold several space-separated numbers,
		// unlike mobile.
		intent.putExtra("mobile", mobile_intent);
		String name = tv_name.getText().toString().trim();
		// A name is passed on only when its byte count in the platform charset differs from its
		// character count, which means it holds multi-byte characters. For example, "张三" is 6
		// UTF-8 bytes and 2 chars, so it is passed, while "Tom" is 3 and 3, so "" is sent.
		if (name.getBytes().length != name.length()) {
			if (name.getBytes().length / name.length() != 0) {
				intent.putExtra("name", name);
			} else {
				intent.putExtra("name", "");
			}
		} else {
			intent.putExtra("name", "");
		}

		startActivity(intent);

	}

	/**
	 * 线程请求网络图片
	 */
	class ImageThread extends Thread {
		private ImageView imageView;
		private String url;

		public ImageThread(ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
		}

		@Override
		public void run() {
			super.run();
			// The download blocks, so it runs on this worker thread, and only setImageBitmap is
			// posted back to the UI thread.
			final Bitmap bm = HttpUtils.getImageFromNetwork(url);
			handler.post(new Runnable() {
				@Override
				public void run() {
					imageView.setImageBitmap(bm);
				}
			});
		}
	}

	class JsonThread extends Thread {
		/**
		 * Built when the thread object is created, so goods_id must already be read from the
		 * intent; a null id yields "...id=null".
		 */
		String url = "http://shop.example/index.php?app=zytstore&act=goods&id="
				+ goods_id;

		@Override
		public void run() {
			super.run();
			try {

				String content = HttpUtils.getJsonFromNetwork(url);
				System.out.println("tester++++++++++"+url);
				// A null response skips parsing and the UI silently, with no toast.
				if (content != null) {
					// Quotes arrive HTML-escaped and are restored before parsing, so
					// {&quot;data&quot;:{}} becomes {"data":{}}.
					content = content.replaceAll("&quot;", "\"");
					Log.d("JsonThread", content);
					JSONObject jsonObject = new JSONObject(content);

					// getJSONObject throws when "data" is missing, which leads to the failure
					// toast below. The optString calls return "" for missing keys.
					JSONObject data = jsonObject.getJSONObject("data");
					final String imgUrl = data.optString("default_image");
					final String title = data.optString("goods_name");
					final String time = data.optString("add_time");
					final String times = data.optString("views");
					final String price = data.optString("price");
					final String strain = data.optString("cate_name");
					final String brand = data.optString("brand");
					final String area = data.optString("region_name");
					final String company = data.optString("store_name");
					final String count = data.optString("goods_count");
					final String address = data.optString("address");
					// Written on this worker thread and later read by the click handlers on the UI
					// thread.
					mobile = data.optString("tel");
					mobile_intent = mobile;
					// 多个号码时只取第一个
					if (mobile.trim().contains(" ")){
			        	String[] split = mobile.trim().split(" ");
			        	mobile = split[0];
			        }
					final String introduce = data.optString("description");
					final String name = data.optString("owner_name");

					// All view writes are posted to the UI thread, because views may not be
					// changed from this worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							tv_title.setText(title);
							System.out.println("title:"+title);
							tv_time.setText("发布时间 : " + time);
							tv_times.setText("浏览次数 : " + times + "次");
							tv_price.setText("¥" + price);
							tv_strain.setText(strain);
							tv_brand.setText(brand);
							tv_area.setText(area);
							tv_company.setText(company);
							tv_count.setText(count);
							tv_address.setText(address);
							tv_mobile.setText(mobile);
							// A null base URL means the HTML description is rendered with no base
							// for relative links.
							webView.loadDataWithBaseURL(null, introduce,
									"text/html", "UTF-8", null);
							// Uses the same multi-byte test as onClick. An owner name that is
							// ASCII-only or empty falls back to the company name.
							if (name.getBytes().length != name.length()) {
								tv_name.setText(name);
							} else {
								tv_name.setText(company + "");
							}
							tv_phone.setText(mobile);

							ImageLoader.getInstance().displayImage(imgUrl,
									iv_show, ImageLoaderConfig.options);
						}
					});
				}
			} catch (Exception e) {
				// Covers network, JSON and parsing errors alike: the error is logged and a short
				// "加载失败" toast is posted.
				Log.e("JsonThread", "load goods detail failed", e);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(TabBBListDetailActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	/**
	 * 请求网络json
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		/**
		 * Overrides the string callback of the response handler. It unescapes and parses the body,
		 * then fills the views directly.
		 */
		@Override
		public void onSuccess(String content) {
			if (content != null) {
				try {
					content = content.replaceAll("&quot;", "\"");
					Log.d("Success", content);
					JSONObject jsonObject = new JSONObject(content);

					// A missing "code" reads as 0, so any code other than 1 shows the server's
					// "message" and stops before the views are filled.
					if (jsonObject.optInt("code") != 1) {
						String message = jsonObject.optString("message");
						Toast.makeText(TabBBListDetailActivity.this, message,
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						JSONObject data = jsonObject.getJSONObject("data");						
						String imgUrl = data.optString("default_image");			
						// Loads the image with loading and error placeholders through ImageLoad,
						// not ImageLoader.
						ImageLoad load = new ImageLoad(
								TabBBListDetailActivity.this);	
						load.loadingImage(imgUrl, iv_show,
								R.drawable.ic_image_loading,
								R.drawable.ic_image_error);
						
						String title = data.optString("goods_name");
						tv_title.setText(title);

						String time = data.optString("add_time");
						tv_time.setText(time);

						String times = data.optString("views");
						tv_times.setText("浏览次数" + times + "次");

						String price = data.optString("price");
						tv_price.setText(price);

						String strain = data.optString("cate_name");
						tv_strain.setText(strain);

						String brand = data.optString("brand");
						tv_brand.setText(brand);

						String area = data.optString("region_name");
						tv_area.setText(area);

						String company   = data.optString("store_name");
						tv_company.setText(company);

						String count = data.optString("goods_count");
						tv_count.setText(count);

						String address = data.optString("address");
						tv_address.setText(address);

						// This local shadows the mobile field, so a number parsed here is never
						// seen by onCall or onSMS.
						String mobile = data.optString("tel");
						tv_mobile.setText(mobile);

						String name = data.optString("owner_name");
						tv_name.setText(name);
					}
				} catch (Exception e) {
				}
			}
			
			// Runs even when content is null or parsing failed, because JSON errors are swallowed
			// by the empty catch above.
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}
	}

}
