package com.belvaro.lib.ui.recycler_view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for a list whose rows start a drag from their own handle (long press is off,
 * swiping is off). Moves and the start and end of a drag are passed to the [contract].
 */
class ItemDragCallback(private val contract: Contract) : ItemTouchHelper.Callback() {

    /**
     * Off so a long press on the row body does not start a drag.
     */
    override fun isLongPressDragEnabled() = false

    override fun isItemViewSwipeEnabled() = false

    /**
     * Vertical dragging only. The swipe flags are 0, so no swipe direction is allowed.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move happened. The contract must move the item
        // in the adapter by the same positions, or the rows and data drift apart.
        contract.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // The IDLE state arrives at drag end with a null holder. The end reaches the contract
        // through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            contract.onRowSelected(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // super first resets the dragged row's elevation and translation, then the contract
        // restyles it.
        super.clearView(recyclerView, viewHolder)
        contract.onRowClear(viewHolder)
    }

    /** What the adapter of a reorderable list does when rows are dragged. */
    interface Contract {
        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onRowSelected(viewHolder: RecyclerView.ViewHolder)
        fun onRowClear(viewHolder: RecyclerView.ViewHolder)
    }
}
