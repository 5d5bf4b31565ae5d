/*
 * Binds one BigDataBean row in a grouped list and opens a detail screen when its content text is
 * tapped. refreshView reads the previous row from the shared adapter to decide whether this row
 * starts a new group and so shows the group title. The bean is kept in a field so that onClick can
 * later build the intent from the same row.
 */
package com.landario.zhuyitong.home.holder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.home.BigDataDetailsActivity;
import com.landario.zhuyitong.home.bean.BigDataBean;
import com.landario.zhuyitong.util.UIUtils;

public class BigPigHolder extends BaseHolder<BigDataBean> implements View.OnClickListener {
    private TextView text_title;
    private TextView text_content;
    private BigDataBean data;
    private MyAdapter<BigDataBean> adapter;

    /**
     * The adapter is kept only so refreshView can compare this row with the row before it.
     */
    public BigPigHolder(MyAdapter<BigDataBean> adapter) {
        this.adapter = adapter;
    }

    @Override
    public View initView(FrameLayout fl) {
        View view = UIUtils.inflate(R.layout.holder_big_pig, activity);
        text_title = view.findViewById(R.id.text_title);
        text_content = view.findViewById(R.id.text_content);
        text_content.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        // Stored because onClick runs later and needs the row that was last bound to this view.
        data = getData();
        int position = getPosition();
        // The first row always shows its title. Later rows hide it when big_name matches the
        // previous row. For example, names A, A, B show titles at positions 0 and 2 and hide it at
        // position 1.
        if (position != 0) {
            if (adapter.getData().get(position - 1).getBig_name().equals(data.getBig_name())) {
                text_title.setVisibility(View.GONE);
            } else {
                text_title.setVisibility(View.VISIBLE);
                text_title.setText(data.getBig_name());
            }
        } else {
            text_title.setVisibility(View.VISIBLE);
            text_title.setText(data.getBig_name());
        }
        text_content.setText(data.getCate_name());
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        Intent intent = new Intent();
        intent.setClass(getActivity(), BigDataDetailsActivity.class);
        // The extras go into a nested Bundle stored under the key "bundle", so the receiving
        // activity must read that bundle first. Note that par_id is sent under the key
        // "big_cate_id".
        Bundle bundle = new Bundle();
        bundle.putString("cate_id", data.getCate_id());
        bundle.putString("big_cate_id", data.getPar_id());
        bundle.putString("curve", data.getCurve());
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }
}
