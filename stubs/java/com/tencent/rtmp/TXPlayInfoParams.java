// Stand-in for LiteAV's TXPlayInfoParams (com.tencent.rtmp): a cloud VOD file by appId and fileId, for
// TXVodPlayer.startVodPlay; keeps the fileId only.
package com.tencent.rtmp;

public class TXPlayInfoParams {
    private final String fileId;

    public TXPlayInfoParams(int appId, String fileId, String pSign) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }
}
