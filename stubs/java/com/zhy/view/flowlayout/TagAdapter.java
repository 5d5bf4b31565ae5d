// Stand-in for the tag flow layout library's TagAdapter (com.zhy.view.flowlayout): makes one view per tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Wraps the caller's list (kept by reference, so changes to it show after notifyDataChanged()) and
 * makes the view of each tag.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private Runnable onDataChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tag views of the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
