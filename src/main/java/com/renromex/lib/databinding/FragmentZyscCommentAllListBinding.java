/*
 * Binds fragment_zysc_comment_all_list: inflate builds the view tree, and bind finds its single
 * TabLayout and stores it with the RelativeLayout root in an instance whose fields never change.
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
import com.google.android.material.tabs.TabLayout;

public final class FragmentZyscCommentAllListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tablayoutZx;

  private FragmentZyscCommentAllListBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tablayoutZx) {
    this.rootView = rootView;
    this.tablayoutZx = tablayoutZx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZyscCommentAllListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZyscCommentAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided after inflation, so bind always receives the layout root rather than
    // the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_zysc_comment_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZyscCommentAllListBinding bind(@NonNull View rootView) {
    int id;
    // If the tab layout is missing, the break skips construction, and the id still held in id is
    // turned into its resource name for the NullPointerException message.
    missingId: {
      id = R.id.tablayout_zx;
      TabLayout tablayoutZx = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutZx == null) {
        break missingId;
      }

      return new FragmentZyscCommentAllListBinding((RelativeLayout) rootView, tablayoutZx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
