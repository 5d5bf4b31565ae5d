/*
 * Shows forum threads that carry videos in a pull-to-refresh ListView with no footer. initData
 * reads tag, id and fid from the arguments; initView builds the view and a DefaultAdapter that
 * calls back into this fragment for holders, clicks and more pages. Each successful load replaces
 * the list with the parsed "data" items that have a video image, and page numbers roll back when a
 * request fails. EventBus events refresh the list, delete or re-mark single threads, and the touch
 * listener reports scroll direction to the rest of the screen.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh;
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh;
import com.landario.zhuyitong.base.eventbean.LuntanHomeScroll;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.On2ScrollListener;
import com.landario.zhuyitong.luntan.LunTanDetailActivity;
import com.landario.zhuyitong.luntan.bean.LunTanVedioListItemBean;
import com.landario.zhuyitong.luntan.holder.LunTanVedioListItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LunTanVedioListFragment extends BaseLazyFragment implements PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface, On2ScrollListener, View.OnTouchListener {

    private ListView listView;
    private String uri;
    private int id;
    private DefaultAdapter adapter;
    private List list = new ArrayList<>();
    private String fid;
    private float mLastY = 0;
    private boolean isUp, isDown;
    private boolean isHasLoad;
    private String tag;

    /**
     * A refresh request whose number matches this fragment's "id" argument reloads now; any other
     * number only clears isHasLoad, marking this list as needing a load.
     */
    public void onEvent(LuntanHomePageRefresh lb) {
        if (lb.getCheckednum() == id) {
            onHeaderRefresh(getMPullToRefreshView());
        } else {
            isHasLoad = false;
        }
    }

    @Override
    public boolean isRestartNull() {

        // True when nothing is shown: adapter empty, no adapter on the ListView, or empty backing
        // list.
        return adapter.getCount() == 0 || listView.getAdapter() == null ||
                list.size() == 0;
    }

    /**
     * Acts only while this fragment is visible. Rows are matched by tid against the event, and the
     * event tag decides the change.
     */
    public void onEvent(LunTanBottomPopRefresh holder) {
        if (isVisibleState) {
            List<LunTanVedioListItemBean> displayedHolders = adapter.getData();
            for (LunTanVedioListItemBean item : displayedHolders) {
                if (TextUtils.equals(item.getTid(), holder.getTid())) {
                    switch (holder.getTag()) {
                        case "del":
                            // Returns straight after removing because continuing the for-each over
                            // a list just changed would throw ConcurrentModificationException.
                            displayedHolders.remove(item);
                            adapter.notifyDataSetChanged();
                            // 列表已被修改，不能继续遍历
                            return;
                        // Digest "1" marks the thread as essence and "0" clears it; continue keeps
                        // scanning so every row with the same tid is updated.
                        case "essence":
                            item.setDigest("1");
                            adapter.notifyDataSetChanged();
                            continue;
                        case "cancel_essence":
                            item.setDigest("0");
                            adapter.notifyDataSetChanged();
                            continue;
                        // These tags and any unknown tag leave the row unchanged.
                        case "recomment":
                        case "move":
                        case "cancel_recomment":
                        default:
                            continue;
                    }
                }
            }
        }
    }

    /**
     * Unregistering here stops the onEvent handlers from receiving events after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UIUtils.register(this);
        isHasLoad = false;
        View view = UIUtils.inflate(R.layout.layout_luntan_list_fragment);

        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.pull_to_refresh));
        // tag must already have been set by initData; a null tag throws a NullPointerException
        // here.
        if (tag.equals("frist"))
            getMPullToRefreshView().setMoreChange(true);

        getMPullToRefreshView().setHasFoot(false);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnTouchListener(this);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);

        list.clear();
        // The adapter is built over the same list object that on2Success fills and passes to
        // reLoadAdapter.
        adapter = new DefaultAdapter(listView, list, this, this, false, true,
                false);
        listView.setAdapter(adapter);
        return view;
    }

    private String getUri() {
        StringBuffer uri = new StringBuffer();
        // The URL is the forum host resolved by AppHttpHelper for the "forum_bbs" key, a fixed
        // guide path for the video view, then the base class's current page number.
        uri.append(AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/forum.php?mod=guide&view=shipin&page=");
        uri.append(getNew_page());
        return uri.toString();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        onHeaderRefresh(getMPullToRefreshView(), adapter, this);
    }

    @Override
    public boolean isHasLoad() {
        return isHasLoad;
    }

    @Override
    public void loadData() {
        uri = getUri();
        loadNetData_get(uri, null, null);

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        tag = bundle.getString("tag");
        id = bundle.getInt("id");
        fid = bundle.getString("fid");
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws JSONException {
        isHasLoad = true;
        // Clearing first means the list holds only the items from this response; the total count
        // is stored for the base class's paging.
        list.clear();
        setNew_total(jsonObject.optInt("total"));
        list.addAll(onLoadMore(jsonObject));
        adapter.reLoadAdapter(list);
    }

    @Override
    public void on2Failure(String url) throws JSONException {
        isHasLoad = false;
        UIUtils.showErr();
        // Rolls the page counter back after a failed request so the same page is fetched again;
        // page 1 is never lowered below 1.
        if (getNew_page() > 1)
            setNew_page(getNew_page() - 1);
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {
        loadData();
    }

    @Override
    public BaseHolder getHolder(int position) {
        return new LunTanVedioListItemHolder(getActivity());
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long lid, List list) {
        LunTanVedioListItemBean bean = (LunTanVedioListItemBean) list.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("tid", bean.getTid());
        bundle.putString("fid", bean.getFid());
        bundle.putString("vu", bean.getVideo_vu());
        bundle.putString("img", bean.getImg());
        bundle.putInt("from", 3);

        UIUtils.startActivity(LunTanDetailActivity.class, bundle);
    }

    @Override
    public List onLoadMore(JSONObject jsonObject) throws JSONException {
        List list_copy = new ArrayList();
        JSONArray optJSONArray = jsonObject.optJSONArray("data");
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject obj_phb = optJSONArray.optJSONObject(i);
            LunTanVedioListItemBean phb = BaseParse.parse(obj_phb.toString(), LunTanVedioListItemBean.class);
            // Items without a video image are dropped, so a page of 10 entries with 3 missing
            // images yields 7 rows.
            if (!UIUtils.isEmpty(phb.getVideo_img())) {
                list_copy.add(phb);
            }
        }
        return list_copy;
    }

    @Override
    public String getMoreUrl() {
        // Returning null on the last page gives no URL for more data; otherwise the URL uses the
        // current page number.
        return isLasePage() ? null : getUri();
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        // Steps the page counter back by one, undoing an advance for a page that was not kept.
        setNew_page(getNew_page() - 1);
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Masking the action folds pointer-index bits out, so DOWN and MOVE match for any pointer.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动超过5像素时发送一次滑动方向事件
                float y = event.getY();
                // y is compared with the touch-down point, not the previous move: down at y = 100,
                // a move to 106 posts LuntanHomeScroll(false) once, and only a later move below 95
                // posts true. The isUp and isDown flags stop repeats in the same direction and
                // carry over into later gestures.
                if (y > mLastY + 5 && !isDown) {
                    isUp = false;
                    isDown = true;
                    EventBus.getDefault().post(new LuntanHomeScroll(false));
                    break;
                } else if (y < mLastY - 5 && !isUp) {
                    isUp = true;
                    isDown = false;
                    EventBus.getDefault().post(new LuntanHomeScroll(true));
                }
                break;
        }
        // Returning false leaves the event to the ListView, so scrolling still works.
        return false;
    }
}
