/*
 * Hosts four tabs in the base class's view pager. The first, second and fourth tabs are
 * ZYSCMyCollectFragment pages, and the third is ZYSCMyCareStoreFragment. getInstance puts a tag,
 * an initial tab index, pro_str_tree and search parameters into the arguments. initView reads
 * them, builds the pager and selects the requested tab after a short delay. getItem passes the
 * same values to each collect page along with its position.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.fragment.BaseSuperMainViewPageFragment;
import com.landario.zhuyitong.util.UIUtils;

public class ZYSCMyStreetViewPagerFragment extends BaseSuperMainViewPageFragment {
    private String tag;
    private String searchParams;
    private int id;
    private int pro_str_tree;
    private Bundle bundle;

    @Override
    public void refreshData() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.initView, so tag, pro_str_tree and searchParams are set if the base
        // class asks for pages while building the pager.
        bundle = getArguments();
        tag = bundle.getString("tag");
        id = bundle.getInt("id");
        pro_str_tree = bundle.getInt("pro_str_tree");
        searchParams = bundle.getString("searchParams");
        View rootView = super.initView(inflater, container, savedInstanceState);
        setLineParams(4, 0);
        // Selects the starting tab 50 ms after initView returns, using id as the tab index 0 to 3.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getVpPager().setCurrentItem(id);
            }

        }, 50);

        return rootView;
    }

    @Override
    public FragmentManager getVPFragmentManager() {
        return this.getChildFragmentManager();
    }

    @Override
    public int getCount() {
        // Must agree with the four menu labels and the positions handled in getItem.
        return 4;
    }

    @Override
    public int getDefaultColor() {
        return R.color.shop_red;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.bg_3;
    }

    @Override
    public String getMenuA(RadioButton rb) {
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        return "我的足迹";

    }

    @Override
    public String getMenuB(RadioButton rb) {
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        return "我的收藏";
    }


    @Override
    public String getMenuC(RadioButton rb) {
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        return "关注店铺";

    }

    /**
     * Besides setting the label, makes the fourth button's parent visible, which the other menu
     * methods do not do.
     */
    @Override
    public String getMenuD(RadioButton rb) {
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ((View) rb.getParent()).setVisibility(View.VISIBLE);
        return "曾经买过";
    }

    @Override
    public void setGroupSize(RelativeLayout.LayoutParams params, RadioGroup rg) {
        // Fixes the tab strip's height at 47 dp converted to pixels.
        params.height = UIUtils.dip2px(47);
        rg.setLayoutParams(params);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 2 gets a fragment without a bundle from here, so the tab index and search
        // parameters are not passed to it.
        if (position == 2) {
            return ZYSCMyCareStoreFragment.Companion.getInstance();
        } else {
            // The position goes both to getInstance and, as id, into a new bundle along with tag
            // and pro_str_tree from initView.
            Fragment fragment = ZYSCMyCollectFragment.getInstance(position);
            Bundle bundle = new Bundle();
            bundle.putInt("id", position);
            bundle.putInt("pro_str_tree", pro_str_tree);

            bundle.putString("tag", tag);
            // searchParams is added only when it is not null, so otherwise the key is absent.
            if (searchParams != null) {
                bundle.putString("searchParams", searchParams);
            }

            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static ZYSCMyStreetViewPagerFragment getInstance(int id, int pro_str_tree, String searchParams) {
        ZYSCMyStreetViewPagerFragment fragment = new ZYSCMyStreetViewPagerFragment();
        Bundle bundle = new Bundle();
        // The tag is always myStreet here. searchParams may be null, and getItem then leaves it
        // out of each page's bundle.
        bundle.putString("tag", "myStreet");
        bundle.putString("searchParams", searchParams);
        bundle.putInt("id", id);
        bundle.putInt("pro_str_tree", pro_str_tree);

        fragment.setArguments(bundle);
        return fragment;
    }

}
