package com.belvaro.feat.edit_program.fragment.edit_program.view

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import com.belvaro.app.R
import com.belvaro.app.ui.view.compound.DraggableItemView

/**
 * Workout row of the program editor: title, exercise names, drag handle and an overflow menu that
 * reports edit or delete.
 */
class DraggableWorkoutItemView(context: Context, attrs: AttributeSet?) :
    DraggableItemView(context, attrs, R.menu.menu_draggable_exercise_view) {

    private var onOverflowMenuItemClickListener: OnOverflowMenuItemClickListener? = null

    fun setOnOverflowMenuItemClickListener(listener: OnOverflowMenuItemClickListener?) {
        onOverflowMenuItemClickListener = listener
    }

    override fun onOverflowMenuItemClicked(menuItem: MenuItem) {
        // Read at click time: the base class builds the menu before this view's fields are set.
        when (menuItem.itemId) {
            R.id.menuEdit -> onOverflowMenuItemClickListener?.onEditClicked()
            R.id.menuDelete -> onOverflowMenuItemClickListener?.onDeleteClicked()
        }
    }

    interface OnOverflowMenuItemClickListener {
        fun onEditClicked()
        fun onDeleteClicked()
    }
}
