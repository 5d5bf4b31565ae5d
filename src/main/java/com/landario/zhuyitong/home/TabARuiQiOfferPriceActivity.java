/*
 * Menu screen whose three buttons each open one offer form: purchase, 出栏 or 交易.
 */
package com.landario.zhuyitong.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;

/**
 * @描述: 报价管理界面
 * 
 */
public class TabARuiQiOfferPriceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_offerprice);

		AppInstance.getInstance().addActivity(this);
	}

	/**
	 * @描述：收购
	 * @param v
	 */
	public void shougou(View v) {
		Intent intent = new Intent(this, TabARuiQiOfferPriceAActivity.class);
		startActivity(intent);

		// Finishing right after the start takes this menu off the back stack, so Back from the
		// form does not return here.
		finish();
	}

	/**
	 * @描述：出栏
	 * @param v
	 */
	public void chulan(View v) {
		Intent intent = new Intent(this, TabARuiQiOfferPriceBActivity.class);
		startActivity(intent);

		finish();
	}

	/**
	 * @描述：交易
	 * @param v
	 */
	public void jiaoyi(View v) {
		Intent intent = new Intent(this, TabARuiQiOfferPriceCActivity.class);
		startActivity(intent);

		finish();
	}

}
