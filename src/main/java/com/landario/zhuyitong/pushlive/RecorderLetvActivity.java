/*
 * Runs a camera live broadcast screen. onCreate reads the stream id, user id, app key, stream name
 * and orientation from the launching intent and passes the credentials to the static publisher
 * init. It then creates the publisher, builds the recorder skin that draws into the RecorderView,
 * and binds the two; bindingPublish needs both to exist first. A countdown to the scheduled start,
 * a chat message panel and a one-time guide page are set up alongside. The end-broadcast HTTP
 * request is sent from the back dialog, and its callbacks finish the activity and post OverLive on
 * EventBus; chat room counts arrive through onEvent.
 */
package com.landario.zhuyitong.pushlive;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.controller.LetvPublisher;
import com.letv.recorder.ui.RecorderSkin;
import com.letv.recorder.ui.RecorderView;
import com.letv.recorder.util.LeLog;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.db.DBHelper;
import com.landario.zhuyitong.db.bean.PointClick;
import com.landario.zhuyitong.db.bean.PointClick_Table;
import com.landario.zhuyitong.luntan.TsPushLiveActivity;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.pushlive.bean.OverLive;
import com.landario.zhuyitong.pushlive.dialog.BackPushLiveDialog;
import com.landario.zhuyitong.pushlive.holder.RecorderMsgHolder;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.ZYSCMessageDialog;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.ChatRoomInfo;

import org.json.JSONObject;

/**
 * <提供录制功能>
 */

//乐视直播
public class RecorderLetvActivity extends BaseNoScrollActivity implements AsyncHttpInterface {

    protected static final String TAG = "RecorderActivity";

    /**
     * Static field, so the reference outlives a single activity instance; initPublish reassigns it
     * from getInstance_2 on every onCreate.
     */
    private static LetvPublisher publisher;

    private RecorderSkin recorderSkin;
    private RecorderView rv;

    private String activityId;
    private String letvStreamName;

    private ImageView focusView;
    /**
     * False means landscape; this flag drives the publisher frame size, the skin layout mode and
     * the requested orientation in onResume.
     */
    private boolean isVertical = false;
    private RecorderMsgHolder rmHolder;
    private AboutLive datainfo;
    private TextView tvTs;
    private LinearLayout llNum;
    private TextView tvNum;
    /**
     * Created only when the intent carries datainfo; while it is null, choosing to end the
     * broadcast only shows a failure toast.
     */
    private OverLive ol;
    private BackPushLiveDialog backDialog;
    private PointClick push_live;
    private CountDownTimer ct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else so onEvent can receive chat room counts; unregistered at
        // the start of onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activityId = getIntent().getStringExtra("letvStreamID");
        String letvUserId = getIntent().getStringExtra("letvUserId");
        String letvAppKey = getIntent().getStringExtra("letvAppKey");

        letvStreamName = getIntent().getStringExtra("letvStreamName");
        isVertical = getIntent().getBooleanExtra("isVertical", false);
        // The static init with these credentials runs before initPublish fetches the publisher
        // instance.
        LetvPublisher.init(activityId, letvUserId, letvAppKey);
        setContentView(R.layout.activity_recorder);
        // initDJS looks up views by id, so it has to follow setContentView.
        initDJS();

        focusView = (ImageView) findViewById(R.id.focusView);
        rv = (RecorderView) findViewById(R.id.recorderView);

        initPublish();
        initSkin(isVertical);
        bindingPublish();

