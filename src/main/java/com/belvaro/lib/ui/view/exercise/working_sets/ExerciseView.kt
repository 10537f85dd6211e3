/*
 * Shows one workout exercise as a card with its name, a set/rep/weight summary, and a horizontally
 * scrolling row of circle views, one per set plus an optional extra. Assigning exercise stores a
 * copy and, once the view has a width, runs onExerciseChanged, which also runs after every layout
 * pass so the row is sized from the scroll view's measured width. onExerciseChanged rebuilds the
 * circles only when their count changes and then refills each one with its set. Circle taps and
 * menu choices go to onExerciseSetClickListener as the exercise id and a set index, and a null
 * exercise fades the view out and then hides it.
 */
package com.belvaro.lib.ui.view.exercise.working_sets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.PopupMenu

import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.material.textview.MaterialTextView
import com.pspdfkit.labs.vangogh.api.fadeOut
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.getSetRepWeightDescriptionText
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.ui.R
import io.reactivex.disposables.Disposable

/**
 * Registers itself as the click listener of every circle it creates, so circle taps come back here
 * and are passed on as listener calls that carry the exercise id.
 */
class ExerciseView : FrameLayout, ExerciseCircleView.OnExerciseCircleViewClickListener {

    companion object {
        private const val ANIMATION_DURATION = 300L
    }

    interface OnExerciseSetClickListener {
        fun onExerciseSetClicked(exerciseId: String, setIndex: Int)
        fun onExerciseAddSetClicked(exerciseId: String)
        fun onExerciseRemoveClicked(exerciseId: String)
        fun onExerciseDescriptionClicked(exerciseId: String)
        fun onExerciseReplaceClicked(exerciseId: String)
    }

    /**
     * Receives every user action, and each call is skipped without notice while it is null.
     */
    var onExerciseSetClickListener: OnExerciseSetClickListener? = null

    var exercise: Exercise? = null
        set(value) {
            val oldValue = field
            // Store a copy (including the sets) so later changes can be compared
            field = value?.copy(sets = value.sets?.map { it.copy() })
            // Rendering waits while width is 0 because circle widths come from the scroll view's
            // width, and onLayout renders the stored exercise later anyway.
            if (field != oldValue && width > 0) {
                onExerciseChanged(field)
            }
        }

    private val textViewExerciseName: MaterialTextView
    private val textViewExerciseSets: MaterialTextView
    private val layerSets: LinearLayoutCompat
    private val horizontalScrollView: HorizontalScrollView
    /**
     * Kept in the same order as layerSets' children and the exercise's sets, so a circle's
     * position in this list is the set index reported on click.
     */
    private val circleViews = mutableListOf<ExerciseCircleView>()
    /**
     * Holds the running fade-out so onExerciseChanged can cancel it before it shows a new
     * exercise.
     */
    private var fadeOutDisposable: Disposable? = null

