/*
 * Lists a whole List<LovePigList> inside one vertical container by creating a PigItemHolder for
 * each item, with no adapter. initView must run first so that the container exists; refreshView
 * then appends views for the bound list.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.LovePigList;

import java.util.List;

public class PigDetailsMoreHolder extends BaseHolder<List<LovePigList>> {

    private LinearLayout linear_more_container;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_pig_details_more, activity);
        linear_more_container = (LinearLayout) view.findViewById(R.id.linear_more_container);
        return view;
    }

    @Override
    public void refreshView() {
        List<LovePigList> data = getData();
        for (int i = 0; i < data.size(); i++) {
            PigItemHolder pigItemHolder = new PigItemHolder();
            View rootView = pigItemHolder.getRootView();
            // The tag holds the item's index in the list.
            rootView.setTag(i);
            linear_more_container.addView(rootView);

            // A one-pixel, full-width divider follows every item, including the last, so three
            // items add six child views.
            View view = new View(getActivity());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            view.setBackgroundResource(R.color.fg_line_2);
            linear_more_container.addView(view);

            // The row view comes from the new holder's root, and its content is bound here from
            // item i.
            pigItemHolder.setData(data.get(i));
        }
    }
}
