package cn.ixlefen.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页表情：点击表情回调 OnEmojiconClickedListener.onEmojiconClicked(表情代码)，
 * 最后一格是删除键，回调代码 ":del"。
 */
public class EmojiconGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    /** 删除键的代码 */
    public static final String DEL = ":del";
    private static final String ARG_START = "start";
    private static final String ARG_COUNT = "count";
    private static final int COLUMNS = 7;

    private OnEmojiconClickedListener mOnEmojiconClickedListener;
    private final List<String> codes = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(String emojicon);
    }

    /**
     * @param start 本页第一个表情在 FaceDate 中的位置
     * @param count 本页表情个数
     */
    public static EmojiconGridFragment newInstance(int start, int count) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_START, start);
        args.putInt(ARG_COUNT, count);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        mOnEmojiconClickedListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mOnEmojiconClickedListener == null) {
            if (getParentFragment() instanceof EmojiconsFragment) {
                mOnEmojiconClickedListener = ((EmojiconsFragment) getParentFragment()).getOnEmojiconClickedListener();
            }
            if (mOnEmojiconClickedListener == null && context instanceof OnEmojiconClickedListener) {
                mOnEmojiconClickedListener = (OnEmojiconClickedListener) context;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String[] names = FaceDate.getFaceNames();
        Integer[] faceIds = FaceDate.getFaceIds();
        Bundle args = getArguments();
        int start = args == null ? 0 : args.getInt(ARG_START, 0);
        int count = args == null ? names.length : args.getInt(ARG_COUNT, names.length);
        codes.clear();
        ids.clear();
        for (int i = start; i < start + count && i < names.length; i++) {
            codes.add(names[i]);
            ids.add(faceIds[i]);
        }
        codes.add(DEL);
        ids.add(0);

        GridView gridView = new GridView(inflater.getContext());
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new FaceAdapter());
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnEmojiconClickedListener != null) {
            mOnEmojiconClickedListener.onEmojiconClicked(codes.get(position));
        }
    }

    private class FaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return codes.size();
        }

        @Override
        public Object getItem(int position) {
            return codes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int size = (int) (36 * context.getResources().getDisplayMetrics().density);
            if (DEL.equals(codes.get(position))) {
                TextView del = new TextView(context);
                del.setGravity(Gravity.CENTER);
                del.setText("⌫");
                del.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return del;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setImageResource(ids.get(position));
            imageView.setContentDescription(codes.get(position));
            return imageView;
        }
    }
}
