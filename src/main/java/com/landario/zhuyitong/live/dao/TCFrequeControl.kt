/*
 * Throttles user actions in two ways that share the same counter. canTrigger allows at most
 * mCounts actions in each mSeconds window, and the window restarts at the first action after it
 * expires. doSomethingAfter counts clicks and reports them once the clicks pause. Mixing the two
 * on one instance makes them change each other's count.
 */
package com.landario.zhuyitong.live.dao

import com.landario.zhuyitong.base.newinterface.BaseCallBackSomething
import com.landario.zhuyitong.util.UIUtils

class TCFrequeControl {

    private var hasClick = false

    private var mFirstTriggerTime: Long = 0
    private var mCurrentCounts = 0
    private var mCounts = 0//操作次数
    private var mSeconds = 0//多少s
    private var runnable:Runnable?=null
    fun init(nCounts: Int, nSeconds: Int) {
        mCounts = nCounts
        mSeconds = nSeconds
        mCurrentCounts = 0
        mFirstTriggerTime = 0
    }

    //判断是否能操作
    fun canTrigger(): Boolean {
        val current = System.currentTimeMillis()
        // Example with init(3, 10): actions at 0 s, 1 s and 2 s pass, one at 3 s is refused, and
        // one at 10.5 s opens a new window.
        if (mFirstTriggerTime == 0L || current - mFirstTriggerTime > mSeconds * 1000) {
            mFirstTriggerTime = current
            mCurrentCounts = 0
        }
        return if (mCurrentCounts >= mCounts) {
            false
        } else {
            mCurrentCounts++
            true
        }
    }



    fun doSomethingAfter(callBack : BaseCallBackSomething,afterTime:Long){
        hasClick=true
        mCurrentCounts++
        runnable?.let {  UIUtils.removeCallbacks(it)  }
        getRecycleClick(callBack,afterTime)
    }
    /**
     * 回到这个双击过程
     */
    private fun getRecycleClick(callBack : BaseCallBackSomething,afterTime:Long){
        // After each pause the callback receives (count, true) and is rescheduled. If the next
        // wait passes with no clicks, it receives (count, false) and the count resets to 0.
        runnable=Runnable{
            callBack.callBackSomething(mCurrentCounts,hasClick)
            if(!hasClick){
                mCurrentCounts=0
            }else{
                hasClick=false
              getRecycleClick(callBack,afterTime)
            }
        }
        runnable?.let { UIUtils.postDelayed(it,afterTime) }
    }
}
