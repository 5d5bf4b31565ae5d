package com.landario.zhuyitong.shortvedio.view;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties a VideoProgressView to the video's time line: one thumbnail width stands for one second.
 * A drag by the user is reported to the VideoProgressSeekListener; setCurrentTimeMs (from the
 * player) moves the row without reporting. The marks added here move with the row.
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
        /** The user is dragging the row to this time. */
        void onVideoProgressSeek(long currentTimeMs);

        /** The user let go of the row at this time. */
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

    /** The width the progress row is shown in (the screen width). */
    public void setVideoProgressDisplayWidth(int width) {
        mVideoProgressDisplayWidth = width;
    }

    public long getCurrentTimeMs() {
        return mCurrentTimeMs;
    }

    /** Moves the row so that this time is under the line. */
    public void setCurrentTimeMs(long currentTimeMs) {
        mCurrentTimeMs = Math.max(0, Math.min(currentTimeMs, mVideoDuration));
        if (mVideoProgressView != null) {
            mVideoProgressView.getScrollView().scrollTo(positionOf(mCurrentTimeMs), 0);
        }
        notifyMarks();
    }

    /** The width of the whole thumbnail row: one thumbnail per second, at least one. */
    public int getThumbnailPicListDisplayWidth() {
        int size = mVideoProgressView != null ? mVideoProgressView.getThumbnailSize() : 0;
        return (int) Math.max(1, mVideoDuration / 1000) * size;
    }

    /** Lays a mark bar over the thumbnails; it is drawn against this controller's time line. */
    public void addColorfulProgress(ColorfulProgress colorfulProgress) {
        if (colorfulProgress == null || mVideoProgressView == null) {
            return;
        }
        colorfulProgress.setVideoProgressController(this);
        mColorfulProgressList.add(colorfulProgress);
        addOverThumbnails(colorfulProgress);
    }

    /** Lays a time range bar (e.g. of a paster) over the thumbnails. */
    public void addRangeSliderView(RangeSliderView rangeSliderView) {
        if (rangeSliderView == null || mVideoProgressView == null) {
            return;
        }
        mRangeSliderViewList.add(rangeSliderView);
        addOverThumbnails(rangeSliderView);
    }

    /** The range bar added at this index, or null. */
    public RangeSliderView getRangeSliderView(int index) {
        if (index < 0 || index >= mRangeSliderViewList.size()) {
            return null;
        }
        return mRangeSliderViewList.get(index);
    }

    long getVideoDuration() {
        return mVideoDuration;
    }

    /** The position on the thumbnail row of a time. */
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
