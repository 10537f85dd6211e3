/*
 * Hosts the program wizard screen in Compose. On creation it reads an integer from the launching
 * intent, maps it to a wizard type and stores that on the Koin-provided view model before any
 * content is set. It also registers a launcher for another activity's result, and an OK result
 * hands the first returned string to the view model as a replacement exercise. The companion holds
 * string constants named as routes.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.navigation.GoToAction.ProgramWizardType

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ProgramWizardActivity : ComponentActivity() {

    /**
     * Koin resolves this lazily on first access and scopes it to this activity, so it outlives
     * configuration changes.
     */
    val viewModel: ProgramWizardViewModel by viewModel()

    val cacheServer: HttpProxyCacheServer by inject<HttpProxyCacheServer>()

    /**
     * This is registered in a property initializer, so registration happens before the activity
     * starts, as the result API requires. If the result is not OK or has no such extra, nothing
     * happens. An empty list makes first() throw.
     */
    val addExerciseResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringArrayListExtra("AddExerciseActivity.AddedExercises")
                    ?.let { viewModel.onExerciseReplaced(it.first()) }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            // The extra is used as an ordinal. If it is missing, the default 0 selects the first
            // type, and 2 selects the third. A value outside the enum's range throws.
            viewModel.setProgramWizardType(GoToAction.ProgramWizardType.values()[it.getIntExtra("ProgramWizardActivity.Type", 0)])
        }

        // The graph lives in ProgramWizardRootContent / ProgramWizardContent, which read this
        // activity's view model.
        setContent {
            // The result of ProgramWizardRootContent(this) is invoked immediately inside
            // setContent.
            ProgramWizardRootContent(this)()
        }
    }

    companion object Routes {

        const val ROUTE_GET_STARTED = "ProgramWizardActivity.GetStarted"

        const val ROUTE_SELECT_BASE_TEMPLATE = "ProgramWizardActivity.SelectBaseTemplate"
        const val ROUTE_SELECT_ASSISTANCE_TEMPLATE = "ProgramWizardActivity.SelectAssistanceTemplate"
        const val ROUTE_PROGRAM_INFO = "ProgramWizardActivity.ProgramInfo"
        const val ROUTE_MAX_LIFTS = "ProgramWizardActivity.MaxLifts"
        const val ROUTE_INCREMENTS = "ProgramWizardActivity.Increments"
        const val ROUTE_BACKOFFSETS = "ProgramWizardActivity.BackOffSets"
        const val ROUTE_SET_INTERVALS = "ProgramWizardActivity.SetIntervals"
        const val ROUTE_LOW_VOLUME = "ProgramWizardActivity.LowVolume"
        const val ROUTE_CHANGE_WEIGHTS = "ProgramWizardActivity.ChangeWeights"
        const val ROUTE_REPLACE_SINGLE_EXERCISE = "ProgramWizardActivity.ReplaceSingleExercise"
        const val ROUTE_EDIT_WORKOUT = "ProgramWizardActivity.EditWorkout"
    }
}
