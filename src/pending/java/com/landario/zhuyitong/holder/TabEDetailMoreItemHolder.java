/*
 * Builds the "more" block under an article: one tappable line per related article, a link into the
 * article's channel and a subscribe toggle. refreshView reads the bound item, adds a row and
 * divider to ll_news for each title, and wires the channel and subscribe listeners. The subscribe
 * request goes through getHttp with this holder as the callback: on2Start disables the button, and
 * the success, failure and finish callbacks enable it again. On success with code "1", on2Success
 * flips the stored isDing and the button label.
 */
package com.landario.zhuyitong.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.TabEDetailActivity;
import com.landario.zhuyitong.TabEFinanceActivity;
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailMore;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.dao.MyZYT;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabEDetailMoreItemHolder extends BaseHolder<ItemTabEDetailMore> implements AsyncHttpInterface{

	private TextView tvNewsMore;
	private LinearLayout ll_news;
	private TextView tv_dy;

	private String[] titles;
	private String[] aid_arrs;

	private String aid;
	private String catid;
	private String catname;
	private boolean isDing;
	private boolean login;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_detail_more);

		tv_dy = (TextView) view.findViewById(R.id.tv_dy);
		ll_news = (LinearLayout) view.findViewById(R.id.ll_news);
		tvNewsMore = (TextView) view.findViewById(R.id.tv_newsMore);

		return view;
	}

	/**
	 * Each call appends a text row and a divider line to ll_news. Tapping the row opens the detail
	 * screen for aid_item.
	 */
	private void getAView(String title, final String aid_item) {
		// The value is dip2px(10), and the divider height is that value / 20 in integer division,
		// but never less than 1px.
		// At density 2 this gives 20px padding and a 1px line.
		final int sp_15 = UIUtils.dip2px(10);
		final Context context = UIUtils.getContext();
		TextView textView = new TextView(context);
		View view_cut = new View(context);
		view_cut.setLayoutParams(new ViewGroup.LayoutParams(-1, Math.max(1, sp_15 / 20)));
		view_cut.setBackgroundColor(context.getResources().getColor(
				R.color.NewCutLine));
		textView.setPadding(sp_15, sp_15, sp_15, sp_15);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextColor(context.getResources().getColor(
				R.color.BlackText));
		textView.setTextSize(17);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		textView.setText("· " + title);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Activity activity = AppInstance.getForegroundActivity();
				Intent intent = new Intent(activity, TabEDetailActivity.class);
				intent.putExtra("aid", aid_item);
				activity.startActivityForResult(intent, 0);
				// The foreground screen is finished right after it starts the new detail screen,
				// so moving between related articles replaces the screen instead of stacking it.
				activity.finish();
			}
		});
		ll_news.addView(textView);
		ll_news.addView(view_cut);
	}

	@Override
	public void refreshView() {

		ItemTabEDetailMore data = getData();
		titles = data.getTitleArr();
		aid_arrs = data.getAidArr();

		aid = data.getAid();
		catid = data.getCatid();
		catname = data.getCatname();
		isDing = data.isDing();
		login = data.isLogin();
		// The loop is driven by titles.length, so aid_arrs needs at least as many entries as
		// titles or indexing throws.
		for (int i = 0; i < titles.length; i++) {
			getAView(titles[i], aid_arrs[i]);

		}

		// The initial label comes from the bound isDing. From here on the field is the toggle
		// state that on2Success flips.
		if (isDing) {
			tv_dy.setText("取消订阅");
		} else {
			tv_dy.setText("订阅");
		}
		tvNewsMore.setText("· 点击进入[" + catname + "]频道");

		tvNewsMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Activity activity = AppInstance.getForegroundActivity();
				Intent intent = new Intent(activity, TabEFinanceActivity.class);
				intent.putExtra("catid", catid);
				intent.putExtra("catname", catname);
				UIUtils.startActivity(intent);

			}
		});
		tv_dy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//检查登录
				if (!login) {

					// login is a snapshot taken at refresh. Until the holder is refreshed again,
					// taps keep sending the user to login. The tag and aid in the map go with the
					// login request.
					Map<String, String> datas = new HashMap<String, String>();
					datas.put("tag", "zixun");
					datas.put("aid", aid);
					MyZYT.on2Login(datas);

				} else if (isDing) {

					// The catid is appended to the cancel or subscribe URL. This holder gets the
					// result through the AsyncHttpInterface callbacks below.
					getHttp(Constants.DINGYUE_CANCEL + catid, null,
							TabEDetailMoreItemHolder.this);

				} else {

					getHttp(Constants.DINGYUE + catid, null,
							TabEDetailMoreItemHolder.this);

				}

			}
		});
	}

	@Override
	public void on2Failure(String url) {
		tv_dy.setEnabled(true);
		UIUtils.showToastSafe("网络访问失败");
	}

	@Override
	public void on2Success(String url, JSONObject jb) throws JSONException {
		tv_dy.setEnabled(true);

		// Only code "1" changes the state. Any other code leaves isDing and the label as they
		// were, though the server message is still shown below.
		if (jb.optString("code").equals("1")) {

			if (isDing) {
				isDing = false;
				tv_dy.setText("订阅");
			} else {
				isDing = true;
				tv_dy.setText("取消订阅");
			}

		}

		String message = jb.optString("message");
		UIUtils.showToastSafe(message);
	}

	@Override
	public void on2Start() {
		// The button stays disabled while the request runs, so a second tap can't start a second
		// toggle at the same time.
		tv_dy.setEnabled(false);
	}

	@Override
	public void on2Finish() {
		tv_dy.setEnabled(true);
	}

}
