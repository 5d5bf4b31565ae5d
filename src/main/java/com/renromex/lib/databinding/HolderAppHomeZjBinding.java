/*
 * Gives typed access to the views of the holder_app_home_zj layout, so callers do not look each
 * view up again. There are two ways in. Either inflate builds the layout and passes its root to
 * bind, or a caller passes an already inflated root straight to bind. bind finds the twenty-two
 * child views by id in a fixed order and calls the private constructor only when every one is
 * found. All fields are final and set once there, so an instance never changes which views it
 * refers to.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ColorShadowView;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class HolderAppHomeZjBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the root it receives to LinearLayout, so a
   * layout whose top element is another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorShadowView cvDjc;

  @NonNull
  public final ColorShadowView cvDp;

  @NonNull
  public final ColorShadowView cvWsy;

  @NonNull
  public final ColorShadowView cvYm;

  @NonNull
  public final ColorShadowView cvZlb;

  /**
   * This is the only rl field typed as SleRelativeLayout rather than RelativeLayout. bind assigns
   * the lookup result to that type, so the element with id rl_djc must be a SleRelativeLayout or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final SleRelativeLayout rlDjc;

  @NonNull
  public final RelativeLayout rlDp;

  @NonNull
  public final RelativeLayout rlWsy;

  @NonNull
  public final RelativeLayout rlYm;

  @NonNull
  public final RelativeLayout rlZlb;

  @NonNull
  public final TextView tvBjGa;

  @NonNull
  public final TextView tvBjGb;

  @NonNull
  public final TextView tvBjGd;

  @NonNull
  public final TextView tvBjGf;

  @NonNull
  public final TextView tvBjTitle;

  @NonNull
  public final TextView tvDbdpTitle;

  @NonNull
  public final TextView tvDjcTitle;

  @NonNull
  public final TextView tvDpZd;

  @NonNull
  public final TextView tvWsyZd;

  @NonNull
  public final TextView tvYmZd;

  @NonNull
  public final TextView tvZlbTitle;

  @NonNull
  public final TextView tvZlbZd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private HolderAppHomeZjBinding(@NonNull LinearLayout rootView, @NonNull ColorShadowView cvDjc,
      @NonNull ColorShadowView cvDp, @NonNull ColorShadowView cvWsy, @NonNull ColorShadowView cvYm,
      @NonNull ColorShadowView cvZlb, @NonNull SleRelativeLayout rlDjc,
      @NonNull RelativeLayout rlDp, @NonNull RelativeLayout rlWsy, @NonNull RelativeLayout rlYm,
      @NonNull RelativeLayout rlZlb, @NonNull TextView tvBjGa, @NonNull TextView tvBjGb,
      @NonNull TextView tvBjGd, @NonNull TextView tvBjGf, @NonNull TextView tvBjTitle,
      @NonNull TextView tvDbdpTitle, @NonNull TextView tvDjcTitle, @NonNull TextView tvDpZd,
      @NonNull TextView tvWsyZd, @NonNull TextView tvYmZd, @NonNull TextView tvZlbTitle,
      @NonNull TextView tvZlbZd) {
    this.rootView = rootView;
    this.cvDjc = cvDjc;
    this.cvDp = cvDp;
    this.cvWsy = cvWsy;
    this.cvYm = cvYm;
    this.cvZlb = cvZlb;
    this.rlDjc = rlDjc;
    this.rlDp = rlDp;
    this.rlWsy = rlWsy;
    this.rlYm = rlYm;
    this.rlZlb = rlZlb;
    this.tvBjGa = tvBjGa;
    this.tvBjGb = tvBjGb;
    this.tvBjGd = tvBjGd;
    this.tvBjGf = tvBjGf;
    this.tvBjTitle = tvBjTitle;
    this.tvDbdpTitle = tvDbdpTitle;
    this.tvDjcTitle = tvDjcTitle;
    this.tvDpZd = tvDpZd;
    this.tvWsyZd = tvWsyZd;
    this.tvYmZd = tvYmZd;
    this.tvZlbTitle = tvZlbTitle;
    this.tvZlbZd = tvZlbZd;
  }

  /**
   * Returns the same view that was passed to bind, typed as the LinearLayout the layout is rooted
   * at.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams and
   * nothing is attached. The caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static HolderAppHomeZjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets LayoutParams suited to that container.
   * Attaching is then done with addView, so inflate returns the layout root rather than the
   * parent. When attachToParent is true the parent must be non-null, because addView is called on
   * it.
   */
  @NonNull
  public static HolderAppHomeZjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_app_home_zj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAppHomeZjBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each step stores the id before its lookup, so id always names the view that was not found.
    // For example, if cv_djc and cv_dp are found but cv_wsy is not, the break leaves id equal to
    // R.id.cv_wsy. The message then names that entry, and the ids after it are never searched.
    missingId: {
      id = R.id.cv_djc;
      ColorShadowView cvDjc = ViewBindings.findChildViewById(rootView, id);
      if (cvDjc == null) {
        break missingId;
      }

      id = R.id.cv_dp;
      ColorShadowView cvDp = ViewBindings.findChildViewById(rootView, id);
      if (cvDp == null) {
        break missingId;
      }

      id = R.id.cv_wsy;
      ColorShadowView cvWsy = ViewBindings.findChildViewById(rootView, id);
      if (cvWsy == null) {
        break missingId;
      }

      id = R.id.cv_ym;
      ColorShadowView cvYm = ViewBindings.findChildViewById(rootView, id);
      if (cvYm == null) {
        break missingId;
      }

      id = R.id.cv_zlb;
      ColorShadowView cvZlb = ViewBindings.findChildViewById(rootView, id);
      if (cvZlb == null) {
        break missingId;
      }

      id = R.id.rl_djc;
      SleRelativeLayout rlDjc = ViewBindings.findChildViewById(rootView, id);
      if (rlDjc == null) {
        break missingId;
      }

      id = R.id.rl_dp;
      RelativeLayout rlDp = ViewBindings.findChildViewById(rootView, id);
      if (rlDp == null) {
        break missingId;
      }

      id = R.id.rl_wsy;
      RelativeLayout rlWsy = ViewBindings.findChildViewById(rootView, id);
      if (rlWsy == null) {
        break missingId;
      }

      id = R.id.rl_ym;
      RelativeLayout rlYm = ViewBindings.findChildViewById(rootView, id);
      if (rlYm == null) {
        break missingId;
      }

      id = R.id.rl_zlb;
      RelativeLayout rlZlb = ViewBindings.findChildViewById(rootView, id);
      if (rlZlb == null) {
        break missingId;
      }

      id = R.id.tv_bj_ga;
      TextView tvBjGa = ViewBindings.findChildViewById(rootView, id);
      if (tvBjGa == null) {
        break missingId;
      }

      id = R.id.tv_bj_gb;
      TextView tvBjGb = ViewBindings.findChildViewById(rootView, id);
      if (tvBjGb == null) {
        break missingId;
      }

      id = R.id.tv_bj_gd;
      TextView tvBjGd = ViewBindings.findChildViewById(rootView, id);
      if (tvBjGd == null) {
        break missingId;
      }

      id = R.id.tv_bj_gf;
      TextView tvBjGf = ViewBindings.findChildViewById(rootView, id);
      if (tvBjGf == null) {
        break missingId;
      }

      id = R.id.tv_bj_title;
      TextView tvBjTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBjTitle == null) {
        break missingId;
      }

      id = R.id.tv_dbdp_title;
      TextView tvDbdpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDbdpTitle == null) {
        break missingId;
      }

      id = R.id.tv_djc_title;
      TextView tvDjcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDjcTitle == null) {
        break missingId;
      }

      id = R.id.tv_dp_zd;
      TextView tvDpZd = ViewBindings.findChildViewById(rootView, id);
      if (tvDpZd == null) {
        break missingId;
      }

      id = R.id.tv_wsy_zd;
      TextView tvWsyZd = ViewBindings.findChildViewById(rootView, id);
      if (tvWsyZd == null) {
        break missingId;
      }

      id = R.id.tv_ym_zd;
      TextView tvYmZd = ViewBindings.findChildViewById(rootView, id);
      if (tvYmZd == null) {
        break missingId;
      }

      id = R.id.tv_zlb_title;
      TextView tvZlbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZlbTitle == null) {
        break missingId;
      }

      id = R.id.tv_zlb_zd;
      TextView tvZlbZd = ViewBindings.findChildViewById(rootView, id);
      if (tvZlbZd == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups return a view. The cast assumes the layout root
      // is a LinearLayout.
      return new HolderAppHomeZjBinding((LinearLayout) rootView, cvDjc, cvDp, cvWsy, cvYm, cvZlb,
          rlDjc, rlDp, rlWsy, rlYm, rlZlb, tvBjGa, tvBjGb, tvBjGd, tvBjGf, tvBjTitle, tvDbdpTitle,
          tvDjcTitle, tvDpZd, tvWsyZd, tvYmZd, tvZlbTitle, tvZlbZd);
    }
    // getResourceName turns the numeric id back into its resource name, so the exception shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
