/*
 * Binds the views of the layout activity_zyh_auth_dr to final fields: twenty-nine found by id,
 * plus the root exposed as main. The two inflate overloads create the tree and pass its root to
 * bind. bind looks each id up in turn and stops at the first null result, turning that id into a
 * readable name for a NullPointerException. Only when all lookups succeed does it call the private
 * constructor, which simply stores the views. The resulting object keeps no other state, so it
 * stays tied to the one tree it was built from.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;
import com.jaldabex.library.base.view.DealerEditText;

/**
 * The private constructor means bind is the only path to an instance, and it runs the null checks
 * the fields depend on.
 */
public final class ActivityZyhAuthDrBinding implements ViewBinding {
  /**
   * Root of the inflated or supplied tree, returned by getRoot and also held as main.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five DealerEditText fields are the first ids bind checks. When several views are missing,
   * the error therefore names a det_ view before any other.
   */
  @NonNull
  public final DealerEditText detAddress;

  @NonNull
  public final DealerEditText detBirthday;

  @NonNull
  public final DealerEditText detName;

  @NonNull
  public final DealerEditText detSex;

  @NonNull
  public final DealerEditText detTime;

  @NonNull
  public final ImageView iv0;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as SleImageButton, so the layout must use that class or a subclass for iv_card_f.
   * Another class there makes the assignment in bind throw ClassCastException rather than a
   * NullPointerException.
   */
  @NonNull
  public final SleImageButton ivCardF;

  @NonNull
  public final ImageView ivCardFDel;

  @NonNull
  public final SleImageButton ivCardZ;

  @NonNull
  public final ImageView ivCardZDel;

  @NonNull
  public final ImageView ivKf;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final SleLinearLayout llM;

  @NonNull
  public final LinearLayout llSubmit;

  /**
   * Filled by casting the root, not by an id lookup, so it needs no null check.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final SleRelativeLayout rlCardF;

  @NonNull
  public final SleRelativeLayout rlCardZ;

  /**
   * A plain View field: any view class under the id strut satisfies the lookup.
   */
  @NonNull
  public final View strut;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvSm0;

  @NonNull
  public final TextView tvSm1;

  @NonNull
  public final TextView tvSm2;

  @NonNull
  public final SleTextButton tvSubmit;

  @NonNull
  public final TextView tvTs;

  /**
   * A CheckedTextView, so callers can read and set its checked state through this field.
   */
  @NonNull
  public final CheckedTextView tvXieyi;

