/*
 * Shows one order in the all-orders list and drives its confirm-receipt and delay-receipt actions.
 * initView inflates holder_all_order and splits the ll_images children into thumbnail and
 * separator slots. refreshView fills those slots from the bound ZYSCNeedPayBean and caches the
 * bean and its order id for the click handlers. A button click opens a BaseMessageDialog, and
 * okDialogSubmit then sends a GET tagged "ok" or "delayed". The on2 callbacks use that tag to
 * refresh AllOrderActivity's list or restore the button.
 */
package com.landario.zhuyitong.zysc.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.zysc.AllOrderActivity;
import com.landario.zhuyitong.zysc.ZYSCWuLiuInfoActivity;
import com.landario.zhuyitong.zysc.bean.ZYSCNeedPayBean;
import com.landario.zhuyitong.zysc.data.URLData;

import java.util.List;

import org.json.JSONObject;

/**
 * Description：全部订单的viewHolder
 */

public class AllOrderHolder extends BaseHolder<ZYSCNeedPayBean> implements View.OnClickListener, AsyncHttpInterface, OkDialogSubmitInterface {
    private TextView tvNumber;
    private TextView tvTime;
    private TextView tvTopay;
    private TextView tv_wuliu;
    private TextView tv_topay_true;
    private TextView tv_pay_price;
    private TextView tv_delayed;
    private ImageView[] imageViews;
    private View[] views;

    /**
     * Set by refreshView; onClick reads thumbnails from it and okDialogSubmit uses order_id, both
     * from the most recently bound order.
     */
    private ZYSCNeedPayBean data;
    private String order_id;
    /**
     * Kept with its concrete type so the success callback can call refreshList.
     */
    private AllOrderActivity allOrderActivity;

