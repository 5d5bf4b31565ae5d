/*
 * Exposes the views of a second, smaller layout as typed non-null fields, built the same way as
 * the other binding. A caller uses either inflate overload, both of which delegate to bind, or
 * calls bind on an existing tree. bind looks up fourteen children by id in a fixed order and stops
 * at the first one absent, reporting it by resource name. If all fourteen are found, it wraps them
 * together with the RelativeLayout root.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ActivityPigtoolYfjsqResultBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts to RelativeLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final NestedScrollView sc;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCg;

  @NonNull
  public final TextView tvCgYl;

  @NonNull
  public final TextView tvCscb;

  @NonNull
  public final TextView tvDw;

  /**
   * Typed as SleTextButton, like tvPriceYl, while the other tv fields are plain TextView. The
   * lookup in bind assigns to the declared class, so changing this view's class in the layout
   * needs the field type changed too.
   */
  @NonNull
  public final SleTextButton tvDwYl;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final SleTextButton tvPriceYl;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvYl;

  /**
   * Only bind calls this, with arguments in this exact order. Several adjacent parameters are
   * TextView, so a misordered call would still compile and swap views silently.
   */
  private ActivityPigtoolYfjsqResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivShare, @NonNull RelativeLayout rlTop,
      @NonNull NestedScrollView sc, @NonNull TextView textView, @NonNull TextView tvCg,
      @NonNull TextView tvCgYl, @NonNull TextView tvCscb, @NonNull TextView tvDw,
      @NonNull SleTextButton tvDwYl, @NonNull TextView tvPrice, @NonNull SleTextButton tvPriceYl,
      @NonNull TextView tvResult, @NonNull TextView tvYl) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.rlTop = rlTop;
    this.sc = sc;
    this.textView = textView;
    this.tvCg = tvCg;
    this.tvCgYl = tvCgYl;
    this.tvCscb = tvCscb;
    this.tvDw = tvDw;
    this.tvDwYl = tvDwYl;
    this.tvPrice = tvPrice;
    this.tvPriceYl = tvPriceYl;
    this.tvResult = tvResult;
    this.tvYl = tvYl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPigtoolYfjsqResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPigtoolYfjsqResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root, while parent still supplies
    // its LayoutParams. Attachment happens just below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pigtool_yfjsq_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPigtoolYfjsqResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Falling out of this block happens only through a break, so the code after it can rely on id
    // naming the lookup that came back null.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.sc;
      NestedScrollView sc = ViewBindings.findChildViewById(rootView, id);
      if (sc == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_cg;
      TextView tvCg = ViewBindings.findChildViewById(rootView, id);
      if (tvCg == null) {
        break missingId;
      }

      id = R.id.tv_cg_yl;
      TextView tvCgYl = ViewBindings.findChildViewById(rootView, id);
      if (tvCgYl == null) {
        break missingId;
      }

      id = R.id.tv_cscb;
      TextView tvCscb = ViewBindings.findChildViewById(rootView, id);
      if (tvCscb == null) {
        break missingId;
      }

      id = R.id.tv_dw;
      TextView tvDw = ViewBindings.findChildViewById(rootView, id);
      if (tvDw == null) {
        break missingId;
      }

      id = R.id.tv_dw_yl;
      SleTextButton tvDwYl = ViewBindings.findChildViewById(rootView, id);
      if (tvDwYl == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_yl;
      SleTextButton tvPriceYl = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYl == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_yl;
      TextView tvYl = ViewBindings.findChildViewById(rootView, id);
      if (tvYl == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all fourteen
      // lookups have passed.
      return new ActivityPigtoolYfjsqResultBinding((RelativeLayout) rootView, ivBack, ivShare,
          rlTop, sc, textView, tvCg, tvCgYl, tvCscb, tvDw, tvDwYl, tvPrice, tvPriceYl, tvResult,
          tvYl);
    }
    // Resolves the id to its resource name for the message; the exception type and text match
    // those of the other layout's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
