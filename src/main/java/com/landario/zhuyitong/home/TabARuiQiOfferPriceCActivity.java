/*
 * Form screen for submitting a live-pig price quote with a fixed type_id of "2". onCreate refills
 * the form from the "upbj" preferences and starts BreedTask and ScopeTask, which load the option
 * lists that onBreedC and onScopeC offer later. Area and breed come back from selector activities
 * through onActivityResult, keyed by request codes 300 and 200, while the service scope is picked
 * in a multi-choice dialog. onUploadC checks the fields, writes them back to "upbj" for the next
 * visit and posts them to URL. MyAsyncHttpResponseHandler shows the server's message and
 * re-enables the upload button.
 */
package com.landario.zhuyitong.home;

import android.app.AlertDialog;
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

public class TabARuiQiOfferPriceCActivity extends BaseActivity {
    /**
     * Endpoint that onUploadC posts the quote to; the form values travel in the POST body built
     * from RequestParams.
     */
    private final String URL = AppHttpHelper.base("quote", "http://quote.example") + "/app/index.php?act=company_price&";
    private TextView tvArea, tvType;
    private Button btUploadC;
    private AsyncHttpClient asyncHttpClient;
    private PersistentCookieStore persistentCookieStore;
    private SharedPreferences preferences;
    private SharedPreferences spf;
    /**
     * Login user name read in onCreate; onToSuccess branches on whether it is empty, and both
     * branches build the same dialog.
     */
    private String name = "";
    //省市区
    private String[] valueList = new String[3];
    /**
     * Region ids in province, city, county order, sent as province_id, city_id and county_id;
     * filled from the saved "ids" string or from the area selector.
     */
    private String[] area = new String[3];
    //品种
    private String[] breeds;
    /**
     * Breed sent with the quote; shown at start and replaced by the ListSelectorActivity result.
     */
    private String breed = "外三元";
    private EditText mNumber, companyName, phoneNumber;
    private TextView tvScope;
    /**
     * Starts as an empty array so the dialog in onScopeC has items to show, even before ScopeTask
     * finishes or if it fails.
     */
    private String[] scopes = new String[0];
    /**
     * Sent as profession_type; onCreate replaces it with the saved scope when one exists, and the
     * dialog's confirm button replaces it with the joined choices.
     */
    private String scope = " ";
    /**
     * BreedTask reads the breed options from uri, and ScopeTask reads the scope options from url.
     */
    private final String uri = AppHttpHelper.base("forum", "http://forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=vip_type";
    private final String url = AppHttpHelper.base("forum", "http://forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=vip_service";
    /**
     * The fields ending in A only carry saved values into the widgets; province, city and district
     * are also updated by the area selector and sent with the quote.
     */
    private String province = "", city = "", district = "", companyA = "", mnumberA = "", scopeA = "", phoneA = "";
    /**
     * Unit sent with every quote; nothing on this screen changes it.
     */
    private String volume_type = "元/头";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_a_offerpricec);

        AppInstance.getInstance().addActivity(this);

        asyncHttpClient = new AsyncHttpClient();
        persistentCookieStore = new PersistentCookieStore(this);
        // The persistent cookie store lets requests carry cookies kept across app runs.
        asyncHttpClient.setCookieStore(persistentCookieStore);
        preferences = getSharedPreferences("upbj", 0);
        spf = getSharedPreferences("login", 0);
        name = spf.getString("uname", "");
        initView();

        // onUploadC saves the ids joined by single spaces, so "1 2 3" restores area to
        // {"1","2","3"}; the loop relies on there being at most three parts, which is how they are
        // written.
        String ids = preferences.getString("ids", "");
        String[] arr = ids.split(" ");
        for (int i = 0; i < arr.length; i++) {
            area[i] = arr[i];
        }
        province = preferences.getString("province_name", "");
        city = preferences.getString("city_name", "");
        district = preferences.getString("county_name", "");

        companyA = preferences.getString("company", "");
        mnumberA = preferences.getString("mnumber", "");
        scopeA = preferences.getString("scope", "");
        // scope keeps its " " default when nothing is saved, while scopeA falls back to an empty
        // value for display.
        scope = preferences.getString("scope", scope);
        phoneA = preferences.getString("phone", "");
        tvArea.setText(preferences.getString("area", ""));
        // The breed saved by onUploadC is not read back, so the form always opens with the default
        // breed.
        tvType.setText(breed);
        tvScope.setText(scopeA);
        companyName.setText(companyA);
        mNumber.setText(mnumberA);
        phoneNumber.setText(phoneA);
        // Both tasks finish later on the UI thread; until then breeds is null and scopes is empty.
        new BreedTask().execute(uri);

        new ScopeTask().execute(url);
    }

