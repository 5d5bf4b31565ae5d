/*
 * Footer on a goods details page that shows two pages of goods lists, switched either by swiping a
 * ViewPager or by a two-button RadioGroup. initView wires the two controls to each other, so a
 * swipe checks the matching button and a checked button moves the pager without animation.
 * refreshView then hides the footer when both lists are empty, or otherwise gives the pager one
 * GoodsDetailsCommetsFragment per list.
 */
package com.landario.zhuyitong.zysc.holder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.ScrollViewPager;
import com.landario.zhuyitong.zysc.bean.CommentsFoot2;
import com.landario.zhuyitong.zysc.fragment.GoodsDetailsCommetsFragment;

import java.util.ArrayList;
import java.util.List;

public class ZYSCCommentsFoot2 extends BaseHolder<CommentsFoot2> {
    private RadioGroup radioGroup_comments_foot2;
    private ScrollViewPager viewPager_comments_foot2;

    private View view;
    private CommentsFoot2 data;

    @Override
    public View initView() {
        view = UIUtils.inflate(R.layout.comments_list_foot2);
        radioGroup_comments_foot2 = (RadioGroup) view.findViewById(R.id.radioGroup_comments_foot2);
        viewPager_comments_foot2 = (ScrollViewPager) view.findViewById(R.id.viewPager_comments_foot2);
        // Button index equals page index, so the group's child order must match the page order:
        // child 0 for store recommendations, child 1 for related goods.
        viewPager_comments_foot2.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton = (RadioButton) radioGroup_comments_foot2.getChildAt(position);
                radioButton.setChecked(true);
            }
        });
        radioGroup_comments_foot2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.store_comments_foot2: // 店铺同类推荐
                        // Checking an already-checked button does not fire onCheckedChanged again,
                        // which keeps the page and button listeners from calling each other
                        // without end.
                        viewPager_comments_foot2.setCurrentItem(0, false);
                        break;
                    case R.id.linked_comments_foot2: // 相关商品
                        viewPager_comments_foot2.setCurrentItem(1, false);
                        break;
                }
            }
        });
        // The first button is checked before any data arrives, which through the listener above
        // selects page 0.
        RadioButton radioButton = (RadioButton) radioGroup_comments_foot2.getChildAt(0);
        radioButton.setChecked(true);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // The footer is hidden only when both lists are null or empty; if just one has goods, both
        // pages are still built, the other from an empty list.
        if ((data.getShop_list() == null || data.getShop_list().isEmpty())&&
                (data.getLinked_goods() == null || data.getLinked_goods().isEmpty())) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            List<Fragment> listFragment = new ArrayList<>();
            ArrayList<CommentsFoot2.GoodsInfo> listShop = new ArrayList<>();
            // Null lists become empty copies, so each fragment is always given a non-null list.
            if (data.getShop_list() != null) {
                listShop.addAll(data.getShop_list());
            }
            listFragment.add(GoodsDetailsCommetsFragment.getInstance(listShop));
            ArrayList<CommentsFoot2.GoodsInfo> listLinked = new ArrayList<>();
            if (data.getLinked_goods() != null) {
                listLinked.addAll(data.getLinked_goods());
            }
            listFragment.add(GoodsDetailsCommetsFragment.getInstance(listLinked));
            // This cast requires the host activity to be a FragmentActivity, whose support
            // fragment manager the pager adapter uses.
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            BaseViewPagerFragmentAdapter viewPagerAdapter = new BaseViewPagerFragmentAdapter(fm,listFragment);
            // Each refresh installs a new adapter with new fragment instances, replacing the
            // previous pages.
            viewPager_comments_foot2.setAdapter(viewPagerAdapter);
        }
    }

}
