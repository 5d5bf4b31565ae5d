/*
 * Binds the layout_zysw_empty layout, a LinearLayout holding an ImageView and two TextViews, into
 * an object with one final field per view. inflate creates the layout and delegates to bind, which
 * checks each required child and throws on the first one missing. The root appears twice, as
 * rootView and as llEMain.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class LayoutZyswEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivViewEmptyImg;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of from a
   * lookup.
   */
  @NonNull
  public final LinearLayout llEMain;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEmpty;

  private LayoutZyswEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivViewEmptyImg, @NonNull LinearLayout llEMain, @NonNull TextView tvDesc,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivViewEmptyImg = ivViewEmptyImg;
    this.llEMain = llEMain;
    this.tvDesc = tvDesc;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZyswEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZyswEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the returned view is the layout root even when a parent is
    // given; a true attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_zysw_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZyswEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_view_empty_img;
      ImageView ivViewEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivViewEmptyImg == null) {
        break missingId;
      }

      // This view is the root itself, so it is cast rather than found; findChildViewById searches
      // only below the root.
      LinearLayout llEMain = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new LayoutZyswEmptyBinding((LinearLayout) rootView, ivViewEmptyImg, llEMain, tvDesc,
          tvEmpty);
    }
    // getResourceName turns the id left by the failed step into a name of the form
    // package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
