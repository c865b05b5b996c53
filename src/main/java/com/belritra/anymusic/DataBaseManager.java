/*
 * Stores the playlist order in a SQLite table and tells registered listeners when it is rewritten.
 * Instance gives out one helper per application context. updatePlaylistOrder replaces every row in
 * one transaction and then calls each PlayListListener, which BottomPlaylistAdapter implements to
 * redraw.
 */
package com.belritra.anymusic;

import android.content.Context;
import android.database.sqlite.*;

import com.belritra.anymusic.music.MusicContent;

import java.util.*;

public class DataBaseManager extends SQLiteOpenHelper {
    private static DataBaseManager instance;
    private Context context;
    private List<PlayListListener> playListListeners = new ArrayList<>();

    public interface PlayListListener {
        void onPlayListChanged();
    }

    private DataBaseManager(Context context) {
        super(context, "anymusic.db", null, 1);
        this.context = context;
    }

    public static DataBaseManager Instance(Context context) {
        // The instance keeps the application context, so it is rebuilt only when that context
        // changes, and a rebuilt instance starts with no listeners.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DataBaseManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows carry no key, and sort holds the list position, so readers must order by it.
        db.execSQL("CREATE TABLE IF NOT EXISTS playlist (title TEXT, sort INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addPlayListListener(PlayListListener listener) {
        playListListeners.add(listener);
    }

    public void removePlayListListener(PlayListListener listener) {
        playListListeners.remove(listener);
    }

    public void updatePlaylistOrder(List<MusicContent.MusicItem> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // All rows are deleted and each list index becomes its sort value, so [B, C, A] is
            // stored as (B,0), (C,1), (A,2). If an insert throws, the transaction rolls back and
            // no listener is called.
            db.delete("playlist", null, null);
            for (int i = 0; i < list.size(); i++) {
                db.execSQL("INSERT INTO playlist VALUES (?, ?)", new Object[] {list.get(i).title, i});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (PlayListListener listener : playListListeners) {
            listener.onPlayListChanged();
        }
    }
}
