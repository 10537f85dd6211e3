/*
 * Abstract card for one exercise in the workout list, acting as the view half of an MVP pair that
 * binds to its presenter on attach and unbinds on detach. Set buttons are the SetView children of
 * buttonsLayout, collected in order on first use. Each click runs the button's own handling and
 * then reports the button's position to the presenter. The presenter calls back through updateSet,
 * startTimer, highlightSet, setSetTarget and the message methods, and the targets it stores in
 * setCounts decide whether a stopped set shows a count. The weight line shows one formatted
 * weight, or a spanned row per distinct weight when sets differ. Subclasses handle weight clicks,
 * and create picks the subclass from the target type.
 */
package com.belvaro.app.addworkout.exercise.ui

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.belvaro.app.R
import com.belvaro.app.addworkout.exercise.ui.mvp.ExerciseViewMVPPresenter
import com.belvaro.app.addworkout.exercise.ui.mvp.ExerciseViewMVPView
import com.belvaro.app.extensions.childIterator
import com.belvaro.app.extensions.setIterator
import com.belvaro.app.model.Workout
import com.belvaro.app.utils.VisibilityAnimation
import com.belvaro.app.workout.exercise.ExercisePredictor
import com.belvaro.app.workout.programs.WorkoutProgram
import com.belvaro.common.entities.Exercise
import com.belvaro.common.entities.ExerciseTargetType
import com.belvaro.common.entities.Weight
import com.belvaro.common.utils.ExerciseUtils
import com.belvaro.common.utils.WeightUtils
import kotlinx.android.synthetic.main.awex_layout_exercise.view.*

/**
 * Base abstract class for exercise list item layouts.
 * Handles doing the bulk of the pre-inflated layouts onClick to start/stop the timer,
 * updating the message and weight views as well.
 */
