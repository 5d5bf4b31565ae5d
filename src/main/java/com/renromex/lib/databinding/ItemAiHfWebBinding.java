/*
 * Holds the inflated item_ai_hf_web layout, a RelativeLayout root, plus a final reference to its
 * wv_content child. The inflate overloads end in bind, which checks that the child exists before
 * building the instance.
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
import com.renromex.lib.view.FixLollipopWebView;

public final class ItemAiHfWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FixLollipopWebView wvContent;

  private ItemAiHfWebBinding(@NonNull RelativeLayout rootView,
      @NonNull FixLollipopWebView wvContent) {
    this.rootView = rootView;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiHfWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiHfWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, with attach forced false; addView below does the
    // attaching instead, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_hf_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiHfWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.wv_content;
      FixLollipopWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ItemAiHfWebBinding((RelativeLayout) rootView, wvContent);
    }
    // getResourceName yields a name of the form package:id/wv_content, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
