/*
 * Runs the home search page, where a text box, a saved history list and a voice panel all lead
 * into onSearch. onSearch stores the trimmed query as a type-0 History row, returns it to the
 * caller under "address" as an OK result, and closes the page. History taps arrive as EventBus
 * events in onEvent, and voice results arrive in onResult. Both put the text in the box and call
 * onSearch with a null view.
 */
package com.landario.zhuyitong.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.TabAActivity;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.HistoryHolder;
import com.landario.zhuyitong.db.bean.History;
import com.landario.zhuyitong.db.bean.History_Table;
import com.landario.zhuyitong.luntan.LuntanSearchActivity;
import com.landario.zhuyitong.person.holder.YYSBHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zixun.ZXSearchActivity;
import com.landario.zhuyitong.zysc.ZYSCSearchActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.rong.eventbus.EventBus;

import java.util.List;

import zyt.xunfeilib.newinterface.ResultBackListener;

/**
 * 首页的搜索
 *
 */
public class SearchAllActivity extends BaseNoScrollActivity implements ResultBackListener {

    private TextView btnSearch;
    private EditText etSearch;
    private ImageButton ibCancel;
    private String search;
    private HistoryHolder historyHolder;
    private YYSBHolder yysbHolder;

    private void assignViews() {
        btnSearch = (TextView) findViewById(R.id.btn_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        ibCancel = (ImageButton) findViewById(R.id.ib_cancel);
    }


    /**
     * Opens the matching dedicated search screen for the tapped row; any other view id does
     * nothing.
     */
    public void clickButton(View v) {
        switch (v.getId()) {
            case R.id.ll_zixun:
                UIUtils.startActivity(ZXSearchActivity.class);
                break;
            case R.id.ll_tie:
                UIUtils.startActivity(LuntanSearchActivity.class);
                break;
            case R.id.ll_shop:
                UIUtils.startActivity(ZYSCSearchActivity.class);
                break;
        }
    }

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_all_search);
        // Registered here and unregistered in onDestroy, so onEvent stops being delivered once the
        // page is gone.
        EventBus.getDefault().register(this);
        assignViews();
        //当搜索框内有输入时，点击删除叉号叉掉输入

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label doubles as onSearch's mode. Blank or whitespace-only input
                // shows the cancel label and hides the clear icon, and anything else shows the
                // search label.
                if (etSearch.getText().toString().trim().equals("")) {
                    btnSearch.setText("取消");
                    ibCancel.setVisibility(View.GONE);
                } else {
                    btnSearch.setText("搜索");
                    ibCancel.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initYYSBHolder();
        initHistoryHolder();
    }

    private void initYYSBHolder() {
        FrameLayout fl_dd = (FrameLayout) findViewById(R.id.fl_dd);
        if (yysbHolder == null) {
            // The activity, which implements ResultBackListener, is passed as both arguments.
            yysbHolder = new YYSBHolder(this, this);
        }
        fl_dd.addView(yysbHolder.getRootView());
    }

    private void initHistoryHolder() {
        FrameLayout fl_history = (FrameLayout) findViewById(R.id.fl_history);
        if (historyHolder == null) {
            historyHolder = new HistoryHolder(this, 0);
        }
        fl_history.addView(historyHolder.getRootView());
    }

    /**
     * 搜索框的删除，将搜索框的值清除置空，提示文字变为原来的
     */
    public void onCancel(View v) {
        // Clearing the text also fires onTextChanged, which sets the button back to the cancel
        // label.
        etSearch.setText("");
        etSearch.setHint("输入省、市、县名查猪价");
        ibCancel.setVisibility(View.GONE);
    }

    /**
     * 点击搜索按钮时的逻辑
     */
   
    public void onSearch(View v) {
        // A cancel label means the box was blank after its last edit, so the page only hides the
        // keyboard and closes without setting a result.
        if (btnSearch.getText().toString().equals("取消")) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
            }
            finish();

        } else {
            search = etSearch.getText().toString().trim();
            //如果不为空
            if (search != null && !search.equals("")) {
                // Looks up a type-0 row with the same text. A match is deleted and then saved
                // again rather than a second row being inserted, so repeating a query does not add
                // a duplicate here.
                History baseModel = SQLite.select().from(History.class).where(History_Table.content.eq(search)).and(History_Table.type.eq(0)).querySingle();
                if (baseModel != null) {
                    baseModel.delete();
                } else {
                    baseModel = new History();
                    baseModel.content = search;
                    baseModel.type = 0;
                }
                baseModel.save();

                Intent intent = new Intent(this, TabAActivity.class);
                //将搜索的值传递到上级页面
                intent.putExtra("address", search);
                // isYY is true only when onSearch was called from code with a null view (from
                // onEvent or onResult), and false for a button tap.
                intent.putExtra("isYY", v == null ? true : false);
                //将获取的数据向上遍传，点击的条目的
                this.setResult(Activity.RESULT_OK, intent);
                MyZYT.tongJi("czjss");
                // finish only schedules the close, so the keyboard hiding and field reset below
                // still run.
                finish();
                //隐藏键盘

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);
                }

                etSearch.setText("");
                etSearch.setHint("输入省、市、县名查猪价");
                ibCancel.setVisibility(View.GONE);
            } else {
                // Reached when the label says search but the trimmed text is empty; the user is
                // prompted and the box is reset.
                UIUtils.showToastSafe("请先输入您要查询的省、市、县名！");
                etSearch.setText("");
                etSearch.setHint("输入省、市、县名查猪价");
                ibCancel.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The voice holder is stopped with over before its own onDestroy, and then the base
        // teardown runs.
        yysbHolder.over();
        yysbHolder.onDestroy();
        super.onDestroy();
    }

    public void onEvent(History history) {
        // Only type-0 entries re-run a search, and that search closes this page; the history list
        // is reloaded for every event regardless of type.
        if (history.type == 0) {
            search = history.content;
            etSearch.setText(search);
            onSearch(null);
        }
        initHistory();
    }

    private void initHistory() {
        // Loads every History row regardless of type, newest id first, because the false flag
        // sorts in descending order.
        List<History> list = SQLite.select().from(History.class).orderBy(History_Table.id, false).queryList();
        historyHolder.setData(list);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        // This relies on historyHolder, which is created in new_initView.
        initHistory();
    }

    @Override
    public void onResult(String result, boolean isDing) {
        // Text is searched only when isDing is true and result is non-null, but over is called
        // whenever isDing is true, even if result is null.
        if (isDing) {
            if (result != null) {
                etSearch.setText(result);
                onSearch(null);
            }
            yysbHolder.over();
        }
    }
}
