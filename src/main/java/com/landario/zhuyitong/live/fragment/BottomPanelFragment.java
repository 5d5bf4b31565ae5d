package com.landario.zhuyitong.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.live.widget.InputPanel;

/**
 * 直播间底部栏：按钮行（说点什么、商店、打赏、点赞）和文字输入条。点“说点什么”换成输入条，
 * onBackAction 把输入条收起换回按钮行（收起了返回 true，本来就没打开返回 false）。
 */
public class BottomPanelFragment extends Fragment {

    private View buttonPanel;
    private InputPanel inputPanel;
    private InputPanel.InputPanelListener inputPanelListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_bottom_panel, container, false);
        buttonPanel = view.findViewById(R.id.button_panel);
        inputPanel = (InputPanel) view.findViewById(R.id.input_panel);
        inputPanel.setPanelListener(inputPanelListener);
        view.findViewById(R.id.btn_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPanel.setVisibility(View.GONE);
                inputPanel.show(true);
            }
        });
        return view;
    }

    public void setInputPanelListener(InputPanel.InputPanelListener listener) {
        inputPanelListener = listener;
        if (inputPanel != null) {
            inputPanel.setPanelListener(listener);
        }
    }

    public boolean onBackAction() {
        if (inputPanel != null && inputPanel.getVisibility() == View.VISIBLE) {
            inputPanel.show(false);
            buttonPanel.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    public void setVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
