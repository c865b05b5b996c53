/*
 * Shows the playlist titles as rows and keeps the shared player list in step when a row is removed
 * or moved. Removals are reported through onDeleteListener and moves through onMoveListener. The
 * player's clear callback empties the rows, and the database callback only redraws them.
 */
package com.belritra.anymusic.music;

import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritra.anymusic.*;
import com.belritra.anymusic.music.player.*;

import java.util.List;

public class BottomPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, MusicPlayerList.LifeCycle, DataBaseManager.PlayListListener {
    private RecyclerView recyclerView;
    private List<MusicContent.MusicItem> list;
    private onDeleteListener deleteListener;
    private onMoveListener moveListener;
    private PlayerServicePlus playerService;

    public interface onDeleteListener {
        void delete();

        void refreshNum();
    }

    public interface onMoveListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public BottomPlaylistAdapter(RecyclerView recyclerView, List<MusicContent.MusicItem> list,
            onDeleteListener deleteListener, PlayerServicePlus playerService) {
        this.recyclerView = recyclerView;
        this.list = list;
        this.deleteListener = deleteListener;
        this.playerService = playerService;
    }

    public void setMoveListener(onMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_playlist, parent, false);
        view.findViewById(R.id.tv_remove).setOnClickListener(this);
        // ViewHolder is abstract, so an empty anonymous subclass is made. The adapter is the click
        // listener for the remove button of every row.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(list.get(position).title);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The parent of the remove button must be the row view, whose adapter position picks the
        // item.
        int position = recyclerView.getChildAdapterPosition((View) v.getParent());
        // The item taken from this list is removed from the player list by reference, since
        // MusicItem does not override equals.
        playerService.getPlayList().getPlayList().remove(list.remove(position));
        notifyItemRemoved(position);
        // An emptied list calls delete; otherwise refreshNum is called so the count can be
        // redrawn.
        if (list.isEmpty()) {
            deleteListener.delete();
        } else {
            deleteListener.refreshNum();
        }
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Moving from 0 to 2 turns [A, B, C] into [B, C, A]. The same indices are then applied to
        // the player list, so it matches only if both lists were in the same order before the
        // move.
        list.add(toPosition, list.remove(fromPosition));
        List<MusicContent.MusicItem> playList = playerService.getPlayList().getPlayList();
        playList.add(toPosition, playList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        // moveListener is not null-checked and must be set before any move.
        moveListener.onItemMoved(fromPosition, toPosition);
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void removePlaylistListener() {
        DataBaseManager.Instance(recyclerView.getContext()).removePlayListListener(this);
    }

    @Override
    public void onPlaylistCleared() {
        list.clear();
        notifyChanged();
    }

    @Override
    public void onPlayListChanged() {
        notifyChanged();
    }
}