    public AllOrderHolder(AllOrderActivity allOrderActivity){
        super(allOrderActivity);
        this.allOrderActivity=allOrderActivity;
    }
    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.holder_all_order, activity);
        tvNumber = view.findViewById(R.id.tv_number);
        LinearLayout ll_images = view.findViewById(R.id.ll_images);

        imageViews = new ImageView[4];
        views = new View[3];
        // Children alternate image, separator, image, so even indices go to imageViews and odd
        // ones to views; more than seven children would overrun the four- and three-slot arrays.
        int p = 0;
        for (int i = 0; i < ll_images.getChildCount(); i += 2) {
            imageViews[p] = (ImageView) ll_images.getChildAt(i);
            p++;
        }
        p = 0;
        for (int i = 1; i < ll_images.getChildCount(); i += 2) {
            views[p] = ll_images.getChildAt(i);
            p++;
        }


        tv_pay_price = view.findViewById(R.id.tv_pay_price);
        tvTime = view.findViewById(R.id.tv_time);
        tvTopay = view.findViewById(R.id.tv_topay);
        tv_topay_true = view.findViewById(R.id.tv_topay_true);
        tv_wuliu = view.findViewById(R.id.tv_wuliu);
        tv_delayed = view.findViewById(R.id.tv_delayed);

        tvTopay.setOnClickListener(this);
        tv_wuliu.setOnClickListener(this);
        tv_delayed.setOnClickListener(this);
        return view;

    }

    @Override
    public void refreshView() {
        data = getData();
        order_id = data.getOrder_id();
        String order_sn = data.getOrder_sn();
        String order_time = data.getOrder_time();
        String goods_amount = data.getGoods_amount();
        String order_status = data.getOrder_status();


        String shipping_status = data.getShipping_status();
        //确认收货按钮只在配送状态不为 0 或 2 时显示
        tvTopay.setEnabled(true);
        if (shipping_status.equals("0") || shipping_status.equals("2")) {
            tvTopay.setVisibility(View.GONE);
        } else {
            tvTopay.setVisibility(View.VISIBLE);
        }
        //是否能延迟收货
        if (TextUtils.isEmpty(data.getDelay_desc())) {
            tv_delayed.setVisibility(View.GONE);
        } else {
            tv_delayed.setVisibility(View.VISIBLE);
        }
        List<String> goods_thumbs = data.getGoods_thumbs();
        // Separator i-1 sits before image i, so it is shown only from the second thumbnail on.
        // Thumbnails beyond the 4 imageViews are not shown.
        for (int i = 0; i < goods_thumbs.size() && i < imageViews.length; i++) {
            Glide.with(activity).load(goods_thumbs.get(i)).apply(MyGlideOption.Companion.getOPTION()).into(imageViews[i]);
            if (i - 1 >= 0) {
                views[i - 1].setVisibility(View.VISIBLE);
            }
        }
        // Slots past the last thumbnail get the bg_2 colour so a reused holder does not keep an
        // older order's images; for example, two thumbnails clear slots 2 and 3.
        for (int i = goods_thumbs.size(); i < imageViews.length; i++) {
            imageViews[i].setImageResource(R.color.bg_2);
        }
        tvNumber.setText("订单号: "+order_sn);
        tvTime.setText("下单时间: "+order_time);
        tv_topay_true.setText(order_status);
        tv_pay_price.setText("实付款: ¥"+goods_amount);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_topay:
                //待收货
                new BaseMessageDialog(getActivity(), false).setOnDialogSubmit(this).setSubmitText("确认收货").setBackground(BaseMessageDialog.Companion.getRED()).setMessage("您确认已经收到所有产品？");
                break;
            case R.id.tv_wuliu:
                // Passes the first thumbnail, so this path expects goods_thumbs to hold at least
                // one entry.
                getActivity().startActivity(new Intent(getActivity(), ZYSCWuLiuInfoActivity.class)
                        .putExtra("order_id", order_id)
                        .putExtra("goods_thumb", data.getGoods_thumbs().get(0)));
                break;
            case R.id.tv_delayed:
                //延迟收货
                new BaseMessageDialog(getActivity(), false).setOnDialogSubmit(this).setSubmitText("确认").setBackground(BaseMessageDialog.Companion.getRED()).setMessage("确定要延迟收货吗？");
                break;

        }
    }

    @Override
    public void on2Success(String identifying, JSONObject result, Object[] params) throws Exception {
        // Both tags end by refreshing the list, and then the server's message field is toasted;
        // optString yields an empty string when the field is absent.
        if (getDialog() != null) {
            getDialog().dismiss();
        }

        if (identifying.equals("ok")) {
            allOrderActivity.refreshList();//刷新订单列表
        } else if (identifying.equals("delayed")) {
            allOrderActivity.refreshList();
        }
        UIUtils.showToastSafe(result.optString("message"));
    }

    @Override
    public void on2Failure(String identifying) throws Exception {
        UIUtils.showErr();
        // Only the confirm path disabled tvTopay, so only that path re-enables it on failure.
        if (identifying.equals("ok")) {
            tvTopay.setEnabled(true);
        }
        if (getDialog() != null) {
            getDialog().dismiss();
        }

    }

    @Override
    public void on2Start(String identifying) {
        // Shown when the request starts and dismissed again in on2Finish, on2Success and
        // on2Failure.
        if (getDialog() != null) {
            getDialog().show();
        }
    }

    @Override
    public void on2Finish(String identifying) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }

    }

    @Override
    public void okDialogSubmit(String value) {
        // The substrings checked match the two message texts set in onClick, so editing either
        // message must be matched here; any other value sends no request.
        if (value.contains("延迟收货")) {
            // order_id is appended directly to the endpoint, and the tag decides which branch
            // on2Success and on2Failure take.
            getHttp(URLData.INSTANCE.getZYSC_DELAYED_GET() + order_id, null, "delayed", this);
        } else if(value.contains("已经收到")){
            // Disabled before sending so a second tap cannot start another confirm request until
            // refreshView or on2Failure enables it again.
            tvTopay.setEnabled(false);
            getHttp(URLData.INSTANCE.getZYSC_MAKE_TRUE_ORDER() + order_id, null, "ok", this);
        }
    }
}
