/*
 * Binds the views of the short_vod_controller_large_luntan layout to typed, final fields so
 * callers never call findViewById themselves. There are two ways in. inflate adds the layout to a
 * parent and then calls bind. bind looks up every required id under a root view and either builds
 * an instance holding all of them or throws on the first one it can't find. Holders of an instance
 * can therefore rely on every field being non-null.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.NiceImageView;
import com.renromex.lib.view.shortplay.ShortPointSeekBar;
import com.renromex.lib.view.shortplay.ShortVideoProgressLayout;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;
import com.tencent.liteav.demo.play.view.TCVolumeBrightnessProgressLayout;

/**
 * Holds only view references and no other state, so one instance can be kept for as long as its
 * views live. Its fields are assigned exactly once, in the private constructor, and bind is the
 * only code that calls that constructor.
 */
public final class ShortVodControllerLargeLuntanBinding implements ViewBinding {
  /**
   * The view that bind searched, returned by getRoot. After inflate it is the caller's parent, not
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field holds the descendant found under the matching R.id. It is non-null in any
   * instance, because bind throws before construction if a lookup fails.
   */
  @NonNull
  public final TCVolumeBrightnessProgressLayout gestureProgress;

  @NonNull
  public final ImageView ivBackF;

  @NonNull
  public final ImageView ivCollectF;

  @NonNull
  public final ImageView ivGzSuccessF;

  @NonNull
  public final ImageView ivLoveF;

  @NonNull
  public final SleImageButton ivOverKcfm;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final NiceImageView ivPhotoF;

  @NonNull
  public final ImageView ivPlayF;

  @NonNull
  public final ImageView ivShareF;

  @NonNull
  public final TextView ivShortviewAddCareOkF;

  @NonNull
  public final TextView largeTvVttText;

  @NonNull
  public final SleRelativeLayout llBtF;

  @NonNull
  public final LinearLayout llCollectF;

  @NonNull
  public final LinearLayout llKcOver;

  @NonNull
  public final LinearLayout llLoveF;

  @NonNull
  public final SleLinearLayout llOverXxkc;

  @NonNull
  public final LinearLayout llShareF;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final SleRelativeLayout llTopF;

  @NonNull
  public final ProgressBar pbLive;

  @NonNull
  public final SleLinearLayout rlCareAF;

  @NonNull
  public final SleLinearLayout rlCareF;

  @NonNull
  public final RelativeLayout rlFull;

  @NonNull
  public final ShortPointSeekBar seekbarProgressF;

  @NonNull
  public final TextView tvCollectNumF;

  @NonNull
  public final TextView tvContentF;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLoveNumF;

  @NonNull
  public final TextView tvReplayDjs;

  @NonNull
  public final TextView tvShareNumF;

  @NonNull
  public final TextView tvShortviewUserNameF;

  @NonNull
  public final TextView tvStartTimeF;

  @NonNull
  public final ShortVideoProgressLayout videoProgressLayout;

