/*
 * Binds the activity_zysc_wuliu_list layout, whose root is a RelativeLayout, to twelve typed
 * children, among them two buttons of different classes, two FrameLayouts, three TextViews and a
 * plain View. inflate builds the tree and calls bind. bind resolves the children by ID in a fixed
 * order before calling the private constructor, so every public field is non-null in any instance.
 * The first missing child stops the lookups and produces a NullPointerException naming it. A child
 * or root of a different class than declared produces a ClassCastException instead.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class ActivityZyscWuliuListBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SleTextButton btChdh;

  @NonNull
  public final Button btShdh;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final FrameLayout flList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llList;

  /**
   * Although its name starts with rl, this field is typed LinearLayout, and bind casts the rl_free
   * view to LinearLayout.
   */
  @NonNull
  public final LinearLayout rlFree;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvT;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTs;

  /**
   * Declared as a plain View, so any view class with the v_line ID is accepted without a cast
   * failure.
   */
  @NonNull
  public final View vLine;

  private ActivityZyscWuliuListBinding(@NonNull RelativeLayout rootView,
      @NonNull SleTextButton btChdh, @NonNull Button btShdh, @NonNull FrameLayout flHead,
      @NonNull FrameLayout flList, @NonNull ImageView ivBack, @NonNull LinearLayout llList,
      @NonNull LinearLayout rlFree, @NonNull RelativeLayout rlTop, @NonNull TextView tvT,
      @NonNull TextView tvTitle, @NonNull TextView tvTs, @NonNull View vLine) {
    this.rootView = rootView;
    this.btChdh = btChdh;
    this.btShdh = btShdh;
    this.flHead = flHead;
    this.flList = flList;
    this.ivBack = ivBack;
    this.llList = llList;
    this.rlFree = rlFree;
    this.rlTop = rlTop;
    this.tvT = tvT;
    this.tvTitle = tvTitle;
    this.tvTs = tvTs;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZyscWuliuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment. The resulting root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyscWuliuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the inflater is told not to attach. The explicit
    // addView does the attaching, and it throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zysc_wuliu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyscWuliuListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Twelve lookups run in this order, each setting id first. If both bt_chdh and v_line are
      // absent, only bt_chdh is reported, and the eleven views after it are never searched.
      id = R.id.bt_chdh;
      SleTextButton btChdh = ViewBindings.findChildViewById(rootView, id);
      if (btChdh == null) {
        break missingId;
      }

      id = R.id.bt_shdh;
      // This view is cast to a plain Button, unlike bt_chdh above, which must be a SleTextButton.
      // A mismatch in either case throws ClassCastException, not the missing-view error.
      Button btShdh = ViewBindings.findChildViewById(rootView, id);
      if (btShdh == null) {
        break missingId;
      }

      id = R.id.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.fl_list;
      FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.rl_free;
      LinearLayout rlFree = ViewBindings.findChildViewById(rootView, id);
      if (rlFree == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_t;
      TextView tvT = ViewBindings.findChildViewById(rootView, id);
      if (tvT == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      id = R.id.v_line;
      // This is the last lookup. Once it passes, the only remaining failure is the cast of the
      // root.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all twelve children are resolved.
      return new ActivityZyscWuliuListBinding((RelativeLayout) rootView, btChdh, btShdh, flHead,
          flList, ivBack, llList, rlFree, rlTop, tvT, tvTitle, tvTs, vLine);
    }
    // Reached only by a break. getResourceName gives the package-qualified name of the first ID
    // found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
