// Stand-in for EasyRefreshLayout's load-more model (com.ajguan.library).
package com.ajguan.library;

/** How the layout loads more: COMMON_MODEL pulls up at the end of the content, NONE never. */
public enum LoadModel {
    COMMON_MODEL,
    NONE
}
