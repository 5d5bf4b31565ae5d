/*
 * Shows the consignee block of an order detail. initView inflates the layout and binds the name,
 * phone and address views, and refreshView fills them from the bean's consignee info. The click
 * handler is empty, and initView registers it on no view.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderDetailBean;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBROrderDetailHolder2 extends BaseHolder<SBROrderDetailBean> implements View.OnClickListener{

    private RelativeLayout rl;
    private TextView tvName;
    private TextView tvPhone;
    private ImageView iv_make_address;
    private TextView tvAddress;
    private SBROrderDetailBean data;
    private String order_id;
    private int pay_status;
    private int order_status;

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_order_detail2);

        rl = (RelativeLayout) view.findViewById(R.id.rl);

        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);

        iv_make_address = (ImageView) view.findViewById(R.id.iv_make_address);

        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // The consignee info must be non-null, because each field is read from it without a check.
        SBROrderDetailBean.ConsigneeInfoBean consigneeInfo = data.getConsignee_info();

        String name = consigneeInfo.getConsignee();
        String address = consigneeInfo.getAddress();
        String phone = consigneeInfo.getMobile();
        tvPhone.setText(phone);
        tvName.setText(name);
        // The level 2, 3 and 4 region names and the street address are joined with no separator,
        // so "A", "B", "C" and "12 Road" give "ABC12 Road".
        String addr = consigneeInfo.getRegion_lv2_name() + consigneeInfo.getRegion_lv3_name() + consigneeInfo.getRegion_lv4_name() + address;
        tvAddress.setText(addr);
    }


    @Override
    public void onClick(View v) {
        }

}
