/*
 * Draws a card-style button with a primary and a secondary line of text, built from three stacked
 * layouts for the normal, selected and disabled looks. Each state change fades the matching layout
 * in and the other two out in one combined animation. setSelected and setEnabled call each other,
 * so the disabled look takes priority and the stored selection comes back on re-enable. The two
 * Initial methods make a change show immediately by setting animationSpeed to zero, then set it to
 * 200 for later animated changes.
 */
package com.belvaro.lib.ui.view.button.big

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors
import com.google.android.material.textview.MaterialTextView
import com.pspdfkit.labs.vangogh.api.AnimationSchedulers
import com.pspdfkit.labs.vangogh.api.FadeAnimations
import com.belvaro.lib.ui.R
import kotlin.math.roundToInt

class BigTwoLineButton : MaterialCardView {

    private val layerNormal: LinearLayout
    private val layerSelected: LinearLayout
    private val layerDisabled: LinearLayout

    private val primaryTextView: MaterialTextView
    private val primaryTextViewSelected: MaterialTextView
    private val primaryTextViewDisabled: MaterialTextView

    private val secondaryTextView: MaterialTextView
    private val secondaryTextViewSelected: MaterialTextView
    private val secondaryTextViewDisabled: MaterialTextView

    private val rippleColorNormal: Int
    private val rippleColorSelected: Int

    /**
     * Fade duration for all three layers. It is 0 during construction, so the first state appears
     * at once.
     */
    var animationSpeed: Long = 0L

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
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

        // Both texts are written into the normal, selected and disabled text views alike, so
        // swapping layers never changes the wording. The TypedArray returned by apply is recycled.
        context.obtainStyledAttributes(attrs, R.styleable.BigTwoLineButton).apply {

            // set texts
            primaryTextView.text =
                getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_primaryText)
            primaryTextViewSelected.text =
                getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_primaryText)
            primaryTextViewDisabled.text =
                getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_primaryText)

            secondaryTextView.text =
                getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_secondaryText)
            secondaryTextViewSelected.text =
                getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_secondaryText)
            secondaryTextViewDisabled.text =
                getString(R.styleable.BigTwoLineButton_sl_bigTwoLineButton_secondaryText)

        }.recycle()

        // Each ripple color falls back to black if the theme does not resolve its attribute.
        rippleColorNormal = MaterialColors.getColor(context, R.attr.sl_colorOnSurface_ripple, Color.BLACK)
        rippleColorSelected = MaterialColors.getColor(context, R.attr.sl_colorOnPrimary_ripple, Color.BLACK)

        // establish initial state
        setSelectedInitial(isSelected)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (enabled) {
            // Setting isSelected to its own value re-runs setSelected, which now sees the view
            // enabled and fades to the normal or selected layer.
            isSelected = isSelected
        } else {
            AnimationSchedulers.together(
                FadeAnimations.fadeOut(layerNormal, animationSpeed),
                FadeAnimations.fadeOut(layerSelected, animationSpeed),
                FadeAnimations.fadeIn(layerDisabled, animationSpeed)
            ).subscribe()
            // Only the disabled look drops the border.
            setStrokeWidth(0)
        }
    }

    /**
     * Same pattern as setSelectedInitial: the change runs with zero duration, then later changes
     * animate over 200.
     */
    fun setEnabledInitial(enabled: Boolean) {
        animationSpeed = 0L
        isEnabled = enabled
        animationSpeed = 200L
    }

    /**
     * Updates all three copies of the primary line, so every layer keeps the same text.
     */
    fun setPrimaryText(@StringRes resId: Int) {
        primaryTextView.setText(resId)
        primaryTextViewDisabled.setText(resId)
        primaryTextViewSelected.setText(resId)
    }

    /**
     * Does the same for the secondary line, covering all three layers.
     */
    fun setSecondaryText(@StringRes resId: Int) {
        secondaryTextView.setText(resId)
        secondaryTextViewDisabled.setText(resId)
        secondaryTextViewSelected.setText(resId)

    }

    override fun setSelected(selected: Boolean) {
        // Super must run before the enabled check so the requested selection is kept while
        // disabled.
        super.setSelected(selected)

        if (!isEnabled) {
            // While disabled, this repeats the disabled fade and border removal instead of showing
            // the selection.
            isEnabled = isEnabled
            return
        }

        if (selected) {
            AnimationSchedulers.together(
                FadeAnimations.fadeOut(layerNormal, animationSpeed),
                FadeAnimations.fadeIn(layerSelected, animationSpeed),
                FadeAnimations.fadeOut(layerDisabled, animationSpeed)
            )
                .doOnComplete {
                    // The ripple changes only once the fades complete. A single empty state set
                    // applies the color in every state.
                    rippleColor =
                        ColorStateList(
                            arrayOf(intArrayOf()),
                            intArrayOf(rippleColorSelected)
                        )
                }
                .subscribe()

            // Selected and normal both use the same border width, rounded from pixels to an
            // integer; for example, 2.4 becomes 2.
            setStrokeWidth(context.resources.getDimension(R.dimen.button_border_width).roundToInt())

        } else {
            AnimationSchedulers.together(
                FadeAnimations.fadeIn(layerNormal, animationSpeed),
                FadeAnimations.fadeOut(layerSelected, animationSpeed),
                FadeAnimations.fadeOut(layerDisabled, animationSpeed)
            )
                .doOnComplete {
                    rippleColor =
                        ColorStateList(
                            arrayOf(intArrayOf()),
                            intArrayOf(rippleColorNormal)
                        )
                }
                .subscribe()

            setStrokeWidth(context.resources.getDimension(R.dimen.button_border_width).roundToInt())

        }
    }

    /**
     * The constructor passes the view's current isSelected here, so its first look matches without
     * animation.
     */
    fun setSelectedInitial(selected: Boolean) {
        animationSpeed = 0L
        this.isSelected = selected
        animationSpeed = 200L
    }

}