    /**
     * Loads the breed list off the main thread; any exception during the fetch yields a null
     * result, which onPostExecute ignores.
     */
    class BreedTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {

            String url = params[0];
            JSONObject result = null;

            try {
                result = JsonUtil.getContent("", url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // the request failed
            if (result == null) {
                return;
            }
            try {
                JSONArray jsonArray = result.getJSONArray("data");
                // breeds is replaced only once "data" is found; if a getString call throws
                // partway, the array keeps its remaining slots null.
                breeds = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    String type = jsonArray.getString(i);
                    breeds[i] = type;
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }


    // 服务范围开始
    class ScopeTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {

            String url = params[0];
            JSONObject result = null;

            try {
                result = JsonUtil.getContent("", url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        /**
         * Same pattern as BreedTask: a failed fetch or a missing "data" array leaves scopes as the
         * empty array.
         */
        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // the request failed
            if (result == null) {
                return;
            }
            try {
                JSONArray jsonArray = result.getJSONArray("data");
                scopes = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    String sco = jsonArray.getString(i);

                    scopes[i] = sco;
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }


    /**
     * Items ticked in the open dialog, in click order; cleared each time the dialog opens.
     */
    private List<String> all = new ArrayList<String>();

    public void onScopeC(View view) {
        all.clear();
        // Passing null for the checked states starts every box unticked, so confirming replaces
        // the earlier scope with only the items ticked this time.
        AlertDialog builder = new AlertDialog.Builder(this).setTitle("请选择...").setMultiChoiceItems(scopes, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    all.add(scopes[which]);
                } else {
                    // remove(Object) drops the first entry equal to the unticked item.
                    all.remove(scopes[which]);
                }
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Joins the ticked items with " ┋ ", so ticking A and then B gives "A ┋ B";
                // confirming with nothing ticked clears both tvScope and scope.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < all.size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(all.get(i));
                    } else {
                        stringBuffer.append(" ┋ " + all.get(i));
                    }

                }
                tvScope.setText(stringBuffer);
                scope = stringBuffer.toString();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        builder.show();

    }

    //服务范围 结束

    private void initView() {
        tvArea = (TextView) findViewById(R.id.tv_bj_areaC);
        tvType = (TextView) findViewById(R.id.tv_breedC);
        tvScope = (TextView) findViewById(R.id.tv_scopeC);
        btUploadC = (Button) findViewById(R.id.bt_uploadC);

        companyName = (EditText) findViewById(R.id.et_nameC);
        mNumber = (EditText) findViewById(R.id.et_mnumberC);
        phoneNumber = (EditText) findViewById(R.id.et_phoneC);

    }


    public void onAreaC(View view) {
        Intent intent = new Intent(this, AreaSelectorOfBjActivity.class);
        intent.putExtra("choice", false);
        // Request code 300 sends the result to the area branch of onActivityResult.
        startActivityForResult(intent, 300);
    }

    public void onBreedC(View view) {

        Intent intent = new Intent(this, ListSelectorActivity.class);
        // breeds may still be null here if BreedTask has not finished or its request failed.
        intent.putExtra("data", breeds);
        startActivityForResult(intent, 200);
    }

    public void onUploadC(View view) {
        // Disabled so the quote cannot be sent twice; each validation failure below re-enables it,
        // and the response handler does so once the request ends.
        btUploadC.setEnabled(false);

        // These fields are looked up on every click because initView does not keep them.
        String weight = ((EditText) findViewById(R.id.et_weight))
                .getText().toString().trim();
        String number = ((EditText) findViewById(R.id.et_number))
                .getText().toString().trim();
        String color = ((EditText) findViewById(R.id.et_color)).getText()
                .toString().trim();
        String tradePrice = ((EditText) findViewById(R.id.et_trade_price))
                .getText().toString().trim();
        String remark = ((EditText) findViewById(R.id.et_remark)).getText()
                .toString().trim();

        String company = companyName.getText().toString().trim();
        String mnumber = mNumber.getText().toString().trim();
        String phone = phoneNumber.getText().toString().trim();
        // Runs before validation, so the phone is passed on even when the form is rejected.
        setBjPhone(phone);


        // Checks run in order: area, then breed, then the seven required text fields; remark may
        // be empty.
        if (tvArea.getText().length() == 0) {
            Toast toast = Toast.makeText(this, "请选择报价区域", Toast.LENGTH_LONG);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            btUploadC.setEnabled(true);
        } else if (tvType.getText().length() == 0) {
            Toast toast = Toast.makeText(this, "请选择生猪品种", Toast.LENGTH_LONG);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            btUploadC.setEnabled(true);
        } else if (weight.length() == 0 || number.length() == 0
                || color.length() == 0 || tradePrice.length() == 0 || company.length() == 0 || mnumber.length() == 0 || phone.length() == 0) {
            Toast toast = Toast.makeText(this, "报价不完整，请补充", Toast.LENGTH_LONG);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            btUploadC.setEnabled(true);
        } else {
            RequestParams params = new RequestParams();
            params.put("type_id", "2");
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
            params.put("market_price", tradePrice);
            params.put("volume_type", volume_type);
            params.put("remark", remark);
            params.put("sourceselect", company);
            params.put("lxr", mnumber);
            params.put("profession_type", scope);
            params.put("phone", phone);
            // Coordinates come from BaseActivity at the moment of upload.
            params.put("latitude", getLocationLat());
            params.put("longitude", getLocationLng());

            // Values are saved before the post is sent, so they persist for the next visit even if
            // the upload fails.
            preferences = getSharedPreferences("upbj", 0);
            SharedPreferences.Editor editor = preferences.edit();
            System.out.println("ids" + area[0] + " " + area[1] + " "
                    + area[2]);
            // Written in the space-separated form that onCreate splits back into area.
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
            editor.commit();
            Log.e("#######", URL + params.toString());
            // The handler receives URL as well, and its callbacks update the button and show
            // dialogs on this activity.
            asyncHttpClient.post(this, URL, params, new MyAsyncHttpResponseHandler(URL));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Any other result code, such as the user backing out, leaves the current choices
        // untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                // Relies on ListSelectorActivity returning the chosen item under "value".
                breed = result.getStringExtra("value");
                tvType.setGravity(Gravity.CENTER_VERTICAL);
                tvType.setText(breed);
            } else if (requestCode == 300) {
                if (result != null) {
                    // The selector returns names in "valueList" and ids in "area"; ids are copied
                    // index by index, so {"P","C","D"} shows "P C D" in tvArea.
                    valueList = result.getStringArrayExtra("valueList");
                    province = valueList[0];
                    city = valueList[1];
                    district = valueList[2];
                    String[] areaResult = result.getStringArrayExtra("area");
                    if (valueList != null) {
                        for (int i = 0; i < valueList.length; i++) {
                            area[i] = areaResult[i];
                        }
                        tvArea.setGravity(Gravity.CENTER_VERTICAL);
                        tvArea.setText(province + " " + city + " " + district);
                    }
                }
            }
        }
    }

    /**
     * Handles the quote upload response; onFinish, onToFailure and onToSuccess all re-enable the
     * upload button.
     */
    class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {

        public MyAsyncHttpResponseHandler(String url) {
            super(url);

        }

        @Override
        public void onToStart() {
        }

        @Override
        public void onFinish() {
            btUploadC.setEnabled(true);
            super.onFinish();
        }

        @Override
        public void onToFailure(String error) throws Exception {
            btUploadC.setEnabled(true);
        }

        @Override
        public void onToSuccess(String url, String result) throws Exception {
            if (result == null) {
                return;
            }
            // &quot; is replaced before &amp;, so a doubly escaped "&amp;quot;" becomes a literal
            // "&quot;" rather than a quote mark.
            result = result.replaceAll("&quot;", "\"");
            result = result.replaceAll("&amp;", "&");
            Log.d("TabARuiQiOfferPriceAActivity", result);

            // A body that is not valid JSON throws here and leaves onToSuccess through its throws
            // clause.
            JSONObject jo = new JSONObject(result);
            // optInt returns 0 when "code" is missing or not numeric, so such responses also take
            // this branch, whose dialog only closes and keeps the form open.
            if ((jo.optString("code").equals("0")) || (jo.optInt("code") == 0)) {
                AlertDialog dialog = new AlertDialog.Builder(TabARuiQiOfferPriceCActivity.this).setTitle("提示信息").setMessage(jo.getString("message")).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
                dialog.show();
            } else {
                // For any other code, confirming the dialog closes this screen and opens
                // RuiQiDataListActivity, whatever the value of name.
                if (!(name.equals(""))) {
                    AlertDialog dialog = new AlertDialog.Builder(TabARuiQiOfferPriceCActivity.this).setTitle("提示信息").setMessage(jo.getString("message")).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // finish() only schedules the close, so the following startActivity
                            // still runs.
                            TabARuiQiOfferPriceCActivity.this.finish();
                            Intent intent = new Intent(TabARuiQiOfferPriceCActivity.this, RuiQiDataListActivity.class);
                            startActivity(intent);
                        }
                    }).create();
                    dialog.show();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(TabARuiQiOfferPriceCActivity.this).setTitle("提示信息").setMessage(jo.getString("message")).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TabARuiQiOfferPriceCActivity.this.finish();
                            Intent intent = new Intent(TabARuiQiOfferPriceCActivity.this, RuiQiDataListActivity.class);
                            startActivity(intent);
                        }
                    }).create();
                    dialog.show();
                }
            }
            btUploadC.setEnabled(true);

        }

    }
}
