/*
 * Builds a store contact page: the constructor inflates the layout and keeps the store id,
 * initData binds the text views and starts DataTask, and DataTask fetches the contact record in
 * the background. On the UI thread it then fills company, region, address, contact person and
 * phone. initData must be called for anything to load, and it binds the views before starting the
 * task so they exist when the result arrives.
 */
package com.landario.zhuyitong.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.AlertDialog;

import org.json.JSONObject;

public class TabBBDetailDPage {

	public Context mContext;
	private View rootView;// 当前页视图

	private TextView tv_company;
	private TextView tv_phone;
	private TextView tv_user;
	private TextView tv_area;
	private TextView tv_address;
	private TextView tv_mobile;
	private TextView tv_lxr;

	private LayoutInflater mInflater;

	private String id;
	private String phone;
	private String name;
	/**
	 * Assembled once when the class loads; each request's query string is appended after the
	 * trailing question mark.
	 */
	private static final String URI = AppHttpHelper.base("shop", "http://shop.example") + "/index.php?";

	private AlertDialog alertDialog;

	public TabBBDetailDPage(Context context, String id, String mobile,
                            String name) {
		this.mContext = context;
		rootView = initView();
		this.id = id;
		this.phone = mobile;
		this.name = name;
	}

	/**
	 * 初始化视图控件
	 */
	private View initView() {
		return View.inflate(mContext,
				R.layout.activity_tab_b_b_detail_d, null);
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
		// Runs before the task starts so the text view fields are set by the time onPostExecute
		// writes to them.
		initWidget();
		new DataTask().execute("");
	}

	private void initWidget() {
		// 数据
		tv_company = (TextView) rootView.findViewById(R.id.tv_company);
		tv_area = (TextView) rootView.findViewById(R.id.tv_area);
		tv_address = (TextView) rootView.findViewById(R.id.tv_address);
		tv_mobile = (TextView) rootView.findViewById(R.id.tv_mobile);
		tv_lxr = (TextView) rootView.findViewById(R.id.tv_lxr);
	}

	/*
	 * 获得数据
	 */
	public class DataTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... arg) {
			JSONObject jsonRes = null;
			try {
				// For id 42 the query becomes app=zytstore&act=contact&id=42, sent with URI
				// through JsonUtil.getContent; any exception is logged and leaves jsonRes null.
				StringBuffer s = new StringBuffer();
				s.append("app=zytstore&act=contact&id=");
				s.append(id);

				jsonRes = JsonUtil.getContent(URI, s.toString());
			} catch (Exception e) {
				LogUtil.e(e);

			}
			return jsonRes;

		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			// Null means the request failed or threw; a code other than 1 shows the server's
			// message; a missing key in data throws and is only logged, leaving the fields set
			// before it in place.
			if (result != null) {
				try {
					int code = result.getInt("code");
					if (code == 1) {
						// 数据
						JSONObject data = result.getJSONObject("data");
						tv_company.setText(data.getString("store_name"));
						tv_area.setText(data.getString("region_name"));
						tv_address.setText(data.getString("address"));
						tv_lxr.setText(data.getString("owner_name"));
						tv_mobile.setText(data.getString("tel"));
					} else {
						Toast.makeText(mContext, result.getString("message"),
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			} else {
				Toast.makeText(mContext, "数据获取失败，请检查网络",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
