/*
 * Shows a store's contact details. initData must come after construction because it looks up five
 * TextViews in rootView before starting DataTask. The task fetches the "contact" record for the
 * constructor's id and copies store name, region, address, owner and telephone into those views. A
 * null response shows a network toast; a code other than 1 shows the server's message.
 */
package com.landario.zhuyitong.home.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.zysc.data.URLData;

import org.json.JSONObject;

public class TabBBDetailDPage {

	public Context mContext;
	private View rootView;

	private LayoutInflater mInflater;

	private TextView tv_user;

	private TextView tv_phone;

	private static final String URI = URLData.INSTANCE.getBASE_URL() + "index.php?";// 接口地址
	private String id, phone, name;

	private TextView tv_company;
	private TextView tv_area;
	private TextView tv_address;
	private TextView tv_mobile;
	private TextView tv_lxr;

	public TabBBDetailDPage(Context context, String id, String phone, String name) {
		this.mContext = context;
		rootView = initView();
		this.id = id;
		this.phone = phone;
		this.name = name;
	}

	/**
	 * @Description: 初始化视图
	 */
	private View initView() {
		return View.inflate(mContext, R.layout.activity_tab_b_b_detail_d, null);
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * The widgets are looked up before the task starts because onPostExecute writes straight into
	 * these fields.
	 */
	public void initData() {
		initWidget();
		new DataTask().execute("");
	}

	private void initWidget() {
		tv_company = (TextView) rootView.findViewById(R.id.tv_store_name);
		tv_area = (TextView) rootView.findViewById(R.id.tv_area);
		tv_address = (TextView) rootView.findViewById(R.id.tv_address);
		tv_mobile = (TextView) rootView.findViewById(R.id.tv_mobile);
		tv_lxr = (TextView) rootView.findViewById(R.id.tv_lxr);
	}

	public class DataTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject obj;
			try {
				// For example, id 7 gives "app=zytstore&act=contact&id=7" after the base URL.
				obj = JsonUtil.getContent(URI, new StringBuffer().append("app=zytstore&act=contact&id=").append(id).toString());
				return obj;
			} catch (Exception e) {
				LogUtils.e(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				int code = result.getInt("code");
				if (code == 1) {
					JSONObject data = result.getJSONObject("data");
					tv_company.setText(data.getString("store_name"));
					tv_area.setText(data.getString("region_name"));
					tv_address.setText(data.getString("address"));
					tv_lxr.setText(data.getString("owner_name"));
					// The mobile view shows the response's "tel", not the phone passed to the
					// constructor.
					tv_mobile.setText(data.getString("tel"));
				} else {
					Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) {
				// A missing key stops the filling at that point; views set before it keep their
				// new text.
				LogUtils.e(e);
			}
		}

	}

}
