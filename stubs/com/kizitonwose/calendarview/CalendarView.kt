// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), which no package registry serves.
// It is not the real library: a small replacement with only the members this app calls. It is a
// RecyclerView of months; each month shows its header and a row of seven day cells per week,
// inflated from the layouts it is given and filled by the binders.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.YearMonth

/**
 * A scrolling list of months. The layouts come from the XML attributes `cv_dayViewResource`
 * and `cv_monthHeaderResource` (or [dayViewResource] and [monthHeaderResource]);
 * `cv_orientation` picks horizontal (0) or vertical (1, the default) scrolling and
 * `cv_scrollMode` continuous (0, the default) or one month at a time (1). Nothing shows until
 * [setup] gives the months.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var dayViewResource: Int = attrs.resource("cv_dayViewResource")
        set(value) {
            field = value
            rebuild()
        }

    var monthHeaderResource: Int = attrs.resource("cv_monthHeaderResource")
        set(value) {
            field = value
            rebuild()
        }

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            rebuild()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            rebuild()
        }

    private var months: List<CalendarMonth> = emptyList()

    init {
        val orientation = attrs.integer("cv_orientation", VERTICAL)
        layoutManager = LinearLayoutManager(context, orientation, false)
        if (attrs.integer("cv_scrollMode", 0) == 1) PagerSnapHelper().attachToRecyclerView(this)
        adapter = MonthAdapter()
    }

    /** Shows the months from [startMonth] to [endMonth], weeks starting on [firstDayOfWeek]. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months = generateSequence(startMonth) { it.plusMonths(1) }
            .takeWhile { it <= endMonth }
            .map { CalendarMonth.of(it, firstDayOfWeek) }
            .toList()
        rebuild()
    }

    /** Brings [month] into view if it is one of the months shown. */
    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    /** Cells are made anew, as their containers come from the binders. */
    private fun rebuild() {
        if (adapter != null) adapter = MonthAdapter()
    }

    private class MonthHolder(
        root: LinearLayout,
        val header: View?,
        val weeks: List<LinearLayout>,
    ) : ViewHolder(root) {
        var headerContainer: ViewContainer? = null
        val dayContainers = arrayOfNulls<ViewContainer>(weeks.size * 7)
    }

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            check(dayViewResource != 0) { "No day layout: set cv_dayViewResource or dayViewResource" }
            val inflater = LayoutInflater.from(parent.context)
            val root = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            val header = monthHeaderResource.takeIf { it != 0 }
                ?.let { inflater.inflate(it, root, false) }
                ?.also(root::addView)
            // Six rows cover any month; rows a month does not need are hidden.
            val weeks = List(6) {
                LinearLayout(parent.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    repeat(7) {
                        val day = inflater.inflate(dayViewResource, this, false)
                        val height = day.layoutParams?.height ?: LinearLayout.LayoutParams.WRAP_CONTENT
                        addView(day, LinearLayout.LayoutParams(0, height, 1f))
                    }
                    root.addView(this, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }
            }
            return MonthHolder(root, header, weeks)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            if (holder.header != null && headerBinder != null) {
                val container = holder.headerContainer ?: headerBinder.create(holder.header).also { holder.headerContainer = it }
                headerBinder.bind(container, month)
            }
            val binder = dayBinder as DayBinder<ViewContainer>?
            holder.weeks.forEachIndexed { row, weekView ->
                val week = month.weekDays.getOrNull(row)
                weekView.visibility = if (week == null) View.GONE else View.VISIBLE
                if (week == null || binder == null) return@forEachIndexed
                week.forEachIndexed { column, day ->
                    val index = row * 7 + column
                    val container = holder.dayContainers[index]
                        ?: binder.create(weekView.getChildAt(column)).also { holder.dayContainers[index] = it }
                    binder.bind(container, day)
                }
            }
        }
    }

    private companion object {
        fun AttributeSet?.index(name: String): Int =
            if (this == null) -1 else (0 until attributeCount).firstOrNull { getAttributeName(it) == name } ?: -1

        fun AttributeSet?.resource(name: String): Int = index(name).let { if (it < 0) 0 else this!!.getAttributeResourceValue(it, 0) }

        fun AttributeSet?.integer(name: String, default: Int): Int =
            index(name).let { if (it < 0) default else this!!.getAttributeIntValue(it, default) }
    }
}
