/*
 * Holds typed references to the views of the activity_zzx_add_cq layout so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up fifteen children by id in a fixed order and stops at the first one that is absent.
 * When all are found, it passes them with the root to the private constructor, which stores them
 * in final public fields. A missing child ends with a NullPointerException naming that id, so a
 * partly filled binding is never returned.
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

public final class ActivityZzxAddCqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DealerEditText detAddress;

  @NonNull
  public final DealerEditText detGm;

  @NonNull
  public final DealerEditText detName;

  @NonNull
  public final DealerEditText detPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverDel;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * Same object as the root, filled by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FixedAnimatedRadioButton rbBzc;

  @NonNull
  public final FixedAnimatedRadioButton rbZc;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYyts;

  /**
   * Private so that instances come only from bind, which has already checked every child for null
   * before calling here.
   */
  private ActivityZzxAddCqBinding(@NonNull RelativeLayout rootView,
      @NonNull DealerEditText detAddress, @NonNull DealerEditText detGm,
      @NonNull DealerEditText detName, @NonNull DealerEditText detPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivCover, @NonNull ImageView ivCoverDel,
      @NonNull RelativeLayout layoutTop, @NonNull RelativeLayout main,
      @NonNull FixedAnimatedRadioButton rbBzc, @NonNull FixedAnimatedRadioButton rbZc,
      @NonNull RadioGroup rg, @NonNull TextView tvCover, @NonNull TextView tvSave,
      @NonNull TextView tvTitle, @NonNull TextView tvYyts) {
    this.rootView = rootView;
    this.detAddress = detAddress;
    this.detGm = detGm;
    this.detName = detName;
    this.detPhone = detPhone;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivCoverDel = ivCoverDel;
    this.layoutTop = layoutTop;
    this.main = main;
    this.rbBzc = rbBzc;
    this.rbZc = rbZc;
    this.rg = rg;
    this.tvCover = tvCover;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvYyts = tvYyts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result; the caller places getRoot() itself,
   * for example through setContentView.
   */
  @NonNull
  public static ActivityZzxAddCqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityZzxAddCqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build layout params for the
    // root from that parent; the adding is left to the next step.
    View root = inflater.inflate(R.layout.activity_zzx_add_cq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZzxAddCqBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the error code below it, while a complete
    // set of views returns from inside the block.
    missingId: {
      id = R.id.det_address;
      // Returns null when no view under the root carries this id, which sends control straight to
      // the error path with id still set to det_address.
      DealerEditText detAddress = ViewBindings.findChildViewById(rootView, id);
      if (detAddress == null) {
        break missingId;
      }

      id = R.id.det_gm;
      DealerEditText detGm = ViewBindings.findChildViewById(rootView, id);
      if (detGm == null) {
        break missingId;
      }

      id = R.id.det_name;
      DealerEditText detName = ViewBindings.findChildViewById(rootView, id);
      if (detName == null) {
        break missingId;
      }

      id = R.id.det_phone;
      DealerEditText detPhone = ViewBindings.findChildViewById(rootView, id);
      if (detPhone == null) {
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

      // The root is not searched for, because findChildViewById looks only below the root. The
      // cast throws ClassCastException if the layout's root is not a RelativeLayout, and it runs
      // only after eight lookups, so a missing det_address is reported before a wrong root type.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rb_bzc;
      FixedAnimatedRadioButton rbBzc = ViewBindings.findChildViewById(rootView, id);
      if (rbBzc == null) {
        break missingId;
      }

      id = R.id.rb_zc;
      FixedAnimatedRadioButton rbZc = ViewBindings.findChildViewById(rootView, id);
      if (rbZc == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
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

      id = R.id.tv_yyts;
      TextView tvYyts = ViewBindings.findChildViewById(rootView, id);
      if (tvYyts == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so getRoot() and main return the same
      // RelativeLayout.
      return new ActivityZzxAddCqBinding((RelativeLayout) rootView, detAddress, detGm, detName,
          detPhone, ivBack, ivCover, ivCoverDel, layoutTop, main, rbBzc, rbZc, rg, tvCover, tvSave,
          tvTitle, tvYyts);
    }
    // Turns the integer id into its resource name, of the form package:id/det_gm when det_gm is
    // the first absent view, even if later ones such as tv_save are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, so the failure points at the exact id
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
