package com.landario.zhuyitong.base.eventbean

/**
 * Asks the forum home tabs to refresh: the tab whose id equals checkednum reloads now. fid, when
 * set, limits the refresh to one plate.
 */
class LuntanHomePageRefresh(var checkednum: Int) {
    var fid: String? = null
}
