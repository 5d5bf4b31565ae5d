/*
 * Feedback screen: the user enters a phone number and a message, which onSubmit checks and posts
 * to the feedback URL through MyZYT. Two rows offer phone calls for after-sales or logistics. A
 * row click stores a tag and shows a confirm dialog, and the dialog's submit callback reads that
 * tag to pick the number to call. The request callbacks show the progress dialog on start and
 * dismiss it on failure, success and finish. On success they also show the server's "message" and
 * close the screen.
 */
package com.landario.zhuyitong.zysc;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.ZYSCMessageDialog;
import com.landario.zhuyitong.zysc.data.URLData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZYSCSuggestActivity extends BaseActivity implements View.OnClickListener, AsyncHttpInterface,
        ZYSCMessageDialog.IZYSCDialogSubmit {

    private RelativeLayout rlShfw;
    private RelativeLayout rlWlcx;
    private EditText etSuggest;
    private EditText etTitle;
    /**
     * Holds "sh" or "wl", set by onClick before the call dialog appears and read in
     * iZYSCDialogSubmit; null until a row is clicked.
     */
    private String tag;

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_suggest_back);

        rlShfw = (RelativeLayout) findViewById(R.id.rl_shfw);
        rlWlcx = (RelativeLayout) findViewById(R.id.rl_wlcx);
        etSuggest = (EditText) findViewById(R.id.et_suggest);
        etTitle = (EditText) findViewById(R.id.et_title);

        rlShfw.setOnClickListener(this);
        rlWlcx.setOnClickListener(this);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {

    }

    public void onSubmit(View view) {
        String title = etTitle.getText().toString().trim();
        // Accepts 11 digits starting with 13, 14, 15, 17 or 18: "13912345678" passes, while
        // "16912345678" and "1391234567" fail.
        String pattern = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";
        boolean isMobileNumber = title.matches(pattern);
        if (isMobileNumber) {
            String phone = "tel";
            // Each check pairs a field with its empty-value message and the request parameter name
            // it is sent under, here "tel" and "msg_content".
            List<EditTextCheck> checks = new ArrayList<>();
            checks.add(new EditTextCheck(etTitle, "手机号不能为空", phone));
            checks.add(new EditTextCheck(etSuggest, "意见内容不能为空", "msg_content"));
            MyZYT.on2SubmitPost(this, this, checks, URLData.INSTANCE.getZYSC_YJFK(), null);
        } else UIUtils.showToastSafe("请填写正确的手机号");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shfw://售后服务
                tag = "sh";
                MyZYT.showTC(this, this, "13800000001", "拨打", 1, true);
                break;
            case R.id.rl_wlcx://物流查询
                tag = "wl";
                MyZYT.showTC(this, this, "13800000002", "拨打", 1, true);
                break;
        }
    }

    @Override
    public void on2Failure(String str) throws Exception {
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String str) {
        getDialog().show();
    }

    @Override
    public void on2Success(String str, JSONObject result, Object[] obj_arr) throws Exception {
        getDialog().dismiss();
        String message = result.optString("message");
        UIUtils.showToastSafe(message);
        // The screen closes only on success; a failure just dismisses the dialog and keeps the
        // input.
        finish();
    }

    @Override
    public void on2Finish(String str) {
        getDialog().dismiss();
    }

    @Override
    public void iZYSCDialogSubmit(String content) {
        if (tag.equals("sh"))
            MyZYT.on2Call(this, "13800000001");
        else if (tag.equals("wl"))
            MyZYT.on2Call(this, "13800000002");
    }
}
