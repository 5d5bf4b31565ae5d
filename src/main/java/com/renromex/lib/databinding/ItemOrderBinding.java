/*
 * Wraps one inflated item_order layout and holds direct references to its LinearLayout root and
 * fourteen required child views, so callers read fields instead of searching the tree. Both
 * inflate overloads end in bind, which is also the entry point for a view inflated elsewhere. bind
 * looks each child up once, in a fixed order. It throws a NullPointerException naming the first
 * absent ID, and only otherwise builds the instance through the private constructor, so every
 * field of a returned binding is non-null.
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

public final class ItemOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPayPrice;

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
   * Private so that instances come only from bind, which has already checked every argument; it
   * just stores the references.
   */
  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRight,
      @NonNull LinearLayout llImages, @NonNull RelativeLayout rlDetail,
      @NonNull SleTextButton tvBuyAgain, @NonNull SleTextButton tvDelayed,
      @NonNull TextView tvNumber, @NonNull TextView tvPayPrice, @NonNull TextView tvTime,
      @NonNull SleTextButton tvTopay, @NonNull TextView tvTopayTrue,
      @NonNull SleTextButton tvWuliu, @NonNull View v1, @NonNull View v2, @NonNull View v3) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.llImages = llImages;
    this.rlDetail = rlDetail;
    this.tvBuyAgain = tvBuyAgain;
    this.tvDelayed = tvDelayed;
    this.tvNumber = tvNumber;
    this.tvPayPrice = tvPayPrice;
    this.tvTime = tvTime;
    this.tvTopay = tvTopay;
    this.tvTopayTrue = tvTopayTrue;
    this.tvWuliu = tvWuliu;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater derive layout params from
    // parent without adding the view; adding happens below only on request, and a true flag with a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path; id is assigned
    // before each lookup so that after a break it still holds the ID that was not found.
    missingId: {
      // Lookups stop at the first miss, so if both ll_images and tv_time are absent only ll_images
      // is reported and later IDs are never searched.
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

      // v1, v2 and v3 are typed as plain View, so a view of any class with these IDs satisfies
      // them.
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

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ItemOrderBinding((LinearLayout) rootView, ivRight, llImages, rlDetail, tvBuyAgain,
          tvDelayed, tvNumber, tvPayPrice, tvTime, tvTopay, tvTopayTrue, tvWuliu, v1, v2, v3);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so a missing
    // tv_time gives a message ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
