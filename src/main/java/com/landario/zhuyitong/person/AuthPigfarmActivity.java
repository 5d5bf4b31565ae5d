/*
 * Runs a form for certifying a breeding pig farm, first filled from the user's saved profile.
 * new_initView starts two requests: the saved profile (tag "info") and the list of breed names
 * (tag "BreedTask"). Area and industry are picked in other activities and come back through
 * onActivityResult. Breeds are picked in a multi-choice dialog that needs the breed list to have
 * loaded. Every server reply reaches on2Success with the tag given to getHttp or postHttp, and
 * that tag decides how the reply is handled; province, city and dist are shared between the area
 * picker, the profile reply and submit.
 */
package com.landario.zhuyitong.person;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.ServerDao;
import com.landario.zhuyitong.base.dao.ServerDaoImpl;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.PackageUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 种猪场认证类
 */
public class AuthPigfarmActivity extends BaseActivity implements View.OnClickListener, AsyncHttpInterface {
    /**
     * Request code for the area selector; onActivityResult matches on it.
     */
    public static final int REQUEST_AREA = 1;
    /**
     * Request code used when the "JobTask" reply opens ListSelectorActivity to pick an industry.
     */
    public static final int REQUEST_INDUSTRY = 5;
    /**
     * Set either by the profile reply or by the area selector and sent as three separate
     * parameters on submit, while tvArea only shows them joined.
     */
    private String province, city, dist;

    /**
     * Starting value; replaced when the breed dialog is confirmed and again when submit reads
     * tvBreed.
     */
    private String breed = "外三元";
    private String industry = "";

    private TextView tvArea, tvIndustry, tvState;
    private TextView tvBreed;
    private EditText etCompanyName;
    private EditText etCunNum;
    private EditText etYearNum;
    private EditText etPeople;
    private EditText etAddress;
    private EditText etPhone;
    private Button btSubmit, btModify;
    private ServerDao serverDao;
    /**
     * Breed list endpoint, requested at startup and again when the breed picker is tapped before
     * any list has arrived.
     */
    final private String uri = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/getsetting.php?op=vip_type";
    /**
     * Stays null until a "BreedTask" reply has been parsed; the breed dialog is not shown while it
     * is null.
     */
    private String[] breeds; //品种列表
    /**
     * Breeds checked in the open dialog, in the order they were checked.
     */
    private List<String> all = new ArrayList<>();

    /**
     * Shown during startup and dismissed only when the "info" request finishes.
     */
    private LoadingDialog dialog;

    @Override
    protected void new_initView() {
        // The layout must be inflated first, because initView looks the views up by id.
        setContentView(R.layout.activity_pigfarm_auth);
        initView();

        serverDao = new ServerDaoImpl(this);
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        // The spinner stays up until the profile request finishes, whether it succeeded or not,
        // because on2Finish dismisses it for "info".
        dialog.show();

        initData();
        // Runs alongside the profile request; each reply is routed by its tag, so the two can
        // finish in either order.
        getHttp(uri, null, "BreedTask", this);
    }

    public void initData() {
        // Tag "info" makes on2Success fill the form from this reply.
        getHttp(ConstantsUrl.INSTANCE.getZC_CACHE(), null, "info", this);
    }

