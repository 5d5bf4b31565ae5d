/*
 * Shows one DiseaseXGZXBean as a single title row. initView inflates holder_disease_xgzx_item and
 * keeps the title TextView, and refreshView writes the bound bean's title into it each time data
 * is set.
 */
package com.landario.zhuyitong.kdf.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.bean.DiseaseXGZXBean;
import com.landario.zhuyitong.util.UIUtils;

public class DiseaseXGZXItemHolder extends BaseHolder<DiseaseXGZXBean>{


    private TextView tvtitle;

    public DiseaseXGZXItemHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout frame) {
        View v = UIUtils.inflate(R.layout.holder_disease_xgzx_item, activity);
        tvtitle= (TextView) v.findViewById(R.id.tv_title);
        return v;
    }

    @Override
    public void refreshView() {
        // Assumes data was bound first; a null bean would throw here.
        DiseaseXGZXBean data = getData();

        tvtitle.setText(data.getTitle());
    }
}
