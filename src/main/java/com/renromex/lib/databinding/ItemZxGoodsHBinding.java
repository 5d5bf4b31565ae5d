/*
 * Binds R.layout.item_zx_goods_h to a RelativeLayout root and six children: an SleImageButton, an
 * ImageView, three TextViews and an SleTextButton. inflate turns the layout into a tree and passes
 * it to bind. bind finds each child by R.id and returns the binding only when all six exist;
 * otherwise it throws with the first absent id. getRoot returns the same root object bind was
 * given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemZxGoodsHBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleImageButton ivImg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvFh;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final SleTextButton tvZxcpNum;

  private ItemZxGoodsHBinding(@NonNull RelativeLayout rootView, @NonNull SleImageButton ivImg,
      @NonNull ImageView ivLogo, @NonNull TextView tvFh, @NonNull TextView tvGoodsName,
      @NonNull TextView tvPrice, @NonNull SleTextButton tvZxcpNum) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivLogo = ivLogo;
    this.tvFh = tvFh;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvZxcpNum = tvZxcpNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZxGoodsHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZxGoodsHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters. The
    // addView below attaches when asked and needs parent non-null.
    View root = inflater.inflate(R.layout.item_zx_goods_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZxGoodsHBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it on the failing one. With
    // R.id.iv_logo absent, for instance, the exception names iv_logo and the four lookups after it
    // never run.
    missingId: {
      id = R.id.iv_img;
      SleImageButton ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_fh;
      TextView tvFh = ViewBindings.findChildViewById(rootView, id);
      if (tvFh == null) {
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

      id = R.id.tv_zxcp_num;
      SleTextButton tvZxcpNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZxcpNum == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new ItemZxGoodsHBinding((RelativeLayout) rootView, ivImg, ivLogo, tvFh, tvGoodsName,
          tvPrice, tvZxcpNum);
    }
    // getResourceName maps the integer id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
