/*
 * Binds the views of the activity_yhq_goods layout, whose root is a RelativeLayout, to thirteen
 * public final fields. Both inflate overloads end in bind. bind looks up the children in a fixed
 * order and throws as soon as one is absent, so a returned instance has every field set. The root
 * appears twice: as the private rootView returned by getRoot and as the public main field, and
 * both are the same object. Callers inflate or bind once per view hierarchy and then read the
 * fields directly.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityYhqGoodsBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; the same reference is also exposed publicly as main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPriceDown;

  @NonNull
  public final ImageView ivPriceUp;

  @NonNull
  public final ImageView ivZongheCategory;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout linearlayoutCategory;

  @NonNull
  public final LinearLayout llZongheCategory;

  /**
   * Not found by id: bind assigns the root view itself here, so main and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView priceCategory;

  @NonNull
  public final LinearLayout priceCategoryParent;

  @NonNull
  public final TextView salesCountCategory;

  @NonNull
  public final TextView zongheCategory;

  /**
   * Private so that instances come only from bind, after every view has passed its null check.
   */
  private ActivityYhqGoodsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flMain,
      @NonNull ImageView ivBack, @NonNull ImageView ivPriceDown, @NonNull ImageView ivPriceUp,
      @NonNull ImageView ivZongheCategory, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout linearlayoutCategory, @NonNull LinearLayout llZongheCategory,
      @NonNull RelativeLayout main, @NonNull TextView priceCategory,
      @NonNull LinearLayout priceCategoryParent, @NonNull TextView salesCountCategory,
      @NonNull TextView zongheCategory) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivBack = ivBack;
    this.ivPriceDown = ivPriceDown;
    this.ivPriceUp = ivPriceUp;
    this.ivZongheCategory = ivZongheCategory;
    this.layoutTop = layoutTop;
    this.linearlayoutCategory = linearlayoutCategory;
    this.llZongheCategory = llZongheCategory;
    this.main = main;
    this.priceCategory = priceCategory;
    this.priceCategoryParent = priceCategoryParent;
    this.salesCountCategory = salesCountCategory;
    this.zongheCategory = zongheCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYhqGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYhqGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. Attaching happens
    // separately below, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_yhq_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYhqGoodsBinding bind(@NonNull View rootView) {
    // Holds the resource name, in package:id/name form, that is appended to the exception message.
    String missingId;
    int id;
    // fl_main is checked first, so a layout lacking it fails here before any other lookup runs.
    id = R.id.fl_main;
    FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
    if (flMain == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.iv_back;
    ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The two price arrows are separate ids, and both must be present; losing either one fails the
    // whole bind.
    id = R.id.iv_price_down;
    ImageView ivPriceDown = ViewBindings.findChildViewById(rootView, id);
    if (ivPriceDown == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.iv_price_up;
    ImageView ivPriceUp = ViewBindings.findChildViewById(rootView, id);
    if (ivPriceUp == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.iv_zonghe_category;
    ImageView ivZongheCategory = ViewBindings.findChildViewById(rootView, id);
    if (ivZongheCategory == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.layoutTop;
    RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
    if (layoutTop == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.linearlayout_category;
    LinearLayout linearlayoutCategory = ViewBindings.findChildViewById(rootView, id);
    if (linearlayoutCategory == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.ll_zonghe_category;
    LinearLayout llZongheCategory = ViewBindings.findChildViewById(rootView, id);
    if (llZongheCategory == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Takes the root itself instead of searching children, so there is no null check to fail. A
    // root that is not a RelativeLayout throws ClassCastException here, after the first eight
    // lookups have passed.
    RelativeLayout main = (RelativeLayout) rootView;

    id = R.id.price_category;
    TextView priceCategory = ViewBindings.findChildViewById(rootView, id);
    if (priceCategory == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.price_category_parent;
    LinearLayout priceCategoryParent = ViewBindings.findChildViewById(rootView, id);
    if (priceCategoryParent == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.salesCount_category;
    TextView salesCountCategory = ViewBindings.findChildViewById(rootView, id);
    if (salesCountCategory == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // zonghe_category is checked last, so it is reported only when every earlier view was found.
    id = R.id.zonghe_category;
    TextView zongheCategory = ViewBindings.findChildViewById(rootView, id);
    if (zongheCategory == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when all twelve lookups succeed. The root is cast again for rootView and is the
    // same reference as main.
    return new ActivityYhqGoodsBinding((RelativeLayout) rootView, flMain, ivBack, ivPriceDown,
        ivPriceUp, ivZongheCategory, layoutTop, linearlayoutCategory, llZongheCategory, main,
        priceCategory, priceCategoryParent, salesCountCategory, zongheCategory);
  }
}
