/*
 * Gives typed access to the sixteen views of the activity_pigtool_mztx_fatie layout, five of them
 * EditText inputs. inflate builds the layout and passes its root to bind; bind can also be called
 * on a tree that already exists. bind checks each ID in a fixed order and either returns an
 * instance with every field set or throws naming the first missing ID. Fields are final and are
 * assigned once by the private constructor.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ActivityPigtoolMztxFatieBinding implements ViewBinding {
  /**
   * The layout's top-level RelativeLayout, returned as-is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etBz;

  @NonNull
  public final EditText etGzId;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etLoc;

  @NonNull
  public final EditText etMan;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBack;

  /**
   * Unlike the other IDs, this one is written layoutTop in the layout, so the field keeps the same
   * name.
   */
  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final SleTextButton tvAdd;

  @NonNull
  public final TextView tvBz;

  @NonNull
  public final TextView tvGzStyle;

  @NonNull
  public final TextView tvJs;

  @NonNull
  public final TextView tvStyle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, after all sixteen views have been found; it stores them without
   * further checks.
   */
  private ActivityPigtoolMztxFatieBinding(@NonNull RelativeLayout rootView, @NonNull EditText etBz,
      @NonNull EditText etGzId, @NonNull EditText etId, @NonNull EditText etLoc,
      @NonNull EditText etMan, @NonNull FrameLayout fl, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout llSubmit, @NonNull SleTextButton tvAdd,
      @NonNull TextView tvBz, @NonNull TextView tvGzStyle, @NonNull TextView tvJs,
      @NonNull TextView tvStyle, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etBz = etBz;
    this.etGzId = etGzId;
    this.etId = etId;
    this.etLoc = etLoc;
    this.etMan = etMan;
    this.fl = fl;
    this.ivBack = ivBack;
    this.layoutTop = layoutTop;
    this.llSubmit = llSubmit;
    this.tvAdd = tvAdd;
    this.tvBz = tvBz;
    this.tvGzStyle = tvGzStyle;
    this.tvJs = tvJs;
    this.tvStyle = tvStyle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPigtoolMztxFatieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor sized against a container until the caller
    // places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPigtoolMztxFatieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; the parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_pigtool_mztx_fatie, parent, false);
    // A true attachToParent with a null parent fails at addView, so the two must be passed
    // together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPigtoolMztxFatieBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    // Each step assigns id before the lookup, so the value left in id after a break is the missing
    // one; et_bz is checked first and tv_title last.
    missingId: {
      id = R.id.et_bz;
      // Returns null if et_bz is absent below rootView, and throws ClassCastException if the view
      // under that ID is not an EditText.
      EditText etBz = ViewBindings.findChildViewById(rootView, id);
      if (etBz == null) {
        break missingId;
      }

      id = R.id.et_gz_id;
      EditText etGzId = ViewBindings.findChildViewById(rootView, id);
      if (etGzId == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_loc;
      EditText etLoc = ViewBindings.findChildViewById(rootView, id);
      if (etLoc == null) {
        break missingId;
      }

      id = R.id.et_man;
      EditText etMan = ViewBindings.findChildViewById(rootView, id);
      if (etMan == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.tv_add;
      // The layout must declare tv_add as an SleTextButton, not a plain TextView.
      SleTextButton tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_bz;
      TextView tvBz = ViewBindings.findChildViewById(rootView, id);
      if (tvBz == null) {
        break missingId;
      }

      id = R.id.tv_gz_style;
      TextView tvGzStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvGzStyle == null) {
        break missingId;
      }

      id = R.id.tv_js;
      TextView tvJs = ViewBindings.findChildViewById(rootView, id);
      if (tvJs == null) {
        break missingId;
      }

      id = R.id.tv_style;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with every lookup non-null; the cast requires the root element to be a
      // RelativeLayout.
      return new ActivityPigtoolMztxFatieBinding((RelativeLayout) rootView, etBz, etGzId, etId,
          etLoc, etMan, fl, ivBack, layoutTop, llSubmit, tvAdd, tvBz, tvGzStyle, tvJs, tvStyle,
          tvTime, tvTitle);
    }
    // getResourceName yields the full name, such as one ending in id/et_loc, which is more useful
    // in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
