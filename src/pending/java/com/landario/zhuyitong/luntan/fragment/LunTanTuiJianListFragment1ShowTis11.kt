/*
 * Applies each animated value to the tip's top margin and shifts the list's top margin with it, so
 * the two move together.
 */
package com.landario.zhuyitong.luntan.fragment

import android.animation.IntEvaluator
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface

internal class LunTanTuiJianListFragment1ShowTis11(val showTis: LunTanTuiJianListFragment1ShowTis1, private val height: Int) :
        DefaultAnimationInterface {

    override fun onDoView(integer: Int, view: View, evaluator: IntEvaluator, i: Int) {
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = integer
        view.layoutParams = view.layoutParams
        val rvParams = showTis.fragment.rootView!!.findViewById<RecyclerView>(R.id.rv).layoutParams as LinearLayout.LayoutParams
        // The list's margin is offset by the tip's height; for example, with height -40 the margin
        // goes from 40 at value 0 to 0 at value -40.
        rvParams.topMargin = integer - height
        showTis.fragment.rootView!!.findViewById<RecyclerView>(R.id.rv).layoutParams = showTis.fragment.rootView!!.findViewById<RecyclerView>(R.id.rv).layoutParams
        // At the final value the tip is hidden, and as INVISIBLE it still keeps its layout space.
        if (integer == height) {
            showTis.fragment.rootView!!.findViewById<TextView>(R.id.tv_tis).visibility = View.INVISIBLE
        }
    }
}
