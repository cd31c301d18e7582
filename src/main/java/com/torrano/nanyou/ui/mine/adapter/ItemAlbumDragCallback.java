/*
 * An ItemTouchHelper callback that lets album entries be dragged into a new order while keeping
 * entries equal to "default" in place. getMovementFlags allows dragging in all four directions
 * under a StaggeredGridLayoutManager and gives "default" entries no drag flags. onMove swaps
 * neighbouring entries in the shared items list one step at a time and then tells the adapter
 * about the move. items must be the same list the adapter displays, so that adapter positions
 * index it correctly. Swiping is never enabled.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class ItemAlbumDragCallback extends ItemTouchHelper.Callback {
    public static final String TAG = "ItemAlbumDragCallback";
    private final BaseQuickAdapter<String, BaseViewHolder> adapter;
    private final List<String> items;
    /**
     * The flags are fields, so they carry over between calls. Under a staggered layout they are
     * reset on each call. Under any other layout manager, the last values are reused, including
     * the 0 left after a "default" entry.
     */
    private int dragFlags;
    private int swipeFlags;

    public ItemAlbumDragCallback(BaseQuickAdapter<String, BaseViewHolder> adapter, List<String> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //获取recyclerView的管理器
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        //判断是一个瀑布流布局
        if (manager instanceof StaggeredGridLayoutManager) {
            //设置拖拽方向为上下左右
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;//此处是不支持滑动的。
        }
        final String item = items.get(viewHolder.getAdapterPosition());
        // A "default" entry gets no drag direction, so the user cannot pick it up.
        if (item.equals("default")) {
            dragFlags = 0;
        }
        Log.d(TAG, "getMovementFlags , list = " + items);
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //得到item原来的position
        int fromPosition = viewHolder.getAdapterPosition();
        //得到目标position
        int toPosition = target.getAdapterPosition();
        // Dropping onto the last position is refused when the last entry is "default", which keeps
        // that entry at the end.
        final int lastItem = recyclerView.getAdapter().getItemCount() - 1;
        if (toPosition == lastItem && items.get(lastItem).equals("default")) {
            return false;
        }

        // If the dragged entry is "default", the move is reported as done without changing the
        // list.
        if (items.get(viewHolder.getAdapterPosition()).equals("default")) {
            return true;
        }

        // Adjacent swaps shift the entries in between by one place. Moving from 1 to 3 in
        // [a,b,c,d] swaps (1,2) then (2,3), giving [a,c,d,b]. This matches the single move
        // reported to the adapter.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

}
