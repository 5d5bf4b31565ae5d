/*
 * Shows a screenshot already saved in the cache directory and lets the user share it. onCreate
 * inflates the layout, then initView reads the "title" extra and finds the views, then showImage
 * decodes the file into the ImageView. onShare picks how to share by which phrase the title
 * contains. It uses a mini-program share to the chart page or the index page, and a plain link
 * share in any other case.
 */
package com.landario.zhuyitong.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;

public class ScreenShotActivity extends BaseActivity{
    private TextView cancle;
    private TextView share;
    private ImageView pic;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        initView();
        showImage();
    }

    private void initView(){
        // This is null when the launching Intent has no "title" extra, so onShare checks for null
        // before calling contains.
        title=getIntent().getStringExtra("title");
        cancle= (TextView) findViewById(R.id.tv_back);
        share= (TextView) findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_share);
        pic= (ImageView) findViewById(R.id.image_screen);
    }
    private void showImage(){
        // BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded, and
        // the view then shows no image.
        Bitmap bitmap= BitmapFactory.decodeFile(ConstantsUrl.INSTANCE.getCACHE_DIR()+"screenShot/Screen.jpg");
        pic.setImageBitmap(bitmap);
    }

    @SlDataTrackViewOnClick
    public void onShare(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        //分享
        if (title!=null&&(title.contains("走势图"))){
            String url=ConstantsUrl.INSTANCE.getBASE_BJ()+"mobi/zoushi.php";
            String content="我正在使用猪易通app查看"+title+"，分享给大家！";
            MyZYT.showShareMini(this,url,title,content,null,
                    "pages/index/charts/charts_web","YOUR_MINI_PROGRAM_ID",null);
        }else if (title!=null&&(title.contains("猪易通指数"))){
            String url=ConstantsUrl.INSTANCE.getBASE_BJ()+"mobi/zhue_zhishu.php?act=xiangxi";
            String content="我正在使用猪易通app查看"+title+"，分享给大家！";
            MyZYT.showShareMini(this,url,title,content,null,
                    "pages/index/exponent","YOUR_MINI_PROGRAM_ID",null);
        }else {
            String content="我正在使用猪易通app查看"+title+"，分享给大家！";
            MyZYT.showShare(this,"http://app.example",title,content,null);
        }
    }
}