        initMsg(activityId);
        initYDPage();
    }

    /**
     * Description：云直播引导页
     */
    private void initYDPage() {
        // num 0 means the guide has not been shown yet. A missing record is created and saved with
        // num 0, so a first launch shows the guide.
        push_live = DBHelper.querySingle(PointClick.class, PointClick_Table.viewTag.eq("push_live"));
        if (push_live == null) {
            push_live = new PointClick("push_live", 0);
            push_live.save();
        }
        if (push_live.num == 0) {
            // Opens the guide after 500 ms, then persists num 1 so later launches skip it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //只显示一次引导页
                    UIUtils.startActivity(TsPushLiveActivity.class);
                    push_live.num = 1;
                    push_live.update();
                }
            }, 500);
        }
    }

    /**
     * Description：消息处理
     *
     * @param activityId
     */
    private void initMsg(String activityId) {
        FrameLayout fl_msg = (FrameLayout) findViewById(R.id.fl_msg);
        fl_msg.setFocusableInTouchMode(false);
        fl_msg.setFocusable(false);
        rmHolder = new RecorderMsgHolder(this);
        fl_msg.addView(rmHolder.getRootView());
        rmHolder.setData(activityId);
    }

    @Override
    public void onBackPressed() {
        // The dialog is built only on the first press; later presses reuse it through showAgain.
        // The pause choice falls through to the superclass back handling, and the end choice posts
        // ol's request with this activity as the callback.
        if (backDialog == null) {
            backDialog = new BackPushLiveDialog(this, "暂停一会", "结束直播", new ZYSCMessageDialog.IZYSCDialogSubmit() {//暂停一会

                @Override
                public void iZYSCDialogSubmit(String s) {
                    RecorderLetvActivity.super.onBackPressed();
                }
            }, new ZYSCMessageDialog.IZNOCDialogSubmit() {//结束直播

                @Override
                public void iZNOCDialogSubmit() {
                    if (ol == null) {
                        UIUtils.showToastSafe("结束直播失败!");
                        return;
                    }
                    postHttp(ol.url, ol.getRequestParams(), RecorderLetvActivity.this);
                }
            });
        } else {
            backDialog.showAgain();
        }
    }

    /**
     * Description：倒计时
     */
    private void initDJS() {
        llNum = (LinearLayout) findViewById(R.id.ll_num);
        tvTs = (TextView) findViewById(R.id.tv_ts);
        tvNum = (TextView) findViewById(com.lecloud.skin.R.id.tv_num);
        // datainfo supplies the activity id for the end request and a start time string parsed as
        // epoch milliseconds.
        datainfo = getIntent().getExtras().getParcelable("datainfo");
        if (datainfo != null) {
            ol = new OverLive();
            ol.setActivityId(datainfo.getActivityId());
            tvTs.setVisibility(View.VISIBLE);
            llNum.setVisibility(View.VISIBLE);
            long startTime = Long.parseLong(datainfo.getStartTime());
            long currentTimeMillis = System.currentTimeMillis();
            // For example, a start 90,000 ms ahead runs a 90 s timer ticking every second, and
            // onFinish then hides the hint and the viewer count row. A start now or in the past
            // hides them at once.
            long untilStart = startTime - currentTimeMillis;
            if (untilStart > 0) {
                ct = new CountDownTimer(untilStart, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvTs.setText("倒计时:" + TimeUtil.getHourTime(millisUntilFinished));

                        // The hint stays disabled for as long as the countdown is running.
                        tvTs.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        tvTs.setVisibility(View.GONE);
                        llNum.setVisibility(View.GONE);
                    }
                };
                ct.start();
            } else {
                tvTs.setVisibility(View.GONE);
                llNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setRequestedOrientation is called only when the current request differs from the one the
        // isVertical flag wants.
        if (!isVertical && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (isVertical && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (recorderSkin != null) {
            recorderSkin.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (recorderSkin != null) {
            recorderSkin.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Cancelling stops onTick from writing to tvTs after the activity is destroyed.
        if (ct != null) {
            ct.cancel();
        }

        if (recorderSkin != null) {
            recorderSkin.onDestroy();
        }
        // rmHolder is created in initMsg during onCreate, so it is not null-checked here.
        rmHolder.onDestroy();
    }

    private void bindingPublish() {
        recorderSkin.BindingPublisher(publisher);

        // The publisher's video device shows focus feedback in focusView.
        publisher.getVideoRecordDevice().setFocusView(focusView);//设置聚焦
    }

    private void initSkin(boolean isScreenOrientation) {
        // 创建皮肤
        recorderSkin = new RecorderSkin();
        recorderSkin.setStreamName(letvStreamName);

        // The skin gets layout mode 1 for portrait and 0 for landscape.
        if (isScreenOrientation) {
            recorderSkin.build(this, rv, 1);
        } else {
            recorderSkin.build(this, rv, 0);
        }
    }

    private void initPublish() {

        //创建LetvPublisher对象
        publisher = LetvPublisher.getInstance_2();
        publisher.initPublisher(this);
        CameraParams cameraParams = publisher.getCameraParams();

        // Portrait uses 368x640 and landscape 640x368, the same frame swapped. setUseLanscape
        // tells the recorder context which way the frame runs.
        if (isVertical) {
            publisher.getRecorderContext().setUseLanscape(false);

            cameraParams.setWidth(368);
            cameraParams.setHeight(640);
        } else {
            publisher.getRecorderContext().setUseLanscape(true);

            cameraParams.setWidth(640);
            cameraParams.setHeight(368);
        }

        LeLog.d("云直播初始化了");
    }

    /**
     * Description：结束直播
     */
    @Override
    public void on2Failure(String url) throws Exception {
        UIUtils.showToastSafe("结束直播失败!");
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void isNullToDo(String url) {
        UIUtils.showToastSafe("直播结束!");
        //结束直播
        finish();
        //发送直播结束事件
        EventBus.getDefault().post(ol);
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws Exception {
        UIUtils.showToastSafe("直播结束!");
        //结束直播
        finish();
        //发送直播结束事件
        EventBus.getDefault().post(ol);
    }

    //直播人数
    public void onEvent(ChatRoomInfo chatRoomInfo) {
        // Both the text and the skin count show the chat room member total multiplied by 7; for
        // example, 12 members shows 84.
        tvNum.setText("在线" + chatRoomInfo.getTotalMemberCount() * 7 + "人");
        // The skin may still be null if an event arrives before initSkin runs, since registration
        // happens first in onCreate.
        if (recorderSkin != null) {
            recorderSkin.setNum(chatRoomInfo.getTotalMemberCount() * 7);
        }
    }

}
