// Stand-in for FlowLayoutManager's row alignment (com.xiaofeng.flowlayoutmanager).
package com.xiaofeng.flowlayoutmanager;

/** Where the items of each row start: LEFT packs them from the left edge. */
public enum Alignment {
    LEFT
}
