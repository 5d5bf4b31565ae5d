/*
 * Binds the activity_zyzb_dsbd layout: bind resolves eight required ids under a RelativeLayout
 * root, and both inflate overloads end in bind. The fl_header view is not stored directly; it is
 * passed to HeadZyzbFxbdBinding.bind, and the resulting nested binding is kept as a field. Lookups
 * run in field order and stop at the first absent id, which is reported by resource name in a
 * NullPointerException.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityZyzbDsbdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  /**
   * Holds the binding object built from the fl_header view, not the view itself.
   */
  @NonNull
  public final HeadZyzbFxbdBinding flHeader;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGoFxbd;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineH;

  private ActivityZyzbDsbdBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull HeadZyzbFxbdBinding flHeader, @NonNull ImageView ivBg, @NonNull ImageView ivGoFxbd,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvTitle, @NonNull View vLine,
      @NonNull View vLineH) {
    this.rootView = rootView;
    this.fl = fl;
    this.flHeader = flHeader;
    this.ivBg = ivBg;
    this.ivGoFxbd = ivGoFxbd;
    this.rlTop = rlTop;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vLineH = vLineH;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyzbDsbdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyzbDsbdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-derived layout params and still returns the
    // layout root for bind; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_zyzb_dsbd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyzbDsbdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so a break leaves id pointing at the first
    // missing view, for example iv_bg when fl and fl_header are both present.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_header;
      // Fetched as plain View because it is handed to the nested bind rather than stored under a
      // widget type.
      View flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }
      // The nested binding is built before iv_bg and the later ids are checked, so anything it
      // does with the header's own children happens first.
      HeadZyzbFxbdBinding binding_flHeader = HeadZyzbFxbdBinding.bind(flHeader);

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_go_fxbd;
      ImageView ivGoFxbd = ViewBindings.findChildViewById(rootView, id);
      if (ivGoFxbd == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_h;
      View vLineH = ViewBindings.findChildViewById(rootView, id);
      if (vLineH == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all lookups succeed.
      return new ActivityZyzbDsbdBinding((RelativeLayout) rootView, fl, binding_flHeader, ivBg,
          ivGoFxbd, rlTop, tvTitle, vLine, vLineH);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
