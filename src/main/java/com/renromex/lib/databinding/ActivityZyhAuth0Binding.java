/*
 * Gives typed access to the views of the activity_zyh_auth0 layout, so callers use fields instead
 * of looking views up by id. Both inflate methods build the view tree from that layout and pass
 * its root to bind. bind finds each required child by id in a fixed order and then calls the
 * private constructor with all of them. The constructor only stores its arguments, so every public
 * field is set once and points into the tree that getRoot returns. A missing view, a view of the
 * wrong class, or a root that is not a RelativeLayout makes bind throw instead of returning a
 * partly filled object.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every reference is final and is checked for null before construction.
 */
public final class ActivityZyhAuth0Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Not found by id like the other fields: bind fills it by casting the root itself, so main and
   * getRoot() give back the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final SleRelativeLayout rlCardF;

  @NonNull
  public final SleRelativeLayout rlCardZ;

  /**
   * Declared as a plain View, so any view class placed under R.id.strut passes the lookup.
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

  private ActivityZyhAuth0Binding(@NonNull RelativeLayout rootView,
      @NonNull DealerEditText detAddress, @NonNull DealerEditText detBirthday,
      @NonNull DealerEditText detName, @NonNull DealerEditText detSex,
      @NonNull DealerEditText detTime, @NonNull ImageView iv0, @NonNull ImageView iv1,
      @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull ImageView ivBack,
      @NonNull SleImageButton ivCardF, @NonNull ImageView ivCardFDel,
      @NonNull SleImageButton ivCardZ, @NonNull ImageView ivCardZDel, @NonNull ImageView ivKf,
      @NonNull RelativeLayout layoutTop, @NonNull SleLinearLayout llM,
      @NonNull LinearLayout llSubmit, @NonNull RelativeLayout main,
      @NonNull SleRelativeLayout rlCardF, @NonNull SleRelativeLayout rlCardZ, @NonNull View strut,
      @NonNull TextView tv0, @NonNull TextView tv1, @NonNull TextView tvSm0,
      @NonNull TextView tvSm1, @NonNull TextView tvSm2, @NonNull SleTextButton tvSubmit,
      @NonNull TextView tvTs) {
    // These are plain assignments with no checks, because bind has already rejected every null
    // before calling the constructor.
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root stored at construction. This is the view inflate produced, not the parent
    // it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityZyhAuth0Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is attached
    // nowhere. The caller must place it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZyhAuth0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. A non-null parent still lets LayoutInflater
    // create matching LayoutParams for the root, and attaching separately with addView keeps root
    // as the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_zyh_auth0, parent, false);
    // parent must be non-null whenever attachToParent is true; with a null parent the addView call
    // below throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the inflated view is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Accepts any tree that is already built, not only one from inflate. rootView must be a
   * RelativeLayout, because it is cast to one both for main and for the constructor call.
   */
  @NonNull
  public static ActivityZyhAuth0Binding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message below.
    int id;
    // Each failed lookup leaves this labeled block with a single break, and the block's only other
    // exit is the return at its end. Reaching the code after the block therefore means id names a
    // view that was not found.
    missingId: {
      id = R.id.det_address;
      // findChildViewById returns null when no view below rootView has this id. Its result is
      // assigned to the declared type without a check, so a view of another class under this id
      // fails with a ClassCastException, not with the missing-view message.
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

      // The root is used directly and no lookup is done for it, so nothing can be missing here and
      // id is left unchanged.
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

      // Unlike the typed lookups, this one can fail only through absence, never through a class
      // mismatch.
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

      // Arguments must follow the constructor's parameter order exactly. Several share a type, for
      // example tvSm0, tvSm1 and tvSm2, so a swap would still compile but would wire the wrong
      // views to those fields.
      return new ActivityZyhAuth0Binding((RelativeLayout) rootView, detAddress, detBirthday,
          detName, detSex, detTime, iv0, iv1, iv3, iv4, ivBack, ivCardF, ivCardFDel, ivCardZ,
          ivCardZDel, ivKf, layoutTop, llM, llSubmit, main, rlCardF, rlCardZ, strut, tv0, tv1,
          tvSm0, tvSm1, tvSm2, tvSubmit, tvTs);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry. Example: if
    // det_address and det_birthday are found but det_name is not, id was last set to
    // R.id.det_name, and the message ends in id/det_name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException. Lookups after the first failure
    // never run, so only the first absent view in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
