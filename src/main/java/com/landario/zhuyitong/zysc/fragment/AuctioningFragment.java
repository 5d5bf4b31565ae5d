/*
 * Shows a pull-to-refresh list of auctions filtered by a status flag from the fragment arguments,
 * with a banner image as the list header. Each resume resets the page counter to 1, clears the
 * shared list and requests the "list" tag. On success it appends parsed items and reloads the
 * adapter, then requests the "top" tag. That response either removes the banner header or loads
 * its image and click action. The adapter calls back into getMoreUrl, onLoadMore and movePage for
 * paging, driven by the page counters that the "list" response writes.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.AuctionDetailsActivity;
import com.landario.zhuyitong.zysc.bean.AuctionList;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.AuctionItemHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进行中拍卖Fragment
 */
public class AuctioningFragment extends BaseFragment implements DefaultAdapterInterface<AuctionList>, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Argument key under which getInstance stores the status flag and initData reads it back.
     */
    private static final String PARAMS1 = "AuctioningFragment1";
    private ListView listview_auction;
    private ImageView imageTop;
    /**
     * The same list object is handed to the adapter, so it is cleared before every first-page
     * reload to keep pages from being appended twice.
     */
    private List<AuctionList> totalList = new ArrayList<>();
    private DefaultAdapter<AuctionList> adapter;
    /**
     * Fills the first format slot of the list URL; it is null until initData has run.
     */
    private String flag;

    /**
     * Stores the flag in the arguments bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static Fragment getInstance(String params1) {
        AuctioningFragment fragment = new AuctioningFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS1, params1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auctioning, container, false);
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.pulltorefresh));
        getMPullToRefreshView().setHasFoot(false);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        listview_auction = (ListView) view.findViewById(R.id.listview_auction);
        // The banner is built in code, 135 dp high and full width, and is added as a header before
        // setAdapter. It is removed again if the banner request returns no entry.
        imageTop = new ImageView(getMContext());
        imageTop.setScaleType(ImageView.ScaleType.FIT_XY);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(135));
        imageTop.setLayoutParams(params);
        listview_auction.addHeaderView(imageTop);
        adapter = new DefaultAdapter<>(listview_auction, totalList, this);
        listview_auction.setAdapter(adapter);
        return view;
    }

    @Override
    public void initData() {
        flag = getArguments().getString(PARAMS1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from the detail screen reloads the list
        // from page 1.
        setNew_page(1);
        totalList.clear();
        loadNetData_get(getURL(), null, "list");
    }

    @Override
    public void on2Success(final String url, JSONObject result, Object[] objs) throws JSONException {
        // url is the tag passed as the third argument of loadNetData_get, not the request address.
        switch (url) {
            case "list":
                //顶头图片
                loadNetData_get(URLData.INSTANCE.getAUCTION_LIST_TOP(), null, "top");
                JSONObject page = result.getJSONObject("data").getJSONObject("page");
                // The server's page number and page count replace the local counters that
                // getMoreUrl and movePage work from.
                setNew_page(page.optInt("page"));
                setNew_total(page.optInt("page_all_num"));
                totalList.addAll(getList(result));
                adapter.reLoadAdapter(totalList);
                break;
            case "top":
                JSONArray array = result.optJSONArray("data");
                // Only the first array element is used. A missing array or a null first element
                // drops the header entirely.
                if (array == null || array.isNull(0)) {
                    listview_auction.removeHeaderView(imageTop);
                } else {
                    JSONObject object = array.getJSONObject(0);
                    Glide.with(this).load(object.optString("imageurl", ""))
                            .apply(MyGlideOption.Companion.getOPTION()).into(imageTop);
                    imageTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SlDataAutoTrackHelper.trackViewOnClick(v);
                            // An open_type of "0" opens goods details by id and "1" opens the url
                            // in a web page. Any other value makes the click do nothing.
                            String open_type = object.optString("open_type", "");
                            switch (open_type) {
                                case "0":
                                    UIUtils.toGoodsDetailsActivity(getMContext(), object.optString("id", ""));
                                    break;
                                case "1":
                                    MyZYT.goWeb(getMContext(), object.optString("url", ""), null, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads data.auction_list, re-serialises each element and parses it into AuctionList. A
     * missing key throws JSONException, and an empty array gives an empty list.
     */
    private List<AuctionList> getList(JSONObject result) throws JSONException {
        JSONArray list = result.getJSONObject("data").getJSONArray("auction_list");
        List<AuctionList> auctions = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            auctions.add(BaseParse.parse(list.getJSONObject(i).toString(), AuctionList.class));
        }
        return auctions;
    }

    @Override
    public void on2Failure(String error_msg) throws JSONException {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void on2Start(String url) {
        // The loading dialog is dismissed as soon as the banner request starts, so only the list
        // request keeps it visible.
        if (url.equals("top")) {
            getDialog().dismiss();
        }
    }

    @Override
    public BaseHolder<AuctionList> getHolder(int pos) {
        return new AuctionItemHolder();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> list) {
        Intent intent = new Intent(getMContext(), AuctionDetailsActivity.class);
        intent.putExtra("act_id", adapter.getList().get(position).getAct_id());
        intent.putExtra("img_url", adapter.getList().get(position).getGoods_thumb());
        getMContext().startActivity(intent);

    }

    @Override
    public List<AuctionList> onLoadMore(JSONObject result) throws JSONException {
        return getList(result);
    }

    @Override
    public String getMoreUrl() {
        // Returning null tells the caller there is no further page. Otherwise the URL is built
        // from the current page counter.
        if (isLasePage()) {
            return null;
        }
        return getURL();
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    /**
     * The flag goes into the template's first slot and the page number into the second, so flag
     * "1" on page 2 yields the template filled with "1" then 2.
     */
    private String getURL() {
        return String.format(URLData.INSTANCE.getAUCTION_LIST(), flag, getNew_page());
    }

    /**
     * Steps the page counter back by one, so requesting page 3 and calling this leaves it at 2.
     */
    @Override
    public void movePage() {
        setNew_page(getNew_page() - 1);
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Reloads with whatever page counter is current; it does not reset the counter to 1
        // itself.
        totalList.clear();
        loadNetData_get(getURL(), null, "list");
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Hands the pull-to-refresh view, the adapter and this callback set to the base class's
        // refresh handling.
        super.onHeaderRefresh(getMPullToRefreshView(), adapter, this);
    }
}
