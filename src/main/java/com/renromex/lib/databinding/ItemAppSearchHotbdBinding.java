/*
 * Binds item_app_search_hotbd, whose root is a SleLinearLayout, to a FrameLayout fl_hotbd_list and
 * a TextView tv_hotbd_cate_name. inflate and bind share one path: the view tree always ends in
 * bind, which resolves both children before the private constructor keeps them.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

public final class ItemAppSearchHotbdBinding implements ViewBinding {
  @NonNull
  private final SleLinearLayout rootView;

  @NonNull
  public final FrameLayout flHotbdList;

  @NonNull
  public final TextView tvHotbdCateName;

  private ItemAppSearchHotbdBinding(@NonNull SleLinearLayout rootView,
      @NonNull FrameLayout flHotbdList, @NonNull TextView tvHotbdCateName) {
    this.rootView = rootView;
    this.flHotbdList = flHotbdList;
    this.tvHotbdCateName = tvHotbdCateName;
  }

  @Override
  @NonNull
  public SleLinearLayout getRoot() {
    // Narrows the ViewBinding return type to SleLinearLayout, the same object that bind cast.
    return rootView;
  }

  @NonNull
  public static ItemAppSearchHotbdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSearchHotbdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_search_hotbd, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; the root then becomes a child of parent and is
      // still returned through bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSearchHotbdBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // The FrameLayout is resolved first, so it is the one reported when neither child exists.
      id = R.id.fl_hotbd_list;
      FrameLayout flHotbdList = ViewBindings.findChildViewById(rootView, id);
      if (flHotbdList == null) {
        break missingId;
      }

      id = R.id.tv_hotbd_cate_name;
      TextView tvHotbdCateName = ViewBindings.findChildViewById(rootView, id);
      if (tvHotbdCateName == null) {
        break missingId;
      }

      // Casting to SleLinearLayout ties this binding to layouts whose root is that type; other
      // roots throw ClassCastException.
      return new ItemAppSearchHotbdBinding((SleLinearLayout) rootView, flHotbdList,
          tvHotbdCateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
