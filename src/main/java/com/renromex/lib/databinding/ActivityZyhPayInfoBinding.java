/*
 * Binds the activity_zyh_pay_info layout to typed fields. Either inflate method builds the view
 * tree and passes its root to bind. bind looks up six required children by ID, casts the root, and
 * hands everything to the private constructor. Because bind is the only way to get an instance,
 * every public field is non-null once an object exists. A missing child ends in a
 * NullPointerException that names the resource, and a root or child of an unexpected class ends in
 * a ClassCastException.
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
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ActivityZyhPayInfoBinding implements ViewBinding {
  /**
   * The inflated root. getRoot returns it, and the main field holds this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final SleLinearLayout llSmrz;

  @NonNull
  public final LinearLayout llSubmit;

  /**
   * main is never looked up as a child; bind fills it by casting the root, so main and getRoot()
   * are the same instance.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView tvStr;

  @NonNull
  public final SleTextButton tvSubmit;

  private ActivityZyhPayInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutTop, @NonNull SleLinearLayout llSmrz,
      @NonNull LinearLayout llSubmit, @NonNull RelativeLayout main, @NonNull TextView tvStr,
      @NonNull SleTextButton tvSubmit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutTop = layoutTop;
    this.llSmrz = llSmrz;
    this.llSubmit = llSubmit;
    this.main = main;
    this.tvStr = tvStr;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyhPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nowhere, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyhPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view; addView below does the attaching. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_zyh_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyhPayInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Each lookup sets id first, so after a break id holds the ID that failed, and the first
      // absent view in this order is the one reported. For example, if iv_back is present and
      // layoutTop is absent, the message names layoutTop.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_smrz;
      SleLinearLayout llSmrz = ViewBindings.findChildViewById(rootView, id);
      if (llSmrz == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      // The cast runs after four lookups have succeeded, so a root that is not a RelativeLayout
      // throws ClassCastException before tv_str and tv_submit are ever checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tv_str;
      TextView tvStr = ViewBindings.findChildViewById(rootView, id);
      if (tvStr == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityZyhPayInfoBinding((RelativeLayout) rootView, ivBack, layoutTop, llSmrz,
          llSubmit, main, tvStr, tvSubmit);
    }
    // Reached only by breaking out of the labelled block. getResourceName turns the integer ID
    // into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
