/*
 * Shows a dialog that collects a free-text reason and reports the item identified by fid, tid, pid
 * and uid through an HTTP GET. The constructor shows the dialog immediately, swaps in the report
 * layout, wires the close and submit buttons and raises the soft keyboard after a short delay. A
 * blank reason only produces a toast and leaves the dialog open. Otherwise the request is sent,
 * the dialog is dismissed without waiting, and the outcome later reaches callBack under the tag
 * "jubao".
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.util.UIUtils;

import org.json.JSONObject;

public class LuntanJubaoDialog implements View.OnClickListener {
    private Context context;
    private String fid, tid, pid, uid;
    private AlertDialog ad;
    private Window window;
    private View close_dialog;
    private TextView submit_dialog;
    private EditText et_reason;
    private AsyncHttpInterface callBack;
    private AppHttpHelper appHttpHelper;

    public LuntanJubaoDialog(Context context, String fid, String tid, String pid, String uid, AsyncHttpInterface callBack) {
        this.context = context;
        this.fid = fid;
        this.tid = tid;
        this.pid = pid;
        this.uid = uid;
        this.callBack = callBack;
        ad = new AlertDialog.Builder(context).create();
        // The placeholder EditText lets the AlertDialog window accept the soft keyboard. Its
        // content is replaced by the layout set just after show(); the layout goes in after show()
        // because the dialog builds its own content when first shown.
        ad.setView(new EditText(context));
        ad.show();
        window = ad.getWindow();
        window.setContentView(R.layout.dialog_luntan_jubao);
        initView();
        initLintener();
    }

    /**
     * Reuses the same dialog, so any text typed earlier is still in the field.
     */
    public void showAgain() {
        ad.show();
        UIUtils.openWindowKeyBoard(et_reason);
    }

    private void initView() {
        et_reason = (EditText) window.findViewById(R.id.reason);
        close_dialog = window.findViewById(R.id.close_dialog);
        submit_dialog = (TextView) window.findViewById(R.id.submit_dialog);
        // The 100 ms delay gives the freshly shown window time to take focus before the keyboard
        // is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 得到InputMethodManager的实例
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 显示软键盘
                imm.showSoftInput(et_reason, 0);
            }
        }, 100);
    }

    private void initLintener() {
        close_dialog.setOnClickListener(this);
        submit_dialog.setOnClickListener(this);
    }

    public void dismiss() {
        ad.dismiss();
        UIUtils.closeWindowKeyBoard(et_reason);
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.submit_dialog:
                // Trimming makes a reason of only spaces count as empty.
                final String reason = et_reason.getText().toString().trim();
                if (reason.length() == 0) {
                    UIUtils.showToastSafe("举报内容不能为空");
                } else {
                    // The ids fill the template's placeholders in the order fid, tid, pid, uid,
                    // followed by the URL-encoded reason.
                    String url = String.format(ConstantsUrl.INSTANCE.getLUNTAN_JUBAO(), fid, tid, pid, uid, Uri.encode(reason));
                    // The HTTP helper is resolved once and then reused; the activity's own helper
                    // is preferred when the context is a BaseNoScrollActivity.
                    if (appHttpHelper == null) {
                        if (context instanceof BaseNoScrollActivity) {
                            appHttpHelper = ((BaseNoScrollActivity) context).getAppHttpHelper();
                        } else {
                            appHttpHelper = AppHttpHelper.Companion.getInstance(context);
                        }
                    }
                    appHttpHelper.getDefaultHttpClient().get(context, url, null, new MAsyncHttpResponseHandler(url) {
                        @Override
                        public void onToSuccess(String content, String response) throws Exception {
                            // The raw response is parsed as a JSON object before being passed to
                            // callBack.
                            JSONObject obj = new JSONObject(response);

                            callBack.on2Success("jubao", obj, null);
                        }

                        @Override
                        public void onToFailure(String e) throws Exception {
                            callBack.on2Failure("jubao");
                        }

                        @Override
                        public void onToStart() {

                        }
                    }, "举报接口");
                    // The dialog closes as soon as the request is issued, so success or failure is
                    // reported only through callBack.
                    dismiss();
                }
                break;
        }
    }
}
