/*
 * Shows one article, picked by the "aid" intent extra, with its comments below it. new_init
 * requests the details, and the response fills a list header holding the title, source, time, HTML
 * body in a WebView, like and dislike counts, related goods and related reading. Every request
 * goes through getHttp with a tag, and on2Success switches on that tag: "details" may start
 * "commentList", while "comment", "bt_favour" and "bt_unfavour" follow button clicks. Comment
 * paging uses new_page, totalList backs the adapter, and liked or disliked ids persist in the
 * "sp_favours" preferences.
 */
package com.landario.zhuyitong.zysc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import cn.ixlefen.view.EmojiconGridFragment;
import cn.ixlefen.view.EmojiconsFragment;
import cn.ixlefen.view.FaceDate;
import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyWebViewSetting;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.PigDetailsCommentHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BadgeView;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.ResizeLayout;
import com.landario.zhuyitong.zysc.bean.LovePigList;
import com.landario.zhuyitong.zysc.bean.PigDetailsBean;
import com.landario.zhuyitong.zysc.bean.PigDetailsComment;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.PigDetailsMoreHolder;
import com.landario.zhuyitong.zysc.holder.PigGoodsHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LovePigDetailsActivity extends BaseActivity implements
        AsyncHttpInterface, View.OnClickListener, DefaultAdapterInterface<PigDetailsComment>,
        EmojiconGridFragment.OnEmojiconClickedListener {

    private LinearLayout ll_head;
    private TextView title_pig;
    private TextView tv_from;
    private TextView tv_time;
    private TextView send;
    private ListView listview;
    private FrameLayout videoLayout;
    /**
     * Adapter over totalList for the comment rows below the header; it is rebuilt from totalList
     * after each "commentList" response.
     */
    private DefaultAdapter<PigDetailsComment> adapter;
    /**
     * Set to true only after a successful post, so that the next "commentList" response scrolls to
     * the first comment and then clears the flag.
     */
    private boolean refresh_list;
    private TextView count_good;
    private TextView count_bad;
    private ImageView img_good;
    private ImageView img_bad;
    private WebView webView;
    /**
     * Article id from the intent; it goes into every request, the share link, each comment's tid
     * and the liked and disliked sets.
     */
    private String aid;
    private EditText input_second;
    private View emojicons_fragment;
    private ImageView ib_jianpan;
    private ImageView ib_biaoqing;
    /**
     * True while the user has asked for the emoji panel, so the next keyboard-open layout pass
     * only resets the flag instead of swapping the icons back.
     */
    private boolean showFace;
    private BadgeView badge;
    /**
     * Login name read once at creation; an empty value sends comment attempts to login instead of
     * opening the input panel.
     */
    private String name;
    private MyWebViewSetting myWebViewSetting;
    private SharedPreferences.Editor edit;
    private SharedPreferences sp_favours;
    private String pic;
    private FrameLayout goods_container;
    private PigGoodsHolder pigGoodsHolder;
    /**
     * Running value passed to setSpannableText; each picked face adds its position in
     * FaceDate.getFaceList(), so from 100 a face at position 3 gives 103 and a following face at
     * position 2 gives 105.
     */
    private int index = 100;
    /**
     * Ids this device has liked, loaded from "favour" in the "details" response; the like case
     * reads it and the "bt_favour" case adds to it, so both rely on details having loaded first.
     */
    private Set<String> stringSet;
    private SetGifText setGifText;
    private View comment_view;
    private boolean isVedio = false;
    private FrameLayout more_container;
    private PigDetailsMoreHolder pigDetailsMoreHolder;
    private View ll_pl;
    /**
     * Comments from every page loaded so far; page 1 replaces its contents and later pages are
     * appended.
     */
    private List<PigDetailsComment> totalList = new ArrayList<>();
    /**
     * Ids this device has disliked, loaded from "unfavour" alongside stringSet and extended by the
     * "bt_unfavour" response.
     */
    private Set<String> stringSet_un;

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_love_pig_details);

        // Read once here, so the empty-name check in onClick reflects the login state at creation
        // time.
        name = getSharedPreferences("login", Context.MODE_PRIVATE).getString("uname", "");

        sp_favours = getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        // One editor is kept and reused for both the "favour" and "unfavour" writes.
        edit = sp_favours.edit();

        pic = getIntent().getStringExtra("pic");
        final ResizeLayout rl_parent = (ResizeLayout) findViewById(R.id.rl_parent);

        //软键盘打开监听
        rl_parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The root view minus this layout's height is the space the layout lost, which
                // grows when a soft keyboard pushes it up.
                int heightDiff = rl_parent.getRootView().getHeight() - rl_parent.getHeight();
                // More than 100 dp (converted by UIUtils.dip2px) of lost height is read as the
                // keyboard being open; smaller differences change nothing.
                if (heightDiff > UIUtils.dip2px(100)) {
                    // When the keyboard opened on its own, the panel returns to keyboard mode: the
                    // emoji button shows and the grid hides.
                    if (!showFace) {
                        ib_jianpan.setVisibility(View.GONE);
                        ib_biaoqing.setVisibility(View.VISIBLE);
                        emojicons_fragment.setVisibility(View.GONE);
                    } else {
                        // After an emoji request only the flag is cleared, so a later keyboard
                        // opening swaps the icons as usual.
                        showFace = false;
                    }
                }
            }

        });

        //标题栏
        title_pig = (TextView) findViewById(R.id.title_pig);
        setGifText = new SetGifText(this);
        ImageView img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        RelativeLayout rl_count = (RelativeLayout) findViewById(R.id.rl_count);
        rl_count.setOnClickListener(this);
        badge = new BadgeView(this, rl_count);
        badge.setTextSize(9);
        badge.setText("0");
        EditText et_input = (EditText) findViewById(R.id.et_input);
        et_input.setOnClickListener(this);
        //评论布局
        comment_view = findViewById(R.id.comment_view);
        findViewById(R.id.comment_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics helpers record the click, one before and one after the panel is
                // hidden.
                SlDataAutoTrackHelper.trackViewOnClick(v);
                comment_view.setVisibility(View.GONE);
                closeWindowKeyBoard();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        input_second = (EditText) findViewById(R.id.input_second);
        UIUtils.setClipboard(input_second);
        // afterTextChanged does not call super, so only this send-button toggle runs here, not the
        // base watcher's phone formatting.
        input_second.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box greys out and disables send; any text, even spaces, enables it, so
                // the trim check in onClick is still needed.
                if (TextUtils.isEmpty(s)) {
                    send.setEnabled(false);
                    send.setBackgroundResource(R.drawable.zx_send_comment_gray);
                } else {
                    send.setEnabled(true);
                    send.setBackgroundResource(R.drawable.selector_base_shop_red);
                }

            }
        });
        ib_biaoqing = (ImageView) findViewById(R.id.ib_biaoqing);
        ib_biaoqing.setOnClickListener(this);
        ib_jianpan = (ImageView) findViewById(R.id.ib_jianpan);
        ib_jianpan.setOnClickListener(this);
        send = (TextView) findViewById(R.id.block_comment_inputbox_save);
        send.setOnClickListener(this);
        emojicons_fragment = findViewById(R.id.emojicons_fragment);

        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);

        listview = (ListView) findViewById(R.id.listView);
        // The header view goes above the comments, so list position 0 is the article and position
        // 1 is the first comment.
        View view = UIUtils.inflate(R.layout.layout_pig_detail_head, this);
        listview.addHeaderView(view);

        adapter = new DefaultAdapter<>(listview, totalList, this);
        listview.setAdapter(adapter);
        ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        // title_pig is reassigned to the header's title view; the text and share title set later
        // use this one, not the title-bar view found earlier.
        title_pig = (TextView) view.findViewById(R.id.title_pig);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_time = (TextView) view.findViewById(R.id.tv_time);

        webView = (WebView) view.findViewById(R.id.webView);
        // Cache and history are cleared before any content is loaded into this WebView.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setBackgroundColor(0);
        //处理webview
        myWebViewSetting = new MyWebViewSetting(this, webView, false);

        //用到的相关商品
        goods_container = (FrameLayout) view.findViewById(R.id.goods_container);
        pigGoodsHolder = new PigGoodsHolder(this);
        goods_container.addView(pigGoodsHolder.getRootView());

        LinearLayout bt_good = (LinearLayout) view.findViewById(R.id.bt_good);
        bt_good.setOnClickListener(this);
        // Each vote button is a LinearLayout whose first child is the icon and second the count,
        // so the layout must keep that order.
        img_good = (ImageView) bt_good.getChildAt(0);
        count_good = (TextView) bt_good.getChildAt(1);
        LinearLayout bt_bad = (LinearLayout) view.findViewById(R.id.bt_bad);
        bt_bad.setOnClickListener(this);
        img_bad = (ImageView) bt_bad.getChildAt(0);
        count_bad = (TextView) bt_bad.getChildAt(1);

        more_container = (FrameLayout) findViewById(R.id.more_container);
        pigDetailsMoreHolder = new PigDetailsMoreHolder();
        more_container.addView(pigDetailsMoreHolder.getRootView());

        ll_pl = view.findViewById(R.id.ll_pl);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {

        aid = getIntent().getStringExtra("aid");
        // The details URL is a format string filled with aid; the "details" tag sends the reply to
        // the first on2Success case.
        getHttp(String.format(URLData.INSTANCE.getLOVE_PIG_DETAILS(), aid), null, "details", this);
    }

    private void loadNetData() {
        // getURL reads new_page, so the caller sets the page before calling this.
        getHttp(getURL(), null, "commentList", this);
    }

    @Override
    public void on2Success(String tag, JSONObject response, Object[] args) throws Exception {
        // The loading dialog shown in on2Start is closed here, on2Finish and on2Failure each close
        // it as well.
        getDialog().dismiss();
        switch (tag) {
            case "details":
                PigDetailsBean pigDetailsBean = BaseParse.parse(response.getJSONObject("data").toString(), PigDetailsBean.class);
                title_pig.setText(pigDetailsBean.getTitle());
                // Fake bold draws the title heavier through its Paint without changing the
                // typeface.
                title_pig.getPaint().setFakeBoldText(true);
                tv_from.setText(pigDetailsBean.getFrom());
                tv_time.setText(pigDetailsBean.getDateline());

                // Wraps each image for setLocOnTouch. For example, "<img src='x'></img>" becomes
                // "<click><img src='x'></img></click>". A tag with no
                // "img>" text gets only the leading "<click>". The same edited html is handed to
                // both setLocOnTouch and the WebView.
                String html = pigDetailsBean.getContent().replace("<img", "<click><img").replace("img>", "img></click>");
                //局部触摸实现
                myWebViewSetting.setLocOnTouch(html, ll_head, videoLayout);
                // Appending "" turns the base BBS address into a String; relative links and images
                // in the body resolve against it.
                String baseUrl = ConstantsUrl.INSTANCE.getBASE_BBS() + "";
                webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                // The analytics helper gets the same arguments as the WebView load just above.
                SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, baseUrl, html, "text/html", "UTF-8", null);

                // The counts are shown as the server's strings; the vote responses later parse
                // them back as ints to add one.
                count_good.setText(pigDetailsBean.getFavournum());
                count_bad.setText(pigDetailsBean.getUnfavournum());

                stringSet = SharedPreferencesHandler.getStringSet(sp_favours, "favour", new HashSet<String>());
                stringSet_un = SharedPreferencesHandler.getStringSet(sp_favours, "unfavour", new HashSet<String>());

                // A stored id marks a past vote: the pressed icon and highlight colour are shown,
                // but the count still comes from the server.
                if (stringSet != null) {
                    if (stringSet.contains(aid)) {
                        img_good.setImageResource(R.drawable.btn_pig_good_p);
                        count_good.setTextColor(UIUtils.getColor(R.color.text_color_7));
                    }
                }

                if (stringSet_un != null) {
                    if (stringSet_un.contains(aid)) {
                        img_bad.setImageResource(R.drawable.btn_pig_bad_p);
                        count_bad.setTextColor(UIUtils.getColor(R.color.text_color_7));
                    }
                }

                //加载相关阅读
                List<LovePigList> xgarc = pigDetailsBean.getXgarc();
                // An empty related-reading list hides its container; otherwise the holder gets the
                // list and the container is shown.
                if (!xgarc.isEmpty()) {
                    pigDetailsMoreHolder.setData(xgarc);
                    more_container.setVisibility(View.VISIBLE);
                } else {
                    more_container.setVisibility(View.GONE);
                }

                //加载评论
                if ("0".equals(pigDetailsBean.getCommentnum())) {
                    ll_pl.setVisibility(View.GONE);
                    badge.hide();
                } else {
                    loadNetData();
                    ll_pl.setVisibility(View.VISIBLE);
                    badge.setText(pigDetailsBean.getCommentnum());
                    badge.show();
                }

                //相关商品
                String goods_id = pigDetailsBean.getGoods_id();
                pigGoodsHolder.setData(goods_id);

                break;
            // The vote succeeded: the icon and colour switch to pressed, the count goes up by one,
            // for example "12" becomes "13", and aid is saved in the "favour" set.
            case "bt_favour":
                img_good.setImageResource(R.drawable.btn_pig_good_p);
                count_good.setTextColor(UIUtils.getColor(R.color.text_color_7));
                count_good.setText(Integer.parseInt(count_good.getText().toString()) + 1 + "");
                stringSet.add(aid);
                // The whole set is written back under "favour" and saved with apply.
                SharedPreferencesHandler.putStringSet(edit, "favour", stringSet).apply();
                break;
            case "bt_unfavour":
                img_bad.setImageResource(R.drawable.btn_pig_bad_p);
                count_bad.setTextColor(UIUtils.getColor(R.color.text_color_7));
                // Same as the like case but for the dislike count and the "unfavour" set.
                count_bad.setText(Integer.parseInt(count_bad.getText().toString()) + 1 + "");
                stringSet_un.add(aid);
                SharedPreferencesHandler.putStringSet(edit, "unfavour", stringSet_un).apply();
                break;
            case "commentList":
                JSONObject data = response.getJSONObject("data");
                // The server's current and total page are stored for the paging methods below;
                // optInt gives 0 when a key is absent.
                new_page = data.optInt("zywy_curpage");
                new_total = data.optInt("zywy_totalpage");

                JSONArray res = data.getJSONArray("list");
                // With no comments on this page the comment header section is hidden, otherwise it
                // is shown.
                if (res == null || res.length() == 0) {
                    ll_pl.setVisibility(View.GONE);
                } else {
                    ll_pl.setVisibility(View.VISIBLE);
                }

                // Page 1 means a fresh load, so old comments are dropped before the new page is
                // added; other pages are appended.
                if (new_page == 1) {
                    totalList.clear();
                }

                // getList parses the same "list" array again into comment beans.
                totalList.addAll(getList(response));
                adapter.reLoadAdapter(totalList);

                if (refresh_list) {
                    int count = adapter.getCount();
                    if (count > 0) {
                        // After a new post the list jumps to position 1, the first comment under
                        // the header.
                        listview.setSelection(1);
                    }
                    refresh_list = false;
                }
                break;
            case "comment":
                input_second.setText("");
                // The badge text is parsed and raised by one; before any details it still holds
                // the "0" set in new_initView, so the parse succeeds.
                badge.setText(Integer.parseInt(badge.getText().toString()) + 1 + "");
                badge.show();
                UIUtils.showToastSafe("评论成功");
                refresh_list = true;
                // Going back to page 1 makes the reload clear totalList, so the new comment shows
                // with a fresh first page.
                new_page = 1;
                loadNetData();
                break;
        }
    }

    private List<PigDetailsComment> getList(JSONObject response) throws JSONException {
        // Throws JSONException if "data" or "list" is missing; an empty array gives an empty list.
        JSONArray res = response.getJSONObject("data").getJSONArray("list");

        List<PigDetailsComment> newList = new ArrayList<>();
        for (int i = 0; i < res.length(); i++) {
            JSONObject json = res.getJSONObject(i);
            PigDetailsComment pigDetailsComment = BaseParse.parse(json.toString(), PigDetailsComment.class);
            pigDetailsComment.setSetGifText(setGifText);
            // The position is the index within this page, so it starts again at 0 for each page
            // loaded.
            pigDetailsComment.setPosition(i);
            //tid
            pigDetailsComment.setTid(aid);
            newList.add(pigDetailsComment);
        }
        return newList;
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.rl_count:
                ListAdapter listadapter = listview.getAdapter();
                // The ListView adapter includes the header row, so a count above 1 means at least
                // one comment exists to scroll to.
                if (listadapter != null && listadapter.getCount() > 1) {
                    listview.setSelection(1);
                }
                break;
            case R.id.bt_good:
                // An article already in the liked set sends no request, so one device likes it
                // once.
                if (stringSet != null && stringSet.contains(aid)) break;
                RequestParams params = new RequestParams();
                params.put("mod", "ajax");
                params.put("act", "favour");
                params.put("aid", aid);
                params.put("favour", "1");
                // Likes and dislikes go to the same endpoint with act "favour"; only the "favour"
                // or "unfavour" flag and the reply tag differ.
                getHttp(ConstantsUrl.INSTANCE.getCONSULT_DETAIL(), params, "bt_favour", this);
                break;
            case R.id.bt_bad:
                RequestParams params_favour = new RequestParams();
                params_favour.put("mod", "ajax");
                params_favour.put("act", "favour");
                params_favour.put("aid", aid);
                params_favour.put("unfavour", "1");
                getHttp(ConstantsUrl.INSTANCE.getCONSULT_DETAIL(), params_favour, "bt_unfavour", this);
                break;
            case R.id.img_close:
                //分享
                MyZYT.showShare(this, ConstantsUrl.INSTANCE.getBASE_BBS() + "portal.php?mod=view&aid=" + aid,
                        title_pig.getText().toString().trim() + "-" + "猪易通", "zx_share", pic);
                break;
            case R.id.et_input:
                // With no login name the user is sent to login with a map naming this screen
                // ("zixun") and the article id.
                if ("".equals(name)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", "zixun");
                    map.put("aid", aid);
                    MyZYT.on2Login(map);
                } else {
                    // Opening the panel in keyboard mode: showFace is cleared first so the layout
                    // listener swaps the icons when the keyboard appears.
                    showFace = false;
                    comment_view.setVisibility(View.VISIBLE);
                    emojicons_fragment.setVisibility(View.GONE);
                    openWindowKeyBoard();
                    input_second.requestFocus();
                }
                break;
            case R.id.ib_biaoqing:
                // showFace is set before the keyboard closes so a layout pass in between does not
                // hide the emoji grid just shown.
                showFace = true;
                closeWindowKeyBoard();
                ib_jianpan.setVisibility(View.VISIBLE);
                ib_biaoqing.setVisibility(View.GONE);
                emojicons_fragment.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_jianpan:
                showFace = false;
                openWindowKeyBoard();
                break;
            case R.id.block_comment_inputbox_save:
                String comment2 = input_second.getText().toString().trim();
                // Text that trims to empty is refused with a toast; otherwise the trimmed text is
                // posted with tag "comment".
                if (comment2.length() > 0) {
                    try {
                        RequestParams params_comment = new RequestParams();
                        params_comment.put("act", "postcomment");
                        params_comment.put("aid", aid);
                        params_comment.put("message", comment2);
                        getHttp(ConstantsUrl.INSTANCE.getCONSULT_COMMENT(), params_comment, "comment", this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.showToastSafe("请输入合适的内容");
                }
                // The panel closes whether or not a post was sent; the box is only cleared on a
                // successful reply, so the text survives a failure.
                comment_view.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public BaseHolder<PigDetailsComment> getHolder(int currentType) {
        return new PigDetailsCommentHolder();
    }

    @Override
    public List<PigDetailsComment> onLoadMore(JSONObject response) throws JSONException {
        // Load-more pages are parsed the same way as the first load.
        return getList(response);
    }

    @Override
    public String getMoreUrl() {

        // On the last page, as reported by isLasePage, null is returned; otherwise the comment
        // list URL for the current new_page.
        if (isLasePage()) {
            return null;
        }
        return getURL();
    }

    private String getURL() {
        // For example new_page 2 and aid "15" give the comment list URL followed by
        // "&page=2&aid=15".
        return String.format(ConstantsUrl.INSTANCE.getCONSULT_COMMENT_LIST() + "&page=%s&aid=%s", new_page, aid);
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        // Lowers new_page by one, so the next getURL call builds the previous page number.
        new_page--;
    }

    @Override
    public void loadRefresh(PullToRefreshView v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> mainData) {

    }

    @Override
    public void on2Finish(String tag) {
        getDialog().dismiss();
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String tag) {
        getDialog().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {

        // Loading is stopped and both clients are removed before destroy, and the field is nulled,
        // all before the base class tears down.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;

        super.onDestroy();
    }

    @Override
    public void onEmojiconClicked(String emojicon) {

        // ":del" deletes one character through EmojiconsFragment.backspace; any other code is
        // inserted as a face image.
        if (emojicon.equals(":del")) {
            EmojiconsFragment.backspace(input_second);
        } else {
            // The face's position in the face list is added to the running index, which is then
            // used for the inserted span.
            int index_change = FaceDate.getFaceList().indexOf(emojicon);
            index += index_change;
            setGifText.setSpannableText(input_second, emojicon, index);
        }
    }

    /**
     * 显示软键盘
     */
    private void openWindowKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when hidden and hides it when shown; this method
        // relies on it being hidden at the call.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭软键盘
     */
    private void closeWindowKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard through the decor view's application window token.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 2);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open comment panel and consumes the key; only when the panel is
        // hidden does it reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && comment_view.getVisibility() == View.VISIBLE) {
            comment_view.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
