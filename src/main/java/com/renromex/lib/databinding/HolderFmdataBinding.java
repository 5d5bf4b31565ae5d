/*
 * Inflates or wraps the holder_fmdata layout and exposes its RelativeLayout root plus eight
 * children: three EditTexts, two SleTextButtons, a TextView, a LinearLayout and one untyped View.
 * bind looks these children up in a fixed order and builds the object only when every lookup
 * succeeds. Both inflate overloads route through bind, so a fresh inflation and an existing view
 * get the same check.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class HolderFmdataBinding implements ViewBinding {
  /**
   * Private so that the top view is reached only through getRoot, which returns it as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etHzs;

  @NonNull
  public final EditText etRzs;

  @NonNull
  public final EditText etSts;

  /**
   * Declared as plain View, so whatever widget class the layout puts under fenge_line is accepted
   * without a cast.
   */
  @NonNull
  public final View fengeLine;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final SleTextButton tvCancelDialog;

  @NonNull
  public final TextView tvFmrq;

  @NonNull
  public final SleTextButton tvSubmitDialog;

  private HolderFmdataBinding(@NonNull RelativeLayout rootView, @NonNull EditText etHzs,
      @NonNull EditText etRzs, @NonNull EditText etSts, @NonNull View fengeLine,
      @NonNull LinearLayout llMain, @NonNull SleTextButton tvCancelDialog,
      @NonNull TextView tvFmrq, @NonNull SleTextButton tvSubmitDialog) {
    this.rootView = rootView;
    this.etHzs = etHzs;
    this.etRzs = etRzs;
    this.etSts = etSts;
    this.fengeLine = fengeLine;
    this.llMain = llMain;
    this.tvCancelDialog = tvCancelDialog;
    this.tvFmrq = tvFmrq;
    this.tvSubmitDialog = tvSubmitDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderFmdataBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that passes a null parent and no attach. The returned root has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderFmdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The parent only shapes the root's layout
    // params, and adding the view is done by hand. With attachToParent true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.holder_fmdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderFmdataBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.et_hzs;
      EditText etHzs = ViewBindings.findChildViewById(rootView, id);
      if (etHzs == null) {
        break missingId;
      }

      id = R.id.et_rzs;
      EditText etRzs = ViewBindings.findChildViewById(rootView, id);
      if (etRzs == null) {
        break missingId;
      }

      id = R.id.et_sts;
      EditText etSts = ViewBindings.findChildViewById(rootView, id);
      if (etSts == null) {
        break missingId;
      }

      id = R.id.fenge_line;
      // Because the target type is View, this lookup can fail only when the ID is absent, never
      // because of the widget's class.
      View fengeLine = ViewBindings.findChildViewById(rootView, id);
      if (fengeLine == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog;
      SleTextButton tvCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialog == null) {
        break missingId;
      }

      id = R.id.tv_fmrq;
      TextView tvFmrq = ViewBindings.findChildViewById(rootView, id);
      if (tvFmrq == null) {
        break missingId;
      }

      id = R.id.tv_submit_dialog;
      SleTextButton tvSubmitDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitDialog == null) {
        break missingId;
      }

      // A non-RelativeLayout root passes all eight lookups and then fails this cast with
      // ClassCastException.
      return new HolderFmdataBinding((RelativeLayout) rootView, etHzs, etRzs, etSts, fengeLine,
          llMain, tvCancelDialog, tvFmrq, tvSubmitDialog);
    }
    // id keeps the last ID tried, which is the one missing. If only tv_submit_dialog is absent,
    // seven lookups pass and the message names tv_submit_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
