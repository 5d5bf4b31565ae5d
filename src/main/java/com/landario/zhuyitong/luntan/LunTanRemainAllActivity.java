package com.landario.zhuyitong.luntan;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.luntan.bean.LunTanRemainAllNumBean;
import com.landario.zhuyitong.luntan.fragment.LunTanRemainMoneyFragment;
import com.landario.zhuyitong.luntan.fragment.LunTanRemainTieFragment;
import com.landario.zhuyitong.luntan.fragment.LunTanRemainZanFragment;
import com.landario.zhuyitong.luntan.fragment.LunTanSuperManListFragment;
import com.landario.zhuyitong.rongyun.bean.RedPoint;
import com.landario.zhuyitong.rongyun.fragment.RonYunMsgFragment;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Hosts five tabs: posts, likes, fans, money and chat messages. Radio buttons rb1 to rb5, pager
 * pages 0 to 4 and the currentNum values 0 to 4 all refer to the same tab, so the three must stay
 * in step.
 */
public class LunTanRemainAllActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, AsyncHttpInterface {

    private ViewPager viewPager;
    private TextView linetitle;
    private RadioGroup radioGrouptitle;
    private RadioButton rb1, rb2, rb3, rb4, rb5;
    private RelativeLayout rl1, rl2, rl3, rl4, rl5;
    private TextView tvnotice1, tvnotice2, tvnotice3, tvnotice4, tvnotice5;
    private BadgeView badgeView1, badgeView2, badgeView3, badgeView4, badgeView5;
    /**
     * The %s is filled with getUserId_2() when the fans fragment is built in new_initView.
     */
    private String fsUrl = ConstantsUrl.INSTANCE.getBASE_BBS() + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=follow&op=my_fouck&user_id=%s&";
    private int default_color = R.color.text_color_2;
    private List<Fragment> listFragments = new ArrayList<>();
    private float currentPosition;
    private float targetPosition;

    private Handler handler = new Handler();
    private int currentNum;
    private int type;
    /**
     * Each TYPE value is also the page index it opens, so TYPE_MONEY = 3 opens rb4 and page 3. The
     * messages tab is index 4 and has no constant.
     */
    public static final int TYPE_TIE = 0;
    public static final int TYPE_ZAN = 1;
    public static final int TYPE_FANS = 2;
    public static final int TYPE_MONEY = 3;

