/*
 * Shows one recorded voice clip as a bar, uploads it, and lets the user preview or delete it.
 * refreshView takes the file path set as data, shows its duration and posts the file to the MP3
 * upload URL. onProgress fills the clip drawable as bytes go out, and on2Success stores the
 * returned id and url, shows the delete button and broadcasts the id through EventBus. The help_
 * overrides switch the wave animation, prompt text and rlbg tag when a preview starts or stops,
 * and help_getPlayPath gives the local file path.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.UpdataMp3Success;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.PlayGBInteface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;

import io.rong.eventbus.EventBus;

import java.io.File;

import org.json.JSONObject;

public class LuYinTiaoHolder extends PlayHelperHolder<String> implements AsyncHttpInterface {

    private TextView tvlenth;
    private AnimationDrawable animationDrawable;
    private String path;
    private ClipDrawable clip;
    private String mp3Id;
    private String mp3Url;
    private ImageView ivbo;
    private ImageView ivpb;
    private TextView tvprogress;

    private ImageView ibdel;
    /**
     * Set to true only by on2Success or by a restored state; until then onClick returns false.
     */
    private boolean isUpDataOk;

    public LuYinTiaoHolder(Activity activity, PlayGBInteface gb, MediaPlayer mediaPlayer) {
        super(activity, gb, mediaPlayer);
        getRootView().setVisibility(View.GONE);
        // ivpb is assigned only in initView, so this line depends on initView having run inside
        // the super constructor; ivpb has no field initializer, so the value set there is kept.
        clip = (ClipDrawable) ivpb.getDrawable();
        clip.setLevel(0);
    }

    private RelativeLayout rlbg;

    @Override
    public View initView(FrameLayout bf) {
        View view = UIUtils.inflate(com.landario.zhuyitong.R.layout.holder_luyin_tiao, activity);
        ibdel = (ImageView) view.findViewById(com.landario.zhuyitong.R.id.ib_del);
        tvlenth = (TextView) view.findViewById(com.landario.zhuyitong.R.id.tv_lenth);
        tvprogress = (TextView) view.findViewById(com.landario.zhuyitong.R.id.tv_progress);
        rlbg = (RelativeLayout) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.rl_bg);
        ivbo = (ImageView) view.findViewById(com.landario.zhuyitong.R.id.iv_bo);
        ivpb = (ImageView) view.findViewById(com.landario.zhuyitong.R.id.iv_pb);
        animationDrawable = (AnimationDrawable) ivbo.getDrawable();
        animationDrawable.stop();
        ibdel.setVisibility(View.GONE);
        ibdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlDataAutoTrackHelper.trackViewOnClick(v);
                // After the user confirms, this posts an UpdataMp3Success with a null id, hides
                // the bar, and stops the shared player only if it is playing.
                MyZYT.showTC(getActivity(), dialog -> {
                    EventBus.getDefault().post(new UpdataMp3Success(null));
                    getRootView().setVisibility(View.GONE);
                    MediaPlayer mediaplay = getMediaPlayer();

                    if (mediaplay != null) {
                        if (mediaplay.isPlaying()) {
                            mediaplay.stop();
                        }
                    }
                }, "确定删除该条语音吗?", null, BaseMessageDialog.Companion.getGREEN());
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        // The data is a local file path. A null path makes new File throw, and the catch below
        // only prints the error, so the bar stays visible at level 0.
        path = getData();
        clip.setLevel(0);
        getRootView().setVisibility(View.VISIBLE);
        try {

            File file = new File(path);

            setDurationTextView(path);

            tvprogress.setText("0%");
            RequestParams pars = new RequestParams();
            // The file is sent as the form field goods_upload_file. The "updata" tag comes back in
            // the callbacks, none of which branch on it.
            pars.put("goods_upload_file", file);
            postHttp(ConstantsUrl.INSTANCE.getUPLOAD_MP3(), pars, "updata", this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void getStrMSTime(String str) {
        super.getStrMSTime(str);
    }

    @Override
    public void setListener(PlayHelperHolder<String>.ButtonClickListener listener) {
        rlbg.setTag(3);
        rlbg.setOnClickListener(listener);
    }

    @Override
    public void help_play() {
        animationDrawable.start();
        tvprogress.setText("试听中...");
        // While a preview plays the bar is tagged 2; help_stop and setListener set it back to 3.
        rlbg.setTag(2);
    }


    @Override
    public void help_pause(boolean isPause) {

    }

    @Override
    public void help_stop() {
        animationDrawable.stop();
        tvprogress.setText("点击试听");
        // setImageResource puts in a fresh drawable, so the AnimationDrawable reference is read
        // again; without that, the next help_play would start the replaced animation.
        ivbo.setImageResource(com.landario.zhuyitong.R.drawable.image_luyin);
        animationDrawable = (AnimationDrawable) ivbo.getDrawable();
        rlbg.setTag(3);
    }

    @Override
    public void help_reset(boolean isDestry) {

    }

    @Override
    public String help_getPlayPath() {
        return path;
    }

    @Override
    public boolean onClick(View v) {
        // True only once the upload has succeeded or has been restored as succeeded.
        return isUpDataOk;
    }

    @Override
    public void updateBar(int pos) {

    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        help_stop();

    }


    @Override
    public void onProgress(long current, long max, String tag) {
        // Percentage of bytes sent, e.g. 512 of 2048 gives 25. The clip level below is that value
        // times 100, here 2500 of the drawable's 0..10000 range.
        int progress = (int) (current * 100 / max);

        tvprogress.setText(progress + "%");
        // At 100% the percent text is replaced at once by the preview prompt.
        if (progress == 100) {
            tvprogress.setText("点击试听");
        } else {
            tvprogress.setVisibility(View.VISIBLE);
        }
        clip.setLevel(progress * 100);
    }

    @Override
    public boolean is0tiao(JSONObject jsonObject, String s, Object[] objects) {
        return false;
    }

    @Override
    public void onFileErrToDo(String tag, Exception e) {

    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void on2Failure(String tag) throws Exception {

    }

    @Override
    public void on2Success(String tag, JSONObject jsonObject, Object[] Args) throws Exception {
        // The response's message is toasted, data is kept as the uploaded file's url and id as its
        // id. optString returns an empty string for a missing key instead of throwing.
        UIUtils.showToastSafe(jsonObject.optString("message"));
        mp3Url = jsonObject.optString("data");
        mp3Id = jsonObject.optString("id");
        isUpDataOk = true;
        ibdel.setVisibility(View.VISIBLE);
        // Listeners receive the new id; the delete action posts the same event type with null.
        EventBus.getDefault().post(new UpdataMp3Success(mp3Id));
        tvprogress.setText("点击试听");
    }

    @Override
    public void isNullToDo(String s) {

    }

    @Override
    public void on2Finish(String tag) {
    }

    /**
     * 宿主 activity 把它的状态调用转过来，所以 activity 重建后录好的语音和它的上传都还在。
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("luyin_path", path);
        outState.putString("luyin_mp3Id", mp3Id);
        outState.putString("luyin_mp3Url", mp3Url);
        outState.putBoolean("luyin_isUpDataOk", isUpDataOk);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Each key falls back to the current field value, so a bundle without these keys leaves
        // the holder unchanged.
        path = savedInstanceState.getString("luyin_path", path);
        mp3Id = savedInstanceState.getString("luyin_mp3Id", mp3Id);
        mp3Url = savedInstanceState.getString("luyin_mp3Url", mp3Url);
        isUpDataOk = savedInstanceState.getBoolean("luyin_isUpDataOk", isUpDataOk);
        // Only a finished upload with a path is shown again, with the bar full at level 10000 and
        // the delete button visible. An unfinished upload is not shown here, and no upload is
        // restarted.
        if (isUpDataOk && path != null) {
            getRootView().setVisibility(View.VISIBLE);
            ibdel.setVisibility(View.VISIBLE);
            clip.setLevel(10000);
            tvprogress.setText("点击试听");
        }
    }
}
