/*
 * Binds one coupon item (BonusList) into a list row. initView inflates the row once, caches its
 * child views and sets a click listener on the left block. refreshView then fills in the text from
 * the current item and recolours the row according to the item's status. A tap on the left block
 * opens SearchResultActivity filtered to that item's supplier. onClick reads the item that
 * refreshView stored in a field, so a click is only handled correctly after a refresh has run.
 */
package com.landario.zhuyitong.zysc.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.WaveLineView;
import com.landario.zhuyitong.zysc.SearchResultActivity;
import com.landario.zhuyitong.zysc.bean.BonusList;
import com.landario.zhuyitong.zysc.data.URLData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GetBonusHolder extends BaseHolder<BonusList> implements View.OnClickListener {

    private View image_left;
    private TextView bonus_state;
    private View img_water;
    private TextView bonusPrice;
    private TextView brand_name;
    private TextView min_amount;
    private TextView enable_time;
    /**
     * Item captured by the latest refreshView; onClick reads the supplier id from it.
     */
    private BonusList data;
    private WaveLineView wave_bonus;
    /**
     * Two strips of the row, recoloured in each status branch together with the price and state
     * containers.
     */
    private View view1, view2;


    @NotNull
    @Override
    public View initView(@Nullable FrameLayout view) {
        // This local view1 is the inflated root and shadows the field of the same name, so the
        // field is assigned below through the this. prefix.
        View view1 = UIUtils.inflate(R.layout.list_item_get_bonus);
        RelativeLayout rela_left = view1.findViewById(R.id.rela_left);
        bonusPrice = view1.findViewById(R.id.bonus_price);
        brand_name = view1.findViewById(R.id.brand_name);
        min_amount = view1.findViewById(R.id.min_amount);
        enable_time = view1.findViewById(R.id.enable_time);
        bonus_state = view1.findViewById(R.id.bonus_state);
        wave_bonus = view1.findViewById(R.id.wave_getbonus);
        image_left = view1.findViewById(R.id.image_left);
        this.view1 = view1.findViewById(R.id.view1);
        this.view2 = view1.findViewById(R.id.view2);
        img_water = view1.findViewById(R.id.img_water);
        // Only the left block responds to taps; no listener is set on the rest of the row here.
        rela_left.setOnClickListener(this);
        return view1;
    }

    @Override
    public void refreshView() {
        // Kept in the field so that onClick later uses this same item.
        data = getData();
        String type_money = data.getType_money();
        // Drops the last three characters, so "50.00" becomes "50"; the value needs at least three
        // characters, otherwise substring throws.
        String substring = type_money.substring(0, type_money.length() - 3);
        bonusPrice.setText(substring);
        brand_name.setText(data.getType_name());
        String min_goods_amount = data.getMin_goods_amount();
        // Applies the same trimming as the price, here to the minimum spend shown in the threshold
        // label.
        String substring2 = min_goods_amount.substring(0, min_goods_amount.length() - 3);
        String c1 = String.format("满%s元使用", substring2);
        min_amount.setText(c1);
        String c2 = String.format("有效期:%s 至 %s", data.getUse_start_date(), data.getUse_end_date());
        enable_time.setText(c2);
        // A status outside 1 to 4 matches no case below, so the views keep the colours, label and
        // watermark visibility they had before.
        int status = data.getStatus();
        // The containers of the price and state texts are recoloured as well, so the whole card
        // matches the status colour.
        ViewGroup parent = (ViewGroup) bonusPrice.getParent();
        ViewGroup parent1 = (ViewGroup) bonus_state.getParent();

        // 1: can be used, 2: all claimed, 3: not started yet, 4: can be claimed
        switch (status) {
            // Statuses 1 and 4 share the red styling and differ only in the state label, its
            // colours and whether the watermark image is shown.
            case 1:
            case 4:
                image_left.setBackgroundResource(R.drawable.ic_bonus_red_left);
                this.view1.setBackgroundResource(R.color.bg_11);
                view2.setBackgroundResource(R.color.bg_11);
                parent.setBackgroundResource(R.color.bg_11);
                parent1.setBackgroundResource(R.color.bg_11);
                wave_bonus.setResouse(R.drawable.ic_bonus_bg_red);

                if (status == 1) {
                    bonus_state.setText("去使用");
                    bonus_state.setTextColor(UIUtils.getColor(R.color.text_color_7));
                    bonus_state.setBackgroundResource(R.drawable.shape_yhq_bg);
                    img_water.setVisibility(View.VISIBLE);
                } else {
                    bonus_state.setText("立刻领取");
                    bonus_state.setTextColor(UIUtils.getColor(R.color.text_color_5));
                    bonus_state.setBackgroundResource(R.color.bg_11);
                    img_water.setVisibility(View.GONE);
                }
                break;
            case 2:
                image_left.setBackgroundResource(R.drawable.ic_bonus_gray_left);
                this.view1.setBackgroundResource(R.color.text_color_4);
                view2.setBackgroundResource(R.color.text_color_4);
                parent.setBackgroundResource(R.color.text_color_4);
                wave_bonus.setResouse(R.drawable.ic_bonus_bg_gray);
                bonus_state.setTextColor(UIUtils.getColor(R.color.text_color_5));
                bonus_state.setBackgroundResource(R.color.text_color_4);
                parent1.setBackgroundResource(R.color.text_color_4);
                bonus_state.setText("已领完");
                img_water.setVisibility(View.GONE);
                break;
            case 3:
                image_left.setBackgroundResource(R.drawable.ic_bonus_unred_left);
                this.view1.setBackgroundResource(R.color.bg_14);
                view2.setBackgroundResource(R.color.bg_14);
                parent.setBackgroundResource(R.color.bg_14);
                wave_bonus.setResouse(R.drawable.ic_bonus_bg_unred);
                bonus_state.setTextColor(UIUtils.getColor(R.color.text_color_5));
                bonus_state.setBackgroundResource(R.color.bg_14);
                parent1.setBackgroundResource(R.color.bg_14);
                bonus_state.setText("即将开始");
                img_water.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Builds the goods-list URL and appends the bound item's supplier id as the suppliers
        // parameter, so the result screen lists only that supplier's goods.
        String url = String.format(URLData.INSTANCE.getMORE_GOODS(), "");
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchResultActivity.class);
        // data stays null until refreshView has run at least once for this holder.
        intent.putExtra("URL", url + "suppliers=" + data.getSuppliers_id());
        getActivity().startActivity(intent);

    }
}
