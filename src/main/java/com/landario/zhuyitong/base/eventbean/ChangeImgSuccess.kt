package com.landario.zhuyitong.base.eventbean

/**
 * 选择图片成功
 */
class ChangeImgSuccess(val isDel: Boolean)
