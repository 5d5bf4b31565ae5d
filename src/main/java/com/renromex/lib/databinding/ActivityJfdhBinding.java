/*
 * Binds the views of the activity_jfdh layout to typed fields, so callers reach each one without
 * their own lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up nineteen required children by id in a fixed order and stops at the first one that is
 * absent. Only when all nineteen are present does bind call the private constructor, so every
 * public field of an instance refers to a view inside the tree whose root getRoot returns. Fields
 * are final and are set once in the constructor.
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
import com.landario.zhuyitong.view.NiceImageView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityJfdhBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the same view that was
   * passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SleTextButton btCjjl;

  @NonNull
  public final SleTextButton btDhjl;

  @NonNull
  public final SleRelativeLayout flMain;

  @NonNull
  public final FrameLayout flZp;

  @NonNull
  public final NiceImageView ivUserPhoto;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTdh;

  @NonNull
  public final TextView tvBj2Zyd;

  @NonNull
  public final TextView tvBjNum;

  @NonNull
  public final SleTextButton tvBjdy;

  @NonNull
  public final SleTextButton tvGz;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvZb2Zyd;

  @NonNull
  public final TextView tvZbNum;

  @NonNull
  public final SleTextButton tvZbdy;

  @NonNull
  public final TextView tvZyd;

  @NonNull
  public final RelativeLayout vTopBg;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the NonNull marks
   * hold for each field it sets.
   */
  private ActivityJfdhBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SleTextButton btCjjl,
      @NonNull SleTextButton btDhjl, @NonNull SleRelativeLayout flMain,
      @NonNull FrameLayout flZp, @NonNull NiceImageView ivUserPhoto,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llTdh, @NonNull TextView tvBj2Zyd, @NonNull TextView tvBjNum,
      @NonNull SleTextButton tvBjdy, @NonNull SleTextButton tvGz, @NonNull TextView tvUserName,
      @NonNull TextView tvZb2Zyd, @NonNull TextView tvZbNum, @NonNull SleTextButton tvZbdy,
      @NonNull TextView tvZyd, @NonNull RelativeLayout vTopBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btCjjl = btCjjl;
    this.btDhjl = btDhjl;
    this.flMain = flMain;
    this.flZp = flZp;
    this.ivUserPhoto = ivUserPhoto;
    this.layoutTop = layoutTop;
    this.llBottom = llBottom;
    this.llTdh = llTdh;
    this.tvBj2Zyd = tvBj2Zyd;
    this.tvBjNum = tvBjNum;
    this.tvBjdy = tvBjdy;
    this.tvGz = tvGz;
    this.tvUserName = tvUserName;
    this.tvZb2Zyd = tvZb2Zyd;
    this.tvZbNum = tvZbNum;
    this.tvZbdy = tvZbdy;
    this.tvZyd = tvZyd;
    this.vTopBg = vTopBg;
  }

  /**
   * Returns the view given to bind, typed as RelativeLayout rather than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must place it in a window or view.
   */
  @NonNull
  public static ActivityJfdhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies the root's layout parameters. It may be null only while
   * attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static ActivityJfdhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here because LayoutInflater would otherwise return the parent
    // instead of the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.activity_jfdh, parent, false);
    if (attachToParent) {
      // addView with a single argument appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere that holds the required ids. It throws
   * NullPointerException naming the first absent id, or ClassCastException if every view is found
   * but rootView is not a RelativeLayout.
   */
  @NonNull
  public static ActivityJfdhBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so a failed check leaves id naming the view
      // not found. If bt_dhjl is absent, for example, appBarLayout and bt_cjjl succeed, the third
      // check breaks out with id set to R.id.bt_dhjl, and no later id is looked up.
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView, not rootView itself. Its result type is taken
      // from the variable, so a view of another class under this id fails with ClassCastException
      // rather than the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bt_cjjl;
      SleTextButton btCjjl = ViewBindings.findChildViewById(rootView, id);
      if (btCjjl == null) {
        break missingId;
      }

      id = R.id.bt_dhjl;
      SleTextButton btDhjl = ViewBindings.findChildViewById(rootView, id);
      if (btDhjl == null) {
        break missingId;
      }

      id = R.id.fl_main;
      SleRelativeLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.fl_zp;
      FrameLayout flZp = ViewBindings.findChildViewById(rootView, id);
      if (flZp == null) {
        break missingId;
      }

      id = R.id.iv_user_photo;
      NiceImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_tdh;
      LinearLayout llTdh = ViewBindings.findChildViewById(rootView, id);
      if (llTdh == null) {
        break missingId;
      }

      id = R.id.tv_bj_2_zyd;
      TextView tvBj2Zyd = ViewBindings.findChildViewById(rootView, id);
      if (tvBj2Zyd == null) {
        break missingId;
      }

      id = R.id.tv_bj_num;
      TextView tvBjNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBjNum == null) {
        break missingId;
      }

      id = R.id.tv_bjdy;
      SleTextButton tvBjdy = ViewBindings.findChildViewById(rootView, id);
      if (tvBjdy == null) {
        break missingId;
      }

      id = R.id.tv_gz;
      SleTextButton tvGz = ViewBindings.findChildViewById(rootView, id);
      if (tvGz == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_zb_2_zyd;
      TextView tvZb2Zyd = ViewBindings.findChildViewById(rootView, id);
      if (tvZb2Zyd == null) {
        break missingId;
      }

      id = R.id.tv_zb_num;
      TextView tvZbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvZbNum == null) {
        break missingId;
      }

      id = R.id.tv_zbdy;
      SleTextButton tvZbdy = ViewBindings.findChildViewById(rootView, id);
      if (tvZbdy == null) {
        break missingId;
      }

      id = R.id.tv_zyd;
      TextView tvZyd = ViewBindings.findChildViewById(rootView, id);
      if (tvZyd == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      RelativeLayout vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout.
      return new ActivityJfdhBinding((RelativeLayout) rootView, appBarLayout, btCjjl, btDhjl,
          flMain, flZp, ivUserPhoto, layoutTop, llBottom, llTdh, tvBj2Zyd, tvBjNum, tvBjdy, tvGz,
          tvUserName, tvZb2Zyd, tvZbNum, tvZbdy, tvZyd, vTopBg);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract of bind for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