    /**
     * The type is read back from the "type" key in new_init. A value outside 0 to 4 selects no tab
     * there.
     */
    public static void goHere(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        UIUtils.startActivity(LunTanRemainAllActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Pairs with UIUtils.register in new_initView, which is where onEvent(RedPoint) comes
        // from.
        UIUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void new_initView() {
        UIUtils.register(this);
        setContentView(R.layout.activity_luntan_remain_all);
        // 内容初始化
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        linetitle = (TextView) findViewById(R.id.line_title);
        radioGrouptitle = (RadioGroup) findViewById(R.id.radioGroup_title);
        rl5 = (RelativeLayout) findViewById(R.id.rl_5);
        tvnotice5 = (TextView) findViewById(R.id.tv_notice_5);
        rb5 = (RadioButton) findViewById(R.id.rb_5);
        rl4 = (RelativeLayout) findViewById(R.id.rl_4);
        tvnotice4 = (TextView) findViewById(R.id.tv_notice_4);
        rb4 = (RadioButton) findViewById(R.id.rb_4);
        rl3 = (RelativeLayout) findViewById(R.id.rl_3);
        tvnotice3 = (TextView) findViewById(R.id.tv_notice_3);
        rb3 = (RadioButton) findViewById(R.id.rb_3);
        rl2 = (RelativeLayout) findViewById(R.id.rl_2);
        tvnotice2 = (TextView) findViewById(R.id.tv_notice_2);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
        rl1 = (RelativeLayout) findViewById(R.id.rl_1);
        tvnotice1 = (TextView) findViewById(R.id.tv_notice_1);
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        // ViewPager数据

        listFragments.clear();
        // The order of this list is the page order. Moving an entry breaks the index mapping used
        // by every switch below.
        listFragments.add(LunTanRemainTieFragment.Companion.getInstance());
        listFragments.add(LunTanRemainZanFragment.getInstance());
        listFragments.add(LunTanSuperManListFragment.Companion.getInstance(LunTanSuperManListFragment.TYPE_FSTZ, String.format(fsUrl, getUserId_2())));
        listFragments.add(LunTanRemainMoneyFragment.Companion.getInstance(0));
        listFragments.add(new RonYunMsgFragment());
        radioGrouptitle.setOnCheckedChangeListener(this);
        BaseViewPagerFragmentAdapter fragmentAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager(), listFragments);
        viewPager.setAdapter(fragmentAdapter);
        // With five pages and a limit of 3, pages up to three away are kept. From page 0, pages 1
        // to 3 stay alive while page 4 may be destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
        rb4.setOnClickListener(this);
        rb5.setOnClickListener(this);

        // Badges must exist before new_init and the network callback write to them.
        badgeView1 = MyUtils.initBadge(LunTanRemainAllActivity.this, rb1);
        badgeView2 = MyUtils.initBadge(LunTanRemainAllActivity.this, rb2);
        badgeView3 = MyUtils.initBadge(LunTanRemainAllActivity.this, rb3);
        badgeView4 = MyUtils.initBadge(LunTanRemainAllActivity.this, rb4);
        badgeView5 = MyUtils.initBadge(LunTanRemainAllActivity.this, rb5);

        badgeView1.setBadgeBackgroundColor(R.color.text_color_2);
        badgeView2.setBadgeBackgroundColor(R.color.text_color_2);
        badgeView3.setBadgeBackgroundColor(R.color.text_color_2);
        badgeView4.setBadgeBackgroundColor(R.color.text_color_2);
        badgeView5.setBadgeBackgroundColor(R.color.text_color_2);
    }

    //监听融云回话信息
    public void onEvent(RedPoint e) {
        // The unread chat count is shown only while the messages tab is not in front. While it is
        // in front, the count is zeroed because the user is already reading.
        if (currentNum != 4) {
            badgeView5.setText(MainActivity.noRYReadNum + "");
            badgeView5.show();
        } else {
            MainActivity.noRYReadNum = 0;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Also reached from onPageSelected through radioGrouptitle.check. The loop stops there
        // because ViewPager does not re-select the current item, and RadioGroup ignores a check of
        // the id it already has.
        switch (arg1) {
            case R.id.rb_1:
                currentNum = 0;
                viewPager.setCurrentItem(0, true);
                // The selected tab uses default_color and all others use text_color_1. Every case
                // must set all five buttons.
                rb1.setTextColor(getResources().getColor(default_color));
                rb2.setTextColor(getResources().getColor(R.color.text_color_1));
                rb3.setTextColor(getResources().getColor(R.color.text_color_1));
                rb4.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.rb_2:
                currentNum = 1;
                viewPager.setCurrentItem(1, true);
                rb1.setTextColor(getResources().getColor(R.color.text_color_1));
                rb2.setTextColor(getResources().getColor(default_color));
                rb3.setTextColor(getResources().getColor(R.color.text_color_1));
                rb4.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.rb_3:
                currentNum = 2;
                viewPager.setCurrentItem(2, true);
                rb1.setTextColor(getResources().getColor(R.color.text_color_1));
                rb2.setTextColor(getResources().getColor(R.color.text_color_1));
                rb3.setTextColor(getResources().getColor(default_color));
                rb4.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.rb_4:
                currentNum = 3;
                viewPager.setCurrentItem(3, true);
                rb1.setTextColor(getResources().getColor(R.color.text_color_1));
                rb2.setTextColor(getResources().getColor(R.color.text_color_1));
                rb3.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(R.color.text_color_1));
                rb4.setTextColor(getResources().getColor(default_color));
                break;
            case R.id.rb_5:
                currentNum = 4;
                viewPager.setCurrentItem(4, true);
                rb1.setTextColor(getResources().getColor(R.color.text_color_1));
                rb2.setTextColor(getResources().getColor(R.color.text_color_1));
                rb3.setTextColor(getResources().getColor(R.color.text_color_1));
                rb4.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(default_color));
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Tab widths are only known after layout. The indicator line is sized to one tab, and
        // every tab is assumed to be as wide as rl1.
        linetitle.setWidth(rl1.getWidth());
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Position is the pager offset in tab widths. For example, with rl1 at left 0, width 200,
        // page 1 and offset 0.5, the result is 0 + 1.5 * 200 = 300.
        targetPosition = rl1.getLeft() + (arg0 + arg1) * rl1.getWidth();

        // Each scroll step animates from the last target. setFillAfter keeps the line where the
        // animation ends, so currentPosition must be updated after starting.
        Animation mAnimation = new TranslateAnimation(currentPosition, targetPosition, 0, 0);
        mAnimation.setDuration(10);
        mAnimation.setFillAfter(true);
        linetitle.setAnimation(mAnimation);

        linetitle.startAnimation(mAnimation);
        currentPosition = targetPosition;
    }

    @Override
    public void onPageSelected(int arg0) {
        // A swipe keeps the radio group in step and clears the notice and badge of the tab now
        // shown. Page 4 also zeroes the shared unread chat counter.
        switch (arg0) {
            case 0:
                currentNum = 0;
                radioGrouptitle.check(R.id.rb_1);
                tvnotice1.setVisibility(View.GONE);
                badgeView1.hide();

                break;
            case 1:
                currentNum = 1;
                radioGrouptitle.check(R.id.rb_2);
                tvnotice2.setVisibility(View.GONE);
                badgeView2.hide();
                break;
            case 2:
                currentNum = 2;
                radioGrouptitle.check(R.id.rb_3);
                tvnotice3.setVisibility(View.GONE);
                badgeView3.hide();
                break;
            case 3:
                currentNum = 3;
                radioGrouptitle.check(R.id.rb_4);
                tvnotice4.setVisibility(View.GONE);
                badgeView4.hide();
                break;
            case 4:
                currentNum = 4;
                radioGrouptitle.check(R.id.rb_5);
                tvnotice5.setVisibility(View.GONE);
                badgeView5.hide();
                MainActivity.noRYReadNum = 0;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    protected void new_init(Bundle instance) {
        // Badge counts arrive in on2Success under the flag "number".
        getHttp(Constants.LUNTAN_REMAIN_ALL, null, "number", this);
        if (instance != null) {
            // When instance is null, type stays 0 and the posts tab is opened.
            type = instance.getInt("type");
        }
        if (currentNum != 4) {
            // A zero count leaves the messages badge hidden.
            if (MainActivity.noRYReadNum != 0){
                badgeView5.setText(MainActivity.noRYReadNum + "");
                badgeView5.show();
            }
        }
        // 延迟切换到传入的页签
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Does the same per-tab work as onPageSelected. radioGrouptitle.check fires
                // onCheckedChanged, which moves the pager.
                switch (type) {
                    case TYPE_TIE:
                        // tie
                        currentNum = 0;
                        radioGrouptitle.check(R.id.rb_1);
                        tvnotice1.setVisibility(View.GONE);
                        badgeView1.hide();
                        break;
                    case TYPE_ZAN:
                        // zan
                        currentNum = 1;
                        radioGrouptitle.check(R.id.rb_2);
                        tvnotice2.setVisibility(View.GONE);
                        badgeView2.hide();
                        break;
                    case TYPE_FANS:
                        currentNum = 2;
                        radioGrouptitle.check(R.id.rb_3);
                        tvnotice3.setVisibility(View.GONE);
                        badgeView3.hide();
                        break;
                    case TYPE_MONEY:
                        currentNum = 3;
                        radioGrouptitle.check(R.id.rb_4);
                        tvnotice4.setVisibility(View.GONE);
                        badgeView4.hide();
                        break;
                    case 4:
                        currentNum = 4;
                        radioGrouptitle.check(R.id.rb_5);
                        tvnotice5.setVisibility(View.GONE);
                        badgeView5.hide();
                        MainActivity.noRYReadNum = 0;
                        break;
                }
            }
        }, 50);
    }

