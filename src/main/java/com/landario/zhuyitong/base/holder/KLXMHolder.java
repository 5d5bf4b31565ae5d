/*
 * Shows a single goods card that is fetched over HTTP and stays hidden until a response supplies
 * an item. refreshView requests the KLXM URL with the holder data appended. When goods_id is set,
 * it also requests KLXM_WGSD with that id. Both requests pass this holder as the callback, and
 * on2Success does not check the url, so whichever response is handled last decides what the card
 * shows. That response also replaces goods_id, which the detail-area click then opens. setGoodsId
 * stores an id and hands it to setData as the holder data. setTs shows a tip line with an icon
 * drawn over its first character.
 */
package com.landario.zhuyitong.base.holder;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class KLXMHolder extends BaseHolder<String> implements View.OnClickListener, AsyncHttpInterface {

    private TextView tvMz;
    private TextView tvTs;
    private ImageView ivImg;
    private TextView tv_detail;
    private TextView tvMoney;
    private RelativeLayout rlDetail;
    private LinearLayout llTs;
    private String goods_id;
    /**
     * Holds the holder data last read by refreshView; it is the suffix of the KLXM request URL.
     */
    private String admatched;

    /**
     * The inflated root is kept so on2Success can make it visible once an item arrives.
     */
    private View view;

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout itemView) {
        view = UIUtils.inflate(R.layout.holder_klxm);
        rlDetail = (RelativeLayout) view.findViewById(R.id.rl_detail);
        llTs = (LinearLayout) view.findViewById(R.id.ll_ts);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);

        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvTs = (TextView) view.findViewById(R.id.tv_ts);
        tvMz = (TextView) view.findViewById(R.id.tv_mz);

        rlDetail.setOnClickListener(this);
        // The card starts hidden, so an empty or failed response never leaves a blank card in the
        // list.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void refreshView() {
        // The empty check matters because a response whose item lacks "goods_id" sets goods_id to
        // "" through optString.
        if (goods_id != null && !goods_id.isEmpty()) {
            getHttp(ConstantsUrl.INSTANCE.getKLXM_WGSD() + goods_id, null, KLXMHolder.this);
        }
        admatched = getData();
        getHttp(ConstantsUrl.INSTANCE.getKLXM() + admatched, null, KLXMHolder.this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_detail) {
            // A null id means neither setGoodsId nor a response has supplied one yet, so the click
            // does nothing.
            if (goods_id != null) {
                UIUtils.toGoodsDetailsActivity(getActivity(), goods_id);
            }
        }
    }

    @Override
    public void on2Failure(String url) throws Exception {

    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Finish(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject js, Object[] headers) throws Exception {
        // Only the first element of "data" is used. If the array is missing or empty, the view
        // stays hidden.
        JSONArray dataArray = js.optJSONArray("data");
        JSONObject data = dataArray == null ? null : dataArray.optJSONObject(0);
        if (data == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // This replaces any id given to setGoodsId, so later clicks and refreshes use the returned
        // item's id.
        goods_id = data.optString("goods_id");
        String goods_name = data.optString("goods_name");
        String goods_sort_brief = data.optString("goods_sort_brief");
        String goods_thumb = data.optString("goods_thumb");
        String shop_price = data.optString("shop_price");
        MyUtils.setInfoSelf(goods_sort_brief, tvMz);
        tv_detail.setText(goods_name);
        // The price is shown as received from the response, with a yen sign and space in front.
        tvMoney.setText("¥ " + shop_price);
        Glide.with(getActivity()).load(goods_thumb).apply(MyGlideOption.Companion.getOPTION()).into(ivImg);

    }

    public void setGoodsId(String goods_id) {
        this.goods_id = goods_id;
        setData(goods_id);
    }

    public void setTs(String content) {
        // With empty content, llTs keeps whatever visibility the layout gives it.
        if (UIUtils.isEmpty(content)) {
            return;
        }

        llTs.setVisibility(View.VISIBLE);
        // The leading "*" is the character the icon span covers at index 0 to 1. The tab keeps the
        // text apart from the icon.
        SpannableStringBuilder ssb = MyUtils.setTextAutoLine(tvTs, "*\t" + content, 0, false);
        Drawable drawable = UIUtils.getDrawable(R.drawable.ts_select);
        int maxHeight = DeviceUtil.dip2px(getActivity(), 14);
        int maxWidth = maxHeight;
        // Bounds must be set because ImageSpan draws the drawable within its bounds. A 14 dp
        // square keeps the icon near the text size.
        drawable.setBounds(0, 0, maxWidth, maxHeight);
        ImageSpan imageSpan = new MyUtils.CenteredImageSpan(drawable);

        ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTs.setText(ssb);
    }


}