abstract class ExerciseView(context: Context,
                            val exercise: Exercise,
                            protected val presenter: ExerciseViewMVPPresenter) : CardView(context), ExerciseViewMVPView {

    // Built on first access, after inflation has filled buttonsLayout; index counts SetView
    // children only, so other children do not shift the number sent to the presenter.
    private val setViewsLazy = lazy {
        val setViews = ArrayList<SetView>()
        for (child in buttonsLayout.childIterator()) {
            if (child !is SetView) continue
            setViews.add(child)
            val index = setViews.size - 1
            child.setOnClickListener { v ->
                (v as SetView).handleClick()
                presenter.onSetClicked(index)
            }
        }
        setViews
    }

    // One stored target per set, with -1 meaning none yet; updateSetView shows a stored value only
    // when it is 0 or more.
    private val setCounts = Array(exercise.setsCount) { -1L }

    private val setViews: List<SetView>
        get() = setViewsLazy.value

    override val setViewsCount: Int
        get() = setViews.size

    // True as soon as two consecutive sets have unequal weights, so with zero or one set it is
    // false.
    private val hasDifferentSetWeights: Boolean
        get() {
            var previousWeight: Weight? = null
            for (s in exercise.setIterator()) {
                if (previousWeight != null && previousWeight != s.weight) {
                    return true
                }
                previousWeight = s.weight
            }
            return false
        }

    init {

        assert(exercise.setsCount <= 5)

        View.inflate(context, R.layout.awex_layout_exercise, this)
        setCardBackgroundColor(Color.WHITE)

        weightSetsTextView.setOnClickListener { onWeightSetsClick() }
        // Tapping the overlay that covers the buttons while a message shows hides the message
        // again.
        overlayView.setOnClickListener { stopTimer() }
    }

    override fun resetSets() {

        titleTextView.text = exercise.exerciseNameLong

        // Stops at the smaller of the button count and the set count, so surplus buttons keep
        // whatever state they had.
        for (c in setViews.indices) {
            if (exercise.setsCount <= c) break
            val exerciseSet = exercise.getSet(c)
            updateSetView(c, exerciseSet.isStarted, exerciseSet.currentAmount)
        }

        updateWeightText()
    }

    override fun updateSet(setIndex: Int, isRunning: Boolean, amount: Long) {
        updateSetView(setIndex, isRunning, amount)
        updateWeightText()
    }

    override fun hideSetView(index: Int) {
        setViews[index].setState(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }

    override fun startTimer(index: Int) {
        setViews[index].setState(1)
    }

    override fun highlightSet(i: Int) {
        setViews[i].setState(6)
    }

    override fun setSetTarget(index: Int, targetNow: Long) {
        setCounts[index] = targetNow
    }

    override fun stopTimer() {
        weightSetsTextView.clearAnimation()
        messageTextView.clearAnimation()
        buttonsLayout.clearAnimation()
        // Hiding also clears the message text and makes the buttons visible again.
        setMessageVisible(false, false)
        updateWeightText()
    }

    override fun showCompleteMessage(message: String, immediate: Boolean) {
        assert(resources != null)
        messageTextView.text = message
        setMessageVisible(true, immediate)
        // A timed exercise without weight shows the exercise's weight instead of the per-set text
        // while the message is up.
        updateWeightDisplay()
    }

    protected open val weightText: CharSequence
        get() {
            assert(exercise.setsCount > 0)
            return if (!hasDifferentSetWeights) {
                WeightUtils.formatSetShort(context, exercise, exercise.getSet(0))
            } else buildWeightText() // show different weights per set
        }

    protected abstract fun onWeightSetsClick()

    private fun updateSetView(index: Int, isRunning: Boolean, amount: Long) {
        val setView = setViews[index]
        // Precedence is running, then stopped with a stored target, then initial; the bounds check
        // keeps a button index beyond the set count from reading past setCounts.
        if (isRunning) {  // timer running
            setView.setState(3)
            setView.setCount(amount)
        } else if (index < setCounts.size && setCounts[index] >= 0) { // stopped set with value
            setView.setState(5)
            setView.setCount(setCounts[index])
        } else {  // initial
            setView.setState(2)
        }
    }

    private fun updateWeightText() {
        weightSetsTextView.text = weightText
    }

    private fun updateWeightDisplay() {
        if (ExerciseUtils.isTimed(exercise) && !ExerciseUtils.isWeighted(exercise)) {
            weightSetsTextView.text = WeightUtils.formatExerciseWeight(context, exercise)
        } else {
            updateWeightText()
        }
    }

    /**
     * Builds a text string showing the different weights per set(s).
     * All but the current set(s) weight the user is processing get a hint color for easy reading.
     */

    private fun buildWeightText(): CharSequence {

        // Example: weights 20, 20, 25, 25, 30 with sets 0 and 1 started give rows at indices [0,
        // 2, 4], the in-progress row is 1, and the text reads the label, then 20, 25 and 30 with
        // only 25 untinted.
        val striked = SpannableStringBuilder()
        var previous: Exercise.Set? = null

        val strike = ContextCompat.getColor(context, R.color.awex_light_hint)

        val firstSet = exercise.getSet(0)
        striked.append(WeightUtils.formatSetsLabel(context, exercise, firstSet))
        striked.append(' ')

        val indices = ArrayList<Int>()
        var previousWeight: Weight? = null
        var startTimerIndex = -1

        for (set in exercise.setIterator()) {
            if (previousWeight == null || previousWeight != set.weight) indices.add(set.index)
            previousWeight = set.weight
            // The first unstarted set whose predecessor is started, or set 0 when unstarted, marks
            // the row in progress; that row is the one just added to indices or an earlier one.
            if (!set.isStarted && (set.index == 0 || exercise.getSet(set.index - 1).isStarted)) {
                startTimerIndex = indices.size - 1
            }
        }

        if (startTimerIndex == -1) {  // not set, use the last row as the one to show selected
            // When every set is started the last row counts as current, and when none is started
            // row 0 was already chosen by the check above.
            startTimerIndex = indices.size - 1
        }

        var previousIndex = 0
        for (set in exercise.setIterator()) {

            // Moves previousIndex forward to the last row whose starting set index is not after
            // this set.
            while (previousIndex != indices.size - 1 && indices[previousIndex + 1] <= set.index) {
                previousIndex++
            }

            if (previous == null || set.weight != previous.weight) {
                var rightRow = previousIndex == startTimerIndex
                // A row stays untinted only if it is the current row and every set before it has
                // been started.
                for (i in exercise.setIterator()) {
                    if (set.index == i.index) break
                    if (!i.isStarted) {
                        rightRow = false
                        break
                    }
                }

                if (previous != null) {
                    // Rows are separated by four spaces; the first row follows the label's single
                    // space.
                    striked.append("    ")
                }

                val text = WeightUtils.formatSetWeight(context, exercise, set)
                striked.append(text)
                if (!rightRow) {
                    // The span starts one character before the weight, so it also tints the space
                    // just before it.
                    striked.setSpan(ForegroundColorSpan(strike), striked.length - text.length - 1, striked.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            previous = set
        }

        return striked
    }

    private fun setMessageVisible(visible: Boolean, immediate: Boolean) {
        overlayView.visibility = if (visible) View.VISIBLE else View.GONE
        // Animated by default; the immediate path hides with INVISIBLE, so the message keeps its
        // space.
        if (!immediate) {
            val animation = VisibilityAnimation(messageTextView, visible)
            messageTextView.startAnimation(animation)
        } else {
            messageTextView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
        if (!visible) {
            messageTextView.text = null
        }
        // Buttons use INVISIBLE rather than GONE, so the card keeps its height while the message
        // shows.
        buttonsLayout.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    companion object {

        @JvmStatic
        fun create(context: Context,
                   exercise: Exercise,
                   workout: Workout,
                   workoutProgram: WorkoutProgram,
                   predictor: ExercisePredictor): ExerciseView {
            // Each target type has its own subclass, and the constructors take their arguments in
            // different orders.
            return when (exercise.targetType) {
                ExerciseTargetType.REPS -> RepsExerciseView(context, exercise, workout, workoutProgram, predictor) // Reps exercise
                ExerciseTargetType.TIME -> TimeExerciseView(context, workoutProgram, workout, exercise) // Timed exercise
                ExerciseTargetType.WEIGHT -> WeightExerciseView(context, workoutProgram, exercise, workout) // Weight exercise
            }
        }
    }

}
