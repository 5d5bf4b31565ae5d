/*
 * Binds the views of the layout activity_zyh_js, whose root is a RelativeLayout, to final fields.
 * inflate creates the tree, and bind finds fourteen children by id and uses the root itself as
 * main. The first null lookup ends bind with a NullPointerException carrying that id's resource
 * name. Otherwise the private constructor stores every view.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Obtained only through inflate or bind, because the constructor is private.
 */
public final class ActivityZyhJsBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns it, and main refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack1;

  @NonNull
  public final ImageView ivKf;

  @NonNull
  public final ImageView ivKf1;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutTop1;

  /**
   * Typed as plain View, so any view class with the id line_1 satisfies the check.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llSubmit;

  /**
   * Set from the root by a cast, not by a lookup, so it never fails the null check.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final CheckedTextView tvXieyi;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Stores the views without checking them; bind has already rejected any null.
   */
  private ActivityZyhJsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivBack, @NonNull ImageView ivBack1,
      @NonNull ImageView ivKf, @NonNull ImageView ivKf1, @NonNull RelativeLayout layoutTop,
      @NonNull RelativeLayout layoutTop1, @NonNull View line1, @NonNull LinearLayout llSubmit,
      @NonNull RelativeLayout main, @NonNull TabLayout tabLayout, @NonNull SleTextButton tvSubmit,
      @NonNull CheckedTextView tvXieyi, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBack = ivBack;
    this.ivBack1 = ivBack1;
    this.ivKf = ivKf;
    this.ivKf1 = ivKf1;
    this.layoutTop = layoutTop;
    this.layoutTop1 = layoutTop1;
    this.line1 = line1;
    this.llSubmit = llSubmit;
    this.main = main;
    this.tabLayout = tabLayout;
    this.tvSubmit = tvSubmit;
    this.tvXieyi = tvXieyi;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is created unattached and gets no LayoutParams from a container.
   */
  @NonNull
  public static ActivityZyhJsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyhJsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent only supplies LayoutParams. The addView below
    // attaches the root, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zyh_js, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, and every id below must exist among its descendants.
   * Lookups stop at the first that is missing.
   */
  @NonNull
  public static ActivityZyhJsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back1;
      ImageView ivBack1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack1 == null) {
        break missingId;
      }

      id = R.id.iv_kf;
      ImageView ivKf = ViewBindings.findChildViewById(rootView, id);
      if (ivKf == null) {
        break missingId;
      }

      id = R.id.iv_kf1;
      ImageView ivKf1 = ViewBindings.findChildViewById(rootView, id);
      if (ivKf1 == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutTop1;
      RelativeLayout layoutTop1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop1 == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException for a root of another class, once the nine
      // earlier lookups have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_xieyi;
      CheckedTextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Arguments are positional, and pairs such as ivBack and ivBack1 share a type. A swap would
      // compile but misbind, so the order must match the constructor's parameters.
      return new ActivityZyhJsBinding((RelativeLayout) rootView, appBarLayout, ivBack, ivBack1,
          ivKf, ivKf1, layoutTop, layoutTop1, line1, llSubmit, main, tabLayout, tvSubmit, tvXieyi,
          vp);
    }
    // Converts the int id to its package:type/entry name. A missing vp, for example, gives a
    // message ending in id/vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
