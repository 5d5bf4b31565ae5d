/*
 * Binds the views of a layout_notification_ts layout whose root is a ColorShadowView. bind uses
 * the root itself as cvWsy without a lookup, then finds three children by id and passes everything
 * to the private constructor. As a result, cvWsy and getRoot() return the same object. The inflate
 * overloads inflate the layout and delegate to bind, and a missing child id makes bind throw.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ColorShadowView;
import com.freddy.silhouette.widget.layout.SleLinearLayout;

/**
 * A view binding for the layout file {@code layout/layout_notification_ts.xml}.
 * This class has access to the ID's of all the views that have IDs in the file,
 * and binds the views to the specified variables.
 */
public final class LayoutNotificationTsBinding implements ViewBinding {
  @NonNull
  private final ColorShadowView rootView;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() refer to
   * the same instance.
   */
  @NonNull
  public final ColorShadowView cvWsy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SleLinearLayout llKq;

  @NonNull
  public final TextView tvTs;

  private LayoutNotificationTsBinding(@NonNull ColorShadowView rootView,
      @NonNull ColorShadowView cvWsy, @NonNull ImageView ivClose, @NonNull SleLinearLayout llKq,
      @NonNull TextView tvTs) {
    this.rootView = rootView;
    this.cvWsy = cvWsy;
    this.ivClose = ivClose;
    this.llKq = llKq;
    this.tvTs = tvTs;
  }

  @Override
  @NonNull
  public ColorShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationTsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the ColorShadowView root itself, which bind needs, while a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.layout_notification_ts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationTsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup and throws ClassCastException if the root is not a
      // ColorShadowView; it cannot break out of the block, so id is not needed for it.
      ColorShadowView cvWsy = (ColorShadowView) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_kq;
      SleLinearLayout llKq = ViewBindings.findChildViewById(rootView, id);
      if (llKq == null) {
        break missingId;
      }

      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      return new LayoutNotificationTsBinding((ColorShadowView) rootView, cvWsy, ivClose, llKq,
          tvTs);
    }
    // Only the three child lookups can reach this line, so id is one of R.id.iv_close, R.id.ll_kq
    // or R.id.tv_ts, whichever failed first in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
