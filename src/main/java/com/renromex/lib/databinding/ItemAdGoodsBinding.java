/*
 * Binds the item_ad_goods layout: a RelativeLayout root with five TextViews, a SleImageButton, two
 * SleTextButtons and a LinearLayout. Inflation always goes through bind, which checks the nine
 * children one by one in a fixed order and throws, naming the failed id, at the first one not
 * found. Only when all nine are found does it call the private constructor, so every public field
 * of a returned binding is non-null and fixed for its lifetime.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemAdGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentPriceItewm;

  @NonNull
  public final TextView currentPriceItewmFh;

  @NonNull
  public final SleImageButton imgSaleItem;

  @NonNull
  public final LinearLayout llNameItem;

  @NonNull
  public final TextView sPriceSaleItem;

  @NonNull
  public final SleTextButton stateSaleItem;

  @NonNull
  public final TextView titleSaleItem;

  @NonNull
  public final TextView tvDetailItem;

  @NonNull
  public final SleTextButton tvZk;

  /**
   * Private, so bind, which has null-checked every argument, is the only way to create an
   * instance.
   */
  private ItemAdGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentPriceItewm, @NonNull TextView currentPriceItewmFh,
      @NonNull SleImageButton imgSaleItem, @NonNull LinearLayout llNameItem,
      @NonNull TextView sPriceSaleItem, @NonNull SleTextButton stateSaleItem,
      @NonNull TextView titleSaleItem, @NonNull TextView tvDetailItem, @NonNull SleTextButton tvZk) {
    this.rootView = rootView;
    this.currentPriceItewm = currentPriceItewm;
    this.currentPriceItewmFh = currentPriceItewmFh;
    this.imgSaleItem = imgSaleItem;
    this.llNameItem = llNameItem;
    this.sPriceSaleItem = sPriceSaleItem;
    this.stateSaleItem = stateSaleItem;
    this.titleSaleItem = titleSaleItem;
    this.tvDetailItem = tvDetailItem;
    this.tvZk = tvZk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not parent; parent still
    // provides layout params for sizing it.
    View root = inflater.inflate(R.layout.item_ad_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdGoodsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an id placed on the root would count as missing.
      id = R.id.current_price_itewm;
      TextView currentPriceItewm = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceItewm == null) {
        break missingId;
      }

      id = R.id.current_price_itewm_fh;
      TextView currentPriceItewmFh = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceItewmFh == null) {
        break missingId;
      }

      id = R.id.img_sale_item;
      SleImageButton imgSaleItem = ViewBindings.findChildViewById(rootView, id);
      if (imgSaleItem == null) {
        break missingId;
      }

      id = R.id.ll_name_item;
      LinearLayout llNameItem = ViewBindings.findChildViewById(rootView, id);
      if (llNameItem == null) {
        break missingId;
      }

      // The id keeps the mixed-case entry name sPrice_sale_item, and a failure here reports
      // exactly that name.
      id = R.id.sPrice_sale_item;
      TextView sPriceSaleItem = ViewBindings.findChildViewById(rootView, id);
      if (sPriceSaleItem == null) {
        break missingId;
      }

      id = R.id.state_sale_item;
      SleTextButton stateSaleItem = ViewBindings.findChildViewById(rootView, id);
      if (stateSaleItem == null) {
        break missingId;
      }

      id = R.id.title_sale_item;
      TextView titleSaleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleSaleItem == null) {
        break missingId;
      }

      id = R.id.tv_detail_item;
      TextView tvDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailItem == null) {
        break missingId;
      }

      id = R.id.tv_zk;
      SleTextButton tvZk = ViewBindings.findChildViewById(rootView, id);
      if (tvZk == null) {
        break missingId;
      }

      // Execution gets here only after all nine lookups succeed. The RelativeLayout cast throws
      // ClassCastException if bind was handed a root of another type.
      return new ItemAdGoodsBinding((RelativeLayout) rootView, currentPriceItewm,
          currentPriceItewmFh, imgSaleItem, llNameItem, sPriceSaleItem, stateSaleItem,
          titleSaleItem, tvDetailItem, tvZk);
    }
    // id holds whichever lookup broke out. For example, if only tv_zk is missing, eight lookups
    // succeed and the message ends in id/tv_zk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
