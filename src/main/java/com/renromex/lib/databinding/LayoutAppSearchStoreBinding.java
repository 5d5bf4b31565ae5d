/*
 * Binds the views of the layout_app_search_store layout to typed final fields, so callers reach
 * the logo button, the goods list and the text views without doing their own lookups. Both inflate
 * overloads inflate the layout and hand its root to bind. bind finds each of the nine child views
 * by ID in a fixed order and builds the object only when all of them are present. Callers may also
 * call bind directly on a root they inflated themselves, as long as that root is a LinearLayout.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.MaxHeightRecyclerView;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;

public final class LayoutAppSearchStoreBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so the root is typed as a LinearLayout, while the
   * child views are public final fields set once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SleImageButton ivLogo;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RelativeLayout rlStore;

  @NonNull
  public final MaxHeightRecyclerView rvGoods;

  @NonNull
  public final SleTextButton tvJd;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvStorePf;

  @NonNull
  public final TextView tvStoreZhpf;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned a non-null view.
   */
  private LayoutAppSearchStoreBinding(@NonNull LinearLayout rootView, @NonNull SleImageButton ivLogo,
      @NonNull LinearLayout llMore, @NonNull RelativeLayout rlStore,
      @NonNull MaxHeightRecyclerView rvGoods, @NonNull SleTextButton tvJd,
      @NonNull TextView tvStoreName, @NonNull TextView tvStorePf, @NonNull TextView tvStoreZhpf,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llMore = llMore;
    this.rlStore = rlStore;
    this.rvGoods = rvGoods;
    this.tvJd = tvJd;
    this.tvStoreName = tvStoreName;
    this.tvStorePf = tvStorePf;
    this.tvStoreZhpf = tvStoreZhpf;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppSearchStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppSearchStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root itself rather than the parent,
    // while the parent still supplies the root's layout params; attaching, when asked for, is done
    // by hand just below.
    View root = inflater.inflate(R.layout.layout_app_search_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppSearchStoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that failed, for
    // example when tv_jd and tv_title are both missing, the search stops at tv_jd and tv_jd is the
    // one reported.
    missingId: {
      id = R.id.iv_logo;
      SleImageButton ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.rl_store;
      RelativeLayout rlStore = ViewBindings.findChildViewById(rootView, id);
      if (rlStore == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      MaxHeightRecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tv_jd;
      SleTextButton tvJd = ViewBindings.findChildViewById(rootView, id);
      if (tvJd == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_store_pf;
      TextView tvStorePf = ViewBindings.findChildViewById(rootView, id);
      if (tvStorePf == null) {
        break missingId;
      }

      id = R.id.tv_store_zhpf;
      TextView tvStoreZhpf = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreZhpf == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new LayoutAppSearchStoreBinding((LinearLayout) rootView, ivLogo, llMore, rlStore,
          rvGoods, tvJd, tvStoreName, tvStorePf, tvStoreZhpf, tvTitle);
    }
    // getResourceName gives the full name, of the form package:id/rl_store, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
