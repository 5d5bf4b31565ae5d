/*
 * Renders a Disease as one text row whose indent and background depend on whether its title
 * already contains a tab.
 */
package com.landario.zhuyitong.kdf.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.bean.Disease;
import com.landario.zhuyitong.util.UIUtils;

public class KDFAllZhuBingHolder extends BaseHolder<Disease> {


    private TextView tv_disease;

    @Override
    public View initView(FrameLayout frame) {

        View v = UIUtils.inflate(R.layout.layout_disease_list_item, activity);
        tv_disease = (TextView) v.findViewById(R.id.tv_disease);
        return v;
    }

    @Override
    public void refreshView() {
        Disease disease = getData();
        String title=disease.getTitle();
        // A plain title such as "Cold" becomes "\t Cold" on bg_3, while a title holding a tab gets
        // three leading tabs and bg_2, so those rows sit further right in a different shade.
        if(!title.contains("\t")){
            tv_disease.setText("\t "+title);
            tv_disease.setBackgroundColor(UIUtils.getColor(R.color.bg_3));
        }else {
            tv_disease.setText("\t\t\t"+title);
            tv_disease.setBackgroundColor(UIUtils.getColor(R.color.bg_2));
        }

    }
}
