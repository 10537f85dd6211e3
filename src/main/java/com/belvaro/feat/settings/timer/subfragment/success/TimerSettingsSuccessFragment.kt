/*
 * Shows the view model's timer checkpoints in a list and sends each row's delete, edit and toggle
 * actions back to the view model by the row's seconds value. A floating button opens a dialog to
 * add a checkpoint, and the view model can ask for an edit dialog through the Navigation callback.
 * Both dialogs share one tag and one listener, so a picked value always goes to
 * onTimerCheckpointEditedOrAdded. The listener is attached again after the dialog is recreated.
 */
package com.belvaro.feat.settings.timer.subfragment.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.databinding.FragmentTimerSettingsSuccessBinding
import com.belvaro.feat.settings.timer.subfragment.adapter.TimerSettingsRecyclerViewAdapter
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TimerSettingsSuccessFragment : Fragment(), TimerSettingsSuccessViewModel.Navigation {

  companion object {
    /**
     * The add and edit dialogs share this tag, so the restore lookup finds whichever one is
     * showing.
     */
    private const val TAG_TIMER_CHECKPOINT_SUCCESS_DIALOG =
            "TimerSettingsSuccessFragment.TimerCheckpointSuccessDialog"
  }

  private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<TimerSettingsSuccessViewModel>() }

  private lateinit var views: FragmentTimerSettingsSuccessBinding

  private val rvAdapter = TimerSettingsRecyclerViewAdapter()

  /**
   * One listener instance serves every dialog, whether new or restored.
   */
  private val onTimerCheckpointSuccessPickedListener = object : TimerCheckpointSuccessDialog.OnTimerCheckpointSuccessPickedListener {
    override fun onTimerCheckpointSuccessPicked(seconds: Int) {
      viewModel.onTimerCheckpointEditedOrAdded(seconds)
    }

  }

  private fun showTimerCheckpointSuccessDialog() {
    val timerCheckpointSuccessDialog: TimerCheckpointSuccessDialog =
            TimerCheckpointSuccessDialog.newInstance()
    timerCheckpointSuccessDialog.onTimerCheckpointSuccessPickedListener = onTimerCheckpointSuccessPickedListener
    timerCheckpointSuccessDialog.show(requireActivity().supportFragmentManager, TAG_TIMER_CHECKPOINT_SUCCESS_DIALOG)
  }

  /**
   * The recreated dialog does not get its listener property back, so it is attached again here.
   * The cast yields null when no dialog is shown, and then nothing is assigned.
   */
  private fun tryRestoreTimerCheckpointSuccessDialog() {
    val dialog = requireActivity().supportFragmentManager.findFragmentByTag(TAG_TIMER_CHECKPOINT_SUCCESS_DIALOG)
    (dialog as TimerCheckpointSuccessDialog?)
            ?.onTimerCheckpointSuccessPickedListener = onTimerCheckpointSuccessPickedListener
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    tryRestoreTimerCheckpointSuccessDialog()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Passing false for attachToParent leaves adding the root to the container to the fragment.
    views = FragmentTimerSettingsSuccessBinding
            .inflate(LayoutInflater.from(context), container, false)

    /* Toolbar */
    (requireActivity() as AppCompatActivity).apply {
      setSupportActionBar(views.toolbar)
      supportActionBar?.apply {
        setDisplayShowHomeEnabled(true)
        setDisplayHomeAsUpEnabled(true)
      }
    }

    /* RecyclerView */
    views.recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      // Each callback passes the seconds value that identifies the row.
      rvAdapter.onTimerCheckpointToggledListener = object : TimerSettingsRecyclerViewAdapter.OnTimerCheckpointToggledListener {
        override fun onTimerCheckpointDelete(seconds: Int) = viewModel.onTimerCheckpointDelete(seconds)
        override fun onTimerCheckpointEdit(seconds: Int) = viewModel.onTimerCheckPointEdit(seconds)
        override fun onTimerCheckpointToggled(seconds: Int) = viewModel.onTimerCheckpointToggled(seconds)
      }
      adapter = rvAdapter
    }

    views.addTimerFab.setOnClickListener { showTimerCheckpointSuccessDialog() }

    // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each emission
    // replaces the adapter's whole list.
    viewModel.timerCheckpointsLiveData.observe(viewLifecycleOwner) { timerCheckpoints: List<TimerPrefsRepository.TimerCheckpoint> ->
      rvAdapter.items = timerCheckpoints
    }

    // Lets the view model call showTimerEditingDialog on this fragment.
    viewModel.navigation = this

    return views.root
  }

  override fun showTimerEditingDialog(seconds: Int) {
    // Pre-fills the dialog with the existing seconds value.
    val timerCheckpointSuccessDialog = TimerCheckpointSuccessDialog.newInstance(seconds)
    timerCheckpointSuccessDialog.onTimerCheckpointSuccessPickedListener = onTimerCheckpointSuccessPickedListener
    timerCheckpointSuccessDialog.show(requireActivity().supportFragmentManager, TAG_TIMER_CHECKPOINT_SUCCESS_DIALOG)
  }

}
