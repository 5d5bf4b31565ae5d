/*
 * Holds the views of one home-grid goods cell and fixes the cell width relative to the screen. It
 * forwards whole-item clicks, with the adapter position, to the listener passed in at
 * construction; a null listener makes clicks do nothing.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.newinterface.MyItemClickListener;
import com.landario.zhuyitong.util.UIUtils;

/**
 * Description：首页接口的Hollder
 */

public  class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imageView;
    public TextView name;
    public TextView price;
    public TextView source_price;

    public View linear_mobil;

    private MyItemClickListener mListener;

    public HomeViewHolder(View v, MyItemClickListener listener) {
        super(v);


        imageView= (ImageView) v.findViewById(R.id.imageView_recycler_item);
        name= (TextView) v.findViewById(R.id.name_recycler_item);
        price= (TextView) v.findViewById(R.id.price_recycler_item);

        source_price= v.findViewById(R.id.source_price_recycler_item);

        linear_mobil=  v.findViewById(R.id.linear_mobil_recycler_item);
        RelativeLayout     relativeLayout= (RelativeLayout) v.findViewById(R.id.itemView_recycler);
        ViewGroup.LayoutParams layoutParams=relativeLayout.getLayoutParams();
        // Integer division runs first: a 1080-pixel screen gives 1080/13 = 83, and 83 times 4 =
        // 332 pixels, about four thirteenths of the width.
        layoutParams.width=UIUtils.getScreenWidth()/13*4;
        relativeLayout.setLayoutParams(layoutParams);


        this.mListener = listener;
        // The listener sits on the root view, so a tap anywhere in the cell reports its position.
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onItemClick(view, getPosition());
        }
    }
}
