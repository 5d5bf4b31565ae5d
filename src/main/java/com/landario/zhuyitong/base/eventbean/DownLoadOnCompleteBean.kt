package com.landario.zhuyitong.base.eventbean

/** 广播文件的下载进度：state 下载中为 1，完成为 2 */
class DownLoadOnCompleteBean(val file_title: String?, val id: Long, val state: Int)
