/*
 * Shows a phone-verification dialog over AuctionDetailsActivity, with phone and SMS-code fields
 * and send-code, submit and close actions. Opening it at once requests the formhash needed to send
 * a code, through the activity's getHttp, with this dialog as the callback. A submit that succeeds
 * shows the server message and requests AUCTION_TEST_PHONE; when that reply comes back, the
 * activity reloads its auction details. Every request except the formhash closes the dialog when
 * it finishes.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.AuctionDetailsActivity;
import com.landario.zhuyitong.zysc.data.URLData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AuctionTestDialog implements View.OnClickListener, AsyncHttpInterface {
    private AuctionDetailsActivity context;
    private AlertDialog ad;
    private Window window;
    private EditText et_phone;
    private EditText et_code;
    private TextView tv_code;
    private View close_dialog;
    private TextView submit_dialog;
    private String formhash;        // 验证码md5

    public AuctionTestDialog(AuctionDetailsActivity context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        // A text-input view is set before show() so the alert dialog's window is set up to allow
        // the soft keyboard; the real layout replaces the content right after.
        ad.setView(new EditText(context));
        ad.show();
        window = ad.getWindow();
        // Runs after show(), so this layout replaces whatever the dialog put in place; initView
        // looks its views up in this window, so it must come after this call.
        window.setContentView(R.layout.dialog_auction_test);
        initView();
        initLintener();
        context.getHttp(ConstantsUrl.INSTANCE.getLUNTAN_FATIE_MD5(), null, "md5", this);
    }

    private void initView() {
        et_phone = (EditText) window.findViewById(R.id.et_phone);
        et_code = (EditText) window.findViewById(R.id.et_code);
        tv_code = (TextView) window.findViewById(R.id.tv_code);
        close_dialog = window.findViewById(R.id.close_dialog);
        submit_dialog = (TextView) window.findViewById(R.id.submit_dialog);

        // Delayed by 100 ms so the keyboard is requested only after the dialog window has come up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_phone, 0);
            }
        }, 100);
    }

    private void initLintener() {
        close_dialog.setOnClickListener(this);
        submit_dialog.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }

    public void dismiss() {
        ad.dismiss();
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.submit_dialog:
                List<EditTextCheck> checks = new ArrayList<>();
                // Both fields are checked and sent under the parameter names given here, and the
                // result comes back to this dialog.
                checks.add(new EditTextCheck(et_phone, "手机号不能为空", "mobie"));
                checks.add(new EditTextCheck(et_code, "验证码不能为空", "code"));
                MyZYT.on2SubmitGet(context, this, checks, ConstantsUrl.INSTANCE.getPHONEAUTH(), null);
                break;
            case R.id.tv_code:
                // formhash is still null if the send-code view is tapped before the "md5" reply
                // arrives.
                MyZYT.setYZM(formhash, et_phone, tv_code);
                break;
        }
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject jo, Object[] other) throws Exception {
        // 对话框打开时就请求 formhash，它的回复让对话框保持打开。
        if (!"md5".equals(url)) {
            dismiss();
        }
        if (url.equals(ConstantsUrl.INSTANCE.getPHONEAUTH())) {
            UIUtils.showToastSafe(jo.optString("message"));
            // This three-argument request carries no key, so the next branch matches its reply by
            // comparing with the URL itself.
            context.getHttp(URLData.INSTANCE.getAUCTION_TEST_PHONE(), null, this);
        } else if (url.equals(URLData.INSTANCE.getAUCTION_TEST_PHONE())) {
            context.loadNetData();
        } else if ("md5".equals(url)) {
            formhash = jo.optString("data");
        }
    }

    @Override
    public void on2Failure(String error) throws Exception {

    }

    @Override
    public void on2Finish(String url) {
        // The submit and AUCTION_TEST_PHONE requests close the dialog here whether they succeeded
        // or failed.
        if (!"md5".equals(url)) {
            dismiss();
        }
    }
}
