/*
 * Shows one question entry with its time, user name and content, plus an answer block that appears
 * only when reply text exists.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.ZYSCDetailGWZXItemBean;

public class ZYSCGwzxListItemHolder extends BaseHolder<ZYSCDetailGWZXItemBean> {
    private LinearLayout llda;
    private TextView tvda;
    /**
     * Holds the item from the last refreshView call.
     */
    private ZYSCDetailGWZXItemBean data;
    private TextView tvwen;
    private TextView tvtime;
    private TextView tvname;

    public ZYSCGwzxListItemHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_zysc_gwzx_list_item, activity);
        llda = (LinearLayout) view.findViewById(R.id.ll_da);
        tvda = (TextView) view.findViewById(R.id.tv_da);
        tvwen = (TextView) view.findViewById(R.id.tv_wen);
        tvtime = (TextView) view.findViewById(R.id.tv_time);
        tvname = (TextView) view.findViewById(R.id.tv_name);

        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        tvtime.setText(data.getAdd_time());
        tvname.setText(data.getUsername());
        tvwen.setText(data.getContent());
        // UIUtils.isEmpty decides whether a reply exists. When it does not, the whole answer block
        // is GONE and takes no space.
        if (UIUtils.isEmpty(data.getRe_content())) {
            llda.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches so a value from an earlier item never carries
            // over. The reply text is set only when the block is shown.
            llda.setVisibility(View.VISIBLE);
            tvda.setText(data.getRe_content());
        }

    }
}
