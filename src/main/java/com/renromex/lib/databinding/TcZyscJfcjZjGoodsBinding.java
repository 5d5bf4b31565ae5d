/*
 * Holds typed references to seven views of the tc_zysc_jfcj_zj_goods layout under a RelativeLayout
 * root: a close image, an SleImageButton, two RelativeLayout sections, two text views and an
 * SleTextButton. Callers either inflate the layout, optionally attaching it to a parent, or bind
 * an existing tree. Both paths end in bind, which resolves every id in a fixed order and throws on
 * the first one it cannot find.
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

public final class TcZyscJfcjZjGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SleImageButton ivGoods;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RelativeLayout rlResult;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private TcZyscJfcjZjGoodsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull SleImageButton ivGoods, @NonNull RelativeLayout rlData,
      @NonNull RelativeLayout rlResult, @NonNull TextView tvGoodsName,
      @NonNull SleTextButton tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGoods = ivGoods;
    this.rlData = rlData;
    this.rlResult = rlResult;
    this.tvGoodsName = tvGoodsName;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcZyscJfcjZjGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree without parent layout params, for callers that place getRoot()
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcZyscJfcjZjGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView afterwards keeps the layout's root as the value passed to bind. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tc_zysc_jfcj_zj_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcZyscJfcjZjGoodsBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // Ids are tried as iv_close, iv_goods, rl_data, rl_result, tv_goods_name, tv_submit, tv_title.
    // If iv_goods and tv_title are both missing, only iv_goods appears in the message.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      // Two lookups here, iv_goods and tv_submit, expect library widget types. A matching id on a
      // view of another class throws ClassCastException on assignment instead of the missing-view
      // exception.
      SleImageButton ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.rl_data;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rl_result;
      RelativeLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Construction and the root cast happen only on the fully successful path, so no partially
      // filled binding can exist.
      return new TcZyscJfcjZjGoodsBinding((RelativeLayout) rootView, ivClose, ivGoods, rlData,
          rlResult, tvGoodsName, tvSubmit, tvTitle);
    }
    // Reached only via a break, with id holding the first id not found. getResourceName supplies
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
