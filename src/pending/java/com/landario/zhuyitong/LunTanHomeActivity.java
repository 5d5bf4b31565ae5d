package com.landario.zhuyitong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.LoginDao;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.CheckLunTanHome;
import com.landario.zhuyitong.base.eventbean.GZPoint;
import com.landario.zhuyitong.base.eventbean.HideBottom;
import com.landario.zhuyitong.base.eventbean.LunTanHomeBottomTCBean;
import com.landario.zhuyitong.base.eventbean.LuntanHomeScroll;
import com.landario.zhuyitong.base.eventbean.ZBShow;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.InputEditHelper;
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.InputEditCallBack;
import com.landario.zhuyitong.db.DBHelper;
import com.landario.zhuyitong.db.bean.PointClick;
import com.landario.zhuyitong.db.bean.PointClick_Table;
import com.landario.zhuyitong.luntan.LunTanFaTieActivity;
import com.landario.zhuyitong.luntan.LunTanRemainAllActivity;
import com.landario.zhuyitong.luntan.TsFaTieActivity;
import com.landario.zhuyitong.luntan.bean.RemainBean;
import com.landario.zhuyitong.luntan.fragment.LunTanHomeViewPagerFragment;
import com.landario.zhuyitong.luntan.fragment.LunTanPHBFragment;
import com.landario.zhuyitong.luntan.fragment.TabLunTanFriendListFragment;
import com.landario.zhuyitong.luntan.holder.LunTanHomeBottomTCHolder;
import com.landario.zhuyitong.luntan.holder.LuntanHomeAddHolder;
import com.landario.zhuyitong.pushlive.CreatLiveActivity;
import com.landario.zhuyitong.rongyun.bean.RedPoint;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MyPopupWindow;
import com.landario.zhuyitong.view.ResizeLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LunTanHomeActivity extends BaseNoScrollActivity implements AsyncHttpInterface,
        RadioGroup.OnCheckedChangeListener {
    private LinearLayout ibremind;
    private ResizeLayout mrl;
    private View v_bg;
    private RelativeLayout rltop;
    private TextView tvmsg;
    private FrameLayout fladd;
    private TextView tvf;
    private TextView tvpigfriendf;
    private TextView tvcreatzb;
    private LinearLayout ibfatie;
    private ImageView ivmoveline;
    private RadioButton rbdr;
    private RadioButton rbsp;
    private RadioButton rbht;
    private RadioGroup rgtitle;
    private LuntanHomeAddHolder addHolder;
    private LunTanPHBFragment lunTanPHBFragment;
    private TabLunTanFriendListFragment tabLunTanFriendListFragment;
    private LunTanHomeViewPagerFragment homeViewPagerFragment;
    private List<BaseFragment> list_fragment = new ArrayList<BaseFragment>();
    private int curFragment = -1;
    private int currentPage = -1;
    private LunTanHomeBottomTCHolder tcHolder;
    private MyPopupWindow poPBotm;
    private FrameLayout fmmain;
    private MoreImageLoadingHolder holder;
    private CheckLunTanHome checkLunTanHome;
    private int width;
    private int is_sign;
    private String tid;
    private String pid;
    private PointClick luntan_home;
    public EditText sendText;
    private SetGifText setGifText;
    private View vline;

    @Override
    public boolean getEnableShowNight() {
        return true;
    }

    @Override
    public void new_initView() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_luntan_home);
        initView();
        initInputEdit();
    }

    /**
     * Keeps the badge in step with pushed messages without asking the server. A hidden badge
     * restarts from noRYReadNum, and a visible one counts up by one until it reads "99+".
     */
    public void onEvent(RedPoint event) {
        if (tvmsg.getVisibility() != View.VISIBLE) {
            tvmsg.setVisibility(View.VISIBLE);
            tvmsg.setText(MainActivity.noRYReadNum + "");
        } else {
            String text = tvmsg.getText().toString();
            // "99+" is already the capped display value
            if (!"99+".equals(text)) {
                tvmsg.setText(Integer.parseInt(text) + 1 + "");
            }
        }
    }

    private InputEditHelper inputEditHelper;


    /**
     * The reply goes to the post picked by openBiaoqingBox. Its response arrives in on2Success
     * under the tag "comment".
     */
    public void onSend(String comment) {
        if (comment.length() > 0) {
            try {
                RequestParams params = new RequestParams();
                params.put("tid", tid);
                params.put("pid", pid);
                params.put("message", comment);
                postHttp(Constants.PIG_FRIEND_SUO_COMMENT, params, "comment", LunTanHomeActivity.this);
            } catch (Exception e) {

            }
        }
    }

    private void initInputEdit() {
        inputEditHelper = new InputEditHelper(LunTanHomeActivity.this, setGifText, new InputEditCallBack() {
            @Override
            public void onInputEditClick(View v, EditText sendText) {
                LunTanHomeActivity.this.sendText = sendText;
                // Only acts while the button reads "发送". The button is disabled while the text is
                // checked and sent. Text that is empty after trimming shows a toast and sends
                // nothing.
                if (v.getId() == R.id.send) {
                    send = (TextView) v;
                    if (send.getText().toString().contains("发送")) {
                        send.setEnabled(false);
                        String comment = "" + sendText.getText().toString().trim();
                        if (comment == null || comment.equals("") ) {
                            UIUtils.showToastSafe("评论不能为空");
                        }else {
                            onSend(comment);
                        }
                        send.setEnabled(true);
                    }
                }
            }
        }, new android.content.DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                UIUtils.closeWindowKeyBoard();
                EventBus.getDefault().post(new HideBottom(true));
            }
        }, mrl);
        inputEditHelper.setVisibleLuyin(View.VISIBLE);
        inputEditHelper.setVisibleTupian(View.GONE);
        final FrameLayout flinput = (FrameLayout) findViewById(R.id.fl_input);
        flinput.addView(inputEditHelper.getRootView());
    }

    private void initView() {
        mrl = (ResizeLayout) findViewById(R.id.rl);
        v_bg = UIUtils.inflate(R.layout.bg);
        int index = mrl.indexOfChild(v_bg);
        if (index >= 0) {
            mrl.removeView(v_bg);
        }
        mrl.addView(v_bg);
        holder = new MoreImageLoadingHolder(this, 1, mrl);
        tcHolder = new LunTanHomeBottomTCHolder(this, holder);
        tcHolder.setDialog(dialog);
        fladd = (FrameLayout) findViewById(R.id.fl_add);
        fmmain = (FrameLayout) findViewById(R.id.fm_main);
        vline = findViewById(com.lecloud.skin.R.id.v_line);
        rltop = (RelativeLayout) findViewById(com.lecloud.skin.R.id.rl_top);
        tvmsg = (TextView) findViewById(R.id.tv_msg);
        tvf = (TextView) findViewById(R.id.tv_f);
        tvpigfriendf = (TextView) findViewById(R.id.tv_pig_friend_f);
        tvcreatzb = (TextView) findViewById(R.id.tv_creat_zb);
        ibfatie = (LinearLayout) findViewById(R.id.ib_fatie);
        rgtitle = (RadioGroup) findViewById(R.id.rg_title);
        rbdr = (RadioButton) findViewById(R.id.rb_dr);
        rbsp = (RadioButton) findViewById(R.id.rb_sp);
        rbht = (RadioButton) findViewById(R.id.rb_ht);
        ivmoveline = (ImageView) findViewById(R.id.iv_move_line);
        ibremind = (LinearLayout) findViewById(R.id.ib_remind);
        ivmoveline.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // 方法的过期了
                    @Override
                    public void onGlobalLayout() {
                        ivmoveline.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivmoveline
                                .getLayoutParams();
                        width = ivmoveline.getWidth();
                    }
                });
        initFragment();
        initAddHolder();
        // The listener is attached before rb_ht is checked, so that call runs onCheckedChanged and
        // shows fragment 0. initFragment must run first because showFragment reads list_fragment.
        rgtitle.setOnCheckedChangeListener(this);
        rbht.setChecked(true);
        initYDPage();
    }

    private void initFragment() {
        homeViewPagerFragment = LunTanHomeViewPagerFragment.getInstance();
        tabLunTanFriendListFragment = TabLunTanFriendListFragment
                .getInstance();
        lunTanPHBFragment = LunTanPHBFragment.getInstance();
        list_fragment.clear();
        list_fragment.add(homeViewPagerFragment);
        list_fragment.add(tabLunTanFriendListFragment);
        list_fragment.add(lunTanPHBFragment);
    }

    private void initAddHolder() {
        addHolder = new LuntanHomeAddHolder(this, holder);
        addHolder.setDialog(dialog);
        fladd.addView(addHolder.getRootView());
    }

    public void onEvent(LuntanHomeScroll ls) {
        boolean scroll = ls.isHide();
        addHolder.setScroll(scroll);
    }

    /**
     * The holder is created on demand, so a hide or show event still works if it is null. A hide
     * event before any popup exists does nothing.
     */
    public void onEvent(LunTanHomeBottomTCBean tcBean) {
        boolean isShow = tcBean.isShow();
        if (tcHolder == null) {
            tcHolder = new LunTanHomeBottomTCHolder(this, holder);
            tcHolder.setDialog(dialog);
        }
        if (isShow) {
            poPBotm = MyZYT.showPoPBotm(this, tcHolder, poPBotm, mrl, v_bg,
                    true);
        } else {
            if (poPBotm != null) {
                poPBotm.dismiss();
            }
        }
    }

    /**
     * Only one of the two top buttons is visible at a time: "create live" while the live page is
     * shown, the post button otherwise.
     */
    public void onEvent(ZBShow zbShow) {
        boolean isShow = zbShow.isShow();
        tvf.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvcreatzb.setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    public void onEvent(LoginDao dao) {
        loadData();
    }

    /**
     * The "luntan_home" PointClick row records whether the posting guide was shown. num 0
     * (including a row just created) opens TsFaTieActivity after 500 ms and sets num to 1, so the
     * guide appears once per install.
     */
    private void initYDPage() {
        luntan_home = DBHelper.querySingle(PointClick.class, PointClick_Table.viewTag.eq("luntan_home"));
        if (luntan_home == null) {
            luntan_home = new PointClick("luntan_home", 0);
            luntan_home.save();
        }
        if (luntan_home.num == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIUtils.startActivity(TsFaTieActivity.class);
                    luntan_home.num = 1;
                    luntan_home.update();
                }
            }, 500);
        }
    }

    /**
     * The reminder count is fetched only for a logged-in user. Login and RemainBean events call
     * this again to refresh the badge.
     */
    public void loadData() {
        if (!UIUtils.isEmpty(getUserName())) {
            getHttp(Constants.LUNTAN_URI_REMAIN, null, "remain", this);
        }
    }

    public void onEvent(RemainBean b) {
        loadData();
    }

    /**
     * Unregisters from the EventBus that new_initView registered with, so no event reaches a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        addHolder.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * On the topics tab, inner page 3 is the live page, so the button opens live creation there.
     * Other inner pages post into forum fid "123". On the friends tab it opens the photo picker,
     * whose result comes back through onActivityResult.
     */
    public void onFatie(View v) {
        if (MyZYT.isLogin()) {
            if (currentPage == 0) {
                if(homeViewPagerFragment.getCurrentPage() == 3){
                    UIUtils.startActivity(CreatLiveActivity.class);
                }else {
                    Intent intent = new Intent(this, LunTanFaTieActivity.class);
                    intent.putExtra("fid", "123");
                    intent.putExtra("fid_name", "猪猪留言杂谈");
                    startActivity(intent);
                }
            } else if (currentPage == 1) {
                holder.onShowPhotoDialog();
            }
        }
    }

    public void onRemind(View v) {
        if (MyZYT.isLogin()) {
            tvmsg.setVisibility(View.GONE);
            LunTanRemainAllActivity.goHere(0);
        }
    }

    /**
     * Shows the fragment at position (0 topics, 1 friends, 2 ranking, matching list_fragment). The
     * first visit adds it to fm_main, later visits only hide and show, so each fragment keeps its
     * state and gets refreshData() when it comes back. curFragment is -1 until the first fragment
     * is added, so nothing is hidden then.
     */
    private void showFragment(int position) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        if (list_fragment.get(position).isAdded()) {
            BaseFragment baseFragment = list_fragment.get(position);
            baseFragment.refreshData();
            tran.hide(list_fragment.get(curFragment));
            tran.show(list_fragment.get(position));
            curFragment = position;
        } else {
            if (curFragment != -1) {
                tran.hide(list_fragment.get(curFragment));
            }
            tran.add(R.id.fm_main, list_fragment.get(position));
            curFragment = position;
        }
        tran.commitAllowingStateLoss();
    }

    private static Boolean isExit = false;
    private static Boolean hasTask = false;
    Timer tExit = new Timer();
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    /**
     * The first Back press arms exit and starts a 2000 ms timer that disarms it. A second press
     * while armed ends the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit == false) {
                isExit = true; // 准备退出
                if (!hasTask) {
                    tExit.schedule(task, 2000);
                }
            } else {
                AppInstance.getInstance().onTerminate();
                finish();
            }
        }
        return false;
    }

    @Override
    public void on2Failure(String url) throws Exception {
        UIUtils.showToastSafe("网络请求失败,请重试");
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void on2Start(String url) {
    }

    @Override
    public void on2Finish(String url) {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws Exception {
        if (url.equals("remain")) {
            // The follow-state request is chained here, so it runs only after a "remain" response
            // has arrived.
            getHttp("http://bbs.forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=guanzhu_show&type=show", null, "gzpoint", LunTanHomeActivity.this);
            is_sign = jsonObject.optInt("is_sign");
            if (tcHolder != null) {
                tcHolder.setQd(is_sign);
            }
            // data is the server's unread reminder count as a string. It is added to
            // MainActivity.noRYReadNum, and the badge is capped: 5 local plus "97" gives 102,
            // shown as "99+". With "0" the badge shows only the local count, or is hidden when
            // that is 0 too.
            String data = jsonObject.optString("data");
            if (!"0".equals(data)) {
                tvmsg.setVisibility(View.VISIBLE);
                if (MainActivity.noRYReadNum != 0) {
                    int i = MainActivity.noRYReadNum + Integer.parseInt(data);
                    if (i > 99) {
                        tvmsg.setText("99+");
                    } else {
                        tvmsg.setText(i + "");
                    }
                } else {
                    int i = Integer.parseInt(data);
                    if (i > 99) {
                        tvmsg.setText("99+");
                    } else {
                        tvmsg.setText(i + "");
                    }
                }
            } else {
                if (MainActivity.noRYReadNum == 0) {
                    tvmsg.setVisibility(View.GONE);
                } else {
                    tvmsg.setVisibility(View.VISIBLE);
                    tvmsg.setText(MainActivity.noRYReadNum + "");
                }
            }
        } else if (url.equals("comment")) {
            dialog.dismiss();
            send.setEnabled(true);
            sendText.setText("");
            sendText.clearComposingText();
            UIUtils.showToastSafe(jsonObject.optString("message"));
            tabLunTanFriendListFragment.reloadLoc(position);
            UIUtils.closeWindowKeyBoard();
        }else if (url.equals("gzpoint")) {
            String data = jsonObject.optString("data");
            EventBus.getDefault().post(new GZPoint(data.equals("1")));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        int currentPage = this.currentPage;
        switch (checkedId) {
            case R.id.rb_ht:
                if (this.currentPage != 0) {
                    this.currentPage = 0;
                    tvcreatzb.setVisibility(homeViewPagerFragment.getCurrentPage() == 3 ? View.VISIBLE : View.GONE);
                    tvpigfriendf.setVisibility(View.GONE);
                    if (addHolder != null) {
                        addHolder.getRootView().setVisibility(View.VISIBLE);
                    }
                    vline.setVisibility(View.GONE);
                    tvf.setVisibility(homeViewPagerFragment.getCurrentPage() == 3 ? View.GONE : View.VISIBLE);
                    showFragment(0);
                    hideBiaoqingBox();
                }
                break;
            case R.id.rb_sp:
                if (this.currentPage != 1) {
                    this.currentPage = 1;
                    tvpigfriendf.setVisibility(View.VISIBLE);
                    tvcreatzb.setVisibility(View.GONE);
                    vline.setVisibility(View.VISIBLE);
                    addHolder.getRootView().setVisibility(View.GONE);
                    tvf.setVisibility(View.GONE);
                    showFragment(1);
                }
                break;
            case R.id.rb_dr:
                if (this.currentPage != 2) {
                    this.currentPage = 2;
                    tvpigfriendf.setVisibility(View.GONE);
                    vline.setVisibility(View.GONE);
                    tvcreatzb.setVisibility(View.GONE);
                    addHolder.getRootView().setVisibility(View.GONE);
                    tvf.setVisibility(View.GONE);
                    showFragment(2);
                    hideBiaoqingBox();
                }
                break;
        }
        // Moves the underline under the chosen tab: with a measured width of 120 px, tab 2 gets a
        // left margin of 240. width stays 0 until the first layout pass, so the line sits at the
        // left edge until then.
        int leftMargin = this.currentPage * width;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivmoveline
                .getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        ivmoveline.setLayoutParams(layoutParams);
        // One CheckLunTanHome instance is reused for every tab change and only its position is
        // updated before posting.
        if (checkLunTanHome == null) {
            checkLunTanHome = new CheckLunTanHome();
        }
        checkLunTanHome.setPosition(this.currentPage);
        EventBus.getDefault().post(checkLunTanHome);
    }

    /**
     * Request code 100 is the return from the post screen: refresh the friend list and switch to
     * its tab. Any other successful result comes from the photo picker and is forwarded to the
     * post screen with its data, using request code 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                tabLunTanFriendListFragment.onHeaderRefresh(null);
                rgtitle.check(R.id.rb_sp);
            } else {
                Intent intent = new Intent(this, LunTanFaTieActivity.class);
                intent.putExtra("fid", "");
                intent.putExtra("fid_name", "猪友说");
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("data", data);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Closes the input dialog and keyboard, then brings the bottom bar back 500 ms later through
     * cancleRun_show.
     */
    public void hideBiaoqingBox() {
        if (inputEditHelper != null) {
            inputEditHelper.closeDialog();
        }
        UIUtils.closeWindowKeyBoard();
        handler.postDelayed(cancleRun_show, 500);
    }

    private int position;

    /**
     * HideBottom(false) is posted at once. The input box only gets its data 300 ms later, and only
     * then are tid, pid and position stored for onSend and the "comment" response.
     */
    public void openBiaoqingBox(final String tag, final String name, final String tid, final String pid, final int position) {
        EventBus.getDefault().post(new HideBottom(false));
        cancleRun = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(cancleRun);
                LunTanHomeActivity.this.tid = tid;
                LunTanHomeActivity.this.pid = pid;
                LunTanHomeActivity.this.position = position;
                Bundle bundle = new Bundle();
                bundle.putString("pid", pid);
                bundle.putString("tid", tid);
                bundle.putString("type", tag);
                bundle.putString("uname", name);
                bundle.putInt("position", position);
                inputEditHelper.setData(bundle);
            }
        };
        handler.postDelayed(cancleRun, 300);
    }

    private Runnable cancleRun;
    private Handler handler = new Handler();
    private TextView send;

    private Runnable cancleRun_show = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(cancleRun_show);
            EventBus.getDefault().post(new HideBottom(true));

        }
    };
}
