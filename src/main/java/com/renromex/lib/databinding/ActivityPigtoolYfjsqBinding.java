/*
 * Wraps one inflated layout and exposes its views to callers as typed, non-null fields, so code
 * can reach each input, container, image and text view without repeated lookups. A caller either
 * inflates the layout through one of the two inflate methods, both of which end in bind, or passes
 * an already inflated tree straight to bind. bind finds every required child by id in a fixed
 * order. It builds the object only once all forty-six are present, and the first absent one aborts
 * with an exception naming its resource. The field references are final, so they keep pointing at
 * the same views for the life of the object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ColorShadowView;
import com.jaldabex.library.base.view.DealerEditText;

public final class ActivityPigtoolYfjsqBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and exposed only through getRoot. bind casts the
   * passed view to LinearLayout, so the layout's root element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the child that bind found under the matching R.id. All are final
   * and marked non-null because bind refuses to build the object while any lookup comes back null.
   */
  @NonNull
  public final ColorShadowView cvCx;

  @NonNull
  public final ColorShadowView cvCz;

  @NonNull
  public final DealerEditText detCfsbcb;

  @NonNull
  public final DealerEditText detFrmzcll;

  @NonNull
  public final DealerEditText detFrmzsldj;

  @NonNull
  public final DealerEditText detFzpjcljj;

  @NonNull
  public final DealerEditText detFzpjcltz;

  @NonNull
  public final DealerEditText detGrzzjz;

  @NonNull
  public final DealerEditText detHksbzjfy;

  @NonNull
  public final DealerEditText detHymzcll;

  @NonNull
  public final DealerEditText detHymzsldj;

  @NonNull
  public final DealerEditText detJycb;

  @NonNull
  public final DealerEditText detJzcb;

  @NonNull
  public final DealerEditText detMzjyyl;

  @NonNull
  public final DealerEditText detMztc;

  @NonNull
  public final DealerEditText detQclrbJd0;

  @NonNull
  public final DealerEditText detQclrbJd1;

  @NonNull
  public final DealerEditText detQclrbJd2;

  @NonNull
  public final DealerEditText detQclrbQc;

  @NonNull
  public final DealerEditText detQtcb;

  @NonNull
  public final DealerEditText detRgcb;

  @NonNull
  public final DealerEditText detRgcbhsd;

  @NonNull
  public final DealerEditText detSdcb;

  @NonNull
  public final DealerEditText detSljgJd0;

  @NonNull
  public final DealerEditText detSljgJd1;

  @NonNull
  public final DealerEditText detSljgJd2;

  @NonNull
  public final DealerEditText detSljgQc;

  @NonNull
  public final DealerEditText detStcb;

  @NonNull
  public final DealerEditText detWjdnzzs;

  @NonNull
  public final DealerEditText detYfbjfy;

  @NonNull
  public final DealerEditText detYmypf;

  @NonNull
  public final DealerEditText detZjlx;

  @NonNull
  public final FrameLayout flFzType;

  @NonNull
  public final FrameLayout flYfType;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout llJdyf;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llQcyf;

  @NonNull
  public final LinearLayout llQtcz;

  @NonNull
  public final LinearLayout llStcb;

  @NonNull
  public final LinearLayout llZfzy;

  @NonNull
  public final LinearLayout llZyyf;

  @NonNull
  public final NestedScrollView sc;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found. The
   * parameter order must match the argument order of the single new call in bind: many
   * neighbouring parameters share a type, so a swap would still compile and silently bind the
   * wrong view to a field.
   */
  private ActivityPigtoolYfjsqBinding(@NonNull LinearLayout rootView, @NonNull ColorShadowView cvCx,
      @NonNull ColorShadowView cvCz, @NonNull DealerEditText detCfsbcb,
      @NonNull DealerEditText detFrmzcll, @NonNull DealerEditText detFrmzsldj,
      @NonNull DealerEditText detFzpjcljj, @NonNull DealerEditText detFzpjcltz,
      @NonNull DealerEditText detGrzzjz, @NonNull DealerEditText detHksbzjfy,
      @NonNull DealerEditText detHymzcll, @NonNull DealerEditText detHymzsldj,
      @NonNull DealerEditText detJycb, @NonNull DealerEditText detJzcb,
      @NonNull DealerEditText detMzjyyl, @NonNull DealerEditText detMztc,
      @NonNull DealerEditText detQclrbJd0, @NonNull DealerEditText detQclrbJd1,
      @NonNull DealerEditText detQclrbJd2, @NonNull DealerEditText detQclrbQc,
      @NonNull DealerEditText detQtcb, @NonNull DealerEditText detRgcb,
      @NonNull DealerEditText detRgcbhsd, @NonNull DealerEditText detSdcb,
      @NonNull DealerEditText detSljgJd0, @NonNull DealerEditText detSljgJd1,
      @NonNull DealerEditText detSljgJd2, @NonNull DealerEditText detSljgQc,
      @NonNull DealerEditText detStcb, @NonNull DealerEditText detWjdnzzs,
      @NonNull DealerEditText detYfbjfy, @NonNull DealerEditText detYmypf,
      @NonNull DealerEditText detZjlx, @NonNull FrameLayout flFzType,
      @NonNull FrameLayout flYfType, @NonNull ImageView ivBack, @NonNull ImageView ivShare,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout llJdyf, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llQcyf, @NonNull LinearLayout llQtcz, @NonNull LinearLayout llStcb,
      @NonNull LinearLayout llZfzy, @NonNull LinearLayout llZyyf,
      @NonNull NestedScrollView sc, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cvCx = cvCx;
    this.cvCz = cvCz;
    this.detCfsbcb = detCfsbcb;
    this.detFrmzcll = detFrmzcll;
    this.detFrmzsldj = detFrmzsldj;
    this.detFzpjcljj = detFzpjcljj;
    this.detFzpjcltz = detFzpjcltz;
    this.detGrzzjz = detGrzzjz;
    this.detHksbzjfy = detHksbzjfy;
    this.detHymzcll = detHymzcll;
    this.detHymzsldj = detHymzsldj;
    this.detJycb = detJycb;
    this.detJzcb = detJzcb;
    this.detMzjyyl = detMzjyyl;
    this.detMztc = detMztc;
    this.detQclrbJd0 = detQclrbJd0;
    this.detQclrbJd1 = detQclrbJd1;
    this.detQclrbJd2 = detQclrbJd2;
    this.detQclrbQc = detQclrbQc;
    this.detQtcb = detQtcb;
    this.detRgcb = detRgcb;
    this.detRgcbhsd = detRgcbhsd;
    this.detSdcb = detSdcb;
    this.detSljgJd0 = detSljgJd0;
    this.detSljgJd1 = detSljgJd1;
    this.detSljgJd2 = detSljgJd2;
    this.detSljgQc = detSljgQc;
    this.detStcb = detStcb;
    this.detWjdnzzs = detWjdnzzs;
    this.detYfbjfy = detYfbjfy;
    this.detYmypf = detYmypf;
    this.detZjlx = detZjlx;
    this.flFzType = flFzType;
    this.flYfType = flYfType;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.layoutTop = layoutTop;
    this.llJdyf = llJdyf;
    this.llMain = llMain;
    this.llQcyf = llQcyf;
    this.llQtcz = llQtcz;
    this.llStcb = llStcb;
    this.llZfzy = llZfzy;
    this.llZyyf = llZyyf;
    this.sc = sc;
    this.textView = textView;
  }

  /**
   * Satisfies ViewBinding by returning the LinearLayout root, the view a caller would show or
   * attach to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment. With a null parent, LayoutInflater has
   * nothing to turn the root's layout_ attributes into LayoutParams, so those attributes take
   * effect only once something attaches the root with params.
   */
  @NonNull
  public static ActivityPigtoolYfjsqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPigtoolYfjsqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout attributes become LayoutParams. attachToRoot
    // is false so that inflate returns the inflated root itself rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.activity_pigtool_yfjsq, parent, false);
    // Attachment is done here by hand instead. When attachToParent is true a non-null parent is
    // required, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout lacking any required id fails the same
    // way as a direct bind call.
    return bind(root);
  }

  /**
   * Looks up each required child beneath rootView with ViewBindings.findChildViewById, which
   * searches the children rather than rootView itself. The tree may come from either inflate
   * method or from any already inflated view, as long as it contains every id used below and its
   * root is a LinearLayout.
   */
  @NonNull
  public static ActivityPigtoolYfjsqBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id, then breaks out of this labeled block on null. Normal completion
    // returns from inside, so reaching the code after the block means a view was absent, and id
    // still names it.
    missingId: {
      // Ids are R constants, so removing or renaming one in the layout file stops compilation
      // here. The null checks catch only the run-time case where the inflated tree, such as a
      // layout variant for another configuration, lacks the view.
      id = R.id.cv_cx;
      // A view that has the id but is of an unrelated class fails with ClassCastException at this
      // assignment instead of taking the null path.
      ColorShadowView cvCx = ViewBindings.findChildViewById(rootView, id);
      if (cvCx == null) {
        break missingId;
      }

      id = R.id.cv_cz;
      ColorShadowView cvCz = ViewBindings.findChildViewById(rootView, id);
      if (cvCz == null) {
        break missingId;
      }

      // Lookups stop at the first null. If both det_cfsbcb and iv_back were absent, only
      // det_cfsbcb would be reported, because it is checked third while iv_back comes
      // thirty-fifth.
      id = R.id.det_cfsbcb;
      DealerEditText detCfsbcb = ViewBindings.findChildViewById(rootView, id);
      if (detCfsbcb == null) {
        break missingId;
      }

      id = R.id.det_frmzcll;
      DealerEditText detFrmzcll = ViewBindings.findChildViewById(rootView, id);
      if (detFrmzcll == null) {
        break missingId;
      }

      id = R.id.det_frmzsldj;
      DealerEditText detFrmzsldj = ViewBindings.findChildViewById(rootView, id);
      if (detFrmzsldj == null) {
        break missingId;
      }

      id = R.id.det_fzpjcljj;
      DealerEditText detFzpjcljj = ViewBindings.findChildViewById(rootView, id);
      if (detFzpjcljj == null) {
        break missingId;
      }

      id = R.id.det_fzpjcltz;
      DealerEditText detFzpjcltz = ViewBindings.findChildViewById(rootView, id);
      if (detFzpjcltz == null) {
        break missingId;
      }

      id = R.id.det_grzzjz;
      DealerEditText detGrzzjz = ViewBindings.findChildViewById(rootView, id);
      if (detGrzzjz == null) {
        break missingId;
      }

      id = R.id.det_hksbzjfy;
      DealerEditText detHksbzjfy = ViewBindings.findChildViewById(rootView, id);
      if (detHksbzjfy == null) {
        break missingId;
      }

      id = R.id.det_hymzcll;
      DealerEditText detHymzcll = ViewBindings.findChildViewById(rootView, id);
      if (detHymzcll == null) {
        break missingId;
      }

      id = R.id.det_hymzsldj;
      DealerEditText detHymzsldj = ViewBindings.findChildViewById(rootView, id);
      if (detHymzsldj == null) {
        break missingId;
      }

      id = R.id.det_jycb;
      DealerEditText detJycb = ViewBindings.findChildViewById(rootView, id);
      if (detJycb == null) {
        break missingId;
      }

      id = R.id.det_jzcb;
      DealerEditText detJzcb = ViewBindings.findChildViewById(rootView, id);
      if (detJzcb == null) {
        break missingId;
      }

      id = R.id.det_mzjyyl;
      DealerEditText detMzjyyl = ViewBindings.findChildViewById(rootView, id);
      if (detMzjyyl == null) {
        break missingId;
      }

      id = R.id.det_mztc;
      DealerEditText detMztc = ViewBindings.findChildViewById(rootView, id);
      if (detMztc == null) {
        break missingId;
      }

      id = R.id.det_qclrb_jd0;
      DealerEditText detQclrbJd0 = ViewBindings.findChildViewById(rootView, id);
      if (detQclrbJd0 == null) {
        break missingId;
      }

      id = R.id.det_qclrb_jd1;
      DealerEditText detQclrbJd1 = ViewBindings.findChildViewById(rootView, id);
      if (detQclrbJd1 == null) {
        break missingId;
      }

      id = R.id.det_qclrb_jd2;
      DealerEditText detQclrbJd2 = ViewBindings.findChildViewById(rootView, id);
      if (detQclrbJd2 == null) {
        break missingId;
      }

      id = R.id.det_qclrb_qc;
      DealerEditText detQclrbQc = ViewBindings.findChildViewById(rootView, id);
      if (detQclrbQc == null) {
        break missingId;
      }

      id = R.id.det_qtcb;
      DealerEditText detQtcb = ViewBindings.findChildViewById(rootView, id);
      if (detQtcb == null) {
        break missingId;
      }

      id = R.id.det_rgcb;
      DealerEditText detRgcb = ViewBindings.findChildViewById(rootView, id);
      if (detRgcb == null) {
        break missingId;
      }

      id = R.id.det_rgcbhsd;
      DealerEditText detRgcbhsd = ViewBindings.findChildViewById(rootView, id);
      if (detRgcbhsd == null) {
        break missingId;
      }

      id = R.id.det_sdcb;
      DealerEditText detSdcb = ViewBindings.findChildViewById(rootView, id);
      if (detSdcb == null) {
        break missingId;
      }

      id = R.id.det_sljg_jd0;
      DealerEditText detSljgJd0 = ViewBindings.findChildViewById(rootView, id);
      if (detSljgJd0 == null) {
        break missingId;
      }

      id = R.id.det_sljg_jd1;
      DealerEditText detSljgJd1 = ViewBindings.findChildViewById(rootView, id);
      if (detSljgJd1 == null) {
        break missingId;
      }

      id = R.id.det_sljg_jd2;
      DealerEditText detSljgJd2 = ViewBindings.findChildViewById(rootView, id);
      if (detSljgJd2 == null) {
        break missingId;
      }

      id = R.id.det_sljg_qc;
      DealerEditText detSljgQc = ViewBindings.findChildViewById(rootView, id);
      if (detSljgQc == null) {
        break missingId;
      }

      id = R.id.det_stcb;
      DealerEditText detStcb = ViewBindings.findChildViewById(rootView, id);
      if (detStcb == null) {
        break missingId;
      }

      id = R.id.det_wjdnzzs;
      DealerEditText detWjdnzzs = ViewBindings.findChildViewById(rootView, id);
      if (detWjdnzzs == null) {
        break missingId;
      }

      id = R.id.det_yfbjfy;
      DealerEditText detYfbjfy = ViewBindings.findChildViewById(rootView, id);
      if (detYfbjfy == null) {
        break missingId;
      }

      id = R.id.det_ymypf;
      DealerEditText detYmypf = ViewBindings.findChildViewById(rootView, id);
      if (detYmypf == null) {
        break missingId;
      }

      id = R.id.det_zjlx;
      DealerEditText detZjlx = ViewBindings.findChildViewById(rootView, id);
      if (detZjlx == null) {
        break missingId;
      }

      // Containers are bound by their declared class only; bind does not check what they hold, so
      // their children need their own lookups to be reachable through this object.
      id = R.id.fl_fz_type;
      FrameLayout flFzType = ViewBindings.findChildViewById(rootView, id);
      if (flFzType == null) {
        break missingId;
      }

      id = R.id.fl_yf_type;
      FrameLayout flYfType = ViewBindings.findChildViewById(rootView, id);
      if (flYfType == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_jdyf;
      LinearLayout llJdyf = ViewBindings.findChildViewById(rootView, id);
      if (llJdyf == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_qcyf;
      LinearLayout llQcyf = ViewBindings.findChildViewById(rootView, id);
      if (llQcyf == null) {
        break missingId;
      }

      id = R.id.ll_qtcz;
      LinearLayout llQtcz = ViewBindings.findChildViewById(rootView, id);
      if (llQtcz == null) {
        break missingId;
      }

      id = R.id.ll_stcb;
      LinearLayout llStcb = ViewBindings.findChildViewById(rootView, id);
      if (llStcb == null) {
        break missingId;
      }

      id = R.id.ll_zfzy;
      LinearLayout llZfzy = ViewBindings.findChildViewById(rootView, id);
      if (llZfzy == null) {
        break missingId;
      }

      id = R.id.ll_zyyf;
      LinearLayout llZyyf = ViewBindings.findChildViewById(rootView, id);
      if (llZyyf == null) {
        break missingId;
      }

      id = R.id.sc;
      NestedScrollView sc = ViewBindings.findChildViewById(rootView, id);
      if (sc == null) {
        break missingId;
      }

      // Last lookup, and only after it succeeds can the object be built. Adding a view to this
      // binding therefore needs a lookup in this block, a field, and a constructor parameter kept
      // in the same order as the new call.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the exception below, if rootView is another kind
      // of view. It runs only after every child lookup has succeeded.
      return new ActivityPigtoolYfjsqBinding((LinearLayout) rootView, cvCx, cvCz, detCfsbcb,
          detFrmzcll, detFrmzsldj, detFzpjcljj, detFzpjcltz, detGrzzjz, detHksbzjfy, detHymzcll,
          detHymzsldj, detJycb, detJzcb, detMzjyyl, detMztc, detQclrbJd0, detQclrbJd1, detQclrbJd2,
          detQclrbQc, detQtcb, detRgcb, detRgcbhsd, detSdcb, detSljgJd0, detSljgJd1, detSljgJd2,
          detSljgQc, detStcb, detWjdnzzs, detYfbjfy, detYmypf, detZjlx, flFzType, flYfType, ivBack,
          ivShare, layoutTop, llJdyf, llMain, llQcyf, llQtcz, llStcb, llZfzy, llZyyf, sc, textView);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in
    // package:type/entry form, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller gets an immediate failure rather than a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
