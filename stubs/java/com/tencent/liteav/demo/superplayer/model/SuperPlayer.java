// Stand-in for the SuperPlayer demo module's SuperPlayer (com.tencent.liteav.demo.superplayer.model): the player behind a SuperPlayerView.
package com.tencent.liteav.demo.superplayer.model;

public interface SuperPlayer {
    void reStart();
}
