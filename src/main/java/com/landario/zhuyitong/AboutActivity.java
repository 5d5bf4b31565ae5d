/*
 * Shows either an "about us" or a "contact us" page whose HTML comes from the forum settings
 * service. onCreate reads the "tag" extra to choose the title and the URL, then starts a
 * DownLoadThread. The thread fetches JSON off the main thread and takes the first element of its
 * "data" array. It posts back through the activity's Handler to configure the WebView and load
 * that element as HTML, or to show a failure toast.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class AboutActivity extends BaseActivity {

	private ImageView iv_back;
	private TextView textView;
	private WebView webView;
	private int tag;
	private String uri;
	/**
	 * Created while the activity is constructed on the main thread, so every Runnable posted to it
	 * runs on the UI thread, where WebView and Toast must be used.
	 */
	private Handler handler=new Handler();
	private static final int ABOUT_US=0;
	private static final int FIND_US=1;
	private String uri_about_us=AppHttpHelper.base("forum", "http://forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=aboutus";
	private String uri_find_us=AppHttpHelper.base("forum", "http://forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=contact";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInstance.getInstance().addActivity(this);
		setContentView(R.layout.activity_us_about);
		// A missing extra falls back to ABOUT_US; an unknown value leaves uri unset.
		tag=getIntent().getIntExtra("tag", ABOUT_US);
		textView=(TextView) findViewById(R.id.textView);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		webView=(WebView)findViewById(R.id.webView);
		webView.setBackgroundColor(0);
		DownLoadThread dt=new DownLoadThread();
		switch (tag) {
		case ABOUT_US:
			textView.setText("关于我们");
			uri=uri_about_us;
			break;
		case FIND_US:
			textView.setText("联系我们");
			uri=uri_find_us;
			break;

		default:
			break;
		}
		// Started only after the switch, because run() reads uri; starting it earlier could fetch
		// with the field still unassigned.
		dt.start();
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause so analytics counts this page's visible
		// time.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	
	class DownLoadThread extends Thread{
		@Override
		public void run() {
			String jsonStr=HttpUtils.getJsonFromNetwork(uri);
		   	try {
		   		// Expects a body like {"data":["<html>..."]}; bad JSON or an empty array throws
		   		// and falls to the toast branch below.
		   		JSONArray arr=new JSONObject(jsonStr).getJSONArray("data");
		   		System.out.println("webView:0"+arr.get(0));
				
			   	handler.post(new Runnable() {
					
					@SuppressWarnings("deprecation")
					@Override
					public void run() {
						 try {
								WebChromeClient wvcc = new WebChromeClient();  
								webView.setWebChromeClient(wvcc);  
								WebViewClient wvc = new WebViewClient();  
								webView.setWebViewClient(wvc);  
								WebSettings webSettings = webView.getSettings();  
								webSettings.setJavaScriptEnabled(true);  
								webSettings.setAllowContentAccess(true);  
								webSettings.setBuiltInZoomControls(true);  
								webSettings.setSupportZoom(true);  
								webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);    							
								// A null base URL means the string is rendered as standalone HTML
								// with no origin for relative links.
								webView.loadDataWithBaseURL(null, arr.get(0).toString(), "text/html", "utf-8", null);  	
							}catch (Exception e) {
								e.printStackTrace();
							}
						
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
				// The toast is posted because this catch runs on the background thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(AboutActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}
}
