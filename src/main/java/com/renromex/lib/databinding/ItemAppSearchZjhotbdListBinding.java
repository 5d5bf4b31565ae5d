/*
 * Binds the item_app_search_zjhotbd_list layout, whose root is a RelativeLayout, to its two
 * TextViews, tvItemBdName and tvItemBdNum. Both inflate overloads funnel into bind, and bind
 * returns an instance only after it has found both views.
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

public final class ItemAppSearchZjhotbdListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvItemBdName;

  @NonNull
  public final TextView tvItemBdNum;

  private ItemAppSearchZjhotbdListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvItemBdName, @NonNull TextView tvItemBdNum) {
    this.rootView = rootView;
    this.tvItemBdName = tvItemBdName;
    this.tvItemBdNum = tvItemBdNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppSearchZjhotbdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSearchZjhotbdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attaching is left to addView below so that bind
    // receives the layout root and not the parent, which a true attach flag would return. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_app_search_zjhotbd_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSearchZjhotbdListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The name view is looked up first, then the number view. Whichever lookup fails first leaves
    // its id in id, for example R.id.tv_item_bd_num when only the name view is present.
    missingId: {
      id = R.id.tv_item_bd_name;
      TextView tvItemBdName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBdName == null) {
        break missingId;
      }

      id = R.id.tv_item_bd_num;
      TextView tvItemBdNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBdNum == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemAppSearchZjhotbdListBinding((RelativeLayout) rootView, tvItemBdName,
          tvItemBdNum);
    }
    // The failing id is turned into its resource name, so the exception text reads "Missing
    // required view with ID: " followed by the name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
