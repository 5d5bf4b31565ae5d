/*
 * Shows a video cover image at full screen width in a 16:9 frame and plays the video when the view
 * is tapped. The constructor stores the video fields, sizes the cover and starts loading it
 * through Glide. ivimg must therefore already be assigned by initView when the constructor body
 * runs. The whole inflated view is the click target, not only the play icon, and binding data does
 * nothing.
 */
package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

public class VedioHolder extends BaseHolder<String> implements View.OnClickListener {

    private ImageView ivplay;
    private ImageView ivimg;
    private String video_vu;
    private String video_img;
    private String video_url;
    private String tid;

    public VedioHolder(Activity activity, String tid, String video_vu, String video_img, String video_url) {
        super(activity);
        this.video_vu = video_vu;
        this.video_img = video_img;
        this.video_url = video_url;
        this.tid = tid;

        ViewGroup.LayoutParams layoutParams = ivimg.getLayoutParams();
        layoutParams.width = UIUtils.getScreenWidth();
        // The height is the width times 9/16 in integer math; for example, 1080 px wide gives 9720
        // / 16 = 607 px after truncation.
        layoutParams.height = layoutParams.width * 9 / 16;
        ivimg.setLayoutParams(layoutParams);


        Glide.with(getActivity()).load(video_img).apply(MyGlideOption.Companion.getOPTION()).into(ivimg);

    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.holder_vedio, activity);
        ivplay = (ImageView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_play);
        ivimg = (ImageView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_img);
        view.setOnClickListener(this);

        return view;
    }

    @Override
    public void refreshView() {
        // Binding data starts no playback; the video plays only on a tap (onClick).
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        // With an empty URL the tap does nothing beyond the analytics report. Otherwise the cover
        // image is passed to the player along with the URL.
        if (!UIUtils.isEmpty(video_url)) {
            MyZYT.playUrlVedio(video_url, video_img);
        }
    }
}
