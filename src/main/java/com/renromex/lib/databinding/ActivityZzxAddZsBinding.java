/*
 * Binds the views of the activity_zzx_add_zs layout to final public fields of one immutable
 * object. Inflation goes through the two inflate overloads into bind, and bind can also be called
 * on a view tree built elsewhere. bind fetches fifteen children by id in a fixed order, casts the
 * root to RelativeLayout, and only then calls the private constructor. If any child is absent, the
 * first one missing in that order is reported by name through a NullPointerException, and no
 * binding object is created.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.jaldabex.library.base.view.DealerEditText;

public final class ActivityZzxAddZsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DealerEditText detName;

  @NonNull
  public final DealerEditText detUrl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverDel;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * Refers to the root RelativeLayout itself, the same instance that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FixedAnimatedRadioButton rbClose;

  @NonNull
  public final FixedAnimatedRadioButton rbOpen;

  @NonNull
  public final FixedAnimatedRadioButton rbZtNo;

  @NonNull
  public final FixedAnimatedRadioButton rbZtYes;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RadioGroup rgZt;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, so every argument has already passed its null check; the constructor
   * just copies references and does no further checking.
   */
  private ActivityZzxAddZsBinding(@NonNull RelativeLayout rootView,
      @NonNull DealerEditText detName, @NonNull DealerEditText detUrl, @NonNull ImageView ivBack,
      @NonNull ImageView ivCover, @NonNull ImageView ivCoverDel,
      @NonNull RelativeLayout layoutTop, @NonNull RelativeLayout main,
      @NonNull FixedAnimatedRadioButton rbClose, @NonNull FixedAnimatedRadioButton rbOpen,
      @NonNull FixedAnimatedRadioButton rbZtNo, @NonNull FixedAnimatedRadioButton rbZtYes,
      @NonNull RadioGroup rg, @NonNull RadioGroup rgZt, @NonNull TextView tvCover,
      @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.detName = detName;
    this.detUrl = detUrl;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivCoverDel = ivCoverDel;
    this.layoutTop = layoutTop;
    this.main = main;
    this.rbClose = rbClose;
    this.rbOpen = rbOpen;
    this.rbZtNo = rbZtNo;
    this.rbZtYes = rbZtYes;
    this.rg = rg;
    this.rgZt = rgZt;
    this.tvCover = tvCover;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that neither uses a parent nor attaches the root; the caller must add
   * getRoot() to the screen.
   */
  @NonNull
  public static ActivityZzxAddZsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent fails on the addView call, so callers that
   * attach must supply a parent.
   */
  @NonNull
  public static ActivityZzxAddZsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so that the root gets layout params suited to it;
    // attaching is always done separately below.
    View root = inflater.inflate(R.layout.activity_zzx_add_zs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same checks apply whether the layout was inflated by
    // this class or elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityZzxAddZsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Breaking out of this label skips the return and reaches the error code, carrying whichever
    // id was assigned last.
    missingId: {
      id = R.id.det_name;
      // A null here means the layout has no det_name under the root; because it is the first
      // lookup, its absence is reported even if every other view is also absent.
      DealerEditText detName = ViewBindings.findChildViewById(rootView, id);
      if (detName == null) {
        break missingId;
      }

      id = R.id.det_url;
      DealerEditText detUrl = ViewBindings.findChildViewById(rootView, id);
      if (detUrl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_del;
      ImageView ivCoverDel = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverDel == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // Taken by cast, not lookup, because the search only covers views below the root; a root of
      // another type fails here with ClassCastException after the six earlier lookups have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rb_close;
      FixedAnimatedRadioButton rbClose = ViewBindings.findChildViewById(rootView, id);
      if (rbClose == null) {
        break missingId;
      }

      id = R.id.rb_open;
      FixedAnimatedRadioButton rbOpen = ViewBindings.findChildViewById(rootView, id);
      if (rbOpen == null) {
        break missingId;
      }

      id = R.id.rb_zt_no;
      FixedAnimatedRadioButton rbZtNo = ViewBindings.findChildViewById(rootView, id);
      if (rbZtNo == null) {
        break missingId;
      }

      id = R.id.rb_zt_yes;
      FixedAnimatedRadioButton rbZtYes = ViewBindings.findChildViewById(rootView, id);
      if (rbZtYes == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      // rg and rg_zt are separate ids, each checked on its own, so either one can be reported as
      // missing independently of the other.
      id = R.id.rg_zt;
      RadioGroup rgZt = ViewBindings.findChildViewById(rootView, id);
      if (rgZt == null) {
        break missingId;
      }

      id = R.id.tv_cover;
      TextView tvCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The second cast of the same root fills rootView, so main and getRoot() hold the same
      // object.
      return new ActivityZzxAddZsBinding((RelativeLayout) rootView, detName, detUrl, ivBack, ivCover,
          ivCoverDel, layoutTop, main, rbClose, rbOpen, rbZtNo, rbZtYes, rg, rgZt, tvCover, tvSave,
          tvTitle);
    }
    // Resolves the last assigned id to its full resource name, so the message shows a readable
    // name such as package:id/rb_open instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout that lacks a required view fails at bind time
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
