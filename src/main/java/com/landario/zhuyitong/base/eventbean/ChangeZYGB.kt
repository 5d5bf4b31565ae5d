package com.landario.zhuyitong.base.eventbean

/**
 * The broadcast now playing changed; id is its aid ("" when none plays).
 */
class ChangeZYGB(var id: String?)
