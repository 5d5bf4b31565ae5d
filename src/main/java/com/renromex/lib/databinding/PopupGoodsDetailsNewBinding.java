/*
 * Binds the popup_goods_details_new layout, whose root is a RelativeLayout, to seventeen public
 * typed view fields so callers reach its views without calling findViewById themselves. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required id
 * in a fixed order, throws at the first one absent, and otherwise hands every view to the private
 * constructor. The fields are final and set once, so an instance stays tied to the one tree it was
 * built from.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightNestedScrollView;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class PopupGoodsDetailsNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as rlP.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bgDetailsPopup;

  @NonNull
  public final ImageView cancelDetailsPopup;

  @NonNull
  public final LinearLayout containerDetailsPopup;

  @NonNull
  public final ImageView countAddPopup;

  @NonNull
  public final ImageView countCutPopup;

  /**
   * An EditText rather than a TextView, so its content is editable and not only set by code.
   */
  @NonNull
  public final EditText goodsCountDetailsPopup;

  @NonNull
  public final TextView goodsNameDetailsPopup;

  @NonNull
  public final SleImageButton ivIcon;

  @NonNull
  public final LinearLayout llGoodsNameDetailsPopup;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Not looked up by id: bind assigns the root itself here, so this is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout rlP;

  @NonNull
  public final MaxHeightNestedScrollView scrollView1;

  @NonNull
  public final RelativeLayout submitDetailsPopup;

  @NonNull
  public final TextView tvEjStr;

  @NonNull
  public final SleTextButton tvMz;

  @NonNull
  public final SleTextButton tvOk;

  @NonNull
  public final TextView tvYhqPrice;

  private PopupGoodsDetailsNewBinding(@NonNull RelativeLayout rootView, @NonNull View bgDetailsPopup,
      @NonNull ImageView cancelDetailsPopup, @NonNull LinearLayout containerDetailsPopup,
      @NonNull ImageView countAddPopup, @NonNull ImageView countCutPopup,
      @NonNull EditText goodsCountDetailsPopup, @NonNull TextView goodsNameDetailsPopup,
      @NonNull SleImageButton ivIcon, @NonNull LinearLayout llGoodsNameDetailsPopup,
      @NonNull RelativeLayout relativeLayout1, @NonNull RelativeLayout rlP,
      @NonNull MaxHeightNestedScrollView scrollView1, @NonNull RelativeLayout submitDetailsPopup,
      @NonNull TextView tvEjStr, @NonNull SleTextButton tvMz, @NonNull SleTextButton tvOk,
      @NonNull TextView tvYhqPrice) {
    this.rootView = rootView;
    this.bgDetailsPopup = bgDetailsPopup;
    this.cancelDetailsPopup = cancelDetailsPopup;
    this.containerDetailsPopup = containerDetailsPopup;
    this.countAddPopup = countAddPopup;
    this.countCutPopup = countCutPopup;
    this.goodsCountDetailsPopup = goodsCountDetailsPopup;
    this.goodsNameDetailsPopup = goodsNameDetailsPopup;
    this.ivIcon = ivIcon;
    this.llGoodsNameDetailsPopup = llGoodsNameDetailsPopup;
    this.relativeLayout1 = relativeLayout1;
    this.rlP = rlP;
    this.scrollView1 = scrollView1;
    this.submitDetailsPopup = submitDetailsPopup;
    this.tvEjStr = tvEjStr;
    this.tvMz = tvMz;
    this.tvOk = tvOk;
    this.tvYhqPrice = tvYhqPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGoodsDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes and leaves the view
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGoodsDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from the parent while still returning the inflated root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.popup_goods_details_new, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGoodsDetailsNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the failed one; for
    // example, if cancel_details_popup is absent, the first lookup passes, id becomes
    // cancel_details_popup, and the block exits with that value without searching later views.
    missingId: {
      id = R.id.bg_details_popup;
      View bgDetailsPopup = ViewBindings.findChildViewById(rootView, id);
      if (bgDetailsPopup == null) {
        break missingId;
      }

      id = R.id.cancel_details_popup;
      // The generic findChildViewById result is cast to ImageView on assignment, so a view of
      // another class under this id throws ClassCastException instead of breaking out.
      ImageView cancelDetailsPopup = ViewBindings.findChildViewById(rootView, id);
      if (cancelDetailsPopup == null) {
        break missingId;
      }

      id = R.id.container_details_popup;
      LinearLayout containerDetailsPopup = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsPopup == null) {
        break missingId;
      }

      id = R.id.count_add_popup;
      ImageView countAddPopup = ViewBindings.findChildViewById(rootView, id);
      if (countAddPopup == null) {
        break missingId;
      }

      id = R.id.count_cut_popup;
      ImageView countCutPopup = ViewBindings.findChildViewById(rootView, id);
      if (countCutPopup == null) {
        break missingId;
      }

      id = R.id.goodsCount_details_popup;
      EditText goodsCountDetailsPopup = ViewBindings.findChildViewById(rootView, id);
      if (goodsCountDetailsPopup == null) {
        break missingId;
      }

      id = R.id.goodsName_details_popup;
      TextView goodsNameDetailsPopup = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameDetailsPopup == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SleImageButton ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_goodsName_details_popup;
      LinearLayout llGoodsNameDetailsPopup = ViewBindings.findChildViewById(rootView, id);
      if (llGoodsNameDetailsPopup == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never be missing; the cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rlP = (RelativeLayout) rootView;

      id = R.id.scrollView1;
      MaxHeightNestedScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.submit_details_popup;
      RelativeLayout submitDetailsPopup = ViewBindings.findChildViewById(rootView, id);
      if (submitDetailsPopup == null) {
        break missingId;
      }

      id = R.id.tv_ej_str;
      TextView tvEjStr = ViewBindings.findChildViewById(rootView, id);
      if (tvEjStr == null) {
        break missingId;
      }

      id = R.id.tv_mz;
      SleTextButton tvMz = ViewBindings.findChildViewById(rootView, id);
      if (tvMz == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      SleTextButton tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_yhq_price;
      TextView tvYhqPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYhqPrice == null) {
        break missingId;
      }

      // Reached only when all sixteen id lookups succeeded; the root is cast again for the private
      // rootView field.
      return new PopupGoodsDetailsNewBinding((RelativeLayout) rootView, bgDetailsPopup,
          cancelDetailsPopup, containerDetailsPopup, countAddPopup, countCutPopup,
          goodsCountDetailsPopup, goodsNameDetailsPopup, ivIcon, llGoodsNameDetailsPopup,
          relativeLayout1, rlP, scrollView1, submitDetailsPopup, tvEjStr, tvMz, tvOk, tvYhqPrice);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means the constructor never receives a null view, matching the @NonNull
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
