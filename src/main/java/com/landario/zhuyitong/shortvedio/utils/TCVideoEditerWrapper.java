package com.landario.zhuyitong.shortvedio.utils;

import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 一次视频编辑的共用状态，从加载页传给编辑页和它的各个面板：编辑器、视频信息、缩略图（按时间顺序）、
 * 剪辑区间、是否倒放；以及想要编辑器预览进度的页面。
 */
public class TCVideoEditerWrapper {
    private static TCVideoEditerWrapper sInstance;

    private TXVideoEditer mEditer;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    private final TreeMap<Long, Bitmap> mThumbnails = new TreeMap<>();
    private final List<TXVideoPreviewListenerWrapper> mPreviewListeners = new ArrayList<>();
    private long mCutterStartTime;
    private long mCutterEndTime;
    private boolean mReverse;

    private final TXVideoEditer.TXVideoPreviewListener mEditerPreviewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(int time) {
            for (TXVideoPreviewListenerWrapper listener : copyPreviewListeners()) {
                listener.onPreviewProgressWrapper(time);
            }
        }

        @Override
        public void onPreviewFinished() {
            for (TXVideoPreviewListenerWrapper listener : copyPreviewListeners()) {
                listener.onPreviewFinishedWrapper();
            }
        }
    };

    /** 编辑器的预览进度，转给每个登记的页面 */
    public interface TXVideoPreviewListenerWrapper {
        void onPreviewProgressWrapper(int timeMs);

        void onPreviewFinishedWrapper();
    }

    private TCVideoEditerWrapper() {
    }

    public static synchronized TCVideoEditerWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new TCVideoEditerWrapper();
        }
        return sInstance;
    }

    public TXVideoEditer getEditer() {
        return mEditer;
    }

    public void setEditer(TXVideoEditer editer) {
        mEditer = editer;
        if (editer != null) {
            editer.setTXVideoPreviewListener(mEditerPreviewListener);
        }
    }

    private synchronized List<TXVideoPreviewListenerWrapper> copyPreviewListeners() {
        return new ArrayList<>(mPreviewListeners);
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return mTXVideoInfo;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        mTXVideoInfo = info;
    }

    public synchronized void addThumbnailBitmap(long timeMs, Bitmap bitmap) {
        if (bitmap != null) {
            mThumbnails.put(timeMs, bitmap);
        }
    }

    /** 到现在为止的缩略图，最早的在前 */
    public synchronized List<Bitmap> getAllThumbnails() {
        return new ArrayList<>(mThumbnails.values());
    }

    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    public boolean isReverse() {
        return mReverse;
    }

    public void setReverse(boolean reverse) {
        mReverse = reverse;
    }

    public synchronized void addTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        if (listener != null && !mPreviewListeners.contains(listener)) {
            mPreviewListeners.add(listener);
        }
    }

    public synchronized void removeTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        mPreviewListeners.remove(listener);
    }

    /** 忘掉这次编辑：编辑器、信息、缩略图、剪辑区间和倒放 */
    public synchronized void clear() {
        mEditer = null;
        mTXVideoInfo = null;
        mThumbnails.clear();
        mCutterStartTime = 0;
        mCutterEndTime = 0;
        mReverse = false;
    }
}
