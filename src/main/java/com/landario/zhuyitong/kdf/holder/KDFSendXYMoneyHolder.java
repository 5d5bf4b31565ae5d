/*
 * Binds a CheckBean to one amount option cell. The bean's name goes into the message text and its
 * msg into the amount text, and the checked flag switches the colours and the oval background.
 * initView inflates the layout and caches the two TextViews, which refreshView fills again each
 * time it runs.
 */
package com.landario.zhuyitong.kdf.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.CheckBean;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

public class KDFSendXYMoneyHolder extends BaseHolder<CheckBean> {
    private TextView tvMoney;//金额
    private TextView tvMsg;//消息
    private CheckBean data;

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.holder_kdf_sendxy_money);
        assignViews(view);
        return view;
    }

    private void assignViews(View view) {
        tvMoney = ((TextView) view.findViewById(R.id.tv_money));
        tvMsg = ((TextView) view.findViewById(R.id.tv_msg));
    }

    public KDFSendXYMoneyHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void refreshView() {
        data = getData();
        tvMsg.setText(data.getName());
        String msg = data.getMsg();
        // Appends the yuan unit unless the text contains "更多": "5" becomes "5元", while a "more"
        // entry is shown unchanged.
        if (!msg.contains("更多")) {
            msg = msg + "元";
        }
        tvMoney.setText(msg);
        boolean check = data.isCheck();
        // Checked cells get the pressed oval and the swapped pair of text colours; unchecked cells
        // get the plain oval.
        if (check) {
            tvMoney.setTextColor(UIUtils.getColor(R.color.text_color_5));
            tvMsg.setTextColor(UIUtils.getColor(R.color.text_color_6));
            tvMoney.setBackgroundResource(R.drawable.shape_oval_green_press);
        } else {
            tvMoney.setTextColor(UIUtils.getColor(R.color.text_color_6));
            tvMsg.setTextColor(UIUtils.getColor(R.color.text_color_4));
            tvMoney.setBackgroundResource(R.drawable.shape_oval_green);
        }
    }
}
