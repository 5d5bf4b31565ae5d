/*
 * Typed holder for flow_luntan_topic_list, whose root is a SleLinearLayout from the silhouette
 * library. bind takes the root itself as llPl and looks up rl_title, rv and tv_pl_num beneath it.
 * inflate is a thin front end that creates the tree first. llPl and getRoot refer to the same root
 * object.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class FlowLuntanTopicListBinding implements ViewBinding {
  @NonNull
  private final SleLinearLayout rootView;

  /**
   * Not a child view: bind stores the root here, so changes made through llPl apply to the whole
   * layout.
   */
  @NonNull
  public final SleLinearLayout llPl;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final MaxHeightRecyclerView rv;

  @NonNull
  public final TextView tvPlNum;

  private FlowLuntanTopicListBinding(@NonNull SleLinearLayout rootView,
      @NonNull SleLinearLayout llPl, @NonNull RelativeLayout rlTitle,
      @NonNull MaxHeightRecyclerView rv, @NonNull TextView tvPlNum) {
    this.rootView = rootView;
    this.llPl = llPl;
    this.rlTitle = rlTitle;
    this.rv = rv;
    this.tvPlNum = tvPlNum;
  }

  @Override
  @NonNull
  public SleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowLuntanTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowLuntanTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which the casts in bind need.
    View root = inflater.inflate(R.layout.flow_luntan_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowLuntanTopicListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root of another class therefore fails with
      // ClassCastException rather than the missing-view error.
      SleLinearLayout llPl = (SleLinearLayout) rootView;
      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // If rl_title is found but rv is not, the error names rv and tv_pl_num is never searched.
      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_pl_num;
      TextView tvPlNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlNum == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the same object lands in both the rootView and
      // llPl fields.
      return new FlowLuntanTopicListBinding((SleLinearLayout) rootView, llPl, rlTitle, rv,
          tvPlNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
