/*
 * Caches typed references to the thirteen child views of the activity_contack_us layout, whose
 * root must be a LinearLayout. The inflate overloads build the tree and delegate to bind. bind
 * resolves each id in turn and calls the private constructor only once all of them are found. The
 * first absent id aborts bind with a NullPointerException carrying that id's resource name, so a
 * returned binding never has an unset field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

/**
 * Holds only final view references; no listeners or text are set here, so all wiring is left to
 * the caller.
 */
public final class ActivityContackUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutLayout;

  @NonNull
  public final RelativeLayout findUs;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final RelativeLayout rlJlwx;

  @NonNull
  public final RelativeLayout rlYhxy;

  @NonNull
  public final RelativeLayout rlYszc;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvBah;

  @NonNull
  public final TextView tvJlwxName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Several parameters share RelativeLayout or ImageView types, so two swapped arguments in bind
   * would still compile but bind the wrong views.
   */
  private ActivityContackUsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aboutLayout, @NonNull RelativeLayout findUs, @NonNull ImageView ivBack,
      @NonNull ImageView ivMain, @NonNull ImageView ivPhoto, @NonNull RelativeLayout photoLayout,
      @NonNull RelativeLayout rlJlwx, @NonNull RelativeLayout rlYhxy,
      @NonNull RelativeLayout rlYszc, @NonNull RelativeLayout topLayout, @NonNull TextView tvBah,
      @NonNull TextView tvJlwxName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.findUs = findUs;
    this.ivBack = ivBack;
    this.ivMain = ivMain;
    this.ivPhoto = ivPhoto;
    this.photoLayout = photoLayout;
    this.rlJlwx = rlJlwx;
    this.rlYhxy = rlYhxy;
    this.rlYszc = rlYszc;
    this.topLayout = topLayout;
    this.tvBah = tvBah;
    this.tvJlwxName = tvJlwxName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContackUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have nothing to build LayoutParams
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContackUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself; with true it would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_contack_us, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContackUsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Nothing is cast before the lookups; the root is cast to LinearLayout only at construction,
    // after every id has been found.
    missingId: {
      id = R.id.aboutLayout;
      RelativeLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.findUs;
      RelativeLayout findUs = ViewBindings.findChildViewById(rootView, id);
      if (findUs == null) {
        break missingId;
      }

      // Id constants mix forms such as iv_back and ivPhoto; each must equal the XML id, otherwise
      // the lookup returns null and bind fails.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.rl_jlwx;
      RelativeLayout rlJlwx = ViewBindings.findChildViewById(rootView, id);
      if (rlJlwx == null) {
        break missingId;
      }

      id = R.id.rl_yhxy;
      RelativeLayout rlYhxy = ViewBindings.findChildViewById(rootView, id);
      if (rlYhxy == null) {
        break missingId;
      }

      id = R.id.rl_yszc;
      RelativeLayout rlYszc = ViewBindings.findChildViewById(rootView, id);
      if (rlYszc == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_bah;
      TextView tvBah = ViewBindings.findChildViewById(rootView, id);
      if (tvBah == null) {
        break missingId;
      }

      id = R.id.tv_jlwx_name;
      TextView tvJlwxName = ViewBindings.findChildViewById(rootView, id);
      if (tvJlwxName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // A root that is not a LinearLayout surfaces here as a ClassCastException, and only after
      // all thirteen lookups have succeeded.
      return new ActivityContackUsBinding((LinearLayout) rootView, aboutLayout, findUs, ivBack,
          ivMain, ivPhoto, photoLayout, rlJlwx, rlYhxy, rlYszc, topLayout, tvBah, tvJlwxName,
          tvVersion);
    }
    // id still holds the value assigned just before the break; for example, if rl_yszc is the
    // first view absent, id is R.id.rl_yszc and the message ends in id/rl_yszc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
