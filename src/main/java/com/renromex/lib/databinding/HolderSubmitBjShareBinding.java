/*
 * Holds typed references to the views in the holder_submit_bj_share layout, so callers can use
 * fields instead of looking views up each time. Callers get an instance through inflate, which
 * inflates the layout and passes the root to bind, or by calling bind directly on a view already
 * inflated from that layout. bind looks up each of the 34 child views in a fixed order. Only when
 * all are found does it pass them, with the root cast to LinearLayout, to the private constructor.
 * The first id that cannot be found stops the lookups and is reported by resource name in a
 * NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ClearEditText;
import com.renromex.lib.view.FixLollipopWebView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class HolderSubmitBjShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the cast in bind fixes its type, so the
   * layout's top-level view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvDp;

  @NonNull
  public final CardView cvWsy;

  @NonNull
  public final CardView cvYm;

  @NonNull
  public final CardView cvZlb;

  @NonNull
  public final ClearEditText etPj;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SleLinearLayout llBjA;

  @NonNull
  public final LinearLayout llBjM;

  @NonNull
  public final LinearLayout llHyh;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final NestedScrollView nsvBj;

  @NonNull
  public final RelativeLayout rlDp;

  @NonNull
  public final SleRelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlPj;

  @NonNull
  public final RelativeLayout rlWsy;

  @NonNull
  public final RelativeLayout rlYm;

  @NonNull
  public final RelativeLayout rlZlb;

  @NonNull
  public final TextView tvBjDp;

  @NonNull
  public final TextView tvBjTitle;

  @NonNull
  public final TextView tvBjWsy;

  @NonNull
  public final TextView tvBjYm;

  @NonNull
  public final TextView tvBjZlb;

  @NonNull
  public final TextView tvDpZd;

  @NonNull
  public final SleTextButton tvEdit;

  @NonNull
  public final TextView tvPjmb;

  @NonNull
  public final TextView tvPjmbT;

  @NonNull
  public final SleTextButton tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvWsyZd;

  @NonNull
  public final TextView tvYmZd;

  @NonNull
  public final TextView tvZlbTitle;

  @NonNull
  public final TextView tvZlbZd;

  @NonNull
  public final FixLollipopWebView wvContent;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references as given and checks nothing itself.
   */
  private HolderSubmitBjShareBinding(@NonNull LinearLayout rootView, @NonNull CardView cvDp,
      @NonNull CardView cvWsy, @NonNull CardView cvYm, @NonNull CardView cvZlb,
      @NonNull ClearEditText etPj, @NonNull ImageView ivClose, @NonNull SleLinearLayout llBjA,
      @NonNull LinearLayout llBjM, @NonNull LinearLayout llHyh, @NonNull LinearLayout llShare,
      @NonNull NestedScrollView nsvBj, @NonNull RelativeLayout rlDp,
      @NonNull SleRelativeLayout rlEdit, @NonNull RelativeLayout rlPj, @NonNull RelativeLayout rlWsy,
      @NonNull RelativeLayout rlYm, @NonNull RelativeLayout rlZlb, @NonNull TextView tvBjDp,
      @NonNull TextView tvBjTitle, @NonNull TextView tvBjWsy, @NonNull TextView tvBjYm,
      @NonNull TextView tvBjZlb, @NonNull TextView tvDpZd, @NonNull SleTextButton tvEdit,
      @NonNull TextView tvPjmb, @NonNull TextView tvPjmbT, @NonNull SleTextButton tvShare,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit, @NonNull TextView tvWsyZd,
      @NonNull TextView tvYmZd, @NonNull TextView tvZlbTitle, @NonNull TextView tvZlbZd,
      @NonNull FixLollipopWebView wvContent) {
    this.rootView = rootView;
    this.cvDp = cvDp;
    this.cvWsy = cvWsy;
    this.cvYm = cvYm;
    this.cvZlb = cvZlb;
    this.etPj = etPj;
    this.ivClose = ivClose;
    this.llBjA = llBjA;
    this.llBjM = llBjM;
    this.llHyh = llHyh;
    this.llShare = llShare;
    this.nsvBj = nsvBj;
    this.rlDp = rlDp;
    this.rlEdit = rlEdit;
    this.rlPj = rlPj;
    this.rlWsy = rlWsy;
    this.rlYm = rlYm;
    this.rlZlb = rlZlb;
    this.tvBjDp = tvBjDp;
    this.tvBjTitle = tvBjTitle;
    this.tvBjWsy = tvBjWsy;
    this.tvBjYm = tvBjYm;
    this.tvBjZlb = tvBjZlb;
    this.tvDpZd = tvDpZd;
    this.tvEdit = tvEdit;
    this.tvPjmb = tvPjmb;
    this.tvPjmbT = tvPjmbT;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvWsyZd = tvWsyZd;
    this.tvYmZd = tvYmZd;
    this.tvZlbTitle = tvZlbTitle;
    this.tvZlbZd = tvZlbZd;
    this.wvContent = wvContent;
  }

  /**
   * Returns the same root view that was passed to bind; after inflate with attachToParent true,
   * this view is already a child of parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with no parent and no attach, so the root has no layout
   * parameters from a parent until a caller adds it to one.
   */
  @NonNull
  public static HolderSubmitBjShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static HolderSubmitBjShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself, while a non-null parent
    // still supplies layout parameters for the root; the addView below does the attaching, so the
    // view is added at most once.
    View root = inflater.inflate(R.layout.holder_submit_bj_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required id is missing, root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Takes any view inflated from this layout; if the root is not a LinearLayout, the cast at the
   * end throws ClassCastException, and only after all lookups have succeeded.
   */
  @NonNull
  public static HolderSubmitBjShareBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, falling through to
    // the error path. The lookup order decides which id is reported when several are missing: with
    // both et_pj and tv_share absent, only et_pj is named.
    missingId: {
      id = R.id.cv_dp;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; null is the only failure these checks test.
      CardView cvDp = ViewBindings.findChildViewById(rootView, id);
      if (cvDp == null) {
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

      id = R.id.et_pj;
      // Declared as ClearEditText, so the view under et_pj must be of that class or the assignment
      // fails with ClassCastException; the same holds for each custom-typed lookup below.
      ClearEditText etPj = ViewBindings.findChildViewById(rootView, id);
      if (etPj == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bj_a;
      SleLinearLayout llBjA = ViewBindings.findChildViewById(rootView, id);
      if (llBjA == null) {
        break missingId;
      }

      id = R.id.ll_bj_m;
      LinearLayout llBjM = ViewBindings.findChildViewById(rootView, id);
      if (llBjM == null) {
        break missingId;
      }

      id = R.id.ll_hyh;
      LinearLayout llHyh = ViewBindings.findChildViewById(rootView, id);
      if (llHyh == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.nsv_bj;
      NestedScrollView nsvBj = ViewBindings.findChildViewById(rootView, id);
      if (nsvBj == null) {
        break missingId;
      }

      id = R.id.rl_dp;
      RelativeLayout rlDp = ViewBindings.findChildViewById(rootView, id);
      if (rlDp == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      SleRelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rl_pj;
      RelativeLayout rlPj = ViewBindings.findChildViewById(rootView, id);
      if (rlPj == null) {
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

      id = R.id.tv_bj_dp;
      TextView tvBjDp = ViewBindings.findChildViewById(rootView, id);
      if (tvBjDp == null) {
        break missingId;
      }

      id = R.id.tv_bj_title;
      TextView tvBjTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBjTitle == null) {
        break missingId;
      }

      id = R.id.tv_bj_wsy;
      TextView tvBjWsy = ViewBindings.findChildViewById(rootView, id);
      if (tvBjWsy == null) {
        break missingId;
      }

      id = R.id.tv_bj_ym;
      TextView tvBjYm = ViewBindings.findChildViewById(rootView, id);
      if (tvBjYm == null) {
        break missingId;
      }

      id = R.id.tv_bj_zlb;
      TextView tvBjZlb = ViewBindings.findChildViewById(rootView, id);
      if (tvBjZlb == null) {
        break missingId;
      }

      id = R.id.tv_dp_zd;
      TextView tvDpZd = ViewBindings.findChildViewById(rootView, id);
      if (tvDpZd == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      // tv_edit and tv_share are both read as SleTextButton even though other tv_ ids are plain
      // TextViews, so the declared types here must match the classes used in the layout.
      SleTextButton tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_pjmb;
      TextView tvPjmb = ViewBindings.findChildViewById(rootView, id);
      if (tvPjmb == null) {
        break missingId;
      }

      id = R.id.tv_pjmb_t;
      TextView tvPjmbT = ViewBindings.findChildViewById(rootView, id);
      if (tvPjmbT == null) {
        break missingId;
      }

      id = R.id.tv_share;
      SleTextButton tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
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

      id = R.id.wv_content;
      FixLollipopWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null, so every public field of the new
      // binding is set.
      return new HolderSubmitBjShareBinding((LinearLayout) rootView, cvDp, cvWsy, cvYm, cvZlb,
          etPj, ivClose, llBjA, llBjM, llHyh, llShare, nsvBj, rlDp, rlEdit, rlPj, rlWsy, rlYm,
          rlZlb, tvBjDp, tvBjTitle, tvBjWsy, tvBjYm, tvBjZlb, tvDpZd, tvEdit, tvPjmb, tvPjmbT,
          tvShare, tvTitle, tvUnit, tvWsyZd, tvYmZd, tvZlbTitle, tvZlbZd, wvContent);
    }
    // This local variable reuses the label's name, which is legal because labels and variables
    // live in separate namespaces. getResourceName turns the numeric id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that resource name, so a log shows which id the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
