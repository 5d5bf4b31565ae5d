/*
 * Shows a CategoryData name in a list row whose inflated root view is itself the TextView.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.CategoryData;

public class ZYSCCategoryLeftHolder extends BaseHolder<CategoryData> {
    private View view;

    @Override
    public View initView(FrameLayout container) {
        view = UIUtils.inflate(R.layout.listview_item_category_left, activity);
        return view;
    }


    @Override
    public void refreshView() {
        CategoryData data = getData();
        // This cast holds only while listview_item_category_left has a TextView as its root
        // element.
        TextView textView = (TextView) view;
        textView.setText(data.getName());
    }
}
