/*
 * Fills one detail log row from a LogBean: refreshView splits the entry's dash-separated time into
 * year, month and day, shows the year row only when the bean asks for it, and adds the note and
 * day count with fixed Chinese labels. initView must have stored the views before refreshView
 * runs.
 */
package com.landario.zhuyitong.pigtool.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.pigtool.bean.PigToolRSMZDetailItemBean;
import com.landario.zhuyitong.util.UIUtils;

public class PigToolRSMZDetailItemHolder extends BaseHolder<PigToolRSMZDetailItemBean.LogBean> {
    public PigToolRSMZDetailItemHolder(Activity activity) {
        super(activity);
    }

    private TextView tvtime, tvbeizhu, tvcontent, tvmoon, tvday;
    private LinearLayout llyear;
    private TextView tvyear;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_pigtool_rsmz_detail_item, activity);
        tvtime = view.findViewById(R.id.tv_time);
        tvbeizhu = view.findViewById(R.id.tv_beizhu);
        tvcontent = view.findViewById(R.id.tv_content);
        tvmoon = view.findViewById(R.id.tv_moon);
        tvday = view.findViewById(R.id.tv_day);
        llyear = view.findViewById(R.id.ll_year);
        tvyear = view.findViewById(R.id.tv_year);
        return view;
    }

    @Override
    public void refreshView() {
        PigToolRSMZDetailItemBean.LogBean data = getData();
        // time is split into year, month and day parts
        String[] split = data.getTime().split("-");
        // Only visibility depends on isHasYear; the year text below is still set when the row is
        // hidden.
        if (data.isHasYear()) {
            llyear.setVisibility(View.VISIBLE);
        } else {
            llyear.setVisibility(View.GONE);
        }
        // Needs at least three parts: a time with parts A-B-C shows C as the day, B月 and A年, and
        // fewer parts throw ArrayIndexOutOfBoundsException.
        tvday.setText(split[2]);
        tvmoon.setText(split[1] + "月");
        tvyear.setText(split[0] + "年");
        tvbeizhu.setText("备注:" + data.getBeizhu());
        tvcontent.setText(data.getFirst());
        // Any 天 already in days is removed before one is appended, so both "12" and "12天" display
        // as "12天".
        tvtime.setText(data.getDays().replace("天", "") + "天");
    }
}
