/*
 * Lists the reviews of one product, whose id arrives as the fragment argument. Both loadData and
 * pull-down refresh build the review URL from that id and the base class's current page, then
 * request it with the tag "comments_list". On success, onLoadMore parses the "item" array under
 * "data" into DpListBean objects, which replace the adapter's contents, and "pages" is stored as
 * the total page count. The DefaultAdapter works through DefaultAdapterInterface: getHolder builds
 * each row, getMoreUrl supplies the next page URL until isLasePage reports the last page, and
 * movePage steps the page counter back.
 */
package com.landario.zhuyitong.sideofpeople.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRGoodsDetailBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRBsrmDetailCommentItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SBRCommentFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, DefaultAdapterInterface {

    /**
     * Arguments key for the goods id; getInstance writes it and initView reads it.
     */
    private static final String PARAMS1 = "SBRCommentFragment";
    private ListView listView_comment_fragment;
    private BaseNoScrollActivity mContext;
    private String goods_id;
    private List<SBRGoodsDetailBean.DpListBean> totalList = new ArrayList<>();
    private DefaultAdapter adapter;
    private View empty_comment;

    public static Fragment getInstance(String v) {
        SBRCommentFragment detailImgFragment = new SBRCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS1, v);
        detailImgFragment.setArguments(bundle);
        return detailImgFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (BaseNoScrollActivity) activity;
    }


    @Override
    public void initData() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless the fragment was built through getInstance, in which case
        // this line throws NullPointerException.
        goods_id = getArguments().getString(PARAMS1);
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.pullToRefresh_comment_fragment));
        // Only the header pull is enabled; further pages come through the adapter's getMoreUrl
        // path instead.
        getMPullToRefreshView().setHasFoot(false);
        listView_comment_fragment = (ListView) view.findViewById(R.id.listView_comment_fragment);
        empty_comment = view.findViewById(R.id.empty_comment);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        // Starts with no data and uses this fragment as the DefaultAdapterInterface callback.
        adapter = new DefaultAdapter<SBRGoodsDetailBean.DpListBean>(listView_comment_fragment, null, this);
        listView_comment_fragment.setAdapter(adapter);
        listView_comment_fragment.setFocusable(false);
        listView_comment_fragment.setFocusableInTouchMode(false);
        return view;
    }

    private void loadNetData() {
        // The DETAILS_COMMENT template takes two string placeholders, the goods id first and then
        // the page number. For example, with page 2 the second placeholder becomes "2".
        String url = String.format(SBRUrlData.INSTANCE.getDETAILS_COMMENT(), goods_id, "" + getNew_page());
        loadNetData_get(url, null, "comments_list");
    }

    @Override
    public void loadData() {

        loadNetData();
    }

    @Override
    public void on2Start(String tag) {
    }

    @Override
    public void on2Success(String tag, JSONObject response, Object[] obj) throws JSONException {
        if (tag.equals("comments_list")) {
            // Clearing before addAll means this path always shows only the page just fetched; it
            // never appends to earlier results.
            totalList.clear();
            totalList.addAll(onLoadMore(response));
            // The total page count stored here is what isLasePage checks in getMoreUrl.
            setNew_total(response.optInt("pages"));
            adapter.reLoadAdapter(totalList);
            // The empty view is attached only after a response, so empty_comment cannot appear
            // before the first load finishes.
            listView_comment_fragment.setEmptyView(empty_comment);
        }
    }

    @Override
    public void on2Failure(String tag) throws JSONException {
        UIUtils.showToastSafe(R.string.load_net_fail);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.onHeaderRefresh(view, this);
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        loadNetData();
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {
        loadNetData();
    }

    @Override
    public String getMoreUrl() {
        // Returning null tells the adapter there is nothing more to load.
        if (isLasePage()) {
            return null;
        }
        return String.format(SBRUrlData.INSTANCE.getDETAILS_COMMENT(), goods_id, "" + getNew_page());
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }


    @Override
    public BaseHolder getHolder(int position) {
        return new SBRBsrmDetailCommentItemHolder(getActivity());
    }

    @Override
    public List onLoadMore(JSONObject response) throws JSONException {
        // Each entry of "item" is converted to JSON text and parsed into a DpListBean. An empty
        // array gives an empty list.
        JSONObject jsonObject1 = response.optJSONObject("data");
        List<SBRGoodsDetailBean.DpListBean> dataList = new ArrayList<>();
        for (int i = 0; i < jsonObject1.optJSONArray("item").length(); i++) {
            SBRGoodsDetailBean.DpListBean dpList = BaseParse.parse(jsonObject1.optJSONArray("item").optJSONObject(i).toString(), SBRGoodsDetailBean.DpListBean.class);
            dataList.add(dpList);
        }
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List data) {

    }

    @Override
    public void movePage() {
        // Moves the base class's page counter back by one, for example from 3 to 2.
        setNew_page(getNew_page() - 1);
    }
}
