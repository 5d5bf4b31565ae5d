/*
 * Wraps the head_zyzb_fxbd layout, whose root is a SleLinearLayout, with one final field per child
 * view: an ImageView, a SleImageButton and four TextViews. Either inflate overload ends in bind,
 * which can also take a tree inflated elsewhere. bind fetches the six views by id in a fixed
 * order. It stops and throws at the first one that is absent, and otherwise passes them all to the
 * private constructor.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class HeadZyzbFxbdBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as SleLinearLayout.
   */
  @NonNull
  private final SleLinearLayout rootView;

  @NonNull
  public final ImageView ivPh;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPh;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvYqNum;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private HeadZyzbFxbdBinding(@NonNull SleLinearLayout rootView, @NonNull ImageView ivPh,
      @NonNull SleImageButton ivPhoto, @NonNull TextView tvName, @NonNull TextView tvPh,
      @NonNull TextView tvShare, @NonNull TextView tvYqNum) {
    this.rootView = rootView;
    this.ivPh = ivPh;
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
    this.tvPh = tvPh;
    this.tvShare = tvShare;
    this.tvYqNum = tvYqNum;
  }

  @Override
  @NonNull
  public SleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadZyzbFxbdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadZyzbFxbdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.head_zyzb_fxbd, parent, false);
    // Attaching is done here rather than by the inflater, and a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadZyzbFxbdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are missing: with both
      // tv_name and tv_share absent, the block breaks at tv_name and the message names only that
      // one.
      id = R.id.iv_ph;
      ImageView ivPh = ViewBindings.findChildViewById(rootView, id);
      if (ivPh == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ph;
      TextView tvPh = ViewBindings.findChildViewById(rootView, id);
      if (tvPh == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_yq_num;
      TextView tvYqNum = ViewBindings.findChildViewById(rootView, id);
      if (tvYqNum == null) {
        break missingId;
      }

      // The cast requires the root to be a SleLinearLayout; any other root type throws
      // ClassCastException here.
      return new HeadZyzbFxbdBinding((SleLinearLayout) rootView, ivPh, ivPhoto, tvName, tvPh,
          tvShare, tvYqNum);
    }
    // getResourceName converts the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
