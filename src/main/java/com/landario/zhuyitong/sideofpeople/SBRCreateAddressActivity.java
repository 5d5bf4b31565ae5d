/*
 * Lets the user create a consignee address or, when an SBRConsignee arrives under the "consignee"
 * extra, edit that address. The form fields come from the consignee. The region codes come from
 * the consignee or from the result of SBRChooseAddressActivity. submitAddress posts everything
 * tagged "create" or "modify". on2Success then closes the screen, or, when the "to_manageAddress"
 * extra is 3, requests the cart checkout and passes its data to SBRConfirmActivity.
 * SBRManageAddressActivity sends that 3 when it is in mode 3 and has no addresses yet.
 */
package com.landario.zhuyitong.sideofpeople;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRConsignee;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.util.StringUtils;
import com.landario.zhuyitong.util.UIUtils;

import org.json.JSONObject;

public class SBRCreateAddressActivity extends BaseActivity implements AsyncHttpInterface {

    /**
     * Request code for the region picker; onActivityResult takes the picker's data only when the
     * result code equals this value, 0.
     */
    public static final int REQUEST_TO_CHOOSE = 0;

    private SBRCreateAddressActivity mContext;
    private EditText name_create_address, number_create_address, details_create_address;
    private TextView district_create_address;
    /**
     * Region codes sent as county, province and city; filled from the edited consignee or from the
     * picker, and null for a new address until a region is picked.
     */
    private String county;
    private String province;
    private String city;
    /**
     * Stays empty in create mode; only the modify branch of submitAddress formats it into the
     * MANAGE_ADDRESS URL.
     */
    private String address_id = "";
    private String is_default;
    private SBRConsignee consignee;

    private int flag;//编辑标记，为3时提交成功后请求结算购物车，否则直接关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbr_create_address);
        mContext = this;
        // Must run before initViewData, which reads consignee; a null result puts the screen in
        // create mode.
        consignee = initData();
        flag = getIntent().getIntExtra("to_manageAddress", 0);//编辑标记
        initView();
        if (consignee != null) {
            initViewData();
        }
    }

    /**
     * Returns the "consignee" extra only when it is an SBRConsignee; no extras, no such key or
     * another Parcelable type all yield null, meaning create mode.
     */
    private SBRConsignee initData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        Parcelable consignee_ = extras.getParcelable("consignee");
        if (consignee_ == null) {
            return null;
        }
        if (consignee_ instanceof SBRConsignee) {
            return (SBRConsignee) consignee_;
        }
        return null;
    }

    private void initView() {
        name_create_address = (EditText) findViewById(R.id.name_create_address);
        number_create_address = (EditText) findViewById(R.id.number_create_address);
        district_create_address = (TextView) findViewById(R.id.district_create_address);
        details_create_address = (EditText) findViewById(R.id.details_create_address);
        // Posts to a Handler on the main thread so the keyboard is asked for 200 ms after
        // initView, focused on the name field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //弹出软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(name_create_address, 0);
            }
        }, 200);
    }

    /**
     * Edit mode: retitles the screen, relabels the submit button, fills the four views, and copies
     * the id, region codes and default flag into the fields that submitAddress sends.
     */
    private void initViewData() {//编辑数据
        TextView titleText_create_address = (TextView) findViewById(R.id.titleText_create_address);
        titleText_create_address.setText("修改收货地址");
        Button submit = (Button) findViewById(R.id.submit_address);
        submit.setText("确认修改");
        name_create_address.setText(consignee.getConsignee());
        number_create_address.setText(consignee.getMobile());
        String address = consignee.getAddress();
        details_create_address.setText(address);
        String region_name = consignee.getRegion_name();
        district_create_address.setText(region_name);
        address_id = consignee.getId();//地址id 用于网络请求
        county = consignee.getRegion_lv4();//区县code
        province = consignee.getRegion_lv2();//省code
        city = consignee.getRegion_lv3();//城市code
        is_default = consignee.getIs_default();//是否是默认地址
    }

    /**
     * Referenced from the layout: both the arrow icon and the region text open the region picker
     * for a result.
     */
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_dc:
            case R.id.district_create_address:
                Intent intent = new Intent();
                intent.setClass(mContext, SBRChooseAddressActivity.class);
                startActivityForResult(intent, REQUEST_TO_CHOOSE);
                break;
            case R.id.submit_address://保存新增收货地址
                submitAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        // The picker's extras hold three region codes plus a display string that replaces the
        // region text; the detailed address field is left as typed.
        if (requestCode == resultCode) {
            Bundle bundle = data.getExtras();
            county = bundle.getString("county");
            province = bundle.getString("province");
            city = bundle.getString("city");
            String address = bundle.getString("address");
            district_create_address.setText(address);
        }
    }

    //保存前 验证数据不能为空
    private void submitAddress() {
        // Concatenating with "" turns each view's text into a String for the emptiness checks.
        String name = "" + name_create_address.getText();
        String phone = "" + number_create_address.getText();
        String addressRegion = "" + district_create_address.getText();
        String addressDetails = "" + details_create_address.getText();
        // All four visible texts must be non-empty; the region text is non-empty only after a pick
        // or when editing an existing consignee.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(addressRegion) || StringUtils.isEmpty(addressDetails)) {
            UIUtils.showToastSafe("请完整填写信息");
        } else {
            RequestParams params = new RequestParams();
            params.put("consignee", "" + name_create_address.getText());
            params.put("county", county);
            params.put("province", province);
            params.put("city", city);
            params.put("address", "" + details_create_address.getText());
            params.put("mobile", "" + number_create_address.getText());
            // Edit mode resends the consignee's existing is_default and posts to MANAGE_ADDRESS
            // with address_id filled in; create mode posts to CREATE_ADDRESS without is_default.
            if (consignee != null) {
                params.put("is_default", is_default);
                postHttp(String.format(SBRUrlData.INSTANCE.getMANAGE_ADDRESS(), address_id), params, "modify", this);
            } else {
                postHttp(SBRUrlData.INSTANCE.getCREATE_ADDRESS(), params, "create", this);
            }
        }
    }

    /**
     * A failed save only hides the progress dialog; the form stays open with its input.
     */
    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String tag) {
        getDialog().show();
    }

    @Override
    public void on2Finish(String tag) {
        getDialog().dismiss();
    }

    @Override
    public void on2Success(String tag, JSONObject jsonRoot, Object[] extend) throws Exception {
        getDialog().dismiss();
        // Modify and create behave the same: with flag 3 a "checkout" GET follows, handled in the
        // last branch; any other flag closes the screen.
        if (tag.equals("modify")) {
            UIUtils.showToastSafe("收货地址修改成功");
            if (flag == 3) {
                getHttp(SBRUrlData.INSTANCE.getCHECK_OUT_CART(), null, "checkout", this);
            } else {
                finish();
            }
        } else if (tag.equals("create")) {
            UIUtils.showToastSafe("收货地址新建成功");
            if (flag == 3) {
                getHttp(SBRUrlData.INSTANCE.getCHECK_OUT_CART(), null, "checkout", this);
            } else {
                finish();
            }
        } else if (tag.equals("checkout")) {
            // As from the cart: the checkout data goes on to the confirm screen.
            Intent intent = new Intent(mContext, SBRConfirmActivity.class);
            // The "data" object of the checkout response goes on as a JSON string under
            // "cart_to_confirm"; finishing afterwards keeps this form out of the back stack.
            intent.putExtra("cart_to_confirm", jsonRoot.optJSONObject("data").toString());
            startActivity(intent);
            finish();
        }
    }

}
