/*
 * Binds the head_jfdh layout, a LinearLayout root with one required LinearLayout descendant under
 * ID ll_sx. inflate produces the root and bind finds that child. If the child is absent, bind
 * throws a NullPointerException carrying the ID's resource name.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class HeadJfdhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSx;

  private HeadJfdhBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSx) {
    this.rootView = rootView;
    this.llSx = llSx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadJfdhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadJfdhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root rather than parent reaches bind. addView below then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.head_jfdh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadJfdhBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_sx;
      LinearLayout llSx = ViewBindings.findChildViewById(rootView, id);
      if (llSx == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new HeadJfdhBinding((LinearLayout) rootView, llSx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
