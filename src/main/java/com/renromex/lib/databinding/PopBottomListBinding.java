/*
 * Wraps the pop_bottom_list layout: a LinearLayout root with a Button and a MaxHeightRecyclerView
 * beneath it. Callers create it through inflate, which ends in bind, or call bind on an existing
 * root. bind finds the two children by id and throws if either is missing.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;

public final class PopBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancle;

  /**
   * Holds the root view itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout rlScreen;

  @NonNull
  public final MaxHeightRecyclerView rv;

  private PopBottomListBinding(@NonNull LinearLayout rootView, @NonNull Button btCancle,
      @NonNull LinearLayout rlScreen, @NonNull MaxHeightRecyclerView rv) {
    this.rootView = rootView;
    this.btCancle = btCancle;
    this.rlScreen = rlScreen;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout root as the inflated result so bind receives it; a true
    // attachToParent then calls addView on parent, so parent must be given.
    View root = inflater.inflate(R.layout.pop_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBottomListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bt_cancle is checked before rv, so when both are absent the exception names bt_cancle.
    missingId: {
      id = R.id.bt_cancle;
      Button btCancle = ViewBindings.findChildViewById(rootView, id);
      if (btCancle == null) {
        break missingId;
      }

      // Cast instead of looked up because this view is the root, which findChildViewById does not
      // examine.
      LinearLayout rlScreen = (LinearLayout) rootView;

      id = R.id.rv;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new PopBottomListBinding((LinearLayout) rootView, btCancle, rlScreen, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
