/*
 * Maps the holder_no_login_zj layout onto a holder with a RelativeLayout root, a ColorShadowView
 * and a SleTextButton. Either inflate overload creates the tree and delegates to bind, which
 * resolves both children by id before constructing the holder. If a child is absent, bind throws
 * instead of returning a partly filled object.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ColorShadowView;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class HolderNoLoginZjBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ColorShadowView cvLogin;

  @NonNull
  public final SleTextButton vT1;

  private HolderNoLoginZjBinding(@NonNull RelativeLayout rootView,
      @NonNull ColorShadowView cvLogin, @NonNull SleTextButton vT1) {
    this.rootView = rootView;
    this.cvLogin = cvLogin;
    this.vT1 = vT1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderNoLoginZjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderNoLoginZjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToParent true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.holder_no_login_zj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderNoLoginZjBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cv_login;
      ColorShadowView cvLogin = ViewBindings.findChildViewById(rootView, id);
      // A null here skips the v_t1 lookup entirely, so the error names cv_login even if both views
      // are absent.
      if (cvLogin == null) {
        break missingId;
      }

      id = R.id.v_t1;
      SleTextButton vT1 = ViewBindings.findChildViewById(rootView, id);
      if (vT1 == null) {
        break missingId;
      }

      // The children must sit below rootView, and rootView itself must be a RelativeLayout for
      // this cast to succeed.
      return new HolderNoLoginZjBinding((RelativeLayout) rootView, cvLogin, vT1);
    }
    // id still holds the last value assigned before the break, which is the first id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
