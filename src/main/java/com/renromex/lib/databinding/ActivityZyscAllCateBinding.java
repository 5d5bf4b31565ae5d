/*
 * Binds the activity_zysc_all_cate layout, whose root is a LinearLayout, to four typed child
 * views. inflate creates the tree and calls bind. bind finds each child by ID in a fixed order and
 * builds the instance through the private constructor. If a child is missing, bind stops at the
 * first absent one and throws a NullPointerException with that resource's name.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityZyscAllCateBinding implements ViewBinding {
  /**
   * The inflated root, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBarCategory;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  private ActivityZyscAllCateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionBarCategory, @NonNull FrameLayout fl,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.actionBarCategory = actionBarCategory;
    this.fl = fl;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyscAllCateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attachment: the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyscAllCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The root is added to parent below only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.activity_zysc_all_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyscAllCateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Lookups run in this order, and id tracks the current one. With fl and iv_search both
      // absent, only fl is named, because it is checked first.
      id = R.id.action_bar_category;
      RelativeLayout actionBarCategory = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCategory == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens last, after all lookups pass, so a wrong root
      // class surfaces as ClassCastException here.
      return new ActivityZyscAllCateBinding((LinearLayout) rootView, actionBarCategory, fl, ivBack,
          ivSearch);
    }
    // id is the first ID whose lookup returned null. Its full resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
