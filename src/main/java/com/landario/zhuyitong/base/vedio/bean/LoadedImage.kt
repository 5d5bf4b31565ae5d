package com.landario.zhuyitong.base.vedio.bean

import android.graphics.Bitmap

/**
 * 为本地视频列表的一行生成的缩略图。
 */
class LoadedImage(var bitmap: Bitmap?)
