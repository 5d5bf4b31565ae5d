/*
 * Resolves the views of the short_vod_controller_small_luntan layout once and exposes them as
 * typed final fields, so callers need not repeat ID lookups. inflate adds the layout to a
 * caller-supplied parent and hands that parent to bind. bind looks up each required ID among the
 * root's descendants in a fixed order, and calls the private constructor only when every lookup
 * has succeeded. The object holds no mutable state: its fields point at the same view instances
 * for its whole life, and getRoot returns whatever view bind was given.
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
import com.renromex.lib.view.EllipsizeTextView;
import com.landario.zhuyitong.view.NiceImageView;
import com.renromex.lib.view.shortplay.ShortPointSeekBar;
import com.renromex.lib.view.shortplay.ShortVideoProgressLayout;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

/**
 * Instances exist only once bind has found every view, so each public field is non-null for the
 * object's life. Because the fields are final, a view later removed from the hierarchy is still
 * referenced here.
 */
public final class ShortVodControllerSmallLuntanBinding implements ViewBinding {
  /**
   * The view whose descendants bind searched; when built through inflate this is the parent passed
   * in, not a view made from the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final SleImageButton ivKc;

  @NonNull
  public final ImageView ivLocate;

  @NonNull
  public final ImageView ivLove;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final NiceImageView ivPhoto;

  @NonNull
  public final ImageView ivSee;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShortviewAddCare;

  @NonNull
  public final ImageView ivShortviewAddCareOk;

  @NonNull
  public final ImageView ivZbhf;

  @NonNull
  public final ImageView ivZbz;

  @NonNull
  public final SleLinearLayout llBt;

  /**
   * A plain LinearLayout, unlike llBt above, so the view with ID ll_bt1 must be a LinearLayout or
   * subclass or the typed lookup in bind fails.
   */
  @NonNull
  public final LinearLayout llBt1;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SleLinearLayout llGoods;

  @NonNull
  public final LinearLayout llLove;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final SleLinearLayout llToFull;

  @NonNull
  public final SleLinearLayout llToZb;

