/*
 * Collects a pig price quote (area, breed, weight, volume, coat colour, price, company, contact
 * and phone, service scope), posts it to the pricing endpoint and shows the server's message in a
 * dialog. onCreate fills the form from the last quote saved in the "upbj" preferences, then starts
 * two background tasks that load the breed list and the service-scope list. Those lists feed the
 * breed selector activity and the multi-choice scope dialog. Area and breed come back through
 * onActivityResult under request codes 300 and 200. onUploadA validates the form, saves the values
 * back to "upbj" and posts them; the response handler re-enables the upload button.
 */
package com.landario.zhuyitong.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabARuiQiOfferPriceBActivity extends BaseActivity {
    /**
     * The query string already selects the company_price action and ends with "&", so the log line
     * at upload reads as one URL followed by the parameters.
     */
    private final String URL = AppHttpHelper.base("pricing_bj", "http://bj.pricing.example") + "/app/index.php?act=company_price&";

    private AsyncHttpClient asyncHttpClient;
    private PersistentCookieStore persistentCookieStore;
    /**
     * preferences holds the last uploaded quote ("upbj"); spf holds the login data and is read
     * once, for "uname".
     */
    private SharedPreferences preferences,spf;
    private TextView tvArea, tvType, tvScope;
    private Button btUploadA;
    private EditText companyName, mNumber, phoneNumber;

    /**
     * An empty value means no user name was stored; the upload response handler branches on it.
     */
    private String name = "";
    /**
     * Names returned by the area selector, in the order province, city, district.
     */
    private String[] valueList = new String[3];
    /**
     * Region ids for province, city and county, in that order. They are sent as province_id,
     * city_id and county_id, and saved space-joined under "ids".
     */
    private String[] area = new String[3];
    /**
     * onCreate shows this default rather than the "breed" value saved at upload, so the saved
     * breed is not restored.
     */
    private String breed = "外三元";
    /**
     * Sent as profession_type. It stays a single space until it is restored from preferences or
     * set by the dialog, where entries are joined with " ┋ ".
     */
    private String scope = " ";
    /**
     * Stays empty until ScopeTask fills it, so a dialog opened before the response arrives lists
     * no items.
     */
    private String[] scopes = new String[0];
    private String province = "", city = "", district = "";

    /**
     * Values restored from "upbj" and used only to prefill the fields.
     */
    private String companyA = "", scopeA = "", mnumberA = "", phoneA = "";

    /**
     * A fixed unit sent with every upload.
     */
    private String volume_type = "元/公斤";

    // 请求后台列表数据uri
    private final String uri = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=vip_type";
    // 专业服务范围数据url
    private final String url = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=vip_service";
    // 获取接口返回的数据
    private String[] breeds;
    // 已选中的专业服务，用于AlertDialog的选择
    private List<String> all = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_a_offerpricea);
        // Registers this screen with the app-wide AppInstance.
        AppInstance.getInstance().addActivity(this);

        asyncHttpClient = new AsyncHttpClient();
        // PersistentCookieStore keeps cookies in shared preferences, so the post carries the same
        // session cookies across app restarts.
        persistentCookieStore = new PersistentCookieStore(this);
        asyncHttpClient.setCookieStore(persistentCookieStore);

        preferences = getSharedPreferences("upbj", Context.MODE_PRIVATE);
        spf = getSharedPreferences("login", Context.MODE_PRIVATE);
        name = spf.getString("uname", "");

        initView();
        // 读取上次保存的报价信息
        String[] ids = preferences.getString("ids", "").split(" ");
        for (int i = 0; i < ids.length; i++) {
            area[i] = ids[i];
        }
        province = preferences.getString("province_name", "");
        city = preferences.getString("city_name", "");
        district = preferences.getString("county_name", "");
        companyA = preferences.getString("company", "");
        scopeA = preferences.getString("scope", "");
        // scope keeps its " " default when nothing is saved, while scopeA falls back to "" for
        // display.
        scope = preferences.getString("scope", scope);
        mnumberA = preferences.getString("mnumber", "");
        phoneA = preferences.getString("phone", "");
        tvArea.setText(preferences.getString("area", ""));
        tvType.setText(breed);
        tvScope.setText(scopeA);
        companyName.setText(companyA);
        mNumber.setText(mnumberA);
        phoneNumber.setText(phoneA);

        // Until these tasks deliver, the breed selector receives a null array and the scope dialog
        // an empty one.
        new BreedTask().execute(uri);
        new ScopeTask().execute(url);
    }

    private void initView() {
        tvArea = (TextView) findViewById(R.id.tv_bj_areaA);
        tvType = (TextView) findViewById(R.id.tv_breedA);
        tvScope = (TextView) findViewById(R.id.tv_scopeA);
        btUploadA = (Button) findViewById(R.id.bt_uploadA);
        companyName = (EditText) findViewById(R.id.et_nameA);
        mNumber = (EditText) findViewById(R.id.et_mnumberA);
        phoneNumber = (EditText) findViewById(R.id.et_phoneA);
    }

    /* 区域选择 */
    public void onAreaA(View view) {
        Intent areaSelector = new Intent(this, AreaSelectorOfBjActivity.class);
        areaSelector.putExtra("choice", false);
        // The selected names and ids come back in onActivityResult under this request code.
        startActivityForResult(areaSelector, 300); // 请求码300
    }

    /* 生猪品种选择 */
    public void onBreedA(View view) {
        Intent breed = new Intent(this, ListSelectorActivity.class);
        // breeds is still null if BreedTask has not finished or its fetch failed.
        breed.putExtra("data", breeds);
        startActivityForResult(breed, 200); // 请求码200
    }

    /* 专业服务范围选择 */
    public void onScopeA(View view) {
        // Selection restarts from empty, matching the dialog, which is created with a null
        // checked-state array.
        all.clear();
        AlertDialog dialogB = new AlertDialog.Builder(this).setTitle("请选择...")
                .setMultiChoiceItems(scopes, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // Items are added and removed by value, so the joined result follows
                            // click order; checking B and then A gives "B ┋ A".
                            all.add(scopes[which]);
                        } else {
                            all.remove(scopes[which]);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Joins the picked items with " ┋ ", e.g. ["A","B","C"] gives "A ┋ B ┋ C".
                        // Confirming with nothing checked yields an empty string that replaces the
                        // previous scope.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < all.size(); i++) {
                            if (i == 0) {
                                sb.append(all.get(i));
                            } else {
                                sb.append(" ┋ " + all.get(i));
                            }
                        }
                        tvScope.setText(sb);
                        scope = sb.toString();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancelling leaves tvScope and scope as they were.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();

        dialogB.show();
    }

    /* 上传 */
    public void onUploadA(View v) {
        // The button is disabled first to block double submits. Each validation failure re-enables
        // it; after a post, the response handler does.
        btUploadA.setEnabled(false);
        String weight = ((EditText) findViewById(R.id.et_weightA)).getText().toString().trim();
        String number = ((EditText) findViewById(R.id.et_numberA)).getText().toString().trim();
        String color = ((EditText) findViewById(R.id.et_colorA)).getText().toString().trim();
        String outPrice = ((EditText) findViewById(R.id.et_out_priceA)).getText().toString().trim();
        String remark = ((EditText) findViewById(R.id.et_remarkA)).getText().toString().trim();

        String company = companyName.getText().toString().trim();
        String mnumber = mNumber.getText().toString().trim();
        String phone = phoneNumber.getText().toString().trim();
        // Called before validation, so the phone is passed on even when the quote is rejected.
        setBjPhone(phone);

        // The checks run in order and only the first missing item is reported.
        if (tvArea.getText().length() == 0) {
            Toast.makeText(this, "请选择报价区域", 2000).show();
            btUploadA.setEnabled(true);
        } else if (tvType.getText().length() == 0) {
            Toast.makeText(this, "请选择生猪品种", 2000).show();
            btUploadA.setEnabled(true);
        } else if (weight.length() == 0 || number.length() == 0 || color.length() == 0 || outPrice.length() == 0 || company.length() == 0 || mnumber.length() == 0 || phone.length() == 0) {
            Toast.makeText(this, "报价不完整，请补充", 2000).show();
            btUploadA.setEnabled(true);
        } else {
            RequestParams params = new RequestParams();
            params.put("type_id", "3");
            params.put("province_id", area[0]);
            params.put("city_id", area[1]);
            params.put("county_id", area[2]);
            params.put("province_name", province);
            params.put("city_name", city);
            params.put("county_name", district);
            params.put("breed", breed);
            params.put("weight", weight);
            params.put("volume", number);
            params.put("coat_color", color);
            params.put("market_price", outPrice);
            params.put("volume_type", volume_type);
            params.put("remark", remark);
            params.put("sourceselect", company);
            params.put("lxr", mnumber);
            params.put("profession_type", scope);
            params.put("phone", phone);
            // The coordinates come from BaseActivity.
            params.put("latitude", getLocationLat());
            params.put("longitude", getLocationLng());

            // 储存a版区域数值
            preferences = getSharedPreferences("upbj", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            System.out.println("ids" + area[0] + " " + area[1] + " " + area[2]);
            // Written in the space-joined form that onCreate splits back into area.
            editor.putString("ids", area[0] + " " + area[1] + " " + area[2]);
            editor.putString("area", tvArea.getText().toString().trim());
            editor.putString("province_name", province);
            editor.putString("city_name", city);
            editor.putString("county_name", district);
            editor.putString("breed", breed);
            editor.putString("company", company);
            editor.putString("mnumber", mnumber);
            editor.putString("scope", scope);
            editor.putString("phone", phone);
            // commit writes synchronously before the post starts.
            editor.commit();

            Log.e("#######", URL + params.toString());
            // The response is handled by MyAsyncHttpResponseHandler, which also re-enables the
            // button.
            asyncHttpClient.post(this, URL, params, new MyAsyncHttpResponseHandler(URL));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections are ignored and keep the current values.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                // The selector returns the chosen list entry under "value".
                breed = data.getStringExtra("value");
                tvType.setGravity(Gravity.CENTER_VERTICAL);
                tvType.setText(breed);
            } else if (requestCode == 300) {
                if (data != null) {
                    // "valueList" and "area" are read as parallel arrays in province, city,
                    // district order. The loop copies as many ids as there are names.
                    valueList = data.getStringArrayExtra("valueList");
                    province = valueList[0];
                    city = valueList[1];
                    district = valueList[2];
                    String[] ids = data.getStringArrayExtra("area");
                    if (valueList != null) {
                        for (int i = 0; i < valueList.length; i++) {
                            area[i] = ids[i];
                        }
                        tvArea.setGravity(Gravity.CENTER_VERTICAL);
                        // Shows the names joined by spaces, e.g. "A B C". This text is saved as
                        // "area" at upload and restored in onCreate.
                        tvArea.setText(province + " " + city + " " + district);
                    }
                }
            }
        }
    }

    // 获取专业服务范围数据
    class ScopeTask extends AsyncTask<String, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            String url = params[0];
            JSONObject content = null;

            try {
                content = JsonUtil.getContent("", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            try {
                // Expects a "data" array of strings. A missing key throws JSONException before
                // scopes is reassigned, so the previous list stays.
                JSONArray array = result.getJSONArray("data");
                scopes = new String[array.length()];

                for (int i = 0; i < array.length(); i++) {
                    String str = array.getString(i);
                    scopes[i] = str;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // a版猪种类需求获取数据
    class BreedTask extends AsyncTask<String, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            String url = params[0];
            JSONObject content = null;

            try {
                content = JsonUtil.getContent("", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            try {
                JSONArray array = result.getJSONArray("data");
                breeds = new String[array.length()];

                for (int i = 0; i < array.length(); i++) {
                    String str = array.getString(i);
                    breeds[i] = str;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every path that ends a request re-enables the upload button: failure, finish and a non-null
     * success body.
     */
    class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {

        public MyAsyncHttpResponseHandler(String url) {
            super(url);

        }

        @Override
        public void onToStart() {

        }

        @Override
        public void onToFailure(String url) throws Exception {
            btUploadA.setEnabled(true);
        }

        @Override
        public void onFinish() {
            btUploadA.setEnabled(true);
            // Runs after success or failure, so the button is enabled again whatever the outcome.
            super.onFinish();
        }

        @Override
        public void onToSuccess(String url, String content) throws Exception {
            if (content != null) {
                // Unescapes quote and ampersand entities before parsing, e.g. {&quot;code&quot;:0}
                // becomes {"code":0}. Because &quot; is replaced first, "&amp;quot;" ends up as
                // the literal "&quot;" rather than a quote.
                content = content.replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
                Log.d("TabARuiQiOfferPriceAActivity", content);
                // Malformed JSON throws out of onToSuccess, which declares throws Exception.
                JSONObject jsonObject = new JSONObject(content);
                // A code of 0, as a string or a number, shows the message and keeps the screen
                // open so the quote can be edited.
                if (jsonObject.optString("code").equals("0") || jsonObject.optInt("code") == 0) {
                    AlertDialog dialog = new AlertDialog.Builder(TabARuiQiOfferPriceBActivity.this)
                            .setTitle("提示信息").setMessage(jsonObject.getString("message"))
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                } else {
                    // Both branches build the same dialog: its button closes this screen and opens
                    // RuiQiDataListActivity.
                    if (!name.equals("")) {
                        AlertDialog dialog = new AlertDialog.Builder(TabARuiQiOfferPriceBActivity.this)
                                .setTitle("提示信息").setMessage(jsonObject.getString("message"))
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        Intent i = new Intent(TabARuiQiOfferPriceBActivity.this, RuiQiDataListActivity.class);
                                        startActivity(i);
                                    }
                                }).create();
                        dialog.show();
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(TabARuiQiOfferPriceBActivity.this)
                                .setTitle("提示信息").setMessage(jsonObject.getString("message"))
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        Intent i = new Intent(TabARuiQiOfferPriceBActivity.this, RuiQiDataListActivity.class);
                                        startActivity(i);
                                    }
                                }).create();
                        dialog.show();
                    }
                }
                // Re-enables the button here as well as in onFinish.
                btUploadA.setEnabled(true);
            }
        }
    }
}
