/*
 * Lists the items of one order that still await a review. new_init fetches them by order id, and
 * on2Success replaces the list contents and reloads the adapter; loadRefresh repeats the same
 * request. Tapping an item opens its goods detail by deal id, and an SBRCommentRefresh event on
 * the bus closes the screen. The bus registration in new_initView is paired with the unregister in
 * onDestroy. Paging is off: the footer is disabled and the next-page hooks do nothing.
 */
package com.landario.zhuyitong.sideofpeople;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.SBRCommentRefresh;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRNeedCommentListItemBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRNeedCommentListItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SBROrderNeedCommentListActivity extends BaseActivity implements AsyncHttpInterface,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, DefaultAdapterInterface
{
    private DefaultAdapter adapter;
    private ListView listview;
    /**
     * Reused across loads; it is cleared before each refill so that a refresh does not append
     * duplicates.
     */
    private List<SBRNeedCommentListItemBean> list = new ArrayList<SBRNeedCommentListItemBean>();
    private TextView tvempty;
    private String order_id;
    private TextView tvtitle;

    public static void goHere(String order_id)
    {
        Bundle bundle = new Bundle();
        bundle.putString("order_id",order_id);
        UIUtils.startActivity(SBROrderNeedCommentListActivity.class,bundle);
    }


    @Override
    protected void new_initView()
    {
        UIUtils.register(this);
        setContentView(R.layout.base_list);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullToRefreshView);
        listview = (ListView) findViewById(R.id.listview);
        tvempty = (TextView) findViewById(R.id.tv_empty);
        // The title view id comes from the io.rong.imkit R class, not from the app's own R.
        tvtitle = (TextView) findViewById(io.rong.imkit.R.id.tv_title);

        // The footer is off because the list loads in one request with no paging.
        mPullToRefreshView.setHasFoot(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        adapter = new DefaultAdapter<SBRNeedCommentListItemBean>(listview, null, this,
                null, true);
        listview.setAdapter(adapter);

        tvtitle.setText("待评价");
    }

    /**
     * Any SBRCommentRefresh posted on the bus closes this screen.
     */
    public void onEvent(SBRCommentRefresh refresh)
    {
        finish();
    }
    @Override
    protected void onDestroy()
    {
        UIUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void new_init(Bundle bundle)
    {
        order_id = bundle.getString("order_id");
        getHttp(SBRUrlData.INSTANCE.getORDER_NEED_COMMENT() + order_id,null,"list",this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // Delegates to the base class overload, passing this as the refresh callback.
        onHeaderRefresh(view, this);
    }

    @Override
    public BaseHolder getHolder(int position)
    {
        return new SBRNeedCommentListItemHolder(this);
    }

    @Override
    public void movePage()
    {
        // Decrements the inherited page counter new_page.
        new_page--;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list)
    {
        // Looks up the tapped bean in the list the adapter passes in, not in the field, and opens
        // the goods detail by its deal id.
        SBRNeedCommentListItemBean bean = (SBRNeedCommentListItemBean) list.get(position);
        MyZYT.toSBRGoodsDetailsActivity(bean.getDeal_id());
    }

    @Override
    public void loadNextPage(PullToRefreshView view)
    {

    }

    @Override
    public String getMoreUrl()
    {
        return null;
    }

    @Override
    public RequestParams getMoreParams()
    {
        return null;
    }

    @Override
    public void on2Start(String requestCode)
    {

    }

    @Override
    public void on2Failure(String requestCode) throws Exception
    {
        UIUtils.showErr();
    }

    @Override
    public void on2Success(String requestCode, JSONObject json, Object[] t) throws Exception
    {
        // Expects a "data" array; an empty array leaves the list empty, and tvempty is shown as
        // the empty view.
        JSONArray data = json.optJSONArray("data");
        list.clear();
        for (int i = 0; i < data.length(); i++)
        {
            SBRNeedCommentListItemBean bean = BaseParse.parse(data.getJSONObject(i).toString(),
                    SBRNeedCommentListItemBean.class);
            list.add(bean);
        }
        adapter.reLoadAdapter(list);
        listview.setEmptyView(tvempty);
    }

    @Override
    public List onLoadMore(JSONObject json) throws JSONException
    {
        return null;
    }

    @Override
    public void loadRefresh(PullToRefreshView view)
    {
        // Repeats the request from new_init under the same "list" tag, so refresh results go
        // through on2Success as well.
        getHttp(SBRUrlData.INSTANCE.getORDER_NEED_COMMENT() + order_id,null,"list",this);
    }
}
