/*
 * Binds one logistics status entry to a row layout, showing its context text and time. refreshView
 * styles the row by the bean's id. An id of 0 gets one icon, a hidden line view and one text
 * colour. Any other id gets a different icon, a visible line and two other colours. Both branches
 * set the icon, the line visibility and both text colours, so a second refreshView with another
 * bean never keeps the previous look.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ZYSCWuLiuBean;

public class ZYSCWuLiuHolder extends BaseHolder<ZYSCWuLiuBean> {
    private TextView tv_line;
    private ImageView iv;
    private TextView tv_status;
    private TextView tvTime;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_zysc_wuliu_status_item, activity);
        iv = (ImageView) view.findViewById(R.id.iv);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_line = (TextView) view.findViewById(R.id.tv_line);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        return view;
    }

    @Override
    public void refreshView() {
        ZYSCWuLiuBean bean = getData();
        // Only the exact value 0 takes this branch; negative or other ids fall to the else branch.
        if (bean.getId() == 0){
            iv.setBackgroundResource(R.drawable.btn_address_select);
            tv_line.setVisibility(View.INVISIBLE);
            tv_status.setTextColor(getActivity().getResources().getColor(R.color.text_color_7));
            tvTime.setTextColor(getActivity().getResources().getColor(R.color.text_color_7));
        }else {
            iv.setBackgroundResource(R.drawable.iconfont_radiobuttonon);
            tv_status.setTextColor(getActivity().getResources().getColor(R.color.text_color_1));
            tvTime.setTextColor(getActivity().getResources().getColor(R.color.text_color_3));
            tv_line.setVisibility(View.VISIBLE);
        }
        tv_status.setText(bean.getContext());
        tvTime.setText(bean.getTime());
    }
}
