/*
 * Holds typed references to the five child views of the layout_zysc_mymessage_hudong_item layout,
 * whose root is a LinearLayout. Both inflate methods build the layout and end in bind, and bind
 * can also be called directly on a root inflated elsewhere. bind looks each child up by id once
 * and stops at the first one absent, so code holding an instance reads fields instead of searching
 * the view tree again.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

/**
 * All fields are final and are filled only by the private constructor, which bind calls after
 * every lookup has succeeded.
 */
public final class LayoutZyscMymessageHudongItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final ImageView ivTobottom;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final SleTextButton tvTime;

  @NonNull
  public final TextView tvTitle;

  private LayoutZyscMymessageHudongItemBinding(@NonNull LinearLayout rootView,
      @NonNull SleImageButton ivImg, @NonNull ImageView ivTobottom, @NonNull TextView tvContent,
      @NonNull SleTextButton tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivTobottom = ivTobottom;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZyscMymessageHudongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZyscMymessageHudongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params while the call
    // still returns this layout's own root for bind; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_zysc_mymessage_hudong_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZyscMymessageHudongItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before testing the result, so a break leaves id naming the first
    // view not found; a missing tv_time, for example, reaches the throw with id equal to
    // R.id.tv_time.
    missingId: {
      id = R.id.iv_img;
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_tobottom;
      ImageView ivTobottom = ViewBindings.findChildViewById(rootView, id);
      if (ivTobottom == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      return new LayoutZyscMymessageHudongItemBinding((LinearLayout) rootView, ivImg, ivTobottom,
          tvContent, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
