/*
 * Builds a bottom popup for sending a gift to one user. initView inflates the layout, wires the
 * listeners and requests the gift list. The "list" reply is cut into pages of eight gifts, each
 * page a GiftGridHolder grid in the ViewPager with a matching dot in the RadioGroup. Picking a
 * gift through onGiftItemClick stores the gift and its price and resets the amount to 1, and the
 * amount field's watcher keeps tv_count at amount × price. Submit posts the gift, recipient,
 * total, amount and message, then closes the popup. showAtLocation relies on popupWindow and
 * tv_title, which only initView creates.
 */
package com.landario.zhuyitong.base.holder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.Gift;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.ScrollViewPager;
import com.landario.zhuyitong.base.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赠送礼物弹窗
 */

public class GiveGiftsHolder extends BaseHolder<String> implements AsyncHttpInterface, View.OnClickListener, ViewPager.OnPageChangeListener, GiftGridHolder.OnGiftItemClick, PopupWindow.OnDismissListener {
    /**
     * Full-area background view; a click on it dismisses the popup.
     */
    private View bg;
    private PopupWindow popupWindow;
    private TextView tv_title;
    private EditText et_number;
    private TextView tv_count;
    private TextView tv_1;
    private TextView tv_submit;
    private EditText et_message;
    private ScrollViewPager viewPager;
    private RadioGroup radioGroup;
    /**
     * Set only by onGiftItemClick and read on submit for the gift id; null until a gift is picked.
     */
    private Gift gift;
    /**
     * Price as text, parsed to int on every amount change; while it is null the parse fails and
     * the total is cleared.
     */
    private String price;
    private String number_value;
    private String gift_msg;
    /**
     * Grid cell currently highlighted, so its background can be reset when another gift is picked.
     */
    private View lastItem;
    /**
     * Recipient id, sent as "uid" on submit.
     */
    private String author_uid;
    private FragmentActivity mActivity;

    public GiveGiftsHolder(FragmentActivity activity, String uid) {
        super(activity);
        mActivity = activity;
        author_uid = uid;
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.holder_give_gifts, activity);

        // The final true makes the popup focusable, so its two EditTexts can take keyboard input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.gift_Popup_Animation);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(this);
        bg = view.findViewById(R.id.bg);
        bg.setOnClickListener(this);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        et_number = (EditText) view.findViewById(R.id.et_number);


