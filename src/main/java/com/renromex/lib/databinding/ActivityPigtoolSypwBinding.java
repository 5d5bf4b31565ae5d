/*
 * Binds the thirteen views of the activity_pigtool_sypw layout, including two ColorShadowView
 * instances from the app's own view package, to typed final fields. inflate creates the layout and
 * calls bind; bind walks the IDs in a fixed order, and either builds the instance through the
 * private constructor or throws naming the first ID not found. Callers reach the top-level
 * LinearLayout through getRoot.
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
import com.renromex.lib.view.ColorShadowView;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ActivityPigtoolSypwBinding implements ViewBinding {
  /**
   * The top-level LinearLayout passed into bind, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorShadowView cvCx;

  @NonNull
  public final ColorShadowView cvCz;

  @NonNull
  public final FrameLayout flCnxh;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SleImageButton ivResult;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Filled from the ID tv_, the one ID here that has nothing after its underscore.
   */
  @NonNull
  public final TextView tv;

  @NonNull
  public final SleTextButton tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYp1;

  @NonNull
  public final TextView tvYp2;

  /**
   * Only bind calls this, once all thirteen views have been found; each argument is stored
   * unchanged.
   */
  private ActivityPigtoolSypwBinding(@NonNull LinearLayout rootView,
      @NonNull ColorShadowView cvCx, @NonNull ColorShadowView cvCz,
      @NonNull FrameLayout flCnxh, @NonNull ImageView ivBack, @NonNull SleImageButton ivResult,
      @NonNull ImageView ivShare, @NonNull LinearLayout llResult, @NonNull RelativeLayout rlTop,
      @NonNull TextView tv, @NonNull SleTextButton tvResult, @NonNull TextView tvTitle,
      @NonNull TextView tvYp1, @NonNull TextView tvYp2) {
    this.rootView = rootView;
    this.cvCx = cvCx;
    this.cvCz = cvCz;
    this.flCnxh = flCnxh;
    this.ivBack = ivBack;
    this.ivResult = ivResult;
    this.ivShare = ivShare;
    this.llResult = llResult;
    this.rlTop = rlTop;
    this.tv = tv;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvYp1 = tvYp1;
    this.tvYp2 = tvYp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPigtoolSypwBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the caller must attach getRoot() wherever the screen needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPigtoolSypwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the return value is this layout's root; the attaching is
    // done below.
    View root = inflater.inflate(R.layout.activity_pigtool_sypw, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPigtoolSypwBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    // id is updated before every lookup, so after a break it identifies the missing view; cv_cx is
    // checked first and tv_yp2 last.
    missingId: {
      id = R.id.cv_cx;
      // The view under cv_cx must be a ColorShadowView; any other class throws ClassCastException
      // here, and null means the ID is absent below rootView.
      ColorShadowView cvCx = ViewBindings.findChildViewById(rootView, id);
      if (cvCx == null) {
        break missingId;
      }

      id = R.id.cv_cz;
      ColorShadowView cvCz = ViewBindings.findChildViewById(rootView, id);
      if (cvCz == null) {
        break missingId;
      }

      id = R.id.fl_cnxh;
      FrameLayout flCnxh = ViewBindings.findChildViewById(rootView, id);
      if (flCnxh == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_result;
      SleImageButton ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_result;
      SleTextButton tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yp1;
      TextView tvYp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvYp1 == null) {
        break missingId;
      }

      id = R.id.tv_yp2;
      TextView tvYp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvYp2 == null) {
        break missingId;
      }

      // The cast needs the root element to be a LinearLayout.
      return new ActivityPigtoolSypwBinding((LinearLayout) rootView, cvCx, cvCz, flCnxh, ivBack,
          ivResult, ivShare, llResult, rlTop, tv, tvResult, tvTitle, tvYp1, tvYp2);
    }
    // The resource name, ending for example in id/tv_yp2, tells which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
