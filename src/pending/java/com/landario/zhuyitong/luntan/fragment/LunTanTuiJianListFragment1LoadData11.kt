/*
 * Runnable posted to the main thread that starts the fragment's network list load.
 */
package com.landario.zhuyitong.luntan.fragment

internal class LunTanTuiJianListFragment1LoadData11(private val loader: LunTanTuiJianListFragment1LoadData1) : Runnable {

    override fun run() {
        loader.fragment.loadList()
    }
}
