/*
 * Edits one free-text note and returns it to the caller as the activity result. On first creation
 * the field is filled from the "NoteActivity.Note" extra. After that, every text change replaces
 * the pending result with RESULT_OK and the current text under the same key, so leaving by back or
 * the up arrow returns the latest text.
 */
package com.belvaro.feat.workout.note

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import com.belvaro.feat.workout.databinding.ActivityNoteBinding
import com.belvaro.lib.ui.activity.BelvaRoActivity

class NoteActivity : BelvaRoActivity() {

    private lateinit var views: ActivityNoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = ActivityNoteBinding.inflate(layoutInflater)
        setContentView(views.root)

        setSupportActionBar(views.toolbar)

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // Seeding happens only when there is no saved state, so recreation does not overwrite the
        // restored text with the original extra.
        if (savedInstanceState == null) {
            intent?.let {
                val note = it.getStringExtra("NoteActivity.Note")

                note?.let { note ->
                    views.noteEditText.setText(note)
                }
            }
        }

        // The watcher is added after seeding, so filling in the initial text does not set a
        // result. If the user never edits, the result keeps its default.
        views.noteEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setResult(Activity.RESULT_OK, Intent().putExtra("NoteActivity.Note", s.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        views.noteEditText.requestFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                // The up arrow is routed through back handling, so the result set by the watcher
                // is delivered the same way.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
