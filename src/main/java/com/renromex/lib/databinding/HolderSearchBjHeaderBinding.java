/*
 * Wraps the view tree of the holder_search_bj_header layout so that callers reach its child views
 * through typed final fields instead of repeated lookups. Callers enter through inflate, which
 * inflates the layout, optionally attaches it to a parent and hands the root to bind. bind can
 * also be called directly on a view that already holds this layout. bind looks up each child by
 * resource id in a fixed order and either builds the holder through the private constructor or
 * throws, naming the first id it could not find. After that the holder does no further work and
 * only exposes the views.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

/**
 * An instance exists only after every required child has been found, so no view field of a built
 * holder is null.
 */
public final class HolderSearchBjHeaderBinding implements ViewBinding {
  /**
   * Private so that the root is reached only through getRoot; its type is LinearLayout because
   * bind casts the view it is given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor. bind passes a reference
   * only after checking that it is non-null, which is what backs the NonNull marks on these
   * fields.
   */
  @NonNull
  public final CardView cvDp;

  @NonNull
  public final CardView cvNsy;

  @NonNull
  public final CardView cvTzz;

  @NonNull
  public final CardView cvWsy;

  @NonNull
  public final CardView cvYm;

  @NonNull
  public final CardView cvZlb;

  @NonNull
  public final FrameLayout flBoZj;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llSelectAddress;

  @NonNull
  public final RelativeLayout rlBjTitle;

  @NonNull
  public final RelativeLayout rlBjTitleFj;

  @NonNull
  public final RelativeLayout rlDp;

  @NonNull
  public final RelativeLayout rlNsy;

  @NonNull
  public final RelativeLayout rlTzz;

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
  public final TextView tvBjGc;

  @NonNull
  public final TextView tvBjGd;

  @NonNull
  public final TextView tvBjGe;

  @NonNull
  public final TextView tvBjGf;

  @NonNull
  public final TextView tvBjTitle;

  @NonNull
  public final TextView tvBjTitleFj;

  @NonNull
  public final TextView tvDbdpTitle;

  @NonNull
  public final TextView tvDpZd;

  @NonNull
  public final TextView tvFjTime;

  @NonNull
  public final TextView tvNsyZd;

  @NonNull
  public final TextView tvSelectAddress;

  @NonNull
  public final TextView tvTzzZd;

  @NonNull
  public final TextView tvWsyZd;

  @NonNull
  public final TextView tvYmZd;

  @NonNull
  public final TextView tvZlbTitle;

  @NonNull
  public final TextView tvZlbZd;

