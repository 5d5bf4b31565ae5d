package com.landario.zhuyitong.kdf.bean

/**
 * Event: the vet question list reloads its hint.
 */
class KDFPoint {
}
