/*
 * Maps the fragment_tab_a_phb layout onto eight typed, final fields: two FrameLayouts, a
 * SleLinearLayout, a NestedScrollView, a SmartRefreshLayout and three TextViews. inflate builds
 * the view tree and passes its root to bind, which fetches each child by id in the order the
 * fields are declared. Binding is all or nothing: the first id that yields no view stops the
 * search and raises a NullPointerException with that id's resource name. The root must be a
 * RelativeLayout for the cast at the end.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentTabAPhbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCnxh;

  @NonNull
  public final FrameLayout flList;

  @NonNull
  public final SleLinearLayout llCnxhT;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final SmartRefreshLayout srlGoodsdetailRecycleview;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYtoday;

  /**
   * Private, so instances exist only through bind, which has already checked every argument for
   * null.
   */
  private FragmentTabAPhbBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flCnxh,
      @NonNull FrameLayout flList, @NonNull SleLinearLayout llCnxhT, @NonNull NestedScrollView nsv,
      @NonNull SmartRefreshLayout srlGoodsdetailRecycleview, @NonNull TextView tvNumber,
      @NonNull TextView tvToday, @NonNull TextView tvYtoday) {
    this.rootView = rootView;
    this.flCnxh = flCnxh;
    this.flList = flList;
    this.llCnxhT = llCnxhT;
    this.nsv = nsv;
    this.srlGoodsdetailRecycleview = srlGoodsdetailRecycleview;
    this.tvNumber = tvNumber;
    this.tvToday = tvToday;
    this.tvYtoday = tvYtoday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabAPhbBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabAPhbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the returned view is the layout root that bind
    // expects; a true flag would make inflate return parent instead. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_tab_a_phb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabAPhbBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups share one failure path. For instance, if tv_today is absent, the six earlier
    // views are found and id is left as R.id.tv_today. The message names it, and tv_ytoday is
    // never searched.
    missingId: {
      id = R.id.fl_cnxh;
      FrameLayout flCnxh = ViewBindings.findChildViewById(rootView, id);
      if (flCnxh == null) {
        break missingId;
      }

      id = R.id.fl_list;
      FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      id = R.id.ll_cnxh_t;
      SleLinearLayout llCnxhT = ViewBindings.findChildViewById(rootView, id);
      if (llCnxhT == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.srl_goodsdetail_recycleview;
      SmartRefreshLayout srlGoodsdetailRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (srlGoodsdetailRecycleview == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_ytoday;
      TextView tvYtoday = ViewBindings.findChildViewById(rootView, id);
      if (tvYtoday == null) {
        break missingId;
      }

      return new FragmentTabAPhbBinding((RelativeLayout) rootView, flCnxh, flList, llCnxhT, nsv,
          srlGoodsdetailRecycleview, tvNumber, tvToday, tvYtoday);
    }
    // The name is resolved only on failure, so the success path does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