    /**
     * Both flags are read only inside onExerciseChanged, so a change takes effect on the next
     * exercise assignment or layout pass.
     */
    var isAddButtonVisible = true
    var isDropdownVisible = true

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_exercise, this)
        textViewExerciseName = findViewById(R.id.textViewExerciseName)
        textViewExerciseSets = findViewById(R.id.textViewExerciseSets)
        layerSets = findViewById(R.id.layerSets)
        horizontalScrollView = findViewById(R.id.horizontalScrollView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_exercise, this)
        textViewExerciseName = findViewById(R.id.textViewExerciseName)
        textViewExerciseSets = findViewById(R.id.textViewExerciseSets)
        layerSets = findViewById(R.id.layerSets)
        horizontalScrollView = findViewById(R.id.horizontalScrollView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.view_exercise, this)
        textViewExerciseName = findViewById(R.id.textViewExerciseName)
        textViewExerciseSets = findViewById(R.id.textViewExerciseSets)
        layerSets = findViewById(R.id.layerSets)
        horizontalScrollView = findViewById(R.id.horizontalScrollView)
    }

    private fun fillCirclesWithExerciseSetData(
        circleViews: List<ExerciseCircleView>,
        exercise: Exercise
    ) {
        // Weights appear on single circles only when the sets differ in weight, and when all are
        // equal every circle hides its weight.
        val areWeightsEqual = exercise.areAllSetsEqualWeight()
        val exerciseSets = exercise.sets ?: return

        for (index in exerciseSets.indices) {
            // Relies on circleViews holding at least one circle per set, which onExerciseChanged
            // sets up before it calls this.
            circleViews[index].let { circleView ->
                circleView.exerciseSet = exerciseSets[index]
                if (areWeightsEqual) {
                    circleView.hideWeight()
                } else {
                    if (circleView.exerciseSet?.weight?.value != null) {
                        circleView.showWeight(circleView.exerciseSet!!.weight!!.value)
                    } else {
                        circleView.hideWeight()
                    }
                }
            }
        }

        // Circles at or past the set count lose their set and weight, for example index 3 when
        // there are 3 sets and 4 circles.
        circleViews
            .mapIndexed { index, exerciseCircleView ->
                if (index > exerciseSets.size - 1) {
                    exerciseCircleView
                } else {
                    null
                }
            }
            .filterNotNull()
            .forEach { circleView ->
                circleView.exerciseSet = null
                circleView.hideWeight()
            }
    }

    private fun onExerciseChanged(exercise: Exercise?) {
        // A fade-out still running from an earlier null would hide the view again when it ends.
        fadeOutDisposable?.dispose()
        exercise?.let { exercise ->
            alpha = 1f
            visibility = View.VISIBLE
            // A null set list is treated as empty, so both cases reach the exception below.
            val exerciseSets = exercise.sets.orEmpty()

            if (exerciseSets.isEmpty()) {
                throw IllegalStateException(
                    "Can't provide exercise without sets."
                )
            }

            textViewExerciseName.text = exercise.name
            if (isDropdownVisible) {
                // The click listener is replaced on each call, and its menu acts on the exercise
                // captured at that point.
                textViewExerciseName.setOnClickListener {
                    val menu = PopupMenu(context, textViewExerciseName)
                    menu.menuInflater.inflate(
                        R.menu.activity_workout_menu_replace_exercise,
                        menu.menu
                    )
                    // Remove is hidden for exercises whose usesMadcow is true, while replace stays
                    // available.
                    menu.menu.findItem(R.id.menuRemoveExercise).isVisible = !exercise.usesMadcow
                    menu.setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.menuReplaceExercise -> {
                                onExerciseSetClickListener?.onExerciseReplaceClicked(
                                    exercise.id
                                )
                            }
                            R.id.menuRemoveExercise -> {
                                onExerciseSetClickListener?.onExerciseRemoveClicked(
                                    exercise.id
                                )
                            }
                            else -> return@setOnMenuItemClickListener false
                        }

                        true
                    }
                    menu.show()
                }
            }
            textViewExerciseSets.text = exercise.getSetRepWeightDescriptionText(context)
            textViewExerciseSets.setOnClickListener {
                onExerciseSetClickListener?.onExerciseDescriptionClicked(
                    exercise.id
                )
            }

            // Five and a half circles fit into the visible width
            val childWidth =
                (horizontalScrollView.width / 5.5).toInt()
            // For example, a scroll view 1100 px wide gives circles 200 px wide, and 3 sets with
            // the add button visible give a childCount of 4.
            val childCount = exerciseSets.size + if (isAddButtonVisible) 1 else 0

            // Circles are rebuilt only when the count differs, and otherwise the existing circles
            // keep the width they got when they were created.
            if (circleViews.size != childCount) {
                layerSets.removeAllViews()
                circleViews.clear()

                for (index in exerciseSets.indices) {
                    val circleView = ExerciseCircleView(layerSets.context)
                    circleView.layoutParams = LinearLayout.LayoutParams(childWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    circleView.setOnExerciseCircleViewClickListener(this)
                    circleViews.add(circleView)
                    layerSets.addView(circleView)
                }

                // After the first loop there is one circle per set, so this adds exactly one more
                // when isAddButtonVisible is true and none otherwise.
                if (circleViews.size < childCount) {
                    for (index in 0 until childCount - circleViews.size) {
                        val circleView = ExerciseCircleView(layerSets.context)
                        circleView.layoutParams = LinearLayout.LayoutParams(childWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                        circleView.setOnExerciseCircleViewClickListener(this)
                        circleViews.add(circleView)
                        layerSets.addView(circleView)
                    }
                }
            }

            fillCirclesWithExerciseSetData(circleViews, exercise)
        } ?: {
            // For a null exercise the view fades out over 300 ms and becomes GONE when the
            // animation ends, and the disposable is kept so a later exercise can cancel the fade.
            fadeOutDisposable = fadeOut(ANIMATION_DURATION)
                .doOnAnimationEnd {
                    visibility = View.GONE
                }
                .subscribe()
        }()
    }

    /**
     * Forwards only the exercise id, so the listener is not told which circle was tapped.
     */
    override fun onExerciseAddSetCircleViewClicked(exerciseCircleView: ExerciseCircleView) {
        exercise?.let { exercise ->
            onExerciseSetClickListener?.onExerciseAddSetClicked(exercise.id)
        }
    }

    /**
     * Reports the tapped circle's position in circleViews as the set index.
     */
    override fun onExerciseCircleViewClicked(exerciseCircleView: ExerciseCircleView) {
        exercise?.let { exercise ->
            onExerciseSetClickListener?.onExerciseSetClicked(
                exercise.id,
                circleViews.indexOf(exerciseCircleView)
            )

            // Scrolls only when the row has more than six children, and the target is the circle's
            // x minus half its width, so x 800 and width 200 scroll to 600.
            if (layerSets.childCount > 6) {
                horizontalScrollView.smoothScrollTo(
                    exerciseCircleView.x.toInt() - exerciseCircleView.width / 2,
                    0
                )
            }
        }
    }

    /**
     * Re-renders the stored exercise on every layout pass; when the exercise is null, each pass
     * starts the fade-out again.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        onExerciseChanged(exercise)
    }
}
