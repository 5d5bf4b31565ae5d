package com.landario.zhuyitong.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.base.newinterface.FinishInterface;
import com.landario.zhuyitong.view.PhotoView;

/**
 * 查看一张图片：extra "url" 为图片地址，点击图片关闭
 */
public class ImageActivity extends BaseNoScrollActivity implements FinishInterface {

    @Override
    protected void new_initView() {
        PhotoView img = new PhotoView(this, this);
        img.setBackgroundColor(Color.BLACK);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(img);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(img);
    }

    @Override
    public void onBack(View v) {
        finish();
    }
}
