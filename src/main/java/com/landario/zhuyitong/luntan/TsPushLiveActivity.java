/*
 * Shows a full-screen layout that keeps the display awake, with two tappable text views. The base
 * class's new_initView hook sets the window flags, inflates holder_ts_push_live and wires both
 * views to this activity as click listener; new_init is left empty. Every click ends the activity.
 */
package com.landario.zhuyitong.luntan;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;

public class TsPushLiveActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvOk;
    private TextView faTie;

    @Override
    protected void new_initView() {
        Window window = this.getWindow();
        //保持屏幕常亮并设置当前窗体为全屏显示
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_FULLSCREEN is passed as both value and mask, so only that one bit changes and the
        // other window flags, including keep-screen-on, are left as they are.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.holder_ts_push_live);
        assignViews();
    }

    private void assignViews() {
        faTie = (TextView) findViewById(R.id.fa_tie);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        faTie.setOnClickListener(this);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Both ids and the default branch call finish, so tapping either view, or any other view
        // that routes here, closes the screen.
        switch (v.getId()) {
            case R.id.tv_ok:
                finish();
                break;
            case R.id.fa_tie:
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
