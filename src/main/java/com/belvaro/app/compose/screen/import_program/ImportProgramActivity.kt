package com.belvaro.app.compose.screen.import_program

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.belvaro.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opened by a shared-program link: the last path segment of the link is the id of the shared
 * program (its key under the sharedProgram node). The program is fetched, shown, and stored among
 * the user's programs when the user imports it.
 */
class ImportProgramActivity : ComponentActivity() {

    /**
     * Koin supplies the view model, which is scoped to this activity.
     */
    internal val viewModel: ImportProgramViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For a link ending in "/abc", this gives "abc". A missing intent or a missing data URI
        // gives null.
        val programId = intent?.data?.lastPathSegment
        if (programId.isNullOrBlank()) {
            // A link without an id cannot be imported.
            Toast.makeText(this, R.string.import_failed, Toast.LENGTH_LONG).show()
            finish()
            // Returning here keeps setContent from running, so no load starts for a missing id.
            return
        }

        // The screen starts the load once it collects finishSignal, so an early failure is seen.
        val content = ImportProgramActivityContent(this, programId)
        setContent {
            content.Content()
        }
    }
}
