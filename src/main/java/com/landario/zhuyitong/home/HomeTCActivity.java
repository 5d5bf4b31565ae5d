/*
 * Shows a home-page prompt with four actions, each of which opens a posting or question screen for
 * a logged-in user. Three handlers launch their screen and then close the prompt. The video action
 * instead asks MoreImageLoadingHolder to pick a video, and onActivityResult forwards a successful
 * pick to the forum posting screen.
 */
package com.landario.zhuyitong.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder;
import com.landario.zhuyitong.kdf.AskDiseaseActivity;
import com.landario.zhuyitong.luntan.LunTanFaTieActivity;
import com.landario.zhuyitong.person.SubmitBJActivity;
import com.landario.zhuyitong.util.UIUtils;

/**
 * 主页弹出提示
 */
public class HomeTCActivity extends BaseActivity {

	private RelativeLayout mrl;
	private MoreImageLoadingHolder holder;


	@Override
	protected void new_initView() {
		setContentView(R.layout.activity_home_tc);
		mrl = (RelativeLayout) findViewById(R.id.mrl);
	}

	@Override
	protected void new_init(Bundle savedInstanceState) {
		// The holder is built on mrl, so new_initView must already have assigned it.
		holder = new MoreImageLoadingHolder(this, 1, mrl);
	}

	public void onBzj(View v) {
		if (MyZYT.isLogin()){
			UIUtils.startActivity(SubmitBJActivity.class);
		}
		// This runs whether or not the user is logged in, so a logged-out tap just closes the
		// prompt.
		finish();
	}

	public void onFtz(View v) {
		if (MyZYT.isLogin()){
			Intent mIntent = new Intent(this,LunTanFaTieActivity.class);
			mIntent.putExtra("fid", "123");
			mIntent.putExtra("fid_name", "猪猪留言杂谈");
			startActivity(mIntent);
		}
		finish();
	}

	public void onWzb(View v) {
		if (MyZYT.isLogin()){
			UIUtils.startActivity(AskDiseaseActivity.class);
		}
		finish();
	}

	public void onPsp(View v) {
		if (MyZYT.isLogin()){
			// There is no finish here, because the activity must stay alive to receive the pick in
			// onActivityResult.
			holder.selectVedio();
		}
	}

	@Override
	protected void onDestroy() {
		holder.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result is forwarded: requestCode and data are passed on unchanged with an
		// empty fid, and the prompt then closes.
		if (resultCode == Activity.RESULT_OK){
			Intent mIntent = new Intent(this,LunTanFaTieActivity.class);
			mIntent.putExtra("fid", "");
			mIntent.putExtra("fid_name", "猪友说");
			mIntent.putExtra("requestCode", requestCode);
			mIntent.putExtra("data", data);
			startActivity(mIntent);
			finish();

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
