// Stand-in for NewbieGuide's page-layout listener (com.app.hubert.guide.listener).
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** Told when a guide page's layout has been inflated, to wire its views. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
