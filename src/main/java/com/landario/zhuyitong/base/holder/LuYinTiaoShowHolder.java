/*
 * Plays back an existing recording described by an MP3Info, in the same bar layout used for
 * uploads. refreshView reads the url and length from the data on each call and shows the bar.
 * getStrMSTime writes a measured length into the label and back into the bound item. The help_
 * overrides and onCompletion switch the wave animation, prompt text and rlbg tag as playback
 * starts, pauses, resumes, stops or ends, and updateBar turns the player position into a clip
 * level. onClick always returns true, because isUpDataOk is set only by its initializer.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.base.bean.MP3Info;
import com.landario.zhuyitong.base.newinterface.PlayGBInteface;
import com.landario.zhuyitong.util.UIUtils;

public class LuYinTiaoShowHolder extends PlayHelperHolder<MP3Info> {

    private TextView tvlenth;
    private AnimationDrawable animationDrawable;
    private String path;
    private ClipDrawable clip;
    private String mp3Id;
    private String mp3Url;
    private ImageView ivbo;
    private ImageView ivpb;
    public String strMSTime;
    private TextView tvprogress;
    private boolean isUpDataOk = true;

    public LuYinTiaoShowHolder(Activity activity, PlayGBInteface gb, MediaPlayer mediaPlayer) {
        super(activity, gb, mediaPlayer);
        getRootView().setVisibility(View.GONE);
        // ivpb is set only in initView, so this line depends on initView having run during the
        // super constructor.
        clip = (ClipDrawable) ivpb.getDrawable();
        clip.setLevel(0);
    }


    private RelativeLayout rlbg;

    @Override
    public View initView(FrameLayout bf) {
        View view = UIUtils.inflate(com.landario.zhuyitong.R.layout.holder_luyin_tiao, activity);
        tvlenth = (TextView) view.findViewById(com.landario.zhuyitong.R.id.tv_lenth);
        tvprogress = (TextView) view.findViewById(com.landario.zhuyitong.R.id.tv_progress);
        rlbg = (RelativeLayout) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.rl_bg);
        ivbo = (ImageView) view.findViewById(com.landario.zhuyitong.R.id.iv_bo);
        ivpb = (ImageView) view.findViewById(com.landario.zhuyitong.R.id.iv_pb);
        animationDrawable = (AnimationDrawable) ivbo.getDrawable();
        animationDrawable.stop();


        // Starting prompt; help_play, help_pause, help_stop and onCompletion replace it.
        tvprogress.setText("点击播放");

        return view;
    }

    @Override
    public void refreshView() {
        path = getData().getUrl();
        String length = getData().getLength();
        strMSTime = length;
        tvlenth.setText(length);
        clip.setLevel(0);
        getRootView().setVisibility(View.VISIBLE);


    }


    @Override
    protected void getStrMSTime(String str) {
        tvlenth.setText(str);
        // The data is read through getData on each call, so the length is stored on whichever item
        // is bound at that moment.
        getData().setLength(str);
    }


    @Override
    public void setListener(PlayHelperHolder<MP3Info>.ButtonClickListener listener) {
        rlbg.setTag(3);
        rlbg.setOnClickListener(listener);
    }

    @Override
    public void help_play() {
        animationDrawable.start();
        rlbg.setTag(1);
        tvprogress.setText("点击暂停");
    }

    @Override
    public void help_reset(boolean isDestry) {

    }

    @Override
    public void help_pause(boolean isPause) {
        // When isPause is true, the animation stops and the resume prompt shows; when false, the
        // animation restarts and the pause prompt shows.
        if (isPause) {
            animationDrawable.stop();
            tvprogress.setText("点击继续");
        } else {
            animationDrawable.start();
            tvprogress.setText("点击暂停");
        }
    }

    @Override
    public void help_stop() {
        animationDrawable.stop();
        ivbo.setImageResource(com.landario.zhuyitong.R.drawable.image_luyin);
        // setImageResource swapped the drawable, so the animation reference is read again before
        // the next help_play.
        animationDrawable = (AnimationDrawable) ivbo.getDrawable();
        rlbg.setTag(3);
        clip.setLevel(0);
        // Clears the inherited isChange flag on every stop.
        isChange = false;
        tvprogress.setText("点击播放");
    }


    @Override
    public String help_getPlayPath() {
        return path;
    }

    @Override
    public boolean onClick(View v) {
        return isUpDataOk;
    }


    @Override
    public void updateBar(int pos) {

        int max = getMediaPlayer().getDuration();
        // A zero duration returns early, leaving the bar unchanged and avoiding a division by
        // zero.
        if (max == 0) {
            return;
        }

        // Position as a 0..10000 level, e.g. 30000 ms of 120000 gives 2500. 10000*pos is computed
        // as a long so long clips stay in range.
        int progress = (int) (100L * 100 * pos / max);
        clip.setLevel(progress);


    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        animationDrawable.stop();
        ivbo.setImageResource(com.landario.zhuyitong.R.drawable.image_luyin);
        animationDrawable = (AnimationDrawable) ivbo.getDrawable();
        clip.setLevel(0);
        tvprogress.setText("点击播放");
        // Completion sets the tag to 1, as help_play does, where help_stop uses 3. seekTo(0) then
        // rewinds so the next play starts at the beginning.
        rlbg.setTag(1);
        mp.seekTo(0);
    }
}
