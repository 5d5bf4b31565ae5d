/*
 * Binds the activity_zysw_qmdt layout: bind resolves 23 required child views by id into public
 * final fields beside a private RelativeLayout root, and both inflate overloads end in bind.
 * Lookups run in the same order as the fields, and bind stops at the first id it cannot find,
 * reporting that id by resource name in a NullPointerException. Because every view is checked
 * before the private constructor runs, callers can use any field without null checks.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;

public final class ActivityZyswQmdtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbOption1;

  @NonNull
  public final CheckBox cbOption2;

  @NonNull
  public final EditText etFillBlank;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDynamicOptionsContainer;

  @NonNull
  public final LinearLayout llQuestionInfo;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final RadioButton rbOption1;

  @NonNull
  public final RadioButton rbOption2;

  @NonNull
  public final RadioButton rbOption3;

  @NonNull
  public final RadioButton rbOption4;

  /**
   * This field and the four radio buttons are bound independently; bind checks only that each id
   * exists somewhere under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup rgOptions;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerLabel;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionNumber;

  @NonNull
  public final TextView tvQuestionType;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so a view of any class carrying the v_line id satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which passes all 23 views non-null.
   */
  private ActivityZyswQmdtBinding(@NonNull RelativeLayout rootView, @NonNull Button btNext,
      @NonNull CheckBox cbOption1, @NonNull CheckBox cbOption2, @NonNull EditText etFillBlank,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDynamicOptionsContainer, @NonNull LinearLayout llQuestionInfo,
      @NonNull LinearLayout llText, @NonNull RadioButton rbOption1, @NonNull RadioButton rbOption2,
      @NonNull RadioButton rbOption3, @NonNull RadioButton rbOption4, @NonNull RadioGroup rgOptions,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvAnswer, @NonNull TextView tvAnswerLabel,
      @NonNull TextView tvQuestion, @NonNull TextView tvQuestionNumber,
      @NonNull TextView tvQuestionType, @NonNull TextView tvScore, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.cbOption1 = cbOption1;
    this.cbOption2 = cbOption2;
    this.etFillBlank = etFillBlank;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.llDynamicOptionsContainer = llDynamicOptionsContainer;
    this.llQuestionInfo = llQuestionInfo;
    this.llText = llText;
    this.rbOption1 = rbOption1;
    this.rbOption2 = rbOption2;
    this.rbOption3 = rbOption3;
    this.rbOption4 = rbOption4;
    this.rgOptions = rgOptions;
    this.rlTop = rlTop;
    this.tvAnswer = tvAnswer;
    this.tvAnswerLabel = tvAnswerLabel;
    this.tvQuestion = tvQuestion;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvQuestionType = tvQuestionType;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that was inflated or handed to bind, typed more narrowly than the
    // View required by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ActivityZyswQmdtBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyswQmdtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, and false keeps the returned view the
    // layout root that bind expects; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_zysw_qmdt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZyswQmdtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for every failed lookup: each step writes its id first, so
    // after a break id names exactly the view that was missing.
    missingId: {
      id = R.id.bt_next;
      // The lookup's result is cast to the declared type, so a view with this id that is not a
      // Button throws ClassCastException here instead of reaching the missing-id path.
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.cb_option1;
      CheckBox cbOption1 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption1 == null) {
        break missingId;
      }

      id = R.id.cb_option2;
      CheckBox cbOption2 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption2 == null) {
        break missingId;
      }

      id = R.id.et_fill_blank;
      EditText etFillBlank = ViewBindings.findChildViewById(rootView, id);
      if (etFillBlank == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_dynamic_options_container;
      LinearLayout llDynamicOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicOptionsContainer == null) {
        break missingId;
      }

      id = R.id.ll_question_info;
      LinearLayout llQuestionInfo = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionInfo == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      // All four radio buttons are required; a layout containing only rb_option1 and rb_option2
      // fails at rb_option3, which then appears in the message.
      id = R.id.rb_option1;
      RadioButton rbOption1 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption1 == null) {
        break missingId;
      }

      id = R.id.rb_option2;
      RadioButton rbOption2 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption2 == null) {
        break missingId;
      }

      id = R.id.rb_option3;
      RadioButton rbOption3 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption3 == null) {
        break missingId;
      }

      id = R.id.rb_option4;
      RadioButton rbOption4 = ViewBindings.findChildViewById(rootView, id);
      if (rbOption4 == null) {
        break missingId;
      }

      id = R.id.rg_options;
      RadioGroup rgOptions = ViewBindings.findChildViewById(rootView, id);
      if (rgOptions == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_answer_label;
      TextView tvAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerLabel == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question_number;
      TextView tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionNumber == null) {
        break missingId;
      }

      id = R.id.tv_question_type;
      TextView tvQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionType == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor call below means all 23 ids were
      // found.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout passes every lookup and
      // then fails with ClassCastException.
      return new ActivityZyswQmdtBinding((RelativeLayout) rootView, btNext, cbOption1, cbOption2,
          etFillBlank, ivBack, llBottom, llDynamicOptionsContainer, llQuestionInfo, llText,
          rbOption1, rbOption2, rbOption3, rbOption4, rgOptions, rlTop, tvAnswer, tvAnswerLabel,
          tvQuestion, tvQuestionNumber, tvQuestionType, tvScore, tvTitle, vLine);
    }
    // Converts the numeric id left by the break into its resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
