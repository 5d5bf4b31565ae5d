/*
 * Sizes a video view to the full screen width with a height scaled by the video's aspect ratio,
 * centred in its parent.
 */
package com.landario.zhuyitong.live.dao;

import android.content.Context;
import android.widget.RelativeLayout;

import com.landario.zhuyitong.util.UIUtils;

public class VideoLayoutParams {

    /**
     * 设置视频组件的大小
     */
    public static android.widget.RelativeLayout.LayoutParams computeContainerSize(Context context, int widthPixels, int heightPixels) {
        /** 最大宽度 屏幕的宽度**/
        int screenWidth = UIUtils.getScreenWidth();
        /** 按视频宽高比换算出的高度 **/
        int videoHeight = heightPixels * screenWidth / widthPixels;


        android.widget.RelativeLayout.LayoutParams params;

        /** 宽度铺满屏幕，高度按比例，居中显示 **/
        params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT sizes from the constructor are replaced here; integer division
        // truncates, so a 1920x1080 video on a 1080-pixel-wide screen gets height 1080*1080/1920 =
        // 607, and widthPixels must not be 0.
        params.width = screenWidth;
        params.height = videoHeight;
        params.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);

        return params;
    }
}
