/*
 * Shows a shop's goods in a grid without fetching anything itself. loadData takes the list the
 * host SBRShopActivity already holds through getGoodsList and loads it into a DefaultAdapter whose
 * rows are SBRGoodsItemHolder instances. Pull-to-refresh head and foot are both disabled, and the
 * network callbacks and paging hooks do nothing. A touch listener on the grid decides, from drag
 * direction and scroll position, which events reach the grid's own touch handling.
 */
package com.landario.zhuyitong.sideofpeople.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.sideofpeople.SBRShopActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRShopDetailGoodsBean;
import com.landario.zhuyitong.sideofpeople.holder.SBRGoodsItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SBRGoodsServiceFragment extends BaseLazyFragment implements DefaultAdapterInterface {
    private DefaultAdapter adapter;
    private TextView tvempty;
    private GridView gv;

    public static Fragment getInstance(String value) {
        SBRGoodsServiceFragment fragment = new SBRGoodsServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isHasLoad() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through UIUtils without the container argument.
        View view = UIUtils.inflate(R.layout.fragment_sbr_goods_service);
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.mPullToRefresh));
        getMPullToRefreshView().setHasFoot(false);
        getMPullToRefreshView().setHasHead(false);
        tvempty = (TextView) view.findViewById(R.id.tv_empty);
        gv = (GridView) view.findViewById(R.id.gv);
        adapter = new DefaultAdapter<SBRShopDetailGoodsBean>(gv, null, this, null, true);
        gv.setAdapter(adapter);
        // Let vertical drags at the top of the grid pass through to the parent
        gv.setOnTouchListener(new View.OnTouchListener() {
            // Position of the latest ACTION_DOWN. Move distances are measured from here, not from
            // the previous move event.
            float lastX;
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float disX, disY;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        disX = event.getX() - lastX;
                        disY = event.getY() - lastY;
                        // Returning false leaves the event to the grid's own handling; this
                        // happens only when the drag is at least as vertical as horizontal, has
                        // moved vertically and the grid's scrollY is 0. For example, down at
                        // (100,200) and move to (110,260) gives disX 10 and disY 60, so with
                        // scrollY 0 it returns false. A move to (180,210) gives disX 80, so it
                        // returns true.
                        if (!(Math.abs(disX) > Math.abs(disY)) && disY != 0 && gv.getScrollY() == 0) {
                            return false;
                        } else return true;
                    default:
                        return true;
                }
                // Reached only after ACTION_DOWN breaks out of the switch, so down events are also
                // reported as consumed.
                return true;
            }
        });
        return view;
    }

    @Override
    public void loadData() {
        // The fragment must be hosted by SBRShopActivity or the cast throws. The grid shows
        // whatever list the activity holds at this moment, and later changes appear only after
        // another loadData.
        List<SBRShopDetailGoodsBean> data = ((SBRShopActivity) getActivity()).getGoodsList();
        adapter.reLoadAdapter(data);
    }

    @Override
    public void on2Start(String tag) {
    }

    @Override
    public void on2Success(String tag, JSONObject response, Object[] obj) throws JSONException {
    }

    @Override
    public void on2Failure(String tag) throws JSONException {
    }

    @Override
    public void initData() {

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
    public void onItemClick(AdapterView parent, View view, int position, long id, List data) {

    }

    @Override
    public void loadRefresh(PullToRefreshView view) {

    }

    @Override
    public void movePage() {

    }

    @Override
    public String getMoreUrl() {
        return null;
    }

    @Override
    public BaseHolder getHolder(int position) {
        // Every cell gets a new SBRGoodsItemHolder; the position is not used.
        return new SBRGoodsItemHolder(getActivity());
    }
}
