package com.landario.zhuyitong.zysc.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.SearchHint;

import java.util.List;

/**
 * 搜索下拉提示词列表：每行一个提示词；context 是 View.OnClickListener 时，点一行交给它（view 是该行的 TextView）。
 * 用的是调用方的 list，reLoadAdapter 会改写它。
 */
public class ListViewHistoryAdapter extends BaseAdapter {

    private final List<SearchHint> list;
    private final Context context;

    public ListViewHistoryAdapter(List<SearchHint> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void reLoadAdapter(List<SearchHint> data) {
        if (data != list) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            int padding = UIUtils.dip2px(12);
            textView.setPadding(padding, padding, padding, padding);
            if (context instanceof View.OnClickListener) {
                textView.setOnClickListener((View.OnClickListener) context);
            }
        }
        textView.setText(list.get(position).getName());
        return textView;
    }
}
