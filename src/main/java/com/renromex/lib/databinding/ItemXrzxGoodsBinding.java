/*
 * Binds R.layout.item_xrzx_goods, rooted at a CardView, to six children: a NiceImageView, an
 * ImageView and four TextViews. Both inflate overloads build the tree and delegate to bind. bind
 * resolves the children in declared order and builds the instance only when every one is present;
 * otherwise it throws naming the first absent id. The public fields are final, so one binding
 * stays tied to the tree it was made from.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.NiceImageView;

public final class ItemXrzxGoodsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NiceImageView ivItemXrzxListImg;

  @NonNull
  public final ImageView ivXrzxAddCart;

  @NonNull
  public final TextView tvItemXrzxListGoodsname;

  @NonNull
  public final TextView tvXrzxJhj;

  @NonNull
  public final TextView tvXrzxJhjPrice;

  @NonNull
  public final TextView tvXrzxOldPrice;

  private ItemXrzxGoodsBinding(@NonNull CardView rootView,
      @NonNull NiceImageView ivItemXrzxListImg, @NonNull ImageView ivXrzxAddCart,
      @NonNull TextView tvItemXrzxListGoodsname, @NonNull TextView tvXrzxJhj,
      @NonNull TextView tvXrzxJhjPrice, @NonNull TextView tvXrzxOldPrice) {
    this.rootView = rootView;
    this.ivItemXrzxListImg = ivItemXrzxListImg;
    this.ivXrzxAddCart = ivXrzxAddCart;
    this.tvItemXrzxListGoodsname = tvItemXrzxListGoodsname;
    this.tvXrzxJhj = tvXrzxJhj;
    this.tvXrzxJhjPrice = tvXrzxJhjPrice;
    this.tvXrzxOldPrice = tvXrzxOldPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXrzxGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXrzxGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attachment, so it only borrows parent's layout parameters.
    // Attaching happens in the step below and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_xrzx_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXrzxGoodsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matters only for the error. With both R.id.tv_xrzx_jhj and
    // R.id.tv_xrzx_old_price absent, the block exits at tv_xrzx_jhj and that is the id reported.
    missingId: {
      id = R.id.iv_item_xrzx_list_img;
      NiceImageView ivItemXrzxListImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemXrzxListImg == null) {
        break missingId;
      }

      id = R.id.iv_xrzx_add_cart;
      ImageView ivXrzxAddCart = ViewBindings.findChildViewById(rootView, id);
      if (ivXrzxAddCart == null) {
        break missingId;
      }

      id = R.id.tv_item_xrzx_list_goodsname;
      TextView tvItemXrzxListGoodsname = ViewBindings.findChildViewById(rootView, id);
      if (tvItemXrzxListGoodsname == null) {
        break missingId;
      }

      id = R.id.tv_xrzx_jhj;
      TextView tvXrzxJhj = ViewBindings.findChildViewById(rootView, id);
      if (tvXrzxJhj == null) {
        break missingId;
      }

      id = R.id.tv_xrzx_jhj_price;
      TextView tvXrzxJhjPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvXrzxJhjPrice == null) {
        break missingId;
      }

      id = R.id.tv_xrzx_old_price;
      TextView tvXrzxOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvXrzxOldPrice == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a CardView.
      return new ItemXrzxGoodsBinding((CardView) rootView, ivItemXrzxListImg, ivXrzxAddCart,
          tvItemXrzxListGoodsname, tvXrzxJhj, tvXrzxJhjPrice, tvXrzxOldPrice);
    }
    // id still holds the failing lookup's R.id here, and getResourceName turns it into the
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
