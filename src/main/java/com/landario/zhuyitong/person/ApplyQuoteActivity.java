/*
 * Form screen for applying as a quoter. onCreate reads the stored username, starts an asynchronous
 * job-list fetch and requests the applicant's saved info so it can prefill the fields. Two helper
 * screens return results: the occupation list under request code 200 and the area selector under
 * code 300. onSubmit checks the required fields and then POSTs the form. Because the prefill
 * response and the submit response both reach the non-occupation branch of on2Success, the flag
 * field set just before each request tells them apart. Network callbacks show and dismiss the
 * shared dialog around every request.
 */
package com.landario.zhuyitong.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.dao.BaseRequest;
import com.landario.zhuyitong.base.dao.ServerDao;
import com.landario.zhuyitong.base.dao.ServerDaoImpl;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述: 申请报价
 */
public class ApplyQuoteActivity extends BaseNoScrollActivity implements AsyncHttpInterface {

    private SharedPreferences spf;
    private EditText etPhone;
    /**
     * POST target used by onSubmit.
     */
    private final String URI = ConstantsUrl.INSTANCE.getBASE_BJ()+"app/index_test.php?act=qupte_apply";
    /**
     * GET target whose response prefills the form when flag is "start".
     */
    private final String URI_START = ConstantsUrl.INSTANCE.getBASE_BJ()+"app/index_test.php?act=qupter_info";
    private String name = "";
    private TextView tvUsername;

    private ServerDao serverDao;
    private List<String> positions;
    private TextView et_position;

    /**区域**/
    private TextView tvArea;
    private String province="";
    private String city="";
    private String district="";
    /**
     * Holds the three entries of the area selector's "area" extra, copied alongside the province,
     * city and district names.
     */
    private String[] area=new String[3];
    /**
     * Set to "start" before the prefill request and to "submit" before the POST; on2Success reads
     * it for every response that is not tagged "occupation".
     */
    private String flag;
    private EditText detailArea;

