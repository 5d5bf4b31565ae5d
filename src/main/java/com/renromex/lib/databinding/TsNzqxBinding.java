/*
 * Binds the ts_nzqx layout, exposing no child views and only wrapping its RelativeLayout root, so
 * bind performs no ID lookups.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renromex.lib.R;

public final class TsNzqxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TsNzqxBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsNzqxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsNzqxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ts_nzqx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsNzqxBinding bind(@NonNull View rootView) {
    // With no lookups to touch rootView, this check is what rejects null, throwing
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not a RelativeLayout fails here with ClassCastException.
    return new TsNzqxBinding((RelativeLayout) rootView);
  }
}
