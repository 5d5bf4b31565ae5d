/*
 * Shows a single product card found by keyword. setData stores the keyword, and refreshView
 * requests one matching product with this holder as the callback. on2Success then fills in name,
 * price and thumbnail and makes the card visible. Clicking the card opens the goods detail screen
 * for the stored goods_id.
 */
package com.landario.zhuyitong.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class KLXMHolder extends BaseHolder<String> implements
		View.OnClickListener, AsyncHttpInterface {

	private View view;
	private RelativeLayout rlDetail;
	private ImageView ivImg;
	private TextView tv_detail;
	private TextView tvMoney;
	private String goods_id;
	private String admatched;

	@Override
	public View initView() {
		view = UIUtils.inflate(R.layout.holder_klxm);
		rlDetail = (RelativeLayout) view.findViewById(R.id.rl_detail);
		ivImg = (ImageView) view.findViewById(R.id.iv_img);
		tv_detail = (TextView) view.findViewById(R.id.tv_detail);
		tvMoney = (TextView) view.findViewById(R.id.tv_money);

		rlDetail.setOnClickListener(this);

		// Hidden until a response with at least one item arrives.
		view.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void refreshView() {
		admatched = getData();
		// The keyword is appended as it is after keywords=, and num=1 asks for one item. No
		// RequestParams are passed, so the plain GET branch runs.
		getHttp(AppHttpHelper.base("zysc", "http://www.shop.example") + "/app/jsdata.php?num=1&keywords="
				+ admatched, null, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_detail:
			// goods_id is only set by a successful response, so clicks before then do nothing.
			if (goods_id != null) {
				UIUtils.toGoodsDetailsActivity(activity, goods_id);
			}
			break;
		}
	}

	/**
	 * A failed request leaves the card's visibility unchanged.
	 */
	@Override
	public void on2Failure(String url) throws Exception {

	}

	@Override
	public void on2Start() {

	}

	@Override
	public void on2Success(String url, JSONObject json) throws Exception {
		// Uses only the first item of the "data" array; hides the card if there is none.
		JSONArray array = json.optJSONArray("data");
		JSONObject data = array == null ? null : array.optJSONObject(0);
		if (data == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		goods_id = data.optString("goods_id");
		String goods_name = data.optString("goods_name");
		String goods_thumb = data.optString("goods_thumb");
		String shop_price = data.optString("shop_price");
		tv_detail.setText(goods_name);
		// With shop_price "12.50" this shows "¥ 12.50"; a missing price shows only "¥ ".
		tvMoney.setText("¥ " + shop_price);
		ImageLoader.getInstance().displayImage(goods_thumb, ivImg,
				ImageLoaderConfig.options);
	}

	@Override
	public void on2Finish() {

	}

}
