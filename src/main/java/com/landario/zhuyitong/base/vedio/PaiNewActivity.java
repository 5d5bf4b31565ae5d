/*
 * Records a short camera video and then plays it back in place, so the user can retake it or
 * return its file paths to the caller. onStart sets the home orientation and, once camera and
 * audio permission are held, opens the camera preview; the shoot button drives the recorder
 * through start, resume and stop. The recorder reports back through onRecordProgress, which tracks
 * elapsed seconds, and onRecordComplete, which moves to playback through startPreview, hideBtn and
 * startPlay. The recording flags (mRecording, mPause, mStartPreview) and the playback flags
 * (mVideoPlay, mVideoPause, mAutoPause) are shared across the lifecycle methods, button handlers
 * and callbacks. Results go back through setResult with "path" and "coverPath" extras, either from
 * onGet, downloadRecord, or forwarded from the JieVideo screen.
 */
package com.landario.zhuyitong.base.vedio;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublish;
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublishTypeDef;
import com.landario.zhuyitong.util.FileUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.RoundProgressBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as both the recorder's listener (event, progress and completion callbacks) and the player's
 * listener (play events and net status), so the same instance is registered with both objects.
 */
public class PaiNewActivity extends BaseNoScrollActivity implements TXRecordCommon.ITXVideoRecordListener ,ITXLivePlayListener{

    private LinearLayout ll_locate;
    private ImageView iv_reversal;
    private RoundProgressBar progressBar;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * True while a started recording is paused; stopRecord and a fresh startRecord reset it to
     * false.
     */
    private boolean mPause = false;
    private TXCloudVideoView mVideoView;
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    private ImageView iv_play;
    private RelativeLayout rl_play;
    private TXCloudVideoView mTXCloudVideoView;
    private boolean isSelected = false;
    private boolean mIsTorchOpen = false;
    private Button mShootBtn;

    private int mRecommendQuality = 1;//推荐分辨率

    private int mHomeOrientation = 1;//视频方向

    private int mRenderRotation = 0;

    private int mRecordResolution;

    private int mBiteRate;

    private int mFps;

    private int mGop;

    /**
     * Total recorded length in milliseconds, read from the parts manager in onRecordComplete and
     * stored as the MediaStore duration in downloadRecord.
     */
    private  long mDuration;

    private int mRecordSpeed = TXRecordCommon.RECORD_SPEED_NORMAL;//录制速度

    private boolean mPortrait = true;

    /**
     * True from a successful startRecord until stopRecord or onRecordComplete clears it; the shoot
     * button and back handling branch on it.
     */
    private boolean mRecording = false;

    /**
     * Guard for startCameraPreview so repeated onStart calls do not reopen the preview;
     * onConfigurationChanged and onDestroy reset it.
     */
    private boolean mStartPreview = false;

    private boolean mFront = false;

    private String mVideoPath;

    private String mCoverImagePath;

    private boolean mNeedEditer = false;

    /**
     * Minimum and maximum recording lengths in milliseconds, set in getData and passed into the
     * recorder config.
     */
    private int mMinDuration;

    private int mMaxDuration;

    private int mAspectRatio;

    private float mScaleFactor;

    private float mLastScaleFactor;

    /**
     * Last result from onRecordComplete; startPreview reads its paths only when its retCode is one
     * of the success codes.
     */
    private TXRecordCommon.TXRecordResult mTXRecordResult;

    private int mVideoResolution;


    private TXUGCRecord mTXCameraRecord;

    private long mVideoDuration;

    private Button mSnapShot;

    private ImageView tv_get;

    private ImageView tv_repai;

    private static final String OUTPUT_DIR_NAME = "vedio";

