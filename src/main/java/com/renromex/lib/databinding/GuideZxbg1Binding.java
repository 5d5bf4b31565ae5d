/*
 * Wraps the guide_zxbg1 layout, whose root is a LinearLayout, in a binding that exposes only that
 * root, since no child view is looked up. Both inflate methods end in bind.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renromex.lib.R;

public final class GuideZxbg1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideZxbg1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideZxbg1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideZxbg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the layout's own root. parent, if given, is joined by
    // addView below and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.guide_zxbg1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideZxbg1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideZxbg1Binding((LinearLayout) rootView);
  }
}