    private TextView tv_state;
    private TextView tv_desc;
    private EditText et_realname;
    private EditText et_qq;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_quote);
        // The stored username is read from the "uname" key of this preferences file below.
        spf = getSharedPreferences("login", MODE_PRIVATE);
        serverDao = new ServerDaoImpl(this);
        initView();
        // Runs asynchronously, so positions stays null until the callback fires.
        serverDao.getJobList(new BaseRequest<List<String>>() {
            @Override
            public void onFinish(List<String> data, String tag, String line) {
                positions = data;
            }
        });
        // Empty when nothing is stored; on2Success then shows only the server message and closes
        // the screen.
        name = spf.getString("uname", "");
        tvUsername.setText(name);
        // The flag is set before the request goes out, so the response is handled as prefill data.
        flag="start";
        getHttp(URI_START, null, this);
    }

    private void initView() {
        tvArea = findViewById(R.id.tv_area);

        etPhone = findViewById(R.id.et_phone);
        detailArea=findViewById(R.id.et_detail_area);
        et_realname = findViewById(R.id.et_realname);
        et_qq=findViewById(R.id.et_qq);
        tvUsername = findViewById(R.id.tv_username);
        et_position = findViewById(R.id.et_position);
        tv_state = findViewById(R.id.tv_state);
        tv_desc = findViewById(R.id.tv_desc);
    }

    public void onClick(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        hideInput();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBack(View view) {
        hideInput();
        super.onBack(view);
    }

    private void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Hiding the keyboard needs a focused view's window token, so nothing happens when no view
        // has focus.
        if (inputManager.isActive() && focus != null) {
            inputManager.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and a missing intent are ignored; code 200 carries one string under
        // "value", and code 300 carries name and area arrays.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                if (data == null) {
                    return;
                }
                String value = data.getStringExtra("value");
                if (value != null) {
                    et_position.setText(value);
                }
            } else if (requestCode == 300) {
                if (data == null) {
                    return;
                }
                String[] valueList = data.getStringArrayExtra("valueList");
                String[] value = data.getStringArrayExtra("area");

                // Indices 0 to 2 of both arrays are read, so each must hold at least three
                // entries; "area" is read only when "valueList" is present.
                if (valueList != null) {
                    for (int i = 0; i < valueList.length; i++) {
                        province = valueList[0];
                        city = valueList[1];
                        district = valueList[2];
                        area[0]=value[0];
                        area[1]=value[1];
                        area[2]=value[2];
                    }
                    Log.d("ids",area[0]+area[1]+area[2]);
                    // The names are shown joined by single spaces, whereas the prefill at 514
                    // joins them with no separator.
                    tvArea.setText(province+" "+city+" "+district);
                }
            }
        }
    }

    /**
     * The response comes back tagged "occupation", and on2Success turns it into the list-selector
     * launch.
     */
    public void onOccupation(View view) {
        getHttp(ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/getsetting.php?op=job", null, "occupation", this);
    }

    @SlDataTrackViewOnClick
    public void onArea(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        Intent intent = new Intent(this, AreaSelectorOfBjActivity.class);
        // Passes choice=false to the area selector, which reports back under request code 300.
        intent.putExtra("choice",false);
        startActivityForResult(intent, 300);
    }

    public void onSubmit(View view) {
        hideInput();
        String realname= et_realname.getText().toString().trim();
        String position =  et_position.getText().toString().trim();
        String qq = et_qq.getText().toString().trim();
        String areaDetail=detailArea.getText().toString().trim();
        // The phone is not trimmed, unlike the other fields, so a value of only spaces passes the
        // emptiness check.
        phone=etPhone.getText().toString();
        // All six fields must be non-empty before the area names are checked.
        if (tvArea.getText().toString().equals("")||realname.equals("")||position.equals("")||areaDetail.equals("")||phone.equals("")||qq.equals("")){
                UIUtils.showToastSafe("带*是必填选项,请填写");
            return;
        }
        try {
            // Each name must be set, either by the area selector or by the prefill response;
            // non-empty area text alone is not enough.
            if (TextUtils.isEmpty(province)||TextUtils.isEmpty(city)||TextUtils.isEmpty(district)){
                UIUtils.showToastSafe("所在区域请具体到区/县");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("username", name);
            params.put("name",realname);
            params.put("profession",position);
            params.put("qq",qq);
            params.put("phone",phone);
            params.put("province_name",province);
            params.put("city_name",city);
            params.put("county_name",district);
            params.put("area",areaDetail);
            // Marks the coming response as a submit result, so on2Success shows a dialog instead
            // of prefilling.
            flag="submit";
            postHttp(URI, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void on2Finish(String tag) {
        getDialog().dismiss();
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail));
    }

    @Override
    public void on2Start(String tag) {
        getDialog().show();
    }

    @Override
    public void on2Success(String tag, JSONObject json, Object[] arrayData) throws Exception {
        getDialog().dismiss();
        // The "data" array is copied into a String[] extra for ListSelectorActivity, whose choice
        // returns under code 200.
        if (tag.equals("occupation")) {
            Intent intent = new Intent(this, ListSelectorActivity.class);
            JSONArray data = json.getJSONArray("data");
            String[] types = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                types[i] = data.getString(i);
            }
            intent.putExtra("data", types);
            startActivityForResult(intent, 200);
        } else {
            String message = json.optString("message");
            // Without a stored username, every non-occupation response just shows the message and
            // closes the screen on confirm.
            if(!name.equals("")){
                if (flag.equals("start")){
                    JSONObject data = json.getJSONObject("data");
					String areaDetail = data.optString("area");
					String p = data.optString("province_name");
					String ci = data.optString("city_name");
					String c = data.optString("county_name");
                    String info = data.optString("info");
					String realname = data.optString("name");
					String phoneNumber = data.optString("phone");
					String profession = data.optString("profession");
					String qq = data.optString("qq");
					// The saved names are copied into the fields, so a later submit passes the
					// area check without reopening the selector.
					tvArea.setText(p+ci+c);
					province=p;
					city=ci;
					district=c;
					etPhone.setText(phoneNumber);
					detailArea.setText(areaDetail);
					et_realname.setText(realname);
					et_qq.setText(qq);
                    et_position.setText(profession);
                    // When the server sends no info text, the top-level message is shown in its
                    // place.
                    tv_state.setText(TextUtils.isEmpty(info) ? message : info);
                    tv_desc.setText(data.optString("description"));
                }else{
                    // After a successful submit, confirming the dialog opens MyOfferActivity and
                    // finishes this screen.
                    new BaseMessageDialog(this, false).setMessage(message).setOnDialogSubmit(v -> {
                        startActivity(new Intent(ApplyQuoteActivity.this, MyOfferActivity.class));
                        finish();
                    });
                }
            }else{
                new BaseMessageDialog(this, false).setMessage(message).setOnDialogSubmit(v -> finish());
            }

        }
    }
}
