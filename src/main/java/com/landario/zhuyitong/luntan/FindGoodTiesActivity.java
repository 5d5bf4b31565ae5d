/*
 * Shows a pull-to-refresh list of forum posts and opens a post's detail on tap. new_initView
 * builds the list, the adapter and a header-only refresh view, and shows the loading dialog.
 * new_init then requests the page numbered by new_page. on2Success records total_page, parses
 * "data" with Gson and appends the beans to the list the adapter shares, and on2Finish closes the
 * dialog. A header pull clears that list before requesting again.
 */
package com.landario.zhuyitong.luntan;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.luntan.bean.FindGoodTiesBean;
import com.landario.zhuyitong.luntan.holder.FindGoodTiesItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看论坛好帖页面
 */
public class FindGoodTiesActivity extends BaseActivity implements AsyncHttpInterface,
        PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface<FindGoodTiesBean>, PullToRefreshInterface {

    private ListView listview;
    /**
     * The adapter holds this same list object, which is refilled in place: cleared on refresh and
     * appended to on each success.
     */
    private List<FindGoodTiesBean> list = new ArrayList<FindGoodTiesBean>();
    private DefaultAdapter<FindGoodTiesBean> adapter;

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_find_good_ties);// 好帖页面对应的布局

        listview = (ListView) findViewById(R.id.listview_find_good_ties); // 找到展示好帖的list集合
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullToRefreshView); // 需要PullToRefreshView的效果
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setHasFoot(false);
        list.clear(); // 初始化list集合
        adapter = new DefaultAdapter<FindGoodTiesBean>(listview, list, this); // 填充ListView
        Drawable drawable = new ColorDrawable(UIUtils.getColor(R.color.bg_5));
        listview.setDivider(drawable);
        // Rows are separated by 14-pixel strips in the bg_5 color.
        listview.setDividerHeight(14);
        listview.setAdapter(adapter);
        if (getDialog() != null) {
            getDialog().show();
        }
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        getHttp(getUrl(), null, this);
    }

    @Override
    public void on2Failure(String content) throws Exception {
        UIUtils.showErr();
    }

    @Override
    public void on2Finish(String content) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void on2Start(String content) {

    }

    @Override
    public void on2Success(String content, JSONObject jsonObject,
                           Object[] statusAndMsg) throws Exception {
        // The new beans are appended, not swapped in, so the list keeps rows from earlier loads
        // until loadRefresh clears it.
        new_total = jsonObject.optInt("total_page");
        List<FindGoodTiesBean> dataList = onLoadMore(jsonObject);
        list.addAll(dataList);
        adapter.reLoadAdapter(list);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Passes this activity to the base-class handler as the PullToRefreshInterface that
        // supplies loadRefresh, getMoreUrl and the other callbacks.
        onHeaderRefresh(mPullToRefreshView, this);
    }

    @Override
    public BaseHolder<FindGoodTiesBean> getHolder(int position) {
        return new FindGoodTiesItemHolder();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id, List<?> list) {
        List<FindGoodTiesBean> finds = (List<FindGoodTiesBean>) list;
        FindGoodTiesBean bean = finds.get(position);
        String videoId = bean.getVideo_id();
        String videoType;
        // A post counts as a video only when video_id is neither empty nor "0": an empty id or "0"
        // gives type "0", while "123" gives "1".
        if (UIUtils.isEmpty(videoId) || videoId.equals("0")) {
            videoType = "0";
        } else {
            videoType = "1";
        }
        MyZYT.goAllLunTanDetail(bean.getFid(), bean.getTid(), videoType, null);
    }

    @Override
    public List<FindGoodTiesBean> onLoadMore(JSONObject jsonObject)
            throws JSONException {
        // Expects "data" to be a JSON array whose objects Gson maps by field name onto
        // FindGoodTiesBean, one bean per element in server order.
        JSONArray dataArrays = jsonObject.optJSONArray("data");
        Gson gson = new Gson();
        return gson.fromJson(dataArrays.toString(),
                new TypeToken<List<FindGoodTiesBean>>() {
                }.getType());
    }

    @Override
    public String getMoreUrl() {
        if (isLasePage()) {
            return null;
        } else {
            return getUrl();
        }
    }

    private String getUrl() {
        // The page number is appended directly to the base URL, so with new_page = 2 the request
        // ends in "2". The same URL serves the first load, the refresh and getMoreUrl.
        return ConstantsUrl.INSTANCE.getFIND_GOOD_TIES() + new_page;
    }

    @Override
    public void movePage() {
        // Only decrements new_page; the next URL built by getUrl uses the lower number.
        new_page--;
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Clearing first is needed because on2Success appends; without it a refresh would show the
        // old rows again above the new ones.
        list.clear();
        loadData();
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {

    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

}
