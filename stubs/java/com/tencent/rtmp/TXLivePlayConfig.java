// Stand-in for LiteAV's TXLivePlayConfig (com.tencent.rtmp): an empty config.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
