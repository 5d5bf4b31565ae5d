/*
 * Binds the head_zyzb_home_ts layout, a LinearLayout root holding two ExposureLayout children and
 * an XBanner. The inflate overloads create the tree and defer to bind. bind looks up fl_ad0,
 * fl_ad1 and xbanner in that order. It builds the binding only when all three exist, and otherwise
 * throws with the first missing id.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.exposureview.ExposureLayout;
import com.stx.xhb.androidx.XBanner;

public final class HeadZyzbHomeTsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExposureLayout flAd0;

  @NonNull
  public final ExposureLayout flAd1;

  @NonNull
  public final XBanner xbanner;

  /**
   * Private; each argument has already been null-checked by bind.
   */
  private HeadZyzbHomeTsBinding(@NonNull LinearLayout rootView, @NonNull ExposureLayout flAd0,
      @NonNull ExposureLayout flAd1, @NonNull XBanner xbanner) {
    this.rootView = rootView;
    this.flAd0 = flAd0;
    this.flAd1 = flAd1;
    this.xbanner = xbanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadZyzbHomeTsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadZyzbHomeTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only shapes the root's layout
    // params, and a true attachToParent then needs it non-null for addView.
    View root = inflater.inflate(R.layout.head_zyzb_home_ts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadZyzbHomeTsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If fl_ad0 is present but fl_ad1 is not, the break happens with id set to R.id.fl_ad1, and
      // that name goes into the exception.
      id = R.id.fl_ad0;
      ExposureLayout flAd0 = ViewBindings.findChildViewById(rootView, id);
      if (flAd0 == null) {
        break missingId;
      }

      id = R.id.fl_ad1;
      ExposureLayout flAd1 = ViewBindings.findChildViewById(rootView, id);
      if (flAd1 == null) {
        break missingId;
      }

      id = R.id.xbanner;
      XBanner xbanner = ViewBindings.findChildViewById(rootView, id);
      if (xbanner == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HeadZyzbHomeTsBinding((LinearLayout) rootView, flAd0, flAd1, xbanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
