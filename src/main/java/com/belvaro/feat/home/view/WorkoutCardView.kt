/*
 * Renders a workout summary card: title, a relative or formatted date, up to three exercise rows
 * with set/rep/weight text, and a count of any further exercises. Each constructor inflates the
 * layout into this frame, pads it and binds the child views through initViews, so every lateinit
 * field is set before a setter can run. Callers then push data through the public setters.
 * setExercises resets all exercise rows before refilling them in list order, and clicks are
 * forwarded to the inner card.
 */
package com.belvaro.feat.home.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.belvaro.feat.home.R
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.getSetRepWeightDescriptionText
import com.belvaro.lib.core.temp.data.util.time.dayStart
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WorkoutCardView : FrameLayout {

    //region - View

    private lateinit var cardView: MaterialCardView
    private lateinit var workoutNameTextView: TextView
    private lateinit var workoutDateTextView: TextView

    private lateinit var exercise1NameTextView: TextView
    private lateinit var exercise1SetsTextView: TextView

    private lateinit var exercise2NameTextView: TextView
    private lateinit var exercise2SetsTextView: TextView
    private lateinit var exercise2HorizontalLine: View

    private lateinit var exercise3NameTextView: TextView
    private lateinit var exercise3SetsTextView: TextView
    private lateinit var exercise3HorizontalLine: View

    private lateinit var moreLiftsHorizontalLine: View
    private lateinit var moreLiftsTextView: TextView

    //endregion

    //region - Constructors

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.card_view_workout, this)
        // setPadding takes pixels, so this is 8 px on each side regardless of screen density.
        setPadding(8, 8, 8, 8)
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.card_view_workout, this)
        setPadding(8, 8, 8, 8)
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.card_view_workout, this)
        setPadding(8, 8, 8, 8)
        this.initViews()
    }

    //endregion

    //region - Initialization

    private fun initViews() {
        this.cardView = findViewById(R.id.cardView)
        this.workoutNameTextView = findViewById(R.id.workoutNameTextView)
        this.workoutDateTextView = findViewById(R.id.workoutDateTextView)

        this.exercise1NameTextView = findViewById(R.id.exercise1NameTextView)
        this.exercise1SetsTextView = findViewById(R.id.exercise1SetsTextView)

        this.exercise2NameTextView = findViewById(R.id.exercise2NameTextView)
        this.exercise2SetsTextView = findViewById(R.id.exercise2SetsTextView)
        // The first divider belongs to the second exercise row and is shown or hidden together
        // with it by setExercise2; horizontalLine2 likewise goes with row three.
        this.exercise2HorizontalLine = findViewById(R.id.horizontalLine1)
        this.exercise3NameTextView = findViewById(R.id.exercise3NameTextView)
        this.exercise3SetsTextView = findViewById(R.id.exercise3SetsTextView)
        this.exercise3HorizontalLine = findViewById(R.id.horizontalLine2)

        // horizontalLine3 separates the "more lifts" text and is toggled only by setMoreExercises.
        this.moreLiftsHorizontalLine = findViewById(R.id.horizontalLine3)
        this.moreLiftsTextView = findViewById(R.id.moreLiftsTextView)
    }

    //endregion

    //region - SetOnClickListener

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener goes to the MaterialCardView rather than to super, so taps are handled by
        // the inner card and not by this frame.
        this.cardView.setOnClickListener(listener)
    }

    //endregion

    //region - Properties

    fun setTitle(title: String) {
        this.workoutNameTextView.text = title
    }

    /**
     * Both bounds are millisecond values compared against date.time, and the branches are checked
     * in order.
     */
    fun setDate(date: Date) {
        this.workoutDateTextView.text = when {
            // Any date below the first bound shows "Today", including dates in the past; a date
            // between the two bounds shows "Tomorrow"; anything later is formatted like "Mon, 3
            // Jun" with US English day and month names.
            date.time < moveDayBy(dayStart(today()), 1) -> "Today"
            date.time < moveDayBy(dayStart(today()), 2) -> "Tomorrow"
            else -> SimpleDateFormat("EEE, d MMM", Locale.US).format(date)
        }
    }

    /**
     * Both theme attributes are resolved on every call; resolveAttribute with resolveRefs true
     * follows references, and data holds the color int used as the stroke.
     */
    fun setIsOngoing(onGoing: Boolean) {
        val defaultColor = TypedValue()
        val primaryColor = TypedValue()
        context.theme.resolveAttribute(R.attr.sl_elementBorderColor, defaultColor, true)
        context.theme.resolveAttribute(R.attr.sl_colorPrimary, primaryColor, true)
        if (onGoing) {
            this.cardView.strokeColor = primaryColor.data
        } else {
            this.cardView.strokeColor = defaultColor.data
        }
    }

    fun setExercises(exercises: List<Exercise>) {
        // The check runs before any view is touched, so an empty list leaves the card showing its
        // previous content.
        if(exercises.isEmpty()) throw IllegalArgumentException("There has to be at least one exercise in workout.")
        // Hiding every row first stops leftovers from an earlier, longer list: five exercises
        // followed by two would otherwise leave row three and the "more" line visible.
        this.setExercise1(null)
        this.setExercise2(null)
        this.setExercise3(null)
        this.setMoreExercises(emptyList())

        // Holds exercises from index 3 onward; only its size is shown. For five exercises, rows
        // one to three are filled and the list holds two, so the "more lifts" text is formatted
        // with 2.
        val tempList = mutableListOf<Exercise>()
        for((i, exercise) in exercises.withIndex()) {
            when(i) {
                0 -> this.setExercise1(exercise)
                1 -> this.setExercise2(exercise)
                2 -> this.setExercise3(exercise)
                else -> tempList.add(exercise)
            }
        }

        this.setMoreExercises(tempList)
    }

    /**
     * A null exercise hides the row with GONE so it takes no space; the first row has no divider
     * to toggle.
     */
    private fun setExercise1(exercise: Exercise?) {
        val viewVisibility = if(exercise != null) View.VISIBLE else View.GONE
        this.exercise1NameTextView.visibility = viewVisibility
        this.exercise1SetsTextView.visibility = viewVisibility

        if(exercise != null) {
            this.exercise1NameTextView.text = exercise.name
            this.exercise1SetsTextView.text = exercise.getSetRepWeightDescriptionText(context)
        }
    }

    /**
     * Same as setExercise1, plus the divider above this row.
     */
    private fun setExercise2(exercise: Exercise?) {
        val viewVisibility = if(exercise != null) View.VISIBLE else View.GONE
        this.exercise2HorizontalLine.visibility = viewVisibility
        this.exercise2NameTextView.visibility = viewVisibility
        this.exercise2SetsTextView.visibility = viewVisibility

        if(exercise != null) {
            this.exercise2NameTextView.text = exercise.name
            this.exercise2SetsTextView.text = exercise.getSetRepWeightDescriptionText(context)
        }
    }

    private fun setExercise3(exercise: Exercise?) {
        val viewVisibility = if(exercise != null) View.VISIBLE else View.GONE
        this.exercise3HorizontalLine.visibility = viewVisibility
        this.exercise3NameTextView.visibility = viewVisibility
        this.exercise3SetsTextView.visibility = viewVisibility

        if(exercise != null) {
            this.exercise3NameTextView.text = exercise.name
            this.exercise3SetsTextView.text = exercise.getSetRepWeightDescriptionText(context)
        }
    }

    private fun setMoreExercises(exercises: List<Exercise>) {
        val viewVisibility = if(exercises.isNotEmpty()) View.VISIBLE else View.GONE
        this.moreLiftsHorizontalLine.visibility = viewVisibility
        this.moreLiftsTextView.visibility = viewVisibility

        if(exercises.isNotEmpty()) {
            // The resource string receives the number of extra exercises as its format argument.
            this.moreLiftsTextView.text = context.getString(R.string.workout_item_view_more_lifts, exercises.size)
        }
    }

    //endregion
}
