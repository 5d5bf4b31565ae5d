package com.landario.zhuyitong.sideofpeople;

import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.sideofpeople.fragment.SBRCartFragment;

/**
 * 身边人商城的购物车：标题栏下放 SBRCartFragment
 */
public class SBRCartActivity extends BaseActivity {

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_fragment);
        ((TextView) findViewById(R.id.tv_title)).setText("购物车");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_main, SBRCartFragment.getInstance(null))
                .commitAllowingStateLoss();
    }
}
