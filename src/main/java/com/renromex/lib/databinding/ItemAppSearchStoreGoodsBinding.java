/*
 * Binds item_app_search_store_goods, a RelativeLayout root holding a SleImageButton iv_img and a
 * SleTextButton tv_price. The inflate overloads create the tree and call bind, which looks up both
 * children and throws with the resource name of the first absent one.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemAppSearchStoreGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final SleTextButton tvPrice;

  private ItemAppSearchStoreGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull SleImageButton ivImg, @NonNull SleTextButton tvPrice) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppSearchStoreGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSearchStoreGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_search_store_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSearchStoreGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_img;
      // findChildViewById is generic, so the result is assigned straight to SleImageButton; a null
      // result is the only failure this block checks.
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Reached only when iv_img exists; a missing tv_price leaves id at R.id.tv_price for the
      // message.
      id = R.id.tv_price;
      SleTextButton tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemAppSearchStoreGoodsBinding((RelativeLayout) rootView, ivImg, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, ending in id/tv_price for
    // the case above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
