package com.landario.zhuyitong.shortvedio.utils;

import android.graphics.Bitmap;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Shared state of one video edit, handed from the loading screen to the edit screen and its
 * panels: the editor, the video's info, its thumbnails (in time order), the cut range and whether
 * the video plays reversed; and the screens that want the editor's preview progress.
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

    /** The editor's preview progress, passed on to each registered screen. */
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

    /** The thumbnails so far, earliest first. */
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

    /** Forgets the edit: editor, info, thumbnails, cut range and reverse. */
    public synchronized void clear() {
        mEditer = null;
        mTXVideoInfo = null;
        mThumbnails.clear();
        mCutterStartTime = 0;
        mCutterEndTime = 0;
        mReverse = false;
    }
}
