// Stand-in for LiteAV's TXVodPlayConfig (com.tencent.rtmp): an empty config.
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