  /**
   * Private, so bind is the only way in; the constructor checks nothing itself and relies on bind
   * having rejected missing views.
   */
  private HolderSearchBjHeaderBinding(@NonNull LinearLayout rootView, @NonNull CardView cvDp,
      @NonNull CardView cvNsy, @NonNull CardView cvTzz, @NonNull CardView cvWsy,
      @NonNull CardView cvYm, @NonNull CardView cvZlb, @NonNull FrameLayout flBoZj,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llSelectAddress,
      @NonNull RelativeLayout rlBjTitle, @NonNull RelativeLayout rlBjTitleFj,
      @NonNull RelativeLayout rlDp, @NonNull RelativeLayout rlNsy, @NonNull RelativeLayout rlTzz,
      @NonNull RelativeLayout rlWsy, @NonNull RelativeLayout rlYm, @NonNull RelativeLayout rlZlb,
      @NonNull TextView tvBjGa, @NonNull TextView tvBjGb, @NonNull TextView tvBjGc,
      @NonNull TextView tvBjGd, @NonNull TextView tvBjGe, @NonNull TextView tvBjGf,
      @NonNull TextView tvBjTitle, @NonNull TextView tvBjTitleFj, @NonNull TextView tvDbdpTitle,
      @NonNull TextView tvDpZd, @NonNull TextView tvFjTime, @NonNull TextView tvNsyZd,
      @NonNull TextView tvSelectAddress, @NonNull TextView tvTzzZd, @NonNull TextView tvWsyZd,
      @NonNull TextView tvYmZd, @NonNull TextView tvZlbTitle, @NonNull TextView tvZlbZd) {
    this.rootView = rootView;
    this.cvDp = cvDp;
    this.cvNsy = cvNsy;
    this.cvTzz = cvTzz;
    this.cvWsy = cvWsy;
    this.cvYm = cvYm;
    this.cvZlb = cvZlb;
    this.flBoZj = flBoZj;
    this.llMore = llMore;
    this.llSelectAddress = llSelectAddress;
    this.rlBjTitle = rlBjTitle;
    this.rlBjTitleFj = rlBjTitleFj;
    this.rlDp = rlDp;
    this.rlNsy = rlNsy;
    this.rlTzz = rlTzz;
    this.rlWsy = rlWsy;
    this.rlYm = rlYm;
    this.rlZlb = rlZlb;
    this.tvBjGa = tvBjGa;
    this.tvBjGb = tvBjGb;
    this.tvBjGc = tvBjGc;
    this.tvBjGd = tvBjGd;
    this.tvBjGe = tvBjGe;
    this.tvBjGf = tvBjGf;
    this.tvBjTitle = tvBjTitle;
    this.tvBjTitleFj = tvBjTitleFj;
    this.tvDbdpTitle = tvDbdpTitle;
    this.tvDpZd = tvDpZd;
    this.tvFjTime = tvFjTime;
    this.tvNsyZd = tvNsyZd;
    this.tvSelectAddress = tvSelectAddress;
    this.tvTzzZd = tvTzzZd;
    this.tvWsyZd = tvWsyZd;
    this.tvYmZd = tvYmZd;
    this.tvZlbTitle = tvZlbTitle;
    this.tvZlbZd = tvZlbZd;
  }