    public void initView() {
        tvArea = (TextView) findViewById(R.id.tvAreaP);
        tvIndustry = (TextView) findViewById(R.id.tvIndustryP);
        tvBreed = findViewById(R.id.tvBreed);
        etCompanyName = (EditText) findViewById(R.id.etCompanyP);
        etCunNum = (EditText) findViewById(R.id.etCunNum);
        etYearNum = (EditText) findViewById(R.id.etYearNum);
        etPeople = (EditText) findViewById(R.id.etPeopleP);
        etAddress = (EditText) findViewById(R.id.etAddressP);
        etPhone = (EditText) findViewById(R.id.etPhoneP);
        tvState = findViewById(R.id.tv_stateP);
        btSubmit = findViewById(R.id.btn_submitP);
        btModify = findViewById(R.id.btn_modifyP);
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tvAreaP:
                // 选择所在地区
                Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
                startActivityForResult(intent, REQUEST_AREA);

                break;
            case R.id.tvBreed:
                // The dialog below is built with no pre-checked items, so the selection list is
                // cleared to match that fresh state.
                all.clear();
                // With no breed list yet, it asks for the list again and tells the user to retry
                // instead of opening an empty dialog.
                if (breeds == null) {
                    getHttp(uri, null, "BreedTask", this);
                    Toast.makeText(this,"获取失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
                }
                new AlertDialog.Builder(AuthPigfarmActivity.this)
                        .setTitle("请选择...")
                        .setMultiChoiceItems(breeds, null,
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        SlDataAutoTrackHelper.trackDialog(dialog, which);
                                        // Checking appends the item and unchecking removes it, so
                                        // the list keeps the order in which items were checked.
                                        if (isChecked) {
                                            all.add(breeds[which]);
                                        } else {
                                            all.remove(breeds[which]);
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SlDataAutoTrackHelper.trackDialog(dialog, which);
                    // Joins the checked breeds with "+": checking "A" and then "B" gives "A+B".
                    // Confirming with nothing checked leaves the text empty, and submit's
                    // required-field check rejects that.
                    StringBuffer breedBuffer = new StringBuffer();
                    for (int i = 0; i < all.size(); i++) {
                        if (i == 0) {
                            breedBuffer.append(all.get(i));
                        } else {
                            breedBuffer.append("+" + all.get(i));
                        }
                    }
                                        tvBreed.setText(breedBuffer);
                                        breed = breedBuffer.toString();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        SlDataAutoTrackHelper.trackDialog(dialog, which);
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).create().show();
                break;

            case R.id.tvIndustryP://行业类别
                // Industry options are fetched fresh on every tap; the selector opens only once
                // the "JobTask" reply arrives.
                getHttp(ConstantsUrl.INSTANCE.getPIG_INDUSTRY_YZ(), null, "JobTask", this);

                break;

            // Both buttons take the same validate-then-submit path.
            case R.id.btn_submitP:
            case R.id.btn_modifyP://认证提交
                if (isDataValid()) {
                    submit();
                }
                break;

            default:
                //隐藏输入法
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean isDataValid() {
        // Each EditTextCheck pairs a view with the message shown when it is empty; area, industry
        // and breed are TextViews filled by the pickers.
        if (!EditTextCheckUtil.notEmpty(this,
                new EditTextCheck(etCunNum, "存栏母猪不能为空"),
                new EditTextCheck(etYearNum, "年出栏量不能为空"),
                new EditTextCheck(etPeople, "联系人不能为空"),
                new EditTextCheck(etAddress, "猪场地址不能为空"),
                new EditTextCheck(etPhone, "手机号不能为空"),
                new EditTextCheck(tvArea, "请选择所在区域"),
                new EditTextCheck(tvIndustry, "请选择猪场类型"),
                new EditTextCheck(tvBreed, "请选择养殖品种")
        )) return false;


        // The phone number's format is checked only after every required field is filled.
        return EditTextCheckUtil.isPhoneValid(this, etPhone);
    }

    private void submit() {
        // Values are read back from the views, so what is sent matches what is shown, including
        // text filled in from the profile.
        String area = this.tvArea.getText().toString().trim();
        this.industry = this.tvIndustry.getText().toString().trim();
        this.breed = tvBreed.getText().toString().trim();
        String companyName = this.etCompanyName.getText().toString().trim();
        String cunNum = this.etCunNum.getText().toString().trim();
        String yearNum = this.etYearNum.getText().toString().trim();
        String address = this.etAddress.getText().toString().trim();
        String people = this.etPeople.getText().toString().trim();
        String phone = this.etPhone.getText().toString().trim();


        // Company name is the only optional field and is left out of this required check.
        if (area.equals("") || this.industry.equals("")
                || this.breed.equals("")// 必选项
                || cunNum.equals("")
                || yearNum.equals("") || people.equals("")
                || address.equals("") || phone.equals("")) {
            UIUtils.showToastSafe( "带*为必选项,请检查是否填写或格式是否正确");
            return;
        }
        RequestParams params = new RequestParams();
        // Location comes from the fields, not the tvArea text, so it reflects the last area pick
        // or the loaded profile.
        params.put("resideprovince", province);
        params.put("residecity", city);
        params.put("residedist", dist);
        params.put("field8", industry);
        params.put("field3", this.breed);
        // An empty company name leaves the field7 key out of the request entirely.
        if (!companyName.isEmpty()) {
            params.put("field7", companyName);
        }
        params.put("field2", address);//猪场地址
        params.put("icq", cunNum);//存栏母猪量
        params.put("taobao", yearNum);//年出栏量
        params.put("realname", people);
        params.put("mobile", phone);

        // The app version is appended to the URL; the reply is handled under the "submit" tag.
        postHttp(ConstantsUrl.INSTANCE.getZC_VERIFY() + PackageUtils.getVersionName2Code(), params, "submit", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AREA:
                    if (data == null) {
                        return;
                    }
                    String[] areas = data.getStringArrayExtra("valueList");
                    if (areas != null) {
                        // Each level clears the ones below it, so ["P","C"] gives province P, city
                        // C and an empty dist, and tvArea shows "PC". Entries past the third are
                        // ignored.
                        for (int i = 0; i < areas.length; i++) {
                            if (i == 0) {
                                province = areas[i];
                                city = "";
                                dist = "";
                            } else if (i == 1) {
                                city = areas[i];
                                dist = "";
                            } else if (i == 2) {
                                dist = areas[i];
                            }
                        }
                        tvArea.setText(province + city + dist);
                    }
                    break;

                case REQUEST_INDUSTRY://所在行业
                    if (data == null) {
                        return;
                    }
                    // The industry selector returns its choice under "value"; a missing value
                    // leaves the current text in place.
                    String job = data.getStringExtra("value");
                    if (job != null) {
                        tvIndustry.setText(job);
                    }
                    break;
                // Result code 200 fills breed and tvBreed directly from the "value" extra.
                case 200:
                    breed = data.getStringExtra("value");
                    tvBreed.setText(breed);
            }
        }
    }

    @Override
    public void on2Failure(String method) throws Exception {

    }

    @Override
    public void on2Finish(String method) {
        // Only the profile load closes the dialog, because that is the request it was shown for.
        if ("info".equals(method)) {
            dialog.dismiss();
        }
    }

    @Override
    public void on2Start(String method) {

    }

    @Override
    public void on2Success(String method, JSONObject object, Object[] zyt_cookies) throws Exception {
        // optString returns "" for missing keys, so fields absent from the saved profile show up
        // blank.
        if (method.equals("info")) {
            JSONObject data = object.optJSONObject("data");
            // Shows the certification status text exactly as the server sends it.
            String state = data.optString("check_status");//认证状态
            tvState.setText(state);
            province = data.optString("resideprovince");
            city = data.optString("residecity");
            dist = data.optString("residedist");
            tvArea.setText(province+city+dist);
            tvIndustry.setText(data.optString("field8"));
            tvBreed.setText(data.optString("field3"));
            etCompanyName.setText(data.optString("field7"));
            etAddress.setText(data.optString("field2"));
            etCunNum.setText(data.optString("icq"));
            etYearNum.setText(data.optString("taobao"));
            etPhone.setText(data.optString("mobile"));
            etPeople.setText(data.optString("realname"));
            // Returns so a profile reply does not fall through to the tag checks below.
            return;
        }
        if ("BreedTask".equals(method)) {
            // getJSONArray throws if "data" is missing or is not an array; that exception leaves
            // the method before breeds is replaced.
            JSONArray breedsJson = object.getJSONArray("data");
            // The array is rebuilt on every reply, so a retry replaces the earlier list.
            breeds = new String[breedsJson.length()];
            for (int i = 0; i < breedsJson.length(); i++) {
                String breed = breedsJson.getString(i);
                breeds[i] = breed;
            }
        }else if("JobTask".equals(method)){
            // The selector gets the options as a String array under "data", and its result comes
            // back with REQUEST_INDUSTRY.
            Intent intent = new Intent(this, ListSelectorActivity.class);

            JSONArray datas = object.getJSONArray("data");
            String[] objs = new String[datas.length()];

            for (int i = 0; i < datas.length(); i++) {
                String str = datas.getString(i);
                objs[i] = str;
            }

            intent.putExtra("data", objs);

            startActivityForResult(intent, REQUEST_INDUSTRY);
        }else if ("submit".equals(method)){
            // Shows the server's message and leaves the form open, whatever the outcome.
            Toast.makeText(this,object.optString("message"),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static entry point that opens this screen through UIUtils, with no extras.
     */
    public static void goHere() {
        UIUtils.startActivity(AuthPigfarmActivity.class);
    }

}
