package com.landario.zhuyitong.zysw.fragment

/**刷新数据*/
class ZyswHistoryRefresh {

}
