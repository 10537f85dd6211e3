/*
 * Inflates its own layout as a list item, exposes a drag handle for the owner to wire up, and
 * sends overflow-menu choices to a listener. Tapping the overflow button shows a popup built once
 * at construction, and picking edit or delete calls the matching listener method, or nothing if no
 * listener is set.
 */
package com.belvaro.feat.edit_workout_definition.fragment.edit_workout_definition.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupMenu

import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R

class DraggableExerciseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val itemTitle: MaterialTextView
    private val itemDescription: MaterialTextView
    private val overflowMenuButton: ImageButton
    private val popupMenu: PopupMenu

    /**
     * Public so the owner can attach drag gestures, since this class adds no touch handling to it.
     */
    val dragHandle: ImageButton

    var onUserInteractionListener: OnUserInteractionListener? = null

    interface OnUserInteractionListener {

        fun onEditExerciseClicked()
        fun onDeleteExerciseClicked()
    }

    init {
        // Must run before the findViewById calls, which look up children added by this inflation.
        inflate(context, R.layout.view_draggable_exercise, this)

        dragHandle = findViewById(R.id.dragHandle)
        itemTitle = findViewById(R.id.itemTitle)
        itemDescription = findViewById(R.id.itemDescription)

        overflowMenuButton = findViewById(R.id.overflowMenuButton)
        popupMenu = PopupMenu(context, overflowMenuButton)
        popupMenu.menuInflater.inflate(R.menu.menu_draggable_exercise_view, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menuEdit -> {
                    onUserInteractionListener?.onEditExerciseClicked()
                }

                R.id.menuDelete -> {
                    onUserInteractionListener?.onDeleteExerciseClicked()
                }
            }
            // Returning true marks every menu click as handled, including ids other than edit and
            // delete.
            true
        }

        overflowMenuButton.setOnClickListener {
            popupMenu.show()
        }
    }

    fun setTitle(title : String) {
        itemTitle.text = title
    }

    fun setDescription(description : String) {
        itemDescription.text = description
    }
}
