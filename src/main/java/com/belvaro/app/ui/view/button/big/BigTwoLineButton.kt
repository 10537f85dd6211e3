/*
 * Provides a two-line card button: a primary and a secondary label repeated across three stacked
 * layers for the normal, selected and disabled states. A state change fades the matching layer in
 * and the other two out. setEnabled(true) defers to setSelected to pick normal or selected, and
 * setSelected on a disabled view defers to setEnabled to show the disabled layer, so a disabled
 * view never looks selected. The ripple colour and border width follow the state. The ripple
 * colour changes only when the fade has finished.
 */
package com.belvaro.app.ui.view.button.big

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors
import com.google.android.material.textview.MaterialTextView
import com.pspdfkit.labs.vangogh.api.AnimationSchedulers
import com.pspdfkit.labs.vangogh.api.FadeAnimations
import com.belvaro.app.R
import kotlin.math.roundToInt

class BigTwoLineButton(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {

    /**
     * Duration of each fade. It is 0 until the first setSelectedInitial call in init, which leaves
     * it at 200.
     */
    var animationSpeed = 0L

    /**
     * All three layers share the view's bounds; visibility between them is driven only by the
     * fades below.
     */
    private val layerNormal: LinearLayout
    private val layerSelected: LinearLayout
    private val layerDisabled: LinearLayout

    /**
     * Every layer has its own primary and secondary text view, so both lines must be set on all
     * three to keep a cross-fade from showing different text.
     */
    private val primaryTextView: MaterialTextView
    private val primaryTextViewSelected: MaterialTextView
    private val primaryTextViewDisabled: MaterialTextView

    private val secondaryTextView: MaterialTextView
    private val secondaryTextViewSelected: MaterialTextView
    private val secondaryTextViewDisabled: MaterialTextView

    private val rippleColorNormal: Int
    private val rippleColorSelected: Int

    init {
        inflate(context, R.layout.button_big_two_line, this)
        layerNormal = findViewById(R.id.layerNormal)
        layerSelected = findViewById(R.id.layerSelected)
        layerDisabled = findViewById(R.id.layerDisabled)

        primaryTextView = findViewById(R.id.primaryTextView)
        primaryTextViewSelected = findViewById(R.id.primaryTextViewSelected)
        primaryTextViewDisabled = findViewById(R.id.primaryTextViewDisabled)

        secondaryTextView = findViewById(R.id.secondaryTextView)
        secondaryTextViewSelected = findViewById(R.id.secondaryTextViewSelected)
        secondaryTextViewDisabled = findViewById(R.id.secondaryTextViewDisabled)

        // Unset attributes come back as null from getString, giving an empty line. The TypedArray
        // is recycled only once all six reads are done.
        context.obtainStyledAttributes(attrs, R.styleable.BigTwoLineButton).run {
            primaryTextView.text = getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_primaryText)
            primaryTextViewSelected.text = getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_primaryText)
            primaryTextViewDisabled.text = getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_primaryText)

            secondaryTextView.text = getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_secondaryText)
            secondaryTextViewSelected.text = getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_secondaryText)
            secondaryTextViewDisabled.text = getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_secondaryText)
            recycle()
        }
        // Read once here. Black is used if the current theme does not define the attribute.
        rippleColorNormal = MaterialColors.getColor(context, R.attr.sl_colorOnSurface_ripple, Color.BLACK)
        rippleColorSelected = MaterialColors.getColor(context, R.attr.sl_colorOnPrimary_ripple, Color.BLACK)
        // Shows the starting selected state with no fade, then sets the duration for later
        // changes.
        setSelectedInitial(isSelected)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Re-running setSelected restores the normal or selected look after the view is
        // re-enabled.
        if (enabled) {
            setSelected(isSelected) // update view
        } else {
            // Chosen regardless of isSelected, so disabled always takes priority.
            AnimationSchedulers.together(
                FadeAnimations.fadeOut(layerNormal, animationSpeed),
                FadeAnimations.fadeOut(layerSelected, animationSpeed),
                FadeAnimations.fadeIn(layerDisabled, animationSpeed)
            ).subscribe()

            // The border is removed while disabled and put back by either setSelected branch.
            strokeWidth = 0
        }
    }

    /**
     * Whatever animationSpeed was before, it is 200 once this returns.
     */
    fun setEnabledInitial(enabled: Boolean) {
        animationSpeed = 0L
        setEnabled(enabled)
        animationSpeed = 200L
    }

    fun setPrimaryText(resId: Int) {
        primaryTextView.setText(resId)
        primaryTextViewDisabled.setText(resId)
        primaryTextViewSelected.setText(resId)
    }

    /**
     * Sets the second line on all three layers so the text matches whichever layer is visible.
     */
    fun setSecondaryText(resId: Int) {
        secondaryTextView.setText(resId)
        secondaryTextViewDisabled.setText(resId)
        secondaryTextViewSelected.setText(resId)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // Sends a disabled view to setEnabled's disabled branch. That branch does not call back
        // here, so the recursion ends.
        if (!isEnabled) {
            setEnabled(isEnabled) // update view
        } else if (selected) {
            // Selected look: only the selected layer fades in. The ripple is set in doOnComplete,
            // so it keeps the normal colour until the fade ends.
            AnimationSchedulers.together(
                FadeAnimations.fadeOut(layerNormal, animationSpeed),
                FadeAnimations.fadeIn(layerSelected, animationSpeed),
                FadeAnimations.fadeOut(layerDisabled, animationSpeed)
            )
                .doOnComplete { setRippleColor(ColorStateList(arrayOf(intArrayOf()), intArrayOf(rippleColorSelected))) }
                .subscribe()

            // The border width dimension is rounded to whole pixels, so 2.4 gives 2 and 2.5 gives
            // 3.
            strokeWidth = context.resources.getDimension(R.dimen.button_border_width).roundToInt()
        } else {
            // Unselected look: the normal layer fades in and the ripple turns to the on-surface
            // colour once the fade completes.
            AnimationSchedulers.together(
                FadeAnimations.fadeIn(layerNormal, animationSpeed),
                FadeAnimations.fadeOut(layerSelected, animationSpeed),
                FadeAnimations.fadeOut(layerDisabled, animationSpeed)
            )
                .doOnComplete { setRippleColor(ColorStateList(arrayOf(intArrayOf()), intArrayOf(rippleColorNormal))) }
                .subscribe()

            strokeWidth = context.resources.getDimension(R.dimen.button_border_width).roundToInt()
        }
    }

    /**
     * The instant counterpart of setSelected, used from init. It resets the duration to 200
     * afterwards.
     */
    fun setSelectedInitial(selected: Boolean) {
        animationSpeed = 0L
        setSelected(selected)
        animationSpeed = 200L
    }
}
