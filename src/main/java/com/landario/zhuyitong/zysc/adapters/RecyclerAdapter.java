/*
 * Binds a list of HomeTemai.GoodsList items into HomeViewHolder cells inflated from
 * gridview_item_temai_home. Each cell shows a thumbnail, a name and a final price, plus either a
 * struck-through shop price or a brief text. The click listener is handed to each holder only when
 * that holder is created, so setOnItemClickListener must be called before the RecyclerView creates
 * its holders.
 */
package com.landario.zhuyitong.zysc.adapters;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.newinterface.MyItemClickListener;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.HomeTemai;
import com.landario.zhuyitong.zysc.holder.HomeViewHolder;

import java.util.List;

public class RecyclerAdapter  extends RecyclerView.Adapter<HomeViewHolder>
{
    /**
     * Held by reference as passed to the constructor; getItemCount and onBindViewHolder read it
     * directly, so it must be non-null.
     */
    private List<HomeTemai.GoodsList> mData;

    private MyItemClickListener mItemClickListener;


    public RecyclerAdapter(List<HomeTemai.GoodsList> list) {
        this.mData = list;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        HomeTemai.GoodsList data = mData.get(position);
        Glide.with(UIUtils.getActivity()).load(data.getThumb()).apply(MyGlideOption.Companion.getOPTION()).into(holder.imageView);
        holder.name.setText(data.getGoods_sort_name());

        // The mobile-price block shows only for a non-empty price other than the literal "0.00"; a
        // null or empty price also hides it.
        if(!TextUtils.isEmpty(data.getMobile_price())&&!data.getMobile_price().equals("0.00")){
            holder.linear_mobil.setVisibility(View.VISIBLE);
        }else {
            holder.linear_mobil.setVisibility(View.GONE);
        }
        holder.price.setText(UIUtils.formatPrice(data.getFinal_price()));
        String shop_price=data.getShop_price();
        if(TextUtils.isEmpty(shop_price)){
            holder.source_price.setVisibility(View.GONE);
        }else {
            holder.source_price.setVisibility(View.VISIBLE);
            // When the shop price equals the string formatPrice gives for the final price, there
            // is no discount to show, so the brief text takes its place without strike-through.
            if(shop_price.equals(UIUtils.formatPrice(data.getFinal_price()))) {
                holder.source_price.setText(data.getGoods_sort_brief());
                // Clearing all flags removes a strike-through left on a recycled view, but it also
                // drops anti-aliasing, so that is turned back on next.
                holder.source_price.getPaint().setFlags(0);
                holder.source_price.getPaint().setAntiAlias(true);
            }else {
                holder.source_price.setText(shop_price);
                // OR keeps the paint's existing flags and only adds strike-through.
                holder.source_price.getPaint().setFlags(holder.source_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_temai_home, parent, false);

        return new HomeViewHolder(view, mItemClickListener);
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
