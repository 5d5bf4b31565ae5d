/*
 * Refresh event whose uid decides which ZzxCqListFragment reloads.
 */
package com.landario.zhuyitong.zyh.fragment

class ZzxCqRefreshBean(val uid:String?) {
}