  /**
   * Takes the root followed by every view in the same order that bind looks them up. Keep the
   * parameters, fields and the call in bind in step when a view is added or removed.
   */
  private ShortVodControllerLargeLuntanBinding(@NonNull View rootView,
      @NonNull TCVolumeBrightnessProgressLayout gestureProgress, @NonNull ImageView ivBackF,
      @NonNull ImageView ivCollectF, @NonNull ImageView ivGzSuccessF, @NonNull ImageView ivLoveF,
      @NonNull SleImageButton ivOverKcfm, @NonNull ImageView ivPause,
      @NonNull NiceImageView ivPhotoF, @NonNull ImageView ivPlayF, @NonNull ImageView ivShareF,
      @NonNull TextView ivShortviewAddCareOkF, @NonNull TextView largeTvVttText,
      @NonNull SleRelativeLayout llBtF, @NonNull LinearLayout llCollectF,
      @NonNull LinearLayout llKcOver, @NonNull LinearLayout llLoveF,
      @NonNull SleLinearLayout llOverXxkc, @NonNull LinearLayout llShareF,
      @NonNull LinearLayout llTime, @NonNull SleRelativeLayout llTopF, @NonNull ProgressBar pbLive,
      @NonNull SleLinearLayout rlCareAF, @NonNull SleLinearLayout rlCareF,
      @NonNull RelativeLayout rlFull, @NonNull ShortPointSeekBar seekbarProgressF,
      @NonNull TextView tvCollectNumF, @NonNull TextView tvContentF, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration, @NonNull TextView tvLoveNumF, @NonNull TextView tvReplayDjs,
      @NonNull TextView tvShareNumF, @NonNull TextView tvShortviewUserNameF,
      @NonNull TextView tvStartTimeF,
      @NonNull ShortVideoProgressLayout videoProgressLayout) {
    this.rootView = rootView;
    this.gestureProgress = gestureProgress;
    this.ivBackF = ivBackF;
    this.ivCollectF = ivCollectF;
    this.ivGzSuccessF = ivGzSuccessF;
    this.ivLoveF = ivLoveF;
    this.ivOverKcfm = ivOverKcfm;
    this.ivPause = ivPause;
    this.ivPhotoF = ivPhotoF;
    this.ivPlayF = ivPlayF;
    this.ivShareF = ivShareF;
    this.ivShortviewAddCareOkF = ivShortviewAddCareOkF;
    this.largeTvVttText = largeTvVttText;
    this.llBtF = llBtF;
    this.llCollectF = llCollectF;
    this.llKcOver = llKcOver;
    this.llLoveF = llLoveF;
    this.llOverXxkc = llOverXxkc;
    this.llShareF = llShareF;
    this.llTime = llTime;
    this.llTopF = llTopF;
    this.pbLive = pbLive;
    this.rlCareAF = rlCareAF;
    this.rlCareF = rlCareF;
    this.rlFull = rlFull;
    this.seekbarProgressF = seekbarProgressF;
    this.tvCollectNumF = tvCollectNumF;
    this.tvContentF = tvContentF;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvLoveNumF = tvLoveNumF;
    this.tvReplayDjs = tvReplayDjs;
    this.tvShareNumF = tvShareNumF;
    this.tvShortviewUserNameF = tvShortviewUserNameF;
    this.tvStartTimeF = tvStartTimeF;
    this.videoProgressLayout = videoProgressLayout;
  }

