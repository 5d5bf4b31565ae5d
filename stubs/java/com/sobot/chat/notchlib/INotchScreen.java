// Stand-in for Sobot's notch library INotchScreen (com.sobot.chat.notchlib): the notch info and its callback.
package com.sobot.chat.notchlib;

import android.graphics.Rect;

import java.util.List;

public interface INotchScreen {
    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }
}
