package com.renromex.lib.view.shortplay.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 短视频播放器池：updateManager 传入当前页附近的视频，为其中每个视频准备一个播放器并释放列表外的播放器；
 * getPlayer 取某个视频的播放器。
 */
public class PlayerManager {
    private static PlayerManager instance;

    private final Context context;
    private final Map<VideoModel, TXVodPlayerWrapper> players = new LinkedHashMap<>();

    private PlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerManager(context);
        }
        return instance;
    }

    /**
     * 只保留 models 中视频的播放器，并为新加入的视频预加载播放器
     */
    public void updateManager(List<VideoModel> models) {
        Iterator<Map.Entry<VideoModel, TXVodPlayerWrapper>> iterator = players.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<VideoModel, TXVodPlayerWrapper> entry = iterator.next();
            if (!models.contains(entry.getKey())) {
                entry.getValue().stopPlay();
                entry.getValue().setITXVodPlayListener(null);
                iterator.remove();
            }
        }
        for (VideoModel model : models) {
            if (model != null && !players.containsKey(model)) {
                players.put(model, createPlayer(model));
            }
        }
    }

    /**
     * 取视频的播放器，没有时新建
     */
    public TXVodPlayerWrapper getPlayer(VideoModel model) {
        TXVodPlayerWrapper player = players.get(model);
        if (player == null) {
            player = createPlayer(model);
            players.put(model, player);
        }
        return player;
    }

    /**
     * 停止并释放全部播放器
     */
    public void releasePlayer() {
        for (TXVodPlayerWrapper player : new ArrayList<>(players.values())) {
            player.setITXVodPlayListener(null);
            player.stopPlay();
        }
        players.clear();
    }

    private TXVodPlayerWrapper createPlayer(VideoModel model) {
        TXVodPlayerWrapper player = new TXVodPlayerWrapper(context);
        player.preStartPlay(model);
        return player;
    }
}
