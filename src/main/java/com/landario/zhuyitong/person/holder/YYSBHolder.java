/*
 * Drives a press-and-hold recording button. A press starts recording through a LuYinHelpHolder,
 * shows that helper's popup and fades in a translucent background. A release or cancel stops
 * recording and restores the button. initView has to run first, because assignViews finds the
 * views and only then registers the touch listener. over() is the separate closing step that
 * dismisses the popup and fades the background out.
 */
package com.landario.zhuyitong.person.holder;

import android.animation.IntEvaluator;
import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.LuYinHelpHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface;
import com.landario.zhuyitong.util.MyAnimationUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MyPopupWindow;

import zyt.xunfeilib.newinterface.ResultBackListener;

/**
 * 语音识别的holder
 */
public class YYSBHolder extends BaseHolder implements View.OnTouchListener {
    //按下时间，用于判断是否是短时间录音
    private long ct;
    // 录音按钮布局
    private LinearLayout ibLuyin;
    //录音图片
    private ImageView ivLy;
    //录音弹窗的定位布局
    private RelativeLayout rl_bb;
    //录音提示文字
    private TextView tvTs;
    //半透明背景
    private View vBg;

    /**
     * Recording helper: start, stop and onDestroy are forwarded to it, and its popup is kept in
     * luyinPop.
     */
    private LuYinHelpHolder luYinSingleHolder;

    //录音弹窗
    private MyPopupWindow luyinPop;

    /**
     * The helper receives the caller's listener, which this class never calls itself. luyinPop is
     * read from the helper straight away, so both fields come from the same helper.
     */
    public YYSBHolder(Activity activity,ResultBackListener resultBackListener){
        super(activity);
        if (luYinSingleHolder == null) {
            luYinSingleHolder = new LuYinHelpHolder(activity, resultBackListener);
        }
        luyinPop=luYinSingleHolder.getPop();
    }

    /**
     * Registering the touch listener last means onTouch only fires once all the view fields are
     * set.
     */
    private void assignViews(View view) {
        ibLuyin = (LinearLayout) view.findViewById(R.id.ib_luyin);
        rl_bb = (RelativeLayout) view.findViewById(R.id.rl_bb);
        ivLy = (ImageView) view.findViewById(R.id.iv_ly);
        tvTs = (TextView) view.findViewById(R.id.tv_ts);
        vBg = view.findViewById(R.id.v_bg);
        ibLuyin.setOnTouchListener(this);
    }

    @Override
    public View initView(FrameLayout id_content) {
        // The id_content argument is not used; the inflated view is returned for the caller to
        // attach.
        View view=UIUtils.inflate(R.layout.holder_yysb_long,activity);
        assignViews(view);
        return view;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onDestroy(){
        if(luYinSingleHolder!=null){
            luYinSingleHolder.onDestroy();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // The press time is kept for the short-press check in the up and cancel branches.
                ct = System.currentTimeMillis();
                luYinSingleHolder.start();
                tvTs.setText("松开 查询");
                tvTs.setPressed(true);
                ivLy.setPressed(true);
                ibLuyin.setPressed(true);
                luyinPop.showAtLocation(rl_bb, Gravity.BOTTOM, 0, rl_bb.getHeight());
                // Fades in only when the background is not already visible, so pressing again
                // while it shows does not restart it; over() runs the reverse with 1 and 0.
                if (vBg.getVisibility() != View.VISIBLE) {
                    MyAnimationUtils.defaultAnimation(vBg, new DefaultAnimationInterface() {
                        @Override
                        public void onDoView(Integer value, View view, IntEvaluator intEvaluator, int number) {
                            vBg.setVisibility(View.VISIBLE);
                            vBg.setAlpha(value);
                        }
                    }, 200L, 0, 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A press under 1000 ms still stops recording but also shows a hint; down at 5000
                // ms and up at 5600 ms gives 600, so the toast appears.
                if ((System.currentTimeMillis() - ct) < 1000) {
                    UIUtils.showToastSafe("请按住下方按钮说话哦!");
                }
                // The popup and background stay as they are here; removing them is left to over().
                luYinSingleHolder.stop();
                tvTs.setText("按住 说话");
                tvTs.setPressed(false);
                ivLy.setPressed(false);
                ibLuyin.setPressed(false);
                break;
            // Cancel is handled like a release, so recording also stops when the system takes the
            // gesture away.
            case MotionEvent.ACTION_CANCEL:
                if ((System.currentTimeMillis() - ct) < 1000) {
                    UIUtils.showToastSafe("请按住下方按钮说话哦!");
                }
                luYinSingleHolder.stop();
                tvTs.setText("按住 说话");
                tvTs.setPressed(false);
                ivLy.setPressed(false);
                ibLuyin.setPressed(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still gets
        // it.
        return false;
    }

    /**
     * Does nothing when no popup was obtained. Otherwise it dismisses the popup, fades the
     * background out, sets it GONE once the callback gets 0, and resets the prompt text. Pressed
     * states are left to the up and cancel branches.
     */
    public void over(){
        if(luyinPop!=null){
            luyinPop.dismiss();
            MyAnimationUtils.defaultAnimation(vBg, new DefaultAnimationInterface() {
                @Override
                public void onDoView(Integer value, View view, IntEvaluator intEvaluator, int number) {
                    vBg.setAlpha(value);
                    if (value == 0) {
                        vBg.setVisibility(View.GONE);
                    }
                }
            }, 200L, 1, 0);
            tvTs.setText("按住 说话");
        }
    }
}
