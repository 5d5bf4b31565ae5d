/*
 * Shows one article or video detail screen and lets the user vote on it, favorite it, subscribe to
 * its column and comment on it. detailUtil requests the detail JSON by aid. Every request goes
 * through getHttp or postHttp with a type tag, and the callbacks on2Start, on2Success and
 * on2Failure switch on that tag: "detail", "list", "comment", "bt_favour", "bt_unfavour",
 * "dingyue" or "collect". processData fills the list header, the WebView, the ad, the related list
 * and the comment badge. It also loads the favour sets from the "sp_favours" preferences, and the
 * vote success branches later write to those sets, so the detail must arrive before a vote
 * succeeds. Two flags, isKeyBoardShow and isBQViewShow, are set by the click handlers and read by
 * a global layout listener to switch between the keyboard and the emoji panel.
 */
package com.landario.zhuyitong.zixun;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import cn.ixlefen.view.EmojiconGridFragment;
import cn.ixlefen.view.EmojiconsFragment;
import cn.ixlefen.view.FaceDate;
import cn.ixlefen.view.SetGifText;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.bean.ImageAutoBean;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyWebViewSetting;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BadgeView;
import com.landario.zhuyitong.view.ResizeLayout;
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailMore;
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo;
import com.landario.zhuyitong.zixun.bean.TabEListItemBean;
import com.landario.zhuyitong.zixun.holder.TabEDetailListHolder;
import com.landario.zhuyitong.zixun.holder.TabEDetailMoreItemHolder;
import com.landario.zhuyitong.zixun.holder.TabEDetailTGHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情页
 */

