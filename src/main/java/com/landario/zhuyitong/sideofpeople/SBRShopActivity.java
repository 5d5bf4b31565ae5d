/*
 * Shop home page. It reads shop_id from the bundle and requests the shop detail under the tag
 * "detail". From the response, "store_info" is parsed into the header holder placed in the title
 * frame, and "deal_list" into goods beans shown in a grid. The pull view has no footer and the
 * paging callbacks return null or do nothing, so the whole list comes from one request. A pull on
 * the header hands off to the two-argument onHeaderRefresh, and loadRefresh repeats the same
 * request. Tapping a grid item opens the goods detail for that deal id.
 */
package com.landario.zhuyitong.sideofpeople;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRShopDetailGoodsBean;
import com.landario.zhuyitong.sideofpeople.bean.SBRShopDetailHeadBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRGoodsItemHolder;
import com.landario.zhuyitong.sideofpeople.holder.SBRShopHeadHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollGridView;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺首页
 */
public class SBRShopActivity extends BaseActivity implements AsyncHttpInterface, DefaultAdapterInterface,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {

    private FrameLayout fltitle;

    private SBRShopHeadHolder headHolder;
    private String shop_id;
    private NoScrollGridView gv;
    private DefaultAdapter adapter;
    private List<SBRShopDetailGoodsBean> list_goods;
    private TextView tvempty;
    private PullToRefreshView mainpullrefreshview;
    private RelativeLayout rltop;
    private View vline;

    @Override
    protected void new_initView() {
        // mPullToRefreshView is assigned here without being declared in this class.
        setContentView(R.layout.activity_sbr_shop);
        gv = (NoScrollGridView) findViewById(R.id.gv);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        tvempty = (TextView) findViewById(R.id.tv_empty);
        tvempty.setText("暂无商品");
        vline = findViewById(R.id.v_line);
        rltop = (RelativeLayout) findViewById(R.id.rl_top);
        // No footer, so there is no load-more gesture; only header refresh triggers a reload.
        mPullToRefreshView.setHasFoot(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        initHeadHolder();

        // This activity is passed as the adapter callback; it implements DefaultAdapterInterface
        // and supplies item holders and click handling.
        adapter = new DefaultAdapter<>(gv, null, this, null, true);
        gv.setAdapter(adapter);
    }

    @Override
    protected void new_init(Bundle bundle) {
        // The bundle must carry "shop_id"; it is the only input that selects which shop is loaded.
        shop_id = bundle.getString("shop_id");
        loadData();
    }

    private void loadData() {
        String shotDetailUrl = String.format(SBRUrlData.INSTANCE.getSHOP_DETAIL(), shop_id);
        // The "detail" tag is what on2Success checks before parsing.
        getHttp(shotDetailUrl, null, "detail", this);
    }

    private void initHeadHolder() {
        fltitle = (FrameLayout) findViewById(R.id.fl_title);
        headHolder = new SBRShopHeadHolder(this);
        fltitle.addView(headHolder.getRootView());
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        UIUtils.showErr();
    }

    @Override
    public void on2Success(String tag, JSONObject response, Object[] obj) throws Exception {
        // Any other tag is ignored.
        if (tag.equals("detail")) {
            JSONObject data = response.optJSONObject("data");
            JSONObject store_info = data.optJSONObject("store_info");
            // If store_info is absent, the header keeps whatever data it had.
            if (store_info != null ) {
                SBRShopDetailHeadBean headBean = BaseParse.parse(store_info.toString(), SBRShopDetailHeadBean.class);
                headHolder.setData(headBean);
            }

            JSONArray deal_list = data.optJSONArray("deal_list");
            // Each response builds a new list and hands it to reLoadAdapter, so a refresh replaces
            // the goods rather than appending to them.
            list_goods = new ArrayList<>();
            for (int i = 0; i < deal_list.length(); i++) {
                JSONObject goodsInfo = deal_list.optJSONObject(i);
                SBRShopDetailGoodsBean bean = BaseParse.parse(goodsInfo.toString(), SBRShopDetailGoodsBean.class);

                list_goods.add(bean);
            }

            adapter.reLoadAdapter(list_goods);
        }

    }

    /**
     * Returns the list from the latest response, or null before the first one arrives.
     */
    public List<SBRShopDetailGoodsBean> getGoodsList() {
        return list_goods;
    }

    @Override
    public BaseHolder getHolder(int type) {
        // Every view type gets the same goods holder, built with the activity from
        // UIUtils.getActivity().
        return new SBRGoodsItemHolder(UIUtils.getActivity());
    }

    /**
     * Paging is off, so there is no next-page URL.
     */
    @Override
    public String getMoreUrl() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id, List datas) {
        // datas holds the same SBRShopDetailGoodsBean objects built in on2Success, so the cast
        // holds for items from this screen.
        SBRShopDetailGoodsBean meau = (SBRShopDetailGoodsBean) datas.get(position);
        String deal_id = meau.getId();
        MyZYT.toSBRGoodsDetailsActivity(deal_id);
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public List onLoadMore(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    public void loadNextPage(PullToRefreshView v) {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView v) {
        // Passes this activity as the PullToRefreshInterface for the two-argument variant.
        onHeaderRefresh(v, this);
    }

    @Override
    public void loadRefresh(PullToRefreshView v) {
        // Reload reuses the stored shop_id and the "detail" tag.
        loadData();
    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void movePage() {

    }
}