  /**
   * Only copies the thirty-one arguments into fields and validates nothing; bind guarantees that
   * none is null.
   */
  private ActivityZyhAuthDrBinding(@NonNull RelativeLayout rootView,
      @NonNull DealerEditText detAddress, @NonNull DealerEditText detBirthday,
      @NonNull DealerEditText detName, @NonNull DealerEditText detSex, @NonNull DealerEditText detTime,
      @NonNull ImageView iv0, @NonNull ImageView iv1, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull ImageView ivBack, @NonNull SleImageButton ivCardF,
      @NonNull ImageView ivCardFDel, @NonNull SleImageButton ivCardZ,
      @NonNull ImageView ivCardZDel, @NonNull ImageView ivKf, @NonNull RelativeLayout layoutTop,
      @NonNull SleLinearLayout llM, @NonNull LinearLayout llSubmit, @NonNull RelativeLayout main,
      @NonNull SleRelativeLayout rlCardF, @NonNull SleRelativeLayout rlCardZ, @NonNull View strut,
      @NonNull TextView tv0, @NonNull TextView tv1, @NonNull TextView tvSm0,
      @NonNull TextView tvSm1, @NonNull TextView tvSm2, @NonNull SleTextButton tvSubmit,
      @NonNull TextView tvTs, @NonNull CheckedTextView tvXieyi) {
    this.rootView = rootView;
    this.detAddress = detAddress;
    this.detBirthday = detBirthday;
    this.detName = detName;
    this.detSex = detSex;
    this.detTime = detTime;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivBack = ivBack;
    this.ivCardF = ivCardF;
    this.ivCardFDel = ivCardFDel;
    this.ivCardZ = ivCardZ;
    this.ivCardZDel = ivCardZDel;
    this.ivKf = ivKf;
    this.layoutTop = layoutTop;
    this.llM = llM;
    this.llSubmit = llSubmit;
    this.main = main;
    this.rlCardF = rlCardF;
    this.rlCardZ = rlCardZ;
    this.strut = strut;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tvSm0 = tvSm0;
    this.tvSm1 = tvSm1;
    this.tvSm2 = tvSm2;
    this.tvSubmit = tvSubmit;
    this.tvTs = tvTs;
    this.tvXieyi = tvXieyi;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, so a caller can hand it straight to
   * setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
   */
  @NonNull
  public static ActivityZyhAuthDrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyhAuthDrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent generate LayoutParams for the
    // root. The explicit addView below then attaches it, and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zyh_auth_dr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, but it must be a RelativeLayout and must contain every id below among
   * its descendants. The checks stop at the first missing id.
   */
  @NonNull
  public static ActivityZyhAuthDrBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being checked, so the code
      // after the block reports exactly that one.
      id = R.id.det_address;
      DealerEditText detAddress = ViewBindings.findChildViewById(rootView, id);
      if (detAddress == null) {
        break missingId;
      }

      id = R.id.det_birthday;
      DealerEditText detBirthday = ViewBindings.findChildViewById(rootView, id);
      if (detBirthday == null) {
        break missingId;
      }

      id = R.id.det_name;
      DealerEditText detName = ViewBindings.findChildViewById(rootView, id);
      if (detName == null) {
        break missingId;
      }

      id = R.id.det_sex;
      DealerEditText detSex = ViewBindings.findChildViewById(rootView, id);
      if (detSex == null) {
        break missingId;
      }

      id = R.id.det_time;
      DealerEditText detTime = ViewBindings.findChildViewById(rootView, id);
      if (detTime == null) {
        break missingId;
      }

      id = R.id.iv_0;
      ImageView iv0 = ViewBindings.findChildViewById(rootView, id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_card_f;
      SleImageButton ivCardF = ViewBindings.findChildViewById(rootView, id);
      if (ivCardF == null) {
        break missingId;
      }

      id = R.id.iv_card_f_del;
      ImageView ivCardFDel = ViewBindings.findChildViewById(rootView, id);
      if (ivCardFDel == null) {
        break missingId;
      }

      id = R.id.iv_card_z;
      SleImageButton ivCardZ = ViewBindings.findChildViewById(rootView, id);
      if (ivCardZ == null) {
        break missingId;
      }

      id = R.id.iv_card_z_del;
      ImageView ivCardZDel = ViewBindings.findChildViewById(rootView, id);
      if (ivCardZDel == null) {
        break missingId;
      }

      id = R.id.iv_kf;
      ImageView ivKf = ViewBindings.findChildViewById(rootView, id);
      if (ivKf == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.ll_m;
      SleLinearLayout llM = ViewBindings.findChildViewById(rootView, id);
      if (llM == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a RelativeLayout throws ClassCastException
      // once the first eighteen lookups have passed, before rl_card_f is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_card_f;
      SleRelativeLayout rlCardF = ViewBindings.findChildViewById(rootView, id);
      if (rlCardF == null) {
        break missingId;
      }

      id = R.id.rl_card_z;
      SleRelativeLayout rlCardZ = ViewBindings.findChildViewById(rootView, id);
      if (rlCardZ == null) {
        break missingId;
      }

      id = R.id.strut;
      View strut = ViewBindings.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_sm0;
      TextView tvSm0 = ViewBindings.findChildViewById(rootView, id);
      if (tvSm0 == null) {
        break missingId;
      }

      id = R.id.tv_sm1;
      TextView tvSm1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSm1 == null) {
        break missingId;
      }

      id = R.id.tv_sm2;
      TextView tvSm2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSm2 == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      SleTextButton tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_ts;
      TextView tvTs = ViewBindings.findChildViewById(rootView, id);
      if (tvTs == null) {
        break missingId;
      }

      id = R.id.tv_xieyi;
      CheckedTextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      // Arguments are positional, and many neighbours share a type, such as the five
      // DealerEditText or the two SleRelativeLayout views. A swapped pair would still compile but
      // bind the wrong views, so keep this list in the constructor's parameter order.
      return new ActivityZyhAuthDrBinding((RelativeLayout) rootView, detAddress, detBirthday,
          detName, detSex, detTime, iv0, iv1, iv3, iv4, ivBack, ivCardF, ivCardFDel, ivCardZ,
          ivCardZDel, ivKf, layoutTop, llM, llSubmit, main, rlCardF, rlCardZ, strut, tv0, tv1,
          tvSm0, tvSm1, tvSm2, tvSubmit, tvTs, tvXieyi);
    }
    // getResourceName yields the package:type/entry form. A missing tv_xieyi, for example,
    // produces a message ending in id/tv_xieyi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
