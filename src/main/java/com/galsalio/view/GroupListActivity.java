/*
 * Group list screen with two swipeable tabs, each a GroupListFragment that receives its tab index
 * as "id". A search box shows its results in a third GroupListFragment with id 3, placed in an
 * overlay frame. The RadioGroup and the LazyViewPager stay in step both ways: checking a tab moves
 * the pager, selecting a page checks the tab, and scrolling slides an underline image. The
 * underline width is the first tab's width, measured the first time the window gains focus.
 */
package com.galsalio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.view.LazyViewPager;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import io.rong.app.fragment.GroupListFragment;

/**
 *  群组
 */
public class GroupListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, LazyViewPager.OnPageChangeListener {

    private LazyViewPager vpPager;
    private RadioGroup tab_group;
    private RadioButton menu_a;
    private RadioButton menu_b;
    private ImageView iv_move_line;
    /**
     * True once the underline has been sized, so that sizing runs only on the first focus change.
     */
    private boolean first;

    /**
     * One tab's width in pixels. It stays 0 until the first focus, so scrolling before then does
     * not move the line.
     */
    private int width;
    private EditText et_search;
    private ImageButton ib_cancel;
    private TextView tv_submit;
    private FrameLayout fm_fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pig_group_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.main_group_list);
        initView();
    }
    private void initView() {

        fm_fm = (FrameLayout) findViewById(R.id.fm_fm);

        search();

        vpPager = (LazyViewPager) findViewById(R.id.view_page);
        tab_group = (RadioGroup) findViewById(R.id.tab_group);
        menu_a = (RadioButton) findViewById(R.id.menu_a);
        menu_b = (RadioButton) findViewById(R.id.menu_b);

        iv_move_line = (ImageView) findViewById(R.id.iv_move_line);

        // Checked before the listener is attached, so this first check does not call
        // onCheckedChanged or setCurrentItem.
        tab_group.check(R.id.menu_a);

        tab_group.setOnCheckedChangeListener(this);

        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());

        vpPager.setAdapter(mAdapter);
        vpPager.setOnPageChangeListener(this);
        vpPager.setOffscreenPageLimit(0);

        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have no measured size during onCreate, so sizing waits until the window gets
        // focus.
        if (!first) {
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) iv_move_line.getLayoutParams();
            layoutParams.width = menu_a.getWidth();
            layoutParams.height = iv_move_line.getHeight();
            layoutParams.leftMargin = menu_a.getLeft();
            layoutParams.topMargin = 1;
            iv_move_line.setLayoutParams(layoutParams);
            width = menu_a.getWidth();
            first = true;
        }
    }

    private void search(){
        et_search = (EditText) findViewById(R.id.et_search);
        ib_cancel = (ImageButton) findViewById(R.id.ib_cancel);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides submit, clear and the result frame. The clear button's
                // setText("") reaches this branch.
                if(s.length()>0){
                    tv_submit.setVisibility(View.VISIBLE);
                    ib_cancel.setVisibility(View.VISIBLE);
                }else{
                    tv_submit.setVisibility(View.GONE);
                    ib_cancel.setVisibility(View.GONE);
                    fm_fm.setVisibility(View.GONE);
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DemoContext.getInstance() != null) {
                    // Trimmed query text. Each submit replaces the fragment in fm_fm with a new
                    // one.
                    String search = et_search.getText().toString().trim();
                    fm_fm.setVisibility(View.VISIBLE);
                    initFragment(search);
                }
            }
        });
        ib_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               et_search.setText("");
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, a tab width of 360 at position 0 with offset 0.5 gives 180, added to
        // menu_a's left edge.
        int leftMargin = (int) ((position + positionOffset) * width);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_move_line.getLayoutParams();
        layoutParams.leftMargin = menu_a.getLeft() + leftMargin;
        iv_move_line.setLayoutParams(layoutParams);
    }
    @Override
    public void onPageSelected(int positrion) {
        // Only pages 0 and 1 exist, matching getCount.
        switch (positrion) {
            case 0:
                tab_group.check(R.id.menu_a);
                break;
            case 1:
                tab_group.check(R.id.menu_b);
                break;
        }
    }
    private void initFragment(String content) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        GroupListFragment listFragment = new GroupListFragment();
        Bundle bundle = new Bundle();
        // Id 3 marks a search list, unlike tab ids 0 and 1; "content" carries the query.
        bundle.putInt("id", 3);
        bundle.putString("content", content);
        listFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved.
        ft.replace(R.id.fm_fm, listFragment).commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.menu_a:
                // setCurrentItem leads to onPageSelected checking the same button again.
                // RadioGroup.check ignores an id that is already checked, so the echo stops there.
                vpPager.setCurrentItem(0, true);
                menu_a.setTextColor(getResources().getColor(R.color.LunTanBlue));
                menu_b.setTextColor(getResources().getColor(R.color.NewLightBackText));
                break;
            case R.id.menu_b:
                vpPager.setCurrentItem(1, true);
                menu_a.setTextColor(getResources().getColor(R.color.NewLightBackText));
                menu_b.setTextColor(getResources().getColor(R.color.LunTanBlue));
                break;
        }
    }
    public void onBack(View v) {
        finish();
    }
  //创建群
    public void onMore(View v) {
        // Request 100. A result of 123 returns the screen to the first tab.
        startActivityForResult(new Intent(this, GalsaLioCreatGroupActivity.class), 100);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GroupListActivity");
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupListActivity");
        MobclickAgent.onPause(this);
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        FragmentManager fm;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }
        @Override
        public Fragment getItem(int index) {

            // Creates a new fragment; FragmentPagerAdapter calls getItem only when no fragment for
            // that position exists yet.
            Fragment ft = new GroupListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", index);
            ft.setArguments(bundle);
            return ft;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Only resultCode is tested, not requestCode. 123 checks the first tab, which also moves
       // the pager through onCheckedChanged.
       switch (resultCode) {
           case 123:
               tab_group.check(R.id.menu_a);
               break;
       }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
