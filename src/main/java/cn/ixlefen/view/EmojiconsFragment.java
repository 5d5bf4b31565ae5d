package cn.ixlefen.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 表情面板：显示全部表情（EmojiconGridFragment），点击回调 EmojiconGridFragment.OnEmojiconClickedListener。
 * 监听者由 setOnEmojiconClickedListener 设置，未设置时使用实现了该接口的 Activity。
 */
public class EmojiconsFragment extends Fragment {
    private EmojiconGridFragment.OnEmojiconClickedListener mOnEmojiconClickedListener;
    private static final String KEY_CONTAINER_ID = "emojicons_container_id";
    private int mContainerId = View.NO_ID;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * 删除输入框光标前的一个字符（或表情）
     */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void setOnEmojiconClickedListener(EmojiconGridFragment.OnEmojiconClickedListener listener) {
        mOnEmojiconClickedListener = listener;
    }

    EmojiconGridFragment.OnEmojiconClickedListener getOnEmojiconClickedListener() {
        return mOnEmojiconClickedListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mOnEmojiconClickedListener == null && context instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
            mOnEmojiconClickedListener = (EmojiconGridFragment.OnEmojiconClickedListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (mContainerId == View.NO_ID && savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        root.setId(mContainerId);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(view.getId()) == null) {
            EmojiconGridFragment grid = EmojiconGridFragment.newInstance(0, FaceDate.getFaceNames().length);
            grid.setOnEmojiconClickedListener(mOnEmojiconClickedListener);
            getChildFragmentManager().beginTransaction().replace(view.getId(), grid).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mContainerId != View.NO_ID) {
            outState.putInt(KEY_CONTAINER_ID, mContainerId);
        }
    }
}
