package com.lecloud.skin.videoview.vod;

import android.content.Context;
import android.widget.ImageView;

import com.lecloud.skin.ui.impl.OnlineNum;
import com.lecloud.skin.videoview.SkinViews;
import com.lecloud.sdk.videoview.vod.VodVideoView;

/**
 * 带皮肤（背景图、在线人数、分享图标）的点播画面
 */
public class UIVodVideoView extends VodVideoView implements OnlineNum {
    private final SkinViews skin;

    public UIVodVideoView(Context context) {
        super(context);
        skin = new SkinViews(this);
    }

    @Override
    public void setOnlineNum(int num) {
        skin.setOnlineNum(num);
    }

    @Override
    public ImageView getShareIcon() {
        return skin.shareIcon;
    }

    @Override
    public ImageView getBgImageView() {
        return skin.bgImageView;
    }
}
