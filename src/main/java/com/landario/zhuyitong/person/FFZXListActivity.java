/*
 * Shows a pull-to-refresh list of entries loaded from one URL that carries a page number.
 * new_initView sets the layout and wires the views, then new_init calls loadData, which issues a
 * GET with this activity as the callback. on2Start shows the loading dialog and on2Success parses
 * the "data" array into beans for the adapter. on2Finish hides the dialog and registers the
 * empty-state text, which opens FindDoctorActivity when tapped. Pulling down goes through the
 * inherited refresh handling and reaches loadRefresh, which reloads the same way.
 */
package com.landario.zhuyitong.person;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.kdf.FindDoctorActivity;
import com.landario.zhuyitong.person.bean.FFZXListItemBean;
import com.landario.zhuyitong.person.holder.FFZXListItemHolder;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付费咨询
 */
public class FFZXListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        DefaultAdapterInterface<FFZXListItemBean>, AsyncHttpInterface, PullToRefreshInterface {

    private RelativeLayout rlTop;
    private ImageView ivBack;
    private TextView tvTitle;
    private View vLine;
    private ListView listview;
    private DefaultAdapter<FFZXListItemBean> adapter;
    private TextView textView;

    /**
     * Must run after setContentView, or findViewById finds no views; mPullToRefreshView is an
     * inherited field assigned here.
     */
    private void assignViews() {
        rlTop = findViewById(R.id.rl_top);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("付费咨询");
        vLine = findViewById(R.id.v_line);
        mPullToRefreshView = findViewById(R.id.mPullToRefreshView);
        // Turns off the footer, so pull-down refresh is the only gesture offered.
        mPullToRefreshView.setHasFoot(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        listview = findViewById(R.id.listview);
        mPullToRefreshView.setBackgroundColor(UIUtils.getColor(R.color.bg_5));
        // Starts with null data; rows come from getHolder and clicks go to onItemClick through
        // DefaultAdapterInterface.
        adapter = new DefaultAdapter<FFZXListItemBean>(listview, null, FFZXListActivity.this);
        listview.setAdapter(adapter);
        // Built here but set as the list's empty view only in on2Finish.
        textView = MyUtils.getEmptyText(this, listview, "暂无付费咨询电话,点击去预约吧!");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click for tracking before starting the next screen.
                SlDataAutoTrackHelper.trackViewOnClick(v);
                UIUtils.startActivity(FindDoctorActivity.class);
            }
        });
    }

    @Override
    protected void new_initView() {
        setContentView(R.layout.base_list);
        assignViews();

    }

    @Override
    protected void new_init(Bundle bundle) {
        loadData();
    }

    private void loadData() {
        // No request parameters; this activity receives the on2Start, on2Success, on2Failure and
        // on2Finish callbacks.
        getHttp(getUrl(), null, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Passes this activity to the inherited overload as the PullToRefreshInterface whose
        // loadRefresh and related methods it can call.
        onHeaderRefresh(view, this);
    }

    @Override
    public BaseHolder<FFZXListItemBean> getHolder(int position) {
        // A new holder is created on every call, whatever the position.
        return new FFZXListItemHolder(FFZXListActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> datas) {

    }

    @Override
    public List<FFZXListItemBean> onLoadMore(JSONObject object) throws JSONException {
        List<FFZXListItemBean> list = new ArrayList<>();
        JSONArray array = object.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            FFZXListItemBean bean = BaseParse.parse(array.optJSONObject(i).toString(), FFZXListItemBean.class);
            list.add(bean);
        }
        return list;
    }

    @Override
    public String getMoreUrl() {
        // A null URL tells the caller there is no further page; otherwise the same URL is returned
        // with the current page number.
        if (isLasePage()) {
            return null;
        }
        return getUrl();
    }

    private String getUrl() {
        // The page number is appended directly to the base string; for example, with new_page at 2
        // the URL is the base followed by "2".
        return ConstantsUrl.INSTANCE.getKDF_FFZX_LIST() + new_page;
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        // Steps the inherited page counter back by one, for example from 3 to 2.
        new_page--;
    }

    @Override
    public void loadRefresh(PullToRefreshView refreshView) {
        loadData();

    }

    @Override
    public boolean is0tiao(JSONObject object, String tiaoma, Object[] params) {
        // Always returns false for every response.
        return false;
    }

    @Override
    public void onFileErrToDo(String url, Exception exception) {
    }

    @Override
    public void on2Success(String url, JSONObject t, Object[] params) throws Exception {
        // Closes the dialog opened in on2Start, then hands the parsed list to the adapter's
        // reLoadAdapter.
        getDialog().dismiss();
        List<FFZXListItemBean> list = onLoadMore(t);
        adapter.reLoadAdapter(list);
    }

    @Override
    public void on2Failure(String url) throws Exception {
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String url) {
        getDialog().show();
    }

    @Override
    public void isNullToDo(String url) {
    }

    @Override
    public void on2Finish(String url) {
        getDialog().dismiss();
        // Registering the empty view only after a response keeps the prompt hidden during the
        // first load.
        listview.setEmptyView(textView);
    }

    @Override
    public void loadNextPage(PullToRefreshView refreshView) {

    }

}
