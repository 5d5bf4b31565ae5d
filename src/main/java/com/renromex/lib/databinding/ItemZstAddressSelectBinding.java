/*
 * Binds R.layout.item_zst_address_select to its RelativeLayout root and one SleTextButton looked
 * up under R.id.tv_str. inflate builds the tree without attaching and hands it to bind, which can
 * also be called on a tree the caller already inflated.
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
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ItemZstAddressSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton tvStr;

  private ItemZstAddressSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull SleTextButton tvStr) {
    this.rootView = rootView;
    this.tvStr = tvStr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZstAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZstAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zst_address_select, parent, false);
    // Attaching is done here rather than by the inflater, and it requires a non-null parent when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZstAddressSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_str;
      SleTextButton tvStr = ViewBindings.findChildViewById(rootView, id);
      if (tvStr == null) {
        break missingId;
      }

      // Reached only if R.id.tv_str was found; otherwise the block is left and the throw below
      // names that id. A root that is not a RelativeLayout makes this cast throw.
      return new ItemZstAddressSelectBinding((RelativeLayout) rootView, tvStr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
