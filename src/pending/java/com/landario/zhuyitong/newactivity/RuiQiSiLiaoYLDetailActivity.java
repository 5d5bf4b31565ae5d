/*
 * Shows the detail of one item picked by the "tid" intent extra: new_initView places the root
 * views of four holders into four frames, new_init requests the item, and on2Success parses the
 * reply's "data" into one RuiQiSiLiaoYLBean handed to all four holders. The holders must exist
 * before a reply arrives, since on2Success calls them directly. When is0tiao is called the page
 * closes, and it may open the VIP page first.
 */
package com.landario.zhuyitong.newactivity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.home.bean.RuiQiSiLiaoYLBean;
import com.landario.zhuyitong.holder.RuiQiSiLiaoYLDetailHolder1;
import com.landario.zhuyitong.holder.RuiQiSiLiaoYLDetailHolder2;
import com.landario.zhuyitong.holder.RuiQiSiLiaoYLDetailHolder3;
import com.landario.zhuyitong.holder.RuiQiSiLiaoYLDetailHolder4;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.parse.BaseParse;

import org.json.JSONObject;

public class RuiQiSiLiaoYLDetailActivity extends BaseActivity implements AsyncHttpInterface {

    private RuiQiSiLiaoYLDetailHolder1 holder1;
    private RuiQiSiLiaoYLDetailHolder2 holder2;
    private RuiQiSiLiaoYLDetailHolder3 holder3;
    private RuiQiSiLiaoYLDetailHolder4 holder4;
    private String url;
    private String tid;

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_ruiqi_slyl_detial);

        FrameLayout fl_1 = (FrameLayout) findViewById(R.id.fl_1);
        FrameLayout fl_2 = (FrameLayout) findViewById(R.id.fl_2);
        FrameLayout fl_3 = (FrameLayout) findViewById(R.id.fl_3);
        FrameLayout fl_4 = (FrameLayout) findViewById(R.id.fl_4);

        holder1 = new RuiQiSiLiaoYLDetailHolder1();
        holder2 = new RuiQiSiLiaoYLDetailHolder2();
        holder3 = new RuiQiSiLiaoYLDetailHolder3();
        holder4 = new RuiQiSiLiaoYLDetailHolder4();

        fl_1.addView(holder1.getRootView());
        fl_2.addView(holder2.getRootView());
        fl_3.addView(holder3.getRootView());
        fl_4.addView(holder4.getRootView());

    }

    @Override
    protected void new_init() {
        tid = getIntent().getStringExtra("tid");

        go();
    }

    private void go() {
        url = "http://api.example/app/index.php?act=fodder_show&id=" + tid;
        getHttp(url, null, this);
    }

    /**
     * Its public void (View) signature is the form a layout's android:onClick can call.
     */
    public void onConsult(View v) {
        goRuiQiVip();
    }

    private void goRuiQiVip() {
        Intent intent = new Intent();
        intent.setClass(this, RuiQiOpenVIPActivity.class);
        //下面这句标识将目标activity之上的activity清空
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void on2Start() {
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject) throws Exception {
        // The server message is toasted on every success, before the data is parsed.
        String message = jsonObject.optString("message");
        UIUtils.showToastSafe(message);
        JSONObject data = jsonObject.optJSONObject("data");

        // data must be present, since its toString is called; the bean is parsed once and the same
        // instance goes to each holder.
        RuiQiSiLiaoYLBean rBean = BaseParse.parse(data.toString(), RuiQiSiLiaoYLBean.class);

        holder1.setData(rBean);
        holder2.setData(rBean);
        holder3.setData(rBean);
        holder4.setData(rBean);

    }

    /**
     * A failed request gives no feedback on this page.
     */
    @Override
    public void on2Failure(String url) throws Exception {
    }

    @Override
    public void is0tiao(JSONObject jsonObject) {
        // A message containing 积分 (points) opens the VIP page first; finish runs in every case, so
        // this detail page closes either way.
        if (jsonObject.optString("message").contains("积分")) {
            goRuiQiVip();
        }
        finish();
    }
}