    @Override
    public void onClick(View arg0) {
        // Repeats onCheckedChanged because a tap on the already-checked button is not reported by
        // RadioGroup as a change, so this still snaps the pager back.
        switch (arg0.getId()) {
            case R.id.rb_1:
                // tie
                currentNum = 0;
                viewPager.setCurrentItem(0, true);
                rb1.setTextColor(getResources().getColor(default_color));
                rb2.setTextColor(getResources().getColor(R.color.text_color_1));
                rb3.setTextColor(getResources().getColor(R.color.text_color_1));
                rb4.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.rb_2:
                // zan 
                currentNum = 1;
                viewPager.setCurrentItem(1, true);
                rb1.setTextColor(getResources().getColor(R.color.text_color_1));
                rb2.setTextColor(getResources().getColor(default_color));
                rb3.setTextColor(getResources().getColor(R.color.text_color_1));
                rb4.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.rb_3:
                // fans 
                currentNum = 2;
                viewPager.setCurrentItem(2, true);
                rb1.setTextColor(getResources().getColor(R.color.text_color_1));
                rb2.setTextColor(getResources().getColor(R.color.text_color_1));
                rb3.setTextColor(getResources().getColor(default_color));
                rb4.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(R.color.text_color_1));
                break;
            case R.id.rb_4:
                currentNum = 3;
                viewPager.setCurrentItem(3, true);
                rb1.setTextColor(getResources().getColor(R.color.text_color_1));
                rb2.setTextColor(getResources().getColor(R.color.text_color_1));
                rb3.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(R.color.text_color_1));
                rb4.setTextColor(getResources().getColor(default_color));
                break;
            case R.id.rb_5:
                currentNum = 4;
                viewPager.setCurrentItem(4, true);
                rb1.setTextColor(getResources().getColor(R.color.text_color_1));
                rb2.setTextColor(getResources().getColor(R.color.text_color_1));
                rb3.setTextColor(getResources().getColor(R.color.text_color_1));
                rb4.setTextColor(getResources().getColor(R.color.text_color_1));
                rb5.setTextColor(getResources().getColor(default_color));
                break;
        }
    }

    @Override
    public void on2Start(String flags) {
    }

    @Override
    public void on2Failure(String flags) throws Exception {

    }

    @Override
    public void on2Success(String flags, JSONObject response, Object[] params) throws Exception {
        switch (flags) {
            case "number":
                JSONObject data = response.optJSONObject("data");
                LunTanRemainAllNumBean remain = BaseParse.parse(data.toString(), LunTanRemainAllNumBean.class);
                // Counts are strings, and only the exact text "0" hides a badge.
                String post_num = remain.getPost_num().getNums();
                String zan_num = remain.getZan_num().getNums();
                String fans_num = remain.getFans_num().getNums();
                String zanshang_num = remain.getZanshang_num().getNums();
                badgeView1.setText(post_num);
                badgeView2.setText(zan_num);
                badgeView3.setText(fans_num);
                badgeView4.setText(zanshang_num);
                if (post_num.equals("0")) {
                    badgeView1.hide();
                } else {
                    badgeView1.show();
                }
                if (zan_num.equals("0")) {
                    badgeView2.hide();
                } else {
                    badgeView2.show();
                }
                if (fans_num.equals("0")) {
                    badgeView3.hide();
                } else {
                    badgeView3.show();
                }
                if (zanshang_num.equals("0")) {
                    badgeView4.hide();
                } else {
                    badgeView4.show();
                }
                // The badge of the tab being viewed is hidden whatever its count. Page 4 is left
                // out because its badge is driven by MainActivity.noRYReadNum.
                switch (currentNum) {
                    case 0:
                        badgeView1.hide();
                        break;
                    case 1:
                        badgeView2.hide();
                        break;
                    case 2:
                        badgeView3.hide();
                        break;
                    case 3:
                        badgeView4.hide();
                        break;
                }
                break;
        }
    }


}
