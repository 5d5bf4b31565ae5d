/*
 * Contract for a view that shows an online count and exposes its share and background images.
 */
package com.lecloud.skin.ui.impl;

import android.widget.ImageView;

public interface OnlineNum {
    public void setOnlineNum(int num);

    public ImageView getShareIcon();

    public ImageView getBgImageView();
}
