/*
 * Shows a list of timer checkpoints, each given in seconds, and lets the user toggle, edit, delete
 * or add them; each action is passed to TimerSettingsFailureViewModel, and the list is redrawn
 * whenever that view model's LiveData emits. Adding and editing both open a
 * TimerCheckpointFailureDialog under one tag. One shared listener returns the picked seconds to
 * the view model. The view model asks for the edit dialog through the Navigation interface this
 * fragment implements.
 */
package com.belvaro.feat.settings.timer.subfragment.failure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.databinding.FragmentTimerSettingsFailureBinding
import com.belvaro.feat.settings.timer.subfragment.adapter.TimerSettingsRecyclerViewAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimerSettingsFailureFragment : Fragment(), TimerSettingsFailureViewModel.Navigation {
    private lateinit var views: FragmentTimerSettingsFailureBinding
    private val viewModel by viewModel<TimerSettingsFailureViewModel>()
    private val rvAdapter = TimerSettingsRecyclerViewAdapter()
    /**
     * One listener serves the add, edit and restored dialogs, so every picked value goes to
     * onTimerCheckpointEditedOrAdded.
     */
    private val onTimerCheckpointFailureAddedListener =
        object : TimerCheckpointFailureDialog.OnTimerCheckpointFailurePickedListener {
            override fun onTimerCheckpointFailurePicked(seconds: Int) {
                viewModel.onTimerCheckpointEditedOrAdded(seconds)
            }
        }

    /**
     * Uses the no-argument constructor, so the dialog opens without preset seconds.
     */
    private fun showTimerCheckpointFailureDialog() {
        TimerCheckpointFailureDialog().also {
            it.onTimerCheckpointFailurePickedListener = onTimerCheckpointFailureAddedListener
        }.show(
            requireActivity().supportFragmentManager,
            TAG_TIMER_CHECKPOINT_FAILURE_DIALOG
        )
    }

    /**
     * A dialog recreated by the fragment manager has no listener set, so it is found by tag and
     * the listener attached again; if no dialog is showing, the safe cast yields null and nothing
     * happens.
     */
    private fun tryRestoreTimerCheckpointFailureDialog() {
        (
                requireActivity().supportFragmentManager.findFragmentByTag(
                    TAG_TIMER_CHECKPOINT_FAILURE_DIALOG
                ) as TimerCheckpointFailureDialog?
                )?.also {
            it.onTimerCheckpointFailurePickedListener = onTimerCheckpointFailureAddedListener
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the activity's fragments are restored, so the tag lookup can find the dialog.
        tryRestoreTimerCheckpointFailureDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentTimerSettingsFailureBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )

        (requireActivity() as AppCompatActivity).apply {
            // Makes the toolbar the activity's action bar, showing the up arrow.
            setSupportActionBar(views.toolbar)
            supportActionBar?.also {
                it.setDisplayShowHomeEnabled(true)
                it.setDisplayHomeAsUpEnabled(true)
            }
        }

        views.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rvAdapter.apply {
                // Adapter events identify a checkpoint only by its seconds value.
                onTimerCheckpointToggledListener = object :
                    TimerSettingsRecyclerViewAdapter.OnTimerCheckpointToggledListener {
                    override fun onTimerCheckpointToggled(seconds: Int) {
                        viewModel.onTimerCheckpointToggled(seconds)
                    }

                    override fun onTimerCheckpointEdit(seconds: Int) {
                        viewModel.onTimerCheckPointEdit(seconds)
                    }

                    override fun onTimerCheckpointDelete(seconds: Int) {
                        viewModel.onTimerCheckpointDelete(seconds)
                    }
                }
            }
        }

        views.addTimerFab.setOnClickListener {
            showTimerCheckpointFailureDialog()
        }

        // Tied to viewLifecycleOwner so updates stop once this view is destroyed.
        viewModel.timerCheckpointsLiveData.observe(viewLifecycleOwner) { newTimerCheckpoints ->
            rvAdapter.items = newTimerCheckpoints
        }

        // Reassigned on every view creation so the view model calls this fragment instance.
        viewModel.navigation = this

        return views.root
    }

    override fun showTimerEditingDialog(seconds: Int) {
        // Opens under the same tag as the add dialog, so restoration covers edit dialogs too.
        TimerCheckpointFailureDialog.newInstance(seconds).also {
            it.onTimerCheckpointFailurePickedListener = onTimerCheckpointFailureAddedListener
        }.show(
            requireActivity().supportFragmentManager,
            TAG_TIMER_CHECKPOINT_FAILURE_DIALOG
        )
    }

    companion object {
        private const val TAG_TIMER_CHECKPOINT_FAILURE_DIALOG =
            "TimerSettingsFailureFragment.TimerCheckpointFailureDialog"
    }
}
