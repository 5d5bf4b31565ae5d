/*
 * Keeps two chart fragments in the R.id.ll_tou container and switches between them from the
 * rg_title radio group. new_initView adds only the first fragment; the second is added the first
 * time its button is checked, and after that both are kept and toggled with show and hide. Each
 * switch also records the title that onShare passes to ScreenShotActivity along with the
 * screenshot.
 */
package com.landario.zhuyitong.newactivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.ScreenShotActivity;
import com.landario.zhuyitong.newfragment.BaseFragment;
import com.landario.zhuyitong.newfragment.RuiQiWSZSFragment;
import com.landario.zhuyitong.newfragment.RuiQiZhiShuFragment;

import java.util.ArrayList;
import java.util.List;

import screenShot.ScreenShot;

/**
 * 指数页面，可在两个指数图表之间切换
 */
public class TabARuiQiZhiShuActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Order matters: onCheckedChanged casts index 0 to RuiQiZhiShuFragment and index 1 to
     * RuiQiWSZSFragment.
     */
    private List<Fragment> listFragments = new ArrayList<>();
    private BaseFragment currentFragment;
    private RadioGroup rg_title;
    private String title;

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_tab_a_ruiqi_zhishu);

        rg_title = (RadioGroup) findViewById(R.id.rg_title);
        rg_title.setOnCheckedChangeListener(this);

        listFragments.add(new RuiQiZhiShuFragment());
        listFragments.add(new RuiQiWSZSFragment());

        currentFragment = (BaseFragment) listFragments.get(0);

        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        if (!currentFragment.isAdded()) {
            tran.add(R.id.ll_tou, currentFragment);
        }
        tran.show(currentFragment);
        // Any exception from commit is caught and discarded.
        try {
            tran.commit();
        } catch (Exception e) {
        }

        // Checked after the listener is registered, so onCheckedChanged can run and set title for
        // the first tab.
        rg_title.check(R.id.rb_zyt);
    }

    @Override
    protected void new_init() {
    }

    public void onShare(View v) {
        // title stays null until onCheckedChanged has set it.
        ScreenShot.shoot(TabARuiQiZhiShuActivity.this);
        Intent intent = new Intent(TabARuiQiZhiShuActivity.this, ScreenShotActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        RuiQiZhiShuFragment fragment1 = (RuiQiZhiShuFragment) listFragments.get(0);
        RuiQiWSZSFragment fragment2 = (RuiQiWSZSFragment) listFragments.get(1);

        switch (checkedId) {
            case R.id.rb_zyt:
                tran.show(fragment1);
                if (fragment2.isAdded()) {
                    tran.hide(fragment2);
                }
                title = "猪易通指数";
                currentFragment = fragment1;
                break;

            case R.id.rb_ws:
                // fragment2 is added only on first use; later switches just show it and hide
                // fragment1.
                if (!fragment2.isAdded()) {
                    tran.add(R.id.ll_tou, fragment2);
                }
                title = "外三走势图";
                tran.show(fragment2);
                tran.hide(fragment1);
                currentFragment = fragment2;
                break;
        }

        try {
            tran.commit();
        } catch (Exception e) {
        }

    }
}
