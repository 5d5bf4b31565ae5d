/*
 * Typed holder for fragment_center_all_tie: a LinearLayout root with two SleTextButton children,
 * tv_tab_sp and tv_tab_tw, and a ViewPager, vp. inflate builds the tree, and bind finds the three
 * children in that order, failing on the first absent one. The binding only exposes the views; it
 * sets no listeners or adapters.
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
import androidx.viewpager.widget.ViewPager;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class FragmentCenterAllTieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleTextButton tvTabSp;

  @NonNull
  public final SleTextButton tvTabTw;

  /**
   * Pager from androidx.viewpager. This class sets no adapter on it.
   */
  @NonNull
  public final ViewPager vp;

  private FragmentCenterAllTieBinding(@NonNull LinearLayout rootView,
      @NonNull SleTextButton tvTabSp, @NonNull SleTextButton tvTabTw, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.tvTabSp = tvTabSp;
    this.tvTabTw = tvTabTw;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCenterAllTieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterAllTieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root for bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_center_all_tie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCenterAllTieBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Checked first, so when several ids are absent the error always names tv_tab_sp if it is
      // among them.
      id = R.id.tv_tab_sp;
      SleTextButton tvTabSp = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSp == null) {
        break missingId;
      }

      id = R.id.tv_tab_tw;
      SleTextButton tvTabTw = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTw == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reaching here means all three children were found. The root must still be a LinearLayout
      // for this cast to succeed.
      return new FragmentCenterAllTieBinding((LinearLayout) rootView, tvTabSp, tvTabTw, vp);
    }
    // id holds whichever of the three lookups failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
