/*
 * Inflates or wraps the holder_hmys layout and holds its LinearLayout root with two children: a
 * SleImageButton and an ImageView. bind checks for both children by ID and builds the object only
 * if both exist.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;

public final class HolderHmysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleImageButton ivCheck;

  @NonNull
  public final ImageView vT1;

  private HolderHmysBinding(@NonNull LinearLayout rootView, @NonNull SleImageButton ivCheck,
      @NonNull ImageView vT1) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.vT1 = vT1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderHmysBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root returns detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderHmysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept from the inflater. The parent only provides layout params, and
    // addView performs the attach. Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_hmys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderHmysBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_check;
      SleImageButton ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.v_t1;
      ImageView vT1 = ViewBindings.findChildViewById(rootView, id);
      if (vT1 == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException after
      // both lookups pass.
      return new HolderHmysBinding((LinearLayout) rootView, ivCheck, vT1);
    }
    // If iv_check is found but v_t1 is not, id still holds v_t1 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
