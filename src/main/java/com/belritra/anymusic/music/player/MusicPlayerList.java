/*
 * Keeps one process-wide playlist and hands out the list itself, so callers change it in place. A
 * single LifeCycle listener is told when clear runs.
 */
package com.belritra.anymusic.music.player;

import com.belritra.anymusic.music.MusicContent;

import java.util.*;

public class MusicPlayerList {
    private static MusicPlayerList player = new MusicPlayerList();
    private List<MusicContent.MusicItem> playList = new ArrayList<>();
    private LifeCycle lifeCycle;

    public interface LifeCycle {
        void onPlaylistCleared();
    }

    public static MusicPlayerList getPlayer() {
        return player;
    }

    public List<MusicContent.MusicItem> getPlayList() {
        return playList;
    }

    public void setLifeCycle(LifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public void removeLifeCycle(LifeCycle lifeCycle) {
        // Only the listener currently set is dropped, so an older owner cannot unhook a newer one.
        if (this.lifeCycle == lifeCycle) {
            this.lifeCycle = null;
        }
    }

    public void clear() {
        playList.clear();
        if (lifeCycle != null) {
            lifeCycle.onPlaylistCleared();
        }
    }
}
