/*
 * Base class for list rows. It inflates a row with a drag handle, title, description and overflow
 * button, then wires the button to a popup menu built from a menu resource that the subclass
 * passes in. Pressing the drag handle notifies onDragStartListener, so the owner can start a drag.
 * Each popup selection goes to the abstract onOverflowMenuItemClicked. The owner sets the title
 * and description only through the two setters.
 */
package com.belvaro.lib.ui.view.compound

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import com.google.android.material.textview.MaterialTextView
import com.belvaro.lib.ui.R

/**
 * Base view to be used for draggable items in a list.
 *
 * The overflow menu content is specified by the subclass,
 * passed as a menu resource.
 */
abstract class DraggableItemView(
  context: Context,
  attrs: AttributeSet?,
  @MenuRes overflowMenu: Int,
) : FrameLayout(context, attrs) {

  interface OnDragStartListener {
    fun onDragStart()
  }

  /**
   * Built once in init and shown again on every overflow click, so its items are inflated only
   * once.
   */
  private val popupMenu: PopupMenu

  private val itemTitle: MaterialTextView
  private val itemDescription: MaterialTextView
  private val overflowMenuButton: ImageButton

  /**
   * Null until the owner assigns it. While it is null, touches on the handle do nothing beyond
   * normal touch handling.
   */
  var onDragStartListener: OnDragStartListener? = null

  val dragHandle: ImageButton

  init {
    inflate(context, R.layout.view_draggable_item, this)
    dragHandle = findViewById(R.id.dragHandle)
    itemTitle = findViewById(R.id.itemTitle)
    itemDescription = findViewById(R.id.itemDescription)
    overflowMenuButton = findViewById(R.id.overflowMenuButton)

    // The click listener returns true on every selection, marking each menu item as handled here.
    popupMenu = PopupMenu(context, overflowMenuButton).apply {
      menuInflater.inflate(overflowMenu, this.menu)
      setOnMenuItemClickListener {
        onOverflowMenuItemClicked(it)
        true
      }
    }

    // Only ACTION_DOWN fires the listener, so a drag starts the moment the handle is pressed, not
    // on move or release.
    dragHandle.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_DOWN) {
        onDragStartListener?.onDragStart()
      }
      // Returning false lets the touch event keep propagating.
      false
    }

    overflowMenuButton.setOnClickListener {
      popupMenu.show()
    }
  }

  /**
   * Receives each item the user picks from the popup. Subclasses decide what every item ID in
   * their menu resource does.
   */
  abstract fun onOverflowMenuItemClicked(menuItem: MenuItem)

  fun setDescription(description: String) {
    itemDescription.text = description
  }

  fun setTitle(title: String) {
    itemTitle.text = title
  }
}
