/*
 * Binds the item_pop_spevalue_details layout, a LinearLayout root holding a FlowRadioGroup and a
 * TextView. inflate creates the root and delegates to bind, which resolves radioGroup_item_details
 * first and speName_item_details second. A miss throws a NullPointerException naming the first
 * missing ID; otherwise bind builds the binding through the private constructor.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.FlowRadioGroup;

public final class ItemPopSpevalueDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under radioGroup_item_details must be a FlowRadioGroup, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final FlowRadioGroup radioGroupItemDetails;

  @NonNull
  public final TextView speNameItemDetails;

  private ItemPopSpevalueDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FlowRadioGroup radioGroupItemDetails, @NonNull TextView speNameItemDetails) {
    this.rootView = rootView;
    this.radioGroupItemDetails = radioGroupItemDetails;
    this.speNameItemDetails = speNameItemDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopSpevalueDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopSpevalueDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pop_spevalue_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopSpevalueDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so
      // the root cannot satisfy either requirement.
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

      return new ItemPopSpevalueDetailsBinding((LinearLayout) rootView, radioGroupItemDetails,
          speNameItemDetails);
    }
    // id holds the ID of whichever lookup broke out, one of the two checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
