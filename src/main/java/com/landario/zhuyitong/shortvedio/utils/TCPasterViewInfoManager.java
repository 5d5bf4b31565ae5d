package com.landario.zhuyitong.shortvedio.utils;

import com.landario.zhuyitong.shortvedio.bean.TCPasterViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pasters of the video being edited (place, size, turn, time, picture), saved from the
 * paster layer so that the paster panel can lay them out again.
 */
public class TCPasterViewInfoManager {
    private static TCPasterViewInfoManager sInstance;
    private final List<TCPasterViewInfo> mPasterViewInfoList = new ArrayList<>();

    private TCPasterViewInfoManager() {
    }

    public static synchronized TCPasterViewInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new TCPasterViewInfoManager();
        }
        return sInstance;
    }

    public void add(TCPasterViewInfo viewInfo) {
        mPasterViewInfoList.add(viewInfo);
    }

    public void clear() {
        mPasterViewInfoList.clear();
    }

    /** The saved pasters, in the order they were added. */
    public List<TCPasterViewInfo> getPasterViewInfoList() {
        return mPasterViewInfoList;
    }
}
