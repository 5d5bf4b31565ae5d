/*
 * Shows a static screen from the activity_share_zhuyitong layout and does nothing beyond inflating
 * it.
 */
package com.landario.zhuyitong.person;

import android.os.Bundle;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;

/**
 * 分享软件
 */

public class ShareZhuyitongActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_zhuyitong);
    }
}
