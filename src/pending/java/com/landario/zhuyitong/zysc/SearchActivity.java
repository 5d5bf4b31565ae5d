/*
 * Search screen that combines a search box, a history of past terms kept in SharedPreferences, a
 * drop-down hint popup and a results container. Each non-empty edit requests hints for the encoded
 * text and shows the popup under the action bar, and the response handler reloads the popup's
 * adapter. Emptying the box dismisses the popup, hides results and redraws the history. Every
 * search shown here, whether from the button, a history chip or onClick, goes through searchGo.
 * searchGo records the term, writes the whole history as a JSON array and replaces the results
 * container with a DisplayGoodsFragment.
 */
package com.landario.zhuyitong.zysc;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;
import com.landario.zhuyitong.view.FlowLayout;
import com.landario.zhuyitong.zysc.adapters.ListViewHistoryAdapter;
import com.landario.zhuyitong.zysc.bean.SearchHint;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.fragment.DisplayGoodsFragment;
import com.landario.zhuyitong.zysc.parse.SearchParse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements OnClickListener {

	/**
	 * Reassigned to the "history" file in initHistory and on clear. searchGo relies on initView
	 * having set it.
	 */
	private SharedPreferences prefs;
	private FlowLayout flowLayout_search;
	/**
	 * In-memory copy of the saved history, rebuilt by initHistory. Because it is a set, a term
	 * searched twice is stored once and insertion order is not kept.
	 */
	private Set<String> set;
	private View scroll_history_search;
	private View frame_container_search;
	private EditText editText_search;
	private AsyncHttpClient asyncRequest;
	private PopupWindow popupWindow;
	private ListViewHistoryAdapter historyAdapter;
	private SearchActivity mContext;
	private View actionBar_search;

	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mContext = this;
		// This client is the one used for the hint requests.
		asyncRequest = getHttp();

		// The popup must exist before initView, because the text watcher and searchGo use it
		// without creating it.
		initPopupWindow();
		initView();
	}

	private void initPopupWindow() {
		ListView popListView = new ListView(mContext);

		List<SearchHint> totalList = new ArrayList<SearchHint>();
		historyAdapter = new ListViewHistoryAdapter(totalList, mContext);
		popListView.setAdapter(historyAdapter);
		// Created not focusable, so keyboard input stays in the search box while hints are shown.
		popupWindow = new PopupWindow(popListView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		popupWindow
				.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Whenever the hint popup closes, the results container becomes visible again.
				frame_container_search.setVisibility(View.VISIBLE);
			}
		});
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		actionBar_search = findViewById(R.id.actionBar_search);
		scroll_history_search = findViewById(R.id.scroll_history_search);
		frame_container_search = findViewById(R.id.frame_container_search);
		flowLayout_search = (FlowLayout) findViewById(R.id.flowLayout_search);
		initHistory();

		// 搜索框
		editText_search = (EditText) findViewById(R.id.editText_search);
		editText_search.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s)) {
					// The typed text is URI-encoded and substituted into the hint URL template.
					// The handler is given the same url.
					String url = String.format(URLData.INSTANCE.getSEARCH_HINT(), Uri.encode(s + ""));
					asyncRequest.get(mContext, url,
							new MyAsyncHttpResponse(url));
					popupWindow.showAsDropDown(actionBar_search);
				} else {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					initHistory();
					// With an empty box, results are hidden and the history area is shown after
					// initHistory has redrawn it.
					frame_container_search.setVisibility(View.GONE);
					scroll_history_search.setVisibility(View.VISIBLE);
				}
			}
		});

		Handler handler = new Handler();
		// Opens the soft keyboard on the search box 200 ms after setup.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText_search, 0);
			}
		}, 200);

	}

	/**
	 * 按钮点击事件
	 */
	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.go_search:
			// 去搜索
			String goodsName = editText_search.getText() + "";
			if (!TextUtils.isEmpty(goodsName)) {
				searchGo(goodsName);
			}
			break;

		case R.id.clear_history_search:
			// 清除历史记录
			prefs = mContext.getSharedPreferences("history", 0);
			prefs.edit().clear().commit();
			initHistory();

			break;

		default:
			break;
		}
	}

	/**
	 * 初始化搜索历史记录
	 */
	private void initHistory() {
		flowLayout_search.removeAllViews();
		prefs = mContext.getSharedPreferences("history", 0);
		set = new HashSet<String>();
		String str = prefs.getString("history", "");
		// The default "" means nothing has been saved yet.
		if (str.isEmpty()) {
			scroll_history_search.setVisibility(View.GONE);
		} else {
			scroll_history_search.setVisibility(View.VISIBLE);
			try {
				// The stored value is the JSON array that searchGo writes. A parse error is only
				// logged, and any chips added before it stay.
				JSONArray jsonArray = new JSONArray(str);

				for (int i = 0; i < jsonArray.length(); i++) {
					TextView textView = new TextView(mContext);
					// set is refilled from storage so the next search adds to the saved history
					// instead of overwriting it.
					set.add(jsonArray.getString(i));

					textView.setText(jsonArray.getString(i));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Leaves a 10dp right margin and a 5dp bottom margin between chips.
					params.setMargins(0, 0, UIUtils.dip2px(10),
							UIUtils.dip2px(5));
					textView.setLayoutParams(params);
					textView.setBackgroundResource(R.drawable.selector_search_hint);

					textView.setClickable(true);
					textView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping a chip runs the same search as typing that term.
							searchGo(((TextView) v).getText() + "");

						}
					});

					flowLayout_search.addView(textView);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	private void searchGo(String goodsName) {
		editText_search.setText(goodsName);
		scroll_history_search.setVisibility(View.GONE);
		// If the popup is showing, dismissing it fires its listener, which makes the results
		// container visible for the fragment placed below.
		popupWindow.dismiss();
		set.add(goodsName);
		// The whole set is rewritten each time: a stored {a, b} plus a search for c is saved as a
		// three-element JSON array.
		JSONArray ja = new JSONArray(set);
		prefs.edit().putString("history", ja.toString()).commit();

		// 跳转到展示页
		Fragment fragMent = DisplayGoodsFragment.getInstance(goodsName, 2);

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// replace removes any earlier results fragment from the container.
		ft.replace(R.id.frame_container_search, fragMent);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		// Treats the clicked view as a TextView and searches its text.
		String goodsName = ((TextView) v).getText() + "";
		searchGo(goodsName);
	}

	private class MyAsyncHttpResponse extends MAsyncHttpResponseHandler {

		public MyAsyncHttpResponse(String url) {
			super(url);
		}

		@Override
		public void onToStart() {

		}

		@Override
		public void onToFailure(String url) throws Exception {

		}

		@Override
		public void onToSuccess(String url, String result) throws Exception {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("code");
			// Hints are applied only when code is not "0". Otherwise the popup keeps its current
			// list.
			if (!code.equals("0")) {
				List<SearchHint> hintData = SearchParse.parseSearchHint(result);
				historyAdapter.reLoadAdapter(hintData);
			}
		}
	}
}
