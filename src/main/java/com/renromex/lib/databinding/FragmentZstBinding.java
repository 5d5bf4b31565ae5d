/*
 * Wraps the fragment_zst layout: a RelativeLayout root and eighteen typed child views resolved by
 * id. Several fields use project or library widget classes, such as ExposureLayout,
 * FixedAnimatedRadioButton, SmartRefreshLayout and SleTextButton, so the layout must declare those
 * classes for the casts to pass. The inflate methods feed bind, and bind fills the private
 * constructor only when every lookup succeeds. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.FixLollipopWebView;
import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.renromex.lib.view.exposureview.ExposureLayout;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Instances exist only through bind. All fields are final, so the binding always refers to the
 * views found at bind time.
 */
public final class FragmentZstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCnxh;

  /**
   * Typed as ExposureLayout, so the element under fl_zst_ad must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ExposureLayout flZstAd;

  @NonNull
  public final LinearLayout llDq;

  @NonNull
  public final LinearLayout llFl;

  @NonNull
  public final LinearLayout llSf;

  @NonNull
  public final LinearLayout llUnit;

  /**
   * rb3nzs, rbNzs and rbYzs are found by id alone. bind does not check that they sit inside rgNy.
   */
  @NonNull
  public final FixedAnimatedRadioButton rb3nzs;

  @NonNull
  public final FixedAnimatedRadioButton rbNzs;

  @NonNull
  public final FixedAnimatedRadioButton rbYzs;

  @NonNull
  public final RadioGroup rgNy;

  /**
   * The element under srl_goodsdetail_recycleview must be this SmartRefreshLayout class, which
   * comes from the scwang refresh library.
   */
  @NonNull
  public final SmartRefreshLayout srlGoodsdetailRecycleview;

  @NonNull
  public final NestedScrollView sv;

  /**
   * Filled from R.id.tv_, with the trailing underscore; the field name drops it.
   */
  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SleTextButton tvTzsgj;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final SleTextButton tvYzdsj;

  /**
   * The element under wv_content must be the project web view class named in this declaration.
   */
  @NonNull
  public final FixLollipopWebView wvContent;

  /**
   * Parameters follow the field order. bind is the only caller and passes a found view for each
   * one.
   */
  private FragmentZstBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flCnxh,
      @NonNull ExposureLayout flZstAd, @NonNull LinearLayout llDq, @NonNull LinearLayout llFl,
      @NonNull LinearLayout llSf, @NonNull LinearLayout llUnit,
      @NonNull FixedAnimatedRadioButton rb3nzs, @NonNull FixedAnimatedRadioButton rbNzs,
      @NonNull FixedAnimatedRadioButton rbYzs, @NonNull RadioGroup rgNy,
      @NonNull SmartRefreshLayout srlGoodsdetailRecycleview, @NonNull NestedScrollView sv,
      @NonNull TextView tv, @NonNull TextView tvTitle, @NonNull SleTextButton tvTzsgj,
      @NonNull TextView tvUnit, @NonNull SleTextButton tvYzdsj, @NonNull FixLollipopWebView wvContent) {
    this.rootView = rootView;
    this.flCnxh = flCnxh;
    this.flZstAd = flZstAd;
    this.llDq = llDq;
    this.llFl = llFl;
    this.llSf = llSf;
    this.llUnit = llUnit;
    this.rb3nzs = rb3nzs;
    this.rbNzs = rbNzs;
    this.rbYzs = rbYzs;
    this.rgNy = rgNy;
    this.srlGoodsdetailRecycleview = srlGoodsdetailRecycleview;
    this.sv = sv;
    this.tv = tv;
    this.tvTitle = tvTitle;
    this.tvTzsgj = tvTzsgj;
    this.tvUnit = tvUnit;
    this.tvYzdsj = tvYzdsj;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZstBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are dropped, because there is no container
    // to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; attaching is handled below.
    View root = inflater.inflate(R.layout.fragment_zst, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so it remains in parent if bind throws.
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout.
   */
  @NonNull
  public static FragmentZstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id holds the id being tried, so after a break it names the first missing view. For example,
    // if fl_cnxh is found but fl_zst_ad is not, the message names fl_zst_ad and the remaining
    // sixteen ids are skipped.
    missingId: {
      id = R.id.fl_cnxh;
      // The lookup searches below rootView only, and the generic result is cast to FrameLayout at
      // this assignment.
      FrameLayout flCnxh = ViewBindings.findChildViewById(rootView, id);
      if (flCnxh == null) {
        break missingId;
      }

      id = R.id.fl_zst_ad;
      ExposureLayout flZstAd = ViewBindings.findChildViewById(rootView, id);
      if (flZstAd == null) {
        break missingId;
      }

      id = R.id.ll_dq;
      LinearLayout llDq = ViewBindings.findChildViewById(rootView, id);
      if (llDq == null) {
        break missingId;
      }

      id = R.id.ll_fl;
      LinearLayout llFl = ViewBindings.findChildViewById(rootView, id);
      if (llFl == null) {
        break missingId;
      }

      id = R.id.ll_sf;
      LinearLayout llSf = ViewBindings.findChildViewById(rootView, id);
      if (llSf == null) {
        break missingId;
      }

      id = R.id.ll_unit;
      LinearLayout llUnit = ViewBindings.findChildViewById(rootView, id);
      if (llUnit == null) {
        break missingId;
      }

      id = R.id.rb_3nzs;
      FixedAnimatedRadioButton rb3nzs = ViewBindings.findChildViewById(rootView, id);
      if (rb3nzs == null) {
        break missingId;
      }

      id = R.id.rb_nzs;
      FixedAnimatedRadioButton rbNzs = ViewBindings.findChildViewById(rootView, id);
      if (rbNzs == null) {
        break missingId;
      }

      id = R.id.rb_yzs;
      FixedAnimatedRadioButton rbYzs = ViewBindings.findChildViewById(rootView, id);
      if (rbYzs == null) {
        break missingId;
      }

      id = R.id.rg_ny;
      RadioGroup rgNy = ViewBindings.findChildViewById(rootView, id);
      if (rgNy == null) {
        break missingId;
      }

      id = R.id.srl_goodsdetail_recycleview;
      SmartRefreshLayout srlGoodsdetailRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (srlGoodsdetailRecycleview == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tzsgj;
      SleTextButton tvTzsgj = ViewBindings.findChildViewById(rootView, id);
      if (tvTzsgj == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_yzdsj;
      SleTextButton tvYzdsj = ViewBindings.findChildViewById(rootView, id);
      if (tvYzdsj == null) {
        break missingId;
      }

      id = R.id.wv_content;
      FixLollipopWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The root cast happens only after all eighteen lookups succeed; a root of another class
      // fails here with ClassCastException.
      return new FragmentZstBinding((RelativeLayout) rootView, flCnxh, flZstAd, llDq, llFl, llSf,
          llUnit, rb3nzs, rbNzs, rbYzs, rgNy, srlGoodsdetailRecycleview, sv, tv, tvTitle, tvTzsgj,
          tvUnit, tvYzdsj, wvContent);
    }
    // getResourceName gives the package:type/entry form of the id; an id unknown to these
    // resources raises Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as an unchecked NullPointerException, ending the bind with no
    // binding returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
