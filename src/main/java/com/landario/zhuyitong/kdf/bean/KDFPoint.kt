package com.landario.zhuyitong.kdf.bean

/**
 * 事件：兽医问题列表重新加载它的提示。
 */
class KDFPoint {
}