    /**
     * Opens JieVideo with request code 1946; onActivityResult forwards its result as this
     * activity's own.
     */
    public void onLocate(View v){
        Intent intent = new Intent(this, JieVideo.class);
        startActivityForResult(intent, 1946);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * When not recording, the activity finishes. When recording, a paused recording has all its
     * parts deleted before finishing. Otherwise only pauseRecord runs, so a second back press is
     * needed to leave.
     */
    private void back() {
        if (!mRecording) {
            finish();
        }

        if (mPause) {
            if (null != mTXCameraRecord) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            finish();
        } else {
            pauseRecord();
        }
    }

    /**
     * Stops background music before the recording, clears both flags, and gives up audio focus so
     * the focus listener no longer pauses anything.
     */
    private void stopRecord() {
        if (null != mTXCameraRecord) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopRecord();
        }
        mRecording = false;
        mPause = false;
        abandonAudioFocus();
    }

    /**
     * Updates the button and hides camera controls first. Then it locks the screen to its current
     * orientation so the recording keeps one orientation.
     */
    private void startRecord() {
        hideViewInRecord();

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            PaiNewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            PaiNewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (null == mTXCameraRecord) {
            mTXCameraRecord = TXUGCRecord.getInstance(this.getApplicationContext());
        }
        // The cover path is the video path with ".mp4" replaced by ".jpg", so both files share one
        // timestamped name in the same folder.
        String customVideoPath = getCustomVideoOutputPath();
        String customCoverPath = customVideoPath.replace(".mp4", ".jpg");
        int result = mTXCameraRecord.startRecord(customVideoPath, customCoverPath);
        // Each known nonzero code from startRecord shows its own toast; any other nonzero code
        // returns silently. In both cases the flags stay false and audio focus is not requested.
        if (0 != result){
            if (-2 == result) {
                Toast.makeText(getApplicationContext(), "传入的视频路径为空", Toast.LENGTH_SHORT).show();
            } else if (-3 == result) {
                Toast.makeText(getApplicationContext(), "版本太低", Toast.LENGTH_SHORT).show();
            } else if (-1 == result) {
                Toast.makeText(getApplicationContext(), "还有录制的任务没有结束", Toast.LENGTH_SHORT).show();
            } else if (-4 == result) {
                Toast.makeText(getApplicationContext(), "别着急，画面还没出来", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        mRecording = true;
        mPause = false;
        requestAudioFocus();
    }

    /**
     * Builds a path under the external storage root in the "vedio" folder, named "TXUGC_" plus a
     * yyyyMMdd_HHmmssSSS timestamp plus ".mp4". mkdir creates only that one folder level. Two
     * calls within the same millisecond would produce the same name.
     */
    private String getCustomVideoOutputPath() {
        long currentTimeMillis = System.currentTimeMillis();
        String timeFormat = "yyyyMMdd_HHmmssSSS";
        SimpleDateFormat sf = new SimpleDateFormat(timeFormat);
        Date date = new Date(currentTimeMillis);
        String time = sf.format(date);
        String outputVideoPath = Environment.getExternalStorageDirectory() + File.separator + OUTPUT_DIR_NAME;
        File dir = new File(outputVideoPath);
        if(!dir.exists()){
            dir.mkdir();
        }
        outputVideoPath = outputVideoPath + File.separator + "TXUGC_" + time +  ".mp4";
        return outputVideoPath;
    }

    /**
     * Switches to playback only for the three success codes. With mRecommendQuality at -1 from
     * getData, the final else runs, so mVideoResolution takes mRecordResolution, which is 1.
     */
    private void startPreview(){

        if (mTXRecordResult != null) {
            if (mTXRecordResult.retCode == TXRecordCommon.RECORD_RESULT_OK
                    || mTXRecordResult.retCode == TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION
                    || mTXRecordResult.retCode == TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION) {
                mVideoPath = mTXRecordResult.videoPath;
                mCoverImagePath = mTXRecordResult.coverPath;
                if(mRecommendQuality == 0) {
                    mVideoResolution = 0;
                }else if(mRecommendQuality == 1){
                    mVideoResolution = 1;
                }else if(mRecommendQuality == 2){
                    mVideoResolution = 2;
                }else {
                    mVideoResolution = mRecordResolution;
                }
                hideBtn();
                startPlay();
            }
        }
    }

    /**
     * Marks the pause before calling the recorder, so back and the shoot button see the paused
     * state even if no recorder exists.
     */
    private void pauseRecord() {
        mPause = true;
        if (null != mTXCameraRecord){
            mTXCameraRecord.pauseRecord();
        }
        abandonAudioFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 is handled, which is the code hasPermission uses. An empty grantResults
        // array leaves isAllGranted true, so the preview starts. Any denial leaves the screen
        // without a preview.
        if( requestCode != 100 ){
            return;
        }
        boolean isAllGranted = true;
        for(int ret: grantResults){
            if( ret != PackageManager.PERMISSION_GRANTED ){
                isAllGranted = false;
                break;
            }
        }

        if( isAllGranted ) {
            startCameraPreview();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the screen on and turns it on, so a long take is not cut off by the display
        // sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_pai_vedio_new);

        iv_play = findViewById(R.id.iv_play);
        iv_reversal = findViewById(R.id.iv_reversal);
        tv_repai = findViewById(R.id.tv_repai);
        tv_get = findViewById(R.id.tv_get);
        rl_play = findViewById(R.id.rl_play);
        ll_locate = findViewById(R.id.ll_locate);
        mVideoView = findViewById(R.id.video_view);

        mShootBtn = findViewById(R.id.btn_record);
        progressBar = findViewById(R.id.progress_bar);

        // Views are looked up first because getData calls progressBar.setMax and initBtn changes
        // visibility on these fields.
        initVedioPlay();
        initBtn();
        getData();

        mShootBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked with both analytics helpers, before and after the branch.
                SlDataAutoTrackHelper.trackViewOnClick(v);
                // Branch order matters. Once timeSecond exceeds 5, a press stops the recording
                // even while paused. Below that, a paused recording resumes. A running recording
                // under the limit only shows the minimum-length toast. For example, progress of
                // 5499 ms rounds to 5 and cannot stop, while 5500 ms rounds to 6 and can.
                if (!mRecording) {
                    startRecord();
                } else if (timeSecond>5){
                    stopRecord();
                }else if (mPause) {
                    if (null != mTXCameraRecord) {
                        mTXCameraRecord.resumeRecord();
                    }
                    mPause = false;
                    requestAudioFocus();
                }else {
                    UIUtils.showToastSafe("视频录制时间不能小于5秒");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The rotation is computed before the preview starts, so startCameraPreview passes the
        // current mHomeOrientation to the recorder.
        onActivityRotation();
        if( hasPermission() ){
            startCameraPreview();
        }
    }

    /**
     * Maps display rotation to the recorder's home orientation: ROTATION_0 gives 1, ROTATION_90
     * gives 0, ROTATION_270 gives 2, and ROTATION_180 keeps the default 1. mRenderRotation is
     * always reset to 0.
     */
    protected void onActivityRotation(){
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        mRenderRotation = 0;
        mHomeOrientation = 1;
        switch (orientation)
        {
            case Surface.ROTATION_0:
                mHomeOrientation = 1;
                break;
            case Surface.ROTATION_180:
                break;
            case Surface.ROTATION_90:
                mHomeOrientation = 0;
                break;
            case Surface.ROTATION_270:
                mHomeOrientation = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The preview is stopped and mStartPreview cleared so that startCameraPreview really
        // restarts with the new orientation instead of returning early. A running recording is
        // paused rather than stopped, so its parts survive the rotation.
        onActivityRotation();

        if (null != mTXCameraRecord) {
            mTXCameraRecord.stopCameraPreview();
        }

        if (mRecording && !mPause) {
            pauseRecord();
        }
        if (null != mTXCameraRecord) {
            mTXCameraRecord.pauseBGM();
        }
        mStartPreview = false;
        startCameraPreview();
    }

    private void initVedioPlay() {

        // The player and config are created once here and reused by every startPlay call.
        // mTXCloudVideoView is the playback surface, separate from the camera view mVideoView.
        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view_net);
    }

    private void insertVideoThumb(String videoPath, String tempCoverPath)
    {
        // Finds the MediaStore video row whose DATA column equals videoPath. When there is no
        // cursor or no row, nothing is inserted.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media._ID },
                String.format("%s = ?", MediaStore.Video.Media.DATA),
                new String[] { videoPath },
                null);
        if (cursor == null)
        {
            return;
        }
        if (!cursor.moveToFirst())
        {
            cursor.close();
            return;
        }
        String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        ContentValues values;
        values = new ContentValues();
        values.put(MediaStore.Video.Thumbnails.DATA, tempCoverPath);
        values.put(MediaStore.Video.Thumbnails.VIDEO_ID, videoId);
        // Width and height are added only if the cover file decodes. The bitmap is recycled right
        // after, because only its size is needed.
        values.put(MediaStore.Video.Thumbnails.KIND, 1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(tempCoverPath, options);
        if (bitmap != null)
        {
            values.put(MediaStore.Video.Thumbnails.WIDTH, bitmap.getWidth());
            values.put(MediaStore.Video.Thumbnails.HEIGHT, bitmap.getHeight());
            if (!bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
        // The thumbnail row links to the video through VIDEO_ID and to the cover through DATA. The
        // cursor is closed after the insert, on the path that found a row.
        getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values);
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown follows whichever view is showing. With the camera view visible, the recorder
        // is released and its parts deleted. Otherwise the playback view and player are destroyed
        // and the recorder is released.
        // showBtn and hideBtn keep exactly one of the two visible.
        if (mVideoView.getVisibility() == View.VISIBLE) {
            if (null != mTXCameraRecord) {
                mTXCameraRecord.stopBGM();
                mTXCameraRecord.stopCameraPreview();
                mTXCameraRecord.setVideoRecordListener(null);
                mTXCameraRecord.getPartsManager().deleteAllParts();
                mTXCameraRecord.release();
                mTXCameraRecord = null;
                mStartPreview = false;
            }
            abandonAudioFocus();
        }else {
            mTXCloudVideoView.onDestroy();
            stopPlay(true);
            if (null != mTXCameraRecord) {
                mTXCameraRecord.stopCameraPreview();
                mTXCameraRecord.setVideoRecordListener(null);
                mTXCameraRecord.release();
                mTXCameraRecord = null;
                mStartPreview = false;
            }
        }
    }

    /**
     * The listener is detached before stopping, so no more play events (such as the replay-on-end
     * event) reach onPlayEvent. Both play flags are reset so onPlay starts playback fresh next
     * time. clearLastFrame decides whether the final frame stays on the view.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mVideoPlay = false;
            mVideoPause = false;
        }
    }

    /**
     * Playback stops before the files are deleted, so the player no longer reads the video it is
     * about to lose.
     */
    private void deleteVideo(){
        {
            stopPlay(true);

            FileUtils.deleteFile(mVideoPath);
            FileUtils.deleteFile(mCoverImagePath);
        }
    }

    /**
     * Below API 23 this always returns true. Otherwise it requests any missing camera or audio
     * permission with code 100 and returns false, and onRequestPermissionsResult starts the
     * preview later.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if( ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ){
                permissions.add( Manifest.permission.CAMERA );
            }
            if( ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ){
                permissions.add( Manifest.permission.RECORD_AUDIO );
            }

            if( permissions.size() != 0 ){
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    /**
     * Fixes the recording limits at 5 000 and 60 000 ms. mRecommendQuality is -1, so the early
     * return is skipped and the custom settings below are always set: resolution 1, bitrate 6500,
     * 20 fps and GOP 3.
     */
    private void getData() {

        mMinDuration = 5 * 1000;

        mMaxDuration = 60 * 1000;

        mAspectRatio = 1;

        //录制原始的视频质量
        mRecommendQuality = -1;

        mNeedEditer = true;

        mCurrentAspectRatio = 1;

        // The progress bar runs in milliseconds to match onRecordProgress, so 30 000 ms fills half
        // the bar.
        progressBar.setMax(mMaxDuration);

        if(mRecommendQuality != -1){
            return;
        }

        mRecordResolution = 1;

        mBiteRate = 6500;
        //帧率
        mFps = 20;

        mGop = 3;
    }

    private void startCameraPreview(){
        if (mStartPreview) {
            return;
        }
        mStartPreview = true;

        // The recorder is fetched and the listener attached on every real preview start, which
        // includes after onDestroy nulled the field.
        mTXCameraRecord = TXUGCRecord.getInstance(this.getApplicationContext());
        mTXCameraRecord.setVideoRecordListener(this);

        mTXCameraRecord.setHomeOrientation(mHomeOrientation);
        mTXCameraRecord.setRenderRotation(mRenderRotation);
        // A non-negative mRecommendQuality uses the simple config. The -1 set in getData always
        // selects the custom branch. Both branches apply speed before the preview and aspect ratio
        // after it.
        if(mRecommendQuality >= 0) {
            //傻瓜录制配置
            TXRecordCommon.TXUGCSimpleConfig param = new TXRecordCommon.TXUGCSimpleConfig();
            param.videoQuality = mRecommendQuality;
            param.minDuration = mMinDuration;
            param.maxDuration = mMaxDuration;
            param.isFront = mFront;
            param.needEdit = mNeedEditer;
            mTXCameraRecord.setRecordSpeed(mRecordSpeed);
            mTXCameraRecord.startCameraSimplePreview(param, mVideoView);
            mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);
        }else{
            //自定义参数配置
            TXRecordCommon.TXUGCCustomConfig param = new TXRecordCommon.TXUGCCustomConfig();
            param.videoResolution = mRecordResolution;
            param.minDuration = mMinDuration;
            param.maxDuration = mMaxDuration;
            param.videoBitrate = mBiteRate;
            param.videoGop = mGop;
            param.videoFps = mFps;
            param.isFront = mFront;
            param.needEdit = mNeedEditer;
            mTXCameraRecord.setRecordSpeed(mRecordSpeed);
            mTXCameraRecord.startCameraCustomPreview(param, mVideoView);
            mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);
        }
    }

    /**
     * Sets the initial camera layout: playback controls hidden, locate entry, shoot button and
     * progress bar shown.
     */
    private void initBtn(){
        rl_play.setVisibility(View.GONE);
        tv_repai.setVisibility(View.GONE);
        tv_get.setVisibility(View.GONE);

        ll_locate.setVisibility(View.VISIBLE);
        mShootBtn.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns from playback to camera mode: the camera view becomes visible, the playback view
     * invisible, and only the shoot button and progress bar remain as controls.
     */
    private void showBtn(){
        mVideoView.setVisibility(View.VISIBLE);
        mTXCloudVideoView.setVisibility(View.INVISIBLE);
        rl_play.setVisibility(View.GONE);

        tv_repai.setVisibility(View.GONE);
        tv_get.setVisibility(View.GONE);
        iv_reversal.setVisibility(View.GONE);
        ll_locate.setVisibility(View.GONE);
        mShootBtn.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Enters playback mode: the playback view and the retake and confirm buttons become visible,
     * and all recording controls are hidden.
     */
    private void hideBtn(){
        mVideoView.setVisibility(View.INVISIBLE);
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        rl_play.setVisibility(View.VISIBLE);

        ll_locate.setVisibility(View.GONE);
        tv_repai.setVisibility(View.VISIBLE);
        tv_get.setVisibility(View.VISIBLE);

        iv_reversal.setVisibility(View.GONE);
        mShootBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Recording-time look: the button text changes and its background becomes transparent, and the
     * camera-flip and locate controls are hidden until initViewInRecord restores them.
     */
    private void hideViewInRecord(){
        mShootBtn.setText("停止拍");
        mShootBtn.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        iv_reversal.setVisibility(View.GONE);
        ll_locate.setVisibility(View.GONE);
    }

    /**
     * Restores the idle recording controls and empties the progress bar after a completed
     * recording.
     */
    private void initViewInRecord(){
        mShootBtn.setText("开始拍");
        iv_reversal.setVisibility(View.VISIBLE);
        ll_locate.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only acts in playback mode. mAutoPause records that this pause came from the lifecycle,
        // so onResume resumes only what it paused itself, not a pause the user chose.
        if (mTXCloudVideoView.getVisibility() == View.VISIBLE) {
            mTXCloudVideoView.onPause();
            if(mVideoPlay && !mVideoPause){
                mTXLivePlayer.pause();
                mAutoPause = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTXCloudVideoView.getVisibility() == View.VISIBLE) {
            mTXCloudVideoView.onResume();
            if(mVideoPlay && mAutoPause){
                mTXLivePlayer.resume();
                mAutoPause = false;
            }
        }
    }

    /**
     * Deletes the current take and goes back to the camera layout; the preview itself is left
     * running.
     */
    public void onRePai(View v){
        deleteVideo();
        showBtn();
    }

    /**
     * Returns the recorded paths as they are, with result code -1 (RESULT_OK), without moving the
     * file or touching MediaStore.
     */
    @SlDataTrackViewOnClick
    public void onGet(View v){
        SlDataAutoTrackHelper.trackViewOnClick(v);
        Intent intent=new Intent();
        intent.putExtra("path",mVideoPath);
        intent.putExtra("coverPath",mCoverImagePath);
        setResult(-1, intent);
        finish();
    }

    /**
     * mFront is also read by startCameraPreview, so the chosen camera persists across a preview
     * restart; the torch flag is cleared with each switch.
     */
    public void onReversal(View view) {
        mFront = !mFront;
        mIsTorchOpen = false;
        if (null != mTXCameraRecord) {
            mTXCameraRecord.switchCamera(mFront);
        }
    }

    /**
     * While playing, the button toggles pause and resume and swaps the icon: "stop" while running,
     * "play" while paused. When nothing is playing, it starts over through startPlay.
     */
    public void onPlay(View view) {
        if(mVideoPlay) {
            if (mVideoPause) {
                mTXLivePlayer.resume();
                iv_play.setImageResource(R.drawable.stop);
                mVideoPause = false;
            } else {
                mTXLivePlayer.pause();
                iv_play.setImageResource(R.drawable.play);
                mVideoPause = true;
            }
        }else{
            startPlay();
        }
    }

    /**
     * The player is fully reconfigured on each call (view, listener, software decoding, rotation
     * 0, render mode 1), because stopPlay detaches the listener. On a nonzero start result the
     * icon goes back to "play" and mVideoPlay stays false. Callers ignore the returned value.
     */
    private boolean startPlay() {
        iv_play.setImageResource(R.drawable.stop);
        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(false);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        int result = mTXLivePlayer.startPlay(mVideoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
        if (result != 0) {
            iv_play.setImageResource(R.drawable.play);
            return false;
        }
        mVideoPlay = true;
        return true;
    }

    /**
     * Fills the MediaStore columns shared by any media file: name as both title and display name,
     * the current time in milliseconds for both date fields, the absolute path and the file size.
     */
    private static ContentValues initCommonContentValues(File file) {
        ContentValues values = new ContentValues();
        long dateTaken = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    /**
     * Does nothing if the recorded file is gone. Otherwise it moves the video into the public DCIM
     * folder, points mVideoPath at the new location, registers the video with MIME type and
     * mDuration, and then adds its thumbnail. Any exception in those steps is only printed, and
     * the result with the paths is still returned.
     */
    private void downloadRecord() {
        File video = new File(mVideoPath);
        if (video.exists()) {
            try {
                File dcimFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + video.getName());
                video.renameTo(dcimFile);
                mVideoPath = dcimFile.getAbsolutePath();
                ContentValues values = initCommonContentValues(dcimFile);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.VideoColumns.DURATION, mDuration);
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                insertVideoThumb(dcimFile.getPath(), mCoverImagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent=new Intent();
            intent.putExtra("path",mVideoPath);
            intent.putExtra("coverPath",mCoverImagePath);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Playback stops while keeping its last frame. The upload is handed to TXUGCPublish with the
     * current paths, and the activity finishes right after publishVideo is called, without waiting
     * for either listener method.
     */
    public void publish() {
        stopPlay(false);
        TXUGCPublish txugcPublish = new TXUGCPublish(getApplicationContext(), "customID");
        txugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {

            }
            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {

            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = "";
        param.videoPath = mVideoPath;
        param.coverPath = mCoverImagePath;
        txugcPublish.publishVideo(param);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {

        // Only a successful result for request 1946 from onLocate is forwarded, unchanged, as this
        // activity's result; anything else keeps the screen open.
        if(responseCode==RESULT_OK&& requestCode == 1946)
        {
            setResult(-1,data);
            finish();
        }
    }

    /**
     * Starts this activity through UIUtils with the caller's request code, so the caller receives
     * the result extras set by onGet, downloadRecord or onActivityResult.
     */
    public static void goHere(int code) {
        UIUtils.startActivityForResult(PaiNewActivity.class, code);
    }

    @Override
    public void onRecordEvent(int i, Bundle bundle) {

        // Recorder events 3 and 4 each show a toast asking the user to check permissions; all
        // other events are ignored.
        if( i == 3 ){
            Toast.makeText(this, "摄像头打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        } else if( i == 4 ){
            Toast.makeText(this, "麦克风打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Whole seconds recorded so far, rounded from the latest progress callback; the shoot button
     * compares it with 5.
     */
    private int timeSecond;
    @Override
    public void onRecordProgress(long l) {
        // Progress can arrive after the views are torn down, hence the null check before updating
        // the bar.
        if(progressBar == null){
            return;
        }

        progressBar.setProgress((int) l);
        float time = l / 1000f;
        timeSecond = Math.round(time);
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
        mTXRecordResult = txRecordResult;
        // A negative retCode only clears mRecording and shows the recorder's descMsg, so the
        // recorded parts and camera layout stay as they were. Success resets the controls and
        // reads mDuration while the parts still exist, then deletes the parts and hands the result
        // to startPreview.
        if (mTXRecordResult.retCode < 0) {
            mRecording = false;
            int duration = mTXCameraRecord.getPartsManager().getDuration() / 1000;
            Toast.makeText(this.getApplicationContext(), "录制失败，原因：" + mTXRecordResult.descMsg, Toast.LENGTH_SHORT).show();
        } else {
            mRecording = false;
            initViewInRecord();
            mDuration = mTXCameraRecord.getPartsManager().getDuration();
            if (null != mTXCameraRecord) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            startPreview();
        }
    }

    /**
     * The audio manager and focus listener are created once and reused, so abandonAudioFocus can
     * later release the same listener. Every kind of focus loss, transient or not, pauses the
     * recording.
     */
    private void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            pauseRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            pauseRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            // regaining focus does not resume recording
                        } else {
                            pauseRecord();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            // Focus is requested on STREAM_MUSIC with AUDIOFOCUS_GAIN; a failure is only printed,
            // and recording continues without focus.
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if focus was never requested, because the manager or listener is still null.
     */
    private void abandonAudioFocus() {
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mVideoPlay is true after a successful startPlay; mVideoPause tracks a pause the user chose;
     * mAutoPause tracks a pause made by onPause. stopPlay clears the first two.
     */
    boolean mVideoPlay = false;
    boolean mVideoPause = false;
    boolean mAutoPause = false;
    /**
     * Aspect ratio passed to the recorder after each preview start; getData sets it to 1.
     */
    private int mCurrentAspectRatio;
    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        // Every play event is first forwarded to the playback view's log display, before the two
        // handled codes are checked.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setLogText(null, bundle, i);
        }
        if (i == -2301) {
            // 网络断开
            UIUtils.showErr();
        } else if (i == 2006) {
            // 播放结束后重新播放
            startPlay();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    @Override
    public void StatusBarColor(boolean light) {
    }
}
