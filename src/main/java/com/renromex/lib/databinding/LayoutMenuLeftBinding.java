/*
 * Binds the layout_menu_left layout, a RelativeLayout root holding an ImageView, a nested
 * RelativeLayout, three TextViews and a plain View, to public final fields named after their IDs.
 * inflate creates the views and passes the root to bind. bind resolves the six children by ID in a
 * fixed order. It either returns a binding with every field set or throws a NullPointerException
 * naming the first missing ID.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class LayoutMenuLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCitySelect;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistrict;

  @NonNull
  public final TextView tvProvince;

  /**
   * Typed as plain View, so any view class under v_status_left satisfies the lookup.
   */
  @NonNull
  public final View vStatusLeft;

  /**
   * Called only by bind, once all six children have been found.
   */
  private LayoutMenuLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCitySelect, @NonNull RelativeLayout rlTop, @NonNull TextView tvCity,
      @NonNull TextView tvDistrict, @NonNull TextView tvProvince, @NonNull View vStatusLeft) {
    this.rootView = rootView;
    this.ivCitySelect = ivCitySelect;
    this.rlTop = rlTop;
    this.tvCity = tvCity;
    this.tvDistrict = tvDistrict;
    this.tvProvince = tvProvince;
    this.vStatusLeft = vStatusLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the returned view; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.layout_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup leaves id at that ID and skips the rest, for example a missing tv_city is
    // reported even if tv_district and v_status_left are missing too.
    missingId: {
      id = R.id.iv_city_select;
      ImageView ivCitySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCitySelect == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_district;
      TextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      id = R.id.tv_province;
      TextView tvProvince = ViewBindings.findChildViewById(rootView, id);
      if (tvProvince == null) {
        break missingId;
      }

      id = R.id.v_status_left;
      View vStatusLeft = ViewBindings.findChildViewById(rootView, id);
      if (vStatusLeft == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new LayoutMenuLeftBinding((RelativeLayout) rootView, ivCitySelect, rlTop, tvCity,
          tvDistrict, tvProvince, vStatusLeft);
    }
    // getResourceName turns the failed id into a full name such as package:id/tv_city for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
