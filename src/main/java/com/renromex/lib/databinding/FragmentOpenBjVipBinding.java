/*
 * Binds the views of the fragment_open_bj_vip layout to typed fields. Either inflate overload
 * inflates the layout and passes its root to bind, or a caller can call bind on a root it inflated
 * itself. bind resolves six required children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The root must be a RelativeLayout, and
 * each field is set once, so an instance stays tied to one view tree.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentOpenBjVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SleTextButton bsbSubmit;

  @NonNull
  public final LinearLayout flHeader;

  @NonNull
  public final FrameLayout flPages;

  @NonNull
  public final SleLinearLayout llSubmitDjs;

  @NonNull
  public final TextView tvDjs;

  private FragmentOpenBjVipBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SleTextButton bsbSubmit,
      @NonNull LinearLayout flHeader, @NonNull FrameLayout flPages,
      @NonNull SleLinearLayout llSubmitDjs, @NonNull TextView tvDjs) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bsbSubmit = bsbSubmit;
    this.flHeader = flHeader;
    this.flPages = flPages;
    this.llSubmitDjs = llSubmitDjs;
    this.tvDjs = tvDjs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenBjVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenBjVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the layout root rather than parent, while
    // parent still supplies layout params. The addView below does any attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_open_bj_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenBjVipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id names the view that was
    // missing. Only the first missing view is reported, because the block is left at once.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bsb_submit;
      SleTextButton bsbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bsbSubmit == null) {
        break missingId;
      }

      id = R.id.fl_header;
      LinearLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.fl_pages;
      FrameLayout flPages = ViewBindings.findChildViewById(rootView, id);
      if (flPages == null) {
        break missingId;
      }

      id = R.id.ll_submit_djs;
      SleLinearLayout llSubmitDjs = ViewBindings.findChildViewById(rootView, id);
      if (llSubmitDjs == null) {
        break missingId;
      }

      id = R.id.tv_djs;
      TextView tvDjs = ViewBindings.findChildViewById(rootView, id);
      if (tvDjs == null) {
        break missingId;
      }

      return new FragmentOpenBjVipBinding((RelativeLayout) rootView, appBarLayout, bsbSubmit,
          flHeader, flPages, llSubmitDjs, tvDjs);
    }
    // Example: if appBarLayout and bsb_submit are found but fl_header is not, id still holds
    // R.id.fl_header and the message ends with its full name of the form package:id/fl_header.
    // getResourceName itself throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
