package com.landario.zhuyitong.luntan.holder

/**
 * One callback per post management action. The trailing comments name each action.
 */
interface LunTanTieManagerInterface {

    fun onOkCancelEssence() //取消精华

    fun onOkCancelRecomment() //取消推荐


    fun onOkEssence(); //精华

    fun onOkRecomment(); //推荐

    fun onOkShang(); //上

    fun onOkDel() //删除

    fun onOkMove() //移动


    fun onOkOriginal() //转原创

    fun onOkCancelOriginal() //取消转原创
}
