/*
 * Binds the item_spevalue_details layout, a RelativeLayout root with a FlowRadioGroup and two
 * TextViews. Both inflate overloads funnel into bind, which finds each child by id and stops at
 * the first one missing. Otherwise it returns a holder whose fields are all non-null.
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
import com.renromex.lib.view.FlowRadioGroup;

public final class ItemSpevalueDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlowRadioGroup radioGroupItemDetails;

  @NonNull
  public final TextView speNameItemDetails;

  @NonNull
  public final TextView tvMore;

  /**
   * Private; bind is the only caller and passes the three children only after each lookup
   * succeeded.
   */
  private ItemSpevalueDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FlowRadioGroup radioGroupItemDetails, @NonNull TextView speNameItemDetails,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.radioGroupItemDetails = radioGroupItemDetails;
    this.speNameItemDetails = speNameItemDetails;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpevalueDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpevalueDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the parent's layout params on the root. If the caller asks
    // to attach, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_spevalue_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpevalueDetailsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in the order radioGroup_item_details, speName_item_details, tv_more. If
      // the first two are both missing, only radioGroup_item_details is named in the exception.
      id = R.id.radioGroup_item_details;
      FlowRadioGroup radioGroupItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupItemDetails == null) {
        break missingId;
      }

      id = R.id.speName_item_details;
      TextView speNameItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (speNameItemDetails == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown
      // after all three lookups succeeded.
      return new ItemSpevalueDetailsBinding((RelativeLayout) rootView, radioGroupItemDetails,
          speNameItemDetails, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
