/*
 * Shows one goods item: a picture carousel, title, comment, address and description sections, plus
 * option groups whose choices are priced by the server. getInstance stores the goods id in the
 * arguments, and initData reads it back and mounts each section holder in its frame. loadData then
 * requests the detail using the host activity's location. The detail reply fills every holder,
 * passes the bean to the host activity and rebuilds the option groups. Once every group has a
 * choice, speChangePrice posts the chosen value ids and the returned total price goes to the title
 * holder; a footer pull opens the comment list when the item has comments.
 */
package com.landario.zhuyitong.sideofpeople.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.eventbean.GoTop;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseTopImgHolder;
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface;
import com.landario.zhuyitong.base.newinterface.ImageClickListener;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.sideofpeople.SBRBsrxDetailActivity;
import com.landario.zhuyitong.sideofpeople.SBRCommentActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRGoodsDetailBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRBsrmDetailAboutHolder;
import com.landario.zhuyitong.sideofpeople.holder.SBRBsrmDetailAddressHolder;
import com.landario.zhuyitong.sideofpeople.holder.SBRBsrmDetailCommentHolder;
import com.landario.zhuyitong.sideofpeople.holder.SBRBsrmDetailTitleHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.renromex.lib.view.FlowRadioGroup;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.ViewPagerScrollView;
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SBRBsrmDetailFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, ImageClickListener<String>, PullToRefreshView.OnFooterRefreshListener {
    private LinearLayout llb;
    private FrameLayout fltopviewpage;
    private BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails> topImgHolder;
    private SBRBsrmDetailTitleHolder titleHolder;
    private SBRBsrmDetailCommentHolder commentHolder;
    private SBRBsrmDetailAddressHolder addressHolder;
    private SBRBsrmDetailAboutHolder aboutHolder;
    private FrameLayout fltitle;
    private FrameLayout flcomment;
    private FrameLayout fladdress;
    private FrameLayout flabout;
    private String goods_id;
    /**
     * Comment count as text from the detail reply; "0" hides the bottom bar and keeps the footer
     * from opening comments.
     */
    private String dp_count;
    /**
     * Pixel sizes for 5dp and 2dp, computed once and used for the option buttons' margins and
     * padding.
     */
    private int dp_5 = UIUtils.dip2px(5);
    private int dp_2 = UIUtils.dip2px(2);
    private ViewPagerScrollView scrollViewgoodsdetails;
    private LinearLayout linear_speValue_details;
    private SBRGoodsDetailBean goodsData;
    /**
     * Radio groups of the last option layout built, one per attribute group in server order.
     */
    public List<RadioGroup> listGroup;
    /**
     * Chosen value id per attribute group, keyed by the group's index. Choosing again in a group
     * replaces its entry, so the size counts the groups that have a choice.
     */
    public SparseArray<String> speMap = new SparseArray<>();
    /**
     * Chosen child position per attribute group, keyed like speMap; it is kept across reloads, so
     * rebuilt groups re-check the same positions.
     */
    private SparseIntArray integerMap = new SparseIntArray();
    /**
     * Whether the item has comments; it stays false until a detail reply arrives, so a footer pull
     * before then does nothing.
     */
    private boolean isNext;

    public static SBRBsrmDetailFragment getInstance(String goods_id) {

        SBRBsrmDetailFragment fragment = new SBRBsrmDetailFragment();

        Bundle bundle = new Bundle();
        // The id travels in the arguments and is read back in initData, so it survives the system
        // recreating the fragment.
        bundle.putString("goods_id", goods_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy; while registered, a GoTop event scrolls the
        // page back to the top.
        EventBus.getDefault().register(this);
        View view = UIUtils.inflate(R.layout.fragment_sbr_shop_detail);
        llb = (LinearLayout) view.findViewById(R.id.ll_bottom_sbr_shop_detail);
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.mPullToRefresh));
        // The footer is enabled with its text hidden; loadNextPage here opens the comment list
        // instead of fetching another page.
        getMPullToRefreshView().setHasFoot(true);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        getMPullToRefreshView().setOnFooterRefreshListener(this);
        getMPullToRefreshView().setFooterTextIsGone(true);
        scrollViewgoodsdetails = (ViewPagerScrollView) view.findViewById(R.id.scrollView_goods_details);
        flcomment = (FrameLayout) view.findViewById(R.id.fl_comment);
        flabout = (FrameLayout) view.findViewById(R.id.fl_about);
        fladdress = (FrameLayout) view.findViewById(R.id.fl_address);
        fltitle = (FrameLayout) view.findViewById(R.id.fl_title);
        fltopviewpage = (FrameLayout) view.findViewById(R.id.fl_top_viewpage);
        linear_speValue_details = (LinearLayout) view.findViewById(R.id.linear_speValue_details);
        return view;
    }

    public void onEvent(GoTop goTop) {
        scrollViewgoodsdetails.scrollTo(0, 0);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {

        // loadData formats the detail URL with this id.
        goods_id = getArguments().getString("goods_id");
        initViewPageHolder();
        initTitleHolder();
        initCommentHolder();
        initAddressHolder();
        initAboutHolder();
    }


    private void initViewPageHolder() {
        // The carousel height is the screen width converted to dp, so the picture area is as tall
        // as the screen is wide.
        int screenWidth = UIUtils.getScreenWidth();
        // The holder takes its height in dp and pages beans, not URL strings. With no listener and
        // no link url a tap does nothing, as this fragment's on2ClickListener did.
        topImgHolder = new BaseTopImgHolder<>(this, UIUtils.px2dip(screenWidth), null, null, true, ImageView.ScaleType.CENTER_CROP);
        fltopviewpage.addView(topImgHolder.getRootView());
    }


    private void initTitleHolder() {
        titleHolder = new SBRBsrmDetailTitleHolder(getActivity());
        fltitle.addView(titleHolder.getRootView());
    }

    private void initCommentHolder() {
        commentHolder = new SBRBsrmDetailCommentHolder(getActivity());
        flcomment.addView(commentHolder.getRootView());
    }

    private void initAddressHolder() {
        addressHolder = new SBRBsrmDetailAddressHolder(getActivity());
        fladdress.addView(addressHolder.getRootView());
    }

    private void initAboutHolder() {
        aboutHolder = new SBRBsrmDetailAboutHolder(getActivity());
        flabout.addView(aboutHolder.getRootView());
    }

    @Override
    public void loadData() {
        // GOODS_DETAIL is a format string filled with the goods id, latitude and longitude in that
        // order, and the cast needs a host activity implementing BaseNeedInterface. The request
        // code "detail" selects the branch in on2Success.
        String url = String.format(SBRUrlData.INSTANCE.getGOODS_DETAIL()
                , goods_id
                , ((BaseNeedInterface) getActivity()).getLocationLat()
                , ((BaseNeedInterface) getActivity()).getLocationLng());
        loadNetData_get(url, null, "detail");
    }

    @Override
    public void on2Start(String requestCode) {

    }

    @Override
    public void on2Success(String requestCode, JSONObject object, Object[] args) throws JSONException {

        if (requestCode.equals("detail")) {
            JSONObject jsonObject = object.optJSONObject("data");
            goodsData = BaseParse.parse(jsonObject.toString(), SBRGoodsDetailBean.class);
            // Each picture URL is wrapped in a PicturesGoodsDetails bean because the carousel
            // pages beans; an empty list leaves the carousel as it was.
            List<String> picList = goodsData.getOimages();
            if (picList.size() != 0) {
                List<GoodsDetailsData.PicturesGoodsDetails> picBeans = new ArrayList<>();
                for (String pic : picList) {
                    GoodsDetailsData.PicturesGoodsDetails picBean = new GoodsDetailsData.PicturesGoodsDetails();
                    picBean.setImageurl(pic);
                    picBeans.add(picBean);
                }
                topImgHolder.setData(picBeans);
            }
            titleHolder.setData(goodsData);
            aboutHolder.setData(goodsData.getDescription());
            commentHolder.setData(goodsData);
            addressHolder.setData(goodsData);
            dp_count = goodsData.getDp_count();
            // "0" hides the bottom bar and sets isNext false; any other text, for example "3",
            // shows the bar and lets a footer pull open the comments.
            if (dp_count.equals("0")) {
                isNext = false;
                llb.setVisibility(View.GONE);
            } else {
                isNext = true;
                llb.setVisibility(View.VISIBLE);
            }
            ((SBRBsrxDetailActivity) getActivity()).setGoodsData(goodsData);
            // Built after goodsData is assigned because initSpeLayout reads its deal attributes.
            listGroup = initSpeLayout(linear_speValue_details);
        } else if (requestCode.equals("speChangePrice")) {
            JSONObject jsonObject = object.optJSONObject("data");
            // getString throws JSONException when total_price is absent; the price is passed on as
            // text.
            String price = jsonObject.getString("total_price");
            titleHolder.speChangePrice(price);
        }
    }

    @Override
    public void on2Failure(String requestCode) throws JSONException {

        UIUtils.showErr();
    }

    public List<RadioGroup> initSpeLayout(LinearLayout layout) {
        List<RadioGroup> listGroup = new ArrayList<>();
        final List<SBRGoodsDetailBean.DealAttrBean> listSpes = goodsData.getDeal_attr();
        // With no attribute groups the area is hidden and an empty list is returned, so no price
        // request can start from here.
        if (listSpes.isEmpty()) {
            layout.setVisibility(View.GONE);
            return listGroup;
        }
        layout.setVisibility(View.VISIBLE);
        // Removing the old rows keeps a reload from stacking a second copy of every group.
        layout.removeAllViews();

        for (int i = 0; i < listSpes.size(); i++) {
            View convertView = UIUtils.inflate(R.layout.item_sbr_spevalue_details);
            layout.addView(convertView);
            TextView speName = (TextView) convertView.findViewById(R.id.speName_item_details);
            final SBRGoodsDetailBean.DealAttrBean bean = listSpes.get(i);
            speName.setText(bean.getName());
            final FlowRadioGroup flowRadioGroup = (FlowRadioGroup) convertView.findViewById(R.id.radioGroup_item_details);
            listGroup.add(flowRadioGroup);
            final List<SBRGoodsDetailBean.DealAttrBean.AttrListBean> listValues = bean.getAttr_list();
            // The tag carries the group's index, so the listener knows which speMap and integerMap
            // entry to write.
            flowRadioGroup.setTag(i);
            flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Child j matches listValues j because the buttons are added in value order
                    // and nothing else goes into the group; the loop finds the position of
                    // checkedId.
                    for (int j = 0; j < radioGroup.getChildCount(); j++) {
                        int index = (int) radioGroup.getTag();
                        if (radioGroup.getChildAt(j).getId() == checkedId) {
                            speMap.put(index, listValues.get(j).getId());
                            integerMap.put(index, j);
                            // once every attribute group has a selection, ask for the price
                            if (speMap.size() == listSpes.size()) {
                                speChangePrice();
                            }
                        }
                    }
                }
            });
            // The buttons must exist before rememberPosition, which checks one of them by
            // position.
            for (int j = 0; j < listValues.size(); j++) {
                String value = listValues.get(j).getName();
                initRadioButton(flowRadioGroup, value);
            }
            // Checks the remembered position, or the first button when no position is stored for
            // this group.
            rememberPosition(i, flowRadioGroup);
        }
        return listGroup;
    }

    private void speChangePrice() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < speMap.size(); i++) {
            builder.append(speMap.get(i));
            if (i != speMap.size() - 1) {
                builder.append(",");
            }
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // speMap keys are the group indices 0 to n-1, so get(i) walks the choices in group order.
        // For example, choices 12 and 30 give spec ["12","30"] alongside the goods id and a number
        // of "1".
        for (int i = 0; i < speMap.size(); i++) {
            jsonArray.put(speMap.get(i));
        }
        try {
            jsonObject.put("spec", jsonArray);
            jsonObject.put("id", goods_id);
            jsonObject.put("number", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("attr", jsonObject.toString());
        // The reply returns to on2Success under "speChangePrice" and updates the title's price.
        loadNetData_post(SBRUrlData.INSTANCE.getSBR_SPE_PRICE(), params, "speChangePrice");
    }

    private void initRadioButton(FlowRadioGroup flowRadioGroup, String value) {
        RadioButton button = new RadioButton(getMContext());
        flowRadioGroup.addView(button);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 2dp above and 5dp to the right space the buttons as they flow.
        layoutParams.setMargins(0, dp_2, dp_5, 0);
        button.setLayoutParams(layoutParams);
        button.setPadding(dp_5, dp_2, dp_5, dp_2);
        // A transparent button drawable hides the radio circle, so only the selector background
        // marks the chosen value.
        button.setButtonDrawable(android.R.color.transparent);
        button.setText(value);
        button.setTextSize(14);
        button.setTextColor(UIUtils.getColor(R.color.text_color_1));
        button.setBackgroundResource(R.drawable.selector_details_spe);
    }

    public void rememberPosition(int i, RadioGroup radioGroup) {
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            // SparseIntArray.get returns 0 for a missing key, so a group with no stored position
            // gets its first child checked; each pass of the loop checks the same child.
            CompoundButton layout = (CompoundButton) radioGroup.getChildAt(integerMap.get(i));
            layout.setChecked(true);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        onHeaderRefresh(view, this);
    }

    @Override
    public void loadNextPage(PullToRefreshView pullToRefreshView) {
        // Only when the detail reported comments; otherwise a footer pull has no effect here.
        if (isNext) {
            SBRCommentActivity.goHere(goods_id);
        }
    }

    @Override
    public void loadRefresh(PullToRefreshView pullToRefreshView) {

        // A refresh refetches the whole detail; the option maps are kept, so chosen positions come
        // back checked.
        loadData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        onFooterRefresh(view, this, true);
    }

    @Override
    public void on2ClickListener(String key) {

    }

    @Override
    public boolean on2LongClickListener(String Key) {
        return false;
    }
}
