/*
 * Gives typed access to the six child views of the layout_zysc_mymessage_huodong_item layout,
 * rooted in a RelativeLayout. Inflation goes through the three-argument inflate method, which
 * hands the new root to bind; bind alone suits a root inflated by other code. bind finds each
 * child by id in a fixed order and builds an instance only when all six exist, otherwise it
 * throws, so no instance has an unset view.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

/**
 * Instances are immutable, and the only way to obtain one is through bind, either directly or via
 * inflate.
 */
public final class LayoutZyscMymessageHuodongItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivFlg;

  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final ImageView ivToright3;

  @NonNull
  public final SleTextButton tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any view class carrying the v_line id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private LayoutZyscMymessageHuodongItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SleImageButton ivFlg, @NonNull SleImageButton ivImg,
      @NonNull ImageView ivToright3, @NonNull SleTextButton tvTime, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivFlg = ivFlg;
    this.ivImg = ivImg;
    this.ivToright3 = ivToright3;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZyscMymessageHuodongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZyscMymessageHuodongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so layout params come from parent
    // but the return value is the layout's root; attachToParent then decides whether it is added,
    // and parent must not be null in that case.
    View root = inflater.inflate(R.layout.layout_zysc_mymessage_huodong_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZyscMymessageHuodongItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ivFlg, ivImg, ivToright3, tvTime, tvTitle, vLine, and the first
    // null breaks out with id still set to that view's id; if both iv_img and v_line are absent,
    // only iv_img is reported.
    missingId: {
      id = R.id.iv_flg;
      SleImageButton ivFlg = ViewBindings.findChildViewById(rootView, id);
      if (ivFlg == null) {
        break missingId;
      }

      id = R.id.iv_img;
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_toright3;
      ImageView ivToright3 = ViewBindings.findChildViewById(rootView, id);
      if (ivToright3 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      SleTextButton tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a RelativeLayout.
      return new LayoutZyscMymessageHuodongItemBinding((RelativeLayout) rootView, ivFlg, ivImg,
          ivToright3, tvTime, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
