/*
 * Binds the views of the activity_web layout, a LinearLayout root holding a back ImageView, a top
 * RelativeLayout, a title TextView and a FixLollipopWebView. Both inflate overloads pass the
 * inflated root to bind. bind looks up each child by id and builds the holder only once all four
 * are found. Callers then reach the views through the public final fields and the root through
 * getRoot.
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
import com.renromex.lib.view.FixLollipopWebView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FixLollipopWebView webView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutTop, @NonNull TextView tvTitle,
      @NonNull FixLollipopWebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutTop = layoutTop;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so it only supplies layout
   * params. The root is added to it here only when attachToParent is true, and that case needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      FixLollipopWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed, and the cast needs rootView to be a
      // LinearLayout; any other root type throws ClassCastException here.
      return new ActivityWebBinding((LinearLayout) rootView, ivBack, layoutTop, tvTitle, webView);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, a layout
    // without iv_back yields a message ending in id/iv_back, and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
