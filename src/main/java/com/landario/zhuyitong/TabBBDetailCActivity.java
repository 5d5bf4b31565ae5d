/*
 * Shows the qualification article for the id returned by getZzId(), with the name and mobile taken
 * from intent extras. onCreate fills the header views and, when the id is non-empty, starts
 * DataTask. DataTask requests the article in the background and turns its HTML content into styled
 * text whose images open ImageActivity when tapped. onCall and onSMS act on the same mobile extra,
 * and onResume/onPause pair the analytics page start and end calls.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.jar.image.ImageTagHandler;
import com.landario.zhuyitong.util.URLImageParser;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import com.landario.zhuyitong.base.ImageActivity;

public class TabBBDetailCActivity extends BaseActivity {
    private AlertDialog alertDialog;
    /**
     * Request base is the address AppHttpHelper.base yields for the "store_shop" key, with
     * "/index.php?" appended so DataTask can add its query string.
     */
    private static final String URI = AppHttpHelper.base("store_shop", "http://shop.store.example") + "/index.php?";
    private String id;
    private String name;
    private String store_name;
    private String mobile;

    private TextView tv_user,tv_phone;

    private TextView tvContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_b_b_detail_c);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tvContent = (TextView) findViewById(R.id.tv_content);
        AppInstance.getInstance().addActivity(this);
        id = getZzId();
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        tv_user.setText(name);
        tv_phone.setText(mobile);
        // length() is called directly, so the id must not be null here; an empty id shows a
        // centered placeholder text and no request is made.
        if(id.length() == 0){
            tvContent.setGravity(Gravity.CENTER);
            tvContent.setText("暂无资质信息");
        }else {
            new DataTask().execute("");
        }

    }


    /**
     * Builds a confirm dialog whose positive button dials mobile with ACTION_CALL and then
     * dismisses it; a null or empty number only produces a toast.
     */
    public void onCall(View view) {
        // 判断一下，没有电话号码就不能打电话
        if (mobile == null || mobile.length() <= 0) {
            Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
        } else {
            alertDialog = new AlertDialog(this);
            alertDialog.setTitle("提示信息");
            alertDialog.setMessage("确定给：" + mobile + "打电话?");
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

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TabBBDetailCActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TabBBDetailCActivity");
        MobclickAgent.onPause(this);
    }
    /**
     * Opens an SMS composer addressed to mobile through an smsto: URI with an empty preset body.
     */
    public void onSMS(View view) {
        Uri uri = Uri.parse("smsto:" + mobile);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", "");
        startActivity(it);
    }

    public class DataTask extends AsyncTask<String, Integer, JSONObject>{
        /**
         * The execute argument is ignored and the query comes from id, e.g. id "12" gives
         * "app=zytstore&act=article&id=12". Any exception is logged and null is returned, which
         * onPostExecute reports with a load-failure toast.
         */
        @Override
        protected JSONObject doInBackground(String... uri) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("app=zytstore&act=article&id=");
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
            if (result != null) {
                try {
                    // A code other than 1 shows the server's message; a missing key throws and is
                    // only logged.
                    if (result.getInt("code") != 1) {
                        Toast.makeText(TabBBDetailCActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject json = result.getJSONObject("data");
                        // Wraps images in a custom click tag, which Html.fromHtml passes to
                        // ImageTagHandler: "<img src=\"a\"></img>" becomes "<click><img
                        // src=\"a\"></img></click>". The closing tag is added only where "img>"
                        // occurs, so a self-closed "<img .../>" gets no "</click>".
                        String datas = json.getString("content").replaceAll("<img","<click><img").replaceAll("img>","img></click>");
                        tvContent.setGravity(Gravity.LEFT);
                        // LinkMovementMethod is needed for the clickable spans in the text to
                        // receive taps.
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        // The parser loads images into tvContent and supplies the URL list the tag
                        // handler uses to find a tapped image's address.
                        URLImageParser imgGetter = new URLImageParser(tvContent);
                        Spanned html = Html.fromHtml(datas, imgGetter,new ImageTagHandler(imgGetter.getUrls(),new ImageTagHandler.OnImgClickListener() {
                            @Override
                            public void onClick(String uri) {
                                Intent i = new Intent(TabBBDetailCActivity.this, ImageActivity.class);
                                i.putExtra("url", uri);
                                startActivity(i);

                            }
                        }));
                        tvContent.setText(html);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            } else {
                Toast.makeText(TabBBDetailCActivity.this, "加载失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        }

    }


}
