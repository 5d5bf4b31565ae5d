/*
 * Acts only as a relay. new_initView reads live_id, store_id and page from the bundle, starts
 * ZYZBLiveRoomActivity with them, then finishes itself at once.
 */
package com.landario.zhuyitong.live

import android.os.Bundle
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.util.UIUtils

/**
 * 店铺相关界面点击的猪易直播的页面逻辑跳转页
 */
class ZYZBStoreLiveRoomActivity : BaseNoScrollActivity() {
    override var pageChineseName: String = "猪易直播店铺相关直播播放页"
    override var pageAppId: String = "zhueshop"
    override fun new_initView() {
        // Throws if the bundle or live_id is missing.
        val live_id = bundle?.getString("live_id")!!
        val store_id = bundle?.getString("store_id")
        // Falls back to page 1 when the bundle or key is absent.
        val page = bundle?.getInt("page",1)?:1
        ZYZBLiveRoomActivity.goHere(live_id,store_id,page)
        finish()
    }
    companion object{
        fun goHere(live_id:String, store_id:String?, page:Int, is_init:Boolean = false){
            val bundle = Bundle()
            bundle.putString("live_id",live_id)
            bundle.putString("store_id",store_id)
            bundle.putInt("page",page)
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(ZYZBStoreLiveRoomActivity::class.java, bundle)
        }
    }
}
