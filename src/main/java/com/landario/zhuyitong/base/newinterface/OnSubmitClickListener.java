package com.landario.zhuyitong.base.newinterface;

import android.view.View;

import com.landario.zhuyitong.base.bean.ImageItem;

/**
 * 持有图片选择器已上传图片的页面：把一张插入到正文里，并跟随选择器的删除。
 */
public interface OnSubmitClickListener {

    /** 要插入一张已上传的图片；attachimg 和 id 是上传的返回 */
    void onInsideSubmitClick(View v, String attachimg, String id, int position, ImageItem imageItem);

    void removeBimpImg(ImageItem imageItem);

    void clearAll();
}
