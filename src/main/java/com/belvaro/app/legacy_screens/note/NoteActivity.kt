/*
 * Shows an editor for a single note, with a toolbar whose up button goes back. The starting text
 * comes from the launching intent's "NoteActivity.Note" extra, and the current text is returned
 * under that same key. Each edit replaces the activity result, so the caller receives whatever was
 * last typed when the screen closes.
 */
package com.belvaro.app.legacy_screens.note

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import com.belvaro.app.BelvaRoActivity
import com.belvaro.app.databinding.ActivityNoteBinding

class NoteActivity : BelvaRoActivity() {

    private lateinit var views: ActivityNoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = ActivityNoteBinding.inflate(layoutInflater)
        setContentView(views.root)
        setSupportActionBar(views.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // Load the extra only on first creation; after recreation, loading it again would
        // overwrite what the user had typed.
        if (savedInstanceState == null) {
            val initialNote = intent?.getStringExtra("NoteActivity.Note")
            if (initialNote != null) {
                views.noteEditText.setText(initialNote)
            }
        }
        // The listener is added after the initial setText, so loading the note does not set a
        // result. If the note is left unedited, the caller gets the default result with no extra.
        views.noteEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                setResult(Activity.RESULT_OK, Intent().putExtra("NoteActivity.Note", editable.toString()))
            }
        })
        views.noteEditText.requestFocus()
        setupEdgeToEdgeInsets(views.root)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // app icon in action bar clicked; go back
                onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

}
