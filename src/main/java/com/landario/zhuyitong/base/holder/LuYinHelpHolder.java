/*
 * Wraps Voice2Text speech recognition in a popup. initView inflates the layout, binds its views,
 * creates Voice2Text and wraps the view in a MyPopupWindow. start begins recognition into
 * tv_result with a status text and a running animation, and stop halts both. The close button
 * dismisses the popup, stops recognition and calls the listener with a null result. start, stop,
 * getPop and onDestroy all rely on objects that initView creates.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MyPopupWindow;

import zyt.xunfeilib.Voice2Text;
import zyt.xunfeilib.newinterface.ResultBackListener;

/**
 * 科大讯飞语音识别界面
 */

public class LuYinHelpHolder extends BaseHolder<String> implements View.OnClickListener {
    private View view;
    private TextView tv_result;
    private Voice2Text v2t;
    private LinearLayout close_dialog;
    private AnimationDrawable animationDrawable;
    private ImageView iv_sb;
    private ResultBackListener resultBackListener;
    private MyPopupWindow pop;

    public LuYinHelpHolder(Activity activity, ResultBackListener resultBackListener) {
        super(activity);
        this.resultBackListener = resultBackListener;
    }

    private void assignViews() {
        close_dialog = (LinearLayout) view.findViewById(R.id.close_dialog);
        tv_result = (TextView) view.findViewById(R.id.tv_result);
        iv_sb = (ImageView) view.findViewById(R.id.iv_sb);
        // The layout's image must hold an AnimationDrawable or this cast throws.
        animationDrawable = (AnimationDrawable) iv_sb.getDrawable();
        close_dialog.setOnClickListener(this);
    }

    public void start() {
        // With a null listener start does nothing: no recognition, text or animation.
        if (resultBackListener != null) {
            v2t.start(tv_result, false, resultBackListener, false);
            tv_result.setText("语音识别中");
            animationDrawable.start();
        }
    }

    public void stop() {
        v2t.stop();
        animationDrawable.stop();
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        view = UIUtils.inflate(R.layout.pop_bd_yysb, activity);
        assignViews();
        v2t = new Voice2Text(getActivity());
        initPop();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the Voice2Text instance when the holder is destroyed.
        v2t.onDestroy();
    }

    @Override
    public void refreshView() {

    }

    private void initPop() {
        pop = new MyPopupWindow(getActivity(), view, false);
    }

    public MyPopupWindow getPop() {
        return pop;
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.close_dialog:
                pop.dismiss();
                v2t.stop();
                if (resultBackListener != null) {
                    // Passes null as the result and true as the second argument when the user
                    // closes the dialog.
                    resultBackListener.onResult(null, true);
                }
                break;
        }
    }
}
