/*
 * Binds the holder_pop_time_select layout to a holder with a RelativeLayout root, four
 * SleTextButton fields and one plain View. The inflate overloads share one path: inflate the
 * resource, optionally add the root to the parent, then call bind. bind resolves the five children
 * by id in alphabetical field order, stopping at the first null, and either builds the holder or
 * throws naming that id. There is no mutable state, so a holder stays fixed once returned.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class HolderPopTimeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton tvCz;

  @NonNull
  public final SleTextButton tvEndTime;

  @NonNull
  public final SleTextButton tvOk;

  @NonNull
  public final SleTextButton tvStartTime;

  /**
   * Typed only as View, so the lookup accepts any widget class carrying the v_dis id.
   */
  @NonNull
  public final View vDis;

  private HolderPopTimeSelectBinding(@NonNull RelativeLayout rootView, @NonNull SleTextButton tvCz,
      @NonNull SleTextButton tvEndTime, @NonNull SleTextButton tvOk,
      @NonNull SleTextButton tvStartTime, @NonNull View vDis) {
    this.rootView = rootView;
    this.tvCz = tvCz;
    this.tvEndTime = tvEndTime;
    this.tvOk = tvOk;
    this.tvStartTime = tvStartTime;
    this.vDis = vDis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPopTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPopTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only when attachToParent is true, and that case requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.holder_pop_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPopTimeSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_cz;
      SleTextButton tvCz = ViewBindings.findChildViewById(rootView, id);
      if (tvCz == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      SleTextButton tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      SleTextButton tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      SleTextButton tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // This is the last lookup; a null here means the four buttons were found, and only v_dis is
      // reported.
      id = R.id.v_dis;
      View vDis = ViewBindings.findChildViewById(rootView, id);
      if (vDis == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes the layout file's root type and is never reached when any
      // child lookup failed.
      return new HolderPopTimeSelectBinding((RelativeLayout) rootView, tvCz, tvEndTime, tvOk,
          tvStartTime, vDis);
    }
    // When the first lookup fails, id equals R.id.tv_cz, so the message names tv_cz whatever else
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
