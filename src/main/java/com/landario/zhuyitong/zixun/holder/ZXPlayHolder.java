/*
 * Reads the holder's string aloud through Text2Voice and shows play, pause and animation state.
 * The isStart and isPlaying flags steer onPlay: when not started it speaks from the beginning;
 * when started it toggles between pause and resume. The iv_bo button shows or hides the play panel
 * and stores that choice in the Setting row. The synthesizer callbacks then reset the flags and
 * the animation when speech ends or fails.
 */
package com.landario.zhuyitong.zixun.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.eventbean.GBPlay;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.db.DBHelper;
import com.landario.zhuyitong.db.bean.Setting;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.eventbus.EventBus;

import zyt.xunfeilib.Text2Voice;

public class ZXPlayHolder extends BaseHolder<String> implements
		View.OnClickListener, SynthesizerListener {
	private String data;

	private LinearLayout llPlay;
	private ImageView ivPlay;
	private TextView tvPayStyle;

	private ImageView ivShow;
	private ImageView ivBo;

	private Handler handler;

	private Setting setting;
	private boolean ys;
	private AnimationDrawable animationDrawable;

	private Text2Voice bdVoice;
	/**
	 * Whether speech has been started since the last stop; false makes onPlay speak the whole text
	 * from the start.
	 */
	private boolean isStart;
	/**
	 * Whether speech is currently running rather than paused; only meaningful while isStart is
	 * true.
	 */
	private boolean isPlaying;
	private int muil;

	private void assignViews(View view) {
		llPlay = (LinearLayout) view.findViewById(R.id.ll_play);
		ivPlay = (ImageView) view.findViewById(R.id.iv_play);
		tvPayStyle = (TextView) view.findViewById(R.id.tv_pay_style);

		ivShow = (ImageView) view.findViewById(R.id.iv_show);
		ivBo = (ImageView) view.findViewById(R.id.iv_bo);

		ivBo.setOnClickListener(this);

		llPlay.setOnClickListener(this);

		llPlay.setVisibility(View.GONE);
	}

	public ZXPlayHolder(Activity activity) {
		super(activity);
		bdVoice = new Text2Voice(activity, this, null);
		// Creates and saves a default Setting row when none exists, so later update calls always
		// have a stored row.
		setting = DBHelper.INSTANCE.querySingle(Setting.class);
		if (setting == null) {
			setting = new Setting();
			setting.save();
		}
		// llPlay, ivPlay and tvPayStyle must already be assigned by assignViews at this point, or
		// these calls fail.
		if (setting.kg_zx_show_play) {
			llPlay.setVisibility(View.VISIBLE);
			ivPlay.setImageResource(R.drawable.stop_zx);
			tvPayStyle.setText("点击播放");
		}
	}

	@Override
	public View initView(FrameLayout container) {
		View view = UIUtils.inflate(R.layout.holder_zx_play, activity);
	
		assignViews(view);
		animationDrawable = (AnimationDrawable) ivShow.getDrawable();
		animationDrawable.stop();

		handler = new Handler();
		return view;
	}

	@Override
	public void refreshView() {

		data = getData();

	}

	@Override
	public void onClick(View v) {
		SlDataAutoTrackHelper.trackViewOnClick(v);
		// Both buttons are blocked when there is no text; the toast says there is no reading
		// content yet.
		if (data == null || data.length() == 0) {
			UIUtils.showToastSafe("暂无阅读内容");
		} else {
			int id = v.getId();
			if (id == R.id.ll_play) {
				onPlay();
			} else if (id == R.id.iv_bo) {
				// Trace: if the panel is visible, it is hidden and both flags are set true, so the
				// onPlay below pauses. If the panel is hidden, it is shown and the flags are
				// reset, so onPlay starts speaking from the beginning.
				ys = llPlay.getVisibility() == View.VISIBLE;
				if (ys) {
					llPlay.setVisibility(View.GONE);
					isStart = true;
					isPlaying = true;
				} else {
					llPlay.setVisibility(View.VISIBLE);
					isStart = false;
					isPlaying = false;
				}
				onPlay();
				// Saves the new panel visibility, which the constructor reads to decide whether to
				// show the panel next time.
				setting.kg_zx_show_play = !ys;
				setting.update();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (bdVoice != null) {
			bdVoice.onDestroy();
		}

	}

	public void onPlay() {
		MyUtils.requestMusicFocus(activity);
		if (!isStart) {
			if (!TextUtils.isEmpty(data)) {
				isStart = true;
				isPlaying = true;
				// Stops any earlier utterance before speaking, so two texts never play at once.
				bdVoice.stop();
				bdVoice.speak(data);
				startAni();
			}
		} else {
			if (bdVoice != null) {
				if (!isPlaying) {
					isPlaying = true;
					bdVoice.resume();
					startAni();
				} else {
					isPlaying = false;
					bdVoice.pause();
					stopAni();
				}
			}
		}
	}

	private void startAni() {

		animationDrawable = (AnimationDrawable) ivShow.getDrawable();
		animationDrawable.start();

		ivPlay.setImageResource(R.drawable.play_zx);
		
		tvPayStyle.setText("播放中");
	}

	private void stopAni() {
		// Resets the image before re-reading the drawable, so the animation is stopped on the
		// frame set from image_play.
		ivShow.setImageResource(R.drawable.image_play);
		animationDrawable = (AnimationDrawable) ivShow.getDrawable();
		ivPlay.setImageResource(R.drawable.stop_zx);

		animationDrawable.stop();

		tvPayStyle.setText("点击播放");
	}

	@Override
	public void onSpeakBegin() {
		// Posted to the handler created in initView, so the animation starts on that handler's
		// looper thread rather than on the synthesizer's callback thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		});
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
	}

	@Override
	public void onSpeakPaused() {

	}

	@Override
	public void onSpeakResumed() {
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {

	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

	@Override
	public void onCompleted(SpeechError error) {
		// On failure, the flags are reset so the next tap speaks afresh; the toast asks the user
		// to try again.
		if (error != null) {
			stopAni();
			isStart = false;
			isPlaying = false;
			bdVoice.stop();
			UIUtils.showToastSafe("播放失败, 请重试");
			stopAni();
		} else {
			// On success, the UI reset is posted to the handler while the flags reset at once, and
			// a GBPlay event with state 2 is posted on the default EventBus.
			handler.post(new Runnable() {
				@Override
				public void run() {
					stopAni();
				}
			});
			isStart = false;
			isPlaying = false;
			bdVoice.stop();

			EventBus.getDefault().post(
					new GBPlay().setState(2));

		}
	}
}
