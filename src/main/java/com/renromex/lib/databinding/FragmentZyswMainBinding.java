/*
 * Binds the layout fragment_zysw_main and exposes its RelativeLayout root plus eleven child views,
 * among them an EditText, a RecyclerView, two SleTextButton views and a ColorShadowView from this
 * project's view package. inflate builds the tree, optionally adds it to a parent, and passes the
 * root to bind. bind finds every child by id in field order and returns an instance only when none
 * is missing. Because the constructor is private, bind is the only way an instance is made, and
 * the fields never change afterward.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.renromex.lib.view.ColorShadowView;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class FragmentZyswMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the project's own ColorShadowView, so the view under cv_to_down must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ColorShadowView cvToDown;

  @NonNull
  public final EditText etInputSecond;

  @NonNull
  public final SleRelativeLayout inputLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final SleLinearLayout llStop;

  /**
   * Only the view is bound; no adapter or layout manager is set here, so a caller must supply them
   * before the list shows items.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAism;

  @NonNull
  public final SleTextButton tvDeepseek;

  @NonNull
  public final SleTextButton tvSend;

  @NonNull
  public final TextView tvStop;

  private FragmentZyswMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ColorShadowView cvToDown, @NonNull EditText etInputSecond,
      @NonNull SleRelativeLayout inputLayout, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llInput, @NonNull SleLinearLayout llStop, @NonNull RecyclerView rv,
      @NonNull TextView tvAism, @NonNull SleTextButton tvDeepseek, @NonNull SleTextButton tvSend,
      @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.cvToDown = cvToDown;
    this.etInputSecond = etInputSecond;
    this.inputLayout = inputLayout;
    this.llBottom = llBottom;
    this.llInput = llInput;
    this.llStop = llStop;
    this.rv = rv;
    this.tvAism = tvAism;
    this.tvDeepseek = tvDeepseek;
    this.tvSend = tvSend;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZyswMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZyswMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation so the inflater returns the layout root itself; a
    // null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_zysw_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZyswMainBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so when a check breaks out of this block the id still
    // refers to the missing view; lookups run from cv_to_down to tv_stop, and only the first
    // absent one is reported.
    missingId: {
      id = R.id.cv_to_down;
      ColorShadowView cvToDown = ViewBindings.findChildViewById(rootView, id);
      if (cvToDown == null) {
        break missingId;
      }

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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_stop;
      SleLinearLayout llStop = ViewBindings.findChildViewById(rootView, id);
      if (llStop == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_aism;
      TextView tvAism = ViewBindings.findChildViewById(rootView, id);
      if (tvAism == null) {
        break missingId;
      }

      id = R.id.tv_deepseek;
      SleTextButton tvDeepseek = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepseek == null) {
        break missingId;
      }

      id = R.id.tv_send;
      SleTextButton tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the layout's root to be
      // a RelativeLayout and otherwise throws ClassCastException.
      return new FragmentZyswMainBinding((RelativeLayout) rootView, cvToDown, etInputSecond,
          inputLayout, llBottom, llInput, llStop, rv, tvAism, tvDeepseek, tvSend, tvStop);
    }
    // getResourceName converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
