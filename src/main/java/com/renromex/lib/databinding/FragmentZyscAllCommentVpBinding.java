/*
 * Wraps the RelativeLayout root of fragment_zysc_all_comment_vp; no child views are exposed, so
 * bind only checks and casts the root.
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

public final class FragmentZyscAllCommentVpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentZyscAllCommentVpBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZyscAllCommentVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZyscAllCommentVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attachment is done separately, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zysc_all_comment_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZyscAllCommentVpBinding bind(@NonNull View rootView) {
    // This check makes a null argument fail with a NullPointerException naming rootView, even
    // though the parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentZyscAllCommentVpBinding((RelativeLayout) rootView);
  }
}
