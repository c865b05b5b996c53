/*
 * Shows the current play queue as a full-screen bottom dialog: a track list that can be reordered
 * by long-press drag, a count header, an empty-state text, and buttons to close the dialog or
 * clear the queue. The rows are copied from MusicPlayerList each time showDialog runs or an event
 * with code 10007 arrives, and BottomPlaylistAdapter renders them while registered as a listener
 * with the player's playlist and with DataBaseManager. Drag moves are saved to the database
 * through a debounced main-thread timer, and dismiss writes out any save still waiting. init must
 * run after construction and before showDialog or any event, because it creates the backing list
 * and the adapter.
 */
package com.belritra.anymusic.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritra.anymusic.DataBaseManager;
import com.belritra.anymusic.R;
import com.belritra.anymusic.custom.decoration.RecyclerViewDivider;
import com.belritra.anymusic.custom.text.CustomTextSkinView;
import com.belritra.anymusic.music.BottomPlaylistAdapter;
import com.belritra.anymusic.music.MusicContent;
import com.belritra.anymusic.music.PlayerActivity;
import com.belritra.anymusic.music.player.MusicPlayerList;
import com.belritra.anymusic.music.player.PlayerServicePlus;
import com.kcode.lib.base.dialog.BaseDialog;
import com.kcode.lib.event.EventBase;
import com.kcode.lib.event.EventBusManager;
import com.kcode.lib.utils.PixelUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc 底部音乐播放列表Dialog
 */
