/*
 * Gives access to the shared MusicPlayerList, which is the same for every instance. Also cancels
 * the notification with NOTIFICATION_ID through the system NotificationManager.
 */
package com.belritra.anymusic.music.player;

import android.app.NotificationManager;
import android.content.Context;

public class PlayerServicePlus {
    public static final int NOTIFICATION_ID = 1;
    private Context context;

    public PlayerServicePlus(Context context) {
        this.context = context;
    }

    public MusicPlayerList getPlayList() {
        return MusicPlayerList.getPlayer();
    }

    public void clearPlaylist() {
        getPlayList().clear();
    }

    public void cancelNotification() {
        context.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }
}
