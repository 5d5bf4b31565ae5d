/*
 * Gives typed, non-null access to the seven child views of the item_socket_jj_goods layout under a
 * LinearLayout root. It has the same fields, ID lookups and lookup order as ItemSocketGoodsBinding
 * and differs only in the layout it inflates. So bind of either class accepts a root from the
 * other whenever the same IDs and view types are present. bind throws on the first absent view, so
 * every field of a returned object is set.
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
import com.freddy.silhouette.widget.button.SleImageButton;

public final class ItemSocketJjGoodsBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleImageButton ivGoodsImg;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsOldPrice;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; instances come only from bind.
   */
  private ItemSocketJjGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull SleImageButton ivGoodsImg, @NonNull SleImageButton ivPhoto,
      @NonNull TextView tvContent, @NonNull TextView tvGoodsName,
      @NonNull TextView tvGoodsOldPrice, @NonNull TextView tvGoodsPrice, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
    this.ivPhoto = ivPhoto;
    this.tvContent = tvContent;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsOldPrice = tvGoodsOldPrice;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocketJjGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not converted into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocketJjGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives parent-typed LayoutParams and keeps the return
    // value the inflated root rather than parent.
    View root = inflater.inflate(R.layout.item_socket_jj_goods, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocketJjGoodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id left on the missing view's ID, and the code after the block
    // reports that ID.
    missingId: {
      // Only the first absent view is reported: with iv_goods_img missing, the message names it
      // even if iv_photo is missing too.
      id = R.id.iv_goods_img;
      SleImageButton ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImg == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_old_price;
      TextView tvGoodsOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting after the lookups means a root that is not a LinearLayout throws
      // ClassCastException only once all seven children were found.
      return new ItemSocketJjGoodsBinding((LinearLayout) rootView, ivGoodsImg, ivPhoto, tvContent,
          tvGoodsName, tvGoodsOldPrice, tvGoodsPrice, tvTime);
    }
    // Builds the message from the ID's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
