/*
 * Builds a two-tab pager for the user's collected items. Position 0 gets a TabLunTanListFragment
 * with arguments id 10 and tag "frist", and every other position gets a MyCollectFragment. Menus A
 * and C supply the two tab labels, while menus B and new are hidden as a side effect of asking for
 * their labels.
 */
package com.landario.zhuyitong.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.landario.zhuyitong.luntan.fragment.TabLunTanListFragment;
import com.landario.zhuyitong.person.fragment.MyCollectFragment;

/**
 * 我收藏的帖子
 */
public class MySuperCollectFragment extends BaseViewPageStyleFragment {

    @Override
    public String getMenuA() {
        //我收藏的帖子
        return "帖子";
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment=null;
        // With getCount fixed at 2, only position 1 reaches the else branch.
        if (position==0){//帖子

            Bundle bundle=new Bundle();
            fragment=new TabLunTanListFragment();
            bundle.putInt("id", 10);
            bundle.putString("tag", "frist");
            fragment.setArguments(bundle);
        }
        else{//文章
            fragment=new MyCollectFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the two branches in getItem.
        return 2;
    }

    //隐藏菜单B
    @Override
    public String getMenuB() {
        // The view is hidden during the label lookup, so calling this getter changes the layout.
        menu_b.setVisibility(View.GONE);
        return "";
    }
    //隐藏menu_new
    @Override
    public String getMenu_new() {
        menu_new.setVisibility(View.GONE);
        return "";
    }

    @Override
    public String getMenuC() {
        return "文章";
    }
}
