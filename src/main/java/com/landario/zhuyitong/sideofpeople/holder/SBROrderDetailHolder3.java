/*
 * Shows the payment part of an order detail and lets an unpaid order change its payment method.
 * refreshView rebuilds one SBROrderGoodsListHolder per cart entry and resolves the payment name
 * from payment_id. It enables the pay style view only for unpaid orders, shows the deal total and
 * adds a delivery fee row when there is a fee. Tapping the pay style opens ListSelectorActivity
 * with request code 400, and onActivityResult, a plain method that acts only when handed that
 * result, stores the picked method and sends the change through getHttp. onClick and
 * onActivityResult read the payment_list and order_id that refreshView sets, so refreshView must
 * run first.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.SBROrderDetailActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderDetailBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.util.UIUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBROrderDetailHolder3 extends BaseHolder<SBROrderDetailBean> implements View.OnClickListener {

    private SBROrderDetailBean data;
    private String order_id;

    public SBROrderDetailHolder3(Activity activity) {
        super(activity);
    }

    private TextView tvAllMoney;
    private TextView tvPayStyle;
    private View vline;
    private LinearLayout ll_other;
    private LinearLayout goods_list_container;
    private String pay_type;
    private String pay_name;
    private List<SBROrderDetailBean.PaymentListBean> payment_list;
    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_order_detail3);
        tvAllMoney = (TextView) view.findViewById(R.id.tv_all_money);
        tvPayStyle = (TextView) view.findViewById(R.id.tv_pay_style);
        vline = view.findViewById(R.id.v_line);
        ll_other = view.findViewById(R.id.ll_other);
        goods_list_container =view.findViewById(R.id.goods_list_container);
        return view;
    }

    @Override
    public void refreshView() {

        data = getData();
        order_id=data.getOrder_id();

        // Clearing the container first keeps repeated refreshes from stacking duplicate store
        // blocks.
        goods_list_container.removeAllViews();
        List<SBROrderDetailBean.CartListBean> goods_list=data.getGoods_list();
        for (int i = 0; i < goods_list.size(); i++) {
            SBROrderGoodsListHolder goodsListHolder = new SBROrderGoodsListHolder();
            goodsListHolder.setData(goods_list.get(i));
            goods_list_container.addView(goodsListHolder.getRootView());
        }
        int payStatus=data.getPay_status();
        int deliveryStatus=data.getDelivery_status();
         pay_type=data.getPayment_id();
         payment_list=data.getPayment_list();
         // The first payment entry whose id equals payment_id supplies the name. If none matches,
         // pay_name keeps whatever it held before, which is null on the first refresh.
         for (int i = 0; i < payment_list.size(); i++) {
            if (payment_list.get(i).getId().equals(pay_type)){
                pay_name=payment_list.get(i).getName();
                break;
            }
        }
        // pay status 2 means paid; unpaid orders can still change the payment method
        if (payStatus!=2 ){
        tvPayStyle.setEnabled(true);
        tvPayStyle.setOnClickListener(this);
       }else {
           tvPayStyle.setOnClickListener(null);
           tvPayStyle.setEnabled(false);
       }
        tvPayStyle.setText(pay_name);
        //商品总价
        data.getTotal_price();
        //应付总计
        float money = data.getDeal_total_price();
        // The deal total is shown with a ￥ prefix in the float's default string form, so 12.5
        // becomes "￥12.5".
        tvAllMoney.setText("￥" + money);
        String delivery_fee=data.getDelivery_fee();

        ll_other.removeAllViews();
        // Only an empty string or exactly "0" counts as no fee and hides the divider line. A value
        // such as "0.00" still adds a fee row.
        if (delivery_fee.equals("")||delivery_fee.equals("0")){
            vline.setVisibility(View.GONE);
        }else {
            // The fee row is a right-aligned 14sp TextView with 10dp right and bottom margins,
            // added to ll_other after it was emptied above.
            TextView textview = new TextView(getActivity());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(0, 0, UIUtils.dip2px(10), UIUtils.dip2px(10));
            linearParams.gravity= Gravity.RIGHT;
            textview.setText("+运费 : ￥" + delivery_fee);
            textview.setGravity(Gravity.RIGHT);
            textview.setTextColor(UIUtils.getColor(R.color.text_color_1));
            textview.setTextSize(14);
            textview.setLayoutParams(linearParams);
            ll_other.addView(textview);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_style:
                // The selector receives the names in payment_list order, so the index it returns
                // lines up with positions in payment_list.
                String[] d = new String[payment_list.size()];
                for (int i = 0; i < payment_list.size(); i++) {
                    d[i] = payment_list.get(i).getName();
                }
                Intent paintent = new Intent(getActivity(), ListSelectorActivity.class);
                paintent.putExtra("data", d);
                getActivity().startActivityForResult(paintent, 400);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 400) {
            int index = data.getIntExtra("index", 0);
            pay_name = data.getStringExtra("value");
            tvPayStyle.setText(pay_name);
            // A missing "index" extra falls back to 0, which picks the first payment method. The
            // URL format receives pay_type and then order_id, and the activity must be an
            // SBROrderDetailActivity or the cast fails.
            pay_type = payment_list.get(index).getId();
            getHttp(String.format(SBRUrlData.INSTANCE.getCHANGE_ORDER_PAYSTYTLE(),pay_type,order_id),null,"change", (SBROrderDetailActivity) getActivity());
        }
    }


}
