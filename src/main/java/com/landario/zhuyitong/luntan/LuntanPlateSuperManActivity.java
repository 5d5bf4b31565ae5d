/*
 * Screen that reads the "fid" extra from its launching Intent and shows a
 * LunTanSuperManListFragment in the fl_search container, handing it that fid plus an id of -1 as
 * arguments.
 */
package com.landario.zhuyitong.luntan;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.luntan.fragment.LunTanSuperManListFragment;

public class LuntanPlateSuperManActivity extends BaseActivity {

    private String fid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_super_man_list);
        // Must run before initFragment, which copies this field into the fragment's arguments; a
        // missing extra leaves it null.
        fid = getIntent().getStringExtra("fid");
        initFragment();
    }

    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LunTanSuperManListFragment luntanSearchfragment = new LunTanSuperManListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", -1);
        bundle.putString("fid", fid);
        luntanSearchfragment.setArguments(bundle);
        ft.replace(R.id.fl_search, luntanSearchfragment).commitAllowingStateLoss();
    }


}
