/*
 * Shop home screen with a RadioGroup bottom bar whose buttons map by child index to five
 * fragments: home, category, pig, cart and mine. Checking a button runs showFragment. The first
 * time, it adds that fragment to fragment_container_main; after that, it hides the current
 * fragment, shows the chosen one and calls refreshData. The cart badge over the bar is refreshed
 * from CartCount on every resume and from CartFragment through getBadgeText. Start-up order
 * matters: initView builds the badge, initFragment fills listFragment, and initTab wires the
 * listener before checking the starting tab from the "num" extra.
 */
package com.landario.zhuyitong.zysc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BadgeView;
import com.landario.zhuyitong.zysc.data.CartCount;
import com.landario.zhuyitong.zysc.fragment.CartFragment;
import com.landario.zhuyitong.zysc.fragment.CategoryFragment;
import com.landario.zhuyitong.zysc.fragment.HomeFragment;
import com.landario.zhuyitong.zysc.fragment.MineFragment;
import com.landario.zhuyitong.zysc.fragment.PigFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城主页面
 *
 */
public class ShoppingMainActivity extends BaseNoScrollActivity implements CartFragment.IUpdateBadgeText {


    private ShoppingMainActivity mContext;

    private RadioGroup tab_radiogroup_main;

    private RadioButton[] radioButtons;

    private ImageView imageview_badge_main;

    /**
     * Starting tab index from the "num" extra, 0 by default; it indexes radioButtons, so it must
     * be below the bar's child count.
     */
    private int num;

    private BadgeView badge;

    /**
     * Passed to HomeFragment; set only when MainActivity.province is empty, from the first
     * space-separated word of getLocation().
     */
    private String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_main);
        mContext = this;
        Intent intent = getIntent();
        num = intent.getIntExtra("num", 0);
        if (UIUtils.isEmpty(MainActivity.province)) {
            String location = getLocation();
            String[] s = location.split(" ");
            if (s.length != 0) {
                province = s[0];

            }
        }
        initView();
        initFragment();
        initTab();
    }

    private void initView() {
        tab_radiogroup_main = (RadioGroup) findViewById(R.id.tab_radiogroup_main);
        imageview_badge_main = (ImageView) findViewById(R.id.imageview_badge_main);
        ViewGroup.LayoutParams lp = imageview_badge_main.getLayoutParams();
        // Integer math places the badge anchor near the fourth tab: on a 1080 px screen, 1080 / 5
        // * 4 gives 864 px, minus 10 dp converted to pixels.
        lp.width = UIUtils.getScreenWidth() / 5 * 4 - UIUtils.dip2px(10);
        imageview_badge_main.setLayoutParams(lp);
        badge = initBadge(imageview_badge_main);
    }

    /**
     * The order must match the RadioGroup children, because showFragment receives the child index.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    private void initFragment() {
        listFragment.clear();
        listFragment.add(HomeFragment.getInstance(province));
        listFragment.add(CategoryFragment.getInstance(null));
        listFragment.add(PigFragment.getInstance(null));
        listFragment.add(CartFragment.getInstance(null));
        listFragment.add(MineFragment.getInstance(null));
    }

    private void initTab() {
        int count = tab_radiogroup_main.getChildCount();
        radioButtons = new RadioButton[count];
        for (int i = 0; i < count; i++) {
            radioButtons[i] = (RadioButton) tab_radiogroup_main
                    .getChildAt(i);
        }
        tab_radiogroup_main
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The checked id is turned back into a child index, which selects the
                        // fragment and becomes currentPage.
                        for (int i = 0; i < group.getChildCount(); i++) {
                            if (group.getChildAt(i).getId() == checkedId) {
                                currentPage = i;
                                showFragment(i);
                            }
                        }
                    }
                });
        // Runs after the listener is set, so the first fragment is shown through onCheckedChanged.
        setChecked(num);
    }

    public void setChecked(int num) {
        // Only a change of checked state fires the listener, so checking the button that is
        // already checked shows nothing new.
        radioButtons[num].setChecked(true);
    }

    /**
     * Holds -1 until the first fragment is added, then the index of the visible fragment.
     */
    private int curFragment = -1;

    private void showFragment(int pos) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        // In this class fragments are added only in this method, so by the time one is already
        // added, curFragment holds a valid index to hide.
        if (listFragment.get(pos).isAdded()) {
            BaseFragment baseFragment = (BaseFragment) listFragment.get(pos);
            baseFragment.refreshData();
            tran.hide(listFragment.get(curFragment));
            tran.show(listFragment.get(pos));
            curFragment = pos;
        } else {
            if (curFragment != -1)
                tran.hide(listFragment.get(curFragment));
            tran.add(R.id.fragment_container_main, listFragment.get(pos));
            curFragment = pos;
        }
        // Commits even after the activity state has been saved, where commit would throw; the
        // change may then be lost on restore.
        tran.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String goods_count = CartCount.getInstance().getCart_count();
        // Refreshes the badge on each return, since the cart may have changed on another screen.
        showBadge(badge, goods_count);
    }

    private BadgeView initBadge(View view) {
        BadgeView badge = new BadgeView(mContext, view);
        badge.setTextSize(9);
        badge.setText("0");
        return badge;
    }

    private void showBadge(BadgeView badge, String goods_count) {
        // "0" hides the badge; any other value is set as its text and shown.
        if ("0".equals(goods_count)) {
            badge.hide();
        } else {
            badge.setText(goods_count);
            badge.show();
        }
    }

    @Override
    public void getBadgeText(String text) {
        showBadge(badge, text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards focus changes to the home fragment at index 0, whichever tab is visible.
        HomeFragment fragment = (HomeFragment) listFragment.get(0);
        fragment.onWindowFocusChanged();
    }

    /**
     * Updated in onCheckedChanged; read by onKeyDown and getCurrentPage.
     */
    protected int currentPage;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any tab but the first returns to the first tab and consumes the key; on the
        // first tab it falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && currentPage != 0) {
            setChecked(0);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
