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
import com.renromex.lib.view.shortplay.ShortPointSeekBar;
import com.renromex.lib.view.shortplay.ShortVideoProgressLayout;

/**
 * 绑定 R.layout.short_vod_controller_small，这是一个 merge 布局：控件是传给 inflate 的父布局的子控件，
 * 那个父布局也就是根。
 */
public final class ShortVodControllerSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivGzSuccess;

  @NonNull
  public final ImageView ivKc;

  @NonNull
  public final ImageView ivLove;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivZbz;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llGoods;

  @NonNull
  public final LinearLayout llLove;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llToFull;

  @NonNull
  public final LinearLayout llToZb;

  @NonNull
  public final LinearLayout llXxkc;

  @NonNull
  public final LinearLayout llZbhf;

  @NonNull
  public final LinearLayout llZbz;

  @NonNull
  public final ProgressBar pbLive;

  @NonNull
  public final RelativeLayout rlCare;

  @NonNull
  public final RelativeLayout rlNomorl;

  @NonNull
  public final ShortPointSeekBar seekbarProgress;

  @NonNull
  public final TextView tvCollectNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLoveNum;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToZb;

  @NonNull
  public final ShortVideoProgressLayout videoProgressLayout;

  private ShortVodControllerSmallBinding(@NonNull View rootView, @NonNull ImageView ivCollect, @NonNull ImageView ivGzSuccess, @NonNull ImageView ivKc, @NonNull ImageView ivLove, @NonNull ImageView ivPhoto, @NonNull ImageView ivZbz, @NonNull LinearLayout llCollect, @NonNull LinearLayout llGoods, @NonNull LinearLayout llLove, @NonNull LinearLayout llMsg, @NonNull LinearLayout llShare, @NonNull LinearLayout llToFull, @NonNull LinearLayout llToZb, @NonNull LinearLayout llXxkc, @NonNull LinearLayout llZbhf, @NonNull LinearLayout llZbz, @NonNull ProgressBar pbLive, @NonNull RelativeLayout rlCare, @NonNull RelativeLayout rlNomorl, @NonNull ShortPointSeekBar seekbarProgress, @NonNull TextView tvCollectNum, @NonNull TextView tvContent, @NonNull TextView tvLoveNum, @NonNull TextView tvMsgNum, @NonNull TextView tvShareNum, @NonNull TextView tvTitle, @NonNull TextView tvToZb, @NonNull ShortVideoProgressLayout videoProgressLayout) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.ivGzSuccess = ivGzSuccess;
    this.ivKc = ivKc;
    this.ivLove = ivLove;
    this.ivPhoto = ivPhoto;
    this.ivZbz = ivZbz;
    this.llCollect = llCollect;
    this.llGoods = llGoods;
    this.llLove = llLove;
    this.llMsg = llMsg;
    this.llShare = llShare;
    this.llToFull = llToFull;
    this.llToZb = llToZb;
    this.llXxkc = llXxkc;
    this.llZbhf = llZbhf;
    this.llZbz = llZbz;
    this.pbLive = pbLive;
    this.rlCare = rlCare;
    this.rlNomorl = rlNomorl;
    this.seekbarProgress = seekbarProgress;
    this.tvCollectNum = tvCollectNum;
    this.tvContent = tvContent;
    this.tvLoveNum = tvLoveNum;
    this.tvMsgNum = tvMsgNum;
    this.tvShareNum = tvShareNum;
    this.tvTitle = tvTitle;
    this.tvToZb = tvToZb;
    this.videoProgressLayout = videoProgressLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVodControllerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.short_vod_controller_small, parent);
    return bind(parent);
  }

  @NonNull
  public static ShortVodControllerSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_gz_success;
      ImageView ivGzSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivGzSuccess == null) {
        break missingId;
      }

      id = R.id.iv_kc;
      ImageView ivKc = ViewBindings.findChildViewById(rootView, id);
      if (ivKc == null) {
        break missingId;
      }

      id = R.id.iv_love;
      ImageView ivLove = ViewBindings.findChildViewById(rootView, id);
      if (ivLove == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_zbz;
      ImageView ivZbz = ViewBindings.findChildViewById(rootView, id);
      if (ivZbz == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_goods;
      LinearLayout llGoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoods == null) {
        break missingId;
      }

      id = R.id.ll_love;
      LinearLayout llLove = ViewBindings.findChildViewById(rootView, id);
      if (llLove == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_to_full;
      LinearLayout llToFull = ViewBindings.findChildViewById(rootView, id);
      if (llToFull == null) {
        break missingId;
      }

      id = R.id.ll_to_zb;
      LinearLayout llToZb = ViewBindings.findChildViewById(rootView, id);
      if (llToZb == null) {
        break missingId;
      }

      id = R.id.ll_xxkc;
      LinearLayout llXxkc = ViewBindings.findChildViewById(rootView, id);
      if (llXxkc == null) {
        break missingId;
      }

      id = R.id.ll_zbhf;
      LinearLayout llZbhf = ViewBindings.findChildViewById(rootView, id);
      if (llZbhf == null) {
        break missingId;
      }

      id = R.id.ll_zbz;
      LinearLayout llZbz = ViewBindings.findChildViewById(rootView, id);
      if (llZbz == null) {
        break missingId;
      }

      id = R.id.pb_live;
      ProgressBar pbLive = ViewBindings.findChildViewById(rootView, id);
      if (pbLive == null) {
        break missingId;
      }

      id = R.id.rl_care;
      RelativeLayout rlCare = ViewBindings.findChildViewById(rootView, id);
      if (rlCare == null) {
        break missingId;
      }

      id = R.id.rl_nomorl;
      RelativeLayout rlNomorl = ViewBindings.findChildViewById(rootView, id);
      if (rlNomorl == null) {
        break missingId;
      }

      id = R.id.seekbar_progress;
      ShortPointSeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = R.id.tv_collect_num;
      TextView tvCollectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectNum == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_love_num;
      TextView tvLoveNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveNum == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      TextView tvShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_zb;
      TextView tvToZb = ViewBindings.findChildViewById(rootView, id);
      if (tvToZb == null) {
        break missingId;
      }

      id = R.id.video_progress_layout;
      ShortVideoProgressLayout videoProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLayout == null) {
        break missingId;
      }

      return new ShortVodControllerSmallBinding(rootView, ivCollect, ivGzSuccess, ivKc, ivLove, ivPhoto, ivZbz, llCollect, llGoods, llLove, llMsg, llShare, llToFull, llToZb, llXxkc, llZbhf, llZbz, pbLive, rlCare, rlNomorl, seekbarProgress, tvCollectNum, tvContent, tvLoveNum, tvMsgNum, tvShareNum, tvTitle, tvToZb, videoProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
