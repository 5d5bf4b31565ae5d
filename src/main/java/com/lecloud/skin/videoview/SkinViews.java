package com.lecloud.skin.videoview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 带皮肤的播放画面上的控件：垫底的背景图、左上角的在线人数、右上角的分享图标
 */
public final class SkinViews {
    public final ImageView bgImageView;
    public final TextView onlineNumView;
    public final ImageView shareIcon;

    public SkinViews(RelativeLayout parent) {
        Context context = parent.getContext();
        bgImageView = new ImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parent.addView(bgImageView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        onlineNumView = new TextView(context);
        onlineNumView.setTextColor(Color.WHITE);
        onlineNumView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        numParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parent.addView(onlineNumView, numParams);

        shareIcon = new ImageView(context);
        shareIcon.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parent.addView(shareIcon, shareParams);
        onlineNumView.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnlineNum(int num) {
        onlineNumView.setText(num + "人在线");
    }
}
