/*
 * A FrameLayout custom view that shows one exercise as a name, a text summary of its sets and a
 * horizontal row of circle views, one per set plus an optional extra circle. Assigning exercise
 * stores a copy and, once the view has a width, rebinds everything through onExerciseChanged.
 * onLayout also rebinds whenever size or position changes. Circle clicks return through the
 * ExerciseCircleView listener methods and are passed on, with the exercise id and set index, to
 * onExerciseSetClickListener. A null exercise fades the view out and then sets it to GONE.
 */
package com.belvaro.app.ui.view.exercise.working_sets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.textview.MaterialTextView
import com.pspdfkit.labs.vangogh.api.FadeAnimations
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.getSetRepWeightDescriptionText
import io.reactivex.disposables.Disposable

class ExerciseView : FrameLayout, ExerciseCircleView.OnExerciseCircleViewClickListener {

    /**
     * Kept in the same order as the children of layerSets, so a circle's position in this list is
     * its set index; onExerciseCircleViewClicked relies on this through indexOf.
     */
    private val circleViews: MutableList<ExerciseCircleView> = ArrayList()
    private val textViewExerciseName: MaterialTextView
    private val textViewExerciseSets: MaterialTextView
    private val layerSets: LinearLayoutCompat
    private val horizontalScrollView: HorizontalScrollView
    /**
     * Read only during a rebind, where it adds one circle after the set circles; changing it alone
     * does not rebuild the row.
     */
    var isAddButtonVisible: Boolean = true
    /**
     * Only decides whether a rebind attaches the name click listener; setting it to false later
     * does not remove a listener attached by an earlier rebind.
     */
    var isDropdownVisible: Boolean = true
    var exercise: Exercise? = null
        set(value) {
            val oldValue = field
            // Stores a copy of the exercise with each set copied as well, so the value compared on
            // the next assignment is the one that was shown.
            field = value?.copy(sets = value.sets?.map { it.copy() })
            // Equal values skip the rebind. While width is 0 the circle width would compute to 0,
            // so binding is left to onLayout.
            if (field != oldValue && width > 0) {
                onExerciseChanged(field)
            }
        }
    var onExerciseSetClickListener: OnExerciseSetClickListener? = null
    private var fadeOutDisposable: Disposable? = null

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.view_exercise, this)
        textViewExerciseName = findViewById(R.id.textViewExerciseName)
        textViewExerciseSets = findViewById(R.id.textViewExerciseSets)
        layerSets = findViewById(R.id.layerSets)
        horizontalScrollView = findViewById(R.id.horizontalScrollView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.view_exercise, this)
        textViewExerciseName = findViewById(R.id.textViewExerciseName)
        textViewExerciseSets = findViewById(R.id.textViewExerciseSets)
        layerSets = findViewById(R.id.layerSets)
        horizontalScrollView = findViewById(R.id.horizontalScrollView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.view_exercise, this)
        textViewExerciseName = findViewById(R.id.textViewExerciseName)
        textViewExerciseSets = findViewById(R.id.textViewExerciseSets)
        layerSets = findViewById(R.id.layerSets)
        horizontalScrollView = findViewById(R.id.horizontalScrollView)
    }

    /**
     * Binds set i to circle i and expects at least as many circles as sets, or indexing fails.
     * Weights appear on circles only when the sets do not all share one weight, and then only on
     * circles whose set has a weight value.
     */
    private fun fillCirclesWithExerciseSetData(
        circleViews: List<ExerciseCircleView>,
        exercise: Exercise
    ) {
        val areAllSetsEqualWeight = exercise.areAllSetsEqualWeight()
        val sets = exercise.sets ?: return
        sets.forEachIndexed { index, exerciseSet ->
            val cv = circleViews[index]
            cv.exerciseSet = exerciseSet

            if (!areAllSetsEqualWeight) {
                if (cv.exerciseSet?.weight?.value != null) {
                    cv.showWeight(cv.exerciseSet!!.weight!!.value)
                } else {
                    cv.hideWeight()
                }
            } else {
                cv.hideWeight()
            }
        }
        // Circles past the last set are cleared; for example, 3 sets with the add button give 4
        // circles, and circle 3 (3 > 2) gets a null set and no weight.
        circleViews
            .filterIndexed { index, _ ->
                index > sets.size - 1
            }
            .forEach {
                it.exerciseSet = null
                it.hideWeight()
            }
    }

    /**
     * Called from the exercise setter and from onLayout; either caller gets the exception when the
     * exercise has null or empty sets.
     */
    private fun onExerciseChanged(exercise: Exercise?) {
        // A fade-out still running from an earlier null would hide the view again when it ends.
        fadeOutDisposable?.dispose()
        if (exercise == null) {
            fadeOutDisposable = FadeAnimations
                .fadeOut(this, ANIMATION_DURATION)
                .doOnAnimationEnd {
                    this@ExerciseView.visibility = View.GONE
                }
                .subscribe()
            return
        }
        // Undoes a fade-out that already finished, which left alpha at 0 and visibility GONE.
        alpha = 1f
        visibility = View.VISIBLE

        val sets = exercise.sets
        if (sets.isNullOrEmpty()) {
            throw IllegalStateException("Can't provide exercise without sets.")
        }

        textViewExerciseName.text = exercise.name

        // The click handler captures this exercise, so each rebind replaces it with one for the
        // current id.
        if (isDropdownVisible) {
            textViewExerciseName.setOnClickListener {
                PopupMenu(
                    context,
                    textViewExerciseName
                ).apply {
                    menuInflater.inflate(
                        R.menu.activity_workout_menu_replace_exercise,
                        menu
                    )
                    // The remove entry is hidden when the exercise uses Madcow; the replace entry
                    // always stays.
                    menu
                        .findItem(R.id.menuRemoveExercise)
                        .isVisible = !exercise.usesMadcow
                    setOnMenuItemClickListener {
                        when (it.itemId) {
                            R.id.menuReplaceExercise -> {
                                onExerciseSetClickListener?.onExerciseReplaceClicked(exercise.id)
                                true
                            }
                            R.id.menuRemoveExercise -> {
                                onExerciseSetClickListener?.onExerciseRemoveClicked(exercise.id)
                                true
                            }
                            else -> false
                        }
                    }
                    show()
                }
            }
        }

        textViewExerciseSets.text = exercise.getSetRepWeightDescriptionText(context)
        textViewExerciseSets.setOnClickListener {
            onExerciseSetClickListener?.onExerciseDescriptionClicked(exercise.id)
        }

        // Fits five and a half circles across the scroll view, e.g. a width of 550 px gives
        // circles 100 px wide.
        val circleViewWidth = (horizontalScrollView.width / 5.5).toInt()
        val circleViewCount = sets.size + if (isAddButtonVisible) 1 else 0
        // Dynamically modify number of views.
        if (circleViews.size != circleViewCount) {
            layerSets.run {
                removeAllViews()
                circleViews.clear()
                repeat(sets.size) {
                    ExerciseCircleView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            /* width = */ circleViewWidth,
                            /* height = */ LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        onExerciseCircleViewClickListener = this@ExerciseView
                        circleViews.add(this)
                        layerSets.addView(this)
                    }
                }
                // Add "+" button for adding a set.
                if (circleViews.size < circleViewCount) {
                    repeat(circleViewCount - circleViews.size) {
                        ExerciseCircleView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                /* width = */ circleViewWidth,
                                /* height = */ LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            onExerciseCircleViewClickListener = this@ExerciseView
                            circleViews.add(this)
                            layerSets.addView(this)
                        }
                    }
                }
            }
        }

        fillCirclesWithExerciseSetData(
            circleViews = circleViews,
            exercise = exercise
        )
    }

    /**
     * Ignored while no exercise is set; the circle itself is not needed because only the exercise
     * id is reported.
     */
    override fun onExerciseAddSetCircleViewClicked(exerciseCircleView: ExerciseCircleView) {
        exercise?.run {
            onExerciseSetClickListener?.onExerciseAddSetClicked(id)
        }
    }

    override fun onExerciseCircleViewClicked(exerciseCircleView: ExerciseCircleView) {
        exercise?.run {
            onExerciseSetClickListener?.onExerciseSetClicked(
                exerciseId = id,
                setIndex = circleViews.indexOf(exerciseCircleView)
            )
            // Scrolls so the circle starts half a circle in from the left edge, e.g. x = 400 and
            // width 100 scroll to 350.
            if (layerSets.childCount > 6) {
                // Only scroll when there are more than 6 circles.
                horizontalScrollView.smoothScrollTo(
                    exerciseCircleView.x.toInt() - (exerciseCircleView.width / 2),
                    0
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebinds only when the size or position changed: this is how an exercise set before
        // measuring first gets drawn, and how circle widths follow the current scroll view width.
        // The rebind sets texts, which request another layout, so rebinding on every pass never ends.
        if (changed) onExerciseChanged(exercise)
    }

    /**
     * Every callback gets the exercise id of the exercise bound at the last rebind; setIndex is
     * the circle's position in the row.
     */
    interface OnExerciseSetClickListener {
        fun onExerciseSetClicked(exerciseId: String, setIndex: Int)
        fun onExerciseDescriptionClicked(exerciseId: String)
        fun onExerciseRemoveClicked(exerciseId: String)
        fun onExerciseReplaceClicked(exerciseId: String)
        fun onExerciseAddSetClicked(exerciseId: String)
    }

    companion object {
        /**
         * Fade-out length in milliseconds, used when the exercise becomes null.
         */
        private const val ANIMATION_DURATION = 300L
    }
}
