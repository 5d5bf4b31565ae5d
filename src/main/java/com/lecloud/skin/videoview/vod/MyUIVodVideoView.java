package com.lecloud.skin.videoview.vod;

import android.content.Context;


/**
 * 本应用用的带皮肤点播画面
 */
public class MyUIVodVideoView extends UIVodVideoView {

    public MyUIVodVideoView(Context context) {
        super(context);
    }
}
