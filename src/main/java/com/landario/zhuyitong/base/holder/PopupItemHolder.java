package com.landario.zhuyitong.base.holder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.util.UIUtils;

import java.util.List;

/**
 * 标题栏弹出菜单的一项：图标（按位置取自图标列表，没有时不显示）和文字
 */
public class PopupItemHolder extends BaseHolder<String> {

    private final List<Integer> listImage;
    private ImageView ivIcon;
    private TextView tvText;

    public PopupItemHolder(List<Integer> listImage) {
        super();
        this.listImage = listImage;
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        LinearLayout layout = new LinearLayout(UIUtils.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = UIUtils.dip2px(10);
        layout.setPadding(padding, padding, padding, padding);
        ivIcon = new ImageView(UIUtils.getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(UIUtils.dip2px(16), UIUtils.dip2px(16));
        iconParams.rightMargin = UIUtils.dip2px(5);
        layout.addView(ivIcon, iconParams);
        tvText = new TextView(UIUtils.getContext());
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(14);
        layout.addView(tvText);
        return layout;
    }

    @Override
    public void refreshView() {
        tvText.setText(getData());
        // 图标与文字按位置对应
        int position = getPosition();
        if (listImage != null && position >= 0 && position < listImage.size()) {
            ivIcon.setImageResource(listImage.get(position));
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }
}
