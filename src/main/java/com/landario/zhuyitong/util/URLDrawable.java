package com.landario.zhuyitong.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 富文本中的网络图片：先占位，图片下载完成后由 URLImageParser 放入真正的 Drawable 再绘制。
 */
public class URLDrawable extends BitmapDrawable {
    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
