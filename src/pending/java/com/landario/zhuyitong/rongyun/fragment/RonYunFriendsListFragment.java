/*
 * Shows the friend list tab. initView inflates the layout and makes R.id.box open
 * SearchNewFriendListActivity. loadData places a DeAdressListFragment into R.id.fm_fm and then
 * marks the tab loaded. isHasLoad is reset to false each time a view is created.
 */
package com.landario.zhuyitong.rongyun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.galsalio.view.SearchNewFriendListActivity;

import io.rong.app.fragment.DeAdressListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class RonYunFriendsListFragment extends BaseLazyFragment implements
        View.OnClickListener {


    private boolean isHasLoad;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isHasLoad=false;
        View view = UIUtils.inflate(R.layout.de_ac_address_fragment);
        view.findViewById(R.id.box).setOnClickListener(this);
        return view;
    }

    @Override
    public void loadData() {
        // mContext must be a BaseNoScrollActivity or the cast throws. The host activity's fragment
        // manager is used, and commitAllowingStateLoss lets the replace run after state has been
        // saved.
        FragmentTransaction transaction = ((BaseNoScrollActivity) mContext).getSupportFragmentManager().beginTransaction();
        DeAdressListFragment listFragment = new DeAdressListFragment();
        transaction.replace(R.id.fm_fm, listFragment).commitAllowingStateLoss();
        // Set only after the commit is scheduled, so a failed cast leaves the tab marked unloaded.
        isHasLoad=true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.box) {
            UIUtils.startActivity(new Intent(mContext, SearchNewFriendListActivity.class));
        }
    }

    @Override
    public boolean isHasLoad() {
        return isHasLoad;
    }

    @Override
    public void initData() {

    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject jsonMap, Object[] objectsMap) throws JSONException {

    }

    @Override
    public void on2Failure(String url) throws JSONException {

    }
}
