package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视频编辑的工具栏：每个编辑面板一个按钮（剪辑、时间特效、动作特效、贴纸）；点击交给 OnItemClickListener，
 * 由它打开那个面板。
 */
public class TCToolsView extends LinearLayout {
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClickCutter();

        void onClickTime();

        void onClickMotionFilter();

        void onClickPaster();
    }

    public TCToolsView(Context context) {
        this(context, null);
    }

    public TCToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addTool("剪辑", 0);
        addTool("时间特效", 1);
        addTool("动作特效", 2);
        addTool("贴纸", 3);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void addTool(String text, final int which) {
        TextView tool = new TextView(getContext());
        tool.setText(text);
        tool.setTextColor(Color.WHITE);
        tool.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tool.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tool.setPadding(0, padding, 0, padding);
        tool.setOnClickListener(v -> {
            if (mOnItemClickListener == null) {
                return;
            }
            switch (which) {
                case 0:
                    mOnItemClickListener.onClickCutter();
                    break;
                case 1:
                    mOnItemClickListener.onClickTime();
                    break;
                case 2:
                    mOnItemClickListener.onClickMotionFilter();
                    break;
                default:
                    mOnItemClickListener.onClickPaster();
                    break;
            }
        });
        addView(tool, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
