/*
 * Binds the tc_phone_auto_login layout, whose root is an SleRelativeLayout, to a close image and
 * five LinearLayouts. Inflation produces the tree, adds it to a parent only on request, and passes
 * the root to bind. bind fetches the six children by id in order, stops at the first one absent,
 * and reports it by resource name.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class TcPhoneAutoLoginBinding implements ViewBinding {
  @NonNull
  private final SleRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llMessageLogin;

  @NonNull
  public final LinearLayout llNomorlLogin;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llQqLogin;

  @NonNull
  public final LinearLayout llWeixinLogin;

  private TcPhoneAutoLoginBinding(@NonNull SleRelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llMessageLogin, @NonNull LinearLayout llNomorlLogin,
      @NonNull LinearLayout llOther, @NonNull LinearLayout llQqLogin,
      @NonNull LinearLayout llWeixinLogin) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llMessageLogin = llMessageLogin;
    this.llNomorlLogin = llNomorlLogin;
    this.llOther = llOther;
    this.llQqLogin = llQqLogin;
    this.llWeixinLogin = llWeixinLogin;
  }

  @Override
  @NonNull
  public SleRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcPhoneAutoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree unattached and without parent layout params; callers typically hand
    // getRoot() to a dialog or container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcPhoneAutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params during inflation, and addView does the actual attaching.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.tc_phone_auto_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcPhoneAutoLoginBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // The six ids are tried in declaration order. If ll_other and ll_weixin_login are both absent,
    // the message names only ll_other, because the first break skips the remaining lookups.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_message_login;
      LinearLayout llMessageLogin = ViewBindings.findChildViewById(rootView, id);
      if (llMessageLogin == null) {
        break missingId;
      }

      id = R.id.ll_nomorl_login;
      LinearLayout llNomorlLogin = ViewBindings.findChildViewById(rootView, id);
      if (llNomorlLogin == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_qq_login;
      LinearLayout llQqLogin = ViewBindings.findChildViewById(rootView, id);
      if (llQqLogin == null) {
        break missingId;
      }

      id = R.id.ll_weixin_login;
      LinearLayout llWeixinLogin = ViewBindings.findChildViewById(rootView, id);
      if (llWeixinLogin == null) {
        break missingId;
      }

      // The cast to SleRelativeLayout runs only after all children are found. A root of any other
      // type throws ClassCastException here.
      return new TcPhoneAutoLoginBinding((SleRelativeLayout) rootView, ivClose, llMessageLogin,
          llNomorlLogin, llOther, llQqLogin, llWeixinLogin);
    }
    // Formats the id left by the failed lookup as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
