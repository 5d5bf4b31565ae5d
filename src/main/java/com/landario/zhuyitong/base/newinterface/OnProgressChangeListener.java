package com.landario.zhuyitong.base.newinterface;

import java.io.File;

/**
 * 下载进度
 */
public interface OnProgressChangeListener {
    /**
     * @param id       下载任务 id
     * @param total    总大小
     * @param progress 已下载
     */
    void setProgress(long id, int total, int progress);

    /** 下载完成 */
    void setProgressOnComplete(File file, long id);
}
