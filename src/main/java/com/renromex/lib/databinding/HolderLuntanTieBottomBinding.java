/*
 * Binds the holder_luntan_tie_bottom layout, giving typed access to a RelativeLayout root, four
 * ImageViews and three SleTextButtons through public final fields. Callers either inflate the
 * layout here or pass an existing root to bind. Both routes end in bind, which resolves the seven
 * children by id and refuses to build a partial binding.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

/**
 * A view binding for the layout {@code holder_luntan_tie_bottom}.
 */
public final class HolderLuntanTieBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivZan;

  @NonNull
  public final SleTextButton tvMsgNum;

  @NonNull
  public final SleTextButton tvToPl;

  @NonNull
  public final SleTextButton tvZanNum;

  /**
   * Four ImageView and three SleTextButton parameters sit side by side, so the argument order in
   * bind must match this list exactly; a swap between views of the same type still compiles.
   */
  private HolderLuntanTieBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCollect, @NonNull ImageView ivMsg, @NonNull ImageView ivShare,
      @NonNull ImageView ivZan, @NonNull SleTextButton tvMsgNum, @NonNull SleTextButton tvToPl,
      @NonNull SleTextButton tvZanNum) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.ivMsg = ivMsg;
    this.ivShare = ivShare;
    this.ivZan = ivZan;
    this.tvMsgNum = tvMsgNum;
    this.tvToPl = tvToPl;
    this.tvZanNum = tvZanNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLuntanTieBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLuntanTieBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; the parent, if
    // any, only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.holder_luntan_tie_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLuntanTieBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Each failed lookup exits the labelled block early, leaving id set to that child's id for
      // the message below. With iv_share absent, ivCollect and ivMsg are found, the error names
      // iv_share, and later children are not searched.
      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_zan;
      ImageView ivZan = ViewBindings.findChildViewById(rootView, id);
      if (ivZan == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      SleTextButton tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_to_pl;
      SleTextButton tvToPl = ViewBindings.findChildViewById(rootView, id);
      if (tvToPl == null) {
        break missingId;
      }

      id = R.id.tv_zan_num;
      SleTextButton tvZanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZanNum == null) {
        break missingId;
      }

      // The layout's top element must be a RelativeLayout, or this cast throws ClassCastException.
      return new HolderLuntanTieBottomBinding((RelativeLayout) rootView, ivCollect, ivMsg, ivShare,
          ivZan, tvMsgNum, tvToPl, tvZanNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
