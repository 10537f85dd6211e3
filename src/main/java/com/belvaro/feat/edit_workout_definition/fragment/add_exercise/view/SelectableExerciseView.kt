/*
 * Shows one exercise as a radio button with a title and an info button, and reports taps to an
 * optional listener. The view keeps its own checked flag. A radio tap tells the listener the new
 * value first and then applies it, while setChecked from code changes the state without telling
 * the listener. Disabling only detaches the radio tap handler, so the info button still reports
 * clicks.
 */
package com.belvaro.feat.edit_workout_definition.fragment.add_exercise.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RadioButton

import androidx.core.content.ContextCompat

import com.belvaro.app.R

class SelectableExerciseView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onUserInteractionListener: OnUserInteractionListener? = null

    private val radioButton: RadioButton
    private val infoButton: ImageButton
    /**
     * A RadioButton click can only check it, so this flag, not isChecked, decides the toggled
     * value and lets a second tap uncheck.
     */
    private var checked = false

    init {
        inflate(context, R.layout.view_selectable_exercise, this)
        radioButton = findViewById(R.id.radioButton)
        infoButton = findViewById(R.id.infoButton)
        radioButton.setOnClickListener {
            onUserInteractionListener?.onExerciseSelectionChanged(!checked)
            setChecked(!checked)
        }
        infoButton.setOnClickListener {
            onUserInteractionListener?.onExerciseInfoClicked()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Enabling puts back the same handler as init, so taps work again only after
        // setEnabled(true) follows a setEnabled(false).
        if (!enabled)
            radioButton.setOnClickListener(null)
        else
            radioButton.setOnClickListener {
                onUserInteractionListener?.onExerciseSelectionChanged(!checked)
                setChecked(!checked)
            }
    }

    fun setTitle(title: String) {
        radioButton.text = title
    }

    fun setChecked(checked: Boolean) {
        radioButton.isChecked = checked
        this.checked = checked
    }

    fun setIsCustom(isCustom: Boolean) {
        if (isCustom)
            infoButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_custom))
        else
            infoButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info))
    }

    fun setInfoButtonVisible(isVisible: Boolean) {
        infoButton.visibility = if (isVisible) VISIBLE else GONE
    }


    interface OnUserInteractionListener {
        fun onExerciseSelectionChanged(selected: Boolean)
        fun onExerciseInfoClicked()
    }
}
