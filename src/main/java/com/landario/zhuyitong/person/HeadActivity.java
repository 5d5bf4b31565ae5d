/*
 * Screen for picking a profile photo, reached after SetBaseActivity saves successfully. onCreate
 * sets up an image-picking holder with crop requested at 150 by 150, previewing into the head
 * image view. onHead resets the holder and reopens its photo dialog, and onActivityResult forwards
 * every result to the holder. Submit, ignore and the back key all write "current" = "d" to the
 * "dingyue" preferences, start MainActivity and finish this screen.
 */
package com.landario.zhuyitong.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder;

/**
 * 上传头像
 */

public class HeadActivity extends BaseActivity {

    private ImageView ib_go;
    private ImageView imageView;
    private MoreImageLoadingHolder mHolder;
    private SharedPreferences preferences_s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head);
        preferences_s = getSharedPreferences("dingyue",Context.MODE_PRIVATE);
        ib_go = (ImageView) findViewById(R.id.ib_go);
        ib_go.setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.iv_head);
        mHolder = new MoreImageLoadingHolder(12, 1, null);
        mHolder.setRequestCrop(true, 150, 150);
        mHolder.setShowImageView(imageView, null, false, -1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the ignore button, with a null view passed to the tracking call.
        // The event is not passed on to super, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onIgnore(null);
            return false;
        }


        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // The holder needs the picker and crop results to update its preview, so each result is
        // passed on after super.
        mHolder.on2ActivityResult(requestCode,resultCode,data);
    }

    /**
     * Same effect as onIgnore. commit writes the preference synchronously, before MainActivity
     * starts.
     */
    public  void  onSubmit(View view){
        SharedPreferences.Editor editor = preferences_s.edit();
        editor.putString("current","d");
        editor.commit();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @SlDataTrackViewOnClick
    public void onIgnore(View view){
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // Any exception during the write or the navigation is swallowed. In that case finish may
        // not run and the screen stays open.
        try {
            SharedPreferences.Editor editor = preferences_s.edit();
            editor.putString("current", "d");
            editor.commit();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }catch (Exception e){

        }
    }

    @SlDataTrackViewOnClick
    public void onHead(View view){
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // Resets the holder before opening the photo dialog again.
        mHolder.clear();
        mHolder.onShowPhotoDialog();
    }

}
