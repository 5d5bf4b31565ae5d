/*
 * Holds typed references to the views of the activity_app_main layout, so callers skip repeated id
 * lookups. Either inflate method builds the view tree and passes its root to bind. bind resolves
 * twenty-two child ids in a fixed order and hands them, with the root, to the private constructor.
 * A missing id makes bind throw a NullPointerException naming that id, so a binding either has
 * every field set or is never created. The root itself also serves as the container field.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Only bind creates instances, because the constructor is private; every field is final and
 * assigned once, so the references never change afterwards, even if views are later moved within
 * the tree.
 */
public final class ActivityAppMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that container holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind stores the root itself here, so container and getRoot() return one
   * reference.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout flGb;

  @NonNull
  public final FrameLayout flInput;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final LinearLayout mainHome;

  @NonNull
  public final RelativeLayout mainLuntan;

  @NonNull
  public final ImageView mainMenuA;

  @NonNull
  public final TextView mainMenuAText;

  @NonNull
  public final ImageView mainMenuB;

  @NonNull
  public final TextView mainMenuBText;

  @NonNull
  public final ImageView mainMenuC;

  @NonNull
  public final TextView mainMenuCText;

  @NonNull
  public final ImageView mainMenuD;

  @NonNull
  public final TextView mainMenuDText;

  @NonNull
  public final ImageView mainMenuMsg;

  @NonNull
  public final TextView mainMenuMsgText;

  @NonNull
  public final LinearLayout mainMsg;

  @NonNull
  public final LinearLayout mainPerson;

  @NonNull
  public final LinearLayout mainTabGroup;

  @NonNull
  public final LinearLayout mainZysc;

  @NonNull
  public final RelativeLayout rlLuntan;

  @NonNull
  public final SleTextButton tvMsgNum;

  /**
   * Declared as plain View, so whatever widget class sits under v_main is accepted without a cast.
   */
  @NonNull
  public final View vMain;

  /**
   * Many parameters share a type, so an argument swapped here or in bind would still compile but
   * put the wrong view in a field.
   */
  private ActivityAppMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout flGb, @NonNull FrameLayout flInput, @NonNull FrameLayout flMain,
      @NonNull LinearLayout mainHome, @NonNull RelativeLayout mainLuntan,
      @NonNull ImageView mainMenuA, @NonNull TextView mainMenuAText, @NonNull ImageView mainMenuB,
      @NonNull TextView mainMenuBText, @NonNull ImageView mainMenuC, @NonNull TextView mainMenuCText,
      @NonNull ImageView mainMenuD, @NonNull TextView mainMenuDText, @NonNull ImageView mainMenuMsg,
      @NonNull TextView mainMenuMsgText, @NonNull LinearLayout mainMsg,
      @NonNull LinearLayout mainPerson, @NonNull LinearLayout mainTabGroup,
      @NonNull LinearLayout mainZysc, @NonNull RelativeLayout rlLuntan,
      @NonNull SleTextButton tvMsgNum, @NonNull View vMain) {
    this.rootView = rootView;
    this.container = container;
    this.flGb = flGb;
    this.flInput = flInput;
    this.flMain = flMain;
    this.mainHome = mainHome;
    this.mainLuntan = mainLuntan;
    this.mainMenuA = mainMenuA;
    this.mainMenuAText = mainMenuAText;
    this.mainMenuB = mainMenuB;
    this.mainMenuBText = mainMenuBText;
    this.mainMenuC = mainMenuC;
    this.mainMenuCText = mainMenuCText;
    this.mainMenuD = mainMenuD;
    this.mainMenuDText = mainMenuDText;
    this.mainMenuMsg = mainMenuMsg;
    this.mainMenuMsgText = mainMenuMsgText;
    this.mainMsg = mainMsg;
    this.mainPerson = mainPerson;
    this.mainTabGroup = mainTabGroup;
    this.mainZysc = mainZysc;
    this.rlLuntan = rlLuntan;
    this.tvMsgNum = tvMsgNum;
    this.vMain = vMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from, so
    // they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than parent; bind
    // therefore receives the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_app_main, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The success path returns from inside this block, so leaving the block only happens through a
    // break, with id holding the failing resource id.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here instead of reaching the missing-id message.
      RelativeLayout container = (RelativeLayout) rootView;

      // The order of checks decides what gets reported: if fl_input and main_home are both absent,
      // the exception names fl_input, because it is checked first.
      id = R.id.fl_gb;
      // findChildViewById is generic, so the declared local type acts as the cast; a null result
      // means no view with that id was found.
      FrameLayout flGb = ViewBindings.findChildViewById(rootView, id);
      if (flGb == null) {
        break missingId;
      }

      id = R.id.fl_input;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.main_home;
      LinearLayout mainHome = ViewBindings.findChildViewById(rootView, id);
      if (mainHome == null) {
        break missingId;
      }

      id = R.id.main_luntan;
      RelativeLayout mainLuntan = ViewBindings.findChildViewById(rootView, id);
      if (mainLuntan == null) {
        break missingId;
      }

      id = R.id.main_menu_a;
      ImageView mainMenuA = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuA == null) {
        break missingId;
      }

      id = R.id.main_menu_a_text;
      TextView mainMenuAText = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuAText == null) {
        break missingId;
      }

      id = R.id.main_menu_b;
      ImageView mainMenuB = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuB == null) {
        break missingId;
      }

      id = R.id.main_menu_b_text;
      TextView mainMenuBText = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuBText == null) {
        break missingId;
      }

      id = R.id.main_menu_c;
      ImageView mainMenuC = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuC == null) {
        break missingId;
      }

      id = R.id.main_menu_c_text;
      TextView mainMenuCText = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuCText == null) {
        break missingId;
      }

      id = R.id.main_menu_d;
      ImageView mainMenuD = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuD == null) {
        break missingId;
      }

      id = R.id.main_menu_d_text;
      TextView mainMenuDText = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuDText == null) {
        break missingId;
      }

      id = R.id.main_menu_msg;
      ImageView mainMenuMsg = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuMsg == null) {
        break missingId;
      }

      id = R.id.main_menu_msg_text;
      TextView mainMenuMsgText = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuMsgText == null) {
        break missingId;
      }

      id = R.id.main_msg;
      LinearLayout mainMsg = ViewBindings.findChildViewById(rootView, id);
      if (mainMsg == null) {
        break missingId;
      }

      id = R.id.main_person;
      LinearLayout mainPerson = ViewBindings.findChildViewById(rootView, id);
      if (mainPerson == null) {
        break missingId;
      }

      id = R.id.main_tab_group;
      LinearLayout mainTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainTabGroup == null) {
        break missingId;
      }

      id = R.id.main_zysc;
      LinearLayout mainZysc = ViewBindings.findChildViewById(rootView, id);
      if (mainZysc == null) {
        break missingId;
      }

      id = R.id.rl_luntan;
      RelativeLayout rlLuntan = ViewBindings.findChildViewById(rootView, id);
      if (rlLuntan == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      // A view under tv_msg_num that is not a SleTextButton fails here with ClassCastException,
      // not with the missing-id exception.
      SleTextButton tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.v_main;
      View vMain = ViewBindings.findChildViewById(rootView, id);
      if (vMain == null) {
        break missingId;
      }

      // The root is cast again here, so the first two constructor arguments are the same object.
      return new ActivityAppMainBinding((RelativeLayout) rootView, container, flGb, flInput,
          flMain, mainHome, mainLuntan, mainMenuA, mainMenuAText, mainMenuB, mainMenuBText,
          mainMenuC, mainMenuCText, mainMenuD, mainMenuDText, mainMenuMsg, mainMenuMsgText,
          mainMsg, mainPerson, mainTabGroup, mainZysc, rlLuntan, tvMsgNum, vMain);
    }
    // Reached only after a break; getResourceName turns the numeric id into a name of the form
    // package:type/entry, which ends in id/fl_gb when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
