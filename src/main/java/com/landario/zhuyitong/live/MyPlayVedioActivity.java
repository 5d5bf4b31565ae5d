/*
 * Full-screen activity that plays a video through a TxPlayVedioHolder. new_initView sets a
 * translucent window, keeps the screen on, and adds the holder's root view into the activity_fl
 * frame. new_init hands the incoming bundle to the holder. Every lifecycle callback after that is
 * forwarded to the holder. new_init uses the holder, so new_initView must have run first.
 */
package com.landario.zhuyitong.live;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.holder.TxPlayVedioHolder;
import com.landario.zhuyitong.util.StatusBarSelfUtil;
import com.landario.zhuyitong.util.UIUtils;

public class MyPlayVedioActivity extends BaseNoScrollActivity {

    /**
     * Values for the "from" extra that say where playback was opened from: a friend forum list or
     * detail, or a forum detail list or detail.
     */
    public static final int FROM_LUNTANFRIEND_LIST = 1;
    public static final int FROM_LUNTANFRIEND_DETAIL = 2;
    public static final int FROM_LUNTANDETAIL_LIST = 3;
    public static final int FROM_LUNTANDETAIL_DETAIL = 4;
    private TxPlayVedioHolder holder;
    private String path;
    private int from;// 从哪里进入，列表还是详情
    private String tid;
    private String fid;


    @Override
    public void StatusBarColor(boolean dark) {
        StatusBarSelfUtil.compat(dark, this, UIUtils.getColor(R.color.black));
    }

    @Override
    protected void new_initView() {
        // A translucent pixel format is set before the content view is attached, and
        // FLAG_KEEP_SCREEN_ON stops the screen from dimming during playback.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fl);
        FrameLayout fl = (FrameLayout) findViewById(R.id.fl);
        holder = new TxPlayVedioHolder(this);
        fl.addView(holder.getRootView());
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        // Reads the bundle without a null check, so the caller must supply one. The whole bundle
        // is then passed to the holder as its data.
        from = savedInstanceState.getInt("from", 0);
        tid = savedInstanceState.getString("tid");
        fid = savedInstanceState.getString("fid");
        holder.setData(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        holder.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        holder.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Handles rotation in place, without recreating the activity, and lets the holder adjust
        // its player layout.
        super.onConfigurationChanged(newConfig);
        holder.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // The holder is torn down before super.onDestroy, so its resources are released while the
        // activity is still intact.
        holder.onDestroy();
        super.onDestroy();
    }

}
