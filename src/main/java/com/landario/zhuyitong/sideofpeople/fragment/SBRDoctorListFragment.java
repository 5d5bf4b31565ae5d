/*
 * A lazily loaded fragment whose factory stores a string under "id" in its arguments. initView
 * returns null and its other callbacks are empty, so it draws no view of its own and sends no
 * requests.
 */
package com.landario.zhuyitong.sideofpeople.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.zhuyitong.base.fragment.BaseLazyFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SBRDoctorListFragment extends BaseLazyFragment {
    public static Fragment getInstance(String value) {
        SBRDoctorListFragment fragment = new SBRDoctorListFragment();
        Bundle bundle = new Bundle();
        // This is the same "id" arguments key that SBRGoodsServiceFragment's factory uses.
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
        return null;
    }

    @Override
    public void loadData() {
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
}
