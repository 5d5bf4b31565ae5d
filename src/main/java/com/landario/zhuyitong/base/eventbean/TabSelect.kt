/*
 * Holds a mutable Int position and tag, plus an optional Bundle that is null until set after
 * construction.
 */
package com.landario.zhuyitong.base.eventbean

import android.os.Bundle

class TabSelect(var position: Int, var tag: Int) {
    var bundle: Bundle? = null
}
