/*
 * Shows a titled screen that hosts the invite-friends-to-group fragment, placing it in the fm_set
 * container on creation. It closes on back and reports page start and end to Umeng analytics on
 * resume and pause.
 */
package com.galsalio.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.umeng.analytics.MobclickAgent;

import io.rong.app.fragment.InviteFriendToGroupFragment;

public class InviteFriendToGroupActivity extends BaseActivity{

    private Bundle extraBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_group_list);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("邀请好友");
        initFragment();
    }

    @Override
    public void onBack(View v){
        finish();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        InviteFriendToGroupFragment listFragment = new InviteFriendToGroupFragment();
        // replace drops any fragment already in fm_set. commitAllowingStateLoss lets the commit go
        // through even after the activity state has been saved, in which case the change may be
        // lost on restore.
        ft.replace(R.id.fm_set, listFragment)
                .commitAllowingStateLoss();
    }
    
	@Override
	public void onResume() {
		super.onResume();
        // The same page name is passed to onPageStart here and onPageEnd in onPause, so the two
        // calls pair up.
        MobclickAgent.onPageStart("InviteFriendToGroupActivity");
        MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
        MobclickAgent.onPageEnd("InviteFriendToGroupActivity");
        MobclickAgent.onPause(this);
	}
}
