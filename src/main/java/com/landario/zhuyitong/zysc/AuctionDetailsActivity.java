/*
 * Shows one auction: a banner of goods pictures, goods information, selectable specifications, the
 * bid log, a web page of goods details and one action button. loadNetData fetches the auction by
 * act_id, and the "details" reply fills every section and sets the button by status. The same call
 * runs again after a bid and from AuctionTestDialog, so each section is rebuilt on every refresh.
 * onSubmit sends a tap to the price dialog, to the phone-verification dialog, or to a buy request
 * whose reply leads to a checkout request and then to ConfirmActivity. Replies arrive in
 * on2Success under the key each request was sent with.
 */
package com.landario.zhuyitong.zysc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.Ion2ClickListener;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.AuctionTestDialog;
import com.landario.zhuyitong.view.ChangeCountDialog;
import com.landario.zhuyitong.view.FixedAnimatedRadioButton;
import com.renromex.lib.view.FlowRadioGroup;
import com.landario.zhuyitong.zysc.bean.AuctionDetailBean;
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.fragment.WebViewFragment;
import com.landario.zhuyitong.zysc.holder.AuctionDataHolder;
import com.landario.zhuyitong.zysc.holder.AuctionDetailsHolder;
import com.landario.zhuyitong.zysc.holder.GoodsDetailTopImgHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuctionDetailsActivity extends BaseNoScrollActivity implements AsyncHttpInterface,
        ChangeCountDialog.IDialogSubmit, Ion2ClickListener<GoodsDetailsData.PicturesGoodsDetails> {

    private AuctionDetailsActivity mContext;
    private ScrollView scroll_auction;
    private FrameLayout jilu_container;
    private LinearLayout linear_speValue_details;   // 可选规格
    /**
     * Margin and padding sizes for the spec buttons, converted once from dp to pixels.
     */
    private int dp_5 = UIUtils.dip2px(5);
    private int dp_2 = UIUtils.dip2px(2);
    private GoodsDetailTopImgHolder topImgHolder;   // Banner
    private AuctionDataHolder dataHolder;           // 竞拍记录模块
    private AuctionDetailsHolder details_holder;    // 商品信息模块

    private String act_id;
    private String img_url;         // 分享图标
    private AuctionDetailBean detailBean;
    private TextView bid_shoot;         // 竞拍按钮
    /**
     * True only when the details reply has is_tel equal to "tel"; onSubmit uses it to choose
     * between the price dialog and AuctionTestDialog.
     */
    private boolean is_tel;

    // 规格相关
    private Map<Integer, String> speMap = new HashMap<>();
    /**
     * speMap maps a spec group index to the id of the value checked there, and this map stores the
     * checked button's position. Neither map is cleared on refresh, so rememberPosition restores
     * the earlier choices when the specs are rebuilt.
     */
    private Map<Integer, Integer> integerMap = new HashMap<>();

    @Override
    protected void new_initView() {
        setContentView(R.layout.activity_auction_details);
        mContext = this;

        scroll_auction = (ScrollView) findViewById(R.id.scroll_auction);
        FrameLayout top_container = (FrameLayout) findViewById(R.id.top_container);
        FrameLayout details_container = (FrameLayout) findViewById(R.id.details_container);
        jilu_container = (FrameLayout) findViewById(R.id.jilu_container);

        // 顶部新加的视图
        int dpWidth = UIUtils.px2dip(UIUtils.getScreenWidth() / 1 * 1);
        // The banner is given the full screen width converted to dp.
        topImgHolder = new GoodsDetailTopImgHolder(null, dpWidth, this);
        top_container.addView(topImgHolder.getRootView());

        details_holder = new AuctionDetailsHolder();
        details_container.addView(details_holder.getRootView());

        linear_speValue_details = (LinearLayout) findViewById(R.id.linear_speValue_details);

        // 竞拍记录
        dataHolder = new AuctionDataHolder();
        jilu_container.addView(dataHolder.getRootView());

        bid_shoot = (TextView) findViewById(R.id.bid_shoot);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        // act_id picks the auction that loadNetData fetches; img_url is used only as the share
        // icon.
        act_id = getIntent().getStringExtra("act_id");
        img_url = getIntent().getStringExtra("img_url");
        loadNetData();
    }

    /**
     * Public so AuctionTestDialog can refresh the screen once the phone is verified.
     */
    public void loadNetData() {
        getHttp(String.format(URLData.INSTANCE.getAUCTION_DETAIL(), act_id), null, "details", this);
    }

    @Override
    public void on2Start(String url) {
        // The "buy" request runs without the progress dialog; the checkout request it triggers
        // shows it.
        if (!url.equals("buy")) {
            getDialog().show();
        }
    }

    @Override
    public void on2Success(String url, JSONObject jo, Object[] other) throws Exception {
        // Dismissed first for every key, so no branch below has to do it.
        getDialog().dismiss();
        switch (url) {
            case "details":
                // 商品信息
                JSONObject data = jo.getJSONObject("data");

                is_tel = "tel".equals(data.optString("is_tel"));

                detailBean = BaseParse.parse(data.toString(), AuctionDetailBean.class);
                List<GoodsDetailsData.PicturesGoodsDetails> pictures = detailBean.getGoods().getPictures();

                topImgHolder.setData(pictures);

                details_holder.setData(detailBean);

                // 规格部分
                initSpeLayout(linear_speValue_details);

                // 竞拍记录
                List<AuctionDetailBean.Auction_log> auction_log = detailBean.getAuction_log();
                // With no bid log the section is hidden rather than shown empty; a later refresh
                // that brings entries shows it again.
                if (auction_log.isEmpty()) {
                    jilu_container.setVisibility(View.GONE);
                } else {
                    jilu_container.setVisibility(View.VISIBLE);
                    dataHolder.setData(auction_log);
                }

                // 商品详情
                String detailUrl = String.format(URLData.INSTANCE.getDETAILS_TAB_0(), detailBean.getGoods_id());
                Fragment fragment = WebViewFragment.getInstance(mContext, detailUrl);
                // Allows the commit after the state is saved, because the reply can arrive while
                // the activity is in the background; the fragment swap may then be lost on
                // restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.webView_container, fragment).commitAllowingStateLoss();


                // 竞拍按钮
                int status_no = detailBean.getStatus_no();
                // Only statuses 0, 1 and 2 are handled; any other status, or status 2 with
                // is_winner other than 0 or 1, leaves the button's text and state as they were
                // before.
                switch (status_no) {
                    case 0: // 即将开始-未进行
                        bid_shoot.setText("即将开始");
                        bid_shoot.setEnabled(false);
                        bid_shoot.setBackgroundResource(R.drawable.shape_not_auction);
                        break;
                    case 1: // 正在拍卖-已开始
                        bid_shoot.setText("立即出价");
                        bid_shoot.setEnabled(true);
                        bid_shoot.setBackgroundResource(R.drawable.shape_take_auction);
                        break;
                    case 2: // 已结束
                        // An ended auction stays actionable only for the winner, whose tap goes to
                        // the buy branch of onSubmit.
                        if (detailBean.getIs_winner() == 0) {
                            bid_shoot.setText("已经结束");
                            bid_shoot.setEnabled(false);
                            bid_shoot.setBackgroundResource(R.drawable.shape_auction_end);
                        } else if (1 == detailBean.getIs_winner()) {
                            bid_shoot.setText("立即购买");
                            bid_shoot.setEnabled(true);
                            bid_shoot.setBackgroundResource(R.drawable.selector_base_shop_red);
                        }
                        break;
                }

                // Returns to the top after each load, including the reload after a bid.
                scroll_auction.smoothScrollTo(0, 0);    // 顶部

                break;

            case "bid":
                UIUtils.showToastSafe(jo.optString("message"));
                // Reloads so the new price, the bid log and the button reflect the bid.
                loadNetData();
                break;

            case "buy":
                // A successful buy reply is followed by a checkout request, and that result opens
                // the confirm screen.
                getHttp(URLData.INSTANCE.getCHECK_OUT_CART(), null, "checkOut", this);
                break;
            case "checkOut":
                Intent intent = new Intent();
                intent.setClass(mContext, ConfirmActivity.class);
                // The whole checkout reply is passed on as a JSON string.
                intent.putExtra("cart_to_confirm", jo.toString());
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void on2Failure(String error) throws Exception {
        getDialog().dismiss();
    }

    @Override
    public void on2Finish(String url) {
        getDialog().dismiss();
    }


    /**
     * 规格属性布局
     */
    private List<RadioGroup> initSpeLayout(final LinearLayout layout) {
        // Builds one row per specification, each with a name and a FlowRadioGroup of its values,
        // and returns the groups in spec order. With no specifications the layout is hidden.
        // Otherwise the old rows are removed first, so repeated loads do not stack rows.
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<RadioGroup> groups = new ArrayList<>();

        List<GoodsDetailsData.SpeGoodsDetails> specifications = detailBean.getGoods().getSpe();
        // 假如说规格为空
        if (specifications.isEmpty()) {
            layout.setVisibility(View.GONE);
        } else {
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < specifications.size(); i++) {
                View inflate1 = inflate.inflate(R.layout.item_spevalue_details, layout, false);
                layout.addView(inflate1);
                TextView speNameView = (TextView) inflate1.findViewById(R.id.speName_item_details);
                GoodsDetailsData.SpeGoodsDetails speGoodsDetails = specifications.get(i);

                speNameView.setText(speGoodsDetails.getName());
                FlowRadioGroup radioGroup = (FlowRadioGroup) inflate1.findViewById(R.id.radioGroup_item_details);
                groups.add(radioGroup);

                final List<GoodsDetailsData.SpeValue> listValues = speGoodsDetails.getValues();

                // The index lets the shared listener code tell which spec a change belongs to.
                radioGroup.setTag(i);   // 给父容器留一个用来标识自己的一个值
                // Registered before the buttons are added and checked, so the default check made
                // by rememberPosition also fills speMap and integerMap.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId);

                        // Finds the position of the checked child, which matches its value's
                        // position because the buttons are added in listValues order. For example,
                        // tapping the second of three values stores position 1 and that value's id
                        // under the group's tag.
                        for (int j = 0; j < group.getChildCount(); j++) {
                            // 子容器
                            int tag = (int) group.getTag();     // 父容器的标示
                            if (group.getChildAt(j).getId() == checkedId) {
                                // 选中了
                                speMap.put(tag, listValues.get(j).getId());
                                integerMap.put(tag, j);
                            }
                        }
                    }
                });

                // 填充产品属性子条目按钮
                for (int j = 0; j < listValues.size(); j++) {
                    String value = listValues.get(j).getLabel();
                    initRadioButton(radioGroup, value);
                }


                // Runs after all buttons exist, because it checks a child by position.
                rememberPosition(i, radioGroup);
            }

        }
        return groups;
    }

    /**
     * 用动画的方式给RadioButton赋值
     *
     * @param radioGroup 父容器
     * @param value      名字
     */
    private void initRadioButton(FlowRadioGroup radioGroup, String value) {
        FixedAnimatedRadioButton radioButton = new FixedAnimatedRadioButton(mContext);
        radioGroup.addView(radioButton);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A right margin of 5 dp and a top margin of 2 dp space the buttons apart.
        params.setMargins(0, dp_2, dp_5, 0);
        radioButton.setLayoutParams(params);
        radioButton.setPadding(dp_5, dp_2, dp_5, dp_2);

        // A transparent button drawable hides the radio mark, so the checked state shows only
        // through the background selector.
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setText(value);
        // The size is in scaled pixels, the default unit of setTextSize.
        radioButton.setTextSize(14);
        radioButton.setTextColor(UIUtils.getColor(R.color.text_color_1));
        radioButton.setBackgroundResource(R.drawable.selector_details_spe);
    }

    /**
     * 记录点击的位置,调用时机：刚开始赋值时
     */
    private void rememberPosition(int position, RadioGroup radioGroup) {
        // Checks child 0 when this group has no remembered position, and otherwise the remembered
        // one. Each pass checks the same button. A group with no values has no children, so the
        // loop body never runs and nothing is checked.
        for (int k = 0; k < radioGroup.getChildCount(); k++) {
            // 获取点击位置 ,如果没被赋值，就说明此时是第一次进入
            Integer integer = integerMap.get(position);
            if (integer == null) {
                // 在赋值的时候，第一次进入时,让第一个按钮处于选择状态
                CompoundButton rb = (CompoundButton) radioGroup.getChildAt(0);
                rb.setChecked(true);
            } else {
                CompoundButton rb = (CompoundButton) radioGroup.getChildAt(integer);
                rb.setChecked(true);
            }
        }
    }

    /**
     * 竞拍
     */
    public void onSubmit(View view) {
        // Does nothing when the user is not logged in.
        if (MyZYT.isLogin()) {
            int status_no = detailBean.getStatus_no();
            if (status_no == 1) { // 开始竞拍了
                if (is_tel) {
                    // 计算加价
                    float amplitude = Float.parseFloat(detailBean.getAmplitude());
                    // Example: amplitude "5" and current price "120.5" give 125.5, which is passed
                    // to the dialog as both of its number arguments; a non-numeric string throws
                    // NumberFormatException.
                    float currentPrice = Float.parseFloat(detailBean.getCurrent_price());
                    float countNumber = amplitude + currentPrice;

                    ChangeCountDialog countDialog =
                            new ChangeCountDialog(mContext, countNumber, countNumber, true, this);
                    countDialog.setTitle("最低加价 " + detailBean.getFormated_amplitude());
                } else {
                    // The dialog shows itself from its constructor, so no reference to it is kept.
                    new AuctionTestDialog(mContext);
                }
            } else {    // 购买
                // Every status other than 1 reaches this branch, but a buy request is sent only
                // for the winner.
                if (detailBean.getIs_winner() == 1) {
                    RequestParams params = new RequestParams();
                    params.put("id", detailBean.getAct_id());
                    postHttp(URLData.INSTANCE.getAUCTION_BUY(), params, "buy", this);
                }
            }
        }
    }

    /**
     * 确定按钮
     */
    @Override
    public void dialogSubmit(float number) {
        // Called by ChangeCountDialog with the chosen price, which is sent in Java's float text
        // form; for example, 125.5 becomes "125.5" and 130 becomes "130.0".
        RequestParams params = new RequestParams();
        params.put("id", detailBean.getAct_id());
        params.put("price", number + "");
        postHttp(URLData.INSTANCE.getAUCTION_BID(), params, "bid", this);
    }

    /**
     * 分享
     */
    @SlDataTrackViewOnClick
    public void onShare(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // Falls back to the auction name when the goods have no brief.
        String content = detailBean.getGoods().getGoods_brief() == null ?
                detailBean.getAct_name()
                : detailBean.getGoods().getGoods_brief();
        // Example: act_id 42 gives BASE_URL followed by "auction-42.html".
        String shareUrl = URLData.INSTANCE.getBASE_URL() + "auction-" + detailBean.getAct_id() + ".html";
        MyZYT.showShare(mContext, shareUrl, detailBean.getAct_name(), content, img_url);
    }

    @Override
    public void on2ClickListener(GoodsDetailsData.PicturesGoodsDetails bean) {

    }

    @Override
    public boolean on2LongClickListener(String url) {
        // A long press on a banner picture saves that image through the app's HTTP client, and
        // returning true consumes the press.
        MyUtils.loadImageToLocal(getAppHttpHelper().getDefaultHttpClient(), url, this, null);
        return true;
    }
}
