package com.lecloud.skin.videoview.live;

import android.content.Context;
import android.widget.ImageView;

import com.lecloud.skin.ui.impl.OnlineNum;
import com.lecloud.skin.videoview.SkinViews;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

/**
 * 带皮肤（背景图、在线人数、分享图标）的活动直播画面
 */
public class UIActionLiveVideoView extends ActionLiveVideoView implements OnlineNum {
    private final SkinViews skin;

    public UIActionLiveVideoView(Context context) {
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
