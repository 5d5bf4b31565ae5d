package com.lecloud.skin.videoview.pano.live;

import android.content.Context;
import android.widget.ImageView;

import com.lecloud.skin.ui.impl.OnlineNum;
import com.lecloud.skin.videoview.SkinViews;


/**
 * 带皮肤（背景图、在线人数、分享图标）的全景活动直播画面
 */
public class UIPanoActionLiveVideoView extends PanoActionLiveVideoView implements OnlineNum {
    private final SkinViews skin;

    public UIPanoActionLiveVideoView(Context context) {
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