  /**
   * Satisfies ViewBinding by handing back the searched root. A caller that used inflate gets its
   * own parent back here.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Expands the layout straight into parent and binds against parent. No detached root view is
   * produced, so there is no attachToParent choice.
   */
  @NonNull
  public static ShortVodControllerLargeLuntanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here,
    // before inflate, with an exception that names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent. Its return
    // value is ignored because the lookups below search under parent.
    inflater.inflate(R.layout.short_vod_controller_large_luntan, parent);
    // Binding against parent means parent is the root the lookups search and the view that getRoot
    // returns.
    return bind(parent);
  }

  /**
   * Builds an instance from any view that already contains the layout's views. It works on the
   * result of inflate, or on a layout inflated elsewhere.
   */
  @NonNull
  public static ShortVodControllerLargeLuntanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Leaving this block by break skips the return. Falling out of it is the only way to reach the
    // error code after it, and id then holds the id that failed.
    missingId: {
      // The lookups run in a fixed order, so only the first missing view is reported, even when
      // several are absent.
      id = R.id.gesture_progress;
      TCVolumeBrightnessProgressLayout gestureProgress = ViewBindings.findChildViewById(rootView, id);
      if (gestureProgress == null) {
        // For example, if all views up to ivOverKcfm are found but iv_pause is not, id is left as
        // R.id.iv_pause. The break then jumps past the remaining twenty-nine lookups.
        break missingId;
      }

      id = R.id.iv_back_f;
      ImageView ivBackF = ViewBindings.findChildViewById(rootView, id);
      if (ivBackF == null) {
        break missingId;
      }

      id = R.id.iv_collect_f;
      ImageView ivCollectF = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectF == null) {
        break missingId;
      }

      id = R.id.iv_gz_success_f;
      ImageView ivGzSuccessF = ViewBindings.findChildViewById(rootView, id);
      if (ivGzSuccessF == null) {
        break missingId;
      }

      id = R.id.iv_love_f;
      ImageView ivLoveF = ViewBindings.findChildViewById(rootView, id);
      if (ivLoveF == null) {
        break missingId;
      }

      id = R.id.iv_over_kcfm;
      SleImageButton ivOverKcfm = ViewBindings.findChildViewById(rootView, id);
      if (ivOverKcfm == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_photo_f;
      NiceImageView ivPhotoF = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoF == null) {
        break missingId;
      }

      id = R.id.iv_play_f;
      ImageView ivPlayF = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayF == null) {
        break missingId;
      }

      id = R.id.iv_share_f;
      ImageView ivShareF = ViewBindings.findChildViewById(rootView, id);
      if (ivShareF == null) {
        break missingId;
      }

      id = R.id.iv_shortview_add_care_ok_f;
      TextView ivShortviewAddCareOkF = ViewBindings.findChildViewById(rootView, id);
      if (ivShortviewAddCareOkF == null) {
        break missingId;
      }

      id = R.id.large_tv_vtt_text;
      TextView largeTvVttText = ViewBindings.findChildViewById(rootView, id);
      if (largeTvVttText == null) {
        break missingId;
      }

      id = R.id.ll_bt_f;
      SleRelativeLayout llBtF = ViewBindings.findChildViewById(rootView, id);
      if (llBtF == null) {
        break missingId;
      }

      id = R.id.ll_collect_f;
      LinearLayout llCollectF = ViewBindings.findChildViewById(rootView, id);
      if (llCollectF == null) {
        break missingId;
      }

      id = R.id.ll_kc_over;
      LinearLayout llKcOver = ViewBindings.findChildViewById(rootView, id);
      if (llKcOver == null) {
        break missingId;
      }

      id = R.id.ll_love_f;
      LinearLayout llLoveF = ViewBindings.findChildViewById(rootView, id);
      if (llLoveF == null) {
        break missingId;
      }

      id = R.id.ll_over_xxkc;
      SleLinearLayout llOverXxkc = ViewBindings.findChildViewById(rootView, id);
      if (llOverXxkc == null) {
        break missingId;
      }

      id = R.id.ll_share_f;
      LinearLayout llShareF = ViewBindings.findChildViewById(rootView, id);
      if (llShareF == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_top_f;
      SleRelativeLayout llTopF = ViewBindings.findChildViewById(rootView, id);
      if (llTopF == null) {
        break missingId;
      }

      id = R.id.pb_live;
      ProgressBar pbLive = ViewBindings.findChildViewById(rootView, id);
      if (pbLive == null) {
        break missingId;
      }

      id = R.id.rl_care_a_f;
      SleLinearLayout rlCareAF = ViewBindings.findChildViewById(rootView, id);
      if (rlCareAF == null) {
        break missingId;
      }

      id = R.id.rl_care_f;
      SleLinearLayout rlCareF = ViewBindings.findChildViewById(rootView, id);
      if (rlCareF == null) {
        break missingId;
      }

      id = R.id.rl_full;
      RelativeLayout rlFull = ViewBindings.findChildViewById(rootView, id);
      if (rlFull == null) {
        break missingId;
      }

      id = R.id.seekbar_progress_f;
      ShortPointSeekBar seekbarProgressF = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgressF == null) {
        break missingId;
      }

      id = R.id.tv_collect_num_f;
      TextView tvCollectNumF = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectNumF == null) {
        break missingId;
      }

      id = R.id.tv_content_f;
      TextView tvContentF = ViewBindings.findChildViewById(rootView, id);
      if (tvContentF == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_love_num_f;
      TextView tvLoveNumF = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveNumF == null) {
        break missingId;
      }

      id = R.id.tv_replay_djs;
      TextView tvReplayDjs = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayDjs == null) {
        break missingId;
      }

      id = R.id.tv_share_num_f;
      TextView tvShareNumF = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNumF == null) {
        break missingId;
      }

      id = R.id.tv_shortview_user_name_f;
      TextView tvShortviewUserNameF = ViewBindings.findChildViewById(rootView, id);
      if (tvShortviewUserNameF == null) {
        break missingId;
      }

      id = R.id.tv_start_time_f;
      TextView tvStartTimeF = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeF == null) {
        break missingId;
      }

      id = R.id.video_progress_layout;
      ShortVideoProgressLayout videoProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLayout == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups returned non-null. The instance is therefore
      // never partly bound.
      return new ShortVodControllerLargeLuntanBinding(rootView, gestureProgress, ivBackF,
          ivCollectF, ivGzSuccessF, ivLoveF, ivOverKcfm, ivPause, ivPhotoF, ivPlayF, ivShareF,
          ivShortviewAddCareOkF, largeTvVttText, llBtF, llCollectF, llKcOver, llLoveF, llOverXxkc,
          llShareF, llTime, llTopF, pbLive, rlCareAF, rlCareF, rlFull, seekbarProgressF,
          tvCollectNumF, tvContentF, tvCurrent, tvDuration, tvLoveNumF, tvReplayDjs, tvShareNumF,
          tvShortviewUserNameF, tvStartTimeF, videoProgressLayout);
    }
    // Resources.getResourceName turns the int id into its readable name, of the form
    // package:id/iv_pause, so the message shows which view is missing. The int value alone would
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails fast as a NullPointerException here, instead of as a later null
    // dereference at the point of use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
