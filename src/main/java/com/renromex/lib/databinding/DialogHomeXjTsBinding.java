/*
 * Typed view holder for dialog_home_xj_ts. inflate inflates the layout, and bind resolves five
 * children in this order: ll_money, tv_gx, tv_qtx, tv_red_money, tv_red_money_num. A missing id
 * aborts with a NullPointerException that names it. An id that is present but has the wrong view
 * class aborts with ClassCastException. After construction, callers only read the public final
 * fields.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class DialogHomeXjTsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final TextView tvGx;

  /**
   * Typed as ImageView, unlike the TextView fields around it. The layout's tv_qtx must therefore
   * be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView tvQtx;

  @NonNull
  public final TextView tvRedMoney;

  @NonNull
  public final TextView tvRedMoneyNum;

  private DialogHomeXjTsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llMoney,
      @NonNull TextView tvGx, @NonNull ImageView tvQtx, @NonNull TextView tvRedMoney,
      @NonNull TextView tvRedMoneyNum) {
    this.rootView = rootView;
    this.llMoney = llMoney;
    this.tvGx = tvGx;
    this.tvQtx = tvQtx;
    this.tvRedMoney = tvRedMoney;
    this.tvRedMoneyNum = tvRedMoneyNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeXjTsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeXjTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_xj_ts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeXjTsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run top to bottom, and only the first absent id is ever reported.
    missingId: {
      id = R.id.ll_money;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.tv_gx;
      TextView tvGx = ViewBindings.findChildViewById(rootView, id);
      if (tvGx == null) {
        break missingId;
      }

      id = R.id.tv_qtx;
      ImageView tvQtx = ViewBindings.findChildViewById(rootView, id);
      if (tvQtx == null) {
        break missingId;
      }

      id = R.id.tv_red_money;
      TextView tvRedMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRedMoney == null) {
        break missingId;
      }

      id = R.id.tv_red_money_num;
      TextView tvRedMoneyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRedMoneyNum == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point, so every argument is non-null, as the
      // constructor annotations require.
      return new DialogHomeXjTsBinding((RelativeLayout) rootView, llMoney, tvGx, tvQtx, tvRedMoney,
          tvRedMoneyNum);
    }
    // For example, if ll_money is present but tv_gx is absent, id equals R.id.tv_gx at the break,
    // so tv_gx is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
