// Stand-in for org.burnoutcrew.reorderable (drag-to-reorder for Compose lazy lists), which no
// package registry serves. It is not the real library: a small replacement on Compose's pointer
// input, with only the members this app calls. A press on an item's handle (detectReorder)
// starts a drag that the list (reorderable) follows: the dragged item moves with the finger, and
// each time its middle passes over another item onMove is called to swap their places.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.zIndex

/** An item's place in the list: its index and its key. */
data class ItemPosition(val index: Int, val key: Any?)

/** The drag in progress, if any, of a lazy list shown with [listState]. */
class ReorderableState(val listState: LazyListState) {

    /** The index of the item being dragged, or null. */
    var draggedIndex by mutableStateOf<Int?>(null)
        private set

    /** How far the dragged item is drawn from its place in the list, in pixels. */
    private var draggedDelta by mutableStateOf(0f)

    /** The pointer whose press on a handle asked for a drag, until the list takes it up. */
    internal var requestedPointer: PointerId? = null

    /** The offset to draw the item at [index] with while it is dragged; null for other items. */
    fun offsetByIndex(index: Int): Float? = if (index == draggedIndex) draggedDelta else null

    internal fun start(y: Float): Boolean {
        val info = listState.layoutInfo
        val position = y + info.viewportStartOffset
        val item = info.visibleItemsInfo.firstOrNull { position >= it.offset && position < it.offset + it.size }
            ?: return false
        draggedIndex = item.index
        draggedDelta = 0f
        return true
    }

    /**
     * Dragging near the list's edge never scrolls it in this stub, and only items already in view
     * can be passed, unlike the library, which scrolls the list during a drag so items out of view
     * can be reached.
     */
    internal fun dragBy(dy: Float, onMove: (ItemPosition, ItemPosition) -> Unit) {
        val index = draggedIndex ?: return
        draggedDelta += dy
        val items = listState.layoutInfo.visibleItemsInfo
        val dragged = items.firstOrNull { it.index == index } ?: return
        val middle = dragged.offset + draggedDelta + dragged.size / 2f
        val target: LazyListItemInfo = items.firstOrNull {
            it.index != index && middle >= it.offset && middle < it.offset + it.size
        } ?: return
        onMove(ItemPosition(index, dragged.key), ItemPosition(target.index, target.key))
        // The item now takes the target's place, so it stays under the finger from there.
        draggedDelta -= target.offset - dragged.offset
        draggedIndex = target.index
    }

    internal fun end() {
        draggedIndex = null
        draggedDelta = 0f
        requestedPointer = null
    }
}

@Composable
fun rememberReorderState(listState: LazyListState = rememberLazyListState()): ReorderableState =
    remember(listState) { ReorderableState(listState) }

/**
 * Goes on the lazy list: follows a drag started on a handle, keeping the list from scrolling
 * meanwhile, and calls [onMove] each time the dragged item passes another.
 */
fun Modifier.reorderable(
    state: ReorderableState,
    onMove: (from: ItemPosition, to: ItemPosition) -> Unit,
): Modifier = pointerInput(state) {
    awaitEachGesture {
        // The handle sees the press first (children before parents), so its request is there now.
        val down = awaitFirstDown(requireUnconsumed = false)
        if (state.requestedPointer != down.id || !state.start(down.position.y)) {
            state.requestedPointer = null
            return@awaitEachGesture
        }
        try {
            while (true) {
                // The initial pass comes before the list's own scrolling, which then sees it consumed.
                val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == down.id }
                if (change == null || !change.pressed) break
                state.dragBy(change.positionChange().y, onMove)
                change.consume()
            }
        } finally {
            state.end()
        }
    }
}

/** Goes on an item's drag handle: a press on it starts dragging that item. */
fun Modifier.detectReorder(state: ReorderableState): Modifier = pointerInput(state) {
    awaitEachGesture {
        state.requestedPointer = awaitFirstDown(requireUnconsumed = false).id
    }
}

/** Goes on each item: draws it at [offset] (from [ReorderableState.offsetByIndex]) above the others. */
fun Modifier.draggedItem(offset: Float?): Modifier =
    zIndex(if (offset == null) 0f else 1f).graphicsLayer { translationY = offset ?: 0f }
