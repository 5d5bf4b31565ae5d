/*
 * Binds item_app_search_goods_hotbd_list, a LinearLayout root with a NiceImageView and three
 * TextViews: tv_item_bd_name, tv_item_bd_num and tv_item_bd_zs. Callers inflate or bind, and bind
 * finds the four children one after another, building the binding only when all are present;
 * otherwise it throws with the resource name of the first one missing.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.landario.zhuyitong.view.NiceImageView;

public final class ItemAppSearchGoodsHotbdListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NiceImageView ivItemBdImg;

  @NonNull
  public final TextView tvItemBdName;

  @NonNull
  public final TextView tvItemBdNum;

  @NonNull
  public final TextView tvItemBdZs;

  /**
   * Receives the four children in the order bind looked them up; the constructor itself performs
   * no checks.
   */
  private ItemAppSearchGoodsHotbdListBinding(@NonNull LinearLayout rootView,
      @NonNull NiceImageView ivItemBdImg, @NonNull TextView tvItemBdName,
      @NonNull TextView tvItemBdNum, @NonNull TextView tvItemBdZs) {
    this.rootView = rootView;
    this.ivItemBdImg = ivItemBdImg;
    this.tvItemBdName = tvItemBdName;
    this.tvItemBdNum = tvItemBdNum;
    this.tvItemBdZs = tvItemBdZs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppSearchGoodsHotbdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSearchGoodsHotbdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attach is false so inflate returns this item's
    // root, not the parent.
    View root = inflater.inflate(R.layout.item_app_search_goods_hotbd_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSearchGoodsHotbdListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Lookups run image, name, num, zs; a layout missing several of them reports only the
      // earliest in this sequence.
      id = R.id.iv_item_bd_img;
      NiceImageView ivItemBdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBdImg == null) {
        break missingId;
      }

      id = R.id.tv_item_bd_name;
      TextView tvItemBdName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBdName == null) {
        break missingId;
      }

      id = R.id.tv_item_bd_num;
      TextView tvItemBdNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBdNum == null) {
        break missingId;
      }

      // Last check: reaching the return below means all four views resolved.
      id = R.id.tv_item_bd_zs;
      TextView tvItemBdZs = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBdZs == null) {
        break missingId;
      }

      return new ItemAppSearchGoodsHotbdListBinding((LinearLayout) rootView, ivItemBdImg,
          tvItemBdName, tvItemBdNum, tvItemBdZs);
    }
    // Example: if tv_item_bd_num alone is absent, the break happens with id set to
    // R.id.tv_item_bd_num, and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
