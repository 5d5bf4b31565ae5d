package com.landario.zhuyitong.newactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.landario.zhuyitong.view.SwipeBackLayout;

/**
 * 可右滑返回的页面（旧页面的基类 BaseActivity 继承它）：页面内容放进 SwipeBackLayout，从左向右滑过三分之一屏宽关闭页面。
 */
public class SwipeBackActivity extends FragmentActivity {
    private SwipeBackLayout layout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        layout = new SwipeBackLayout(this);
        layout.attachToActivity(this);
    }

    public SwipeBackLayout getLayout() {
        return layout;
    }
}
