/*
 * Renders one shopping-cart line and turns taps on it into server calls. refreshView reads the
 * bound goods, derives the minimum order quantity and lays the row out in one of two modes: gifts
 * get a smaller image, a "[赠品]" prefix and no quantity or delete controls, while ordinary goods
 * get +/- buttons, a tappable count and their attached gift descriptions. onClick reads the
 * displayed count, computes a new one and posts it through updateGoodsCount, while a delete tap
 * raises a confirmation whose callback, iZYSCDialogSubmit, sends the delete request. A successful
 * response makes the owning CartFragment reload the whole cart, which rebinds the rows.
 */
package com.landario.zhuyitong.zysc.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ViewUtils;
import com.landario.zhuyitong.view.ChangeCountDialog;
import com.landario.zhuyitong.view.ZYSCMessageDialog;
import com.landario.zhuyitong.zysc.bean.CartData;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.fragment.CartFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is its row's click listener, HTTP callback and confirm-dialog callback, so every
 * request the row starts comes back here.
 */
public class CartGoodsHolder extends BaseHolder<CartData.CartGoods> implements View.OnClickListener, AsyncHttpInterface, ZYSCMessageDialog.IZYSCDialogSubmit {
    // 项目组件
    private ImageView imageView_item_cart; // 商品图片
    private TextView goodsName_item_cart; // 商品名称
    private TextView spe_item_cart; // 商品规格
    private TextView price_item_cart; // 商品价格
    private TextView count_item_cart; // 商品数量
    private ImageButton count_add_item_cart; // 数量+
    private ImageButton count_cut_item_cart; // 数量-
    private View delete_goods_item_cart; // 删除商品按钮
    private LinearLayout man_zeng_desc; // 满赠描述
    /**
     * Used only in on2Success, to reload the cart after a request succeeds.
     */
    private CartFragment cartFragment; // 碎片
    // 数据
    private CartData.CartGoods cartGoods; // 购物车商品数据
    // 参数
    private int minNumber = 1; // 最小数量
    /**
     * Root row container; its left padding is 25dp for gift rows and 5dp for normal rows.
     */
    private View rela_item;
    private View image_mobil; // 手机标记
    private View textView1; // 手机专享

