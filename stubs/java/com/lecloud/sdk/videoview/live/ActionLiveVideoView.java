// Stand-in for LeCloud's ActionLiveVideoView (com.lecloud.sdk.videoview.live): the event-live video view.
package com.lecloud.sdk.videoview.live;

import android.content.Context;

import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class ActionLiveVideoView extends BaseMediaDataVideoView {
    public ActionLiveVideoView(Context context) {
        super(context);
    }
}
