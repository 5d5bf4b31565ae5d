/*
 * Binds the activity_system_setting layout, whose root is a LinearLayout, exposing two ImageViews,
 * three RelativeLayouts and four FixBugCheckBox views as final fields. inflate builds the tree
 * with the given inflater and routes the root to bind. bind finds nine views by id and returns a
 * binding only when all of them exist. Because the constructor is private, every instance has
 * passed that check, so no field needs a null test before use. getRoot returns the LinearLayout
 * for placing the whole tree.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.FixBugCheckBox;

public final class ActivitySystemSettingBinding implements ViewBinding {
  /**
   * Declared LinearLayout, so getRoot returns that type and bind requires a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivZxzh;

  @NonNull
  public final RelativeLayout rlYshm;

  @NonNull
  public final RelativeLayout rlZxzh;

  /**
   * Each FixBugCheckBox field is checked by class at its assignment in bind, so the layout must
   * use this class or a subclass for tb_msg, tb_person_msg, tb_place and tb_yshm.
   */
  @NonNull
  public final FixBugCheckBox tbMsg;

  @NonNull
  public final FixBugCheckBox tbPersonMsg;

  @NonNull
  public final FixBugCheckBox tbPlace;

  @NonNull
  public final FixBugCheckBox tbYshm;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivitySystemSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivZxzh, @NonNull RelativeLayout rlYshm, @NonNull RelativeLayout rlZxzh,
      @NonNull FixBugCheckBox tbMsg, @NonNull FixBugCheckBox tbPersonMsg,
      @NonNull FixBugCheckBox tbPlace, @NonNull FixBugCheckBox tbYshm,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivZxzh = ivZxzh;
    this.rlYshm = rlYshm;
    this.rlZxzh = rlZxzh;
    this.tbMsg = tbMsg;
    this.tbPersonMsg = tbPersonMsg;
    this.tbPlace = tbPlace;
    this.tbYshm = tbYshm;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so passing true with a null parent throws
    // NullPointerException at addView. With a parent and false, the parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_zxzh;
      ImageView ivZxzh = ViewBindings.findChildViewById(rootView, id);
      if (ivZxzh == null) {
        break missingId;
      }

      id = R.id.rl_yshm;
      RelativeLayout rlYshm = ViewBindings.findChildViewById(rootView, id);
      if (rlYshm == null) {
        break missingId;
      }

      id = R.id.rl_zxzh;
      RelativeLayout rlZxzh = ViewBindings.findChildViewById(rootView, id);
      if (rlZxzh == null) {
        break missingId;
      }

      id = R.id.tb_msg;
      FixBugCheckBox tbMsg = ViewBindings.findChildViewById(rootView, id);
      if (tbMsg == null) {
        break missingId;
      }

      id = R.id.tb_person_msg;
      FixBugCheckBox tbPersonMsg = ViewBindings.findChildViewById(rootView, id);
      if (tbPersonMsg == null) {
        break missingId;
      }

      id = R.id.tb_place;
      FixBugCheckBox tbPlace = ViewBindings.findChildViewById(rootView, id);
      if (tbPlace == null) {
        break missingId;
      }

      id = R.id.tb_yshm;
      FixBugCheckBox tbYshm = ViewBindings.findChildViewById(rootView, id);
      if (tbYshm == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all nine lookups, so a root of another class fails here
      // with ClassCastException.
      return new ActivitySystemSettingBinding((LinearLayout) rootView, ivBack, ivZxzh, rlYshm,
          rlZxzh, tbMsg, tbPersonMsg, tbPlace, tbYshm, topLayout);
    }
    // For example, if only tb_place is absent, the first six lookups pass and id still holds
    // R.id.tb_place, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
