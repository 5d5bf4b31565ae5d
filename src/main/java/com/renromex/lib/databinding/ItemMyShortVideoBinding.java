/*
 * Wraps the item_my_short_video layout, a RelativeLayout root with eighteen required children held
 * in final fields. Both inflate overloads create the tree and pass its root to bind. bind resolves
 * every child by ID in declaration order. It returns a full binding only if all eighteen are
 * found, and otherwise throws naming the first absent ID. The binding stays tied to that one tree,
 * since every field is final.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemMyShortVideoBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivLove;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivMyShortvideoItemMore;

  @NonNull
  public final ImageView ivSee;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivZs;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llZs;

  /**
   * Typed LinearLayout here, unlike the RelativeLayout bound to rl_bt in the forum item bindings,
   * so code handling this field must not assume RelativeLayout params.
   */
  @NonNull
  public final LinearLayout rlBt;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLoveNum;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvMyShortvideoItemDate;

  @NonNull
  public final SleTextButton tvMyShortvideoItemState;

  @NonNull
  public final TextView tvSeeNum;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final TextView tvZsNum;

  /**
   * Private, so instances exist only after bind has checked all eighteen arguments for null.
   */
  private ItemMyShortVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImg,
      @NonNull ImageView ivLove, @NonNull ImageView ivMsg,
      @NonNull ImageView ivMyShortvideoItemMore, @NonNull ImageView ivSee,
      @NonNull ImageView ivShare, @NonNull ImageView ivZs, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llZs, @NonNull LinearLayout rlBt, @NonNull TextView tvContent,
      @NonNull TextView tvLoveNum, @NonNull TextView tvMsgNum,
      @NonNull TextView tvMyShortvideoItemDate, @NonNull SleTextButton tvMyShortvideoItemState,
      @NonNull TextView tvSeeNum, @NonNull TextView tvShareNum, @NonNull TextView tvZsNum) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivLove = ivLove;
    this.ivMsg = ivMsg;
    this.ivMyShortvideoItemMore = ivMyShortvideoItemMore;
    this.ivSee = ivSee;
    this.ivShare = ivShare;
    this.ivZs = ivZs;
    this.llShare = llShare;
    this.llZs = llZs;
    this.rlBt = rlBt;
    this.tvContent = tvContent;
    this.tvLoveNum = tvLoveNum;
    this.tvMsgNum = tvMsgNum;
    this.tvMyShortvideoItemDate = tvMyShortvideoItemDate;
    this.tvMyShortvideoItemState = tvMyShortvideoItemState;
    this.tvSeeNum = tvSeeNum;
    this.tvShareNum = tvShareNum;
    this.tvZsNum = tvZsNum;
  }

  /**
   * Returns the view bind was given, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes produce no layout params, and the caller
   * attaches the view.
   */
  @NonNull
  public static ItemMyShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the returned view is this layout's root rather than the
    // parent; the parent still supplies layout params. Attaching, if requested, follows and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_my_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With eighteen sequential lookups, a layout missing several views reports only the earliest in
   * this order; for example, if both iv_msg and tv_zs_num are absent, only iv_msg is named, and
   * the lookups after it are skipped.
   */
  @NonNull
  public static ItemMyShortVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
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

      id = R.id.iv_my_shortvideo_item_more;
      ImageView ivMyShortvideoItemMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMyShortvideoItemMore == null) {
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

      id = R.id.iv_zs;
      ImageView ivZs = ViewBindings.findChildViewById(rootView, id);
      if (ivZs == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_zs;
      LinearLayout llZs = ViewBindings.findChildViewById(rootView, id);
      if (llZs == null) {
        break missingId;
      }

      // The lookup's result is assigned to a LinearLayout, so the rl_bt view in this layout must
      // be a LinearLayout or a subclass.
      id = R.id.rl_bt;
      LinearLayout rlBt = ViewBindings.findChildViewById(rootView, id);
      if (rlBt == null) {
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

      id = R.id.tv_my_shortvideo_item_date;
      TextView tvMyShortvideoItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMyShortvideoItemDate == null) {
        break missingId;
      }

      // This lookup alone among the text views expects a SleTextButton; a plain TextView under
      // this ID would not satisfy it.
      id = R.id.tv_my_shortvideo_item_state;
      SleTextButton tvMyShortvideoItemState = ViewBindings.findChildViewById(rootView, id);
      if (tvMyShortvideoItemState == null) {
        break missingId;
      }

      id = R.id.tv_see_num;
      TextView tvSeeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeNum == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      TextView tvShareNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tv_zs_num;
      TextView tvZsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZsNum == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly, since many
      // neighbouring parameters share the same type and a swap would still compile.
      return new ItemMyShortVideoBinding((RelativeLayout) rootView, ivImg, ivLove, ivMsg,
          ivMyShortvideoItemMore, ivSee, ivShare, ivZs, llShare, llZs, rlBt, tvContent, tvLoveNum,
          tvMsgNum, tvMyShortvideoItemDate, tvMyShortvideoItemState, tvSeeNum, tvShareNum,
          tvZsNum);
    }
    // getResourceName turns the stored ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to signal a required, non-null view missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
