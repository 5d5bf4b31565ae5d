/*
 * Binds the item_home_xrzx_yhq layout to four typed view references plus its RelativeLayout root.
 * The inflate overloads create the tree and pass it to bind, which can also be called on an
 * existing root. bind checks the IDs in a fixed order and stops with an exception at the first one
 * absent.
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

public final class ItemHomeXrzxYhqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llXrzxYhqMoney;

  @NonNull
  public final RelativeLayout rlXrzxYlqZz;

  @NonNull
  public final TextView tvXrzxYhqMj;

  @NonNull
  public final TextView tvXrzxYhqMoney;

  private ItemHomeXrzxYhqBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llXrzxYhqMoney, @NonNull RelativeLayout rlXrzxYlqZz,
      @NonNull TextView tvXrzxYhqMj, @NonNull TextView tvXrzxYhqMoney) {
    this.rootView = rootView;
    this.llXrzxYhqMoney = llXrzxYhqMoney;
    this.rlXrzxYlqZz = rlXrzxYlqZz;
    this.tvXrzxYhqMj = tvXrzxYhqMj;
    this.tvXrzxYhqMoney = tvXrzxYhqMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeXrzxYhqBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeXrzxYhqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false so the parent only shapes layout params; when attachToParent is true
    // the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_home_xrzx_yhq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeXrzxYhqBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, the break leaves id holding the first missing ID; for
    // example, if rl_xrzx_ylq_zz is absent, ll_xrzx_yhq_money was found, id is
    // R.id.rl_xrzx_ylq_zz, and both text views are skipped.
    missingId: {
      id = R.id.ll_xrzx_yhq_money;
      LinearLayout llXrzxYhqMoney = ViewBindings.findChildViewById(rootView, id);
      if (llXrzxYhqMoney == null) {
        break missingId;
      }

      id = R.id.rl_xrzx_ylq_zz;
      RelativeLayout rlXrzxYlqZz = ViewBindings.findChildViewById(rootView, id);
      if (rlXrzxYlqZz == null) {
        break missingId;
      }

      id = R.id.tv_xrzx_yhq_mj;
      TextView tvXrzxYhqMj = ViewBindings.findChildViewById(rootView, id);
      if (tvXrzxYhqMj == null) {
        break missingId;
      }

      id = R.id.tv_xrzx_yhq_money;
      TextView tvXrzxYhqMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvXrzxYhqMoney == null) {
        break missingId;
      }

      // Requires the layout's top element to be a RelativeLayout; otherwise this cast throws
      // ClassCastException even after every child was found.
      return new ItemHomeXrzxYhqBinding((RelativeLayout) rootView, llXrzxYhqMoney, rlXrzxYlqZz,
          tvXrzxYhqMj, tvXrzxYhqMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
