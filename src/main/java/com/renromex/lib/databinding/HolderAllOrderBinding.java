/*
 * Holds typed references to the sixteen child views of the holder_all_order layout under a
 * LinearLayout root: five TextViews, five SleTextButtons, an ImageView, two containers and three
 * plain Views. Either inflate overload inflates R.layout.holder_all_order and passes the root to
 * bind, which can also take a root inflated elsewhere. bind looks the views up in a fixed order
 * and throws at the first absent one. Otherwise it hands them all to the private constructor, so a
 * constructed binding has no null fields.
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

public final class HolderAllOrderBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor; the NonNull marks hold because
   * bind rejects any missing view before construction.
   */
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final RelativeLayout rlDetail;

  @NonNull
  public final SleTextButton tvBuyAgain;

  @NonNull
  public final SleTextButton tvDelayed;

  @NonNull
  public final SleTextButton tvGet;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPayPriceN;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SleTextButton tvTopay;

  @NonNull
  public final TextView tvTopayTrue;

  @NonNull
  public final SleTextButton tvWuliu;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  /**
   * Private, so the only way to get an instance is through bind or the inflate overloads that call
   * it.
   */
  private HolderAllOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRight,
      @NonNull LinearLayout llImages, @NonNull RelativeLayout rlDetail,
      @NonNull SleTextButton tvBuyAgain, @NonNull SleTextButton tvDelayed,
      @NonNull SleTextButton tvGet, @NonNull TextView tvNumber, @NonNull TextView tvPayPrice,
      @NonNull TextView tvPayPriceN, @NonNull TextView tvTime, @NonNull SleTextButton tvTopay,
      @NonNull TextView tvTopayTrue, @NonNull SleTextButton tvWuliu, @NonNull View v1,
      @NonNull View v2, @NonNull View v3) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.llImages = llImages;
    this.rlDetail = rlDetail;
    this.tvBuyAgain = tvBuyAgain;
    this.tvDelayed = tvDelayed;
    this.tvGet = tvGet;
    this.tvNumber = tvNumber;
    this.tvPayPrice = tvPayPrice;
    this.tvPayPriceN = tvPayPriceN;
    this.tvTime = tvTime;
    this.tvTopay = tvTopay;
    this.tvTopayTrue = tvTopayTrue;
    this.tvWuliu = tvWuliu;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
  }

  /**
   * Returns the root that bind received, unchanged.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given container layout params; the caller
   * places getRoot() itself.
   */
  @NonNull
  public static HolderAllOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAllOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot stays false and attaching happens
    // by hand below.
    View root = inflater.inflate(R.layout.holder_all_order, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches under rootView, so each id must belong to a descendant, and any
   * layout change that drops or renames one makes this method throw.
   */
  @NonNull
  public static HolderAllOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_images;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.rl_detail;
      RelativeLayout rlDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlDetail == null) {
        break missingId;
      }

      id = R.id.tv_buy_again;
      SleTextButton tvBuyAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAgain == null) {
        break missingId;
      }

      id = R.id.tv_delayed;
      SleTextButton tvDelayed = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayed == null) {
        break missingId;
      }

      id = R.id.tv_get;
      SleTextButton tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_price_n;
      TextView tvPayPriceN = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPriceN == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_topay;
      SleTextButton tvTopay = ViewBindings.findChildViewById(rootView, id);
      if (tvTopay == null) {
        break missingId;
      }

      // tv_topay and tv_topay_true are separate ids with different types, SleTextButton and
      // TextView, and both must be present.
      id = R.id.tv_topay_true;
      TextView tvTopayTrue = ViewBindings.findChildViewById(rootView, id);
      if (tvTopayTrue == null) {
        break missingId;
      }

      id = R.id.tv_wuliu;
      SleTextButton tvWuliu = ViewBindings.findChildViewById(rootView, id);
      if (tvWuliu == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new HolderAllOrderBinding((LinearLayout) rootView, ivRight, llImages, rlDetail,
          tvBuyAgain, tvDelayed, tvGet, tvNumber, tvPayPrice, tvPayPriceN, tvTime, tvTopay,
          tvTopayTrue, tvWuliu, v1, v2, v3);
    }
    // id was last set to the failing lookup: if tv_get is missing, the exception names tv_get even
    // when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between layout and class surfaces here as NullPointerException, at bind time
    // rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
