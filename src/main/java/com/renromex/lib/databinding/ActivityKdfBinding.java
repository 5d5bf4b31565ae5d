/*
 * Binds the views of the activity_kdf layout to typed fields. The inflate overloads build the tree
 * and pass its root to bind, which checks twenty required ids in a fixed order and fails at the
 * first one missing. The private constructor runs only after every lookup succeeds, so no public
 * field of an instance is ever null. The root returned by getRoot and every field stay the same
 * for the instance's lifetime.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityKdfBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to RelativeLayout; getRoot is its only accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout flDjs;

  /**
   * Declared as RelativeLayout, and bind casts the found view to exactly this type regardless of
   * the prefix in the name.
   */
  @NonNull
  public final RelativeLayout flSearch;

  @NonNull
  public final FrameLayout flWen;

  @NonNull
  public final FrameLayout fmMain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhb;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout llWtc;

  @NonNull
  public final LinearLayout llWxwb;

  @NonNull
  public final LinearLayout llWzbHomeMsy;

  @NonNull
  public final RelativeLayout llWzbHomeTjj;

  @NonNull
  public final LinearLayout llWzbHomeWdwt;

  @NonNull
  public final LinearLayout llWzbHomeWzj;

  /**
   * Declared as LinearLayout; the lookup in bind casts to this type, not to what the name prefix
   * suggests.
   */
  @NonNull
  public final LinearLayout rlFree;

  @NonNull
  public final TextView tvFinddoctor;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvSearch;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Reachable only from bind, which passes twenty non-null children plus the root.
   */
  private ActivityKdfBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flDjs,
      @NonNull RelativeLayout flSearch, @NonNull FrameLayout flWen, @NonNull FrameLayout fmMain,
      @NonNull ImageView ivBack, @NonNull ImageView ivPhb, @NonNull RelativeLayout layoutTop,
      @NonNull LinearLayout llWtc, @NonNull LinearLayout llWxwb,
      @NonNull LinearLayout llWzbHomeMsy, @NonNull RelativeLayout llWzbHomeTjj,
      @NonNull LinearLayout llWzbHomeWdwt, @NonNull LinearLayout llWzbHomeWzj,
      @NonNull LinearLayout rlFree, @NonNull TextView tvFinddoctor, @NonNull TextView tvFree,
      @NonNull TextView tvSearch, @NonNull View vLine1, @NonNull View vLine2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.flDjs = flDjs;
    this.flSearch = flSearch;
    this.flWen = flWen;
    this.fmMain = fmMain;
    this.ivBack = ivBack;
    this.ivPhb = ivPhb;
    this.layoutTop = layoutTop;
    this.llWtc = llWtc;
    this.llWxwb = llWxwb;
    this.llWzbHomeMsy = llWzbHomeMsy;
    this.llWzbHomeTjj = llWzbHomeTjj;
    this.llWzbHomeWdwt = llWzbHomeWdwt;
    this.llWzbHomeWzj = llWzbHomeWzj;
    this.rlFree = rlFree;
    this.tvFinddoctor = tvFinddoctor;
    this.tvFree = tvFree;
    this.tvSearch = tvSearch;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  /**
   * Returns the root as RelativeLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with a null parent and no attaching; the root has no
   * layout parameters from a container.
   */
  @NonNull
  public static ActivityKdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed whenever attachToParent is true, since addView is then called on
   * it.
   */
  @NonNull
  public static ActivityKdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the inflater returns the layout's own root rather than the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_kdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root may already be attached here; bind works the same either way.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id not found beneath rootView, or
   * ClassCastException if a found view or the root has an unexpected class.
   */
  @NonNull
  public static ActivityKdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves it on the id that failed. With fl_wen
      // absent, appBarLayout, fl_djs and fl_search are found, the fourth check breaks with id
      // equal to R.id.fl_wen, and the sixteen ids after it are not looked up.
      id = R.id.appBarLayout;
      // findChildViewById looks only among descendants of rootView, so an id set on rootView
      // itself would not be found.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_djs;
      FrameLayout flDjs = ViewBindings.findChildViewById(rootView, id);
      if (flDjs == null) {
        break missingId;
      }

      id = R.id.fl_search;
      RelativeLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.fl_wen;
      FrameLayout flWen = ViewBindings.findChildViewById(rootView, id);
      if (flWen == null) {
        break missingId;
      }

      id = R.id.fm_main;
      FrameLayout fmMain = ViewBindings.findChildViewById(rootView, id);
      if (fmMain == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_phb;
      ImageView ivPhb = ViewBindings.findChildViewById(rootView, id);
      if (ivPhb == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_wtc;
      LinearLayout llWtc = ViewBindings.findChildViewById(rootView, id);
      if (llWtc == null) {
        break missingId;
      }

      id = R.id.ll_wxwb;
      LinearLayout llWxwb = ViewBindings.findChildViewById(rootView, id);
      if (llWxwb == null) {
        break missingId;
      }

      id = R.id.ll_wzb_home_msy;
      LinearLayout llWzbHomeMsy = ViewBindings.findChildViewById(rootView, id);
      if (llWzbHomeMsy == null) {
        break missingId;
      }

      id = R.id.ll_wzb_home_tjj;
      RelativeLayout llWzbHomeTjj = ViewBindings.findChildViewById(rootView, id);
      if (llWzbHomeTjj == null) {
        break missingId;
      }

      id = R.id.ll_wzb_home_wdwt;
      LinearLayout llWzbHomeWdwt = ViewBindings.findChildViewById(rootView, id);
      if (llWzbHomeWdwt == null) {
        break missingId;
      }

      id = R.id.ll_wzb_home_wzj;
      LinearLayout llWzbHomeWzj = ViewBindings.findChildViewById(rootView, id);
      if (llWzbHomeWzj == null) {
        break missingId;
      }

      id = R.id.rl_free;
      LinearLayout rlFree = ViewBindings.findChildViewById(rootView, id);
      if (rlFree == null) {
        break missingId;
      }

      id = R.id.tv_finddoctor;
      TextView tvFinddoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvFinddoctor == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // Last of the twenty checks; reaching the return below means every field will be non-null.
      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes the layout's root element has that type.
      return new ActivityKdfBinding((RelativeLayout) rootView, appBarLayout, flDjs, flSearch, flWen,
          fmMain, ivBack, ivPhb, layoutTop, llWtc, llWxwb, llWzbHomeMsy, llWzbHomeTjj,
          llWzbHomeWdwt, llWzbHomeWzj, rlFree, tvFinddoctor, tvFree, tvSearch, vLine1, vLine2);
    }
    // getResourceName resolves the stored id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so callers of bind never see a partially bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
