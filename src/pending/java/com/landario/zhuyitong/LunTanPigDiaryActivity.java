/*
 * Shows one forum board, whose id, title, counts, rank, icon and collect status arrive as intent
 * extras. It places a TabBMainFragment in fm_main with the board id, plus a title popup that picks
 * one of three sort labels. A pick changes the label and sends the index to the Handler given
 * through setHandler. The collect button sends a collect or uncollect request chosen by status,
 * and the reply handler flips status and the button's icon and text when the server answers with
 * code 1. Other buttons open the ranking, search and new-post screens with the board id.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.fragment.TabBMainFragment;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.TitlePopup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

public class LunTanPigDiaryActivity extends BaseActivity implements TabBMainFragment.OnArticleSelectedListener {
	private Handler mHandler;
	private SharedPreferences spf;
	private String fid;
	private String name;
	private String title;
	private String icon;
	/**
	 * "1" means the board is already collected; any other value counts as not collected. The reply
	 * handler flips it between "1" and "0".
	 */
	private String status;
	private String rank;
	/**
	 * The three sort labels; their order matches the popup positions and the message codes 0 to 2.
	 */
	private String num0 = "最新回复";
	private String num1 = "最新发帖";
	private String num2 = "本版精华";
	private TextView tv_select;
	private String todaynum;
	private String allnum;
	private TabBMainFragment tbf;
	private TitlePopup popup;
	private AsyncHttpClient asyncHttpClient;
	private ImageView iv_icon;
	private TextView tv_title;
	private TextView tv_total_num;
	private TextView ib_collect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luntan_pig_diary);
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(
				this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		// An empty "uname" is treated as not logged in by dengLuTiShi.
		name = spf.getString("uname", "");
		fid = getIntent().getStringExtra("fid");
		title = getIntent().getStringExtra("title");
		todaynum = getIntent().getStringExtra("today");
		allnum = getIntent().getStringExtra("all");
		status = getIntent().getStringExtra("status");
		icon = getIntent().getStringExtra("icon");
		rank = getIntent().getStringExtra("rank");
		// initView needs the "status" extra to be present, since it calls equals on it.
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_select = (TextView) findViewById(R.id.tv_select);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		ib_collect = (TextView) findViewById(R.id.ib_collect);
		ImageLoader.getInstance().displayImage(icon, iv_icon,
				ImageLoaderConfig.options_list);
		tv_title.setText(title);
		tv_select.setText(num0);
		Drawable drawable;
		if(status.equals("1")){
			drawable= getResources().getDrawable(R.drawable.join);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			ib_collect.setCompoundDrawables(drawable, null, null, null);
			ib_collect.setText("已收藏");
		}else{
			drawable = getResources().getDrawable(R.drawable.nojoin);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
							.getMinimumHeight());
			ib_collect.setCompoundDrawables(drawable, null, null, null);
			ib_collect.setText("收藏");
		}
		// Html.fromHtml renders the line; the gaps are full-width spaces, which are not collapsed
		// like normal spaces.
		tv_total_num.setText(Html.fromHtml("总贴：" + allnum + "　　今日：" + todaynum
				+ "　　排名：" + rank));

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		String tag = "pig";
		// The fragment receives tag "pig" and the board's fid; replace leaves this as the only
		// fragment in fm_main.
		tbf = new TabBMainFragment();
		Bundle data = new Bundle();
		data.putString("tag", tag);
		data.putString("fid", fid);
		tbf.setArguments(data);
		ft.replace(R.id.fm_main, tbf).commit();
	}

	// 猪王排行
	public void onPaihang(View v) {
		startActivity(new Intent(LunTanPigDiaryActivity.this,
				LuntanPlateSuperManActivity.class).putExtra("fid", fid));
	}

	// 搜索
	public void onSearch(View v) {
		startActivity(new Intent(LunTanPigDiaryActivity.this,
				LuntanSearchActivity.class).putExtra("fid", fid));

	}

	// 设置handler
	public void setHandler(Handler handler) {
		// inter sends to this handler with no null check, so setHandler must be called before any
		// sort pick.
		mHandler = handler;
	}

	// 传值
	public void inter(int i) {
		// An index outside 0 to 2 leaves the label unchanged but is still sent as the message
		// code.
		switch (i) {
		case 0:
			tv_select.setText(num0);
			break;
		case 1:
			tv_select.setText(num1);
			break;
		case 2:
			tv_select.setText(num2);
			break;
		}
		Message msg = new Message();
		msg.what = i;
		mHandler.sendMessage(msg);
	}

	// 弹出菜单
	public void initMenu(View view) {
		popup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popup.addAction(num0);
		popup.addAction(num1);
		popup.addAction(num2);
		popup.show(view);
		// The listener is attached after show; each position maps to the same index for inter.
		TitlePopup.OnItemOnClickListener mListener = new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(String cmd, int position) {
				switch (position) {
				case 0:
					inter(0);
					break;
				case 1:
					inter(1);
					break;
				case 2:
					inter(2);
					break;
				}
			}
		};
		popup.setItemOnClickListener(mListener);
	}

	public void onShouCang(View v) {
		dengLuTiShi();
		String child_url = null;
		// Only status "0" sends a collect request; any other value, including "1", sends the
		// uncollect request.
		if (status.equals("0")) {
			child_url = "http://bbs.board.example/source/plugin/zywx/rpc/forum.php?mod=collect&view=collect&type=forum&id="
					+ fid;
		} else {
			child_url = "http://bbs.board.example/source/plugin/zywx/rpc/forum.php?mod=collect&view=del_collect&id=" + fid;
		}
		System.out.println(child_url);
		asyncHttpClient.get(child_url, new HAsyncHttpResponseHandler(child_url));
	}
	private void dengLuTiShi() {
		if("".equals(name)){
			final AlertDialog ad = new AlertDialog(this);
			ad.setTitle("提示信息");
			ad.setMessage("您还没有登录,将不能使用该功能...");
			ad.setPositiveButton("去登录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens login with tag "pig" and closes this board screen.
					Intent intent = new Intent(LunTanPigDiaryActivity.this, LoginActivity.class);
					intent.putExtra("tag", "pig");
					startActivity(intent);
					finish();
					ad.dismiss();
				}
			});
			ad.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});
		}
	}

	// 发帖
	public void onWriter(View v) {
		startActivity(new Intent(LunTanPigDiaryActivity.this,
				LunTanFaTieActivity.class).putExtra("fid", fid).putExtra("fid_name", title));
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

	// 返回操作
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onArticleSelected(int i) {
		// Only updates the label. Unlike inter, it sends no message to the handler.
		switch (i) {
		case 0:
			tv_select.setText(num0);
			break;
		case 1:
			tv_select.setText(num1);
			break;
		case 2:
			tv_select.setText(num2);
			break;
		}
	}

	// ********************异步请求回调********************//
	class HAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;
		public HAsyncHttpResponseHandler(String url) {
			this.url = url;
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			if (content != null) {
				try {
					// "\\n" is a regex for a newline, so line breaks are stripped along with the
					// "&quot;" entities before parsing.
					content = content.replaceAll("&quot;", "\"").replaceAll("\\n", "");
					Log.d("LuntanPlateActivity", content.toString());
					JSONObject jsonObject = new JSONObject(content);
					// code may arrive as the text "1" or the number 1. A missing code throws, and
					// the reply is then reported as a failure.
					if (jsonObject.getString("code").equals("1")||jsonObject.getInt("code") == 1) {
						Toast.makeText(LunTanPigDiaryActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						Drawable drawable;
						// The new status is the reverse of the old one, so the next tap on the
						// button sends the opposite request.
						if(status.equals("1")){
							status = "0";
							drawable = getResources().getDrawable(R.drawable.nojoin);
							ib_collect.setText("收藏");
						}else{
							status = "1";
							drawable = getResources().getDrawable(R.drawable.join);
							ib_collect.setText("已收藏");
						}
						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						ib_collect.setCompoundDrawables(drawable, null, null, null);
					} else {
						Toast.makeText(LunTanPigDiaryActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A reply that is not valid JSON, or that lacks "code" or "message", ends here
					// with the network error toast.
					Log.e("LuntanPlateActivity", "collect reply not handled", e);
					Toast.makeText(LunTanPigDiaryActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			// HTTP or connection failures show the same toast as a reply that cannot be read.
			Toast.makeText(LunTanPigDiaryActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}

	}
}
