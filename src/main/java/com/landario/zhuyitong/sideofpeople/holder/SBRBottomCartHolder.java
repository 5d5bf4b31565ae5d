/*
 * Drives the bottom bar of a goods detail screen: a cart icon with a count badge, a follow toggle
 * and an add-to-cart button. refreshView takes the follow state from the bound goods. The follow
 * toggle and add-to-cart each send a tagged request, and on2Success uses the tag to update the
 * follow icon or to post an SBRCartNum event carrying the server's count. Add-to-cart first opens
 * a popup that keeps the quantity at or above the goods' minimum, while the owning
 * SBRBsrmDetailFragment builds the spec rows, supplies speMap for the request and has its
 * listGroup selections handed back when the popup closes. setCartGoodsNum updates the badge and
 * animates it when the count changes.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.SBRCartNum;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.sideofpeople.SBRCartActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRGoodsDetailBean;
import com.landario.zhuyitong.sideofpeople.data.SBRCartCount;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.fragment.SBRBsrmDetailFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BadgeView;

import io.rong.eventbus.EventBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SBRBottomCartHolder extends BaseHolder<SBRGoodsDetailBean> implements View.OnClickListener, PopupWindow.OnDismissListener, AsyncHttpInterface {

    private BadgeView badge;
    private ImageView imageViewcartdetails;
    private LinearLayout bottomdetails;
    private TextView tvaddcart;
    private LinearLayout cartdetails;
    private LinearLayout joindetails;
    private TextView collectgoodsdetails;
    private SBRGoodsDetailBean goodsData;
    /**
     * The count last shown on the badge; setCartGoodsNum compares the new count with it to decide
     * whether to animate.
     */
    private int CartGoodsNum;
    /**
     * Follow state: 1 means followed, and any other value means not followed. It is written only
     * by setIsCollect.
     */
    private int is_collect;
    /**
     * The owning fragment, which supplies the spec layout, speMap and listGroup used by the popup
     * and the cart request.
     */
    private SBRBsrmDetailFragment fragment;
    public SBRBottomCartHolder(Activity activity, SBRBsrmDetailFragment fragment) {
        super(activity);
        this.fragment = fragment;
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View bottomCartView = UIUtils.inflate(R.layout.holder_sbr_bottom_cart);
        imageViewcartdetails = bottomCartView.findViewById(R.id.imageView_cart_details);
        bottomdetails = bottomCartView.findViewById(R.id.bottom_details);
        tvaddcart = bottomCartView.findViewById(R.id.tv_addcart);
        cartdetails = bottomCartView.findViewById(R.id.cart_details);
        joindetails = bottomCartView.findViewById(R.id.join_details);
        collectgoodsdetails = bottomCartView.findViewById(R.id.collect_goods_details);
        joindetails.setOnClickListener(this);
        imageViewcartdetails.setOnClickListener(this);
        tvaddcart.setOnClickListener(this);

        // The badge starts as "0" and is then set from the shared cart count, which hides it when
        // that count is zero.
        badge = UIUtils.initBadge(imageViewcartdetails, "0");

        CartGoodsNum = SBRCartCount.getInstance().getCart_count();
        showBadge(CartGoodsNum + "");

        return bottomCartView;
    }

    /**
     * Only the exact text "0" hides the badge; any other string, including "99+", is shown as
     * given.
     */
    public void showBadge(String text) {
        if ("0".equals(text)) {
            badge.hide();
        } else {
            badge.setText(text);
            badge.show();
        }
    }

    @Override
    public void refreshView() {
        goodsData = getData();
        // This local shadows the field; setIsCollect stores the value in the field and updates the
        // icon and label.
        int is_collect = goodsData.getIs_collect();
        setIsCollect(is_collect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addcart:// 先选择规格,再加入购物车
                // With no data bound yet, neither min_bought nor the id is available, so the click
                // is ignored.
                if (goodsData == null)
                    return;
                if (MyZYT.isLogin()){
                    // The button stays disabled while the popup is open and is re-enabled in
                    // onDismiss, so a second popup cannot be opened.
                    tvaddcart.setEnabled(false);
                    PopupWindow window = initPopupWindow();
                    window.showAtLocation(tvaddcart, Gravity.BOTTOM, 0, 0);
                    window.setOnDismissListener(this);
                }
                break;
            case R.id.imageView_cart_details:// 购物车
                UIUtils.startActivity(SBRCartActivity.class);
                break;
            case R.id.join_details:
                if (goodsData == null)
                    return;
                // Reads the field kept by setIsCollect, so the toggle follows the last successful
                // follow request as well as the bound data.
                if (is_collect == 1) {
                    cancelCollect();
                } else {
                    addToCollect();
                }
                break;
        }
    }

    private PopupWindow initPopupWindow(){
        View popupGoodsDetails = UIUtils.inflate(R.layout.popup_sbr_goods_details);
        PopupWindow window = new PopupWindow(popupGoodsDetails, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.Popup_Animation);
        // 设置键盘输入模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 设置键盘弹出时的窗口调整方式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable());

        /* 获取到控件 */
        View viewBg = popupGoodsDetails.findViewById(R.id.view_bg);
        TextView tvTitle = (TextView) popupGoodsDetails.findViewById(R.id.tv_title);
        tvTitle.setText(goodsData.getSub_name());
        TextView tvSure = (TextView) popupGoodsDetails.findViewById(R.id.tv_sure);
        ImageButton btnClose = (ImageButton) popupGoodsDetails.findViewById(R.id.btn_close);
        ImageButton btnAdd = (ImageButton) popupGoodsDetails.findViewById(R.id.btn_add);
        ImageButton btnCut = (ImageButton) popupGoodsDetails.findViewById(R.id.btn_cut);

        final EditText edit_number = (EditText) popupGoodsDetails.findViewById(R.id.et_detail_number);
        // On each edit, the watcher works out the minimum again and enables the minus button only
        // when the number is above it. With min_bought "3", typing 3 disables minus and typing 4
        // enables it.
        edit_number.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int min_number;
                // A min_bought that does not parse, or that parses to 0, gives a minimum of 1.
                String min_bought = goodsData.getMin_bought();
                try {
                    min_number = Integer.parseInt(min_bought);
                } catch (Exception e) {
                    min_number = 0;
                }
                if (min_number == 0)
                    min_number = 1;

                if (s.toString().length() < 0) {
                    edit_number.setText(min_number + "");
                    Editable etext = edit_number.getText();
                    Selection.setSelection(etext, etext.length());
                    return;
                }
                int number;
                try {
                    // Empty or non-numeric text, or a value outside the int range, counts as the
                    // minimum, which disables the minus button.
                    number = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    number = min_number;
                }

                if (number <= min_number) {
                    // 数量减少的button高亮设置
                    btnCut.setEnabled(false);
                    btnCut.setBackgroundResource(R.drawable.btn_count_cut_no);
                } else {
                    // 数量减少的button非高亮设置
                    btnCut.setEnabled(true);
                    btnCut.setBackgroundResource(R.drawable.btn_count_cut);
                }
            }
        });
        String min_bought = goodsData.getMin_bought();
        // The initial quantity is min_bought, with "0" or an empty string shown as 1. Unlike in
        // the watcher, min_bought must not be null here.
        String number = "0".equals(min_bought) || min_bought.isEmpty() ? "1" : min_bought;
        // setText triggers the watcher above, so the minus button starts disabled at the minimum.
        edit_number.setText(number);
        // 设置光标位置
        Editable text = edit_number.getText();
        // Places the caret at the end so typed digits are appended.
        Selection.setSelection(text, text.length());

        /* 设置点击事件 */
        PopupOnclick listener = new PopupOnclick(edit_number, window);
        viewBg.setOnClickListener(listener);
        btnAdd.setOnClickListener(listener);
        btnCut.setOnClickListener(listener);
        btnClose.setOnClickListener(listener);
        tvSure.setOnClickListener(listener);
        edit_number.setOnClickListener(listener);

        LinearLayout layoutSpe = popupGoodsDetails.findViewById(R.id.layout_spe);
        // The fragment fills the spec section; addToCart later reads the fragment's speMap.
        fragment.initSpeLayout(layoutSpe);
        return window;
    }

    /**
     * Click handler for the popup. min_number follows the same rule as the watcher: min_bought
     * parsed as a number, or 1 when it is 0 or does not parse.
     */
    private class PopupOnclick implements View.OnClickListener {
        private EditText edit_number;
        private PopupWindow popupWindow;
        private int min_number = 1;
        public PopupOnclick(EditText edit_number, PopupWindow popupWindow) {
            this.edit_number = edit_number;
            this.popupWindow = popupWindow;
            String min_bought = goodsData.getMin_bought();
            try {
                // If parsing fails, min_number keeps its initial value of 1.
                min_number = Integer.parseInt(min_bought);
            } catch (Exception e) {
            }
            if (min_number == 0)
                min_number = 1;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_bg:
                case R.id.btn_close:
                    popupWindow.dismiss();
                    break;
                case R.id.btn_add: {
                    int number;
                    try {
                        // Adds one, capped at Integer.MAX_VALUE so the value cannot overflow. Text
                        // that does not parse, including empty text, resets the field to the
                        // minimum instead of adding.
                        number = Integer.parseInt("" + edit_number.getText());
                        if (number < Integer.MAX_VALUE)
                            number += 1;
                        if(number>=Integer.MAX_VALUE){
                            number = Integer.MAX_VALUE;
                        }
                    } catch (Exception e) {
                        edit_number.setText("" + min_number);
                        return;
                    }
                    edit_number.setText("" + number);
                    Editable etext = edit_number.getText();
                    Selection.setSelection(etext, etext.length());
                }
                break;
                case R.id.btn_cut: {
                    // Minus never goes below the minimum. With a minimum of 2 and text "2", 2 - 1
                    // = 1 is raised back to 2. Text that does not parse starts from the minimum
                    // and ends at the minimum.
                    int number = min_number;
                    try {
                        number = Integer.parseInt("" + edit_number.getText());
                    } catch (Exception e) {
                    }
                    number -= 1;
                    if (number < min_number)
                        number = min_number;
                    edit_number.setText("" + number);
                    Editable etext = edit_number.getText();
                    Selection.setSelection(etext, etext.length());
                }
                break;
                case R.id.tv_sure:
                    // Confirm sends the typed quantity, or the minimum if the text does not parse,
                    // then closes the popup.
                    String text = "" + edit_number.getText();
                    int number = min_number;
                    try {
                        number = Integer.parseInt(text);
                    } catch (Exception e) {
                    }
                    addToCart(number+"");
                    popupWindow.dismiss();
                    break;

                case R.id.et_detail_number: // 点击文本全选
                    // Tapping the field selects all of its text, so the next digits replace the
                    // whole number.
                    edit_number.selectAll();
                    break;
            }
        }
    }

    /**
     * Builds the attr parameter as a JSON string with spec, id and number. spec lists the speMap
     * entries read at 0 through size-1, in that order.
     */
    private void addToCart(String number){
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < fragment.speMap.size(); i++) {
            array.put(fragment.speMap.get(i));
        }

        try {
            object.put("spec",array);
            object.put("id",goodsData.getId());
            object.put("number",number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("attr",object.toString());
        postHttp(SBRUrlData.INSTANCE.getADD_TO_CART(),params,"addToCart",this);
    }

    @Override
    public void onDismiss() {
        // Runs however the popup closes. It re-enables the add button and hands every listGroup
        // entry back to the fragment's rememberPosition.
        tvaddcart.setEnabled(true);
        if(fragment.listGroup!=null) {
            for (int i = 0; i < fragment.listGroup.size(); i++) {
                fragment.rememberPosition(i, fragment.listGroup.get(i));/* 还原选择 */
            }
        }
    }

    @Override
    public void on2Success(@Nullable String tag, @Nullable JSONObject json, @Nullable Object[] responses) throws Exception {
        if(getDialog()!=null) {
            getDialog().dismiss();
        }
        // data is used only for addToCart, where count becomes the SBRCartNum payload. The follow
        // tags switch the icon without reading the body.
        JSONObject data = json.optJSONObject("data");
        if(tag.equals("cancel_collect")){// 取消收藏
            setIsCollect(0);
        }else if(tag.equals("add_collect")){// 增加收藏
            setIsCollect(1);
        } else if(tag.equals("addToCart")){// 加入购物车
            int count = data.getInt("count");
            EventBus.getDefault().post(new SBRCartNum(count));
        }
    }

    @Override
    public void on2Failure(@Nullable String tag) throws Exception {
        if(getDialog()!=null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void on2Start(@Nullable String tag) {
        if(getDialog()!=null) {
            getDialog().show();
        }
    }

    @Override
    public void on2Finish(@Nullable String tag) {
        // The progress dialog is also dismissed on finish, after it was already dismissed on
        // success or failure.
        if(getDialog()!=null) {
            getDialog().dismiss();
        }
    }

    private void addToCollect(){
        // Both collect URL templates receive the goods id through String.format, so each template
        // needs a placeholder for it.
        String url = String.format(SBRUrlData.INSTANCE.getADD_COLLECT(),goodsData.getId() );
        getHttp(url,null,"add_collect",this);
    }

    private void cancelCollect(){
        String url = String.format(SBRUrlData.INSTANCE.getDELETE_COLLECT(),goodsData.getId() );
        getHttp(url,null,"cancel_collect",this);
    }

    public void setIsCollect(int is_collect) {
        this.is_collect = is_collect;
        // Any value other than 1 selects the not-followed drawable and the 关注 (follow) label.
        int id = R.drawable.btn_join_normal; // 未收藏，界面显示没收藏
        if (is_collect == 1)// 已收藏，界面显示已收藏
            id = R.drawable.btn_join_nonormal;
        Resources resources = UIUtils.getContext().getResources();
        Drawable drawable = resources.getDrawable(id);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collectgoodsdetails.setCompoundDrawables(null,drawable,null,null);
        collectgoodsdetails.setText(is_collect == 1 ? "已关注" : "关注");
    }
    /**
     * 包含了 改变数量
     *
     * @param number 购物车商品数量
     */
    public void setCartGoodsNum(int number) {
        String numberText = number + "";
        // The badge text is capped: 98 shows "98", while 99 and above show "99+". The animation
        // check compares raw numbers, so going from 120 to 150 still animates even though the text
        // stays "99+". A count of 0 hides the badge.
        if (number >= 99)
            numberText = "99+";
        if (CartGoodsNum!=number){
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_badge);
            badge.startAnimation(animation);
        }
        CartGoodsNum = number;
        showBadge(numberText);
    }
}
