// Stand-in for Silhouette's dimension helpers (com.freddy.silhouette.ext): dp to px.
@file:JvmName("DimensionKt")

package com.freddy.silhouette.ext

import android.content.res.Resources

/** [value] dp in pixels, rounded. */
fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** This many dp in pixels, rounded. */
@JvmName("getDpOf")
fun Int.getDp(): Int = getDp(this)
