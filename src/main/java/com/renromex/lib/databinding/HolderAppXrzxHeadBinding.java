/*
 * Gives typed access to the holder_app_xrzx_head layout, whose root is a SleRelativeLayout,
 * through ten child view fields. inflate builds the view tree and hands its root to bind. bind
 * finds each child by id in a fixed order and returns a binding only if all ten exist; otherwise
 * it throws, naming the first id it could not find. The fields are final and assigned once in the
 * private constructor.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.renromex.lib.view.exposureview.ExposureLayout;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class HolderAppXrzxHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the received root to SleRelativeLayout, so the layout's top
   * element must be that class.
   */
  @NonNull
  private final SleRelativeLayout rootView;

  @NonNull
  public final ExposureLayout flXrzxAd;

  @NonNull
  public final ImageView ivXrzxLq;

  @NonNull
  public final ImageView ivXsflLq;

  @NonNull
  public final LinearLayout llFl1;

  @NonNull
  public final LinearLayout llXrzxDjs;

  /**
   * llXsfl and llZxfl1 are SleLinearLayout, while llFl1 and llXrzxDjs are plain LinearLayout. Each
   * lookup in bind is assigned to its own declared type, and a mismatch throws ClassCastException.
   */
  @NonNull
  public final SleLinearLayout llXsfl;

  @NonNull
  public final SleLinearLayout llZxfl1;

  @NonNull
  public final MaxHeightRecyclerView rvXrzxYhq;

  @NonNull
  public final TextView tvXsfl;

  @NonNull
  public final TextView tvYhqDjs;

  private HolderAppXrzxHeadBinding(@NonNull SleRelativeLayout rootView,
      @NonNull ExposureLayout flXrzxAd, @NonNull ImageView ivXrzxLq, @NonNull ImageView ivXsflLq,
      @NonNull LinearLayout llFl1, @NonNull LinearLayout llXrzxDjs, @NonNull SleLinearLayout llXsfl,
      @NonNull SleLinearLayout llZxfl1, @NonNull MaxHeightRecyclerView rvXrzxYhq,
      @NonNull TextView tvXsfl, @NonNull TextView tvYhqDjs) {
    this.rootView = rootView;
    this.flXrzxAd = flXrzxAd;
    this.ivXrzxLq = ivXrzxLq;
    this.ivXsflLq = ivXsflLq;
    this.llFl1 = llFl1;
    this.llXrzxDjs = llXrzxDjs;
    this.llXsfl = llXsfl;
    this.llZxfl1 = llZxfl1;
    this.rvXrzxYhq = rvXrzxYhq;
    this.tvXsfl = tvXsfl;
    this.tvYhqDjs = tvYhqDjs;
  }

  @Override
  @NonNull
  public SleRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAppXrzxHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for LayoutParams, and the view is attached afterwards with addView.
   * The parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static HolderAppXrzxHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_app_xrzx_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAppXrzxHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // If fl_xrzx_ad through ll_xsfl are found but ll_zxfl1 is not, id holds R.id.ll_zxfl1 at the
    // break. The exception names that entry, and rv_xrzx_yhq and the later ids are never searched.
    missingId: {
      id = R.id.fl_xrzx_ad;
      ExposureLayout flXrzxAd = ViewBindings.findChildViewById(rootView, id);
      if (flXrzxAd == null) {
        break missingId;
      }

      id = R.id.iv_xrzx_lq;
      ImageView ivXrzxLq = ViewBindings.findChildViewById(rootView, id);
      if (ivXrzxLq == null) {
        break missingId;
      }

      id = R.id.iv_xsfl_lq;
      ImageView ivXsflLq = ViewBindings.findChildViewById(rootView, id);
      if (ivXsflLq == null) {
        break missingId;
      }

      id = R.id.ll_fl1;
      LinearLayout llFl1 = ViewBindings.findChildViewById(rootView, id);
      if (llFl1 == null) {
        break missingId;
      }

      id = R.id.ll_xrzx_djs;
      LinearLayout llXrzxDjs = ViewBindings.findChildViewById(rootView, id);
      if (llXrzxDjs == null) {
        break missingId;
      }

      id = R.id.ll_xsfl;
      SleLinearLayout llXsfl = ViewBindings.findChildViewById(rootView, id);
      if (llXsfl == null) {
        break missingId;
      }

      id = R.id.ll_zxfl1;
      SleLinearLayout llZxfl1 = ViewBindings.findChildViewById(rootView, id);
      if (llZxfl1 == null) {
        break missingId;
      }

      id = R.id.rv_xrzx_yhq;
      MaxHeightRecyclerView rvXrzxYhq = ViewBindings.findChildViewById(rootView, id);
      if (rvXrzxYhq == null) {
        break missingId;
      }

      id = R.id.tv_xsfl;
      TextView tvXsfl = ViewBindings.findChildViewById(rootView, id);
      if (tvXsfl == null) {
        break missingId;
      }

      id = R.id.tv_yhq_djs;
      TextView tvYhqDjs = ViewBindings.findChildViewById(rootView, id);
      if (tvYhqDjs == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new HolderAppXrzxHeadBinding((SleRelativeLayout) rootView, flXrzxAd, ivXrzxLq,
          ivXsflLq, llFl1, llXrzxDjs, llXsfl, llZxfl1, rvXrzxYhq, tvXsfl, tvYhqDjs);
    }
    // Converts the failing id to its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
