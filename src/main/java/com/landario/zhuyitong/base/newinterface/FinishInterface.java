package com.landario.zhuyitong.base.newinterface;

import android.view.View;

/**
 * A page that closes when its picture view is tapped.
 */
public interface FinishInterface {

    void onBack(View v);
}
