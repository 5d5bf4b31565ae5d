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
import com.freddy.silhouette.widget.button.SleTextButton;

/**
 * A view binding for the layout file {@code layout/layout_nav_ff_item.xml}.
 * This class has access to the ID's of all the views that have IDs in the file,
 * and binds the views to the specified variables.
 */
public final class LayoutNavFfItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton tvZxTab;

  private LayoutNavFfItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SleTextButton tvZxTab) {
    this.rootView = rootView;
    this.tvZxTab = tvZxTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavFfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavFfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root for bind. The parent only supplies layout
    // params, and attaching is done on the next line.
    View root = inflater.inflate(R.layout.layout_nav_ff_item, parent, false);
    // True with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavFfItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so when the break is taken id is always R.id.tv_zx_tab.
    missingId: {
      id = R.id.tv_zx_tab;
      SleTextButton tvZxTab = ViewBindings.findChildViewById(rootView, id);
      if (tvZxTab == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws a ClassCastException.
      return new LayoutNavFfItemBinding((RelativeLayout) rootView, tvZxTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
