/*
 * Builds the header panel of the welfare screen: a set of shortcut entries, each opening a feature
 * screen or forum section when tapped. initView inflates the layout, keeps the tool title and two
 * banner images as fields, and registers the holder as click listener on eight containers. onClick
 * routes by view id, and four of the routes act only when MyZYT.isLogin() returns true.
 * refreshView does nothing because the panel binds no data, while showBsrx switches which of the
 * two banner images is shown.
 */
package com.landario.zhuyitong.rongyun.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.base.cons.NomorlData;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.home.TabAYaoActivity;
import com.landario.zhuyitong.kdf.FindDoctorActivity;
import com.landario.zhuyitong.luntan.TradeListActivity;
import com.landario.zhuyitong.pigtool.PigToolRSMZActivity;
import com.landario.zhuyitong.pigtool.PigToolSLPBActivity;
import com.landario.zhuyitong.pigtool.PigToolYFJSQActivity;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 福利界面消息通知holder
 */
public class RonYunMsgNoticeHolder extends BaseHolder<String> implements View.OnClickListener {
    private View rl_friend_notice;
    private TextView tvtool;
    private ImageView ivjxhd;
    private ImageView ivbsrx;

    public RonYunMsgNoticeHolder(Activity activity) {
        super(activity);

    }

    @Override
    public void refreshView() {

    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout parent) {
        View view = UIUtils.inflate(R.layout.holder_fuli_head);
        tvtool = view.findViewById(R.id.tv_tool);
        ivjxhd = view.findViewById(R.id.ivjxhd);
        ivbsrx = view.findViewById(R.id.iv_bsrx);
        LinearLayout llbyd = view.findViewById(R.id.llbyd);
        TextView textv = view.findViewById(R.id.textv);
        LinearLayout llplhvpz = view.findViewById(R.id.llplhvpz);
        TextView search_job = view.findViewById(R.id.search_job);
        LinearLayout llxz = view.findViewById(R.id.llxz);
        TextView tvd = view.findViewById(R.id.tv_d);
        LinearLayout llgb = view.findViewById(R.id.llgb);
        TextView tvzhong = view.findViewById(R.id.tv_zhong);
        RelativeLayout rl_rank = view.findViewById(R.id.rl_rank);
        TextView tvrank = view.findViewById(R.id.tv_rank);
        ImageView yaoimg = view.findViewById(R.id.iv_yoa);
        TextView text_yaoyao = view.findViewById(R.id.text_yaoyao);
        LinearLayout ll_yaoyao = view.findViewById(R.id.ll_yaoyao);
        TextView tv_yaoyao = view.findViewById(R.id.tv_yaoyao);
        LinearLayout ll_c = view.findViewById(R.id.ll_c);
        TextView tv_c = view.findViewById(R.id.tv_c);
        LinearLayout ll_bsys = view.findViewById(R.id.ll_bsys);
        // These eight containers are the only views given a listener, and onClick has a case for
        // each of their ids.
        llplhvpz.setOnClickListener(this);
        llbyd.setOnClickListener(this);
        llxz.setOnClickListener(this);
        llgb.setOnClickListener(this);
        rl_rank.setOnClickListener(this);
        ll_yaoyao.setOnClickListener(this);
        ll_bsys.setOnClickListener(this);
        ll_c.setOnClickListener(this);

        return view;
    }

    /**
     * Every call makes tvtool focusable and requests focus for it, then shows exactly one image:
     * true shows ivbsrx and hides ivjxhd, and false does the reverse.
     */
    public void showBsrx(boolean showBsrx) {
        tvtool.setFocusable(true);
        tvtool.setFocusableInTouchMode(true);
        tvtool.requestFocus();
        ivjxhd.setVisibility(showBsrx ? View.GONE : View.VISIBLE);
        ivbsrx.setVisibility(showBsrx ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any click whose id has no case here does nothing.
        switch (v.getId()) {
            case R.id.llbyd:
                // When isLogin() is false, this branch starts nothing.
                if (MyZYT.isLogin()) {
                    Intent intent = new Intent(getActivity(), TradeListActivity.class);
                    // The trade list receives "tag" as a String, while PigFormActivity below
                    // receives "tag" as the int 6.
                    intent.putExtra("tag", "交易市场");
                    UIUtils.startActivity(intent);
                }
                break;
            case R.id.llplhvpz:
                // This route and the yaoyao, ll_c and llxz routes open without a login check.
                Intent intent = new Intent(getActivity(), PigFormActivity.class);
                intent.putExtra("tag", 6);
                UIUtils.startActivity(intent);
                break;
            case R.id.ll_bsys:
                if (MyZYT.isLogin()) {
                    UIUtils.startActivity(new Intent(getActivity(), FindDoctorActivity.class));
                }
                break;
            case R.id.rl_rank:
                if (MyZYT.isLogin()) {
                    // Records the "rsmzgl" statistics event before opening the screen, and only
                    // for a logged-in user.
                    MyZYT.tongJi("rsmzgl");
                    UIUtils.startActivity(new Intent(getActivity(), PigToolRSMZActivity.class));
                }
                break;
            case R.id.ll_yaoyao:
                UIUtils.startActivity(new Intent(getActivity(), TabAYaoActivity.class));
                break;
            case R.id.ll_c:
                UIUtils.startActivity(PigToolSLPBActivity.class);
                break;
            case R.id.llgb:
                if (MyZYT.isLogin()) {
                    UIUtils.startActivity(PigToolYFJSQActivity.class);
                }
                break;
            case R.id.llxz:
                // Opens the forum plate identified by NomorlData.FID_ZLXZ, with an empty second
                // argument and the given title.
                MyZYT.goAllLunTanPlate(NomorlData.FID_ZLXZ, "", "养猪资料下载");
                break;
        }
    }
}
