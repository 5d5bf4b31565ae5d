/*
 * Shows one goods listing. onCreate reads the goods, store and shop-tag extras, binds the views,
 * configures the WebView and requests the detail record tagged JsonThread, with this activity as
 * the callback. on2Success fills the text views, the image and the HTML description, and sets the
 * two phone fields that the call and enter-shop actions read later. The share, consult, call and
 * enter-shop handlers build links or intents from goods_id, store_id and the bound texts, so
 * before a reply arrives they use the initial values.
 */
package com.landario.zhuyitong.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.util.PackageUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class TabBBListDetailActivity extends BaseActivity implements OkDialogSubmitInterface, AsyncHttpInterface {

    private WebView webView;
    private TextView tv_title; // 商品名称
    private TextView tv_time;
    private TextView tv_times; // 浏览次数
    private TextView tv_price; // 售价
    private TextView tv_strain; // 品系
    private TextView tv_brand; // 品牌
    private TextView tv_area; // 所在地
    private TextView tv_company; // 供应商
    private TextView tv_count; // 在售商品
    private TextView tv_address; // 地址
    private TextView tv_mobile; // 电话
    private ImageView iv_show;
    private TextView tv_name;
    private TextView tv_phone;
    private String goods_id = "";
    private String store_id = "";
    private String store_name = "";
    private String shopTag;

    /**
     * The number dialled: the first space-separated part of the tel field.
     */
    private String mobile = "";
    /**
     * The full tel field, passed to the shop screen; it stays null until the detail reply arrives.
     */
    private String mobile_intent;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_b_list_detial);
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        store_id = intent.getStringExtra("store_id");
        store_name = intent.getStringExtra("store_name");
        shopTag = intent.getStringExtra("shop_tag");
        initWidget();
        WebSettings settings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        settings.setUserAgentString(settings.getUserAgentString() + "; app/zhuyitong" + PackageUtils.getVersionName2Code());
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        RequestParams params = new RequestParams();
        params.put("app=zytstore&act=goods&id", goods_id);
        // The goods id is appended to the detail URL, and JsonThread is the tag that on2Success
        // checks.
        getHttp(ConstantsUrl.INSTANCE.getGOODS_DETAIL() + goods_id, null, "JsonThread", this);

    }

    private void initWidget() {
        webView = (WebView) findViewById(R.id.wv_introduce);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_strain = (TextView) findViewById(R.id.tv_strain);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        iv_show = (ImageView) findViewById(R.id.iv_show);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        Button bt_shop = (Button) findViewById(R.id.bt_shop);
        // Hides the enter-shop button only when the caller passes exactly this tag; a null or
        // different tag leaves it visible.
        if (shopTag != null && shopTag.equals("进入店铺")) {
            bt_shop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 分享
     */
    @SlDataTrackViewOnClick
    public void onShare(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        // Shares a link built from goods_id, plus a message that reads the current title and
        // company texts.
        MyZYT.showShare(
                this,
                "http://shop.example/goods/" + goods_id,
                tv_title.getText().toString().trim(),
                "我在猪易通里看到" + tv_company.getText().toString().trim()
                        + "企业的" + tv_title.getText().toString().trim()
                        + "，很不错，特分享给你看看！\nhttp://shop.example/goods/"
                        + goods_id);
    }


    /**
     * 咨询发布
     */
    public void onConsult(View v) {
        Intent intent = new Intent(this, GoodsConsultActivity.class);
        intent.putExtra("goods_id", goods_id);// 商品id
        intent.putExtra("store_id", store_id);// 店铺id
        startActivity(intent);
    }

    /**
     * 拨打电话
     */
    public void onCall(View v) {
        // Same flow as the shop screen: MyZYT receives the first-part number with this activity as
        // the submit callback.
        MyZYT.onToCallWindow(this, this, mobile, BaseMessageDialog.Companion.getORANGE());
    }

    @Override
    public void okDialogSubmit(@NotNull String phone) {
        MyZYT.on2Call(this, phone);
    }

    @SlDataTrackViewOnClick
    public void onClick(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // Opens ShopActivity with the store id and store name from this screen's intent and the
        // full tel. When the id is non-empty, ShopActivity fetches the shop record and its reply
        // replaces these values.
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("id", store_id);
        intent.putExtra("store_name", store_name);
        intent.putExtra("mobile", mobile_intent);
        // 用户名有可能获取不到
        String name = tv_name.getText().toString().trim();
        // Only a name containing multi-byte characters is passed. A two-character Chinese name is
        // 6 bytes against 2 chars and is passed. "abc" (3 and 3) and the empty string (0 and 0) go
        // to the else branch, and the first test stops the empty case before the division.
        if (name.getBytes().length != name.length() && name.getBytes().length / name.length() != 0) {
            intent.putExtra("name", name);
        } else {
            intent.putExtra("name", "");
        }
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void on2Start(@NotNull String requestTag) {

    }

    @Override
    public void on2Success(@NotNull String requestTag, @org.jetbrains.annotations.Nullable JSONObject response, @org.jetbrains.annotations.Nullable Object[] params) throws Exception {
        // Expects a non-null response holding a data object; getJSONObject throws otherwise, and
        // the exception leaves through the throws clause.
        if (requestTag.equals("JsonThread")) {
            JSONObject job = response.getJSONObject("data");
            String default_image = job.optString("default_image");
            String goods_name = job.optString("goods_name");
            String add_time = job.optString("add_time");
            String views = job.optString("views");
            String price = job.optString("price");
            String cate_name = job.optString("cate_name");
            String brand = job.optString("brand");
            String region_name = job.optString("region_name");
            // This local store_name shadows the field, so onClick still passes the store name from
            // the intent.
            String store_name = job.optString("store_name");
            String goods_count = job.optString("goods_count");
            String address = job.optString("address");
            String tel = job.optString("tel");
            mobile = tel;
            mobile_intent = tel;
            // With tel "111 222", mobile becomes "111" while mobile_intent keeps "111 222"; a tel
            // without inner spaces is used unchanged.
            if (tel.trim().contains(" ")) {
                mobile = mobile.trim().split(" ")[0];
            }
            String description = job.optString("description");
            String owner_name = job.optString("owner_name");
            tv_title.
                    setText(goods_name);
            System.out.println("title:" + goods_name);
            tv_time.setText(add_time);
            tv_times.setText(views + "次");
            tv_price.setText("¥" + price);
            tv_strain.setText(cate_name);
            tv_brand.setText(brand);
            tv_area.setText(region_name);
            tv_company.setText(store_name);
            tv_count.setText(goods_count);
            tv_address.setText(address);
            tv_mobile.setText(mobile);
            // The description HTML loads with no base URL, and the analytics helper receives the
            // same arguments.
            webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, description, "text/html", "UTF-8", null);
            // An owner name with any multi-byte character is shown; otherwise this reply's store
            // name is shown. onClick later reads whichever text was set here.
            if (owner_name.getBytes().length != owner_name.length()) {
                tv_name.setText(owner_name);
            } else {
                tv_name.setText("" + store_name);
            }
            tv_phone.setText(mobile);
            Glide.with(this).load(default_image)
                    .apply(MyGlideOption.Companion.getOPTION())
                    .into(iv_show);
        }
    }

    /**
     * Any failed request, whatever its tag, shows the generic error.
     */
    @Override
    public void on2Failure(@NotNull String requestTag) throws Exception {
        UIUtils.showErr();
    }

    @Override
    public void onFileErrToDo(String url, Exception e) {
        UIUtils.showErr();
    }
}
