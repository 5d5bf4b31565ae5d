// Stand-in for LeCloud's VodVideoView (com.lecloud.sdk.videoview.vod): the on-demand video view.
package com.lecloud.sdk.videoview.vod;

import android.content.Context;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class VodVideoView extends BaseMediaDataVideoView {
    public VodVideoView(Context context) {
        super(context);
    }
}
