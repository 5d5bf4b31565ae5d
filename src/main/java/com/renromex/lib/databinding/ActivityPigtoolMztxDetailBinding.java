/*
 * Holds typed references to the views of the activity_pigtool_mztx_detail layout, so callers need
 * not look each one up by ID. A caller gets an instance either from inflate, which creates the
 * layout and then hands it to bind, or from bind directly on a root that is already inflated. bind
 * looks up twenty-six views under the root in a fixed order and stops at the first one absent.
 * Only when all are found does it call the private constructor, so every public field of a
 * returned instance is non-null. All fields are final and are set once in that constructor.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

/**
 * Meets the ViewBinding contract by returning the layout's top-level LinearLayout from getRoot.
 */
public final class ActivityPigtoolMztxDetailBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to LinearLayout; it stays private and is reached
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SleImageButton ivPhoto;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llFmEdit;

  @NonNull
  public final LinearLayout llOver;

  @NonNull
  public final LinearLayout llT1;

  @NonNull
  public final RelativeLayout rlFmsj;

  @NonNull
  public final RelativeLayout rlM;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvBz;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvFmtime;

  @NonNull
  public final TextView tvFmzt;

  @NonNull
  public final TextView tvGzeh;

  @NonNull
  public final TextView tvGzpz;

  @NonNull
  public final TextView tvHzs;

  @NonNull
  public final TextView tvMzeh;

  @NonNull
  public final TextView tvMzpz;

  @NonNull
  public final SleTextButton tvOver;

  @NonNull
  public final TextView tvPztime;

  @NonNull
  public final TextView tvQs;

  @NonNull
  public final TextView tvRzs;

  @NonNull
  public final TextView tvSts;

  @NonNull
  public final TextView tvSyy;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself only stores references and checks nothing.
   */
  private ActivityPigtoolMztxDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull SleImageButton ivPhoto, @NonNull LinearLayout llDel, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llFmEdit, @NonNull LinearLayout llOver, @NonNull LinearLayout llT1,
      @NonNull RelativeLayout rlFmsj, @NonNull RelativeLayout rlM, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rv, @NonNull TextView tvBz, @NonNull TextView tvDel,
      @NonNull TextView tvFmtime, @NonNull TextView tvFmzt, @NonNull TextView tvGzeh,
      @NonNull TextView tvGzpz, @NonNull TextView tvHzs, @NonNull TextView tvMzeh,
      @NonNull TextView tvMzpz, @NonNull SleTextButton tvOver, @NonNull TextView tvPztime,
      @NonNull TextView tvQs, @NonNull TextView tvRzs, @NonNull TextView tvSts,
      @NonNull TextView tvSyy) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.llDel = llDel;
    this.llEdit = llEdit;
    this.llFmEdit = llFmEdit;
    this.llOver = llOver;
    this.llT1 = llT1;
    this.rlFmsj = rlFmsj;
    this.rlM = rlM;
    this.rlTop = rlTop;
    this.rv = rv;
    this.tvBz = tvBz;
    this.tvDel = tvDel;
    this.tvFmtime = tvFmtime;
    this.tvFmzt = tvFmzt;
    this.tvGzeh = tvGzeh;
    this.tvGzpz = tvGzpz;
    this.tvHzs = tvHzs;
    this.tvMzeh = tvMzeh;
    this.tvMzpz = tvMzpz;
    this.tvOver = tvOver;
    this.tvPztime = tvPztime;
    this.tvQs = tvQs;
    this.tvRzs = tvRzs;
    this.tvSts = tvSts;
    this.tvSyy = tvSyy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere,
   * so the caller must place getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static ActivityPigtoolMztxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPigtoolMztxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attachToRoot
    // is always false here, so root is the inflated layout itself rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_pigtool_mztx_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding gives the same result whether or not the view was attached, because the lookups run
    // against root, not parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and that contains all twenty-six IDs below
   * the root.
   */
  @NonNull
  public static ActivityPigtoolMztxDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    // id always holds the ID being checked, so after a break it names exactly the missing view; if
    // both iv_back and rv are absent, only iv_back is reported, because it is checked first.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when the ID is not found; the result is assigned to the declared type, so a view of
      // another class under this ID throws ClassCastException here.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      // The layout must declare iv_photo as an SleImageButton or a subclass of it, or the
      // assignment fails.
      SleImageButton ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_del;
      LinearLayout llDel = ViewBindings.findChildViewById(rootView, id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_fm_edit;
      LinearLayout llFmEdit = ViewBindings.findChildViewById(rootView, id);
      if (llFmEdit == null) {
        break missingId;
      }

      id = R.id.ll_over;
      LinearLayout llOver = ViewBindings.findChildViewById(rootView, id);
      if (llOver == null) {
        break missingId;
      }

      id = R.id.ll_t1;
      LinearLayout llT1 = ViewBindings.findChildViewById(rootView, id);
      if (llT1 == null) {
        break missingId;
      }

      id = R.id.rl_fmsj;
      RelativeLayout rlFmsj = ViewBindings.findChildViewById(rootView, id);
      if (rlFmsj == null) {
        break missingId;
      }

      id = R.id.rl_m;
      RelativeLayout rlM = ViewBindings.findChildViewById(rootView, id);
      if (rlM == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv;
      // Only the RecyclerView itself is bound; no adapter or layout manager is set here, so the
      // caller supplies both.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_bz;
      TextView tvBz = ViewBindings.findChildViewById(rootView, id);
      if (tvBz == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_fmtime;
      TextView tvFmtime = ViewBindings.findChildViewById(rootView, id);
      if (tvFmtime == null) {
        break missingId;
      }

      id = R.id.tv_fmzt;
      TextView tvFmzt = ViewBindings.findChildViewById(rootView, id);
      if (tvFmzt == null) {
        break missingId;
      }

      id = R.id.tv_gzeh;
      TextView tvGzeh = ViewBindings.findChildViewById(rootView, id);
      if (tvGzeh == null) {
        break missingId;
      }

      id = R.id.tv_gzpz;
      TextView tvGzpz = ViewBindings.findChildViewById(rootView, id);
      if (tvGzpz == null) {
        break missingId;
      }

      id = R.id.tv_hzs;
      TextView tvHzs = ViewBindings.findChildViewById(rootView, id);
      if (tvHzs == null) {
        break missingId;
      }

      id = R.id.tv_mzeh;
      TextView tvMzeh = ViewBindings.findChildViewById(rootView, id);
      if (tvMzeh == null) {
        break missingId;
      }

      id = R.id.tv_mzpz;
      TextView tvMzpz = ViewBindings.findChildViewById(rootView, id);
      if (tvMzpz == null) {
        break missingId;
      }

      id = R.id.tv_over;
      // Unlike the other tv-prefixed fields, tv_over must be an SleTextButton in the layout.
      SleTextButton tvOver = ViewBindings.findChildViewById(rootView, id);
      if (tvOver == null) {
        break missingId;
      }

      id = R.id.tv_pztime;
      TextView tvPztime = ViewBindings.findChildViewById(rootView, id);
      if (tvPztime == null) {
        break missingId;
      }

      id = R.id.tv_qs;
      TextView tvQs = ViewBindings.findChildViewById(rootView, id);
      if (tvQs == null) {
        break missingId;
      }

      id = R.id.tv_rzs;
      TextView tvRzs = ViewBindings.findChildViewById(rootView, id);
      if (tvRzs == null) {
        break missingId;
      }

      id = R.id.tv_sts;
      TextView tvSts = ViewBindings.findChildViewById(rootView, id);
      if (tvSts == null) {
        break missingId;
      }

      id = R.id.tv_syy;
      TextView tvSyy = ViewBindings.findChildViewById(rootView, id);
      if (tvSyy == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the cast needs the layout's root
      // element to be a LinearLayout, and throws ClassCastException otherwise.
      return new ActivityPigtoolMztxDetailBinding((LinearLayout) rootView, ivBack, ivPhoto, llDel,
          llEdit, llFmEdit, llOver, llT1, rlFmsj, rlM, rlTop, rv, tvBz, tvDel, tvFmtime, tvFmzt,
          tvGzeh, tvGzpz, tvHzs, tvMzeh, tvMzpz, tvOver, tvPztime, tvQs, tvRzs, tvSts, tvSyy);
    }
    // Turns the numeric ID back into its resource name in package:type/entry form, so the message
    // names the view as the layout writes it; when only tv_syy is missing, the name ends in
    // id/tv_syy.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
