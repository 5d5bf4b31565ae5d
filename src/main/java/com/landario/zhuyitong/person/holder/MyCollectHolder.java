/*
 * List row for a saved item, showing its title and a time that CalculateTime.getStrTime formats
 * from the item's dateline. Views are found once in initView; refreshView stores the bound item in
 * data and fills the two text views.
 */
package com.landario.zhuyitong.person.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.CalculateTime;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zixun.bean.MyCollectZXBean;

public class MyCollectHolder extends BaseHolder<MyCollectZXBean> {

    private TextView tv_title;
    private TextView tv_time;

    private MyCollectZXBean data;
    @Override
    public View initView(FrameLayout frame) {
        View view = UIUtils.inflate(R.layout.layout_mycollect_item, getActivity());
        tv_title = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title);
        tv_time = view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_time);
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        tv_title.setText(data.getTitle());
        // dateline is passed unchanged, so its format must be one getStrTime accepts.
        tv_time.setText(CalculateTime.getStrTime(data.getDateline()));
    }
}
