/*
 * Robolectric tests that open the playlist dialog through the button of PlayerActivity and check
 * what it shows after closing, events, clearing, dragging and removing. open finds the newest
 * dialog and its track list, shown turns its state into one string, and click and idle run the
 * main looper so posted work completes.
 */
package com.belritra.anymusic;

import static org.junit.Assert.*;

import android.app.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belritra.anymusic.music.*;
import com.belritra.anymusic.music.MusicContent.MusicItem;
import com.belritra.anymusic.music.player.*;
import com.kcode.lib.event.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    java.util.List<MusicItem> playList = MusicPlayerList.getPlayer().getPlayList();
    Activity activity;
    Dialog dialog;
    RecyclerView tracks;

    @Before
    public void open() {
        // JUnit makes a new instance for each test, so activity is null at the start of each test
        // and the shared list is reset to A, B, C. Later calls to open only reopen the dialog.
        if (activity == null) {
            playList.clear();
            playList.addAll(java.util.List.of(new MusicItem("A"), new MusicItem("B"), new MusicItem("C")));
            activity = Robolectric.setupActivity(PlayerActivity.class);
        }
        click(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        dialog = ShadowDialog.getLatestDialog();
        tracks = dialog.findViewById(R.id.tracks);
    }

    void click(View view) {
        view.performClick();
        idle(0);
    }

    void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** tv_num and the row titles; "ended" once cleared, closed and finishing */
    String shown() {
        String shown = ((TextView) dialog.findViewById(R.id.tv_num)).getText() + "";
        for (int i = 0; i < tracks.getChildCount(); i++) {
            shown += " " + ((TextView) tracks.getChildAt(i).findViewById(R.id.tv_title)).getText();
        }
        // Gives "ended" only when the list is empty, the activity is finishing and the dialog is
        // closed.
        return playList.isEmpty() && activity.isFinishing() && !dialog.isShowing() ? "ended" : shown;
    }

    void clear(int button) {
        click(dialog.findViewById(R.id.iv_clear));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    @Test
    public void opensWithOneRowPerTrack() {
        assertEquals("Now Playing(3) A B C", shown());
    }

    @Test
    public void closesByBackdropOrCloseAndReopensRefilled() {
        click(dialog.findViewById(R.id.rl_parent));
        assertFalse(dialog.isShowing());
        playList.clear();
        open();
        assertTrue(dialog.findViewById(R.id.tv_empty).isShown() && !tracks.isShown());
        click(dialog.findViewById(R.id.tv_close));
        assertFalse(dialog.isShowing());
        playList.add(new MusicItem("A"));
        open();
        assertTrue(tracks.isShown());
    }

    @Test
    public void event10007RefillsOpenList() {
        // A is removed without the dialog being told. Event 10008 leaves the rows unchanged, while
        // 10007 makes the open dialog reload to two rows.
        playList.remove(0);
        EventBusManager.sendEvent(new EventBase(10008));
        assertEquals("Now Playing(3) A B C", shown());
        EventBusManager.sendEvent(new EventBase(10007));
        idle(0);
        assertEquals("Now Playing(2) B C", shown());
    }

    @Test
    public void clearAsksThenEmptiesPlaylistAndFinishes() {
        clear(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Now Playing(3) A B C", shown());
        clear(AlertDialog.BUTTON_POSITIVE);
        assertEquals("ended", shown());
    }

    @Test
    public void dragMovesTrackAndStoresOrderOnceAfterLastMove() {
        BottomPlaylistAdapter adapter = (BottomPlaylistAdapter) tracks.getAdapter();
        adapter.moveItem(0, 1);
        // The moves come at 0 ms and 1000 ms. The test expects no file at 2499 ms and the rows at
        // 2500 ms, so only the wait of 1500 ms after the last move writes, and it writes once.
        idle(1000);
        adapter.moveItem(1, 2);
        idle(1499);
        var file = activity.getDatabasePath("anymusic.db");
        assertFalse(file.exists());
        idle(1);
        // group_concat over the rows ordered by sort turns (B,0), (C,1), (A,2) into "BCA".
        assertEquals("BCA", DatabaseUtils.stringForQuery(SQLiteDatabase.openDatabase(file.getPath(), null, 0),
                "SELECT group_concat(title, '') FROM (SELECT title FROM playlist ORDER BY sort)", null));
        click(dialog.findViewById(R.id.tv_close));
        open();
        assertEquals("Now Playing(3) B C A", shown());
    }

    @Test
    public void removeTakesOneTrackAndTheLastEndsThePlaylist() {
        // Removing the middle row leaves A and C with a count of 2. Two removals of row 0 then
        // empty the list.
        click(tracks.getChildAt(1).findViewById(R.id.tv_remove));
        assertEquals("Now Playing(2) A C", shown());
        click(tracks.getChildAt(0).findViewById(R.id.tv_remove));
        click(tracks.getChildAt(0).findViewById(R.id.tv_remove));
        assertEquals("ended", shown());
    }
}
