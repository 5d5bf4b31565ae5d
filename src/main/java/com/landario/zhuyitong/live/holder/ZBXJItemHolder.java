/*
 * Renders one entry of a video list as a numbered title and a formatted duration, highlighting the
 * entry whose data position equals 1.
 */
package com.landario.zhuyitong.live.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.live.bean.ZBPlayPosition;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ZBXJItemHolder extends BaseHolder<ZBPlayPosition> {

    private TextView tvtitle;

    private TextView tvtime;

    public ZBXJItemHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void refreshView() {
        ZBPlayPosition zbPlayPositionTemp = getData();
        // The bean's own position field, not the list index, decides the highlight color
        // text_color_2.
        if (zbPlayPositionTemp.getPosition() == 1) {
            tvtitle.setTextColor(UIUtils.getColor(R.color.text_color_2));
        } else {
            tvtitle.setTextColor(UIUtils.getColor(R.color.text_color_1));

        }
        // Numbering comes from the list index: getPosition() + 1 is added as ints before the
        // string join, so index 0 shows "1.<name>".
        tvtitle.setText(getPosition() + 1 + "." + zbPlayPositionTemp.getVideo_name());

        // The duration string is parsed as a whole number and multiplied by 1000 before
        // formatting, so "90" becomes 90000. A non-numeric value throws NumberFormatException.
        long time = Long.parseLong(zbPlayPositionTemp.getVideo_duration()) * 1000;
        tvtime.setText(TimeUtil.getHMSTime(time, false));

    }

    @Override
    @NotNull
    public View initView(@Nullable FrameLayout linearLayout) {
        View view = UIUtils.inflate(R.layout.holder_zb_xj_item);
        tvtime = (TextView) view.findViewById(R.id.tv_time);
        tvtitle = (TextView) view.findViewById(R.id.tv_title);
        return view;
    }


}
