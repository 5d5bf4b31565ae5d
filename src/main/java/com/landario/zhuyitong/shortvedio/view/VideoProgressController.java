package com.landario.zhuyitong.shortvedio.view;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 VideoProgressView 和视频的时间轴对应起来：一个缩略图的宽度代表一秒。用户拖动报给
 * VideoProgressSeekListener；setCurrentTimeMs（播放器调用）移动缩略图行但不报告。在这里加的标记随行移动。
 */
public class VideoProgressController {
    private final long mVideoDuration;
    private VideoProgressView mVideoProgressView;
    private VideoProgressSeekListener mVideoProgressSeekListener;
    private int mVideoProgressDisplayWidth;
    private long mCurrentTimeMs;
    private final List<ColorfulProgress> mColorfulProgressList = new ArrayList<>();
    private final List<RangeSliderView> mRangeSliderViewList = new ArrayList<>();

    public interface VideoProgressSeekListener {
        /** 用户正把缩略图行拖到这个时间 */
        void onVideoProgressSeek(long currentTimeMs);

        /** 用户在这个时间松手 */
        void onVideoProgressSeekFinish(long currentTimeMs);
    }

    public VideoProgressController(long videoDuration) {
        mVideoDuration = videoDuration;
    }

    public void setVideoProgressView(VideoProgressView videoProgressView) {
        mVideoProgressView = videoProgressView;
        videoProgressView.setThumbnailListWidth(getThumbnailPicListDisplayWidth());
        videoProgressView.setOnScrollListener(new VideoProgressView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                mCurrentTimeMs = timeAt(scrollX);
                notifyMarks();
                if (mVideoProgressSeekListener != null) {
                    mVideoProgressSeekListener.onVideoProgressSeek(mCurrentTimeMs);
                }
            }

            @Override
            public void onScrollEnd(int scrollX) {
                mCurrentTimeMs = timeAt(scrollX);
                if (mVideoProgressSeekListener != null) {
                    mVideoProgressSeekListener.onVideoProgressSeekFinish(mCurrentTimeMs);
                }
            }
        });
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        mVideoProgressSeekListener = listener;
    }

    /** 进度行显示的宽度（屏幕宽度） */
    public void setVideoProgressDisplayWidth(int width) {
        mVideoProgressDisplayWidth = width;
    }

    public long getCurrentTimeMs() {
        return mCurrentTimeMs;
    }

    /** 移动缩略图行，让这个时间对准中线 */
    public void setCurrentTimeMs(long currentTimeMs) {
        mCurrentTimeMs = Math.max(0, Math.min(currentTimeMs, mVideoDuration));
        if (mVideoProgressView != null) {
            mVideoProgressView.getScrollView().scrollTo(positionOf(mCurrentTimeMs), 0);
        }
        notifyMarks();
    }

    /** 整个缩略图行的宽度：每秒一个缩略图，至少一个 */
    public int getThumbnailPicListDisplayWidth() {
        int size = mVideoProgressView != null ? mVideoProgressView.getThumbnailSize() : 0;
        return (int) Math.max(1, mVideoDuration / 1000) * size;
    }

    /** 在缩略图上盖一条标记条，按这个控制器的时间轴来画 */
    public void addColorfulProgress(ColorfulProgress colorfulProgress) {
        if (colorfulProgress == null || mVideoProgressView == null) {
            return;
        }
        colorfulProgress.setVideoProgressController(this);
        mColorfulProgressList.add(colorfulProgress);
        addOverThumbnails(colorfulProgress);
    }

    /** 在缩略图上盖一条贴纸的时间区间条（startTimeMs 到 endTimeMs），下标和贴纸在贴纸层里的下标一致 */
    public void addRangeSliderView(RangeSliderView rangeSliderView, long startTimeMs, long endTimeMs) {
        if (rangeSliderView == null || mVideoProgressView == null) {
            return;
        }
        rangeSliderView.setLayoutParams(new FrameLayout.LayoutParams(
                Math.max(1, positionOf(endTimeMs) - positionOf(startTimeMs)), FrameLayout.LayoutParams.MATCH_PARENT));
        mRangeSliderViewList.add(rangeSliderView);
        addOverThumbnails(rangeSliderView);
        ((FrameLayout.LayoutParams) rangeSliderView.getLayoutParams()).leftMargin += positionOf(startTimeMs);
        rangeSliderView.requestLayout();
        rangeSliderView.showEdit();
    }

    /** 这个下标处贴纸的区间条，没有时为 null */
    public RangeSliderView getRangeSliderView(int index) {
        if (index < 0 || index >= mRangeSliderViewList.size()) {
            return null;
        }
        return mRangeSliderViewList.get(index);
    }

    /** 某个时间在缩略图行上的位置 */
    int positionOf(long timeMs) {
        if (mVideoDuration <= 0) {
            return 0;
        }
        return (int) (getThumbnailPicListDisplayWidth() * timeMs / mVideoDuration);
    }

    private long timeAt(int scrollX) {
        int width = getThumbnailPicListDisplayWidth();
        long time = width <= 0 ? 0 : mVideoDuration * scrollX / width;
        return Math.max(0, Math.min(time, mVideoDuration));
    }

    private void notifyMarks() {
        for (ColorfulProgress progress : mColorfulProgressList) {
            progress.onProgress(mCurrentTimeMs);
        }
    }

    private void addOverThumbnails(android.view.View view) {
        FrameLayout.LayoutParams params = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) view.getLayoutParams()
                : new FrameLayout.LayoutParams(getThumbnailPicListDisplayWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = mVideoProgressView.getViewWidth() / 2;
        mVideoProgressView.getContentLayer().addView(view, params);
    }
}
