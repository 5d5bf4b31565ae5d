package com.lecloud.skin.videoview.pano.live;

import android.content.Context;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

/**
 * 全景活动直播画面（画面按普通直播显示）
 */
public class PanoActionLiveVideoView extends ActionLiveVideoView {

    public PanoActionLiveVideoView(Context context) {
        super(context);
    }
}
