/*
 * Loads a grid of welfare advertisement images from the server and opens a tapped ad's link in a
 * web page. refreshView, and a tap on the empty-state text, both call loadData, which sends a GET
 * tagged "ad" with this holder as the callback. on2Success parses the "data" array into
 * HomeViewPager items, hides the empty text and installs a fresh MyAdapter on the grid; on2Failure
 * shows a toast and reveals the empty text as a retry target. The holder also supplies one
 * HomeImgHolder per grid cell and handles item clicks; hide clears the grid.
 */
package com.landario.zhuyitong.rongyun.holder;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.home.holder.HomeImgHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.HomeViewPager;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融云的福利界面adgridview
 */
public class RonYunFuLiHolder extends BaseHolder<String> implements View.OnClickListener, AsyncHttpInterface, MyAdapterInterface<HomeViewPager> {
    private GridView gridView;
    private TextView text_empty;
    //是否加载成功
    private boolean hasLoad;
    private MyAdapter<HomeViewPager> myAdapter;

    public RonYunFuLiHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout parent) {
        View view = UIUtils.inflate(R.layout.holder_ronyun_fuli);
        gridView = view.findViewById(R.id.gridView_ad);
        text_empty = view.findViewById(R.id.text_empty);
        text_empty.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        loadData();
    }

    public void loadData() {
        // The "ad" tag comes back as the url argument of every callback, and on2Success uses it to
        // recognise this response; no request params are sent.
        getHttp(ConstantsUrl.INSTANCE.getFULI_AD(), null, "ad", this);
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] params) {
        // Only the "ad" tag is handled; responses with any other tag are ignored.
        switch (url) {
            case "ad":
                hasLoad = true;
                text_empty.setVisibility(View.GONE);
                ArrayList<HomeViewPager> data = new ArrayList<>();
                JSONArray inData = jsonObject.optJSONArray("data");
                // A missing "data" array yields an empty list, so the grid still receives a new,
                // empty adapter instead of keeping the old one.
                for (int i = 0; inData != null && i < inData.length(); i++) {
                    HomeViewPager viewPager = new HomeViewPager();
                    JSONObject obj = inData.optJSONObject(i);
                    // Non-object elements are skipped, so [obj, 5, obj] produces two cells, and
                    // adapter positions count only the parsed objects.
                    if (obj == null) continue;
                    // optString returns "" for a missing key, so an entry without "img_url" or
                    // "ad_url" still becomes a cell, with empty strings.
                    viewPager.setImageurl(obj.optString("img_url"));
                    viewPager.setUrl(obj.optString("ad_url"));
                    data.add(viewPager);
                }
                // Each success replaces the previous adapter, so repeated loads never append
                // duplicate cells.
                myAdapter = new MyAdapter<>(this, gridView, data, false);
                this.gridView.setAdapter(myAdapter);
                break;
        }
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Finish(String url) {

    }

    @Override
    public void on2Failure(String url) {
        // A failure leaves any adapter already on the grid in place and only reveals the empty
        // text; tapping it calls loadData again through onClick.
        UIUtils.showToastSafe(R.string.load_net_fail);
        text_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        // Returning null means the grid gets no load-more row.
        return null;
    }

    @Override
    public BaseHolder<HomeViewPager> getHolder(int position) {
        return new HomeImgHolder();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the current adapter's data. myAdapter is assigned only on success,
        // and the grid has this adapter only after that.
        String url = myAdapter.getData().get(position).getUrl();
        MyZYT.goWeb(getActivity(), url, null, false);
    }

    @Override
    public void onClick(View v) {
        loadData();
    }

    public void hide() {
        // Clears both the grid and the empty text; a later refreshView or tap reloads the grid.
        gridView.setAdapter(null);
        text_empty.setVisibility(View.GONE);
    }
}
