/*
 * Runnable that slides the tv_tis tip upward out of view: it passes 1000, 0 and minus the tip's
 * height to the animation helper, and ShowTis11 applies each animated value.
 */
package com.landario.zhuyitong.luntan.fragment

import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.MyAnimationUtils

internal class LunTanTuiJianListFragment1ShowTis1(val fragment: LunTanTuiJianListFragment1) : Runnable {

    override fun run() {
        // Reading height needs the tip to be laid out already, and negating it sends the tip above
        // its own slot.
        val height = -fragment.rootView!!.findViewById<TextView>(R.id.tv_tis).height
        MyAnimationUtils.defaultAnimation(
                fragment.rootView!!.findViewById(R.id.tv_tis),
                LunTanTuiJianListFragment1ShowTis11(this, height), 1000, 0, height
        )

    }
}
