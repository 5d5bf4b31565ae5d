/*
 * Draws one step of an after-sale progress timeline. refreshView builds the step's text from a
 * LogListBean. It then compares the position given at construction with the adapter's item count
 * to choose the dot and the connecting lines, so the steps read as one vertical track.
 */
package com.landario.zhuyitong.zysc.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.RatingBarView;
import com.landario.zhuyitong.zysc.bean.AfterSaleBean;

public class AfterSaleHolder extends BaseHolder<AfterSaleBean.LogListBean> {

    /**
     * Fixed at construction and checked against adapter.getCount() on every refresh, so it must
     * match the row this holder shows.
     */
    private int item_position;


    private View line_top;
    private RatingBarView ratingBar;
    private View ll_xj;
    private ImageView iv_point;
    private View line_bottom;
    private TextView tv_progress;
    private MyAdapter<AfterSaleBean.LogListBean> adapter;

    public AfterSaleHolder(Activity activity, int item_position, MyAdapter<AfterSaleBean.LogListBean> adapter) {
        super(activity);
        this.item_position = item_position;
        this.adapter = adapter;
    }

    @Override
    public View initView(FrameLayout fl_path) {
        View inflate = UIUtils.inflate(R.layout.holder_after_sale, activity);
        line_top = inflate.findViewById(R.id.line_top);
        ratingBar = inflate.findViewById(R.id.ratingBar);
        ll_xj = inflate.findViewById(R.id.ll_xj);
        iv_point = inflate.findViewById(R.id.iv_point);
        line_bottom = inflate.findViewById(R.id.line_bottom);
        tv_progress = inflate.findViewById(R.id.tv_progress);
        return inflate;

    }

    @Override
    public void refreshView() {
        AfterSaleBean.LogListBean data = getData();
        StringBuilder infoBuilder = new StringBuilder();
        // A non-zero star marks a rating entry, which shows the star row, the review content and
        // the time. Otherwise the entry is a handling step with its description, optional
        // compensation and handler name.
        if (data.getStar() != 0) {
            ll_xj.setVisibility(View.VISIBLE);
            ratingBar.setRating(data.getStar());
            infoBuilder.append("评价内容: ").append(data.getHandle_desc()).append("\n")
                    .append(data.getAdd_time());
        } else {
            ll_xj.setVisibility(View.GONE);
            infoBuilder.append(data.getHandle_desc()).append("\n");
            // Compensation is listed only when return_money is non-empty and not the string "0".
            // For example, "15" adds "补偿金额: ¥15", while "0" adds nothing.
            if (!UIUtils.isEmpty(data.getReturn_money()) && !data.getReturn_money().equals("0")) {
                infoBuilder.append("补偿金额: ¥").append(data.getReturn_money()).append("\n");
            }
            infoBuilder.append("经办人: ").append(data.getHandle_name()).append("\n")
                    .append(data.getAdd_time());
        }

        tv_progress.setText(infoBuilder.toString());

        // The last row is the current step, with dark text, a red dot and no line below. With
        // three rows, row 0 hides its top line, row 1 shows both lines and row 2 gets the red dot.
        // A single row takes this branch, so its top line stays visible.
        if (item_position == adapter.getCount() - 1) {
            tv_progress.setTextColor(UIUtils.getColor(R.color.text_color_1));
            line_top.setVisibility(View.VISIBLE);
            iv_point.setImageResource(R.drawable.ic_progress_red);
            line_bottom.setVisibility(View.INVISIBLE);
        } else {
            tv_progress.setTextColor(UIUtils.getColor(R.color.text_color_4));
            if (item_position == 0) {
                line_top.setVisibility(View.INVISIBLE);
            } else {
                line_top.setVisibility(View.VISIBLE);
            }
            iv_point.setImageResource(R.drawable.ic_progress_gray);
            line_bottom.setVisibility(View.VISIBLE);
        }
    }
}