public class VideoDetailsActivity extends BaseNoScrollActivity implements EmojiconGridFragment.OnEmojiconClickedListener, View.OnClickListener,
        AsyncHttpInterface {
    /**
     * Header text views filled from the detail JSON in processData; tv_count and tv_video_count
     * both show the same viewnum value.
     */
    private TextView tvTitle, tvFrom, tv_time, tv_count, tv_from_lan, tv_time_lan, AdTitle, tv_video_count;

    /**
     * Article id taken from the intent. It keys every request, the ACache entry and the
     * favour/unfavour preference sets, and onActivityResult replaces it for request code 0.
     */
    private String aid;
    private LinearLayout ll_pl;
    //webview
    private WebView webView;
    boolean flag = false;
    private Set<String> haveRead_set;
    private SharedPreferences spf;
    /**
     * Holds the "favour" and "unfavour" string sets of aids voted on from this device; edit is the
     * single editor used to commit both sets.
     */
    private SharedPreferences sp_favours;
    private SharedPreferences.Editor edit;
    /**
     * Used to insert emoji spans into et_input, and also handed to every parsed comment in the
     * "list" branch.
     */
    private SetGifText setGifText;
    private FrameLayout videoLayout;
    private LinearLayout ll_wv;
    private ResizeLayout rl_parent;
    //表情选择
    private View emojicons;
    /**
     * Each vote button is a LinearLayout whose child 0 is the icon ImageView and child 1 the count
     * TextView; processData and on2Success cast the children by that position.
     */
    private LinearLayout bt_favour, bt_unfavour;
    private View emojicons_fragment;
    /**
     * Intended input state, written by the click handlers before the keyboard is opened or closed;
     * the layout listener in init reads both flags after the resize to decide whether the emoji
     * panel shows.
     */
    private boolean isKeyBoardShow = false;
    private boolean isBQViewShow = false;
    /**
     * name is the "uname" login preference; an empty string is treated as not logged in by the
     * collect, comment and subscribe handlers.
     */
    private String content = "", pic, name = "";
    //评论相关
    private View secondView;// 评论框页面
    private RelativeLayout btn_comment;
    private View rl_img_title, ll_title;
    /**
     * etInput is the placeholder box in the bottom bar (id et_input); et_input is the real editor
     * inside secondView (id et_comment).
     */
    private EditText etInput, et_input;// 输入框
    /**
     * Copied from the detail JSON's "commentnum"; zero hides the badge and comment section, and
     * only a positive value triggers loadComment.
     */
    private int commentnum = 0;// 用来记录回复条数的
    private String comment = "";
    /**
     * The badge text doubles as the stored comment count: the "comment" success branch parses it
     * as an int and adds one, so it must always hold digits.
     */
    private BadgeView badge;
    /**
     * Running offset passed to setSpannableText. Each emoji click adds that emoji's position in
     * FaceDate's list, so picking positions 3 then 5 gives 103 and then 108.
     */
    private int index = 100;


    /**
     * Set after a comment is posted so the next "list" success scrolls to the first comment; that
     * branch resets it.
     */
    private boolean refresh_list;
    private MyWebViewSetting myWebViewSetting;

    private ListView listView;

    /**
     * Holders that own the comment list, the related-articles block and the ad block; each builds
     * its own root view or adapter.
     */
    private TabEDetailListHolder mListHolder;
    private TabEDetailMoreItemHolder mMoreHolder;
    private TabEDetailTGHolder tgHolder;
    private VideoDetailsActivity mContext;
    private FrameLayout fl_tg;
    private ACache mCache;
    /**
     * Column data (image URL, catname, description, is_ding) gathered in processData and passed as
     * the "topView" extra to TabEFinanceActivity.
     */
    private Bundle topViewBundle;

    private ItemTabEDetailMore more_item;
    private ImageView ib_biaoqing, ib_jianpan, image_lan, img_collect;

    private RelativeLayout AdPuss;

    /**
     * Vote counts read from the detail JSON; a successful vote increments them locally instead of
     * re-reading the server value.
     */
    private int bt_favour_int;
    private int bt_unfavour_int;
    /**
     * Loaded from sp_favours in processData; they stay null until then, and the vote success
     * branches add to them.
     */
    private Set<String> stringSet, stringSet_un;
    private LinearLayout lin_take_lan;
    private String catid;
    /**
     * Column subscription state. Both subscribe and cancel use the tag "dingyue", and the success
     * branch simply flips this flag.
     */
    private boolean is_ding = false;
    /**
     * Favorite record id from the detail JSON or from the collect response. collected is true
     * exactly when a non-empty favid was last seen, and collect_un posts this id.
     */
    private String favid;
    private boolean collected;
    private boolean isVedio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        MyUtils.requestMusicFocus(this);
        mContext = this;
        topViewBundle = new Bundle();
        isVedio = getIntent().getBooleanExtra("isVedio",false);
        pic = getIntent().getStringExtra("pic");
        spf = getSharedPreferences("login", Context.MODE_PRIVATE);
        sp_favours = getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", new HashSet<String>());
        edit = sp_favours.edit();
        name = spf.getString("uname", "");
        // init must run before detailUtil because the detail response writes into the views that
        // init looks up; the focus listener below also needs et_input, which init assigns.
        init();

        detailUtil();
        final int count = commentnum;
        // When the real editor loses focus, the overlay collapses back to the bottom bar and the
        // soft keyboard is hidden using the editor's window token.
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    secondView.setVisibility(View.GONE);
                    btn_comment.setVisibility(View.VISIBLE);
                    System.out.println("commentnum:" + count + ",name:" + name);
                    etInput.setVisibility(View.VISIBLE);
                    et_input.clearFocus();

                    // 隐藏键盘
                    InputMethodManager mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    mImm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void init() {
        aid = getIntent().getStringExtra("aid");

        listView = (ListView) findViewById(R.id.listView);
        // The detail layout is inflated as the list header, so the article, votes, ad and related
        // list scroll together with the comments. Position 0 is this header, which is why the
        // comment jumps use setSelection(1).
        View view = UIUtils.inflate(R.layout.layout_video_detail_head, this);
        listView.addHeaderView(view);


        // 相关文章
        FrameLayout fl_xgxw = (FrameLayout) view.findViewById(R.id.fl_xgxw);
        mMoreHolder = new TabEDetailMoreItemHolder(this);
        View xgxw_root_view = mMoreHolder.getRootView();
        fl_xgxw.addView(xgxw_root_view);
        // 广告
        fl_tg = (FrameLayout) view.findViewById(R.id.fl_tg);
        tgHolder = new TabEDetailTGHolder();
        View root_view = tgHolder.getRootView();
        fl_tg.addView(root_view);

        // The collect icon is taken as the first child of the R.id.collect layout; setBTImage
        // swaps its drawable.
        img_collect = (ImageView) ((RelativeLayout) findViewById(R.id.collect)).getChildAt(0);

        mListHolder = new TabEDetailListHolder(this, listView);
        mListHolder.setAid(aid);
        // 表情选择器
        setGifText = new SetGifText(this);

        btn_comment = (RelativeLayout) findViewById(R.id.btn_comment);
        secondView = findViewById(R.id.second);
        // Badge drawn on btn_comment, starting at "0". Tapping it jumps to the first comment only
        // when the adapter holds more than the header.
        badge = new BadgeView(this, btn_comment);
        badge.setTextSize(9);
        badge.setText("0");
        badge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SlDataAutoTrackHelper.trackViewOnClick(v);
                if (listView.getAdapter().getCount() > 1)
                    listView.setSelection(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        et_input = (EditText) findViewById(R.id.et_comment);// 软键盘输入框
        UIUtils.setClipboard(et_input);

        rl_parent = (ResizeLayout) findViewById(R.id.parent);

        // Tapping the dimmed background behind the overlay closes the overlay and the keyboard,
        // but leaves the bottom bar's visibility unchanged.
        findViewById(R.id.comment_bg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SlDataAutoTrackHelper.trackViewOnClick(v);
                secondView.setVisibility(View.GONE);
                closeWindowKeyBoard();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_pl = (LinearLayout) view.findViewById(R.id.ll_pl);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_count = (TextView) view.findViewById(R.id.tv_count);

        // 视频播放次数
        tv_video_count = (TextView) view.findViewById(R.id.tv_video_count);

        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        ll_title = view.findViewById(R.id.ll_title);
        rl_img_title = view.findViewById(R.id.rl_img_title);
        tv_from_lan = (TextView) view.findViewById(R.id.tv_from_lan);
        tv_time_lan = (TextView) view.findViewById(R.id.tv_time_lan);
        image_lan = (ImageView) view.findViewById(R.id.image_lan);
        lin_take_lan = (LinearLayout) view.findViewById(R.id.lin_take_lan);

        AdPuss = (RelativeLayout) view.findViewById(R.id.ll_ad_puss);
        AdTitle = (TextView) AdPuss.findViewById(R.id.tv_ad_title);


        // The WebView belongs to the activity layout rather than to the list header; ll_wv and
        // videoLayout are passed to MyWebViewSetting alongside it.
        webView = (WebView) findViewById(R.id.webView);


        ll_wv = (LinearLayout) view.findViewById(R.id.ll_wv);
        videoLayout = (FrameLayout) this.findViewById(R.id.videoLayout);

        // Cache and history are cleared before any page is loaded, so each screen starts without
        // stored WebView content.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setBackgroundColor(00);

        // 初始化设置
        myWebViewSetting = new MyWebViewSetting(this, webView, false);

        etInput = (EditText) findViewById(R.id.et_input);
        // 底部
        bt_favour = (LinearLayout) view.findViewById(R.id.bt_favour);
        bt_unfavour = (LinearLayout) view.findViewById(R.id.bt_unfavour);

        // Per-context cache. on2Success stores the detail JSON under aid, and on2Failure replays
        // it through processData when the detail request fails.
        mCache = ACache.get(this);
        bt_favour.setOnClickListener(this);
        bt_unfavour.setOnClickListener(this);


        emojicons_fragment = findViewById(R.id.emojicons_fragment);
        emojicons = findViewById(R.id.emojicons);
        ib_biaoqing = (ImageView) findViewById(R.id.ib_biaoqing);
        ib_jianpan = (ImageView) findViewById(R.id.ib_jianpan);
        ib_biaoqing.setOnClickListener(this);
        ib_jianpan.setOnClickListener(this);
        final TextView send_text = (TextView) findViewById(R.id.send);
        // Only afterTextChanged is overridden and super is not called, so this watcher works
        // purely as a toggle: the send button is enabled with the red background when text is
        // present, and disabled with the gray one when the text is empty.
        et_input.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    send_text.setEnabled(false);
                    send_text.setBackgroundResource(R.drawable.zx_send_comment_gray);
                } else {
                    send_text.setEnabled(true);
                    send_text.setBackgroundResource(R.drawable.selector_base_red);
                }
            }
        });
        // Infers the keyboard from the height the root view has beyond this layout. For example,
        // root 1920 px and layout 1100 px give 820 px, above dip2px(100), so the keyboard counts
        // as shown. The three ifs run in sequence: when the keyboard flag is false and the emoji
        // flag is true, the second block clears the emoji flag, and the third block then sets
        // isKeyBoardShow to true.
        rl_parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 根视图高度与本布局高度之差，即被遮挡的高度
                int rootInvisibleHeight = rl_parent.getRootView().getHeight() - rl_parent.getHeight();
                // 若被遮挡高度大于100dp，则键盘显示
                if (rootInvisibleHeight > UIUtils.dip2px(100)) {
                    if (isKeyBoardShow) {
                        // 软键盘显示
                        emojicons.setVisibility(View.VISIBLE);
                        if (isBQViewShow) {
                            showBQView();
                        } else {
                            hideBQView();
                        }
                    }

                    if (!isKeyBoardShow && isBQViewShow) {
                        emojicons.setVisibility(View.VISIBLE);
                        isBQViewShow = false;
                        hideBQView();
                    }
                    if (!isKeyBoardShow && !isBQViewShow) {
                        emojicons.setVisibility(View.VISIBLE);
                        isKeyBoardShow = true;
                    }

                } else {
                    // 软键盘隐藏
                    if (!isKeyBoardShow) {
                        emojicons.setVisibility(View.VISIBLE);
                        if (isBQViewShow) {
                            showBQView();
                        } else {
                            hideBQView();
                        }
                    }
                }
            }
        });
        // Hidden until the listener runs; any layout pass with the keyboard hidden and
        // isKeyBoardShow false makes it visible again.
        emojicons.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 文章相关数据
     */
    private void detailUtil() {
        // Detail request with news_xg set to true; the "detail" tag routes the response to the
        // cache and to processData.
        RequestParams params = new RequestParams();
        params.put("mod", "view_new");
        params.put("aid", aid);
        params.put("news_xg", "true");
        getHttp(ConstantsUrl.INSTANCE.getCONSULT_DETAIL(), params, "detail", this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and its clients detached before destroy, and all of this happens
        // before super.onDestroy.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login name is re-read on every resume, so a login finished on the screen opened by
        // MyZYT.on2Login is seen when the user returns.
        webView.onResume();
        spf = getSharedPreferences("login", Context.MODE_PRIVATE);
        name = spf.getString("uname", "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. init registers this listener on bt_favour, bt_unfavour,
        // ib_biaoqing and ib_jianpan, and the remaining cases handle the other clickable ids of
        // this screen.
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            //点赞
            case R.id.bt_favour:
                // Like and dislike hit the same endpoint with act=favour and differ only in the
                // favour=1 or unfavour=1 flag; each uses its own tag so on2Success knows which
                // counter to bump.
                RequestParams params = new RequestParams();
                params.put("mod", "ajax");
                params.put("act", "favour");
                params.put("aid", aid);
                params.put("favour", "1");
                getHttp(ConstantsUrl.INSTANCE.getCONSULT_DETAIL(), params, "bt_favour", this);
                break;
            //差评
            case R.id.bt_unfavour:
                RequestParams params2 = new RequestParams();
                params2.put("mod", "ajax");
                params2.put("act", "favour");
                params2.put("aid", aid);
                params2.put("unfavour", "1");
                getHttp(ConstantsUrl.INSTANCE.getCONSULT_DETAIL(), params2, "bt_unfavour", this);
                break;
            case R.id.collect:
                // Favoriting needs a login; when logged in, collected chooses between deleting the
                // record by favid and creating a new one.
                if (name.equals("")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", "zixun");
                    map.put("aid", aid);
                    MyZYT.on2Login(map);
                } else {
                    if (collected) {
                        collect_un();
                    } else {
                        collect();
                    }
                }
                break;
            // 跳到评论列表
            case R.id.btn_comment:
                // Jumps past the header to the first comment, and only when there is at least one
                // comment row.
                ListAdapter adapter2 = listView.getAdapter();
                if (adapter2 != null && adapter2.getCount() > 1)
                    listView.setSelection(1);
                break;
            case R.id.et_input:
                // The placeholder box in the bottom bar opens the overlay. Without a login it
                // sends the user to log in instead.
                if ("".equals(name)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", "zixun");
                    map.put("aid", aid);
                    MyZYT.on2Login(map);
                } else {
                    // The flags are set before the keyboard opens so that, when the resize
                    // arrives, the layout listener shows the emoji bar with the panel closed.
                    isBQViewShow = false;
                    isKeyBoardShow = true;
                    secondView.setVisibility(View.VISIBLE);
                    etInput.setVisibility(View.GONE);
                    btn_comment.setVisibility(View.GONE);
                    openWindowKeyBoard();
                    findViewById(R.id.et_comment).requestFocus();
                }

                break;
            // Resets both flags, closes the keyboard and overlay, and restores the bottom bar.
            // onSend reads et_comment itself, so it must run before et_input is cleared below.
            case R.id.send:
                isBQViewShow = false;
                isKeyBoardShow = false;
                hideBQView();
                closeWindowKeyBoard();
                secondView.setVisibility(View.GONE);
                btn_comment.setVisibility(View.VISIBLE);
                etInput.setVisibility(View.VISIBLE);
                comment = et_input.getText() + "";
                onSend();
                ll_pl.setVisibility(View.VISIBLE);
                et_input.setText("");
                et_input.getText().clear();
                break;
            // Emoji button state table: keyboard only means close the keyboard and let the
            // listener show the panel; panel only means reopen the keyboard; neither means show
            // the panel directly. When both flags are true, nothing happens.
            case R.id.ib_biaoqing:
                if (isKeyBoardShow && !isBQViewShow) {
                    isBQViewShow = true;
                    isKeyBoardShow = false;
                    closeWindowKeyBoard();
                } else if (isBQViewShow && !isKeyBoardShow) {
                    isBQViewShow = false;
                    isKeyBoardShow = true;
                    openWindowKeyBoard();
                } else if (!isBQViewShow && !isKeyBoardShow) {
                    isKeyBoardShow = false;
                    isBQViewShow = true;
                    showBQView();
                }
                break;
            // Keyboard button: keyboard only closes it with both flags cleared; panel only or
            // neither opens it with only the keyboard flag set.
            case R.id.ib_jianpan:
                if (isKeyBoardShow && !isBQViewShow) {
                    isKeyBoardShow = false;
                    isBQViewShow = false;
                    closeWindowKeyBoard();
                } else if (isBQViewShow && !isKeyBoardShow) {
                    isKeyBoardShow = true;
                    isBQViewShow = false;
                    openWindowKeyBoard();
                } else if (!isBQViewShow && !isKeyBoardShow) {
                    isKeyBoardShow = true;
                    isBQViewShow = false;
                    openWindowKeyBoard();
                }
                break;
            // Cancels editing and restores the bottom bar; the typed text stays in et_input.
            case R.id.cancel:
                isBQViewShow = false;
                isKeyBoardShow = false;
                secondView.setVisibility(View.GONE);
                btn_comment.setVisibility(View.VISIBLE);
                etInput.setVisibility(View.VISIBLE);
                hideBQView();
                closeWindowKeyBoard();
                break;
            case R.id.second:
                secondView.setVisibility(View.GONE);
                break;
            // A tap on the root layout collapses an open overlay and restores the bottom bar.
            case R.id.parent:
                if (secondView.getVisibility() == View.VISIBLE) {
                    secondView.setVisibility(View.GONE);
                    // 恢复初始背景
                    btn_comment.setVisibility(View.VISIBLE);
                    etInput.setVisibility(View.VISIBLE);
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //收藏
    private void collect() {
        // Creates a favorite. The "collect" success branch then marks collected and stores the
        // returned "data" string as favid.
        RequestParams params = new RequestParams();
        params.put("act", "favorite");
        params.put("aid", aid);
        postHttp(ConstantsUrl.INSTANCE.getCONSULT_COMMENT(), params, "collect", this);
    }

    //取消收藏
    private void collect_un() {
        // Deletes the favorite by favid under the same "collect" tag; the success branch only
        // flips collected and leaves favid as it was.
        RequestParams params = new RequestParams();
        params.put("favid", favid);
        postHttp(ConstantsUrl.INSTANCE.getDELETE_COLLECT(), params, "collect", this);
    }

    /**
     * 显示表情
     *
     * @param emojicon
     */
    @Override
    public void onEmojiconClicked(String emojicon) {
        // ":del" is the delete key of the emoji grid and removes one character instead of
        // inserting a span.
        if (emojicon.equals(":del")) {
            EmojiconsFragment.backspace(et_input);
            return;
        }
        index = index + FaceDate.getFaceList().indexOf(emojicon);
        setGifText.setSpannableText(et_input, emojicon, index);

    }

    /**
     * 隐藏表情面板
     */
    private void hideBQView() {
        emojicons_fragment.setVisibility(View.GONE);
        ib_biaoqing.setVisibility(View.VISIBLE);
        ib_jianpan.setVisibility(View.GONE);
    }

    /**
     * 显示表情面板
     */
    private void showBQView() {
        emojicons_fragment.setVisibility(View.VISIBLE);
        ib_biaoqing.setVisibility(View.GONE);
        ib_jianpan.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭键盘窗口
     */
    private void closeWindowKeyBoard() {
        // 隐藏键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开键盘窗口
     */
    private void openWindowKeyBoard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 文章分享：链接为 域名 + aid，标题为文章标题
     *
     * @param v
     */
    @SlDataTrackViewOnClick
    public void onShare(View v) {
        // pic comes from the launching intent and is null when that extra is absent.
        SlDataAutoTrackHelper.trackViewOnClick(v);
        MyZYT.showShare(VideoDetailsActivity.this, ConstantsUrl.INSTANCE.getBASE_BBS() + "portal.php?mod=view&aid=" + aid, tvTitle.getText().toString().trim() + "-猪易通",
                "zx_share", pic);
    }

    /**
     * Sends the trimmed text of the overlay editor under the "comment" tag; text that is empty or
     * only whitespace sends nothing.
     */
    private void onSend() {
        // 发送评论
        String string = ((EditText) secondView.findViewById(R.id.et_comment)).getText().toString().trim();
        if (string.length() > 0) {
            try {
                RequestParams params = new RequestParams();
                params.put("act", "postcomment");
                params.put("aid", aid);
                params.put("message", string);
                Log.d("TabEDetailActivity", ConstantsUrl.INSTANCE.getCONSULT_COMMENT() + "mod=ajax&act=postcomment&aid=" + aid + "&message=" + string);
                getHttp(ConstantsUrl.INSTANCE.getCONSULT_COMMENT(), params, "comment", this);
            } catch (Exception exception) {
            }

        }
    }

    /**
     * 返回时回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0 only aid is replaced; no detail request is made here, so only later
        // requests use the new id.
        if (requestCode == 0) {
            aid = data.getStringExtra("aid");
        }
    }

    /**
     * json获取数据
     *
     * @param object
     * @throws JSONException
     */
    private void processData(JSONObject object) throws JSONException {
        // "data", favournum, unfavournum, title, viewnum, dateline and content are read with get*
        // and throw JSONException when missing; the opt* fields fall back to "" or 0.
        JSONObject data = object.getJSONObject("data");
        catid = data.optString("catid");
        bt_favour_int = data.getInt("favournum");
        bt_unfavour_int = data.getInt("unfavournum");
        ImageView imageView = (ImageView) bt_favour.getChildAt(0);
        TextView tv_favour = (TextView) bt_favour.getChildAt(1);
        tv_favour.setText("" + bt_favour_int);
        ImageView imageView2 = (ImageView) bt_unfavour.getChildAt(0);
        TextView tv_unfavour = (TextView) bt_unfavour.getChildAt(1);
        tv_unfavour.setText("" + bt_unfavour_int);
        // The vote sets are loaded here; the icons and counts show as pressed when this aid is
        // already in a set.
        stringSet = SharedPreferencesHandler.getStringSet(sp_favours, "favour", new HashSet<String>());
        stringSet_un = SharedPreferencesHandler.getStringSet(sp_favours, "unfavour", new HashSet<String>());
        commentnum = data.optInt("commentnum");
        if (stringSet != null && stringSet.contains(aid)) {
            tv_favour.setTextColor(getResources().getColor(R.color.text_color_7));
            imageView.setImageResource(R.drawable.good_zx_press);
        }
        if (stringSet_un != null && stringSet_un.contains(aid)) {
            tv_unfavour.setTextColor(getResources().getColor(R.color.text_color_7));
            imageView2.setImageResource(R.drawable.bad_zx_press);
        }
        // &quot; is the only entity decoded in the title.
        tvTitle.setText(data.getString("title").replace("&quot;", "\""));
        tvTitle.getPaint().setFakeBoldText(true);//加粗
        String logimg = data.optString("logimg");
        // An empty logimg shows the plain title header; otherwise the column header is shown with
        // its image, subscribe button and link to TabEFinanceActivity.
        if (TextUtils.isEmpty(logimg)) {
            ll_title.setVisibility(View.VISIBLE);
            rl_img_title.setVisibility(View.GONE);
        } else {
            ll_title.setVisibility(View.GONE);
            rl_img_title.setVisibility(View.VISIBLE);
            topViewBundle.putString("imgUrl", logimg);
            topViewBundle.putString("catname", data.optString("catname"));
            topViewBundle.putString("desc", data.optString("description"));
            topViewBundle.putBoolean("is_ding", "1".equals(data.optString("is_ding")));
            rl_img_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SlDataAutoTrackHelper.trackViewOnClick(view);
                    Intent intent = new Intent(mContext, TabEFinanceActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("catid", catid);
                    intent.putExtra("topView", topViewBundle);
                    UIUtils.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            tv_from_lan.setText(data.optString("catname"));
            Glide.with(this).load(logimg).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(image_lan);
            // The subscribe button's child 0 is an icon hidden once subscribed, and child 1 is the
            // label; the "dingyue" success branch uses the same positions.
            View childAt = lin_take_lan.getChildAt(0);
            TextView textView = (TextView) lin_take_lan.getChildAt(1);
            if ("1".equals(data.optString("is_ding"))) {
                is_ding = true;
                childAt.setVisibility(View.GONE);
                textView.setText("已订阅");
                lin_take_lan.setBackgroundResource(R.drawable.zx_bg_gray);
            } else {
                is_ding = false;
                childAt.setVisibility(View.VISIBLE);
                textView.setText("订阅");
                lin_take_lan.setBackgroundResource(R.drawable.zx_bg_blue);
            }
            lin_take_lan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SlDataAutoTrackHelper.trackViewOnClick(view);
                    if (name.equals("")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("tag", "zixun");
                        map.put("aid", aid);
                        MyZYT.on2Login(map);
                    } else if (is_ding){
                        getHttp(ConstantsUrl.INSTANCE.getDINGYUE_CANCEL() + catid, null, "dingyue",mContext);

                    } else {

                        getHttp(ConstantsUrl.INSTANCE.getDINGYUE() + catid, null, "dingyue",mContext);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }


        String viewnum = data.getString("viewnum");
        String from = data.optString("from");
        tv_count.setText(viewnum);
        tv_video_count.setText(viewnum + "次播放");
        tvFrom.setText(from);
        String dateline = data.getString("dateline");
        tv_time.setText(dateline);
        tv_time_lan.setText(dateline);
        // content
        content = data.getString("content");
        // 将img标签包进<click>标签
        content = content.replace("<img", "<click><img").replace("img>", "img></click>");
        Log.d("wv_content", content);
        myWebViewSetting.setLocOnTouch(content, ll_wv, videoLayout);
        String url = "" + ConstantsUrl.INSTANCE.getBASE_BBS();
        // BASE_BBS is used as the base URL, so relative links and images in the content resolve
        // against it.
        webView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, url, content, "text/html", "UTF-8", null);
        JSONObject ads = data.optJSONObject("ads");

        // Without an "ads" object, both the ad title row and the ad holder are hidden; with one,
        // its title, pic and ad_url are all required.
        if (ads == null) {
            AdPuss.setVisibility(View.GONE);
            fl_tg.setVisibility(View.GONE);
        } else {
            AdPuss.setVisibility(View.VISIBLE);
            fl_tg.setVisibility(View.VISIBLE);
            AdTitle.setText(ads.getString("title"));
            //添加广告
            String adPic = ads.getString("pic");
            String adUrl = ads.getString("ad_url");
            ImageAutoBean adBean = new ImageAutoBean();
            adBean.setKg_bl(2f);
            adBean.setPic(adPic);
            adBean.setAd_url(adUrl);
            adBean.setMagin(UIUtils.dip2px(10));
            tgHolder.setData(adBean);
        }
        // "xgarc" is optional; when it is missing, an empty list is still passed so the related
        // block is reset.
        JSONArray xgarc = data.optJSONArray("xgarc");
        ArrayList<TabEListItemBean> list = new ArrayList<>();
        if (xgarc != null) {
            for (int i = 0; i < xgarc.length(); i++) {
                JSONObject jsonObject = xgarc.optJSONObject(i);
                TabEListItemBean parse = BaseParse.parse(jsonObject.toString(), TabEListItemBean.class);
                list.add(parse);
            }
        }
        mMoreHolder.setData(list);

        // "favorite" is only logged; the collected state comes from whether favid is non-empty.
        String favorite = data.optString("favorite");
        String favid = data.optString("favid");

        Log.d("favorite", favorite + "");
        collected = !favid.equals("");

        this.favid = favid;
        setBTImage();


        // A non-zero count shows the badge and the comment section, but only a positive count
        // loads comments; for example, -1 shows both while the list is set to null.
        if (commentnum != 0) {
            badge.setText(commentnum + "");
            badge.show();
            ll_pl.setVisibility(View.VISIBLE);
        } else {
            badge.hide();
            ll_pl.setVisibility(View.GONE);
        }
        if (commentnum > 0) {
            loadComment();
        } else
            mListHolder.setData(null);
    }

    /**
     * Chooses the collect icon from collected; it is called after the detail parse and after each
     * "collect" success.
     */
    private void setBTImage() {
        if (collected) {
            img_collect.setImageResource(R.drawable.btn_zx_collected);
        } else {
            img_collect.setImageResource(R.drawable.btn_zx_collect);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    // 加载评论

    private void loadComment() {
        // 只加载第一页的评论
        StringBuffer buffer = new StringBuffer();
        // Builds "page=1&aid=<aid>" onto the list URL with no params; the "list" tag also keeps
        // the loading dialog hidden.
        buffer.append("page=1").append("&aid=");
        buffer.append(aid);
        getHttp(ConstantsUrl.INSTANCE.getCONSULT_COMMENT_LIST() + buffer.toString(), null, "list", this);
    }

    @Override
    public void on2Failure(String type) throws Exception {
        // Any failure dismisses the dialog and shows a toast. For "detail", the JSON cached under
        // aid is replayed, and a parse error from it is only printed.
        getDialog().dismiss();
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail));
        if (type.equals("detail")) {
            JSONObject as = mCache.getAsJSONObject(aid);
            if (as != null)
                try {
                    processData(as);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void on2Start(String type) {
        // Every request except the comment list shows the shared loading dialog; on2Finish,
        // on2Success and on2Failure all dismiss it.
        if (!type.equals("list"))
            getDialog().show();
    }

    @Override
    public void on2Finish(String type) {
        getDialog().dismiss();
    }

    @Override
    public void on2Success(String type, JSONObject json, Object[] jsonArray) throws Exception {
        getDialog().dismiss();
        if (type.equals("detail")) {
            // The raw response is cached under aid before parsing, with a lifetime argument, so
            // the failure path can still use it.
            mCache.put(aid, json, 2600000);
            // 获取数据
            processData(json);
        } else if (type.equals("comment")) {
            // 加1，并显示
            badge.setText(String.valueOf(Integer.parseInt(badge.getText().toString()) + 1));
            badge.show();
            etInput.setText("");
            etInput.clearComposingText();
            UIUtils.showToastSafe("评论成功");
            refresh_list = true;
            loadComment();
        } else if (type.equals("bt_favour")) {
            bt_favour_int++;
            ImageView imageView = (ImageView) bt_favour.getChildAt(0);
            TextView tv_favour = (TextView) bt_favour.getChildAt(1);
            tv_favour.setText("" + bt_favour_int);
            tv_favour.setTextColor(getResources().getColor(R.color.text_color_7));
            // Records this aid in the vote set and commits it synchronously, so processData shows
            // the pressed state on later visits.
            stringSet.add(aid);
            SharedPreferencesHandler.putStringSet(edit, "favour", stringSet).commit();
            imageView.setImageResource(R.drawable.good_zx_press);
        } else if (type.equals("bt_unfavour")) {
            bt_unfavour_int++;
            ImageView imageView = (ImageView) bt_unfavour.getChildAt(0);
            TextView tv_unfavour = (TextView) bt_unfavour.getChildAt(1);
            tv_unfavour.setText("" + bt_unfavour_int);
            tv_unfavour.setTextColor(getResources().getColor(R.color.text_color_7));
            stringSet_un.add(aid);
            SharedPreferencesHandler.putStringSet(edit, "unfavour", stringSet_un).commit();
            imageView.setImageResource(R.drawable.bad_zx_press);
        } else if (type.equals("list")) {
            // "data" and its "list" array are required. Each entry gets its index as position, the
            // aid as tid and the shared setGifText, and entries that throw JSONException are
            // logged and skipped.
            JSONObject data = json.getJSONObject("data");
            JSONArray array = data.getJSONArray("list");
            ArrayList<PingLunUserInfo> pingLunUserInfos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject j = (JSONObject) array.get(i);
                    PingLunUserInfo obj = BaseParse.parse(j.toString(), PingLunUserInfo.class);
                    obj.setPosition(i);
                    obj.setTid(aid);
                    obj.setSetGifText(setGifText);
                    pingLunUserInfos.add(obj);
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
            }
            mListHolder.setData(pingLunUserInfos);
            if (refresh_list) {
                ListAdapter adapter2 = listView.getAdapter();
                if (adapter2 != null && adapter2.getCount() > 1)
                    listView.setSelection(1);
                refresh_list = false;
            }
        } else if (type.equals("dingyue")) {
            // The reply is not inspected; the stored subscription state and the button's look are
            // simply flipped.
            View childAt = lin_take_lan.getChildAt(0);
            TextView textView = (TextView) lin_take_lan.getChildAt(1);
            if (is_ding) {
                is_ding = false;
                childAt.setVisibility(View.VISIBLE);
                textView.setText("订阅");
                lin_take_lan.setBackgroundResource(R.drawable.zx_bg_blue);
            } else {
                is_ding = true;
                childAt.setVisibility(View.GONE);
                textView.setText("已订阅");
                lin_take_lan.setBackgroundResource(R.drawable.zx_bg_gray);
            }
        } else if (type.equals("collect")) {
            // A "collect" success flips collected, and favid is updated only when a favorite was
            // created.
            if (collected) {
                collected = false;

            } else {
                collected = true;
                favid = json.optString("data");
            }
            setBTImage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment overlay and consumes the key; only then does it reach
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && secondView.getVisibility() == View.VISIBLE) {
            secondView.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
