/*
 * Binds the holder_app_home_search_box layout, a RelativeLayout root with a SleTextButton and a
 * ViewFlipper under it. The inflate overloads build the tree and call bind. bind finds
 * tv_search_home_nomorl_title and then vf_zysc_search_box, and constructs the binding only when
 * both exist. If either is missing, it throws an exception that names the missing id.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class HolderAppHomeSearchBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton tvSearchHomeNomorlTitle;

  @NonNull
  public final ViewFlipper vfZyscSearchBox;

  /**
   * Private; bind passes both views only after checking each for null.
   */
  private HolderAppHomeSearchBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull SleTextButton tvSearchHomeNomorlTitle, @NonNull ViewFlipper vfZyscSearchBox) {
    this.rootView = rootView;
    this.tvSearchHomeNomorlTitle = tvSearchHomeNomorlTitle;
    this.vfZyscSearchBox = vfZyscSearchBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAppHomeSearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAppHomeSearchBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_app_home_search_box, parent, false);
    // Attaching is done after inflation and needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAppHomeSearchBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_search_home_nomorl_title;
      SleTextButton tvSearchHomeNomorlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHomeNomorlTitle == null) {
        break missingId;
      }

      id = R.id.vf_zysc_search_box;
      ViewFlipper vfZyscSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (vfZyscSearchBox == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new HolderAppHomeSearchBoxBinding((RelativeLayout) rootView, tvSearchHomeNomorlTitle,
          vfZyscSearchBox);
    }
    // If the title button is found but the flipper is not, id holds R.id.vf_zysc_search_box and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
