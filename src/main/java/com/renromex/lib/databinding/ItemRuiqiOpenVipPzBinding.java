/*
 * Wraps the item_ruiqi_open_vip_pz layout, whose root is a LinearLayout, and exposes its six
 * required children as final public fields. inflate produces the view tree and delegates to bind.
 * bind checks the children in declaration order, from ll_yue to tv_yh, and either returns a fully
 * populated instance or throws, naming the first id it could not find.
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemRuiqiOpenVipPzBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose override narrows the ViewBinding return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llYue;

  @NonNull
  public final RelativeLayout rlM;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumStr;

  @NonNull
  public final SleTextButton tvYh;

  private ItemRuiqiOpenVipPzBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llYue,
      @NonNull RelativeLayout rlM, @NonNull TextView tvMoney, @NonNull TextView tvNum,
      @NonNull TextView tvNumStr, @NonNull SleTextButton tvYh) {
    this.rootView = rootView;
    this.llYue = llYue;
    this.rlM = rlM;
    this.tvMoney = tvMoney;
    this.tvNum = tvNum;
    this.tvNumStr = tvNumStr;
    this.tvYh = tvYh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRuiqiOpenVipPzBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the caller must add the returned
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRuiqiOpenVipPzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets parent supply layout params without being
    // attached twice; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_ruiqi_open_vip_pz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRuiqiOpenVipPzBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so at a break id names exactly the view that failed;
      // for example, a missing tv_num leaves id equal to R.id.tv_num.
      id = R.id.ll_yue;
      LinearLayout llYue = ViewBindings.findChildViewById(rootView, id);
      if (llYue == null) {
        break missingId;
      }

      id = R.id.rl_m;
      RelativeLayout rlM = ViewBindings.findChildViewById(rootView, id);
      if (rlM == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_num_str;
      TextView tvNumStr = ViewBindings.findChildViewById(rootView, id);
      if (tvNumStr == null) {
        break missingId;
      }

      id = R.id.tv_yh;
      SleTextButton tvYh = ViewBindings.findChildViewById(rootView, id);
      if (tvYh == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemRuiqiOpenVipPzBinding((LinearLayout) rootView, llYue, rlM, tvMoney, tvNum,
          tvNumStr, tvYh);
    }
    // Reached only through a break; the message carries the full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
