package com.landario.zhuyitong.base.newinterface

/**
 * An item of the mixed tie/news lists: its row type chooses the layout.
 */
interface AllTieBeanInface : TypeInteface {
    override var type: Int

    /** Items that carry no type id read null. */
    var type_id: String?
        get() = null
        set(value) {}

    /** Items that belong to no forum read null. */
    var fid: String?
        get() = null
        set(value) {}
}
