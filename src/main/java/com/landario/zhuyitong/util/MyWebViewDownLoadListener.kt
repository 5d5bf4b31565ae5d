package com.landario.zhuyitong.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

/**
 * 网页里点到下载链接时，交给系统（浏览器）去下载
 */
class MyWebViewDownLoadListener(private val activity: Activity) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // 没有应用能打开这个链接时，点击什么也不做。
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }
}
