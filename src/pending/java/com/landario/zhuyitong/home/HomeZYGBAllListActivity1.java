/*
 * Lists items fetched from the HOME_ZYGB_LIST URL, formatted with a page size of 20 and the
 * current new_page. The item whose aid matches the music service's current aid is flagged as
 * playing. new_init sends the first request, and loadRefresh, reached from pull-to-refresh, sends
 * it again. on2Success stores the "pages" count in new_total, replaces the list contents with
 * beans parsed by onLoadMore and reloads the adapter. selectPosition links onLoadMore and
 * onItemClick: the first records where the playing item sits, and the second clears that item
 * before flagging the tapped one. A tap also opens the detail screen and posts a ChangeZYGB event
 * with the item's aid.
 */
package com.landario.zhuyitong.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.eventbean.ChangeZYGB;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean;
import com.landario.zhuyitong.home.holder.HomeZYGBItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeZYGBAllListActivity1 extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface, AsyncHttpInterface, PullToRefreshInterface {

    private TextView tvempty;
    private ListView listview;

    /**
     * Holds HomeZYGBItemBean objects. The same list object is handed to the adapter and refilled
     * in place by on2Success.
     */
    private List list = new ArrayList<>();
    private DefaultAdapter adapter;
    /**
     * The index, in the adapter's list, of the item currently flagged as playing.
     */
    private int selectPosition;

    @Override
    protected void new_initView() {

        setContentView(R.layout.activity_zygb_all_list);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullToRefreshView);
        mPullToRefreshView.setHasFoot(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        listview = (ListView) findViewById(R.id.listview);
        tvempty = (TextView) findViewById(R.id.tvempty);

        adapter = new DefaultAdapter(listview, list, this);
        listview.setAdapter(adapter);

    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        getHttp(String.format(ConstantsUrl.INSTANCE.getHOME_ZYGB_LIST(), 20, new_page), null, this);
    }

    public static void goHere() {
        UIUtils.startActivity(HomeZYGBAllListActivity1.class);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Forwards to the overload that takes this activity as the PullToRefreshInterface.
        onHeaderRefresh(mPullToRefreshView, this);
    }

    @Override
    public BaseHolder getHolder(int position) {
        return new HomeZYGBItemHolder(this);
    }

    @Override
    public List onLoadMore(JSONObject js) throws JSONException {
        JSONArray array = js.getJSONArray("data");
        List listNow = new ArrayList();
        // A value of -1 means no bean in this batch matches the playing aid.
        int selectNowPositon = -1;
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HomeZYGBItemBean bean = (HomeZYGBItemBean) BaseParse.parse(object.toString(), HomeZYGBItemBean.class);
            // The null and empty checks come before equals, so with no service or no aid every
            // bean stays unflagged. If several beans match, the last match's index is kept.
            if (MainActivity.Companion.getMusicService() != null&&!UIUtils.isEmpty(MainActivity.Companion.getMusicService().getAid())&&MainActivity.Companion.getMusicService().getAid().equals(bean.getAid())) {
                bean.setIsPlay(true);

                selectNowPositon = i;
            }
            listNow.add(bean);
        }
        if (selectNowPositon != -1) {
            // The batch index is offset by the number of items the adapter list holds at this
            // moment. For example, 20 existing items and a match at batch index 3 give 23.
            selectPosition = adapter.getList().size() + selectNowPositon;

        }

        return listNow;
    }

    @Override
    public String getMoreUrl() {
        // Returning null signals that there is no further page to request.
        if (isLasePage()) {
            return null;
        }
        return String.format(ConstantsUrl.INSTANCE.getHOME_ZYGB_LIST(), 20, new_page);
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        new_page--;
    }

    @Override
    public void loadRefresh(PullToRefreshView pullToRefreshView) {
        getHttp(String.format(ConstantsUrl.INSTANCE.getHOME_ZYGB_LIST(), 20, new_page), null, this);
    }

    @Override
    public void loadNextPage(PullToRefreshView pullToRefreshView) {

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list) {
        // The old item is cleared first, so at most one bean carries the playing flag after a tap.
        // This relies on selectPosition being a valid index into the list passed in.
        if (selectPosition != -1) {
            HomeZYGBItemBean homeZYGBItemBean = (HomeZYGBItemBean) list.get(selectPosition);
            homeZYGBItemBean.setIsPlay(false);
        }
        selectPosition = position;
        HomeZYGBItemBean homeZYGBItemBean = (HomeZYGBItemBean) list.get(position);
        homeZYGBItemBean.setIsPlay(true);
        ((DefaultAdapter) parent.getAdapter()).notifyDataSetChanged();
        HomeZYGBDetailActivity.Companion.goHere(((HomeZYGBItemBean) list.get(position)).getAid(), true, false);
        EventBus.getDefault().post(new ChangeZYGB(homeZYGBItemBean.getAid()));
    }

    @Override
    public void on2Failure(String url) throws Exception {
        // The dialog is dismissed before the error is shown, so it does not stay open after a
        // failed request.
        dialog.dismiss();
        UIUtils.showErr();
    }

    @Override
    public void on2Start(String url) {
        dialog.show();
    }

    @Override
    public void on2Success(String url, JSONObject js, Object[] headers) throws Exception {
        dialog.dismiss();
        // optInt gives 0 when "pages" is missing, which becomes the total used by the paging
        // checks.
        new_total = js.optInt("pages");
        // Clearing and refilling the same list keeps the adapter's reference to it valid.
        list.clear();
        list.addAll(onLoadMore(js));
        adapter.reLoadAdapter(list);
        // The empty view is attached only after a response, so tvempty cannot appear while the
        // first request is still loading.
        listview.setEmptyView(tvempty);
    }

}
