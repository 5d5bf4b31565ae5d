/*
 * Holds typed references to the views of the item_luntan_cc_goods layout: a RelativeLayout root
 * with one SleImageButton, two SleTextButton and three TextView children. Callers either inflate
 * the layout through an inflate overload or pass an already inflated view to bind. Both paths end
 * in bind, which looks up every child by id and builds the object. The fields are final and set
 * once in the private constructor, so a binding keeps the views found at bind time.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemLuntanCcGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivPic;

  @NonNull
  public final SleTextButton tvGo;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceFh;

  @NonNull
  public final SleTextButton tvZk;

  private ItemLuntanCcGoodsBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivPic,
      @NonNull SleTextButton tvGo, @NonNull TextView tvGoodsName, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceFh, @NonNull SleTextButton tvZk) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvGo = tvGo;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvPriceFh = tvPriceFh;
    this.tvZk = tvZk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemLuntanCcGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuntanCcGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the layout's own top view. With
    // true, LayoutInflater would return the parent instead. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_luntan_cc_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in field order, so the first absent id is the one named. With tv_go and
   * tv_zk both missing, the message names tv_go. rootView must be a RelativeLayout for the cast in
   * the return to succeed.
   */
  @NonNull
  public static ItemLuntanCcGoodsBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_pic;
      SleImageButton ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_go;
      SleTextButton tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_fh;
      TextView tvPriceFh = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceFh == null) {
        break missingId;
      }

      id = R.id.tv_zk;
      SleTextButton tvZk = ViewBindings.findChildViewById(rootView, id);
      if (tvZk == null) {
        break missingId;
      }

      return new ItemLuntanCcGoodsBinding((RelativeLayout) rootView, ivPic, tvGo, tvGoodsName,
          tvPrice, tvPriceFh, tvZk);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
