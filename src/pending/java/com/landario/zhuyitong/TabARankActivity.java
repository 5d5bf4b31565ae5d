/*
 * Shows a price ranking screen with five categories, each paired with a type id in ids, where a
 * radio group and a ViewPager of list fragments stay in step. Choosing a category updates cate and
 * id, sends a GET for URL plus that id and moves the pager. The reply fills the title, summary and
 * date views. Swiping to a page clicks the matching radio button, so both paths run the same
 * listener. Each response handler remembers the id it was sent for and ignores its reply if id has
 * changed since, so only the latest category updates the header.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.fragment.TabARankListFragment;
import com.landario.zhuyitong.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import screenShot.ScreenShot;
import com.landario.zhuyitong.home.ScreenShotActivity;
import com.landario.zhuyitong.person.SubmitBJActivity;

/**
 * 排行榜
 */
public class TabARankActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	
	private AsyncHttpClient asyncHttpClient;
	/**
	 * The type id is appended to this base as the value of the typeid query parameter.
	 */
	private String URL = "http://prices.example/app/index.php?act=phb_kou&typeid=";
	/**
	 * Display name used in the title and summary; each switch replaces it with the checked
	 * button's text.
	 */
	private String cate = "外三元";
	private RadioGroup radiogroup;
	private RadioButton rb_cate1,rb_cate2,rb_cate3,rb_cate4,rb_cate5;
	private TextView tvTitle,tvNum,tvToday,tvYToday;
	/**
	 * The type id of the current category; it starts as the first entry of ids, matching the first
	 * page and button.
	 */
	private String id = "19";
	/**
	 * One entry per page and radio button, in the same order; entries may be comma-separated lists
	 * such as "8,31,32". Its length sets the page count and the number of children the selection
	 * loops clear.
	 */
	private String[] ids = {"19","22","20","8,31,32","9,25,29"};
	/**
	 * Shown during loading and dismissed by the response handler on both success and failure.
	 */
	private LoadingDialog dialog;
	
	private ViewPager viewpager;
	private MyFragmentViewPagerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_ranklist);
		AppInstance.getInstance().addActivity(this);  //加入到Activity管理List
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		initView();
		dialog.show();
		adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		dialog.show();
		setListener();
		// Cookies are kept in a PersistentCookieStore, and requests time out after 20000 ms (20
		// s).
		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(
				this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(20000);
		
		System.out.println(URL+id);
		// No radio change has happened yet, so the first category is loaded here directly with id
		// "19".
		asyncHttpClient.get(this, URL+id,
				new MAsyncHttpResponseHandler(URL));
		viewpager.setCurrentItem(0);
	}
	
	private void initView() {
		radiogroup = (RadioGroup) findViewById(R.id.rg_radiogroup);
		rb_cate1 = (RadioButton) findViewById(R.id.rb_cate1);
		rb_cate2 = (RadioButton) findViewById(R.id.rb_cate2);
		rb_cate3 = (RadioButton) findViewById(R.id.rb_cate3);
		rb_cate4 = (RadioButton) findViewById(R.id.rb_cate4);
		rb_cate5 = (RadioButton) findViewById(R.id.rb_cate5);
		tvTitle = (TextView) findViewById(R.id.tv_phbtitle);
		tvNum = (TextView) findViewById(R.id.tv_number);
		tvToday = (TextView) findViewById(R.id.tv_today);
		tvYToday = (TextView) findViewById(R.id.tv_ytoday);
		viewpager = (ViewPager) findViewById(R.id.vp_viewpager);
	}

	public void onFinish( View view){
		this.finish();
	}
	
	
	private void setListener() {
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case clears the selected state of the first five children, marks the chosen
				// one, and sets cate and id before building the handler, so the handler captures
				// the new id.
				switch (checkedId) {
				case R.id.rb_cate1:
					for (int i = 0; i < ids.length; i++) {
						group.getChildAt(i).setSelected(false);
					}
					group.getChildAt(0).setSelected(true);
					cate = rb_cate1.getText().toString();
					id = "19";
					System.out.println(URL+id);
					asyncHttpClient.get(TabARankActivity.this, URL+id,
							new MAsyncHttpResponseHandler(URL));
					viewpager.setCurrentItem(0);
					break;
				case R.id.rb_cate2:
					for (int i = 0; i < ids.length; i++) {
						group.getChildAt(i).setSelected(false);
					}
					group.getChildAt(1).setSelected(true);
					cate = rb_cate2.getText().toString();
					id = "22";
					System.out.println(URL+id);
					asyncHttpClient.get(TabARankActivity.this, URL+id,
							new MAsyncHttpResponseHandler(URL));
					viewpager.setCurrentItem(1);
					break;
				case R.id.rb_cate3:
					for (int i = 0; i < ids.length; i++) {
						group.getChildAt(i).setSelected(false);
					}
					group.getChildAt(2).setSelected(true);
					cate = rb_cate3.getText().toString();
					id = "20";
					System.out.println(URL+id);
					asyncHttpClient.get(TabARankActivity.this, URL+id,
							new MAsyncHttpResponseHandler(URL));
					viewpager.setCurrentItem(2);
					break;
				case R.id.rb_cate4:
					for (int i = 0; i < ids.length; i++) {
						group.getChildAt(i).setSelected(false);
					}
					group.getChildAt(3).setSelected(true);
					cate = rb_cate4.getText().toString();
					id = "8,31,32";
					System.out.println(URL+id);
					asyncHttpClient.get(TabARankActivity.this, URL+id,
							new MAsyncHttpResponseHandler(URL));
					viewpager.setCurrentItem(3);
					break;
				case R.id.rb_cate5:
					for (int i = 0; i < ids.length; i++) {
						group.getChildAt(i).setSelected(false);
					}
					group.getChildAt(4).setSelected(true);
					cate = rb_cate5.getText().toString();
					id = "9,25,29";
					System.out.println(URL+id);
					asyncHttpClient.get(TabARankActivity.this, URL+id,
							new MAsyncHttpResponseHandler(URL));
					viewpager.setCurrentItem(4);
					break;
				}
				
			}
		});
		
		// setCurrentItem on the page already shown does not call onPageSelected, and clicking an
		// already checked radio button does not fire a check change. This is what stops the pager
		// and radio listeners from calling each other without end.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				radiogroup.getChildAt(position).performClick();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	/**
	 * The screen is captured first, then ScreenShotActivity opens with the title "排行榜".
	 */
	public void onShare(View v){
		ScreenShot.shoot(this); //先截屏
		Intent intent = new Intent(this, ScreenShotActivity.class);
		intent.putExtra("title", "排行榜");
		startActivity(intent);	
	}
	
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		/**
		 * This field is set when the handler is built, so it holds the id that was current when
		 * the request was sent.
		 */
		String reqId = id;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@SuppressLint("NewApi")
		@Override
		public void onSuccess(String content) {
			// The dialog is closed before the stale check, so it also closes when a reply is
			// thrown away.
			if (dialog != null) {
				dialog.dismiss();
			}
			// Example: if the user picks the second tab (id "22") while the "19" request is still
			// pending, the "19" reply has reqId "19", which is not equal to "22", so it is
			// ignored.
			if (!reqId.equals(id)) {
				return;
			}
			if (content != null) {
				// HTML-escaped quotes are turned back into real quotes so that JSONObject can
				// parse the body.
				content = content.replaceAll("&quot;", "\"");
				Log.d("onSuccess", content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int code = jsonObject.optInt("code");
					// A code of 0 is treated as a refusal: its message is toasted. If the message
					// contains "积分", SubmitBJActivity opens and this screen closes.
					if (code == 0) {
						Toast.makeText(TabARankActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
						if(jsonObject.getString("message").contains("积分")){
							Intent intent = new Intent(TabARankActivity.this, SubmitBJActivity.class);
							startActivity(intent);
							finish();
						}
						return;
					}
					if (!jsonObject.optString("message").trim().equals("")) {
						Toast.makeText(TabARankActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
					}
					// getString throws JSONException when a key is missing; the catch only prints
					// it. Example: with "date" missing, the title and summary are already set but
					// the two date views keep their old text.
					JSONObject datas = jsonObject.getJSONObject("data");
					String ybs = datas.getString("ybs");
					String dw = datas.getString("dw");
					String qgprice = datas.getString("qgprice");
					String yqgprice = datas.getString("yqgprice");
					tvTitle.setText(cate + "排行榜");
					// Example: ybs "120", qgprice "15.2", yqgprice "15.0" and dw "X" give
					// "全国共有120名报价员参与报价，" followed by cate, "今日均价15.2X，昨日均价15.0X。".
					tvNum.setText("全国共有" + ybs + "名报价员参与报价，"+cate+"今日均价"+qgprice+dw+"，昨日均价"+yqgprice+dw+"。");
					tvNum.setTextScaleX(1f);
					String today = datas.getString("date");
					tvToday.setText(today);
					String yestaday = datas.getString("ydate");
					tvYToday.setText(yestaday);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (dialog != null) {
				dialog.dismiss();
			}
			super.onFailure(statusCode, headers, responseBody, error);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		radiogroup = group;
	}

	class MyFragmentViewPagerAdapter extends FragmentPagerAdapter {
		private Map<Integer, Fragment> map = new HashMap<Integer, Fragment>();
		public MyFragmentViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * This creates a new fragment on every call and stores it in map, replacing any entry
		 * already there. FragmentPagerAdapter only calls getItem when it has no fragment for that
		 * position.
		 */
		@Override
		public Fragment getItem(int index) {
			Fragment fragment = map.get(index);
			Fragment ft = new TabARankListFragment();
			map.put(index, ft);
			Bundle bundle = new Bundle();
			// Each page's fragment gets the matching entry of ids under the key "id".
			bundle.putString("id", ids[index]);
			ft.setArguments(bundle);
			return ft;
		}

		@Override
		public int getCount() {
			// The page count comes from ids, which gives five pages.
			return ids.length;
		}

	}

	
}
