/*
 * Binds a layout whose root is a FragmentContainerView with no child lookups, so bind only checks
 * the root for null and casts it. The constructor stores that same object twice, as rootView and
 * as main.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.renromex.lib.R;

public final class BaseActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Same instance that getRoot() returns.
   */
  @NonNull
  public final FragmentContainerView main;

  private BaseActivityFragmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root; attaching happens on the
    // next lines.
    View root = inflater.inflate(R.layout.base_activity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityFragmentBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is just "rootView", because no
    // child lookup exists here to catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FragmentContainerView.
    FragmentContainerView main = (FragmentContainerView) rootView;

    return new BaseActivityFragmentBinding((FragmentContainerView) rootView, main);
  }
}
