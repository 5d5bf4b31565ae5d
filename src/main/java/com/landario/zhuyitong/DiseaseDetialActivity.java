/*
 * Shows a disease's detail page. The title and subject come from the launching Intent, while a
 * background thread fetches JSON using the intent's "url" extra. The thread turns break tags into
 * newlines, parses the "data" object, and posts UI work through mHandler so views are changed only
 * on the main thread. The posted runnable fills in the description and appends one expandable row
 * to ll_all for each "xg" entry whose content is not empty. Tapping a row's header toggles its
 * hidden section and its arrow icon.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//疾病详情
public class DiseaseDetialActivity extends BaseActivity {

	/**
	 * Receives the inflated "xg" rows, appended in array order.
	 */
	private LinearLayout ll_all;
	private TextView tv_type;
	private TextView tv_name;
	private TextView tv_subject;
	private TextView tv_byjs;
	/**
	 * Holds the "title" extra, which is shown in both tv_type and tv_name.
	 */
	private String type;
	private String subject = "";
	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Path suffix appended after "/app/baike_attr/" to build the request.
	 */
	private String url = "";
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disease_details_more);
		// The loading dialog stays up until the "xg" rows have been built on the UI thread or the load fails.
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
		AppInstance.getInstance().addActivity(this);
		initWidget();
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		type = intent.getStringExtra("title");
		subject = intent.getStringExtra("subject");
		System.out.println("type:" + type + ",url:" + url);
		tv_type.setText(type);
		tv_name.setText(type);
		tv_subject.setText(subject);

		JsonThread jt = new JsonThread();
		jt.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	private void initWidget() {
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_subject = (TextView) findViewById(R.id.tv_subject);
		tv_byjs = (TextView) findViewById(R.id.tv_byjs);
	}
	
	/**
	 * Toggles the section inside v: a visible ll_vis collapses and gets the "toright" arrow,
	 * otherwise it expands and gets "open". v must contain both ids.
	 */
	public void onItemDetail(View v)
	{
		ImageButton ib_item = (ImageButton) v.findViewById(R.id.ib_item);
		LinearLayout ll_vis = (LinearLayout)v.findViewById(R.id.ll_vis);
		
		if (ll_vis.getVisibility() == View.VISIBLE)
		{
			ll_vis.setVisibility(View.GONE);
			ib_item.setBackgroundResource(R.drawable.toright);
		}
		else
		{
			ll_vis.setVisibility(View.VISIBLE);
			ib_item.setBackgroundResource(R.drawable.open);
		}
	}

	/**
	 * Does the network fetch and parsing off the main thread, then hands the view updates to
	 * mHandler.
	 */
	class JsonThread extends Thread {
		@Override
		public void run() {
			super.run();
			String jsonFromNetwork = HttpUtils
					.getJsonFromNetwork(AppHttpHelper.base("diseasewiki", "http://www.diseasewiki.example") + "/app/baike_attr/"
							+ url);
			// If the fetch returns null, replaceAll throws, and the outer catch dismisses the
			// dialog.
			try {
				// Both spellings of the break tag are replaced so the text wraps into lines in the
				// TextViews.
				String jsonStr = jsonFromNetwork.replaceAll("<br/>", "\n")
						.replaceAll("<br />", "\n");
				
				Log.d("jsonStr", jsonStr);

				// A missing or non-object "data" throws into the outer catch, so only the dialog
				// dismissal is posted.
				JSONObject obj = new JSONObject(jsonStr).getJSONObject("data");
				if (obj != null) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							try {
								String desc = obj.optString("desc");
								tv_byjs.setText(desc);
								// Throws when "xg" is missing, after desc is already shown; the
								// inner catch still dismisses the dialog.
								JSONArray jsonArray = obj.getJSONArray("xg");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject2 = jsonArray
											.getJSONObject(i);
									String title = jsonObject2.optString("title");
									// Trimmed so that whitespace-only content counts as empty
									// below.
									String content = jsonObject2.optString(
											"content").trim();

									View view = View
											.inflate(
													DiseaseDetialActivity.this,
													R.layout.activity_disease_details_more_item,
													null);
									TextView tv_item_title = (TextView) view
											.findViewById(R.id.tv_item_title);
									TextView tv_detail = (TextView) view
											.findViewById(R.id.tv_detail);
									RelativeLayout rl_onclick = (RelativeLayout) view
											.findViewById(R.id.rl_onclick);
									rl_onclick
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													// v is the clicked header, so the arrow is looked up
													// inside it, while ll_vis is looked up in the whole
													// row view.
													ImageButton ib_item = (ImageButton) v
															.findViewById(R.id.ib_item);
													LinearLayout ll_vis = (LinearLayout) view
															.findViewById(R.id.ll_vis);

													if (ll_vis.getVisibility() == View.VISIBLE) 
													{
														ll_vis.setVisibility(View.GONE);
														ib_item.setBackgroundResource(R.drawable.toright);
													}
													else 
													{
														ll_vis.setVisibility(View.VISIBLE);
														ib_item.setBackgroundResource(R.drawable.open);
													}
												}
											});
									// Rows with empty content are inflated but never attached; for
									// example, {"title":"X","content":"  "} adds nothing.
									if (!content.equals("")) {
										tv_item_title
												.setText(title);
										tv_detail
												.setText(content);
										ll_all.addView(view);
									}

								}
								// Dismissed only after every row has been added.
								dialog.dismiss();
							} catch (JSONException e) {
								e.printStackTrace();
								dialog.dismiss();
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Posted so the dismissal also runs on the UI thread.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						dialog.dismiss();
					}
				});
			}

		}
	}
}
