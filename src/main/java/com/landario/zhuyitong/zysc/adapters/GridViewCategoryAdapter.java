/*
 * Feeds a filter drawer grid with either attribute values or brands. The constructor used makes
 * the choice once: the two-argument form fills attribute cells, and the three-argument form with
 * isBrand true fills brand cells. Each cell shows a name and keeps the matching id as the TextView
 * tag. The reload methods replace the contents of the list in use and refresh the grid.
 */
package com.landario.zhuyitong.zysc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsFilterAttr;

import java.util.ArrayList;
import java.util.List;

public class GridViewCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<DisplayGoodsFilterAttr.DisplayGoodsAttr> listAttr = new ArrayList<>();
    private List<DisplayGoodsBrand> listBrand = new ArrayList<>();
    /**
     * Decides which list getCount and getView read. The list not passed to the constructor stays
     * as its empty default.
     */
    private boolean isBrand = false;

    public  GridViewCategoryAdapter(Context context, List<DisplayGoodsFilterAttr.DisplayGoodsAttr> list) {
        this.mContext = context;
        this.listAttr = list;

    }
    public  GridViewCategoryAdapter(Context context, List<DisplayGoodsBrand> list,boolean isBrand) {
        this.mContext = context;
        this.listBrand = list;
        this.isBrand = isBrand;
    }


    /**
     * Clears and refills the list handed to the constructor. That list is held by reference, so
     * the caller's list changes too.
     */
    public void reLoadAdapter(List<DisplayGoodsFilterAttr.DisplayGoodsAttr> newList) {
        this.listAttr.clear();
        this.listAttr.addAll(newList);
        this.notifyDataSetChanged();
    }
    public void reLoadAdapterBrand(List<DisplayGoodsBrand> newList) {
        this.listBrand.clear();
        this.listBrand.addAll(newList);
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if(isBrand){
            return listBrand.size();
        }else {
            return listAttr.size();
        }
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
        // A new cell is inflated on every call, and convertView is not reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_goods_category_drawer, parent, false);
        TextView tv = (TextView) v.findViewById(R.id.gridview_item_goods_category_drawer_tv_categoryname);

        String item = isBrand ? listBrand.get(position).getBrand_name() : listAttr.get(position).getAttr_value();
        // The brand id or attribute id is stored as the tag, so code holding the cell can read the
        // id alongside the shown name.
        String tag = isBrand ? listBrand.get(position).getBrand_id() : listAttr.get(position).getAttr_id();
        tv.setText(item);
        tv.setTag(tag);
        return v;
    }
}
