/*
 * Builds a view pager tab bar whose labels, tab count and child pages depend on the "tag"
 * argument. The values "pig" and "wgsd" each get three fixed labels and three tabs, and any other
 * tag gets four tabs. initData must run first, because every other method calls tag.equals and
 * would throw on a null tag. Each child page gets its own index as "id", plus the shared tag and
 * fid.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.landario.zhuyitong.base.fragment.BaseViewPageStyleFragment;

/**
 * 论坛板块tab
 */
@SuppressLint("ValidFragment")
public class TabBMainFragment extends BaseViewPageStyleFragment {
    private String tag;
    private String fid;
    private String num0 = "最新回复";
    private String num1 = "最新发帖";
    private String num2 = "本版精华";
    private String wgsd0 = "最新晒单";
    private String wgsd1 = "网购达人";
    private String wgsd2 = "品牌专区";

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The arguments Bundle must be present and must hold "tag"; fid may be null and is only
        // passed on to the child pages.
        tag = bundle.getString("tag");
        fid = bundle.getString("fid");
    }

    @Override
    public String getMenuA() {
        // The first label is num0 for "pig", wgsd0 for "wgsd", and the literal fallback for any
        // other tag; the next two menu methods follow the same three-way choice.
        return tag.equals("pig") ? num0 : tag.equals("wgsd") ? wgsd0 : "推荐帖";
    }

    @Override
    public String getMenuB() {
        return tag.equals("pig") ? num1 : tag.equals("wgsd") ? wgsd1 : "精华帖";
    }

    @Override
    public String getMenuC() {
        return tag.equals("pig") ? num2 : tag.equals("wgsd") ? wgsd2 : "逛版块";
    }

    @Override
    public String getMenu_new() {
        // For "pig" and "wgsd" the inherited menu_new view is hidden and an empty label is
        // returned, which matches the three-tab count in getCount.
        String txt = "";
        if (tag.equals("pig")) {
            menu_new.setVisibility(View.GONE);
        } else if (tag.equals("wgsd")) {
            menu_new.setVisibility(View.GONE);
        } else {
            txt = "最新帖";
        }
        return txt;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment ft;
        // For "frist", index 3 gets LuntanPlateFragement and indexes 0 to 2 get list pages; for
        // "wgsd", index 0 is a list page and indexes 1 and 2 are LunTanWGDRListFragment.
        if (tag.equals("frist")) {
            if (index == 3) {
                ft = new LuntanPlateFragement();
            } else {
                ft = new TabLunTanListFragment();
            }
        } else if (tag.equals("wgsd")) {
            if (index == 0) {
                ft = new TabLunTanListFragment();
            } else {
                ft = new LunTanWGDRListFragment();
            }
        } else {
            ft = new TabLunTanListFragment();
        }

        // Each child reads its index from "id" and the same tag and fid as this fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("id", index);
        bundle.putString("tag", tag);
        bundle.putString("fid", fid);
        ft.setArguments(bundle);
        return ft;
    }

    @Override
    public int getCount() {
        return tag.equals("pig") || tag.equals("wgsd") ? 3 : 4;
    }
}
