/*
 * Shows one Disease title as a base_text_item row; SearchZBHolder creates these for each entry in
 * its search dropdown.
 */
package com.landario.zhuyitong.kdf.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.bean.Disease;
import com.landario.zhuyitong.util.UIUtils;

public class KdfSearchZBHolder extends BaseHolder<Disease> {
    private TextView tv_content;

    public KdfSearchZBHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout fl_base) {
        View root = UIUtils.inflate(R.layout.base_text_item, activity);
        tv_content = root.findViewById(R.id.tv_content);
        return root;
    }

    @Override
    public void refreshView() {
        Disease data = getData();
        // Only the title is shown. The url is read elsewhere, when a row is clicked.
        tv_content.setText(data.getTitle());
    }
}
