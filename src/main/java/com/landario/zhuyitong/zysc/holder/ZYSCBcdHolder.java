/*
 * Fills a five-field block from an AfterSaleBean.InfoBean. Each of back_name, back_card, back_way,
 * return_goods_money and return_time is passed to MyUtils.setInfo together with its TextView.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.AfterSaleBean;

/**
 * The class is package-private, so only classes in this package can create it; the Activity passed
 * in goes straight to BaseHolder.
 */
class ZYSCBcdHolder extends BaseHolder<AfterSaleBean.InfoBean> {
    /**
     * Holds the item from the last refreshView call.
     */
    private AfterSaleBean.InfoBean data;
    private TextView tvkhh;
    private TextView tvyhzh;
    private TextView tvzffs;
    private TextView tvbcje;
    private TextView tvfktime;

    public ZYSCBcdHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_zysc_bcd, activity);
        tvkhh = (TextView) view.findViewById(R.id.tv_khh);
        tvyhzh = (TextView) view.findViewById(R.id.tv_yhzh);
        tvzffs = (TextView) view.findViewById(R.id.tv_zffs);
        tvbcje = (TextView) view.findViewById(R.id.tv_bcje);
        tvfktime = (TextView) view.findViewById(R.id.tv_fktime);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();

        // Each getter is paired with the view found under the matching id in initView.
        MyUtils.setInfo(data.getBack_name(), tvkhh);
        MyUtils.setInfo(data.getBack_card(), tvyhzh);
        MyUtils.setInfo(data.getBack_way(), tvzffs);
        MyUtils.setInfo(data.getReturn_goods_money(), tvbcje);
        MyUtils.setInfo(data.getReturn_time(), tvfktime);


    }
}