public class BottomMusicDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Debounce window: each drag move restarts this timer, so moves at 0, 0.5 and 1.0 s lead to a
     * single database write at about 2.5 s.
     */
    private static final long SAVE_ORDER_DELAY_MS = 1500;

    /**
     * Kept as an Activity rather than a plain Context so that clearAllPlaylist can finish it.
     */
    private Activity context;
    private RecyclerView mRv;
    private RelativeLayout mRl;
    private FrameLayout mRlNum;
    private CustomTextSkinView mTvClose;
    private TextView mTvEmpty;
    private CustomTextSkinView mTvNum;
    private ImageView mIvClear;
    private BottomPlaylistAdapter mAdapter;
    /**
     * The same list object is handed to the adapter and is cleared and refilled in place, never
     * replaced; it stays null until init runs.
     */
    private List<MusicContent.MusicItem> list;
    private PlayerServicePlus playerService;
    /**
     * Bound to the main looper, so the delayed save runs on the UI thread, the same thread that
     * applies drag moves to the list.
     */
    private Handler saveOrderHandler = new Handler(Looper.getMainLooper());
    private Runnable saveOrderRunnable;
    /**
     * Set on the first move and cleared only once the order has been written, which lets dismiss
     * write an order whose timer it has just cancelled.
     */
    private boolean hasPendingSave = false;


    public BottomMusicDialog(Activity context, PlayerServicePlus playerService) {
        super(context, R.style.bottomDialogStyle);
        this.context = context;
        this.playerService = playerService;
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBase event) {
        switch (event.getCode()) {
            // Only this code is handled; any other event code is ignored.
            case 10007:
                initPlaylistData();
                break;
        }
    }


    @Override
    protected void init_dialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_list_music, null);
        // The inflated view has no parent, so its size comes from these params: the full screen
        // width and height of the host activity.
        this.setContentView(contentView, new ViewGroup.LayoutParams(
                PixelUtils.getScreenWidth((Activity) context),
                PixelUtils.getScreenHeight((Activity) context)));
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        contentView.setFocusable(false);
        contentView.setFocusableInTouchMode(false);
        mRl = contentView.findViewById(R.id.rl_parent);
        mRlNum = contentView.findViewById(R.id.rl_num);
        mTvNum = contentView.findViewById(R.id.tv_num);
        mTvEmpty = contentView.findViewById(R.id.tv_empty);
        mIvClear = contentView.findViewById(R.id.iv_clear);
        mTvClose = contentView.findViewById(R.id.tv_close);
        // Looked up through the dialog rather than contentView; this works because setContentView
        // has already run.
        mRv = findViewById(R.id.tracks);

        mRl.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mIvClear.setOnClickListener(this);

    }


    public void init() {

        // Creates list and mAdapter; initPlaylistData dereferences both, so calling showDialog
        // before init throws a NullPointerException.
        initRv(context);

    }


    private void initRv(Context context) {
        list = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BottomPlaylistAdapter(mRv, list, new BottomPlaylistAdapter.onDeleteListener() {
            @Override
            public void delete() {
                // Order matters: the event is sent, then the service queue is cleared and the
                // notification cancelled; the dialog and host are closed only when the host is a
                // PlayerActivity.
                EventBusManager.sendEvent(new EventBase(10004));
                playerService.clearPlaylist();
                playerService.cancelNotification();
                if (context instanceof PlayerActivity) {
                    ((PlayerActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                    ((Activity) context).finish();
                    playerService.getPlayList().removeLifeCycle(mAdapter);
                }


            }

            @Override
            public void refreshNum() {
                // Counts rows in the adapter rather than the list, so the header follows rows the
                // adapter has removed.
                mTvNum.setText("Now Playing(" + mAdapter.getItemCount() + ")");
            }
        }, playerService);

        mAdapter.setMoveListener(new BottomPlaylistAdapter.onMoveListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                // Every move, even within one drag, restarts the debounce timer instead of writing
                // immediately.
                scheduleSavePlaylistOrder();
            }
        });

        // Registers the adapter with the player's playlist and the database. dismiss undoes the
        // database one through removePlaylistListener; the playlist one is undone only in the
        // delete path above.
        playerService.getPlayList().setLifeCycle(mAdapter);
        DataBaseManager.Instance(context).addPlayListListener(mAdapter);
        mRv.setAdapter(mAdapter);
        setRecyclerViewDivider(mRv);

        //拖拽监听
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            // Drag is limited to up and down; the swipe flags are 0, so onSwiped is never
            // triggered.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                mAdapter.moveItem(fromPosition,toPosition);
                // Returning true tells ItemTouchHelper the move was applied, so it keeps following
                // the dragged row.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {//拖拽状态下  设置为半透明
                    viewHolder.itemView.setAlpha(0.5f);
                }
            }



            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Resets the alpha set during the drag; without this a recycled row view would
                // stay translucent.
                viewHolder.itemView.setAlpha(1);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        touchHelper.attachToRecyclerView(mRv);
    }

    public void showDialog() {
        // Reloads the list before showing it, so the dialog never opens with the queue from a
        // previous showing.
        initPlaylistData();
        show();
    }

    private void initPlaylistData() {
        list.clear();
        List<MusicContent.MusicItem> all = MusicPlayerList.getPlayer().getPlayList();
        if (all != null) {
            list.addAll(all);
        }
        // An empty playlist hides the count row and the track list and shows the empty text.
        if (list.size() == 0) {
            mRlNum.setVisibility(View.GONE);
            mRv.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlNum.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.VISIBLE);
            mTvNum.setText("Now Playing(" + list.size() + ")");
            mTvEmpty.setVisibility(View.GONE);
        }
        // Called after every reload, including the empty case, so the adapter drops rows it had
        // drawn before.
        mAdapter.notifyChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The timer is cancelled first and the flag is then used to save synchronously, so a
        // reorder made less than 1.5 s before closing is still written, and written only once.
        cancelPendingSave();
        // With an empty list nothing is written and hasPendingSave stays true.
        if (hasPendingSave && list != null && !list.isEmpty()) {
            DataBaseManager.Instance(context).updatePlaylistOrder(list);
            hasPendingSave = false;
        }
        if (mAdapter != null) {
            mAdapter.removePlaylistListener();
        }
    }

    private void scheduleSavePlaylistOrder() {
        hasPendingSave = true;
        if (saveOrderRunnable != null) {
            saveOrderHandler.removeCallbacks(saveOrderRunnable);
        }
        // A new runnable replaces the old one after the old one's callback has been removed, so at
        // most one save is queued at a time.
        saveOrderRunnable = new Runnable() {
            @Override
            public void run() {
                // An empty list skips the write and leaves hasPendingSave set.
                if (list != null && !list.isEmpty()) {
                    DataBaseManager.Instance(context).updatePlaylistOrder(list);
                    hasPendingSave = false;
                }
            }
        };
        saveOrderHandler.postDelayed(saveOrderRunnable, SAVE_ORDER_DELAY_MS);
    }

    private void cancelPendingSave() {
        if (saveOrderRunnable != null) {
            saveOrderHandler.removeCallbacks(saveOrderRunnable);
        }
    }



    @Override
    protected boolean registor() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_parent || id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.iv_clear) {
            // The queue is cleared only when the user confirms; cancelling does nothing.
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.showDialog(context.getResources().getString(R.string.clear_music), "", context.getResources().getString(R.string.clear));
            confirmDialog.setOnSubmitListener(new OnSubmitListener() {
                @Override
                public void onSubmit(Object... o) {
                    clearAllPlaylist();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }



    public void clearAllPlaylist() {
        // The service queue and notification are cleared first, then the dialog is dismissed, and
        // the host activity is finished last.
        playerService.clearPlaylist();
        playerService.cancelNotification();
        dismiss();
        context.finish();
    }

    public void setRecyclerViewDivider(final RecyclerView recyclerView) {
        // Draws a thin 0.5-size divider in colour e6e6e6 between rows, with 20 of margin on each
        // side.
        recyclerView.addItemDecoration(new RecyclerViewDivider.Builder(getContext())
                .setOrientation(RecyclerView.VERTICAL).setStyle(3)
                .setColorRes(R.color.color_e6e6e6).setSize(0.5f).setMarginLeft(20).setMarginRight(20).build());
    }


}
