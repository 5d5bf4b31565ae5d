/*
 * Builds a popup for voice input. initView inflates the popup layout, creates a Voice2Text
 * recognizer tied to the activity and wraps the inflated view in a MyPopupWindow, which callers
 * reach through getPop. A click on the view whose id matches tv_cancel dismisses that popup. start
 * hands the recognizer, the message view and the caller's ResultBackListener to XunFeiDao.start,
 * and onDestroy releases the recognizer, so initView must run before any of these.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.base.dao.XunFeiDao;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MyPopupWindow;

import zyt.xunfeilib.Voice2Text;
import zyt.xunfeilib.newinterface.ResultBackListener;

public class LuYinSingleHolder extends BaseHolder<String> implements View.OnClickListener {


    private TextView tvCancel;
    private MyPopupWindow pop;
    private ImageView ibGo;
    private TextView tv_msg;
    private Voice2Text voice2Text;
    private RelativeLayout ll_ani;
    /**
     * Supplied by the caller and passed unchanged to XunFeiDao.start, so recognition results go to
     * the caller, not to this holder.
     */
    private ResultBackListener resultBackListener;

    private View view;

    public LuYinSingleHolder(Activity activity, ResultBackListener resultBackListener) {
        super(activity);
        this.resultBackListener = resultBackListener;
    }

    @Override
    public View initView(FrameLayout bf) {

        view = UIUtils.inflate(com.landario.zhuyitong.R.layout.pop_luyin, activity);
        voice2Text = new Voice2Text(getActivity());
        assignViews();
        initPop();

        return view;
    }


    private void assignViews() {
    }

    @Override
    public void refreshView() {
    }

    private void initPop() {


        // The popup's content is the view inflated in initView, so this must run after that
        // inflate call.
        pop = new MyPopupWindow(getActivity(), view);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    public MyPopupWindow getPop() {
        return pop;
    }


    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);

        if (v.getId() == com.jeremyfeinstein.slidingmenu.lib.R.id.tv_cancel) {
            pop.dismiss();
        }
    }

    private void start() {
        XunFeiDao.start(voice2Text, tv_msg, true, resultBackListener, true);
    }


    @Override
    public void onDestroy() {
        voice2Text.onDestroy();
    }

}
