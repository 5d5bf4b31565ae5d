/*
 * Renders one cart line and turns its taps into server requests. refreshView copies the bound item
 * into cartGoods and its maximum into maxNumber, sets fixed sizes, and wires every control to
 * onClick. Tapping the picture, name or spec opens the product details. The plus, minus and
 * count-dialog paths each work out a new quantity and send it through updateGoodsCount. Delete
 * asks for confirmation and then sends a delete request. Both kinds of request report back through
 * this holder as the AsyncHttpInterface, and on2Success reloads the whole cart through the owning
 * SBRCartFragment, which is what puts new quantities on screen.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRCartData;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.fragment.SBRCartFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ViewUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.view.ChangeCountDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SBRCartGoodsHolder extends BaseHolder<SBRCartData.GoodsShopListBean.GoodsListBean>
        implements View.OnClickListener, AsyncHttpInterface {
    private TextView count_item_cart;
    private ImageButton count_add_item_cart;
    private ImageButton count_cut_item_cart;
    private SBRCartData.GoodsShopListBean.GoodsListBean cartGoods;
    private View rela_item;
    private ImageView imageView_item_cart;
    private TextView goodsName_item_cart;
    private View delete_goods_item_cart;
    /**
     * The lowest quantity allowed. It stays at 1, and refreshView resets it to 1 should it ever be
     * 0.
     */
    private int minNumber = 1;
    /**
     * Taken from the item on each refresh. A value of 0 means the plus and dialog paths apply no
     * upper cap.
     */
    private int maxNumber;
    private TextView spe_item_cart;
    private TextView price_item_cart;
    private LinearLayout man_zeng_desc;
    private SBRCartFragment cartFragment;
    private View image_mobil;
    private View textView1;

    public SBRCartGoodsHolder(Activity activity, SBRCartFragment cartFragment) {
        super(activity);
        this.cartFragment = cartFragment;
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout baseHolderContainer) {
        View view = UIUtils.inflate(R.layout.listview_item_sbr_cart);
        rela_item = view.findViewById(R.id.rela_item);
        imageView_item_cart = ViewUtils.findViewById(view, R.id.imageView_item_cart);
        goodsName_item_cart = ViewUtils.findViewById(view, R.id.goodsName_item_cart);
        delete_goods_item_cart = ViewUtils.findViewById(view, R.id.delete_goods_item_cart);
        spe_item_cart = ViewUtils.findViewById(view, R.id.spe_item_cart);
        price_item_cart = ViewUtils.findViewById(view, R.id.price_item_cart);
        count_item_cart = ViewUtils.findViewById(view, R.id.count_item_cart);
        count_add_item_cart = ViewUtils.findViewById(view, R.id.count_add_item_cart);
        count_cut_item_cart = ViewUtils.findViewById(view, R.id.count_cut_item_cart);
        man_zeng_desc = ViewUtils.findViewById(view, R.id.man_zeng_desc);
        image_mobil = ViewUtils.findViewById(view, R.id.image_mobil);
        textView1 = ViewUtils.findViewById(view, R.id.textView1);
        return view;
    }

    @Override
    public void refreshView() {
        cartGoods = getData();
        if (minNumber == 0) {
            minNumber = 1;
        }
        maxNumber = cartGoods.getMax();
        String goodName = cartGoods.getSub_name();
        String goodCount = cartGoods.getNumber();
        // Padding and image size are set explicitly in dp, converted to pixels, on every refresh.
        // At 5/10/8/12 dp and 100 by 110 dp, each refresh restores the same geometry.
        rela_item.setPadding(UIUtils.dip2px(5), UIUtils.dip2px(10), UIUtils.dip2px(8),
                UIUtils.dip2px(12));
        ViewGroup.LayoutParams viewLayoutParams = imageView_item_cart.getLayoutParams();
        viewLayoutParams.height = UIUtils.dip2px(110);
        viewLayoutParams.width = UIUtils.dip2px(100);
        imageView_item_cart.setLayoutParams(viewLayoutParams);
        count_add_item_cart.setVisibility(View.VISIBLE);
        count_cut_item_cart.setVisibility(View.VISIBLE);
        delete_goods_item_cart.setVisibility(View.VISIBLE);
        goodsName_item_cart.setText(goodName);
        count_item_cart.setClickable(true);
        count_item_cart.setOnClickListener(this);
        count_item_cart.setBackgroundResource(R.drawable.background_cart_count);
        count_item_cart.setText(goodCount);
        // The number string must parse as an int. At or below the minimum, the minus button is
        // disabled with its greyed drawable. For example, a count of 1 with a minimum of 1
        // disables it, while 2 enables it.
        if (Integer.parseInt(goodCount) <= minNumber) {
            count_cut_item_cart.setEnabled(false);
            count_cut_item_cart.setBackgroundResource(R.drawable.btn_count_cut_no);
        } else {
            count_cut_item_cart.setEnabled(true);
            count_cut_item_cart.setBackgroundResource(R.drawable.btn_count_cut);
        }
        Glide.with(getActivity()).load(cartGoods.getIcon()).apply(MyGlideOption.Companion.getOPTION()).into(imageView_item_cart);
        imageView_item_cart.setOnClickListener(this);
        goodsName_item_cart.setOnClickListener(this);
        spe_item_cart.setOnClickListener(this);
        delete_goods_item_cart.setOnClickListener(this);
        spe_item_cart.setText(cartGoods.getAttr_str());
        SpannedString spannedString = UIUtils.formatPrice("" + cartGoods.getUnit_price(), 14);
        price_item_cart.setText(spannedString);
        count_add_item_cart.setOnClickListener(this);
        count_cut_item_cart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The quantity is read from the displayed text, not from the bean. It matches the server
        // only as of the last refresh.
        String newGoodsCount = "" + count_item_cart.getText();
        switch (v.getId()) {
            case R.id.imageView_item_cart:
            case R.id.goodsName_item_cart:
            case R.id.spe_item_cart:
                MyZYT.toSBRGoodsDetailsActivity(cartGoods.getDeal_id());
                break;
            case R.id.count_add_item_cart:
                int realCount = minNumber;
                try {
                    // If the text does not parse, the minimum is sent instead, which resets the
                    // line to 1.
                    realCount = Integer.parseInt(newGoodsCount) + 1;
                } catch (Exception e) {
                    updateGoodsCount(minNumber);
                    break;
                }
                // 加一后不超过上限
                if (maxNumber != 0) {
                    // The incremented count is clamped to the maximum. For example, text 4 with a
                    // max of 5 sends 5, and text 5 with a max of 5 still sends 5.
                    if (realCount < maxNumber) {
                        updateGoodsCount(realCount);
                    } else {
                        updateGoodsCount(maxNumber);
                    }
                } else {
                    if (realCount >= Integer.MAX_VALUE)
                        realCount = Integer.MAX_VALUE;
                    updateGoodsCount(realCount);
                }
                break;
            case R.id.count_cut_item_cart:
                int realCutCount = minNumber;
                try {
                    realCutCount = Integer.parseInt(newGoodsCount);
                } catch (Exception e) {
                }
                // A failed parse leaves minNumber, so after decrementing it falls below the
                // minimum and nothing is sent. Text 1 gives 0, and no request goes out. Text 3
                // sends 2.
                realCutCount--;
                if (realCutCount < minNumber) {
                    break;
                }
                updateGoodsCount(realCutCount);
                break;
            case R.id.count_item_cart:
                float goodsCount = Float.parseFloat(newGoodsCount);
                new ChangeCountDialog(getActivity(), goodsCount, minNumber, false,
                        new ChangeCountDialog.IDialogSubmit() {
                            @Override
                            public void dialogSubmit(float countFloat) {
                                // The dialog's float is truncated, not rounded, and then capped by
                                // maxNumber when one is set. For example, 7.9 becomes 7, and 12
                                // with a max of 10 becomes 10.
                                int dialogCount = (int) countFloat;
                                if (maxNumber != 0 && dialogCount > maxNumber) {
                                    dialogCount = maxNumber;
                                }
                                updateGoodsCount(dialogCount);
                            }
                        }, R.drawable.selector_changecolor_dialog_submit);
                break;
            case R.id.delete_goods_item_cart:
                //对话框
                MyZYT.showTC(getActivity(), v1 -> getHttp(String.format(SBRUrlData.INSTANCE.getDELETE_GOODS_CART(), cartGoods.getId()), null, SBRCartGoodsHolder.this), "确定将此商品移除购物车？", null, BaseMessageDialog.Companion.getORANGE());
                break;
        }
    }

    /**
     * Posts the cart line id and the new quantity as strings. The displayed count only changes
     * after the cart reloads.
     */
    private void updateGoodsCount(int num) {
        RequestParams params = new RequestParams();
        params.put("id", cartGoods.getId());
        params.put("num", num + "");
        postHttp(SBRUrlData.INSTANCE.getCHANGE_COUNT_CART(), params, SBRCartGoodsHolder.this);
    }

    @Override
    public void on2Success(String tag, JSONObject result, Object[] other) throws Exception {
        // The delete and quantity requests share this callback and the tag is ignored, so either
        // success refetches the whole cart.
        cartFragment.loadNetData();
    }

    @Override
    public void on2Failure(String tag) throws Exception {

    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void on2Finish(String tag) {

    }
}
