/*
 * Shows an exercise's progress as a line chart, along with the weight or duration and the date of
 * the point the user selects. newInstance packs the exercise id and interval into the arguments.
 * onCreate reads them back to initialize the view model and resolves theme colors into fields.
 * onCreateView inflates the binding and subscribes to the view model's LiveData. Each
 * chart-entries emission goes through updateChartData, which rebuilds the data set; taps or drags
 * on points report the selected index back to the view model, whose selected-value LiveData then
 * updates the text views.
 */
package com.belvaro.feat.progress.ui.details.subfragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.belvaro.app.R
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.feat.progress.databinding.FragmentProgressChartBinding
import com.belvaro.feat.progress.util.ProgressDataEntry
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString as toLocalizedDate
import com.belvaro.lib.core.temp.data.util.time.toDate
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.app.R as UiR
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.math.BigDecimal
import kotlin.LazyThreadSafetyMode

class ProgressChartFragment : Fragment() {
    /**
     * Created lazily without synchronization; its first access is the initialize call in onCreate.
     */
    private val viewModel: ProgressChartViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ProgressChartViewModel>()
    }

    /**
     * Assigned in onCreateView; updateChartData reads it, and it only runs from an observer
     * registered after this assignment.
     */
    private lateinit var views: FragmentProgressChartBinding

    /**
     * Stays 0 until onCreate resolves it from the theme, so the chart must not be built before
     * onCreate.
     */
    @ColorInt
    private var chartColor: Int = 0

    @ColorInt
    private var chartGridColor: Int = 0

    @ColorInt
    private var chartTextColor: Int = 0

    /**
     * Each pair holds a data entry and its precomputed x position; an empty list hides the chart
     * and shows the empty-state text instead.
     */
    private fun updateChartData(entries: List<Pair<ProgressDataEntry, Float>>) {
        if (entries.isEmpty()) {
            views.chartEmptyTextView.visibility = View.VISIBLE
            views.progressLineChart.visibility = View.GONE
        } else {
            views.chartEmptyTextView.visibility = View.GONE
            views.progressLineChart.visibility = View.VISIBLE

            // Weight takes priority over seconds, and an entry with neither is dropped. For
            // example, three inputs where the middle one has neither value produce two chart
            // points.
            val chartEntries = entries
                .mapNotNull { (entry, xFloat) ->
                    entry.weight?.let { weight ->
                        Entry(xFloat, weight.value.toFloat())
                    } ?: entry.seconds?.let { seconds ->
                        Entry(xFloat, seconds.toFloat())
                    }
                }

            val dataSet = LineDataSet(chartEntries, "").apply {
                setDrawValues(false)
                setColor(chartColor)
                setCircleHoleColor(chartColor)
                setCircleColor(chartColor)
                setDrawHorizontalHighlightIndicator(false)
                setHighLightColor(chartColor)
                lineWidth = 1.8f
                setDrawFilled(true)
                // The gradient fill is drawn at alpha 50 out of 255, so it stays faint under the
                // line.
                fillDrawable = ContextCompat.getDrawable(
                    requireContext(), R.drawable.chart_gradient
                )?.apply {
                    alpha = 50
                }
            }

            with(views.progressLineChart) {
                setDrawBorders(false)
                setDrawMarkers(false)
                setScaleEnabled(false)
                legend.isEnabled = false
                xAxis.isEnabled = false
                axisLeft.isEnabled = false
                setHighlightPerTapEnabled(true)
                setHighlightPerDragEnabled(true)
                axisRight.apply {
                    axisLineColor = requireContext().getColor(android.R.color.transparent)
                    // Dashes are 12 long with 12-long gaps and no phase offset.
                    enableGridDashedLine(12.0f, 12.0f, 0.0f)
                    typeface = ResourcesCompat.getFont(context, UiR.font.public_sans_regular)
                    textColor = chartTextColor
                }
                description.isEnabled = false
                // The data and the listener below are replaced on every emission, so the listener
                // always captures the current chartEntries.
                data = LineData(dataSet)

                setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        // The index passed is the position within chartEntries, the filtered list
                        // captured by this closure.
                        viewModel.onDataEntrySelected(chartEntries.indexOf(e))
                    }

                    override fun onNothingSelected() {
                        // Null tells the view model that the selection was cleared.
                        viewModel.onDataEntrySelected(null)
                    }
                })
                // Forces a redraw with the new data set.
                invalidate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val exerciseId = arguments?.getString(ARG_EXERCISE_ID)
        // as? yields null for a missing or wrong-typed argument; if either value is null,
        // initialize is skipped.
        val timeInterval = arguments?.getSerializable(ARG_TIME_INTERVAL) as? ProgressChartInterval
        if (exerciseId != null && timeInterval != null) {
            viewModel.initialize(exerciseId = exerciseId, progressChartInterval = timeInterval)
        }

        // One TypedValue is reused, so each color is read right after its resolveAttribute call,
        // before the next call overwrites it.
        val typedValue = TypedValue()
        requireContext().theme.apply {
            resolveAttribute(UiR.attr.sl_colorChart, typedValue, true)
            chartColor = typedValue.data
            resolveAttribute(UiR.attr.sl_colorDisclaimerBorder, typedValue, true)
            chartGridColor = typedValue.data
            resolveAttribute(UiR.attr.sl_colorOnSurface_mediumEmphasis, typedValue, true)
            chartTextColor = typedValue.data
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentProgressChartBinding.inflate(inflater, container, false)
        .also { views = it }
        .run {

            // Observe view model
            viewModel.selectedExerciseWeightLiveData.observe(viewLifecycleOwner) { weight ->
                selectedExerciseWeightTextView.text = weight.toLocalizedString(requireContext())
            }
            // Writes to the same text view as the weight observer, so whichever emits last is
            // shown. For example, 60 strips to 6E+1 and toPlainString restores it, giving "60sec",
            // while 30.50 becomes "30.5sec".
            viewModel.selectedExerciseSecondsLiveData.observe(viewLifecycleOwner) { seconds ->
                selectedExerciseWeightTextView.text =
                    "${seconds.toBigDecimal().stripTrailingZeros().toPlainString()}sec"
            }
            viewModel.selectedExerciseDateLiveData.observe(viewLifecycleOwner) { date ->
                selectedExerciseDateTextView.text = date.toDate().toLocalizedDate()
            }
            // The observer reruns updateChartData for every new list, rebuilding the whole chart.
            viewModel.chartEntriesLiveData.observe(viewLifecycleOwner) {
                updateChartData(it)
            }

            // Text views
            chartEmptyTextView.text = when (viewModel.progressChartInterval) {
                ProgressChartInterval.ONE_MONTH -> getString(R.string.progressDetailsActivity_1m_noData)
                ProgressChartInterval.THREE_MONTHS -> getString(R.string.progressDetailsActivity_3m_noData)
                ProgressChartInterval.SIX_MONTHS -> getString(R.string.progressDetailsActivity_6m_noData)
                ProgressChartInterval.ONE_YEAR -> getString(R.string.progressDetailsActivity_1y_noData)
                ProgressChartInterval.TWO_YEARS -> getString(R.string.progressDetailsActivity_2y_noData)
                ProgressChartInterval.ALL_TIME -> getString(R.string.progressDetailsActivity_allTime_noData)
                // With no interval, the empty-state text is left blank.
                null -> ""
            }

            // The binding's root becomes the fragment's view.
            root
        }

    companion object {
        fun newInstance(
            exerciseId: String,
            progressChartInterval: ProgressChartInterval
        ) : ProgressChartFragment {
            // Arguments are kept when the fragment is recreated, which is what lets onCreate rely
            // on them instead of constructor parameters.
            return ProgressChartFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_EXERCISE_ID, exerciseId)
                    putSerializable(ARG_TIME_INTERVAL, progressChartInterval)
                }
            }
        }

        /**
         * The keys are prefixed with the class name so they are distinct from other entries in the
         * arguments bundle.
         */
        private const val ARG_EXERCISE_ID = "ProgressChartFragment.ExerciseId"
        private const val ARG_TIME_INTERVAL = "ProgressChartFragment.TimeInterval"
    }
}
