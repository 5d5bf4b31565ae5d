/*
 * Shows a DragBean's name in a TextView inflated from listview_item_drag. It declares no
 * constructor, so the no-argument base constructor runs and the foreground activity is used.
 */
package com.landario.zhuyitong.base.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.DragBean;
import com.landario.zhuyitong.util.UIUtils;

public class DragHolder extends BaseHolder<DragBean> {

    private TextView view;

    @Override
    public View initView(FrameLayout parent) {
        view = (TextView) UIUtils.inflate(R.layout.listview_item_drag, activity);
        return view;
    }

    @Override
    public void refreshView() {
        DragBean data = getData();
        view.setText(data.getName());
    }
}
