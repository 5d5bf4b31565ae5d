package com.landario.zhuyitong.base.eventbean

/** 论坛版块列表要重新加载 */
class RefreshLunTanPlate
