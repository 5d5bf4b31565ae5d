package com.landario.zhuyitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框的联想列表：显示所有包含输入文字（不分大小写）的条目，每行用 resource 布局显示条目文字。
 */
public class FilterAdapter<T> extends BaseAdapter implements Filterable {

    private final Context context;
    private final int resource;
    private final List<T> objects;
    private List<T> shown;
    private Filter filter;

    public FilterAdapter(Context context, int resource, List<T> objects) {
        this.context = context;
        this.resource = resource;
        this.objects = objects == null ? new ArrayList<T>() : objects;
        this.shown = new ArrayList<>(this.objects);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false);
            if (!(view instanceof TextView) && view.findViewById(android.R.id.text1) == null && view instanceof ViewGroup) {
                TextView tv = new TextView(context);
                tv.setId(android.R.id.text1);
                int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(padding, padding, padding, padding);
                ((ViewGroup) view).addView(tv);
            }
        }
        TextView textView = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        textView.setText(String.valueOf(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> result = new ArrayList<>();
                    String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                    for (T item : new ArrayList<>(objects)) {
                        if (key.isEmpty() || String.valueOf(item).toLowerCase().contains(key)) {
                            result.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    shown = (List<T>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;
    }
}
