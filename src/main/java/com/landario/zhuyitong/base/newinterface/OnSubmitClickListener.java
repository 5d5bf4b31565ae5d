package com.landario.zhuyitong.base.newinterface;

import android.view.View;

import com.landario.zhuyitong.base.bean.ImageItem;

/**
 * The page that holds the picture picker's uploaded pictures: inserts one into its text, and
 * follows the picker's removals.
 */
public interface OnSubmitClickListener {

    /** An uploaded picture is to be inserted; attachimg and id are its upload's answer. */
    void onInsideSubmitClick(View v, String attachimg, String id, int position, ImageItem imageItem);

    void removeBimpImg(ImageItem imageItem);

    void clearAll();
}
