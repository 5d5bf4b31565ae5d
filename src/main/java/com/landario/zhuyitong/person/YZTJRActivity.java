/*
 * Collects a referrer name, a referral code and a phone number, and submits them with an SMS code
 * when one is needed. On start it asks the server whether a phone number can be filled in
 * automatically, and it separately fetches the formhash used when asking for a code. Both replies
 * arrive in on2Success under their keys "回显" and "md5". When a number is filled in, the phone
 * field is locked, the code row is hidden and hasAuto drops the code check from onSubmit. A reply
 * under any other key, which is how the submit result comes back, shows the server message and
 * closes the screen.
 */
package com.landario.zhuyitong.person;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YZTJRActivity extends BaseActivity implements AsyncHttpInterface {

    private EditText et_tjr;        // 推荐人
    private EditText et_tjm;        // 推荐码
    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;
    private View rl_code;
    private Button bt_submit;
    /**
     * Stays null until the "md5" reply arrives, so a tap on onCode before then hands null to
     * MyZYT.setYZM.
     */
    private String formhash;        // 验证码md5
    private SharedPreferences spf;
    /**
     * True only after a "回显" reply with status "1"; onSubmit then leaves out the code check,
     * because the code row is hidden.
     */
    private boolean hasAuto;
    private View v_code,v_fg_code;

    private String url1 = ConstantsUrl.INSTANCE.getPHONEAUTH_GETPHONE();    // 回显手机号
    /**
     * A format template that onSubmit fills with the device ID from DeviceUtil.getUniquePsuedoID.
     */
    private String url2 = ConstantsUrl.INSTANCE.getYZTJR();                 // 提交

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_yztjr);

        spf = getSharedPreferences("login", MODE_PRIVATE);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvCode = (TextView) findViewById(R.id.tv_code);
        etCode = (EditText) findViewById(R.id.et_code);
        et_tjr = (EditText) findViewById(R.id.et_tjr);
        et_tjm = (EditText) findViewById(R.id.et_tjm);
        v_code = findViewById(R.id.v_code);
        v_fg_code = findViewById(R.id.v_fg_code);
        rl_code = findViewById(R.id.rl_code);
        bt_submit = (Button) findViewById(R.id.bt_submit);

    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        go1();
        getHttp(ConstantsUrl.INSTANCE.getLUNTAN_FATIE_MD5(), null, "md5", this);
    }

    private void go1() {
        getHttp(url1, null, "回显", this);
    }

    @Override
    public void on2Success(String url, JSONObject jo, Object[] other) throws Exception {
        if (getDialog() != null) {
            getDialog().dismiss();
        }

        if (url.equals("回显")) {
            JSONObject data = jo.optJSONObject("data");
            // Any status other than "1", or a missing one, leaves the phone field editable and the
            // code row visible.
            if (data.optString("status").equals("1")) {  // 需要自动回显
                etPhone.setText(data.optString("mobile"));
                // All three calls together keep the number from being typed into or focused.
                etPhone.setFocusableInTouchMode(false);
                etPhone.setFocusable(false);
                etPhone.setEnabled(false);

                tvCode.setVisibility(View.GONE);
                v_code.setVisibility(View.GONE);
                rl_code.setVisibility(View.GONE);
                v_fg_code.setVisibility(View.GONE);
                hasAuto = true;
            } else {
                hasAuto = false;
            }
        } else if ("md5".equals(url)) {
            formhash = jo.optString("data");
        } else {
            UIUtils.showToastSafe(jo.optString("message"));
            finish();
        }
    }

    @Override
    public void on2Failure(String error) throws Exception {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void on2Start(String url) {
        if (getDialog() != null) {
            getDialog().show();
        }
    }

    @Override
    public void on2Finish(String url) {
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    public void onSubmit(View view) {
        // Nothing is sent unless EditTextCheckUtil first accepts the phone field.
        if (EditTextCheckUtil.isPhoneValid(this, etPhone)) {
            List<EditTextCheck> checks = new ArrayList<>();
            // The code check joins the list only when the server did not fill in the phone number.
            if (!hasAuto) {
                checks.add(new EditTextCheck(etCode, "验证码不能为空", "code"));
            }
            checks.add(new EditTextCheck(etPhone, "手机号不能为空", "mobile"));
            checks.add(new EditTextCheck(et_tjr, "推荐人不能为空", "referrer"));
            checks.add(new EditTextCheck(et_tjm, "推荐码不能为空", "tui_mobie"));

            // Each check pairs a field with its empty-field message and the request parameter name
            // its text is sent under.
            MyZYT.on2SubmitGet(this, this, checks, String.format(url2, DeviceUtil.getUniquePsuedoID()), null);
        }
    }

    public void onCode(View view) {
        MyZYT.setYZM(formhash, etPhone, tvCode);
    }
}
