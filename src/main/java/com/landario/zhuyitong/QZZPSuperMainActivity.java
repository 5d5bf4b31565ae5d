/*
 * Hosts two swipeable list pages, job listings and resumes, in a ViewPager whose position is kept
 * in step with a two-button RadioGroup, with each listener moving the other. A title popup
 * launches the two submission screens for a result. onActivityResult forwards the returned data as
 * Messages to whichever Handler the pages registered through setHandler1 or setHandler2. Request
 * codes ending in 0 go to the first handler and those ending in 1 go to the second, and msg.what
 * tells the receiver which kind of result arrived.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landario.zhuyitong.fragment.FindJobListFragment;
import com.landario.zhuyitong.fragment.ResumeListFragment;
import com.landario.zhuyitong.view.TitlePopup;
import com.umeng.analytics.MobclickAgent;

/**
 * 求职招聘一级页面
 *
 */
public class QZZPSuperMainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private ViewPager vpPager;
    private RadioGroup tab_group;
    private RadioButton rb_findjob, rb_resume;
    /**
     * Filled through setHandler1 and setHandler2. While a handler is still null, results routed to
     * it are dropped.
     */
    private Handler mHandler1, mHandler2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzzp_main_list);
        AppInstance.getInstance().addActivity(QZZPSuperMainActivity.this);
        initView();
    }

    @Override
    public void onResume() {// 友盟统计
        super.onResume();

        MobclickAgent.onPageStart("QZZPSuperMainActivity");// 统计页面

        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {// 友盟统计

        super.onPause();

        MobclickAgent.onPageEnd("QZZPSuperMainActivity");

        MobclickAgent.onPause(this);

    }

    /**
     * 返回键
     *
     * @param v
     */
    @Override
    public void onBack(View v) {
        finish();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        vpPager = (ViewPager) findViewById(R.id.view_page);
        tab_group = (RadioGroup) findViewById(R.id.tab_group);
        rb_findjob = (RadioButton) findViewById(R.id.rb_findjob);
        rb_resume = (RadioButton) findViewById(R.id.rb_resume);
        // Checking the button before the listener is attached selects the first tab without
        // calling setCurrentItem, and the pager starts at page 0 anyway.
        tab_group.check(R.id.rb_findjob);
        tab_group.setOnCheckedChangeListener(this);
        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(
                getSupportFragmentManager());
        vpPager.setAdapter(mAdapter);
        vpPager.setOnPageChangeListener(this);
        // ViewPager raises any limit below 1 to 1, so with two pages both stay created.
        vpPager.setOffscreenPageLimit(0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the tabs. check fires onCheckedChanged, which asks for the page
        // already showing, so the exchange stops there.
        switch (position) {
            case 0:
                tab_group.check(R.id.rb_findjob);
                break;
            case 1:
                tab_group.check(R.id.rb_resume);
                break;

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches the page with a smooth scroll. onPageSelected then checks the same button
        // again, and RadioGroup ignores that because the button is already checked.
        switch (checkedId) {
            case R.id.rb_findjob:
                vpPager.setCurrentItem(0, true);
                break;
            case R.id.rb_resume:
                vpPager.setCurrentItem(1, true);
                break;
        }
    }

    /**
     * 页面集合
     *
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        FragmentManager fm;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int index) {
            Fragment ft = null;
            switch (index) {
                case 0:
                    ft = new FindJobListFragment();
                    break;
                case 1:
                    ft = new ResumeListFragment();
                    break;

            }
            return ft;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * GQ按钮
     *
     * @param v
     */
    public void onGQ(View v) {
        TitlePopup titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Popup positions follow the order of the addAction calls: 0 opens the recruiting screen
        // and 1 opens the resume screen.
        titlePopup.addAction("招人才");
        titlePopup.addAction("发简历");
        titlePopup.show(v, 0, 0);
        TitlePopup.OnItemOnClickListener mListener = new TitlePopup.OnItemOnClickListener() {

            @Override
            public void onItemClick(String item, int position) {
                switch (position) {
                    case 0:// 招人才界面
                        Intent intent = new Intent(QZZPSuperMainActivity.this,
                                SubmitZhaoPinActivity.class);
                        // Request codes 0 and 1 match the first two cases in onActivityResult.
                        // Those cases switch to the matching tab and forward the data with what =
                        // 10.
                        startActivityForResult(intent, 0);
                        break;
                    case 1:// 发简历界面
                        intent = new Intent(QZZPSuperMainActivity.this,
                                SubmitResumeActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        };
        titlePopup.setItemOnClickListener(mListener);

    }

    /**
     * Lets a page register the Handler that receives results routed to the first tab, and
     * setHandler2 does the same for the second tab.
     */
    public void setHandler1(Handler mHandler1) {
        this.mHandler1 = mHandler1;
    }

    public void setHandler2(Handler mHandler2) {
        this.mHandler2 = mHandler2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying data are handled. When data is null, super.onActivityResult is
        // skipped as well, so fragments do not see results they started.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                // One Message is built and filled by whichever case matches, and codes not listed
                // leave it unsent.
                Message msg = new Message();
                switch (requestCode) {
                    case 0:
                        tab_group.check(R.id.rb_findjob);
                        msg.what = 10;
                        msg.obj = data;
                        if (mHandler1 != null)
                            mHandler1.sendMessage(msg);

                        break;
                    case 1:
                        tab_group.check(R.id.rb_resume);
                        msg.what = 10;
                        msg.obj = data;
                        if (mHandler2 != null)
                            mHandler2.sendMessage(msg);

                        break;

                    // Codes 100 and 101 send what = 0, and codes 200 and 201 send what = 1, to the
                    // first and second handler respectively. Code 301 sends what = 2 to the second
                    // handler, and 400 sends what = 4 to the first. Unlike codes 0 and 1, none of
                    // these changes the selected tab.
                    case 100:
                        msg.what = 0;
                        msg.obj = data;
                        if (mHandler1 != null)
                            mHandler1.sendMessage(msg);

                        break;
                    case 101:
                        msg.what = 0;
                        msg.obj = data;
                        if (mHandler2 != null)
                            mHandler2.sendMessage(msg);

                        break;
                    case 200:
                        msg.what = 1;
                        msg.obj = data;
                        if (mHandler1 != null)
                            mHandler1.sendMessage(msg);

                        break;

                    case 201:
                        msg.what = 1;
                        msg.obj = data;
                        if (mHandler2 != null)
                            mHandler2.sendMessage(msg);

                        break;
                    case 301:
                        msg.what = 2;
                        msg.obj = data;
                        if (mHandler2 != null)
                            mHandler2.sendMessage(msg);

                        break;
                    case 400:
                        msg.what = 4;
                        msg.obj = data;
                        if (mHandler1 != null)
                            mHandler1.sendMessage(msg);

                        break;
                    default:
                        break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
