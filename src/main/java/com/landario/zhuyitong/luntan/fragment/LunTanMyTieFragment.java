/*
 * Top-bar pager for the "all posts" screen with two pages, 主帖 and 回帖. The user id is read from the
 * hosting activity's "uid" intent extra and passed as "fid" to each page. The B and "new" menu
 * entries are hidden and given empty labels, leaving only the A and C tabs visible.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.landario.zhuyitong.base.fragment.BaseViewPageStyleFragment;

/**
 * 全部帖 顶栏fragment
 */
public class LunTanMyTieFragment extends BaseViewPageStyleFragment {
    private String uid;

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        uid = intent.getStringExtra("uid");

    }

    @Override
    public String getMenuA() {

        return "主帖";
    }

    @Override
    public String getMenuB() {
        // Hides the middle tab so only two labels show, matching getCount of 2.
        menu_b.setVisibility(View.GONE);
        return "";
    }

    @Override
    public String getMenuC() {

        return "回帖";
    }

    @Override
    public String getMenu_new() {
        menu_new.setVisibility(View.GONE);
        return "";
    }

    /**
     * Position 0 shows the user's main posts and every other position shows replies;
     * LunTanHuiTieListFragment reads the uid from the activity intent itself and ignores these
     * arguments.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0)
            fragment = new TabLunTanListFragment();
        else
            fragment = new LunTanHuiTieListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", "center");
        bundle.putInt("id", position);
        bundle.putString("fid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
