package com.lecloud.skin.videoview.pano.vod;

import android.content.Context;
import com.lecloud.sdk.videoview.vod.VodVideoView;

/**
 * 全景点播画面（画面按普通点播显示）
 */
public class PanoVodVideoView extends VodVideoView {

    public PanoVodVideoView(Context context) {
        super(context);
    }
}
