/*
 * Binds one item waiting for a review: its icon and sub name, plus a button that opens the review
 * screen. The click listener is attached once in initView, while refreshView stores the bound
 * bean. A click therefore acts on whichever item was bound last.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.SBRGoCommentActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRNeedCommentListItemBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRNeedCommentListItemHolder extends BaseHolder<SBRNeedCommentListItemBean> implements View.OnClickListener {

    private ImageView ivimg;
    private RelativeLayout rldetail;
    private TextView tvname;
    private TextView tvtopay;
    private SBRNeedCommentListItemBean data;

    public SBRNeedCommentListItemHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_need_comment_list_item);
        rldetail = view.findViewById(R.id.rl_detail);
        tvtopay = view.findViewById(R.id.tv_topay);
        tvname = view.findViewById(R.id.tv_name);
        ivimg = view.findViewById(R.id.iv_img);
        // Set here, once per inflated view, rather than on every refresh.
        tvtopay.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        Glide.with(getActivity()).load(data.getDeal_icon()).apply(MyGlideOption.Companion.getOPTION()).into(ivimg);
        tvname.setText(data.getSub_name());
    }

    @Override
    public void onClick(View v) {
        // Passes the bound item's deal id and icon; refreshView must have set data before the
        // button is tapped.
        SBRGoCommentActivity.goHere(data.getDeal_id(), data.getDeal_icon());
    }
}
