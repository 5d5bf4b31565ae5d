/*
 * Builds an AlertDialog that lists the given strings and has a submit button that closes it. The
 * constructor shows the dialog before it swaps in the dialog_selector layout, and initView's view
 * lookups run after that. Item clicks reach the caller's OtherAdapterInterface through
 * BaseListViewAdapter. selectVedioItem either hands the whole list straight to that callback or
 * shows the dialog again.
 */
package com.landario.zhuyitong.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.BaseListViewAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.BaseTextHolder;
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectDialog implements View.OnClickListener {

	private AlertDialog ad;
	private Window window;
	private NoScrollListView listview;
	private TextView submit_dialog;
	private List<String> list = new ArrayList<String>();
	private Context context;
	private BaseListViewAdapter adapter;
	private OtherAdapterInterface callBack;
	private String[] kinds;

	public SelectDialog(Context context, String[] kinds,
			OtherAdapterInterface callBack) {
		this.context = context;
		this.kinds = kinds;
		this.callBack = callBack;
		ad = new AlertDialog.Builder(context).create();
		ad.setView(new EditText(context)); // 设置了可编辑的文本框
		ad.show();
		window = ad.getWindow();
		window.setContentView(R.layout.dialog_selector);
		initView();
		initLintener();
	}

	private void initView() {
		listview = (NoScrollListView) window.findViewById(R.id.list_item);
		submit_dialog = (TextView) window.findViewById(R.id.submit_dialog);
		list.clear();
		// The list is cleared and then filled from kinds, so the adapter shows exactly the kinds
		// in their given order. A null kinds array throws here.
		Collections.addAll(list, kinds);
		adapter = new BaseListViewAdapter(listview, list, callBack) {
			@Override
			public BaseHolder getHolder(int position) {
				// When context is not an Activity, the fallback BaseTextHolder is given null.
				BaseHolder holder = super.getHolder(position);
				// 调用方不给条目的holder时，每条显示它的文字
				return holder != null ? holder : new BaseTextHolder(context instanceof Activity ? (Activity) context : null);
			}
		};
		listview.setAdapter(adapter);
	}

	public void selectVedioItem() {
		// With more than two entries the dialog is not shown. The callback gets a null view and
		// parent, position 0, id 0 and the full list. For example, three kinds go straight to the
		// callback, while one or two show the dialog.
		if (list.size() > 2) {
			callBack.onItemClick(null, null, 0, 0L, list);
		} else {
			show();
		}
	}

	private void initLintener() {
		submit_dialog.setOnClickListener(this);
	}

	public void dismiss() {
		ad.dismiss();
	}

	public void show() {
		ad.show();
	}

	@Override
	public void onClick(View v) {
		SlDataAutoTrackHelper.trackViewOnClick(v);
		switch (v.getId()) {
		case R.id.submit_dialog:
			// Submit only closes the dialog and passes no selection back.
			ad.dismiss();
			break;
		default:
			break;
		}
	}

}