  /**
   * Returns the same LinearLayout that bind received, which lets code that knows only ViewBinding
   * reach the root without knowing this class.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no parent to resolve against,
   * and the caller must attach the returned root itself.
   */
  @NonNull
  public static HolderSearchBjHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSearchBjHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from the parent while leaving attachment to the step below, so the result is the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.holder_search_bj_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares one lookup path with callers that bind an already inflated view.
    return bind(root);
  }

  /**
   * Fails fast: a holder is either returned complete or not at all.
   */
  @NonNull
  public static HolderSearchBjHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order and id is overwritten before each one, so after a break
      // it names only the first absent view; for example, if cv_dp is found but cv_nsy is not, id
      // holds R.id.cv_nsy and the later ids are never searched.
      id = R.id.cv_dp;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches; each null check below turns that case into a break.
      CardView cvDp = ViewBindings.findChildViewById(rootView, id);
      if (cvDp == null) {
        break missingId;
      }

      id = R.id.cv_nsy;
      CardView cvNsy = ViewBindings.findChildViewById(rootView, id);
      if (cvNsy == null) {
        break missingId;
      }

      id = R.id.cv_tzz;
      CardView cvTzz = ViewBindings.findChildViewById(rootView, id);
      if (cvTzz == null) {
        break missingId;
      }

      id = R.id.cv_wsy;
      CardView cvWsy = ViewBindings.findChildViewById(rootView, id);
      if (cvWsy == null) {
        break missingId;
      }

      id = R.id.cv_ym;
      CardView cvYm = ViewBindings.findChildViewById(rootView, id);
      if (cvYm == null) {
        break missingId;
      }

      id = R.id.cv_zlb;
      CardView cvZlb = ViewBindings.findChildViewById(rootView, id);
      if (cvZlb == null) {
        break missingId;
      }

      id = R.id.fl_bo_zj;
      FrameLayout flBoZj = ViewBindings.findChildViewById(rootView, id);
      if (flBoZj == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_select_address;
      LinearLayout llSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAddress == null) {
        break missingId;
      }

      id = R.id.rl_bj_title;
      RelativeLayout rlBjTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlBjTitle == null) {
        break missingId;
      }

      id = R.id.rl_bj_title_fj;
      RelativeLayout rlBjTitleFj = ViewBindings.findChildViewById(rootView, id);
      if (rlBjTitleFj == null) {
        break missingId;
      }

      id = R.id.rl_dp;
      RelativeLayout rlDp = ViewBindings.findChildViewById(rootView, id);
      if (rlDp == null) {
        break missingId;
      }

      id = R.id.rl_nsy;
      RelativeLayout rlNsy = ViewBindings.findChildViewById(rootView, id);
      if (rlNsy == null) {
        break missingId;
      }

      id = R.id.rl_tzz;
      RelativeLayout rlTzz = ViewBindings.findChildViewById(rootView, id);
      if (rlTzz == null) {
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

      // The text views follow the same check-then-break pattern as the layouts above, so the order
      // of the checks decides which id is reported when several views are absent.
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

      id = R.id.tv_bj_gc;
      TextView tvBjGc = ViewBindings.findChildViewById(rootView, id);
      if (tvBjGc == null) {
        break missingId;
      }

      id = R.id.tv_bj_gd;
      TextView tvBjGd = ViewBindings.findChildViewById(rootView, id);
      if (tvBjGd == null) {
        break missingId;
      }

      id = R.id.tv_bj_ge;
      TextView tvBjGe = ViewBindings.findChildViewById(rootView, id);
      if (tvBjGe == null) {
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

      id = R.id.tv_bj_title_fj;
      TextView tvBjTitleFj = ViewBindings.findChildViewById(rootView, id);
      if (tvBjTitleFj == null) {
        break missingId;
      }

      id = R.id.tv_dbdp_title;
      TextView tvDbdpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDbdpTitle == null) {
        break missingId;
      }

      id = R.id.tv_dp_zd;
      TextView tvDpZd = ViewBindings.findChildViewById(rootView, id);
      if (tvDpZd == null) {
        break missingId;
      }

      id = R.id.tv_fj_time;
      TextView tvFjTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFjTime == null) {
        break missingId;
      }

      id = R.id.tv_nsy_zd;
      TextView tvNsyZd = ViewBindings.findChildViewById(rootView, id);
      if (tvNsyZd == null) {
        break missingId;
      }

      id = R.id.tv_select_address;
      TextView tvSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAddress == null) {
        break missingId;
      }

      id = R.id.tv_tzz_zd;
      TextView tvTzzZd = ViewBindings.findChildViewById(rootView, id);
      if (tvTzzZd == null) {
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

      // This is the last lookup. A new required view needs its own id, null check and break here,
      // plus a field and a constructor argument in matching position, or the holder will not
      // expose it.
      id = R.id.tv_zlb_zd;
      TextView tvZlbZd = ViewBindings.findChildViewById(rootView, id);
      if (tvZlbZd == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout, so bind accepts only roots of that type.
      return new HolderSearchBjHeaderBinding((LinearLayout) rootView, cvDp, cvNsy, cvTzz, cvWsy,
          cvYm, cvZlb, flBoZj, llMore, llSelectAddress, rlBjTitle, rlBjTitleFj, rlDp, rlNsy, rlTzz,
          rlWsy, rlYm, rlZlb, tvBjGa, tvBjGb, tvBjGc, tvBjGd, tvBjGe, tvBjGf, tvBjTitle,
          tvBjTitleFj, tvDbdpTitle, tvDpZd, tvFjTime, tvNsyZd, tvSelectAddress, tvTzzZd, tvWsyZd,
          tvYmZd, tvZlbTitle, tvZlbZd);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so that the message names the view, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a missing view shows up at bind time rather than as a
    // null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
