/*
 * Binds the seven child views of the activity_create_address layout to typed final fields: three
 * EditText inputs, two TextViews, an ImageView and a SleTextButton under a LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind looks up each id in order and
 * constructs the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ActivityCreateAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText detailsCreateAddress;

  @NonNull
  public final TextView districtCreateAddress;

  @NonNull
  public final ImageView ivDc;

  @NonNull
  public final EditText nameCreateAddress;

  @NonNull
  public final EditText numberCreateAddress;

  @NonNull
  public final SleTextButton submitAddress;

  @NonNull
  public final TextView titleTextCreateAddress;

  /**
   * detailsCreateAddress, nameCreateAddress and numberCreateAddress are all EditText, so their
   * order here and in bind must match, or input fields would be crossed without any compile error.
   */
  private ActivityCreateAddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText detailsCreateAddress, @NonNull TextView districtCreateAddress,
      @NonNull ImageView ivDc, @NonNull EditText nameCreateAddress,
      @NonNull EditText numberCreateAddress, @NonNull SleTextButton submitAddress,
      @NonNull TextView titleTextCreateAddress) {
    this.rootView = rootView;
    this.detailsCreateAddress = detailsCreateAddress;
    this.districtCreateAddress = districtCreateAddress;
    this.ivDc = ivDc;
    this.nameCreateAddress = nameCreateAddress;
    this.numberCreateAddress = numberCreateAddress;
    this.submitAddress = submitAddress;
    this.titleTextCreateAddress = titleTextCreateAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_create_address, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAddressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.details_create_address;
      EditText detailsCreateAddress = ViewBindings.findChildViewById(rootView, id);
      if (detailsCreateAddress == null) {
        break missingId;
      }

      id = R.id.district_create_address;
      TextView districtCreateAddress = ViewBindings.findChildViewById(rootView, id);
      if (districtCreateAddress == null) {
        break missingId;
      }

      id = R.id.iv_dc;
      ImageView ivDc = ViewBindings.findChildViewById(rootView, id);
      if (ivDc == null) {
        break missingId;
      }

      id = R.id.name_create_address;
      EditText nameCreateAddress = ViewBindings.findChildViewById(rootView, id);
      if (nameCreateAddress == null) {
        break missingId;
      }

      id = R.id.number_create_address;
      EditText numberCreateAddress = ViewBindings.findChildViewById(rootView, id);
      if (numberCreateAddress == null) {
        break missingId;
      }

      id = R.id.submit_address;
      // The declared SleTextButton type acts as the cast; a different widget class under
      // submit_address fails with ClassCastException, not with a null result.
      SleTextButton submitAddress = ViewBindings.findChildViewById(rootView, id);
      if (submitAddress == null) {
        break missingId;
      }

      // The constant keeps the XML id's mixed case; if that id were renamed in the layout, this
      // line would stop compiling rather than fail at runtime.
      id = R.id.titleText_create_address;
      TextView titleTextCreateAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleTextCreateAddress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven lookups have passed.
      return new ActivityCreateAddressBinding((LinearLayout) rootView, detailsCreateAddress,
          districtCreateAddress, ivDc, nameCreateAddress, numberCreateAddress, submitAddress,
          titleTextCreateAddress);
    }
    // Reached only through a break; for example, if iv_dc is absent, id equals R.id.iv_dc and the
    // message ends in id/iv_dc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
