/*
 * Binds an SBRAddress to a single text view. initView inflates the layout and keeps its root, and
 * refreshView writes the bound item's name into it, so initView must run first.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBRAddress;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRAddressHolder extends BaseHolder<SBRAddress> {

    private TextView textView;

    public SBRAddressHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_address);
        // The layout's root view is itself cast to TextView, so that layout must have a TextView
        // as its root.
        textView = (TextView)view;
        return view;
    }

    @Override
    public void refreshView() {
        SBRAddress data = getData();
        textView.setText(data.getName());
    }
}
