/*
 * A card that shows a note's date and text. It inflates its own layout and keeps both text views,
 * then fills them through setNoteData. It claims all touch events so a tap anywhere on the card
 * reaches the card's own click listener.
 */
package com.belvaro.feat.history.subfragment.notes.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.feat.history.R
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.toDate

class NotesListCardView(
    context: Context,
    attrs: AttributeSet
) : MaterialCardView(context, attrs) {
    private val noteDateTextView: MaterialTextView
    private val noteContentTextView: MaterialTextView

    init {
        inflate(context, R.layout.view_notes_list_card, this)

        noteDateTextView = findViewById(R.id.noteDateTextView)
        noteContentTextView = findViewById(R.id.noteContentTextView)
    }

    /**
     * Returning true keeps touches away from the child text views, so they cannot consume a tap
     * before the card's click listener sees it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    fun setNoteData(date: Long, content: String) {
        // The Long is converted with toDate and then formatted for the user's locale before
        // display.
        noteDateTextView.text = toDate(date).toLocalizedString()
        noteContentTextView.text = content
    }
}