    /**
     * 构造方法
     *
     * @param cartFragment 碎片
     */
    public CartGoodsHolder(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.listview_item_cart);
        rela_item = view.findViewById(R.id.rela_item);
        imageView_item_cart = (ImageView) ViewUtils.findViewById(view, R.id.imageView_item_cart);
        goodsName_item_cart = (TextView) ViewUtils.findViewById(view, R.id.goodsName_item_cart);
        delete_goods_item_cart = ViewUtils.findViewById(view, R.id.delete_goods_item_cart);
        spe_item_cart = (TextView) ViewUtils.findViewById(view, R.id.spe_item_cart);
        price_item_cart = (TextView) ViewUtils.findViewById(view, R.id.price_item_cart);
        count_item_cart = (TextView) ViewUtils.findViewById(view, R.id.count_item_cart);
        count_add_item_cart = (ImageButton) ViewUtils.findViewById(view, R.id.count_add_item_cart);
        count_cut_item_cart = (ImageButton) ViewUtils.findViewById(view, R.id.count_cut_item_cart);
        man_zeng_desc = (LinearLayout) ViewUtils.findViewById(view, R.id.man_zeng_desc);
        image_mobil = ViewUtils.findViewById(view, R.id.image_mobil);//手机标记图片
        textView1 = ViewUtils.findViewById(view, R.id.textView1);//手机标记文字
        return view;
    }

    @Override
    public void refreshView() {
        // Stored in a field because onClick, updateGoodsCount and iZYSCDialogSubmit all act on the
        // goods bound last.
        cartGoods = getData();
        // 获取最小数量
        try {
            // If min_number is missing or not numeric, the exception is swallowed and minNumber
            // falls back to 1.
            minNumber = Integer.parseInt(cartGoods.getMin_number());
        } catch (Exception e) {
            minNumber = 1;
        }
        // A zero from the server is also raised to 1, so missing, non-numeric and zero values all
        // end as 1; a negative number passes through unchanged.
        if (minNumber == 0) {
            minNumber = 1;
        }
        // 是否礼品、名称、数量
        int is_gift = Integer.parseInt(cartGoods.getIs_gift());
        String goods_name = cartGoods.getGoods_name();
        String goods_number = cartGoods.getGoods_number();

        // Any positive is_gift value selects the gift layout; 0 or a negative value selects the
        // normal one.
        if (is_gift > 0) {// 礼品
            // Gift rows get a 25dp left inset and an 80x88dp image instead of 5dp and 100x110dp.
            // Both branches set padding, image size and every visibility, so rebinding a row with
            // the other kind of goods leaves nothing behind from the previous layout.
            rela_item.setPadding(UIUtils.dip2px(25), UIUtils.dip2px(10), UIUtils.dip2px(8), UIUtils.dip2px(12));
            // 图片
            ViewGroup.LayoutParams layoutParams = imageView_item_cart.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(88);
            layoutParams.width = UIUtils.dip2px(80);
            imageView_item_cart.setLayoutParams(layoutParams);

            // 数量+
            count_add_item_cart.setVisibility(View.INVISIBLE);
            // 数量-
            count_cut_item_cart.setVisibility(View.INVISIBLE);
            // 删除按钮
            delete_goods_item_cart.setVisibility(View.GONE);
            // 手机专享
            image_mobil.setVisibility(View.GONE);
            textView1.setVisibility(View.GONE);
            // 满赠描述
            man_zeng_desc.setVisibility(View.GONE);
            // 名字
            String gift = "[赠品]";
            // The span covers only the first gift.length() characters, the 4-character "[赠品]"
            // prefix, and leaves the name in the default color.
            SpannableString spannableString = new SpannableString(gift + goods_name);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.text_color_7));
            spannableString.setSpan(foregroundColorSpan, 0, gift.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CartGoodsHolder.this.goodsName_item_cart.setText(spannableString);
            // 数量
            count_item_cart.setClickable(false);
            // A gift's count cannot be changed, so the count view is made unclickable and shows an
            // "x" prefix, e.g. "x2".
            count_item_cart.setBackgroundResource(R.color.bg_2);
            count_item_cart.setText("x" + goods_number);

        } else {// 非礼品
            rela_item.setPadding(UIUtils.dip2px(5), UIUtils.dip2px(10), UIUtils.dip2px(8), UIUtils.dip2px(12));
            // 图片
            ViewGroup.LayoutParams layoutParams = imageView_item_cart.getLayoutParams();
            layoutParams.height = UIUtils.dip2px(110);
            layoutParams.width = UIUtils.dip2px(100);
            imageView_item_cart.setLayoutParams(layoutParams);

            // 数量+
            count_add_item_cart.setVisibility(View.VISIBLE);
            // 数量-
            count_cut_item_cart.setVisibility(View.VISIBLE);
            // 删除按钮
            delete_goods_item_cart.setVisibility(View.VISIBLE);
            // 满赠描述
            man_zeng_desc.setVisibility(View.VISIBLE);
            // Cleared first because one inflated line is appended per gift description; without
            // this, a rebound row would keep descriptions from earlier bindings.
            man_zeng_desc.removeAllViews();
            List<String> manzeng_desc = cartGoods.getManzeng_desc();
            for (int i = 0; i < manzeng_desc.size(); i++) {
                View man = UIUtils.inflate(R.layout.layout_cart_man_zeng_desc);
                TextView man_zeng = (TextView) man.findViewById(R.id.man_zeng_desc);
                man_zeng.setText("[赠品]" + manzeng_desc.get(i));
                man_zeng_desc.addView(man);
            }
            // 名字
            goodsName_item_cart.setText(goods_name);
            // 数量
            count_item_cart.setClickable(true);
            // Tapping the count opens ChangeCountDialog through onClick.
            count_item_cart.setOnClickListener(this);
            count_item_cart.setBackgroundResource(R.drawable.background_cart_count);
            count_item_cart.setText(goods_number);
            // 设置数量按钮的可用性
            int number = Integer.parseInt(goods_number);
            // Minus is disabled at or below the minimum: with minNumber 1, a count of "1" greys it
            // out and "3" leaves it enabled.
            if (number <= minNumber) {
                count_cut_item_cart.setEnabled(false);
                count_cut_item_cart.setBackgroundResource(R.drawable.btn_count_cut_no);
            } else {
                count_cut_item_cart.setEnabled(true);
                count_cut_item_cart.setBackgroundResource(R.drawable.btn_count_cut);
            }


            //手机专享
            String mobile_price = cartGoods.getMobile_price();
            // A null or "0" mobile price hides the mobile-only badge; any other string, including
            // "0.00", shows it.
            if (mobile_price != null && !mobile_price.equals("0")) {
                image_mobil.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.VISIBLE);
            } else {
                image_mobil.setVisibility(View.GONE);
                textView1.setVisibility(View.GONE);
            }
        }


        // 商品图片
        ImageLoader.getInstance().displayImage(URLData.INSTANCE.getBASE_URL() + cartGoods.getGoods_thumb(),
                imageView_item_cart, ImageLoaderConfig.options);
        // The image, name and spec views all route to onClick, which opens the goods details page
        // for any of them.
        imageView_item_cart.setOnClickListener(this);
        goodsName_item_cart.setOnClickListener(this);
        spe_item_cart.setOnClickListener(this);
        delete_goods_item_cart.setOnClickListener(this);

        // 规格
        spe_item_cart.setText(cartGoods.getGoods_attr());
        // 价格
        SpannedString price = UIUtils.formatPrice(cartGoods.getGoods_price(), 14);
        price_item_cart.setText(price);
        // 数量+
        count_add_item_cart.setOnClickListener(this);
        // 数量-
        count_cut_item_cart.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The count is read back from the displayed text rather than from cartGoods, so the
        // buttons act on what the row shows.
        String count_text = count_item_cart.getText() + "";
        switch (view.getId()) {
            case R.id.imageView_item_cart: // 商品图标

                UIUtils.toGoodsDetailsActivity(activity, cartGoods.getGoods_id());

                break;
            case R.id.goodsName_item_cart: // 商品名称
                UIUtils.toGoodsDetailsActivity(activity, cartGoods.getGoods_id());

                break;
            case R.id.spe_item_cart: // 商品规格
                UIUtils.toGoodsDetailsActivity(activity, cartGoods.getGoods_id());

                break;
            case R.id.delete_goods_item_cart: // 删除商品

                // This holder is passed as the dialog callback; the delete request itself is
                // issued in iZYSCDialogSubmit.
                MyZYT.showTC(activity, this, "确定将此商品移除购物车？", null, 0, false);

                break;
            case R.id.count_add_item_cart: // 数量+
                // If the text does not parse, minNumber is posted instead; otherwise one is added,
                // e.g. "4" posts 5.
                int count_int = minNumber;
                try {
                    count_int = Integer.parseInt(count_text) + 1;
                    if (count_int >= Integer.MAX_VALUE) {
                        count_int = Integer.MAX_VALUE;
                    }
                } catch (Exception e) {
                    updateGoodsCount(minNumber);
                    break;
                }
                updateGoodsCount(count_int);

                break;
            case R.id.count_item_cart: // 数量
                // The dialog is seeded with the current count and minNumber; its float result is
                // truncated to int before posting, e.g. 3.7 posts 3.
                new ChangeCountDialog(activity, Float.parseFloat(count_text), minNumber, false, new ChangeCountDialog.IDialogSubmit() {
                    @Override
                    public void dialogSubmit(float count) {
                        updateGoodsCount((int) count);
                    }
                });
                break;
            case R.id.count_cut_item_cart: // 数量-
                // An unparsable count falls back to minNumber before the decrement. If the result
                // drops below minNumber nothing is posted: with minNumber 2, "3" posts 2 but "2"
                // posts nothing.
                int count_int_cut = minNumber;
                try {
                    count_int_cut = Integer.parseInt(count_text);
                } catch (Exception e) {
                }
                count_int_cut--;
                if (count_int_cut < minNumber) {
                    count_int_cut = minNumber;
                    break;
                }
                updateGoodsCount(count_int_cut);
                break;
        }
    }

    @Override
    public void iZYSCDialogSubmit(String tag) {
        // 删除指定商品的url
        String url = String.format(URLData.INSTANCE.getDELETE_GOODS_CART(), cartGoods.getRec_id());
        getHttp(url, null, this);
    }

    /**
     * 更改商品数量
     */
    private void updateGoodsCount(int count_int_cut) {
        // The server gets goods_number as a JSON object string keyed by rec_id, e.g. {"15":3} to
        // set record 15 to 3.
        RequestParams params = new RequestParams();
        JSONObject goods_number = new JSONObject();
        try {
            goods_number.put(cartGoods.getRec_id(), count_int_cut);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("goods_number", goods_number.toString());
        postHttp(URLData.INSTANCE.getCHANGE_COUNT_CART(), params, this);
    }

    /**
     * Failure, start and finish are no-ops, so the row gives no feedback while a request runs or
     * when it fails.
     */
    @Override
    public void on2Failure(String url) throws Exception {

    }

    @Override
    public void on2Start(String tag_method) {

    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] param) throws Exception {
        // Reloading the whole cart is how a new count or a deletion reaches the screen; the
        // response is never applied to this row's views directly.
        cartFragment.loadNetData();
    }

    @Override
    public void on2Finish(String url) {

    }
}
