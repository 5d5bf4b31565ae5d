/*
 * Hosts one ZZDGListFragment in a generic fragment layout titled 精品种猪 (fine breeding pigs).
 */
package com.landario.zhuyitong.newactivity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.fragment.ZZDGListFragment;

public class ZZDGGuangGaoActivity extends BaseActivity {

    @Override
    protected void new_initView() {
        setContentView(R.layout.base_fragment_activity);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("精品种猪");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ZZDGListFragment ft = new ZZDGListFragment();
        transaction.replace(R.id.fl, ft);
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, at the cost that the transaction may be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

}
