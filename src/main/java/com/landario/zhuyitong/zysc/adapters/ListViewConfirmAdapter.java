/*
 * Shows the goods of an order being confirmed, with image, specification, name, quantity and
 * formatted price for each item. Gift items get a coloured "[赠品]" prefix. Row views are cached in
 * a ViewHolder kept in each view's tag. getData exposes the same list the adapter draws from.
 */
package com.landario.zhuyitong.zysc.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ConfirmGoods;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListViewConfirmAdapter extends BaseAdapter {

    private List<ConfirmGoods> list = new ArrayList<ConfirmGoods>();
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so reLoadAdapter and getData both work on the caller's list
     * object.
     */
    public ListViewConfirmAdapter(List<ConfirmGoods> list, Context context) {
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void reLoadAdapter(List<ConfirmGoods> newList) {
        // Copies first so that a call passing the adapter's own list, for example
        // reLoadAdapter(getData()), does not lose its items when clear runs.
        List<ConfirmGoods> copy = new ArrayList<ConfirmGoods>(newList);
        this.list.clear();
        this.list.addAll(copy);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<ConfirmGoods> getData() {
        return list;
    }

    private ViewHolder mViewHolder;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_item_zysc_confirm_holder, parent, false);
            mViewHolder.iv_img = convertView.findViewById(R.id.iv_img);
            mViewHolder.name_item_confirm = convertView.findViewById(R.id.tv_name);
            mViewHolder.goodsCount_item_confirm = convertView.findViewById(R.id.tv_num);
            mViewHolder.price_item_confirm = convertView.findViewById(R.id.tv_price);
            // The price font is applied only when a row is inflated, and recycled rows keep it.
            MyZYT.setShopFonntsNum(mViewHolder.price_item_confirm);
            mViewHolder.tv_spe = convertView.findViewById(R.id.tv_spe);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        ConfirmGoods item = list.get(position);
        // Image loading errors are printed and ignored so the rest of the row still binds.
        try {
            Glide.with(UIUtils.getActivity())
                    .load(item.getGoods_thumb())
                    .apply(MyGlideOption.Companion.getOPTION())
                    .into(mViewHolder.iv_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewHolder.tv_spe.setText(item.getGoods_attr());

        // The gift flag is a numeric string. When UIUtils.isEmpty reports it empty the flag stays
        // 0, a value above 0 marks a gift, and a non-numeric string makes parseInt throw.
        int is_gift = 0;
        if (!UIUtils.isEmpty(item.is_gift())) {
            is_gift = Integer.parseInt(Objects.requireNonNull(item.is_gift()));
        }
        String goods_name = item.getGoods_name();
        if (is_gift > 0) {
            SpannableString spannableString = new SpannableString("[赠品]" + goods_name);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.text_color_7));

            // The range 0 to 4 covers exactly the four characters of "[赠品]", so only the prefix is
            // coloured and the name keeps the default colour.
            spannableString.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mViewHolder.name_item_confirm.setText(spannableString);
        } else {
            mViewHolder.name_item_confirm.setText(goods_name);
        }
        // A goods_number of 3 displays as "x 3".
        mViewHolder.goodsCount_item_confirm.setText("x " + item.getGoods_number());
        mViewHolder.price_item_confirm.setText(UIUtils.formatPrice(item.getGoods_price()));
        return convertView;
    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_spe;
        TextView name_item_confirm;
        TextView goodsCount_item_confirm;
        TextView price_item_confirm;
    }
}
