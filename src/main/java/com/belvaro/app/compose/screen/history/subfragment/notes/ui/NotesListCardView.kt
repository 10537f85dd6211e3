/*
 * A card that inflates its own layout with a date line and a note line and fills them in
 * setNoteData. It also intercepts every touch, so clicks reach the card's own listener instead of
 * its children.
 */
package com.belvaro.app.compose.screen.history.subfragment.notes.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.util.date.toLocalizedStringWithDay
import com.belvaro.lib.core.temp.data.util.time.toDate

class NotesListCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    // Touches go to the card itself, not to its children
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    private val noteDateTextView: MaterialTextView
    private val noteContentTextView: MaterialTextView

    init {
        // inflate attaches the layout to this card. The two findViewById lookups below rely on
        // that and must run after it.
        inflate(context, R.layout.view_notes_list_card, this)
        noteDateTextView = findViewById(R.id.noteDateTextView)
        noteContentTextView = findViewById(R.id.noteContentTextView)
    }

    fun setNoteData(date: Long, content: String) {
        // The Long date goes through toDate and then toLocalizedStringWithDay, so the text
        // includes the day.
        noteDateTextView.text = date.toDate().toLocalizedStringWithDay()
        noteContentTextView.text = content
    }
}
