/*
 * Binds the item_pull_newuser_list layout, a LinearLayout root with four TextViews: tv_jp_state,
 * tv_order_state, tv_phone and tv_time. inflate builds the root and passes it to bind, which looks
 * the four IDs up in that order and stops at the first one missing. It reports that ID in a
 * NullPointerException, and otherwise constructs the binding so all four fields are non-null.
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

public final class ItemPullNewuserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvJpState;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ItemPullNewuserListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvJpState,
      @NonNull TextView tvOrderState, @NonNull TextView tvPhone, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvJpState = tvJpState;
    this.tvOrderState = tvOrderState;
    this.tvPhone = tvPhone;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPullNewuserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPullNewuserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; attachment happens only
    // through the explicit addView below.
    View root = inflater.inflate(R.layout.item_pull_newuser_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPullNewuserListBinding bind(@NonNull View rootView) {
    int id;
    // Each miss leaves id set to the ID that failed: with tv_phone and tv_time both absent, id is
    // R.id.tv_phone at the break and tv_time is never searched.
    missingId: {
      id = R.id.tv_jp_state;
      TextView tvJpState = ViewBindings.findChildViewById(rootView, id);
      if (tvJpState == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemPullNewuserListBinding((LinearLayout) rootView, tvJpState, tvOrderState,
          tvPhone, tvTime);
    }
    // getResourceName maps the numeric ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
