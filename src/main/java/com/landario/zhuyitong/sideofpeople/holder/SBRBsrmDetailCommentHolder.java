/*
 * Shows a product's comment section: a header with the comment count, and a list with one row per
 * comment. totalList is the one list handed to DefaultAdapter at construction, so refreshView
 * refills it in place and then reloads the adapter instead of replacing it. Each row is rendered
 * by a new SBRBsrmDetailCommentItemHolder. The layout's empty view appears when the list has no
 * rows. The paging, refresh, scroll and click callbacks required by the implemented interfaces
 * have no behaviour here.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.On2ScrollListener;
import com.landario.zhuyitong.sideofpeople.bean.SBRGoodsDetailBean;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class SBRBsrmDetailCommentHolder extends BaseHolder<SBRGoodsDetailBean> implements View.OnClickListener, DefaultAdapterInterface<SBRGoodsDetailBean.DpListBean>, On2ScrollListener {
    private TextView comments_count;
    private ListView listView_comment_fragment;
    private View empty_comment;
    private DefaultAdapter<SBRGoodsDetailBean.DpListBean> myAdapter;
    /**
     * Owned by this holder and shared with myAdapter; it must be cleared and refilled rather than
     * reassigned, or the adapter keeps the old list.
     */
    private List<SBRGoodsDetailBean.DpListBean> totalList = new ArrayList<>();

    public SBRBsrmDetailCommentHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout baseHolderContainer) {
        View view = UIUtils.inflate(R.layout.holder_sbr_goods_comment);
        comments_count = (TextView) view.findViewById(R.id.comments_count);
        listView_comment_fragment = view.findViewById(R.id.listView_comment_fragment);
        empty_comment = view.findViewById(R.id.empty_comment);
        empty_comment.setOnClickListener(this);
        // This holder is passed twice, once as the adapter callback supplying row holders and once
        // as the scroll listener.
        myAdapter = new DefaultAdapter<>(listView_comment_fragment, totalList, this, this, true);
        listView_comment_fragment.setAdapter(myAdapter);
        // When totalList is empty, the ListView shows empty_comment in its place, for example for
        // a product with zero comments.
        listView_comment_fragment.setEmptyView(empty_comment);
        return view;
    }

    @Override
    public void refreshView() {
        // Clearing first makes each refresh show exactly the current bean's comments, so rows from
        // an earlier bean never pile up. getDp_list() must return a non-null list, because addAll
        // is called on it directly.
        totalList.clear();
        List<SBRGoodsDetailBean.DpListBean> dp_list = getData().getDp_list();
        totalList.addAll(dp_list);
        myAdapter.reLoadAdapter(totalList);
        // The header uses the count field from the bean, not totalList.size(). For example, with a
        // count of 12 the header reads 评论 (12) even if fewer rows are listed.
        comments_count.setText("评论 (" + getData().getDp_count() + ")");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public BaseHolder<SBRGoodsDetailBean.DpListBean> getHolder(int position) {
        // A fresh item holder is built for each requested position, and every row uses the same
        // holder type.
        return new SBRBsrmDetailCommentItemHolder(getActivity());
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {

    }

    @Override
    public List<SBRGoodsDetailBean.DpListBean> onLoadMore(JSONObject result) throws JSONException {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id, List<?> l) {

    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount,
                          int totalItemCount) {
    }

    @Override
    public void movePage() {

    }

    /**
     * No load-more URL or parameters are supplied for this list.
     */
    @Override
    public String getMoreUrl() {
        return null;
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }
}
