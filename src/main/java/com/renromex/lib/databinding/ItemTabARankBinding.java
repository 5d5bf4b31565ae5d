/*
 * Binds the item_tab_a_rank layout, a LinearLayout root with five TextViews, tv_a to tv_e. inflate
 * creates the view tree and passes the root to bind. bind checks the five ids in that order and
 * builds the holder only if all are present, so callers can use the fields without null checks.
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

public final class ItemTabARankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvC;

  @NonNull
  public final TextView tvD;

  @NonNull
  public final TextView tvE;

  /**
   * All five children share the TextView type, so the constructor relies on positional order; bind
   * passes them as tvA through tvE to match the fields.
   */
  private ItemTabARankBinding(@NonNull LinearLayout rootView, @NonNull TextView tvA,
      @NonNull TextView tvB, @NonNull TextView tvC, @NonNull TextView tvD, @NonNull TextView tvE) {
    this.rootView = rootView;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvC = tvC;
    this.tvD = tvD;
    this.tvE = tvE;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabARankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabARankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached. attachToParent
    // true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_tab_a_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabARankBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_a;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tv_b;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tv_c;
      TextView tvC = ViewBindings.findChildViewById(rootView, id);
      if (tvC == null) {
        break missingId;
      }

      id = R.id.tv_d;
      TextView tvD = ViewBindings.findChildViewById(rootView, id);
      if (tvD == null) {
        break missingId;
      }

      // Example: with tv_c and tv_e both missing, the search breaks at tv_c, so the error names
      // tv_c, and tv_d and tv_e are never looked up.
      id = R.id.tv_e;
      TextView tvE = ViewBindings.findChildViewById(rootView, id);
      if (tvE == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs a LinearLayout root.
      return new ItemTabARankBinding((LinearLayout) rootView, tvA, tvB, tvC, tvD, tvE);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
