/*
 * Shows a list of gifts in a GridView and reports taps to an OnGiftItemClick listener. refreshView
 * appends the bound list to totalList and attaches a new MyAdapter over it, with this holder as
 * the adapter's interface. Through that interface, getHolder supplies a GiftItemHolder for each
 * cell and getMoreHolder returns null. Grid clicks arrive in onItemClick, which passes the view,
 * the position and the gift at that position of getData to the listener.
 */
package com.landario.zhuyitong.base.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.bean.Gift;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftGridHolder extends BaseHolder<List<Gift>> implements MyAdapterInterface<Gift> {
    private static final String PARAMS1 = "GiftFragment1";
    private OnGiftItemClick listener;
    private GridView gridView;
    private ArrayList<Gift> totalList = new ArrayList<Gift>();

    public interface OnGiftItemClick {
        void onGiftItemClick(View view, int position, Gift gitBean);
    }

    /**
     * The listener is assigned after super returns, so it is not yet set while the base
     * constructor runs initView.
     */
    public GiftGridHolder(FragmentActivity activity, OnGiftItemClick listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public View initView(FrameLayout parent) {
        gridView = (GridView) UIUtils.inflate(R.layout.holder_gift_grid, activity);
        return gridView;
    }

    @Override
    public void refreshView() {
        List<Gift> data = getData();
        totalList.addAll(data);
        MyAdapter adapter = new MyAdapter(this, gridView, totalList, false);
        gridView.setAdapter(adapter);
    }

    @Override
    public BaseHolder<Gift> getHolder(int position) {
        return new GiftItemHolder(getActivity());
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicks that arrive with a null view, or when no listener is set, are dropped.
        if (listener != null && view != null)
            listener.onGiftItemClick(view, position, getData().get(position));
    }

}
