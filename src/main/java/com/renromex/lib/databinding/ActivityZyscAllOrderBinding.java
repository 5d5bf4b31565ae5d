/*
 * Binds the activity_zysc_all_order layout, whose root is a RelativeLayout, to six typed children,
 * including a SleLinearLayout and two TextViews. The inflate methods build the view tree and pass
 * its root to bind. bind looks up each child by ID in a fixed order and builds the instance
 * through the private constructor, so no public field can be null. On the first missing child,
 * bind throws a NullPointerException that names it. A view of an unexpected class causes a
 * ClassCastException instead.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ActivityZyscAllOrderBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SleLinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvGz;

  @NonNull
  public final TextView tvTitle;

  private ActivityZyscAllOrderBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flMain,
      @NonNull ImageView ivBack, @NonNull SleLinearLayout llSearch, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvGz, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivBack = ivBack;
    this.llSearch = llSearch;
    this.rlTop = rlTop;
    this.tvGz = tvGz;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyscAllOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyscAllOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is a separate addView call,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zysc_all_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyscAllOrderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Setting id before each lookup lets the failure path name the exact missing view. For
      // example, if fl_main is found but iv_back is not, the error names iv_back, and ll_search
      // onward are never searched.
      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_search;
      // The result is cast to SleLinearLayout on assignment, so a plain LinearLayout with this ID
      // throws ClassCastException rather than breaking out.
      SleLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_gz;
      TextView tvGz = ViewBindings.findChildViewById(rootView, id);
      if (tvGz == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. Only the root cast to RelativeLayout can still
      // fail.
      return new ActivityZyscAllOrderBinding((RelativeLayout) rootView, flMain, ivBack, llSearch,
          rlTop, tvGz, tvTitle);
    }
    // Reached only through a break, with id naming the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
