/*
 * Shows two list fragments in one container and switches between them with a radio group in the
 * title bar. listFragments holds the data fragment at index 0 and the other at index 1, and
 * currentFragment tracks which one is on screen. onGQ toggles the title bar with a search input
 * and passes the search text to the first fragment. An area-picker result stores province, city
 * and county, then builds a page-1 query that reloads the current fragment. initWidget must run
 * after the layout is set, because it looks up views and commits the first fragment.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landario.zhuyitong.newactivity.RuiQiOpenVIPActivity;
import com.landario.zhuyitong.newfragment.BaseFragment;
import com.landario.zhuyitong.newfragment.RuiQiDataFragment;
import com.landario.zhuyitong.newfragment.RuiQiSiLiaoFragment;
import com.landario.zhuyitong.base.dao.MyZYT;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：瑞其数据
 */

public class RuiQiDataListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    private ImageView iv_gq;
    /**
     * True while the radio group is shown and the input is hidden; the next onGQ press opens the
     * input instead of searching.
     */
    private Boolean flags=true;
    private String text="";
    /**
     * Starts at 0 and is set to 4 before every search, and that value is passed to on2Search.
     */
    private int flag=0;
    private RadioButton rb_rqsj;
    private RadioGroup rg_title;
    private EditText et_input;
    /**
     * Both onGQ and onCheckedChanged cast the fragments by position, so the order added in
     * initWidget must not change.
     */
    private List<Fragment> listFragments = new ArrayList<>();
    /**
     * onActivityResult casts this by which radio button is checked, so it must stay in step with
     * rb_rqsj.
     */
    private BaseFragment currentFragment;
    /**
     * An empty string means that area level was not chosen; the three area values are sent as
     * query parameters.
     */
    private String province="";
    private String city="";
    private String county="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruiqi_data);
        initWidget();

    }

    /**
     * The first press only swaps the title bar for the input. A later press hides the keyboard and
     * searches with the typed text or with the last query kept in the hint.
     */
    public void onGQ(View v){
        RuiQiDataFragment fragment1 = (RuiQiDataFragment) listFragments.get(0);
        if (flags) {
            et_input.setVisibility(View.VISIBLE);
            rg_title.setVisibility(View.GONE);
            flags = false;
        } else {
            flag = 4;
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                im.hideSoftInputFromWindow(et_input
                        .getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            text = et_input.getText().toString();
            // The typed text is moved into the hint so an empty press can repeat it. For example,
            // type "abc" and press: the hint becomes "abc" and the search runs. Opening again and
            // pressing with nothing typed searches "abc" again.
            et_input.setText("");
            // After a non-empty search the input stays visible and flags stays false. Only a press
            // with an empty field restores the radio group.
            if (!text.equals("")) {
                et_input.setHint(text);
                fragment1.on2Search(flag,text);
            } else {
                if (!et_input.getHint().toString().equals("请输入企业名称搜索")) {
                    text = et_input.getHint().toString();
                    fragment1.on2Search(flag,text);
                } else {
                    if (et_input.getHint().toString().equals("")) {
                        et_input.setHint("请输入企业名称搜索");
                    }
                }

                et_input.setVisibility(View.GONE);
                rg_title.setVisibility(View.VISIBLE);
                flags = true;
            }
        }
    }

    public void onBj(View v){
        // With no user name the login flow starts; otherwise the VIP page opens.
        if (getUserName().isEmpty()) {
            MyZYT.on2Login(null);
        }else {
            Intent intent = new Intent(this, RuiQiOpenVIPActivity.class);
            startActivity(intent);
        }
    }

    public void initWidget() {
        iv_gq=(ImageView)findViewById(R.id.iv_gq);
        rb_rqsj=(RadioButton)findViewById(R.id.rb_rqsj);
        rg_title=(RadioGroup)findViewById(R.id.rg_title);
        rg_title.setOnCheckedChangeListener(this);
        et_input=(EditText)findViewById(R.id.et_input);
        et_input.setVisibility(View.GONE);
        rg_title.setVisibility(View.VISIBLE);

        // Looking up by tag reuses fragments the manager kept across recreation, so none are added
        // twice. These tags must match the ones passed to add.
        Fragment dataFragment = getSupportFragmentManager().findFragmentByTag("ruiqi_data");
        Fragment siLiaoFragment = getSupportFragmentManager().findFragmentByTag("ruiqi_siliao");
        listFragments.add(dataFragment != null ? dataFragment : new RuiQiDataFragment());
        listFragments.add(siLiaoFragment != null ? siLiaoFragment : new RuiQiSiLiaoFragment());

        currentFragment = (RuiQiDataFragment) listFragments.get(0);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();

        // A restored fragment is already in the manager, so it is only shown, not added again.
        if (!currentFragment.isAdded()) {
            tran.add(R.id.ll_tou, currentFragment, "ruiqi_data");
        }
        tran.show(currentFragment);
        iv_gq.setVisibility(View.VISIBLE);
        // Any exception from commit is caught and ignored, so the activity still finishes setting
        // up.
        try {
            tran.commit();
        } catch (Exception e) {
        }

        // If this changes the check state, the listener set above calls onCheckedChanged, which
        // shows the first fragment in a second transaction.
        rb_rqsj.setChecked(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 300 returns "valueList" with one to three area levels. For example, ["A","B"]
        // gives province A, city B and an empty county. Any other length keeps the previous area
        // but still reloads.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 300:
                    String[] areaList=data.getStringArrayExtra("valueList");
                    if (areaList.length==1){
                        province=areaList[0];
                        city="";
                        county="";
                    }else if (areaList.length==2){
                        province=areaList[0];
                        city=areaList[1];
                        county="";
                    }else if (areaList.length==3){
                        province=areaList[0];
                        city=areaList[1];
                        county=areaList[2];
                    }
                    // A new area filter starts again at page 1.
                    new_page = 1;
                    StringBuffer sb=new StringBuffer();
                    // The endpoint depends on which tab is checked. A checked rb_rqsj means
                    // currentFragment is the data fragment, so each cast matches.
                    if (rb_rqsj.isChecked()){
                        sb.append("http://api.example/app/index.php?act=butcher_list&type_new=type_new&");
                        sb.append("page=");
                        sb.append(new_page);
                        sb.append("&province=");
                        sb.append(province);
                        sb.append("&city=");
                        sb.append(city);
                        sb.append("&county=");
                        sb.append(county);
                        System.out.println(sb.toString());
                        //刷新屠宰企业数据
                        ((RuiQiDataFragment)currentFragment).setLocat(province,city,county);
                        ((RuiQiDataFragment)currentFragment).loadNetData_get(sb.toString(),null);
                    }else {
                        sb.append("http://api.example/app/index.php?act=fodder&");
                        sb.append("page=");
                        sb.append(new_page);
                        sb.append("&province=");
                        sb.append(province);
                        sb.append("&city=");
                        sb.append(city);
                        sb.append("&county=");
                        sb.append(county);
                        System.out.println(sb.toString());
                        //刷新饲料原料数据
                        ((RuiQiSiLiaoFragment)currentFragment).setLocat(province,city,county);
                        ((RuiQiSiLiaoFragment)currentFragment).loadNetData_get(sb.toString(),null);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The second fragment is only added the first time its tab is chosen, so it may not be in
        // the manager yet.
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        RuiQiDataFragment fragment1 = (RuiQiDataFragment) listFragments.get(0);
        RuiQiSiLiaoFragment fragment2 = (RuiQiSiLiaoFragment) listFragments.get(1);

        switch (checkedId){
            case R.id.rb_rqsj:
                tran.show(fragment1);
                if (fragment2.isAdded()) {
                    tran.hide(fragment2);
                }

                iv_gq.setVisibility(View.VISIBLE);
                currentFragment = fragment1;
                break;
            case R.id.rb_slyl:
                if (!fragment2.isAdded()) {
                    tran.add(R.id.ll_tou, fragment2, "ruiqi_siliao");
                }
                tran.show(fragment2);
                tran.hide(fragment1);
                // The search toggle is only offered on the first tab, because onGQ always searches
                // the first fragment.
                iv_gq.setVisibility(View.GONE);
                currentFragment = fragment2;
                break;
        }
        // The commit is guarded the same way as in initWidget, so a failed switch leaves the
        // previous fragment on screen.
        try {
            tran.commit();
        } catch (Exception e) {
        }

    }
}