  /**
   * Declared as RelativeLayout even though it shares the ll prefix with the LinearLayout fields;
   * bind casts to this type, so the layout's ll_wz view must be a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout llWz;

  @NonNull
  public final SleLinearLayout llXxkc;

  @NonNull
  public final SleLinearLayout llZbhf;

  @NonNull
  public final SleLinearLayout llZbz;

  @NonNull
  public final ProgressBar pbLive;

  @NonNull
  public final RelativeLayout rlCare;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlNomorl;

  @NonNull
  public final ShortPointSeekBar seekbarProgress;

  @NonNull
  public final TextView tvCollectNum;

  @NonNull
  public final EllipsizeTextView tvContent;

  @NonNull
  public final TextView tvLoveNum;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvSee;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final SleTextButton tvTagTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EllipsizeTextView tvTitle1;

  @NonNull
  public final SleTextButton tvToPl;

  @NonNull
  public final TextView tvToZb;

  @NonNull
  public final TextView tvWz;

  @NonNull
  public final TextView tvZk;

  @NonNull
  public final ShortVideoProgressLayout videoProgressLayout;

  /**
   * Private and called only from bind, after every argument has been checked non-null. The
   * argument order must match the call in bind exactly: many parameters share a type (ImageView,
   * TextView, LinearLayout), so a swapped pair would still compile but tie views to the wrong
   * fields.
   */
  private ShortVodControllerSmallLuntanBinding(@NonNull View rootView, @NonNull ImageView ivCollect,
      @NonNull SleImageButton ivKc, @NonNull ImageView ivLocate, @NonNull ImageView ivLove,
      @NonNull ImageView ivMsg, @NonNull ImageView ivPause, @NonNull NiceImageView ivPhoto,
      @NonNull ImageView ivSee, @NonNull ImageView ivShare, @NonNull ImageView ivShortviewAddCare,
      @NonNull ImageView ivShortviewAddCareOk, @NonNull ImageView ivZbhf, @NonNull ImageView ivZbz,
      @NonNull SleLinearLayout llBt, @NonNull LinearLayout llBt1, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llContent, @NonNull SleLinearLayout llGoods,
      @NonNull LinearLayout llLove, @NonNull LinearLayout llMsg, @NonNull LinearLayout llShare,
      @NonNull SleLinearLayout llToFull, @NonNull SleLinearLayout llToZb,
      @NonNull RelativeLayout llWz, @NonNull SleLinearLayout llXxkc,
      @NonNull SleLinearLayout llZbhf, @NonNull SleLinearLayout llZbz, @NonNull ProgressBar pbLive,
      @NonNull RelativeLayout rlCare, @NonNull RelativeLayout rlContent,
      @NonNull RelativeLayout rlNomorl, @NonNull ShortPointSeekBar seekbarProgress,
      @NonNull TextView tvCollectNum, @NonNull EllipsizeTextView tvContent,
      @NonNull TextView tvLoveNum, @NonNull TextView tvMsgNum, @NonNull TextView tvSee,
      @NonNull TextView tvShareNum, @NonNull SleTextButton tvTagTitle, @NonNull TextView tvTitle,
      @NonNull EllipsizeTextView tvTitle1, @NonNull SleTextButton tvToPl, @NonNull TextView tvToZb,
      @NonNull TextView tvWz, @NonNull TextView tvZk,
      @NonNull ShortVideoProgressLayout videoProgressLayout) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.ivKc = ivKc;
    this.ivLocate = ivLocate;
    this.ivLove = ivLove;
    this.ivMsg = ivMsg;
    this.ivPause = ivPause;
    this.ivPhoto = ivPhoto;
    this.ivSee = ivSee;
    this.ivShare = ivShare;
    this.ivShortviewAddCare = ivShortviewAddCare;
    this.ivShortviewAddCareOk = ivShortviewAddCareOk;
    this.ivZbhf = ivZbhf;
    this.ivZbz = ivZbz;
    this.llBt = llBt;
    this.llBt1 = llBt1;
    this.llCollect = llCollect;
    this.llContent = llContent;
    this.llGoods = llGoods;
    this.llLove = llLove;
    this.llMsg = llMsg;
    this.llShare = llShare;
    this.llToFull = llToFull;
    this.llToZb = llToZb;
    this.llWz = llWz;
    this.llXxkc = llXxkc;
    this.llZbhf = llZbhf;
    this.llZbz = llZbz;
    this.pbLive = pbLive;
    this.rlCare = rlCare;
    this.rlContent = rlContent;
    this.rlNomorl = rlNomorl;
    this.seekbarProgress = seekbarProgress;
    this.tvCollectNum = tvCollectNum;
    this.tvContent = tvContent;
    this.tvLoveNum = tvLoveNum;
    this.tvMsgNum = tvMsgNum;
    this.tvSee = tvSee;
    this.tvShareNum = tvShareNum;
    this.tvTagTitle = tvTagTitle;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvToPl = tvToPl;
    this.tvToZb = tvToZb;
    this.tvWz = tvWz;
    this.tvZk = tvZk;
    this.videoProgressLayout = videoProgressLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind searched, which after inflate is the caller's parent rather than a
    // view taken from the layout file.
    return rootView;
  }

  /**
   * Inflates the layout straight into parent and then binds against parent itself. The parent must
   * be a container the layout's views can be added to, and the returned binding's root is that
   * parent; this class offers no way to inflate without attaching.
   */
  @NonNull
  public static ShortVodControllerSmallLuntanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but code that ignores the annotation can still pass
    // null, so this fails fast with a message naming the argument before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent; its
    // return value is discarded because bind works from parent.
    inflater.inflate(R.layout.short_vod_controller_small_luntan, parent);
    // Lookups run over the descendants of parent, including any views it held before this call,
    // not only the newly inflated ones.
    return bind(parent);
  }

  /**
   * Throws NullPointerException naming the first missing ID rather than returning null, so a
   * layout edit that drops or renames any of these IDs shows up on the first bind call.
   */
  @NonNull
  public static ShortVodControllerSmallLuntanBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the ID that failed; it is
    // read only on the failure path.
    int id;
    // Labelled block: each failed lookup breaks out to the error code after the block, while
    // success returns from inside it, so the code following the block runs only when a view is
    // missing.
    missingId: {
      id = R.id.iv_collect;
      // The generic result is assigned to a typed local, so a view with this ID but of an
      // unrelated class throws ClassCastException here rather than the missing-view error.
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        // Checks stop at the first null. With iv_kc and tv_zk both absent, only iv_kc is reported;
        // once it is restored, tv_zk is reported on the next call.
        break missingId;
      }

      id = R.id.iv_kc;
      SleImageButton ivKc = ViewBindings.findChildViewById(rootView, id);
      if (ivKc == null) {
        break missingId;
      }

      id = R.id.iv_locate;
      ImageView ivLocate = ViewBindings.findChildViewById(rootView, id);
      if (ivLocate == null) {
        break missingId;
      }

      id = R.id.iv_love;
      ImageView ivLove = ViewBindings.findChildViewById(rootView, id);
      if (ivLove == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      NiceImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_see;
      ImageView ivSee = ViewBindings.findChildViewById(rootView, id);
      if (ivSee == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_shortview_add_care;
      ImageView ivShortviewAddCare = ViewBindings.findChildViewById(rootView, id);
      if (ivShortviewAddCare == null) {
        break missingId;
      }

      id = R.id.iv_shortview_add_care_ok;
      ImageView ivShortviewAddCareOk = ViewBindings.findChildViewById(rootView, id);
      if (ivShortviewAddCareOk == null) {
        break missingId;
      }

      id = R.id.iv_zbhf;
      ImageView ivZbhf = ViewBindings.findChildViewById(rootView, id);
      if (ivZbhf == null) {
        break missingId;
      }

      id = R.id.iv_zbz;
      ImageView ivZbz = ViewBindings.findChildViewById(rootView, id);
      if (ivZbz == null) {
        break missingId;
      }

      id = R.id.ll_bt;
      SleLinearLayout llBt = ViewBindings.findChildViewById(rootView, id);
      if (llBt == null) {
        break missingId;
      }

      id = R.id.ll_bt1;
      LinearLayout llBt1 = ViewBindings.findChildViewById(rootView, id);
      if (llBt1 == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_goods;
      SleLinearLayout llGoods = ViewBindings.findChildViewById(rootView, id);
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
      SleLinearLayout llToFull = ViewBindings.findChildViewById(rootView, id);
      if (llToFull == null) {
        break missingId;
      }

      id = R.id.ll_to_zb;
      SleLinearLayout llToZb = ViewBindings.findChildViewById(rootView, id);
      if (llToZb == null) {
        break missingId;
      }

      id = R.id.ll_wz;
      RelativeLayout llWz = ViewBindings.findChildViewById(rootView, id);
      if (llWz == null) {
        break missingId;
      }

      id = R.id.ll_xxkc;
      SleLinearLayout llXxkc = ViewBindings.findChildViewById(rootView, id);
      if (llXxkc == null) {
        break missingId;
      }

      id = R.id.ll_zbhf;
      SleLinearLayout llZbhf = ViewBindings.findChildViewById(rootView, id);
      if (llZbhf == null) {
        break missingId;
      }

      id = R.id.ll_zbz;
      SleLinearLayout llZbz = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_nomorl;
      RelativeLayout rlNomorl = ViewBindings.findChildViewById(rootView, id);
      if (rlNomorl == null) {
        break missingId;
      }

      id = R.id.seekbar_progress;
      // The same cast rule holds for custom view classes: the view with ID seekbar_progress must
      // be a ShortPointSeekBar or a subclass of it.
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
      EllipsizeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_see;
      TextView tvSee = ViewBindings.findChildViewById(rootView, id);
      if (tvSee == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      TextView tvShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      SleTextButton tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      EllipsizeTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_to_pl;
      SleTextButton tvToPl = ViewBindings.findChildViewById(rootView, id);
      if (tvToPl == null) {
        break missingId;
      }

      id = R.id.tv_to_zb;
      TextView tvToZb = ViewBindings.findChildViewById(rootView, id);
      if (tvToZb == null) {
        break missingId;
      }

      id = R.id.tv_wz;
      TextView tvWz = ViewBindings.findChildViewById(rootView, id);
      if (tvWz == null) {
        break missingId;
      }

      id = R.id.tv_zk;
      TextView tvZk = ViewBindings.findChildViewById(rootView, id);
      if (tvZk == null) {
        break missingId;
      }

      // Last lookup. Adding a field means adding its own lookup and null check inside this block,
      // a constructor parameter, and an argument in the call below, all in matching positions.
      id = R.id.video_progress_layout;
      ShortVideoProgressLayout videoProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is passed first so that getRoot
      // returns the searched view.
      return new ShortVodControllerSmallLuntanBinding(rootView, ivCollect, ivKc, ivLocate, ivLove,
          ivMsg, ivPause, ivPhoto, ivSee, ivShare, ivShortviewAddCare, ivShortviewAddCareOk, ivZbhf,
          ivZbz, llBt, llBt1, llCollect, llContent, llGoods, llLove, llMsg, llShare, llToFull,
          llToZb, llWz, llXxkc, llZbhf, llZbz, pbLive, rlCare, rlContent, rlNomorl, seekbarProgress,
          tvCollectNum, tvContent, tvLoveNum, tvMsgNum, tvSee, tvShareNum, tvTagTitle, tvTitle,
          tvTitle1, tvToPl, tvToZb, tvWz, tvZk, videoProgressLayout);
    }
    // Converts the failing ID to its full resource name in the form package:id/entry. For example,
    // if the tv_zk lookup broke out, the name ends in :id/tv_zk.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; the message is the fixed
    // prefix followed by the resource name above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
