/*
 * Binds the views of the activity_mz_cjwt layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands the root to bind. bind
 * finds six required children by id, casts the root to RelativeLayout and passes everything to the
 * private constructor. The references are fixed once built, and a missing child makes bind throw
 * instead of returning a partial binding.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.TitleSearchView;

public final class ActivityMzCjwtBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot with its concrete RelativeLayout type so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flB;

  @NonNull
  public final FrameLayout flPop;

  @NonNull
  public final LinearLayout llQwb;

  @NonNull
  public final TitleSearchView rlTop;

  @NonNull
  public final TextView tvQwb;

  /**
   * Private, so bind is the only way in; by then every argument has been checked non-null.
   */
  private ActivityMzCjwtBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull FrameLayout flB, @NonNull FrameLayout flPop, @NonNull LinearLayout llQwb,
      @NonNull TitleSearchView rlTop, @NonNull TextView tvQwb) {
    this.rootView = rootView;
    this.fl = fl;
    this.flB = flB;
    this.flPop = flPop;
    this.llQwb = llQwb;
    this.rlTop = rlTop;
    this.tvQwb = tvQwb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMzCjwtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMzCjwtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done by the explicit addView below, so a true
    // attachToParent with a null parent fails with NullPointerException there.
    View root = inflater.inflate(R.layout.activity_mz_cjwt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMzCjwtBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one breaks out with its id.
    int id;
    // For example, if fl is found but fl_b is not, id still holds R.id.fl_b when the break lands,
    // so the message below names fl_b and the later views are never looked up.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_b;
      FrameLayout flB = ViewBindings.findChildViewById(rootView, id);
      if (flB == null) {
        break missingId;
      }

      id = R.id.fl_pop;
      FrameLayout flPop = ViewBindings.findChildViewById(rootView, id);
      if (flPop == null) {
        break missingId;
      }

      id = R.id.ll_qwb;
      LinearLayout llQwb = ViewBindings.findChildViewById(rootView, id);
      if (llQwb == null) {
        break missingId;
      }

      id = R.id.rl_top;
      TitleSearchView rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_qwb;
      TextView tvQwb = ViewBindings.findChildViewById(rootView, id);
      if (tvQwb == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the view
      // passed in is not a RelativeLayout.
      return new ActivityMzCjwtBinding((RelativeLayout) rootView, fl, flB, flPop, llQwb, rlTop,
          tvQwb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
