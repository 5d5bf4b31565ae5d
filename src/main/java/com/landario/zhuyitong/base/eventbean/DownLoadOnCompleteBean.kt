package com.landario.zhuyitong.base.eventbean

/** Download progress of a broadcast file: state 1 while loading, 2 when done. */
class DownLoadOnCompleteBean(val file_title: String?, val id: Long, val state: Int)
