/*
 * Hosts the all-orders list: it inflates the screen layout, then puts the fragment from
 * SBRAllOrderFragment.getInstance() into the fl_all container.
 */
package com.landario.zhuyitong.sideofpeople;

import android.os.Bundle;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.sideofpeople.fragment.SBRAllOrderFragment;

public class SBRAllOrderActivity extends BaseActivity {

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_sbr_all_order);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_all, SBRAllOrderFragment.getInstance()).commitAllowingStateLoss();
    }

}
