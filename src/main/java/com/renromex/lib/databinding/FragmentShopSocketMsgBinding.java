/*
 * Gives typed access to the views of fragment_shop_socket_msg: an EditText, two layout containers,
 * a RecyclerView and a send button. A binding comes either from inflate, which inflates the layout
 * and forwards the root to bind, or from bind on a root inflated elsewhere. bind checks five ids
 * in declaration order and throws a NullPointerException naming the first absent one, so nothing
 * is bound partially.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class FragmentShopSocketMsgBinding implements ViewBinding {
  /**
   * Returned by getRoot; the five public fields all point into this root's subtree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInputSecond;

  @NonNull
  public final SleRelativeLayout inputLayout;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SleTextButton tvSend;

  private FragmentShopSocketMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInputSecond, @NonNull SleRelativeLayout inputLayout,
      @NonNull LinearLayout llInput, @NonNull RecyclerView rv, @NonNull SleTextButton tvSend) {
    this.rootView = rootView;
    this.etInputSecond = etInputSecond;
    this.inputLayout = inputLayout;
    this.llInput = llInput;
    this.rv = rv;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopSocketMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopSocketMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root itself. parent only lends layout
    // params, and attachment happens through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shop_socket_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopSocketMsgBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it identifies the view that was not
    // found. For example, if only rv is missing, the lookups for et_input_second, input_layout and
    // ll_input succeed and id is left as R.id.rv.
    missingId: {
      id = R.id.et_input_second;
      EditText etInputSecond = ViewBindings.findChildViewById(rootView, id);
      if (etInputSecond == null) {
        break missingId;
      }

      id = R.id.input_layout;
      SleRelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_send;
      SleTextButton tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new FragmentShopSocketMsgBinding((RelativeLayout) rootView, etInputSecond, inputLayout,
          llInput, rv, tvSend);
    }
    // getResourceName turns the int id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