        et_number.setOnClickListener(this);
        // afterTextChanged is overridden without calling super, so only the logic below runs on
        // each edit.
        et_number.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is set back to "1", which runs this watcher again with "1", so
                // the field never stays empty.
                if (s.toString().length() == 0) {
                    et_number.setText("1");
                    return;
                }
                // Text that is not a number leaves num at 1; e.g. "3" with price "10" yields a
                // total of "30".
                int num = 1;
                try {
                    num = Integer.parseInt(s.toString());
                } catch (Exception e) {
                }
                // Before any gift is chosen price is null, the parse throws, and the cleared total
                // later blocks submit.
                try {
                    int p = Integer.parseInt(price);
                    tv_count.setText(num * p + "");
                } catch (Exception e) {
                    UIUtils.showToastSafe("请先选择礼物");
                    tv_count.setText("");
                }
                // Keeps the cursor at the end after each edit.
                et_number.setSelection(et_number.getText().length());
            }
        });
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_message = (EditText) view.findViewById(R.id.et_message);
        viewPager = (ScrollViewPager) view.findViewById(R.id.viewPager_gift);
        viewPager.addOnPageChangeListener(this);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        // The reply comes back to on2Success under the tag "list".
        getHttp(ConstantsUrl.INSTANCE.getGIFTS_LIST(), null, "list", GiveGiftsHolder.this);

        return view;
    }

    public void showAtLocation(String nickname) {
        // Anchored to the activity's decor view, so the popup spans the width at the bottom of the
        // screen.
        tv_title.setText("送给" + nickname);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void on2Success(String tag, JSONObject obj, Object[] files) throws Exception {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
        switch (tag) {
            case "list":
                List<Gift> giftList = new ArrayList<>();
                // Each element of "data" is parsed into one Gift, keeping server order.
                JSONArray array = obj.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Gift gift = BaseParse.parse(jsonObject.toString(), Gift.class);
                    giftList.add(gift);
                }
                // 每页8个礼物，向上取整得到页数
                float page = giftList.size() / 8f;
                // 17 gifts give 2.125, rounded up to 3 pages; 16 give exactly 2.0 and stay 2; no
                // gifts give 0 pages.
                page = page == (int) page ? page : (int) (page + 1);
                List<View> viewList = new ArrayList<>();
                for (int i = 0; i < (int) page; i++) {
                    final List<Gift> giftList2 = new ArrayList<>();
                    // Runs j from i*8 up to min((i+1)*8, size); with 17 gifts the third page holds
                    // only index 16.
                    for (int j = (i * 8); j < ((giftList.size() > (i + 1) * 8) ? ((i + 1) * 8) : giftList.size()); j++) {
                        giftList2.add(giftList.get(j));
                    }
                    GiftGridHolder gridHolder = new GiftGridHolder(mActivity, this);
                    gridHolder.setData(giftList2);
                    viewList.add(gridHolder.getRootView());
                    // One dot is added per page, so dot index matches page index; a second "list"
                    // reply would append more dots.
                    initPoints();
                }
                BasePagerAdapter adapter = new BasePagerAdapter(viewList);
                viewPager.setAdapter(adapter);
                // Checks the first dot so the indicator matches page 0.
                if (radioGroup.getChildCount() > 0) {
                    FixedAnimatedRadioButton radioButton = (FixedAnimatedRadioButton) radioGroup.getChildAt(0);
                    radioButton.setChecked(true);
                }
                if (!viewList.isEmpty()){
                    // Posted to run 10 ms later rather than inline; it simulates a tap on the
                    // first cell of the first page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GridView gridView = (GridView) viewList.get(0);
                            gridView.performItemClick(gridView.getChildAt(0), 0, 0);
                        }
                    }, 10);
                }
                break;
            case "submit":
                // The server's "message" text is shown as a toast.
                String msg = obj.optString("message");
                UIUtils.showToastSafe(msg);
                break;
        }
    }

    /**
     * Adds one 7dp dot with a 7dp right gap; the transparent button drawable hides the radio
     * circle, and the selector background shows the checked state.
     */
    private void initPoints() {
        FixedAnimatedRadioButton radioButton = new FixedAnimatedRadioButton(mActivity);
        radioButton.setButtonDrawable(android.R.color.transparent);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(UIUtils.dip2px(7), UIUtils.dip2px(7));
        layoutParams.rightMargin = UIUtils.dip2px(7);
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(layoutParams));
        radioButton.setBackgroundResource(R.drawable.selector_zysc_top_point);
        radioGroup.addView(radioButton);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                // count is empty when no gift is chosen or the price didn't parse. number_value is
                // empty only if the field holds no text.
                String count = tv_count.getText().toString();
                number_value = et_number.getText().toString();
                gift_msg = et_message.getText().toString();
                if (TextUtils.isEmpty(count) || TextUtils.isEmpty(number_value)) {
                    UIUtils.showToastSafe("请选择礼物");
                    return;
                }
                RequestParams params = new RequestParams();
                // gift is set here, because count can only be non-empty after a gift was picked
                // and its price parsed.
                params.put("gid", gift.getId());
                params.put("uid", author_uid);
                // "zhubi" carries the total, i.e. amount × price as shown in tv_count.
                params.put("zhubi", count);
                params.put("nums", number_value);
                params.put("message", et_message.getText().toString());
                postHttp(ConstantsUrl.INSTANCE.getSUBMIT_GIFT(), params, "submit", GiveGiftsHolder.this);
                // Closes at once without waiting for the reply; the outcome appears only as the
                // "submit" toast.
                popupWindow.dismiss();
                break;
            case R.id.bg:
                popupWindow.dismiss();
                break;
            case R.id.et_number:
                et_number.selectAll();
                break;
        }
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public boolean is0tiao(JSONObject response, String tag, Object[] files) {
        return false;
    }

    @Override
    public void on2Start(String tag) {
        if (getDialog() != null) {
            getDialog().show();
        }
    }

    @Override
    public void on2Finish(String tag) {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void isNullToDo(String tag) {

    }

    @Override
    public void onFileErrToDo(String tag, Exception e) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checks the dot at the same index as the page, relying on one dot per page.
        FixedAnimatedRadioButton radioButton = (FixedAnimatedRadioButton) radioGroup.getChildAt(position);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onGiftItemClick(View view, int position, Gift gift) {
        this.gift = gift;
        this.price = gift.getPrice();
        tv_count.setText(price);
        if (lastItem != null) {
            lastItem.setBackgroundResource(R.drawable.background_gift_item);
        }
        view.setBackgroundResource(R.drawable.shape_gift_item_check);
        lastItem = view;
        // Setting "1" fires the watcher, so the total becomes 1 × price.
        et_number.setText("1");
        // Prefills the message with the chosen gift's asking text.
        et_message.setText(gift.getAsking());
    }

    @Override
    public void onDismiss() {
        // After 100 ms hides the soft keyboard using the decor view's window token.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }, 100);
    }
}
