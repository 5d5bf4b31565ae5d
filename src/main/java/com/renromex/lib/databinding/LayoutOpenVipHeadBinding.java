/*
 * Binds the five child views of a layout_open_vip_head layout whose root is a LinearLayout.
 * Inflating through either inflate overload leads to bind. bind finds each child by id in a fixed
 * order and calls the private constructor only when every lookup succeeds. A missing id makes bind
 * throw with that id's resource name, and no binding is created. All references are final and set
 * once.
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

/**
 * A view binding for the layout file {@code layout/layout_open_vip_head.xml}.
 * This class has access to the ID's of all the views that have IDs in the file,
 * and binds the views to the specified variables.
 */
public final class LayoutOpenVipHeadBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so the view passed to bind must be one, or the cast at the end of
   * bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivVip;

  /**
   * Typed as RelativeLayout, so the view with id rl_person must be of a compatible type or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private LayoutOpenVipHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivVip, @NonNull RelativeLayout rlPerson, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivVip = ivVip;
    this.rlPerson = rlPerson;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenVipHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenVipHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root, and a non-null parent still provides
    // layout params; attaching is left to the following step.
    View root = inflater.inflate(R.layout.layout_open_vip_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenVipHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id holding its id, and the lookups after it are skipped. For
    // example, if iv_vip is missing, rl_person, tv_name and tv_time are never searched, and the
    // message names iv_vip.
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rl_person;
      RelativeLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlPerson == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once all five children are found.
      return new LayoutOpenVipHeadBinding((LinearLayout) rootView, ivPhoto, ivVip, rlPerson, tvName,
          tvTime);
    }
    // The failed id is turned into its resource name for the message, and the NullPointerException
    // that follows leaves the caller with no binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
