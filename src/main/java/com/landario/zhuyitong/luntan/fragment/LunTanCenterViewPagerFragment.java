/*
 * Configures a three-tab pager for one user's page (帖子, 相册, 个人档) on top of
 * BaseSuperMainViewPageFragment. The user id arrives as the "uid" fragment argument in initData
 * and is copied into every page's arguments as "fid". The remaining overrides supply tab labels at
 * 16sp, a 47dp tab strip height and colour resources.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.fragment.BaseSuperMainViewPageFragment;
import com.landario.zhuyitong.util.UIUtils;

public class LunTanCenterViewPagerFragment extends BaseSuperMainViewPageFragment {
    private String uid;
    private Bundle bundle;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.initView(inflater, container, savedInstanceState);
        // Called after super.initView, so the base view is already built when these line
        // parameters are applied.
        setLineParams(3, 0);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        bundle = getArguments();
        // getArguments must be non-null here; a fragment created without arguments throws a
        // NullPointerException on this line.
        uid = bundle.getString("uid");
    }

    @Override
    public String getMenuA(FixedAnimatedRadioButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "帖子";
    }

    @Override
    public String getMenuB(FixedAnimatedRadioButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "相册";
    }

    @Override
    public String getMenuC(FixedAnimatedRadioButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "个人档";
    }

    @Override
    public int getBackgroundColor() {
        return R.color.bg_3;
    }

    @Override
    public void setGroupSize(RelativeLayout.LayoutParams layoutParams, RadioGroup tab_group) {
        int height = UIUtils.dip2px(47);
        layoutParams.height = height;
        tab_group.setLayoutParams(layoutParams);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // All three branches build a TabLunTanListFragment, so the pages differ only in the "id"
        // argument they receive.
        if (position == 0)
            fragment = new TabLunTanListFragment();
        else if (position == 1)
            fragment = new TabLunTanListFragment();
        else
            fragment = new TabLunTanListFragment();
        // Each page gets tag "center", its own position as "id" (0, 1 or 2) and the user id as
        // "fid"; uid is whatever initData stored, and is null if initData has not yet run.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "center");
        bundle.putInt("id", position);
        bundle.putString("fid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getDefaultColor() {
        return R.color.text_color_2;
    }
}
