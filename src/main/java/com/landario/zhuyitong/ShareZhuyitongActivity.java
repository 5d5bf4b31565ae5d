/*
 * Inflates the activity_share_zhuyitong layout and adds no behaviour beyond BaseActivity.
 */
package com.landario.zhuyitong;

import android.os.Bundle;

public class ShareZhuyitongActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_zhuyitong);
	}
}
