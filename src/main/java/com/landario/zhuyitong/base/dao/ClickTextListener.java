package com.landario.zhuyitong.base.dao;

import android.view.View;

/**
 * Gets the clicked view and the text the span was built with.
 * (Java: its implementors declare v/text nullable or not, and Kotlin callers use it as a SAM)
 */
public interface ClickTextListener {
    void onClick(View v, String text);
}
