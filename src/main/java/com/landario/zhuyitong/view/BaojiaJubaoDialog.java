/*
 * A report (complaint) dialog that collects the reporter's name, phone and reason and posts them
 * through the hosting activity, which must implement BaseNeedInterface to supply the location and
 * the HTTP call. The mode depends on his_name. When it is set, a flat parameter set that includes
 * the category label goes to the GONGQIU_REPORT endpoint. When it is null, bracketed jubao[...]
 * parameters go to the URI_REPORT endpoint. The dialog is its own HTTP callback, and on2Success
 * shows the server's message as a toast.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface;
import com.landario.zhuyitong.util.UIUtils;

import org.json.JSONObject;

public class BaojiaJubaoDialog implements View.OnClickListener, AsyncHttpInterface {

    private AlertDialog ad;
    private Window window;
    private View close_dialog;
    private TextView submit_dialog;

    private EditText et_name;
    private EditText et_phone;
    private TextView tv_kinds;
    private EditText et_reason;

    private Context context;

    private String id;// 商品ID
    /**
     * Reported party's name from the API; null hides the category row and selects the jubao[...]
     * request in onClick.
     */
    private String his_name;
    private String his_phone;

    private String userName;// 用户名

    /**
     * @param context
     * @param userName     用户名
     * @param id           商品ID
     * @param his_name     被举报人来自接口的名字
     * @param his_phone    被举报人来自接口的手机号
     */
    public BaojiaJubaoDialog(Context context, String userName, String id, String his_name, String his_phone) {
        this.context = context;
        this.userName = userName;
        this.id = id;
        this.his_name = his_name;
        this.his_phone = his_phone;
        ad = new AlertDialog.Builder(context).create();
        // Giving AlertDialog an editable view before show() keeps it from blocking the soft
        // keyboard for this window; setContentView then replaces that placeholder with the real
        // layout.
        ad.setView(new EditText(context));
        ad.show();
        window = ad.getWindow();
        // Called after show() so the layout replaces the content the dialog builds when it is
        // first shown; initView and initLintener depend on these views existing.
        window.setContentView(R.layout.dialog_baojia_jubao);
        initView();
        initLintener();
    }

    public BaojiaJubaoDialog(Context context, String userName, String id) {
        // Passing null for his_name makes this a quote report: the category row is hidden and the
        // jubao[...] parameters are sent.
        this(context, userName, id, null, null);
    }

    private void initView() {
        et_name = (EditText) window.findViewById(R.id.name);
        et_phone = (EditText) window.findViewById(R.id.phone);
        tv_kinds = (TextView) window.findViewById(R.id.kinds);
        if (his_name == null) {
            tv_kinds.setVisibility(View.GONE);
        } else {
            tv_kinds.setVisibility(View.VISIBLE);
        }
        et_reason = (EditText) window.findViewById(R.id.reason);

        close_dialog = window.findViewById(R.id.close_dialog);
        submit_dialog = (TextView) window.findViewById(R.id.submit_dialog);

        // Delayed by 100 ms so the dialog has been laid out before the keyboard is requested for
        // the name field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_name, 0);
            }
        }, 100);
    }

    /**
     * Exposes the category label; this class only reads its text, so whatever category is chosen
     * must be written into it from outside.
     */
    public TextView getTv_kinds() {
        return tv_kinds;
    }

    private void initLintener() {
        close_dialog.setOnClickListener(this);
        submit_dialog.setOnClickListener(this);
        tv_kinds.setOnClickListener(this);
    }

    public void dismiss() {
        ad.dismiss();
    }

    /**
     * The five category labels handed to ListSelectorActivity when the category row is tapped.
     */
    private String[] kinds = new String[]{"价格欺骗", "品种虚假", "承诺不实", "强买强卖", "其他原因"};

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.submit_dialog:
                BaseNeedInterface bni = null;

                if (context instanceof BaseNeedInterface) {
                    bni = (BaseNeedInterface) context;
                }
                String locationLat = bni.getLocationLat();
                String locationLng = bni.getLocationLng();
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String reason = et_reason.getText().toString().trim();
                // All three fields are required after trimming; on failure the dialog stays open
                // with a toast and nothing is sent.
                if (name.length() == 0 || phone.length() == 0 || reason.length() == 0) {
                    UIUtils.showToastSafe("请检查内容是否为空或格式是否正确");
                    return;
                }
                // Without the reported person's name this is a quote report: userName is the
                // quoter and id the quote.
                if (his_name != null) {
                    RequestParams params = new RequestParams();
                    params.put("jbname", name);
                    params.put("jbmobile", phone);
                    // Concatenation turns the label's CharSequence into a String, so the category
                    // is sent as the text currently shown.
                    params.put("jbcate", "" + tv_kinds.getText());
                    params.put("jbreason", reason);
                    params.put("goods_id", id);
                    params.put("bjb_name", his_name);
                    params.put("bjb_mobile", his_phone);
                    params.put("latitude", locationLat);
                    params.put("longitude", locationLng);
                    bni.postHttp(ConstantsUrl.INSTANCE.getGONGQIU_REPORT(), params, this);
                } else {
                    RequestParams params = new RequestParams();
                    params.put("jubao[bjb_username]", userName);
                    params.put("jubao[jbname]", name);
                    params.put("jubao[jbmobile]", phone);
                    params.put("jubao[jbreason]", reason);
                    params.put("jubao[bjb_tid]", id);
                    params.put("jubao[latitude]", locationLat);
                    params.put("jubao[longitude]", locationLng);
                    bni.postHttp(ConstantsUrl.INSTANCE.getURI_REPORT(), params, this);
                }
                // The dialog closes right after the request is queued; the response still arrives
                // at this object's callbacks.
                dismiss();
                break;
            case R.id.kinds:
                Intent intent2 = new Intent(context, ListSelectorActivity.class);
                intent2.putExtra("data", kinds);
                ((FragmentActivity) context).startActivityForResult(intent2, 200);
                break;
        }
    }

    @Override
    public void isNullToDo(String tag) {

    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public boolean is0tiao(JSONObject jsonObject, String tag, Object[] passvalue) {
        return false;
    }

    @Override
    public void on2Success(String tag, JSONObject jsonObject, Object[] passvalue) throws Exception {

        // Only the message field of a successful response is shown; the other callbacks do
        // nothing.
        UIUtils.showToastSafe(jsonObject.optString("message"));
    }

    @Override
    public void onFileErrToDo(String tag, Exception e) {

    }

    @Override
    public void on2Finish(String tag) {

    }

    @Override
    public void on2Failure(String tag) throws Exception {

    }

}
