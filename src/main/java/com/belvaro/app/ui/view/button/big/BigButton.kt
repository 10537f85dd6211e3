/*
 * Renders a card button as three stacked layers (normal, selected and disabled) and fades between
 * them whenever the enabled or selected state changes. setEnabled and setSelected hand off to each
 * other so that disabled always wins over selected. Only the chosen layer fades in; the other two
 * fade out. The ripple colour switches once the selected or normal fade finishes, and the border
 * is hidden while disabled. The two *Initial methods apply a state with zero fade duration and
 * then leave the duration at 200.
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

class BigButton(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {

    /**
     * Fade duration passed to every FadeAnimations call. It starts at 0, so the state applied from
     * init shows at once rather than fading in.
     */
    var animationSpeed = 0L

    /**
     * Only one of these layers is meant to be visible at a time; each state change fades one in
     * and the others out.
     */
    private val layerNormal: LinearLayout
    private val layerSelected: LinearLayout
    private val layerDisabled: LinearLayout

    /**
     * Each layer has its own copy of the label so the text stays the same while the layers
     * cross-fade.
     */
    private val primaryTextView: MaterialTextView
    private val primaryTextViewSelected: MaterialTextView
    private val primaryTextViewDisabled: MaterialTextView

    private val rippleColorNormal: Int
    private val rippleColorSelected: Int

    init {
        inflate(context, R.layout.button_big, this)
        layerNormal = findViewById(R.id.layerNormal)
        layerSelected = findViewById(R.id.layerSelected)
        layerDisabled = findViewById(R.id.layerDisabled)

        primaryTextView = findViewById(R.id.primaryTextView)
        primaryTextViewSelected = findViewById(R.id.primaryTextViewSelected)
        primaryTextViewDisabled = findViewById(R.id.primaryTextViewDisabled)

        // getString returns null when the attribute is not set in XML, which leaves the labels
        // empty; recycle must come after the last read.
        context.obtainStyledAttributes(attrs, R.styleable.BigButton).run {
            primaryTextView.text = getString(R.styleable.BigButton_sl_bigButton_primaryText)
            primaryTextViewSelected.text = getString(R.styleable.BigButton_sl_bigButton_primaryText)
            primaryTextViewDisabled.text = getString(R.styleable.BigButton_sl_bigButton_primaryText)
            recycle()
        }
        // Resolved once from the theme, with black used if the attribute is missing.
        rippleColorNormal = MaterialColors.getColor(context, R.attr.sl_colorOnSurface_ripple, Color.BLACK)
        rippleColorSelected = MaterialColors.getColor(context, R.attr.sl_colorOnPrimary_ripple, Color.BLACK)
        // Uses the instant variant so the view does not animate into its first state.
        setSelectedInitial(isSelected)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // When enabled, setSelected decides between the normal and selected layers.
        if (enabled) {
            setSelected(isSelected) // update view
        } else {
            // The disabled layer is shown whatever the selected flag is.
            AnimationSchedulers.together(
                FadeAnimations.fadeOut(layerNormal, animationSpeed),
                FadeAnimations.fadeOut(layerSelected, animationSpeed),
                FadeAnimations.fadeIn(layerDisabled, animationSpeed)
            ).subscribe()

            strokeWidth = 0
        }
    }

    /**
     * After this call animationSpeed is 200, not whatever value it held before.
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

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // A disabled button keeps its disabled look. The setEnabled(false) branch never calls
        // setSelected, so the hand-off stops after one step.
        if (!isEnabled) {
            setEnabled(isEnabled) // update view
        } else if (selected) {
            // The ripple is a single-colour list (one empty state set matches every state),
            // applied only after the fade completes.
            AnimationSchedulers.together(
                FadeAnimations.fadeOut(layerNormal, animationSpeed),
                FadeAnimations.fadeIn(layerSelected, animationSpeed),
                FadeAnimations.fadeOut(layerDisabled, animationSpeed)
            )
                .doOnComplete { setRippleColor(ColorStateList(arrayOf(intArrayOf()), intArrayOf(rippleColorSelected))) }
                .subscribe()

            // The dimension is in pixels and is rounded, for example 1.5 becomes 2.
            strokeWidth = context.resources.getDimension(R.dimen.button_border_width).roundToInt()
        } else {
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
     * Like setEnabledInitial, this leaves the fade duration at 200 afterwards.
     */
    fun setSelectedInitial(selected: Boolean) {
        animationSpeed = 0L
        setSelected(selected)
        animationSpeed = 200L
    }
}
