/*
 * Binds one store coupon entry to a recycler row: initView looks up the coupon's text views,
 * background and two wave-edge views once, and refreshView reads the bound coupon and repaints
 * them. Every color, drawable and button label in refreshView is switched on the single
 * getAuser_bonus value, so the row looks claimable when it is 0 and greyed out otherwise.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.WaveLineView;
import com.landario.zhuyitong.zysc.bean.Store;

class ZYSCStoreFristVpYHQHolder extends BaseRecyclerViewHolder<Store.BonusListBean> {

    private TextView tvbt;
    private RelativeLayout rlbg;
    private TextView tvman;
    private TextView bonusprice;
    private WaveLineView wavebonus2;
    private WaveLineView wavebonus1;
    private TextView tvys;

    /**
     * 构造
     *
     * @param itemView
     * @param activity
     */
    public ZYSCStoreFristVpYHQHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public View initView(View view) {
        tvbt = (TextView) view.findViewById(R.id.tv_bt);
        rlbg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        tvman = (TextView) view.findViewById(R.id.tv_man);
        bonusprice = (TextView) view.findViewById(R.id.bonus_price);
        wavebonus2 = (WaveLineView) view.findViewById(R.id.wave_bonus2);
        wavebonus1 = (WaveLineView) view.findViewById(R.id.wave_bonus1);
        tvys = (TextView) view.findViewById(R.id.tv_ys);

        // The view passed in is returned as is, after its child views are cached in the fields
        // that refreshView writes to.
        return view;
    }

    @Override
    public void refreshView() {
        // A null bean leaves the views untouched, so the row keeps whatever it showed before.
        Store.BonusListBean bonusListBean = getData();
        if(bonusListBean != null){
            // Appending an empty string hands setText text, whatever type getType_money returns.
            bonusprice.setText(bonusListBean.getType_money()+"");
            tvman.setText(bonusListBean.getType_name());
            tvys.setText(bonusListBean.getSend_type());
            int auser_bonus = bonusListBean.getAuser_bonus();
            // 0 gives the label 立即领取 with text_color_7 and red wave art; any other value,
            // including a negative one, gives 已领取 with text_color_12 and grey art.
            tvbt.setText(auser_bonus == 0?"立即领取":"已领取");
            tvbt.setTextColor(UIUtils.getColor(auser_bonus == 0? R.color.text_color_7 : R.color.text_color_12));
            // The button background is the same drawable in both states, so only its text color
            // tells them apart.
            tvbt.setBackgroundResource(R.drawable.white_2_shape);
            rlbg.setBackgroundColor(UIUtils.getColor(auser_bonus == 0? R.color.text_color_7 : R.color.text_color_12));
            wavebonus2.setResouse(auser_bonus == 0? R.drawable.ic_bonus_bg_red : R.drawable.ic_bonus_bg_little_gray);
            wavebonus1.setResouse(auser_bonus == 0? R.drawable.ic_bonus_bg_red_left : R.drawable.ic_bonus_bg_little_gray_left);
        }
    }
}
