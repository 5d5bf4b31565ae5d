// Stand-in for NewbieGuide's guide listener (com.app.hubert.guide.listener).
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

/** Told when a guide appears and when it is removed. */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
