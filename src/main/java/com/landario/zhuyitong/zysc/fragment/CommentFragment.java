/*
 * Shows the paged comment list for one goods id inside a lazily loaded fragment with
 * pull-to-refresh. The id comes from the bundle built by getInstance and can be replaced by a
 * GoodsDetailsChangeGoodsId event, received through UIUtils registration while the view exists.
 * The first load, header refresh and footer refresh all go through loadNetData with the base
 * class's page number. on2Success parses the JSON, fills the adapter and records the total page
 * count.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.eventbean.GoodsDetailsChangeGoodsId;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.adapters.ListViewCommentAdapter;
import com.landario.zhuyitong.zysc.bean.GoodsComment;
import com.landario.zhuyitong.zysc.data.Page;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.parse.GoodsDetailsParse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends BaseLazyFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {
    private ListView listView_comment_fragment;
    /**
     * Bundle key for the goods id, shared by getInstance and initView.
     */
    private static final String PARAMS1 = "SBRCommentFragment";
    private String goods_id;
    private ListViewCommentAdapter listViewCommentAdapter;
    /**
     * Given to the adapter when it is created in initView.
     */
    private List<GoodsComment> totalList = new ArrayList<GoodsComment>();
    private BaseNoScrollActivity mContext;
    private View empty_comment;

    public static Fragment getInstance(String goods_id) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS1, goods_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set only after a successful comments response, and cleared on failure or when the view is
     * rebuilt; isHasLoad returns it.
     */
    private boolean hasLoad;

    @Override
    public boolean isHasLoad() {
        return hasLoad;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a BaseNoScrollActivity.
        mContext = (BaseNoScrollActivity) activity;
    }

    /**
     * Switches to another goods and restarts from page 1. It reloads now only if a load has
     * already succeeded; otherwise the next loadData uses the new id.
     */
    public void onEvent(GoodsDetailsChangeGoodsId event) {
        goods_id = event.getGoodsId();
        setNew_page(1);
        if (hasLoad) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {

        // Pairs with the register call in initView, so events stop arriving once the view is gone.
        UIUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UIUtils.register(this);
        hasLoad = false;
        goods_id = getArguments().getString(PARAMS1);
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.pullToRefresh_comment_fragment));
        listView_comment_fragment = (ListView) view.findViewById(R.id.listView_comment_fragment);
        empty_comment = view.findViewById(R.id.empty_comment);
        getMPullToRefreshView().setOnFooterRefreshListener(this);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        // The adapter is attached to the list only in on2Success, so the empty view cannot appear
        // before the first response.
        listViewCommentAdapter = new ListViewCommentAdapter(totalList, mContext);
        listView_comment_fragment.setFocusable(false);
        listView_comment_fragment.setFocusableInTouchMode(false);

        return view;
    }

    private void loadNetData() {
        // Fills the URL template with the goods id and the current page as a string. The tag
        // comments_list routes the response to on2Success.
        loadNetData_get(String.format(URLData.INSTANCE.getDETAILS_COMMENT(), goods_id, getNew_page() + ""), null, "comments_list");

    }


    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadNetData();
    }

    @Override
    public void on2Success(String tag, JSONObject json, Object[] params)
            throws JSONException {
        if (tag.equals("comments_list")) {
            hasLoad = true;
            List<GoodsComment> datas = GoodsDetailsParse.parserGoodsComment(json.toString());
            listView_comment_fragment.setAdapter(listViewCommentAdapter);
            // The empty view appears whenever the adapter holds no rows.
            listView_comment_fragment.setEmptyView(empty_comment);

            // Page 1 passes true to reLoadAdapter, and every later page passes false.
            if (getNew_page() == 1) {
                listViewCommentAdapter.reLoadAdapter(datas, true);
            } else {
                listViewCommentAdapter.reLoadAdapter(datas, false);
            }
            // Jumps to the first row of the page just loaded, assuming ten rows a page: page 3
            // selects position 20, and page 1 selects 0.
            listView_comment_fragment.setSelection((getNew_page() - 1) * 10);

            // Copies the total page count from the Page singleton into the base class.
            setNew_total(Page.getInstance().getPage_all_num());
        }

    }

    @Override
    public void on2Failure(String tag) throws JSONException {
        // A failure for any tag clears hasLoad and shows the network-failure toast.
        hasLoad = false;
        UIUtils.showToastSafe(R.string.load_net_fail);
    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Hands paging to the base class with this fragment as callback. loadNextPage and
        // loadRefresh below both just call loadNetData again with whatever page the base class has
        // set.
        super.onFooterRefresh(view, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.onHeaderRefresh(view, this);
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {
        loadNetData();
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        loadNetData();
    }

}
