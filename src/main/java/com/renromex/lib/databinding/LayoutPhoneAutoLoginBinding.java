/*
 * Gives typed access to the three ImageView and five LinearLayout children of a
 * layout_phone_auto_login layout whose root is a SleRelativeLayout. The inflate overloads inflate
 * the layout and pass its root to bind. bind resolves the eight ids in a fixed order and hands
 * them to the private constructor. If any id is absent, bind throws, naming the first missing one.
 * Each reference is final and set once.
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

/**
 * A view binding for the layout file {@code layout/layout_phone_auto_login.xml}.
 * This class has access to the ID's of all the views that have IDs in the file,
 * and binds the views to the specified variables.
 */
public final class LayoutPhoneAutoLoginBinding implements ViewBinding {
  /**
   * Typed as SleRelativeLayout, which getRoot returns as is; a root of another class makes the
   * cast in bind throw.
   */
  @NonNull
  private final SleRelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogoStr;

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

  /**
   * Private and free of checks: only bind calls it, and only after every view has been found
   * non-null.
   */
  private LayoutPhoneAutoLoginBinding(@NonNull SleRelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivLogo, @NonNull ImageView ivLogoStr,
      @NonNull LinearLayout llMessageLogin, @NonNull LinearLayout llNomorlLogin,
      @NonNull LinearLayout llOther, @NonNull LinearLayout llQqLogin,
      @NonNull LinearLayout llWeixinLogin) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivLogoStr = ivLogoStr;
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
  public static LayoutPhoneAutoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhoneAutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the SleRelativeLayout root, which bind needs; a non-null
    // parent still supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.layout_phone_auto_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhoneAutoLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup returning null breaks out with id still holding that id. For example, with
    // iv_back, iv_logo and iv_logo_str present but ll_message_login absent, the break happens at
    // the fourth lookup, and the last four ids are never searched.
    missingId: {
      id = R.id.iv_back;
      // Searches the views under rootView for this id and returns null when none matches; the
      // generic result is cast to ImageView on assignment.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo_str;
      ImageView ivLogoStr = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoStr == null) {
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

      // The root is cast to SleRelativeLayout only after all eight lookups succeed; a
      // ClassCastException here means the root type differs.
      return new LayoutPhoneAutoLoginBinding((SleRelativeLayout) rootView, ivBack, ivLogo,
          ivLogoStr, llMessageLogin, llNomorlLogin, llOther, llQqLogin, llWeixinLogin);
    }
    // The id left by the failed lookup is turned into its resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException ends bind before a binding exists, so callers either get every view
    // or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
