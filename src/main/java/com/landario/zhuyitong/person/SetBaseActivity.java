/*
 * Profile-completion form. Gender, area and job come from picker screens; phone, QQ, real name and
 * company are typed in. Each picker uses its own request code (200 job, 300 area, 400 gender), and
 * onActivityResult stores the chosen value in a field and displays it. The job list is fetched in
 * a background JobTask first, and only then is its picker opened. onSubmit builds an encoded query
 * URL and posts it. A reply with code 1 moves on to HeadActivity; any other code shows the
 * server's message.
 */
package com.landario.zhuyitong.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人资料
 */

public class SetBaseActivity extends BaseActivity {

    /**
     * Base of the profile request. Parameters are appended straight after the trailing "?".
     */
    private final String URI = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/home.php?";
    private TextView tv_gender;
    private TextView tvArea;
    private TextView tvJob;
    /**
     * These three are empty until an area is picked, so they are submitted as empty values rather
     * than null.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private String[] area;
    /**
     * Server gender code taken from sexMap. It is null until chosen, and enc turns that into an
     * empty value.
     */
    private String sex;
    private String job;


    /**
     * Maps each gender label to its server code 0, 1 or 2. It supplies the picker entries and
     * translates the picked label back into a code. Re-putting the same keys on every onCreate
     * leaves it unchanged.
     */
    private static final Map<String, String> sexMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_base);
        sexMap.put("保密", "0");
        sexMap.put("男性", "1");
        sexMap.put("女性", "2");
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvJob = (TextView) findViewById(R.id.tv_job);
    }

    /**
     * Hides the soft keyboard when a view using this handler is tapped, using the focused view's
     * window token.
     */
    public void onClick(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                job = data.getStringExtra("value");
                tvJob.setText(job);
            } else if (requestCode == 300) {//地区选取器
                if (data == null) {
                    return;
                }
                // The area picker returns up to three levels, and each level clears the ones below
                // it. For example, ["A","B"] gives province A, city B and an empty district, and
                // the label reads "A B ".
                String[] str = data.getStringArrayExtra("valueList");
                if (str != null) {
                    for (int i = 0; i < str.length; i++) {
                        if (i == 0) {
                            province = str[i];
                            city = "";
                            district = "";
                        } else if (i == 1) {
                            city = str[i];
                            district = "";
                        } else if (i == 2) {
                            district = str[i];
                        }
                    }
                    tvArea.setText(province + " " + city + " " + district);
                }
            } else if (requestCode == 400) {
                if(data == null){
                    return;
                }
               String value = data.getStringExtra("value");
                // The field keeps the code while the view shows the label. A label not found in
                // sexMap leaves sex null.
                sex =sexMap.get(value);
                System.out.println(value);
                tv_gender.setText(value);
            }
        }
    }

    @SlDataTrackViewOnClick
    public void onSex(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        Intent intent = new Intent(this, ListSelectorActivity.class);
        // Picker entries are the map's keys in HashMap iteration order, which need not match the
        // order they were put in.
        String[] data = new String[sexMap.size()];
        int i = 0;
        for(String s : sexMap.keySet()){
            data[i++] = s;
        }


        intent.putExtra("data", data);
        startActivityForResult(intent, 400);
    }

    @SlDataTrackViewOnClick
    public void onArea(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
        startActivityForResult(intent, 300);
    }

    @SlDataTrackViewOnClick
    public void onJob(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // The job picker opens from JobTask.onPostExecute once the list has been fetched.
        JobTask appTask = new JobTask();
        appTask.execute("");
    }

    public void onSubmit(View view){
        EditText etPhone = (EditText) findViewById(R.id.et_phone);
        String phone = etPhone.getText().toString().trim();
        EditText etQq = (EditText) findViewById(R.id.et_qq);
        String number = etQq.getText().toString().trim();
        EditText etRealName = (EditText) findViewById(R.id.et_realName);
        String real_name = etRealName.getText().toString().trim();
        EditText etCompany = (EditText) findViewById(R.id.et_company);
        String company = etCompany.getText().toString().trim();

        RequestParams params = new RequestParams();
        params.put("mod","spacecp");
        params.put("ac","profile");
        params.put("qq",number);
        params.put("mobile",phone);
        params.put("resideprovince",province);
        params.put("residecity",city);
        params.put("residedist",district);
        params.put("field5",job);
        params.put("profilesubmit",1);
        params.put("gender",sex);
        params.put("realname",real_name);
        params.put("field7",company);
        Log.d("URL", URI + params.toString());
        // Every value passes through enc, so spaces, "&" and non-ASCII text cannot break the
        // query. For example, a job that was never chosen is sent as "field5=". profilesubmit is
        // always sent as 1.
        String url = URI+"mod=spacecp&ac=profile&qq="+enc(number)+"&mobile="+enc(phone)+"&resideprovince="+
                enc(province)+"&residecity="+enc(city)+"&residedist="+enc(district)+"&field5="+enc(job)+"&realname="+enc(real_name)+"&gender="+enc(sex)+"&field7="+enc(company)+"&profilesubmit=1";
        // No params object is posted; all fields travel in the URL, and the handler receives the
        // reply.
        getAppHttpHelper().getDefaultHttpClient().post(this,url,null,new MyAsyncHttpResponseHandler(url));


    }

    /**
     * Percent-encodes a value as UTF-8, for example "a b" becomes "a+b", and null yields "". Java
     * always supports UTF-8, so the catch that returns the raw string is not expected to run.
     */
    private static String enc(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
    class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {
        public MyAsyncHttpResponseHandler(String url) {
            super(url);
        }

        @Override
        public void onToSuccess(String content, String responseStr) throws Exception {
            Log.d("Success","请求成功");
            if (responseStr != null) {
                Log.d("SetBaseActivity",responseStr);
                JSONObject jsonObject = new JSONObject(responseStr);
                int code = jsonObject.getInt("code");
                if(code == 1){
                    Toast.makeText(SetBaseActivity.this,"保存成功",Toast.LENGTH_LONG).show();
                    startActivity(new Intent(SetBaseActivity.this,HeadActivity.class));
                    finish();
                }else {
                    Toast.makeText(SetBaseActivity.this,jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onToFailure(String responseStr) throws Exception {
        }

        @Override
        public void onToStart() {
        }
    }

    /**
     * Fetches the job list off the main thread, then opens the list picker with it on the main
     * thread.
     */
    public class JobTask extends AsyncTask<String, Integer, JSONObject> {

        /**
         * Hides the outer URI field, because jobs come from a different script on the same base.
         */
        private final String URI = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/getsetting.php?";

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                StringBuffer sb = new StringBuffer();
                sb.append("op=job");
                // Sends op=job. Any exception is logged and turned into null for onPostExecute.
                return JsonUtil.getContent(URI, sb.toString());
            } catch (Exception e) {
                LogUtils.e(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject o) {
            super.onPostExecute(o);
            // null means the fetch or parse failed and was already logged.
            if (o == null) {
                Toast.makeText(SetBaseActivity.this, "获取职业列表失败", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // Code 1 means "data" holds the job names as a JSON array. It is copied into a
                // String[] for the picker, so an empty array opens an empty picker.
                int code = o.getInt("code");
                if (code == 1) {
                    Intent intent = new Intent(SetBaseActivity.this, ListSelectorActivity.class);
                    JSONArray dataList = o.getJSONArray("data");
                    String[] data = new String[dataList.length()];
                    for (int i = 0; i < dataList.length(); i++) {
                        data[i] = dataList.getString(i);
                    }
                    intent.putExtra("data", data);
                    startActivityForResult(intent, 200);
                } else {
                    Toast.makeText(SetBaseActivity.this, o.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; the user sees no toast.
                LogUtils.e(e);
            }
        }
    }
}
