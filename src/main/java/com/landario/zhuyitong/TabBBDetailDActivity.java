/*
 * Shows a contact card for the id passed in the intent. The name and mobile extras fill the header
 * at once. DataTask then fetches the contact record and fills the company, region, address, owner
 * name and telephone views. onCall and onSMS both use the mobile extra, not the fetched telephone.
 * initWidget must run first because the header and the task write to the views it looks up.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class TabBBDetailDActivity extends BaseActivity {
    private AlertDialog alertDialog;
    private LayoutInflater mInflater;
    private static final String URI = AppHttpHelper.base("store_shop", "http://shop.store.example") + "/index.php?";
    private String id;
    private String name;
    /**
     * The last two are header views; the other five are filled from the "data" object of the
     * contact response.
     */
    private TextView tv_company,tv_area,tv_address,tv_mobile,tv_lxr,tv_user,tv_phone;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_b_b_detail_d);
        initWidget();
        AppInstance.getInstance().addActivity(this);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("mobile");
        tv_user.setText(name);
        tv_phone.setText(phone);
        // 这里直接取数据，然后显示就可以了
        new DataTask().execute("");
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TabBBDetailDActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TabBBDetailDActivity");
        MobclickAgent.onPause(this);
    }


    private void initWidget() {
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_lxr = (TextView) findViewById(R.id.tv_lxr);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

    }

    /**
     * Follows the same confirm-then-dial flow as the article screen: a null or empty phone only
     * produces a toast. Otherwise the positive button dials with ACTION_CALL and both buttons
     * dismiss the dialog.
     */
    public void onCall(View view) {
        // 判断一下，没有电话号码就不能打电话
        if (phone == null || phone.length() <= 0) {
            Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
        } else {
            alertDialog = new AlertDialog(this);
            alertDialog.setTitle("提示信息");
            alertDialog.setMessage("确定给：" + phone + "打电话?");
            // The anonymous listener can only capture a final local, so the number is copied when
            // the dialog is built and the dial uses that copy.
            final String mobile = phone;
            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toInent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + mobile));
                    startActivity(toInent);
                    alertDialog.dismiss();
                }
            });

            alertDialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击取消，不处理
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens an SMS composer for phone through an smsto: URI with an empty preset body.
     */
    public void onSMS(View view) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "");
        startActivity(it);
    }


    public class DataTask extends AsyncTask<String, Integer, JSONObject>{
        @Override
        protected JSONObject doInBackground(String... uri) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("app=zytstore&act=contact&id=");
            stringBuffer.append(id);
            JSONObject result = null;
            try {
                result = JsonUtil.getContent(URI, stringBuffer.toString());
            } catch (Exception e) {
                LogUtil.e(e);
            }
            return result;
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // A null result shows no message here and leaves the views as they were; a code other
            // than 1 shows the server's message.
            if (result != null) {
                try {
                    if (result.getInt("code") != 1) {
                        Toast.makeText(TabBBDetailDActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject json = result.getJSONObject("data");
                        // getString throws on a missing key, so the fills stop at that key. Views
                        // set before it keep their new text, and the exception is only logged.
                        tv_company.setText(json.getString("store_name"));
                        tv_area.setText(json.getString("region_name"));
                        tv_address.setText(json.getString("address"));
                        tv_lxr.setText(json.getString("owner_name"));
                        tv_mobile.setText(json.getString("tel"));
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }

    }
}
