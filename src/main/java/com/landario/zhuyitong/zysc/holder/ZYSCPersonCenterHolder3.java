/*
 * Inflates a personal-center section with three clickable rows and routes taps on them. One row
 * opens a coupon activity, one opens a web page built from the shared base URL, and one opens
 * another activity, passing it a completion flag. refreshView copies a points description into a
 * label and derives that flag from the bound bean. initView must run first to assign the views,
 * and refreshView should run before the third row is tapped, or the flag stays false.
 */
package com.landario.zhuyitong.zysc.holder;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity;
import com.landario.zhuyitong.zysc.ZYSCWszcdaActivity;
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean;
import com.landario.zhuyitong.zysc.data.URLData;

public class ZYSCPersonCenterHolder3 extends BaseHolder<ZYSCPersonBean> implements View.OnClickListener {
    private RelativeLayout rlWdyhj;
    private RelativeLayout rlVip;
    private TextView tvjl;
    private TextView tvwszcda;
    private RelativeLayout rlwszcda;
    /**
     * Set only by refreshView: true when the bean's is_finish value equals "1", false for any
     * other value; passed on when the third row is tapped.
     */
    private boolean hasWS;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_zysc_person_3, activity);
        tvjl = (TextView) view.findViewById(R.id.tv_jl);
        tvwszcda = (TextView) view.findViewById(R.id.tv_wszcda);
        // The rows must be assigned before the listener calls below, which would otherwise run on
        // null fields.
        assignViews(view);
        rlWdyhj.setOnClickListener(this);
        rlVip.setOnClickListener(this);
        rlwszcda.setOnClickListener(this);
        return view;
    }

    private void assignViews(View view) {
        rlWdyhj = (RelativeLayout) view.findViewById(R.id.rl_wdyhj);
        rlVip = (RelativeLayout) view.findViewById(R.id.rl_vip);
        rlwszcda = (RelativeLayout) view.findViewById(R.id.rl_wszcda);
    }

    @Override
    public void refreshView() {
        ZYSCPersonBean personBean = getData();
        if (personBean.is_finish().equals("1")) {
            hasWS = true;
        }else {
            hasWS = false;
        }
        tvwszcda.setText(UIUtils.getString(R.string.wszcda));
        tvjl.setText(personBean.getPoints_desc());
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics helper before routing by view id.
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.rl_wdyhj:
                getActivity().startActivity(new Intent(getActivity(), ZYSCMyYouHuiQuanActivity.class));
                break;
            case R.id.rl_vip:
                MyZYT.goToDefaultWeb(getActivity(), URLData.INSTANCE.getBASE_URL() + "mobile/vip.php?from_where=3", false);
                break;
            case R.id.rl_wszcda:
                ZYSCWszcdaActivity.goHere(hasWS);
                break;
        }
    }
}
