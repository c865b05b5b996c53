/*
 * Hosts the bottom playlist dialog. onCreate builds it once with a new PlayerServicePlus and calls
 * init on it. The only content view is a button that shows the dialog on each click.
 */
package com.belritra.anymusic.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belritra.anymusic.dialog.BottomMusicDialog;
import com.belritra.anymusic.music.player.PlayerServicePlus;

public class PlayerActivity extends Activity implements View.OnClickListener {
    private BottomMusicDialog bottomMusicDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomMusicDialog = new BottomMusicDialog(this, new PlayerServicePlus(this));
        bottomMusicDialog.init();
        Button playlist = new Button(this);
        playlist.setText("Playlist");
        playlist.setOnClickListener(this);
        setContentView(playlist);
    }

    @Override
    public void onClick(View v) {
        bottomMusicDialog.showDialog();
    }
}
