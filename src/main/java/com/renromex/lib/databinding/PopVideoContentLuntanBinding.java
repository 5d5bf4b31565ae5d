/*
 * Wraps an inflated pop_video_content_luntan layout in an object that exposes its child views as
 * final fields. The inflate overloads create the view tree and delegate to bind. bind resolves
 * each required child by resource id in a fixed order and builds the instance only when all are
 * present, so no field of a returned binding is null. The root must be a RelativeLayout, because
 * it is stored both as the private root returned by getRoot and as the public rlScreen. Several
 * fields use custom Sle widget types, and each found view must match its declared class.
 */
package com.renromex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renromex.lib.R;
import com.freddy.silhouette.widget.button.SleImageButton;
import com.freddy.silhouette.widget.button.SleTextButton;
import com.freddy.silhouette.widget.layout.SleLinearLayout;
import com.freddy.silhouette.widget.layout.SleRelativeLayout;

public final class PopVideoContentLuntanBinding implements ViewBinding {
    /**
     * Holds the same object as rlScreen.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flBottom;

    @NonNull
    public final FrameLayout flTag;

    @NonNull
    public final SleImageButton ivTitlePhoto;

    @NonNull
    public final SleLinearLayout llGoods;

    @NonNull
    public final SleRelativeLayout llPl;

    @NonNull
    public final NestedScrollView nsvContent;

    @NonNull
    public final RelativeLayout rlGoods;

    @NonNull
    public final RelativeLayout rlScreen;

    @NonNull
    public final SleRelativeLayout rlTitle;

    @NonNull
    public final RelativeLayout rlTitleCare;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvManager;

    @NonNull
    public final SleTextButton tvTagTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final SleTextButton tvTitleCare;

    @NonNull
    public final TextView tvTitleUsername;

    @NonNull
    public final View vC;

    /**
     * Reached only from bind, once every lookup has returned a view, so no argument is null.
     */
    private PopVideoContentLuntanBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flBottom, @NonNull FrameLayout flTag,
            @NonNull SleImageButton ivTitlePhoto, @NonNull SleLinearLayout llGoods,
            @NonNull SleRelativeLayout llPl, @NonNull NestedScrollView nsvContent,
            @NonNull RelativeLayout rlGoods, @NonNull RelativeLayout rlScreen,
            @NonNull SleRelativeLayout rlTitle, @NonNull RelativeLayout rlTitleCare,
            @NonNull TextView tvContent, @NonNull TextView tvManager,
            @NonNull SleTextButton tvTagTitle, @NonNull TextView tvTitle,
            @NonNull SleTextButton tvTitleCare, @NonNull TextView tvTitleUsername,
            @NonNull View vC) {
        this.rootView = rootView;
        this.flBottom = flBottom;
        this.flTag = flTag;
        this.ivTitlePhoto = ivTitlePhoto;
        this.llGoods = llGoods;
        this.llPl = llPl;
        this.nsvContent = nsvContent;
        this.rlGoods = rlGoods;
        this.rlScreen = rlScreen;
        this.rlTitle = rlTitle;
        this.rlTitleCare = rlTitleCare;
        this.tvContent = tvContent;
        this.tvManager = tvManager;
        this.tvTagTitle = tvTagTitle;
        this.tvTitle = tvTitle;
        this.tvTitleCare = tvTitleCare;
        this.tvTitleUsername = tvTitleUsername;
        this.vC = vC;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopVideoContentLuntanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent but attach false, so parent only supplies layout params at this
     * point. The view joins parent below, and only when attachToParent is true, which then
     * requires parent to be non-null.
     */
    @NonNull
    public static PopVideoContentLuntanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pop_video_content_luntan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopVideoContentLuntanBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // id is assigned before each lookup, and a null result breaks straight out. The code after
        // the block therefore reports the first absent view in this sequence, and none of the
        // later lookups run.
        missingId: {
            id = R.id.fl_bottom;
            FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.fl_tag;
            FrameLayout flTag = ViewBindings.findChildViewById(rootView, id);
            if (flTag == null) {
                break missingId;
            }

            id = R.id.iv_title_photo;
            // findChildViewById is generic, so the cast to the declared type happens at this
            // assignment. A view with this id but another class fails here with ClassCastException
            // rather than producing null.
            SleImageButton ivTitlePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivTitlePhoto == null) {
                break missingId;
            }

            id = R.id.ll_goods;
            SleLinearLayout llGoods = ViewBindings.findChildViewById(rootView, id);
            if (llGoods == null) {
                break missingId;
            }

            id = R.id.ll_pl;
            // Despite the name, this field is declared as SleRelativeLayout, so the ll_pl view in
            // this layout must be of that class.
            SleRelativeLayout llPl = ViewBindings.findChildViewById(rootView, id);
            if (llPl == null) {
                break missingId;
            }

            id = R.id.nsv_content;
            NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
            if (nsvContent == null) {
                break missingId;
            }

            id = R.id.rl_goods;
            RelativeLayout rlGoods = ViewBindings.findChildViewById(rootView, id);
            if (rlGoods == null) {
                break missingId;
            }

            // No lookup happens here: the root doubles as rlScreen, and the cast requires it to be
            // a RelativeLayout.
            RelativeLayout rlScreen = (RelativeLayout) rootView;

            id = R.id.rl_title;
            SleRelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.rl_title_care;
            RelativeLayout rlTitleCare = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleCare == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_manager;
            TextView tvManager = ViewBindings.findChildViewById(rootView, id);
            if (tvManager == null) {
                break missingId;
            }

            id = R.id.tv_tag_title;
            SleTextButton tvTagTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTagTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_care;
            SleTextButton tvTitleCare = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleCare == null) {
                break missingId;
            }

            id = R.id.tv_title_username;
            TextView tvTitleUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleUsername == null) {
                break missingId;
            }

            id = R.id.v_c;
            View vC = ViewBindings.findChildViewById(rootView, id);
            if (vC == null) {
                break missingId;
            }

            // rootView and rlScreen are passed as the same object.
            return new PopVideoContentLuntanBinding((RelativeLayout) rootView, flBottom, flTag,
                ivTitlePhoto, llGoods, llPl, nsvContent, rlGoods, rlScreen, rlTitle, rlTitleCare,
                tvContent, tvManager, tvTagTitle, tvTitle, tvTitleCare, tvTitleUsername, vC);
        }
        // For example, if the layout had no tv_manager, every lookup up to tv_content succeeds and
        // id is R.id.tv_manager at the break. The exception message ends with that id's resource
        // name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
