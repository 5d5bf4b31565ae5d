package com.landario.zhuyitong.home.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

/**
 * Play panel for an audio item whose playback state and data are owned by headTitleHolder. The
 * Boolean data only controls whether the panel is visible. On each refresh the panel reads
 * headTitleHolder.isPlaying() and shows either the animated "playing" look or the stopped look. A
 * tap plays only when the price is empty or exactly "0"; otherwise it shows a toast. Playing asks
 * headTitleHolder to play its own path from its stored progress.
 */
public class HomeZYGBPlayHolder extends BaseHolder<Boolean> implements View.OnClickListener {

    private ImageView ivShow;
    private AnimationDrawable animationDrawable;
    private boolean isPlaying;
    private Boolean isShow;
    private LinearLayout llPlay;
    private ImageView ivPlay;
    private TextView tvPayStyle;
    private ImageView ivBo;
    private HomeZYGBDetailHeadTitleHolder headTitleHolder;

    public HomeZYGBPlayHolder(Activity activity, HomeZYGBDetailHeadTitleHolder headTitleHolder) {
        super(activity);
        this.headTitleHolder = headTitleHolder;
        // These lines read views that are only assigned in assignViews, so they rely on those
        // views already existing when super(activity) returns.
        ivPlay.setImageResource(R.drawable.stop_zx);
        tvPayStyle.setText("点击播放");
    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.holder_zx_play, activity);
        assignViews(view);
        animationDrawable = (AnimationDrawable) ivShow.getDrawable();
        animationDrawable.stop();
        return view;
    }

    @Override
    public void refreshView() {
        isShow = getData();
        // isShow is unboxed here, so the bound data must not be null.
        llPlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        isPlaying = headTitleHolder.isPlaying();
        if (isPlaying) {
            startAni();
        } else {
            stopAni();
        }
    }

    private void assignViews(View view) {
        llPlay = (LinearLayout) view.findViewById(R.id.ll_play);
        ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        tvPayStyle = view.findViewById(R.id.tv_pay_style);
        ivShow = (ImageView) view.findViewById(R.id.iv_show);
        ivBo = view.findViewById(R.id.iv_bo);
        llPlay.setOnClickListener(this);
        llPlay.setVisibility(View.VISIBLE);
        ivBo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.ll_play) {
            // Only an empty price or the exact text "0" counts as playable. Any other text, for
            // example "0.00", leads to the "not purchased" toast.
            if (UIUtils.isEmpty(headTitleHolder.getPrice()) || headTitleHolder.getPrice().equals("0")) {
                animationDrawable.stop();
                // The state is read before onPlay runs, so the panel switches to the opposite of
                // what headTitleHolder reports at the moment of the tap.
                isPlaying = headTitleHolder.isPlaying();
                if (isPlaying) {
                    stopAni();
                } else {
                    startAni();
                }
                onPlay();
            } else {
                UIUtils.showToastSafe("您还未购买该音频");
            }
        }
    }

    /**
     * Passes headTitleHolder's own path and progress back to its play method; this holder keeps no
     * playback state of its own.
     */
    public void onPlay() {
        headTitleHolder.play(headTitleHolder.getPath(), headTitleHolder.getProgress());
    }

    public void onDestory() {
    }

    private void startAni() {
        animationDrawable = (AnimationDrawable) ivShow.getDrawable();
        animationDrawable.start();
        ivPlay.setImageResource(R.drawable.play_zx);
        tvPayStyle.setText("播放中");
    }

    /**
     * Setting image_play again gives a fresh drawable at its first frame. The field is refreshed
     * before stop() so that startAni later starts the drawable that is actually shown.
     */
    private void stopAni() {
        ivShow.setImageResource(R.drawable.image_play);
        animationDrawable = (AnimationDrawable) ivShow.getDrawable();
        ivPlay.setImageResource(R.drawable.stop_zx);
        animationDrawable.stop();
        tvPayStyle.setText("点击播放");
    }
}
