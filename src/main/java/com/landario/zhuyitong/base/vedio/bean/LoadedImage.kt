package com.landario.zhuyitong.base.vedio.bean

import android.graphics.Bitmap

/**
 * A thumbnail made for one row of the local video list.
 */
class LoadedImage(var bitmap: Bitmap?)
