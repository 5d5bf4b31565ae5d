/*
 * Binds the activity_zyh_qysm layout, whose root is a LinearLayout, to typed fields that include a
 * FixLollipopWebView and a CheckedTextView. The inflate methods create the tree and pass its root
 * to bind. bind resolves eight required children in a fixed order and then calls the private
 * constructor, so each public field is non-null in any instance. If any child is absent, bind
 * throws a NullPointerException naming that ID. If the root or a child has a class other than the
 * one declared, bind throws a ClassCastException.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.FixLollipopWebView;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ActivityZyhQysmBinding implements ViewBinding {
  /**
   * The root as inflated. getRoot hands back this reference, not a copy or a new lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final LinearLayout llXy;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CheckedTextView tvXieyi;

  @NonNull
  public final FixLollipopWebView webView;

  private ActivityZyhQysmBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout llSubmit,
      @NonNull LinearLayout llXy, @NonNull SleTextButton tvSubmit, @NonNull TextView tvTitle,
      @NonNull CheckedTextView tvXieyi, @NonNull FixLollipopWebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutTop = layoutTop;
    this.llSubmit = llSubmit;
    this.llXy = llXy;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvXieyi = tvXieyi;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyhQysmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false. The root is left
    // detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyhQysmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater and attaching is done by hand, so attachToParent set
    // to true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_zyh_qysm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyhQysmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // id is assigned before every lookup so that the failure path can name the exact view. Views
      // are checked in this order, and only the first missing one is reported even when several
      // are absent.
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

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.ll_xy;
      LinearLayout llXy = ViewBindings.findChildViewById(rootView, id);
      if (llXy == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xieyi;
      // findChildViewById is generic, so a view with this ID that is not a CheckedTextView fails
      // at this assignment with ClassCastException instead of returning null.
      CheckedTextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      id = R.id.webView;
      FixLollipopWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups pass. A root of another
      // class throws ClassCastException here, not the missing-view exception.
      return new ActivityZyhQysmBinding((LinearLayout) rootView, ivBack, layoutTop, llSubmit, llXy,
          tvSubmit, tvTitle, tvXieyi, webView);
    }
    // Runs only after a break. id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
