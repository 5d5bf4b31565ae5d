/*
 * Hosts a live-broadcast room whose centre area shows one of three holders, chosen from the status
 * of the "datainfo" AboutLive in the intent bundle: not started, playing or replay. onCreate keeps
 * the screen on, registers on the RongCloud EventBus, connects chat and builds the views. initData
 * has to run before the bottom panel setup, because that setup reads datainfo. Later EventBus
 * events replace datainfo and rebuild the holder, update the online count, change the replay
 * position or close the room. The bottom panel sends chat text through LiveKit, and its buttons
 * give gifts, toggle a shop fragment and float hearts.
 */
package com.landario.zhuyitong.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lecloud.skin.ui.utils.ScreenUtils;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.bean.UserInfo;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.GBPlay;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.GiveGiftsHolder;
import com.landario.zhuyitong.live.animation.HeartLayout;
import com.landario.zhuyitong.live.bean.ZBPlayPosition;
import com.landario.zhuyitong.live.dao.LiveKit;
import com.landario.zhuyitong.live.fragment.BottomPanelFragment;
import com.landario.zhuyitong.live.fragment.ZBDetailViewPagerFragment;
import com.landario.zhuyitong.live.fragment.ZBShopAdFragment;
import com.landario.zhuyitong.live.holder.ZBNoBeginHolder;
import com.landario.zhuyitong.live.holder.ZBPlayOverHolder;
import com.landario.zhuyitong.live.holder.ZBPlayingHolder;
import com.landario.zhuyitong.live.widget.InputPanel;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.pushlive.bean.OverLive;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.ResizeLayout;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.message.TextMessage;

import java.util.Calendar;
import java.util.Random;

/**
 * 直播间页面，按直播状态显示不同的播放界面
 */
