/*
 * Shows one address string in a list row. initView inflates holder_address and keeps its root as
 * the TextView, and refreshView writes the current data into it, so initView must run first.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

public class AddressHolder extends BaseHolder<String> {

    private TextView textView;

    public AddressHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout fl_path) {
        // The cast requires the layout's root view to be a TextView.
        textView = (TextView) UIUtils.inflate(R.layout.holder_address, activity);
        return textView;
    }

    @Override
    public void refreshView() {
        String data = getData();
        textView.setText(data);
    }
}
