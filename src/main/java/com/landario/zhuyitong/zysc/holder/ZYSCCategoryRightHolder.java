/*
 * Shows a CategoryData name in a grid cell and stores the category id as the view's tag.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.CategoryData;

public class ZYSCCategoryRightHolder extends BaseHolder<CategoryData> {
    private View view;

    @Override
    public View initView(FrameLayout container) {
        view = UIUtils.inflate(R.layout.gridview_item_category_right, activity);
        return view;
    }


    @Override
    public void refreshView() {
        CategoryData data = getData();
        // The inflated root itself is cast to TextView, so the layout's root element must be one.
        TextView textView = (TextView) view;
        textView.setText(data.getName());
        // The id stays on the view so code holding the cell can read which category it shows.
        view.setTag(data.getId());
    }
}
