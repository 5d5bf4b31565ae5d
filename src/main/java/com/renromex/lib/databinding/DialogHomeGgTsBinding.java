/*
 * Typed view holder for the dialog_home_gg_ts layout. inflate creates the tree, and bind checks
 * four children in a fixed order (ib_gg_close, iv_gg, rl_gg, rl_xj), stopping at the first one not
 * found. The fields are final, so each binding stays tied to one view tree. Binding a different
 * tree means calling bind again and using the new instance.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;

public final class DialogHomeGgTsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ibGgClose;

  @NonNull
  public final SleImageButton ivGg;

  @NonNull
  public final LinearLayout rlGg;

  @NonNull
  public final RelativeLayout rlXj;

  private DialogHomeGgTsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ibGgClose,
      @NonNull SleImageButton ivGg, @NonNull LinearLayout rlGg, @NonNull RelativeLayout rlXj) {
    this.rootView = rootView;
    this.ibGgClose = ibGgClose;
    this.ivGg = ivGg;
    this.rlGg = rlGg;
    this.rlXj = rlXj;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeGgTsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeGgTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_gg_ts, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeGgTsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. That skips the
    // remaining lookups and the constructor, leaving id set to the one that failed.
    missingId: {
      id = R.id.ib_gg_close;
      ImageView ibGgClose = ViewBindings.findChildViewById(rootView, id);
      if (ibGgClose == null) {
        break missingId;
      }

      id = R.id.iv_gg;
      // SleImageButton comes from the silhouette widget library. The view with this id must be
      // that class or a subclass, otherwise the assignment throws ClassCastException.
      SleImageButton ivGg = ViewBindings.findChildViewById(rootView, id);
      if (ivGg == null) {
        break missingId;
      }

      id = R.id.rl_gg;
      LinearLayout rlGg = ViewBindings.findChildViewById(rootView, id);
      if (rlGg == null) {
        break missingId;
      }

      id = R.id.rl_xj;
      RelativeLayout rlXj = ViewBindings.findChildViewById(rootView, id);
      if (rlXj == null) {
        break missingId;
      }

      return new DialogHomeGgTsBinding((RelativeLayout) rootView, ibGgClose, ivGg, rlGg, rlXj);
    }
    // getResourceName yields the full package:type/entry form of the failing id. For example, a
    // tree missing only rl_xj passes the first three checks and reports rl_xj.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
