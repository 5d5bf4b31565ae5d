/*
 * Wraps the holder_pop_select layout, whose root is a SleLinearLayout, in an object exposing
 * llPopSubmit, rvPopSelect, tvCz and tvOk as final typed fields. inflate builds the tree from the
 * layout resource and hands the root to bind. bind looks the four children up in a fixed order and
 * throws on the first absent one. Holders are independent: every inflate or bind call creates new
 * view references rather than reusing earlier ones.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

/**
 * Each field refers to a view inside the tree under rootView, so the holder lives only as long as
 * that tree is in use.
 */
public final class HolderPopSelectBinding implements ViewBinding {
  @NonNull
  private final SleLinearLayout rootView;

  @NonNull
  public final LinearLayout llPopSubmit;

  @NonNull
  public final MaxHeightRecyclerView rvPopSelect;

  @NonNull
  public final SleTextButton tvCz;

  @NonNull
  public final SleTextButton tvOk;

  private HolderPopSelectBinding(@NonNull SleLinearLayout rootView,
      @NonNull LinearLayout llPopSubmit, @NonNull MaxHeightRecyclerView rvPopSelect,
      @NonNull SleTextButton tvCz, @NonNull SleTextButton tvOk) {
    this.rootView = rootView;
    this.llPopSubmit = llPopSubmit;
    this.rvPopSelect = rvPopSelect;
    this.tvCz = tvCz;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public SleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPopSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPopSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, which needs a non-null parent,
    // while the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.holder_pop_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPopSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order: ll_pop_submit, rv_pop_select, tv_cz, tv_ok. If
    // ll_pop_submit and tv_ok are both absent, only ll_pop_submit is reported.
    missingId: {
      id = R.id.ll_pop_submit;
      LinearLayout llPopSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llPopSubmit == null) {
        break missingId;
      }

      id = R.id.rv_pop_select;
      MaxHeightRecyclerView rvPopSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvPopSelect == null) {
        break missingId;
      }

      id = R.id.tv_cz;
      SleTextButton tvCz = ViewBindings.findChildViewById(rootView, id);
      if (tvCz == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      SleTextButton tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed, and it requires the root to be a
      // SleLinearLayout for the cast.
      return new HolderPopSelectBinding((SleLinearLayout) rootView, llPopSubmit, rvPopSelect, tvCz,
          tvOk);
    }
    // The message carries the failed id's full resource name, which ends in "id/" followed by the
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
