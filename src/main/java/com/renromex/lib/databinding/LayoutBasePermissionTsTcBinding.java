/*
 * Gives typed access to the three child views of the layout_base_permission_ts_tc layout, a
 * RelativeLayout and two TextViews, as rlBg, tvTs and tvTsTitle. inflate builds the views and
 * hands the root to bind. bind finds each child by ID and constructs the binding only when all
 * three exist; otherwise it throws with the resource name of the first one missing.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class LayoutBasePermissionTsTcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvTs;

  @NonNull
  public final TextView tvTsTitle;

  private LayoutBasePermissionTsTcBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlBg, @NonNull TextView tvTs, @NonNull TextView tvTsTitle) {
    this.rootView = rootView;
    this.rlBg = rlBg;
    this.tvTs = tvTs;
    this.tvTsTitle = tvTsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBasePermissionTsTcBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBasePermissionTsTcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.layout_base_permission_ts_tc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBasePermissionTsTcBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run rl_bg, tv_ts, tv_ts_title; the first that returns null leaves id pointing at it,
    // so a missing tv_ts is reported even when tv_ts_title is missing too.
    missingId: {
      id = R.id.rl_bg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      id = R.id.tv_ts_title;
      TextView tvTsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTsTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new LayoutBasePermissionTsTcBinding((RelativeLayout) rootView, rlBg, tvTs, tvTsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
