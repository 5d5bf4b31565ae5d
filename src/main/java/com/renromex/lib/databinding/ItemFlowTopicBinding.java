/*
 * Binds the item_flow_topic layout, whose root is a SleLinearLayout, to its single SleTextButton,
 * tvSelect. Inflating through either overload or calling bind directly gives an instance only once
 * tvSelect has been found.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemFlowTopicBinding implements ViewBinding {
  /**
   * The root is kept as a SleLinearLayout, and getRoot returns it with that type, so callers do
   * not need to cast.
   */
  @NonNull
  private final SleLinearLayout rootView;

  @NonNull
  public final SleTextButton tvSelect;

  private ItemFlowTopicBinding(@NonNull SleLinearLayout rootView,
      @NonNull SleTextButton tvSelect) {
    this.rootView = rootView;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public SleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind receives the layout root and not the parent.
    // addView below attaches only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_flow_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break always leaves id at R.id.tv_select.
    missingId: {
      id = R.id.tv_select;
      SleTextButton tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a SleLinearLayout; any other type throws
      // ClassCastException.
      return new ItemFlowTopicBinding((SleLinearLayout) rootView, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
