package com.landario.zhuyitong.luntan.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发帖时选图片/视频的底部弹层，铺在 parent（为 null 时铺在页面内容上）之上。
 * enableVideo 时选项为 0 拍摄视频、1 拍照、2 从相册选择，否则为 0 拍照、1 从相册选择；
 * 点选项交给 listener.onItemClick，点空白处或“取消”关闭。
 */
public class FaTieBottomPopHolder extends BaseHolder<Object> {

    private final ViewGroup parent;
    private final List<String> items;
    private final OtherAdapterInterface listener;

    public FaTieBottomPopHolder(Activity activity, ViewGroup parent, boolean enableVideo, OtherAdapterInterface listener) {
        super(activity);
        this.parent = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        this.items = new ArrayList<>(enableVideo
                ? Arrays.asList("拍摄视频", "拍照", "从相册选择")
                : Arrays.asList("拍照", "从相册选择"));
        this.listener = listener;
        initItems();
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.parseColor("#66000000"));
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    private void initItems() {
        FrameLayout root = (FrameLayout) getRootView();
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(adapterView, view, position, id, items);
                }
            }
        });
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2px(14);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** 像点击一样选中"拍摄视频"（列表里有这一项时） */
    public void selectVedioItem() {
        int position = items.indexOf("拍摄视频");
        if (position >= 0 && listener != null) {
            listener.onItemClick(null, null, position, position, items);
        }
    }

    @Override
    public void refreshView() {
    }

    public void show() {
        View root = getRootView();
        if (root.getParent() == null && parent != null) {
            parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.setVisibility(View.VISIBLE);
        root.bringToFront();
    }

    public void dismiss() {
        getRootView().setVisibility(View.GONE);
    }
}
