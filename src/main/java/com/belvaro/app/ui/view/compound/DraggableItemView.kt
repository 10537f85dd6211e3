package com.belvaro.app.ui.view.compound

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R

/**
 * Base for list rows with a drag handle and an overflow menu; subclasses supply the menu resource
 * and handle its clicks.
 */
abstract class DraggableItemView(

    context: Context,
    attrs: AttributeSet?,

    @MenuRes overflowMenu: Int

) : FrameLayout(context, attrs) {

    /**
     * Handle that starts a drag of this item when touched.
     */
    val dragHandle: ImageButton

    /**
     * See [DraggableItemView.setTitle].
     */
    private val itemTitle: MaterialTextView

    /**
     * See [DraggableItemView.setDescription].
     */
    private val itemDescription: MaterialTextView

    /**
     * Opens the [popupMenu].
     */
    private val overflowMenuButton: ImageButton

    /**
     * The popup displayed when the [overflowMenuButton] is clicked.
     */
    private val popupMenu: PopupMenu

    /**
     * Notifies [DraggableItemView]'s parent that item is being dragged.
     */
    var onDragStartListener: OnDragStartListener? = null

    init {

        // Inflate and get references to view components
        inflate(context, R.layout.view_draggable_item, this)
        dragHandle = findViewById(R.id.dragHandle)
        itemTitle = findViewById(R.id.itemTitle)
        itemDescription = findViewById(R.id.itemDescription)
        overflowMenuButton = findViewById(R.id.overflowMenuButton)

        // Create popup menu
        popupMenu = PopupMenu(context, overflowMenuButton).apply {

            // Calls the abstract handler from init, so a subclass must not rely on its own fields
            // being set yet when menu clicks arrive.
            menuInflater.inflate(overflowMenu, menu)

            setOnMenuItemClickListener { menuItem ->
                onOverflowMenuItemClicked(menuItem)
                // Returning true marks every menu item click as handled here.
                true
            }
        }

        // Set click/touch listeners

        dragHandle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Fires on the first touch of the handle, so the parent can start the drag at once
                // rather than after a long press.
                onDragStartListener?.onDragStart()
            }
            // Returning false leaves the touch unconsumed, so the handle still gets its normal
            // touch handling.
            false
        }

        // The same popup instance is reused on every click; its menu is inflated only once, above.
        overflowMenuButton.setOnClickListener { popupMenu.show() }
    }

    /**
     * Called when an option in the item's overflow menu is selected.
     *
     * @param menuItem The option that the user selected.
     */
    abstract fun onOverflowMenuItemClicked(menuItem: MenuItem)

    /**
     * Sets the title for this item.
     *
     * @param title The new title, replacing the old one.
     */
    fun setTitle(title: String) {
        itemTitle.text = title
    }

    /**
     * Sets the description for this item.
     *
     * @param description The new description, replacing the old one.
     */
    fun setDescription(description: String) {
        itemDescription.text = description
    }

    /**
     * Notifies parents that the item is being dragged.
     */
    interface OnDragStartListener {

        /**
         * Called when the item is being dragged.
         */
        fun onDragStart()
    }
}