public class BZLiveShowActivity extends BaseNoScrollActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the launcher puts the room's Bundle.
     */
    public static final String DATA = "data";

    private ResizeLayout background;
    private View buttonPanel;
    private ZBDetailViewPagerFragment zbDetailFragment;

    private BottomPanelFragment bottomPanel;
    private ImageView btnGift;
    private ImageView btnHeart, btn_shop;
    private HeartLayout heartLayout;

    private Random random = new Random();

    /**
     * Time in ms of the last heart tap that was accepted, used for a one-second throttle.
     */
    private long lastClickTime = 0;
    private GiveGiftsHolder giveGifts;
    /**
     * The current status holder. Lifecycle calls are forwarded to it, and it is replaced each time
     * initStyle runs.
     */
    private BaseHolder styleHolder;
    private Bundle mBundle;

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mBundle = intent.getBundleExtra(DATA);
            // With no bundle, the method shows a toast and returns, leaving datainfo and
            // styleHolder unset.
            if (mBundle == null) {
                Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
                return;
            }
            initStyle(mBundle);
        }
    }

    /**
     * 在线人数
     *
     * @param chatRoomInfo
     */
    public void onEvent(ChatRoomInfo chatRoomInfo) {
        // Passes the chat room's total member count multiplied by 7 to the holder.
        styleHolder.setSomething(chatRoomInfo.getTotalMemberCount() * 7);
    }

    private AboutLive datainfo;

    /**
     * Reads datainfo back from the bundle, clears fl_style so only one holder is shown, and
     * finally gives the new holder the whole bundle.
     */
    private void initStyle(Bundle mBundle) {
        datainfo = (AboutLive) mBundle.getParcelable("datainfo");
        int activityStatus = datainfo.getActivityStatus();
        FrameLayout flStyle = (FrameLayout) findViewById(R.id.fl_style);
        flStyle.removeAllViews();
        switch (activityStatus) {
            case 0:
                //未开播
                styleHolder = new ZBNoBeginHolder(this);
                break;

            case 1:
                //正在直播，自己的直播显示未开播界面
                if (datainfo.getIs_my() != 1) {
                    styleHolder = new ZBPlayingHolder(this);
                } else {
                    styleHolder = new ZBNoBeginHolder(this);
                }

                break;

            case 3:
                //直播回放
                styleHolder = new ZBPlayOverHolder(this);
                //指定账号可下载视频
                if (getUserName().equals("科技局")) {

                    View tv_download = findViewById(R.id.tv_download);
                    tv_download.setVisibility(View.VISIBLE);

                    tv_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.startActivity(DownloadVedioActivity.class, mBundle);
                        }
                    });
                }
                break;
        }
        flStyle.addView(styleHolder.getRootView());
        styleHolder.setData(mBundle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window format and the keep-screen-on flag are set before super.onCreate and
        // setContentView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        // Registers the onEvent handlers below, then posts a GBPlay with state 3 to other
        // subscribers; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new GBPlay().setState(3));
        setContentView(R.layout.activity_liveshow);

        //连接聊天服务器
        MyZYT.connectRonyun();

        initView();
    }

    private void initView() {

        // initData runs first because it fills mBundle and datainfo, which the shop button check
        // and the detail fragment need.
        initData();

        background = (ResizeLayout) findViewById(R.id.background);
        bottomPanel = (BottomPanelFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_bar);
        // The buttons live inside the bottom fragment's view, so that fragment must already be
        // created from the layout.
        buttonPanel = bottomPanel.getView().findViewById(R.id.button_panel);
        btnGift = (ImageView) bottomPanel.getView().findViewById(R.id.iv_shang);
        btnHeart = (ImageView) bottomPanel.getView().findViewById(R.id.btn_heart);
        btn_shop = (ImageView) bottomPanel.getView().findViewById(R.id.btn_shop);
        // The shop button is shown only when datainfo has a non-empty shop_zhue.
        if (UIUtils.isEmpty(datainfo.getShop_zhue())) {
            btn_shop.setVisibility(View.GONE);
        } else {
            btn_shop.setVisibility(View.VISIBLE);
        }
        heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        initViewPageFragment();

        background.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        btnHeart.setOnClickListener(this);
        btn_shop.setOnClickListener(this);

        bottomPanel.setInputPanelListener(new InputPanel.InputPanelListener() {
            @Override
            public void onSendClick(String msg) {

                // Reconnects before every send. If LiveKit has no current user, one is built from
                // the stored user info's id, name and photo URI.
                MyZYT.connectRonyun();

                TextMessage content = TextMessage.obtain(msg);
                if (LiveKit.getCurrentUser() == null) {

                    UserInfo myDetail = MyZYT.getUserInfo(BZLiveShowActivity.this);
                    LiveKit.setCurrentUser(new io.rong.imlib.model.UserInfo(myDetail.getUserId(), myDetail.getUserName(), Uri.parse(myDetail.getUserPhoto())));
                }
                LiveKit.sendMessage(content);
            }
        });
    }

    /**
     * 详情页
     */
    private void initViewPageFragment() {
        zbDetailFragment = new ZBDetailViewPagerFragment();
        // The detail fragment receives the same bundle the status holder gets.
        zbDetailFragment.setArguments(mBundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.rightFragment, zbDetailFragment).commit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.zbDetailFragment.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // The bottom panel handles back first; the activity finishes only when onBackAction
        // returns false.
        if (!bottomPanel.onBackAction()) {
            finish();
        }
    }

    private ZBShopAdFragment shopFragment;
    private FragmentTransaction fragmentTransaction;

    @Override
    public void onClick(View v) {
        if (v.equals(background)) {
            // A tap on the background lets the panel close whatever it has open; the result is
            // ignored here.
            bottomPanel.onBackAction();
        } else if (v.equals(btnGift)) {
            // The gift holder is created on the first tap and reused afterwards.
            if (giveGifts == null) {
                giveGifts = new GiveGiftsHolder(this, datainfo.getUid());
                giveGifts.setDialog(getDialog());
            }
            giveGifts.showAtLocation(datainfo.getUsername());
        } else if (v.equals(btn_shop)) {
            // The first tap adds the shop fragment into fl_ad; later taps alternate between show
            // and hide, each with the bottom open and close animations.
            if (!UIUtils.isEmpty(datainfo.getShop_zhue())) {
                if (shopFragment == null) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    shopFragment = ZBShopAdFragment.Companion.getInstance(datainfo.getShop_zhue());
                    fragmentTransaction.setCustomAnimations(R.anim.activity_bottom_open, R.anim.activity_bottom_close);
                    fragmentTransaction.add(R.id.fl_ad, shopFragment).commitAllowingStateLoss();
                } else if (shopFragment.isHidden()) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.activity_bottom_open, R.anim.activity_bottom_close);
                    fragmentTransaction.show(shopFragment).commitAllowingStateLoss();
                } else {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.activity_bottom_open, R.anim.activity_bottom_close);
                    fragmentTransaction.hide(shopFragment).commitAllowingStateLoss();
                }

            }
        } else if (v.equals(btnHeart)) {
            long pressHeartTime = Calendar.getInstance().getTimeInMillis();
            // For example, if the last accepted tap was at 10000 ms, a tap at 10600 gives 600,
            // which is not over 1000, so it is ignored; a tap at 11200 is accepted and becomes
            // lastClickTime.
            if (pressHeartTime - lastClickTime > 1000) {
                lastClickTime = pressHeartTime;
            } else {
                return;
            }
            heartLayout.post(new Runnable() {
                @Override
                public void run() {
                    // 随机颜色
                    int color = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
                    heartLayout.addHeart(color);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to whichever holder is current.
        styleHolder.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        styleHolder.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        styleHolder.onConfigurationChanged(newConfig);

        // The bottom panel is visible only when ScreenUtils reports orientation 1 and is hidden
        // otherwise.
        if (ScreenUtils.getOrientation(this) == 1) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregisters before destroying the holder, so no event handler reaches a destroyed
        // holder.
        styleHolder.onDestroy();
        super.onDestroy();
    }

    /**
     * 未开播直播切换为正在直播
     */
    public void change2ZB() {
        //强制显示直播中的状态
        datainfo.setActivityStatus(1);
        // Forcing status 1 and rebuilding shows the playing holder, unless the broadcast is the
        // user's own.
        mBundle.putParcelable("datainfo", datainfo);
        initStyle(mBundle);
    }

    public void onEvent(AboutLive datainfo) {
        // initStyle reads this new AboutLive back from the bundle into the datainfo field and
        // rebuilds the holder.
        mBundle.putParcelable("datainfo", datainfo);
        initStyle(mBundle);
    }

    /**
     * 直播结束销毁
     *
     * @param overLive
     */
    public void onEvent(OverLive overLive) {
        // An OverLive event closes the room.
        finish();
    }

    /**
     * 修改播放位置
     *
     * @param datainfo
     */
    public void onEvent(ZBPlayPosition datainfo) {
        //修改播放位置
        mBundle.putString("vuid", datainfo.getVideo_unique());
        // Stores the event's video_unique under "vuid" and passes the bundle again to the current
        // holder without rebuilding it.
        styleHolder.setData(mBundle);
    }
}
