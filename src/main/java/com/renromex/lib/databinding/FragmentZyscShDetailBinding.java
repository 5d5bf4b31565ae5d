/*
 * Binds the layout fragment_zysc_sh_detail and exposes fourteen public view fields, one of which
 * is the root itself. inflate creates the view tree and hands its root to bind, which resolves
 * each child by resource id in field order and builds an instance only when all are found. The
 * root is stored twice, as rootView and as rlMain, so getRoot and rlMain return the same object.
 * The constructor is private, so bind is the only place instances are made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class FragmentZyscShDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl0;

  @NonNull
  public final FrameLayout fl1;

  @NonNull
  public final FrameLayout fl2;

  @NonNull
  public final FrameLayout fl3;

  @NonNull
  public final FrameLayout fl4;

  @NonNull
  public final FrameLayout flTc;

  @NonNull
  public final LinearLayout llThdz;

  @NonNull
  public final LinearLayout llWuliuBt;

  /**
   * Holds the root view, not a child: bind assigns it by casting rootView rather than by
   * searching.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlMain1;

  @NonNull
  public final TextView tvThdz;

  @NonNull
  public final SleTextButton tvWuliuCancle;

  @NonNull
  public final SleTextButton tvWuliuSubmit;

  /**
   * Typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View vTcb;

  private FragmentZyscShDetailBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl0,
      @NonNull FrameLayout fl1, @NonNull FrameLayout fl2, @NonNull FrameLayout fl3,
      @NonNull FrameLayout fl4, @NonNull FrameLayout flTc, @NonNull LinearLayout llThdz,
      @NonNull LinearLayout llWuliuBt, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlMain1, @NonNull TextView tvThdz,
      @NonNull SleTextButton tvWuliuCancle, @NonNull SleTextButton tvWuliuSubmit,
      @NonNull View vTcb) {
    this.rootView = rootView;
    this.fl0 = fl0;
    this.fl1 = fl1;
    this.fl2 = fl2;
    this.fl3 = fl3;
    this.fl4 = fl4;
    this.flTc = flTc;
    this.llThdz = llThdz;
    this.llWuliuBt = llWuliuBt;
    this.rlMain = rlMain;
    this.rlMain1 = rlMain1;
    this.tvThdz = tvThdz;
    this.tvWuliuCancle = tvWuliuCancle;
    this.tvWuliuSubmit = tvWuliuSubmit;
    this.vTcb = vTcb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZyscShDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root view's layout parameters are not resolved against any container
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZyscShDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done by hand after inflation
    // so that bind receives the layout root. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_zysc_sh_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZyscShDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found; with fl_0 and tv_thdz both absent, the message names fl_0 only.
    missingId: {
      id = R.id.fl_0;
      FrameLayout fl0 = ViewBindings.findChildViewById(rootView, id);
      if (fl0 == null) {
        break missingId;
      }

      id = R.id.fl_1;
      FrameLayout fl1 = ViewBindings.findChildViewById(rootView, id);
      if (fl1 == null) {
        break missingId;
      }

      id = R.id.fl_2;
      FrameLayout fl2 = ViewBindings.findChildViewById(rootView, id);
      if (fl2 == null) {
        break missingId;
      }

      id = R.id.fl_3;
      FrameLayout fl3 = ViewBindings.findChildViewById(rootView, id);
      if (fl3 == null) {
        break missingId;
      }

      id = R.id.fl_4;
      FrameLayout fl4 = ViewBindings.findChildViewById(rootView, id);
      if (fl4 == null) {
        break missingId;
      }

      id = R.id.fl_tc;
      FrameLayout flTc = ViewBindings.findChildViewById(rootView, id);
      if (flTc == null) {
        break missingId;
      }

      id = R.id.ll_thdz;
      LinearLayout llThdz = ViewBindings.findChildViewById(rootView, id);
      if (llThdz == null) {
        break missingId;
      }

      id = R.id.ll_wuliu_bt;
      LinearLayout llWuliuBt = ViewBindings.findChildViewById(rootView, id);
      if (llWuliuBt == null) {
        break missingId;
      }

      // rlMain is taken from the root directly, since findChildViewById searches only the children
      // of rootView and would not return the root itself; the cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.rl_main1;
      RelativeLayout rlMain1 = ViewBindings.findChildViewById(rootView, id);
      if (rlMain1 == null) {
        break missingId;
      }

      id = R.id.tv_thdz;
      TextView tvThdz = ViewBindings.findChildViewById(rootView, id);
      if (tvThdz == null) {
        break missingId;
      }

      id = R.id.tv_wuliu_cancle;
      SleTextButton tvWuliuCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvWuliuCancle == null) {
        break missingId;
      }

      id = R.id.tv_wuliu_submit;
      SleTextButton tvWuliuSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvWuliuSubmit == null) {
        break missingId;
      }

      id = R.id.v_tcb;
      View vTcb = ViewBindings.findChildViewById(rootView, id);
      if (vTcb == null) {
        break missingId;
      }

      return new FragmentZyscShDetailBinding((RelativeLayout) rootView, fl0, fl1, fl2, fl3, fl4,
          flTc, llThdz, llWuliuBt, rlMain, rlMain1, tvThdz, tvWuliuCancle, tvWuliuSubmit, vTcb);
    }
    // getResourceName gives the id in package:type/name form, which is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
