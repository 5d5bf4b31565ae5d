/*
 * Binds the holder_zysc_goodsdetail_spdy layout, a LinearLayout root with two nested
 * LinearLayouts, a MaxHeightRecyclerView, a SleTextButton and a TextView. Each inflate path
 * produces the root and passes it to bind, which resolves the five children in order and throws at
 * the first absent one. The private constructor is called only once every lookup has returned a
 * view.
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
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class HolderZyscGoodsdetailSpdyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGwzxAll;

  @NonNull
  public final LinearLayout llZxgwMore;

  @NonNull
  public final MaxHeightRecyclerView rv;

  @NonNull
  public final SleTextButton tvAsk;

  @NonNull
  public final TextView tvNum;

  private HolderZyscGoodsdetailSpdyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGwzxAll, @NonNull LinearLayout llZxgwMore,
      @NonNull MaxHeightRecyclerView rv, @NonNull SleTextButton tvAsk, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.llGwzxAll = llGwzxAll;
    this.llZxgwMore = llZxgwMore;
    this.rv = rv;
    this.tvAsk = tvAsk;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderZyscGoodsdetailSpdyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderZyscGoodsdetailSpdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root; the optional addView below then
    // attaches it, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.holder_zysc_goodsdetail_spdy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderZyscGoodsdetailSpdyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups match only descendants of rootView. If rootView is not a ViewGroup, every lookup
      // returns null, and ll_gwzx_all, the first one, is the id reported.
      id = R.id.ll_gwzx_all;
      LinearLayout llGwzxAll = ViewBindings.findChildViewById(rootView, id);
      if (llGwzxAll == null) {
        break missingId;
      }

      id = R.id.ll_zxgw_more;
      LinearLayout llZxgwMore = ViewBindings.findChildViewById(rootView, id);
      if (llZxgwMore == null) {
        break missingId;
      }

      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      SleTextButton tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // A successful bind always wraps the root passed in, so getRoot on the result returns that
      // same view object.
      return new HolderZyscGoodsdetailSpdyBinding((LinearLayout) rootView, llGwzxAll, llZxgwMore,
          rv, tvAsk, tvNum);
    }
    // Throwing NullPointerException here keeps the contract that bind never returns a binding with
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
