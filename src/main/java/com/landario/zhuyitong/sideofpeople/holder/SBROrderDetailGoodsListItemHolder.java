/*
 * Shows the goods of one supplier block in an order detail as a list; it has the same structure as
 * SBRGoodsListHolder but is bound to SBROrderDetailBean. The holder is its own
 * DefaultAdapterInterface: getHolder supplies one SBROrderDetailGoodsListItemItemHolder per row,
 * and row taps go to onItemClick, which opens the goods detail page. The adapter is created once
 * in initView, and each refresh only reloads its data. The paging and refresh callbacks return
 * null or do nothing.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBROrderDetailBean;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollListView;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class SBROrderDetailGoodsListItemHolder extends BaseHolder<SBROrderDetailBean.CartListBean> implements DefaultAdapterInterface {
    private DefaultAdapter adapter;
    private NoScrollListView listView;
    private TextView tv_mode;

    public SBROrderDetailGoodsListItemHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_goods_list);
        listView = view.findViewById(R.id.listView);
        tv_mode = view.findViewById(R.id.tv_mode);
        // Created once here; refreshView reuses this adapter through reLoadAdapter instead of
        // replacing it.
        adapter = new DefaultAdapter(listView, null, this, null, true);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void refreshView() {
        SBROrderDetailBean.CartListBean data = getData();
        // The mode label of the shared holder_goods_list layout is hidden on every refresh.
        tv_mode.setVisibility(View.GONE);
        adapter.reLoadAdapter(data.getGoods_list());
    }

    @Override
    public BaseHolder getHolder(int position) {
        return new SBROrderDetailGoodsListItemItemHolder(getActivity());
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List adapterStrList) {
        // The adapter's list holds the order detail GoodsListBean items loaded in refreshView, so
        // this cast matches them; the tapped row's deal id selects the detail page.
        MyZYT.toSBRGoodsDetailsActivity(((SBROrderDetailBean.CartListBean.GoodsListBean)adapterStrList.get(position)).getDeal_id());
    }

    @Override
    public String getMoreUrl() {
        return null;
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public List onLoadMore(JSONObject response) throws JSONException {
        return null;
    }

    @Override
    public void movePage() {

    }

    @Override
    public void loadRefresh(PullToRefreshView tagPullToRefreshView) {

    }
}
