/*
 * Turns the holder_no_bj layout into an object of typed view references. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds ivMore, llMore and vT1 by id and gives
 * them, with the RelativeLayout root, to the private constructor. bind also works on a view that
 * was inflated elsewhere, and each call returns a new holder whose fields are final.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class HolderNoBjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final SleTextButton vT1;

  private HolderNoBjBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMore,
      @NonNull LinearLayout llMore, @NonNull SleTextButton vT1) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.llMore = llMore;
    this.vT1 = vT1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderNoBjBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderNoBjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches: the parent only supplies layout params, and addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_no_bj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderNoBjBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.v_t1;
      SleTextButton vT1 = ViewBindings.findChildViewById(rootView, id);
      if (vT1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and runs only once all three children
      // were found.
      return new HolderNoBjBinding((RelativeLayout) rootView, ivMore, llMore, vT1);
    }
    // Reached only through a break, so id is the lookup that failed; for example, it is
    // R.id.ll_more when llMore alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
