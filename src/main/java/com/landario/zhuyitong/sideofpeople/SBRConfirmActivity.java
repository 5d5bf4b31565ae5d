/*
 * Confirms a checkout before payment. The SBRConfirmOrder parsed from the "cart_to_confirm" extra
 * drives three fill steps: the consignee text, one radio button per payment method, and one row
 * per goods item plus the price summary. Every HTTP call passes a string tag that on2Success
 * branches on. "refresh" re-parses the checkout after a new address is picked and reruns the fill
 * steps, "submit" opens SBRPayActivity with the new order_id, and "cancel_bonus" closes the page.
 * pay_id, bonus_id and hasYHQ hold the user's choices between calls, and both the back key and
 * onBack go through a leave confirmation dialog.
 */
package com.landario.zhuyitong.sideofpeople;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannedString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRConfirmOrder;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRConfirmGoodsListHolder;
import com.landario.zhuyitong.sideofpeople.holder.SBRConfirmManyPriceHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.zysc.data.URLData;

import java.util.List;

import org.json.JSONObject;

public class SBRConfirmActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AsyncHttpInterface, View.OnClickListener {
    /**
     * Used both as the request code for the address manager and as the value of its
     * "to_manageAddress" extra.
     */
    private static final int REQUEST_TO_MANAGE = 1;
    /**
     * Request code whose result carries the chosen bonus's "pay_name" and "pay_id" extras.
     */
    private static final int BONUS_LIST = 2;
    private TextView name_consignee_confirm;
    private TextView mobile_consignee_confirm;
    private TextView details_address_confirm;
    private TextView price_count_confirm;
    private SBRConfirmActivity mContext;
    /**
     * Kept in the same order as the radio buttons, whose ids are their list indexes.
     */
    private List<SBRConfirmOrder.PaymentListBean> payment_list;
    private RadioGroup radioGroup_payway_confirm;
    private TextView bonus_count_confirm;
    private View linear_bonus_confirm;
    private View line_bonus_confirm;
    private TextView bonus_name_confirm;
    /**
     * Starts at "0" and is replaced by the "pay_id" extra of a BONUS_LIST result.
     */
    private String bonus_id = "0";
    private TextView postscript_note_confirm;
    /**
     * Empty until setPayStytleData selects the first method. Submit refuses to post while it is
     * empty, for example when the first checkout data lists no payment methods.
     */
    private String pay_id = "";
    private String postscript = "";
    private LinearLayout goods_list_container;
    private FrameLayout many_price_container;
    private SBRConfirmManyPriceHolder manyPriceHolder;
    private SBRConfirmOrder confirmOrder;
    /**
     * Decides, when the user leaves, whether the bonus is first cleared on the server; initView
     * sets it to false.
     */
    private boolean hasYHQ;
    private TextView submit_order_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbr_confirm);
        mContext = this;
        // initData must run first, because every fill step in initView reads confirmOrder.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        confirmOrder = BaseParse.parse(intent.getStringExtra("cart_to_confirm"), SBRConfirmOrder.class);
    }

    private void initView() {
        submit_order_confirm = (TextView) findViewById(R.id.submit_order_confirm);
        //收货人姓名
        name_consignee_confirm = (TextView) findViewById(R.id.name_consignee_confirm);
        mobile_consignee_confirm = (TextView) findViewById(R.id.mobile_consignee_confirm);
        details_address_confirm = (TextView) findViewById(R.id.details_address_confirm);
        //合计总价格
        price_count_confirm = (TextView) findViewById(R.id.price_count_confirm);
        //优惠券张数
        bonus_count_confirm = (TextView) findViewById(R.id.bonus_count_confirm);
        //付款方式
        radioGroup_payway_confirm = (RadioGroup) findViewById(R.id.radioGroup_payway_confirm);
        //优惠券垂直
        linear_bonus_confirm = findViewById(R.id.linear_bonus_confirm);
        linear_bonus_confirm.setOnClickListener(this);
        //优惠券水平
        line_bonus_confirm = findViewById(R.id.line_bonus_confirm);
        //优惠券名称
        bonus_name_confirm = (TextView) findViewById(R.id.bonus_name_confirm);
        //备注
        postscript_note_confirm = (TextView) findViewById(R.id.postscript_note_confirm);
        //商品列表
        goods_list_container = (LinearLayout) findViewById(R.id.goods_list_container);

        many_price_container = (FrameLayout) findViewById(R.id.many_price_container);
        // The price holder is created before the fill steps because setGoodsListPrice hands the
        // order to it.
        manyPriceHolder = new SBRConfirmManyPriceHolder();
        many_price_container.addView(manyPriceHolder.getRootView());
        //赋值---------------------------
        setViewData();
        //付款方式赋值
        setPayStytleData();
        //设置金额数
        setGoodsListPrice();
        //没有任何优惠券
        hasYHQ = false;
        linear_bonus_confirm.setVisibility(View.GONE);
        line_bonus_confirm.setVisibility(View.GONE);
    }

    private void setPayStytleData() {
        payment_list = confirmOrder.getPayment_list();
        // Clearing first keeps a refresh from stacking a second set of buttons.
        radioGroup_payway_confirm.removeAllViews();
        for (int i = 0; i < payment_list.size(); i++) {
            SBRConfirmOrder.PaymentListBean paylist = payment_list.get(i);
            RadioButton button = (RadioButton) UIUtils.inflate(R.layout.layout_sbr_pay_stytle);
            button.setText(paylist.getName());
            // The index doubles as the view id so onCheckedChanged can map a checked id back to
            // payment_list. For example, with three methods, checking id 2 sets pay_id to
            // payment_list.get(2).getId().
            button.setId(i);
            if (i == 0) {
                pay_id = payment_list.get(0).getId();
                button.setChecked(true);
            }
            radioGroup_payway_confirm.addView(button);
        }
        // On the first call the listener is attached only after the buttons are added, so the
        // preselected first button does not trigger it.
        radioGroup_payway_confirm.setOnCheckedChangeListener(this);
    }

    private void setGoodsListPrice() {
        // Rows are rebuilt from scratch on every call, one holder per cart entry.
        goods_list_container.removeAllViews();
        List<SBRConfirmOrder.CartListBean> goods_list = confirmOrder.getGoods_list();
        for (int i = 0; i < goods_list.size(); i++) {
            SBRConfirmGoodsListHolder holder = new SBRConfirmGoodsListHolder();
            holder.setData(goods_list.get(i));
            goods_list_container.addView(holder.getRootView());
        }
        //处理额外价格金额
        manyPriceHolder.setData(confirmOrder);
        //计算合计
        SpannedString spanned = UIUtils.formatPrice(confirmOrder.getTotal_data().getTotal_price() + "", 20);
        price_count_confirm.setText(spanned);
    }

    private void setViewData() {
        SBRConfirmOrder.ConsigneeInfoBean consignee_info = confirmOrder.getConsignee_info();
        if (consignee_info != null) {
            name_consignee_confirm.setText(consignee_info.getConsignee());
            String mobile = consignee_info.getMobile();
            mobile_consignee_confirm.setText(mobile);
            // The region names of levels 2, 3 and 4 and the street address are joined with no
            // separator. A null consignee leaves the fields as they were.
            details_address_confirm.setText(
                    consignee_info.getRegion_lv2_name()
                            + consignee_info.getRegion_lv3_name()
                            + consignee_info.getRegion_lv4_name() +
                            consignee_info.getAddress());
        }

    }

    @Override
    public void onClick(View v) {

    }

    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.submit_order_confirm:
                if (pay_id.isEmpty()) {
                    UIUtils.showToastSafe(R.string.please_pay_way);
                } else {
                    // Disabled to block a second submit; on2Success, on2Failure and on2Finish turn
                    // it back on.
                    submit_order_confirm.setEnabled(false);
                    postscript = "" + postscript_note_confirm.getText();
                    String pay_id_url = pay_id;
                    String postscript_url = postscript;
                    RequestParams params = new RequestParams();
                    // Only payment and content come from the page; the other fields are sent as
                    // fixed values.
                    params.put("delivery_id", "8");
                    params.put("ecvsn", "");
                    params.put("ecvpassword", "");
                    params.put("payment", pay_id_url);
                    params.put("all_account_money", "0");
                    params.put("content", postscript_url);
                    postHttp(SBRUrlData.INSTANCE.getSUBMIT_ORDER(), params, "submit", this);
                }
                break;
            case R.id.relative_consignee:
                Intent intent = new Intent();
                intent.setClass(mContext, SBRManageAddressActivity.class);
                intent.putExtra("to_manageAddress", REQUEST_TO_MANAGE);
                // A RESULT_OK reply with this code triggers a checkout refresh in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_TO_MANAGE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves the page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_MANAGE://选择了新地址
                    //刷新数据
                    getHttp(SBRUrlData.INSTANCE.getCHECK_OUT_CART(), null, "refresh", this);
                    break;
                case BONUS_LIST:
                    if (data != null) {
                        // The bonus count is hidden and the chosen bonus name shown in its place.
                        // The choice is then sent to the server under the "pay_way_bonus" tag.
                        bonus_count_confirm.setVisibility(View.GONE);
                        String pay_name = data.getStringExtra("pay_name");
                        bonus_name_confirm.setText(pay_name);
                        bonus_id = data.getStringExtra("pay_id");
                        getHttp(String.format(URLData.INSTANCE.getSELECT_BONUS(), bonus_id), null, "pay_way_bonus", this);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.radioGroup_payway_confirm:
                //遍历所有的RadioButton，取得其id与checkedId对比，相同则记录对应的付款方式id
                for (int i = 0; i < group.getChildCount(); i++) {
                    // A checkedId of -1, sent when the group is cleared, matches no child and
                    // leaves pay_id unchanged.
                    if (checkedId == group.getChildAt(i).getId()) {
                        pay_id = payment_list.get(i).getId();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void on2Failure(String order_id) throws Exception {
        getDialog().dismiss();
        // Re-enables submit so a failed post can be retried.
        submit_order_confirm.setEnabled(true);
        UIUtils.showToastSafe(R.string.load_net_fail);
    }

    @Override
    public void on2Start(String order_id) {
        getDialog().show();
    }

    @Override
    public void on2Success(String order_id, JSONObject result, Object[] cook) throws Exception {
        getDialog().dismiss();
        submit_order_confirm.setEnabled(true);
        JSONObject data = result.optJSONObject("data");
        if ("refresh".equals(order_id)) {
            // Re-parsing replaces confirmOrder, and the three fill steps redraw from it in the
            // same order as in initView.
            confirmOrder = BaseParse.parse(data.toString(), SBRConfirmOrder.class);
            setViewData();
            //付款方式赋值
            setPayStytleData();
            //设置金额数
            setGoodsListPrice();
        } else if ("submit".equals(order_id)) {
            Intent intent = new Intent();
            intent.setClass(mContext, SBRPayActivity.class);
            String order_id1 = data.optString("order_id");
            intent.putExtra("order_id", order_id1);
            startActivity(intent);
            // Finishing means pressing back on the payment page does not return to this already
            // submitted order.
            finish();
        } else if ("cancel_bonus".equals(order_id)) {
            // This reply comes from clearing the bonus while leaving, so the page can now close.
            finish();
        }
    }

    @Override
    public void onBack(View view) {
        OnShowListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OnShowListener();
            return true;
        }
        // Back shows the leave prompt and is consumed; other keys go on to super.
        return super.onKeyDown(keyCode, event);
    }

    private void OnShowListener() {
        // Runs when the user confirms leaving. With a bonus applied, it first asks the server to
        // select bonus "0" and closes only when the "cancel_bonus" reply arrives.
        MyZYT.showTC(this, s -> {
            if (hasYHQ) {
                getHttp(String.format(SBRUrlData.INSTANCE.getSELECT_BONUS(), "0"), null, "cancel_bonus", this);
            } else {
                finish();
            }
        }, "确定离开订单页吗？", null,BaseMessageDialog.Companion.getORANGE());
    }

    @Override
    public void on2Finish(String order_id) {
        // Resets the submit button and the dialog when a request finishes, then defers to the
        // interface's default on2Finish.
        submit_order_confirm.setEnabled(true);
        getDialog().dismiss();
        AsyncHttpInterface.super.on2Finish(order_id);
    }
}
