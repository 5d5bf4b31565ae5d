/*
 * Wraps one submit button whose click handler is the holder's data. initView inflates the layout
 * and keeps the button, setTitle and setBackgroundColor restyle it, and refreshView attaches the
 * data as its listener, so initView must run before any of the others.
 */
package com.landario.zhuyitong.pigtool.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

public class BaseSubmitHolder extends BaseHolder<View.OnClickListener> {
    public BaseSubmitHolder(Activity activity) {
        super(activity);
    }

    private TextView btnsubmit;

    @Override
    public View initView(FrameLayout container) {

        View view = UIUtils.inflate(R.layout.holder_base_submit, activity);
        btnsubmit = view.findViewById(R.id.btn_submit);

        return view;
    }

    public void setTitle(String title) {
        btnsubmit.setText(title);
    }

    /**
     * id is a resource id used as the background resource, not a raw color value.
     */
    public void setBackgroundColor(int id) {
        btnsubmit.setBackgroundResource(id);
    }

    @Override
    public void refreshView() {
        btnsubmit.setOnClickListener(getData());
    }
}
