package com.landario.zhuyitong.shortvedio.utils;

import com.landario.zhuyitong.shortvedio.bean.TCPasterViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存正在编辑的视频上的贴纸（位置、大小、旋转、时间、图片），从贴纸层存下，贴纸面板可以再把它们摆出来。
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

}
