/*
 * Draws a card-style button as three stacked layouts, one each for the normal, selected and
 * disabled looks. It shows a state by fading the matching layout in and the other two out
 * together. Selection and enablement run through the overridden setSelected and setEnabled, which
 * call each other so the disabled look wins while the view is disabled. The two Initial methods
 * set animationSpeed to zero around a change so it applies at once, then leave it at 200.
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

class BigButton : MaterialCardView {

    private val layerNormal: LinearLayout
    private val layerSelected: LinearLayout
    private val layerDisabled: LinearLayout

    private val primaryTextView: MaterialTextView
    private val primaryTextViewSelected: MaterialTextView
    private val primaryTextViewDisabled: MaterialTextView

    private val rippleColorNormal: Int
    private val rippleColorSelected: Int

    /**
     * Duration passed to every fade. It stays 0 until a method ending in Initial finishes, so the
     * state set during construction appears without animation.
     */
    var animationSpeed: Long = 0L

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.button_big, this)

        layerNormal = findViewById(R.id.layerNormal)
        layerSelected = findViewById(R.id.layerSelected)
        layerDisabled = findViewById(R.id.layerDisabled)

        primaryTextView = findViewById(R.id.primaryTextView)
        primaryTextViewSelected = findViewById(R.id.primaryTextViewSelected)
        primaryTextViewDisabled = findViewById(R.id.primaryTextViewDisabled)

        // Each layer has its own text view, so the same primary text is copied into all three to
        // keep it unchanged when the layers swap. apply returns the TypedArray, so it can be
        // recycled afterwards.
        context.obtainStyledAttributes(attrs, R.styleable.BigButton).apply {

            // set texts
            primaryTextView.text = getString(R.styleable.BigButton_sl_bigButton_primaryText)
            primaryTextViewSelected.text = getString(R.styleable.BigButton_sl_bigButton_primaryText)
            primaryTextViewDisabled.text =
                getString(R.styleable.BigButton_sl_bigButton_primaryText)

        }.recycle()

        // Black is used when the theme does not resolve the ripple attribute.
        rippleColorNormal = MaterialColors.getColor(context, R.attr.sl_colorOnSurface_ripple, Color.BLACK)
        rippleColorSelected = MaterialColors.getColor(context, R.attr.sl_colorOnPrimary_ripple, Color.BLACK)

        // establish initial state
        setSelectedInitial(isSelected)
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // Assigning isSelected again re-runs setSelected, which picks the normal or selected
            // layer from the stored selection and replaces the disabled look.
            isSelected = isSelected
        } else {
            AnimationSchedulers.together(
                FadeAnimations.fadeOut(layerNormal, animationSpeed),
                FadeAnimations.fadeOut(layerSelected, animationSpeed),
                FadeAnimations.fadeIn(layerDisabled, animationSpeed)
            ).subscribe()

            // The disabled look has no border, while both enabled looks use button_border_width.
            setStrokeWidth(0)
        }
    }

    /**
     * Applies enablement with zero-length fades, then sets the duration to 200 for later changes.
     */
    fun setEnabledInitial(enabled: Boolean) {
        animationSpeed = 0L
        isEnabled = enabled
        animationSpeed = 200L
    }

    fun setPrimaryText(@StringRes resId: Int) {
        primaryTextView.setText(resId)
        primaryTextViewDisabled.setText(resId)
        primaryTextViewSelected.setText(resId)

    }

    override fun setSelected(selected: Boolean) {
        // Super runs first, so the selection is stored even while the view is disabled and
        // setEnabled(true) can restore it later.
        super.setSelected(selected)

        if (!isEnabled) {
            // Re-applying the disabled state keeps the disabled layer showing instead of drawing a
            // selection.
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
                    // This runs only after the fades finish. A ColorStateList with a single empty
                    // state set uses this color for every state.
                    rippleColor =
                        ColorStateList(
                            arrayOf(intArrayOf()),
                            intArrayOf(rippleColorSelected)
                        )
                }
                .subscribe()

            // getDimension gives pixels as a float, which is rounded to whole pixels; for example,
            // 1.5 becomes 2.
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
     * The constructor calls this with the current isSelected, so the first layer shown matches
     * that state without fading.
     */
    fun setSelectedInitial(selected: Boolean) {
        animationSpeed = 0L
        this.isSelected = selected
        animationSpeed = 200L
    }

}
