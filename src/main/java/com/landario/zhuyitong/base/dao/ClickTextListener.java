package com.landario.zhuyitong.base.dao;

import android.view.View;

/**
 * 拿到被点的 view 和构造 span 时的文字。
 * （Java：实现类自己声明 v/text 可否为 null，Kotlin 调用方把它当 SAM 用）
 */
public interface ClickTextListener {
    void onClick(View v, String text);
}
