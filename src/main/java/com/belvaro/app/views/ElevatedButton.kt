package com.belvaro.app.views

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import com.belvaro.app.AppIds
import com.belvaro.app.R
import com.belvaro.app.utils.TypefaceUtils

/**
 *  ElevatedButton is an extension of AppCompatButton with the ability
 * to more easily manipulate the visual properties such as the color, the radius and the elevation.
 *
 */
class ElevatedButton : AppCompatButton {

    private var cornerRadius: Float = 0f
    private var backgroundColor: Int = 0
    private var shadowColor: Int = 0
    private var elevation: Float = 0f
    private var foregroundDrawable: Drawable? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val defaultBackgroundColor = resources.getColor(R.color.shadow_drawable_light_background)

        val defaultCornerRadiusFloat = resources.getDimension(R.dimen.shadow_drawable_default_radius)
        val a = context.obtainStyledAttributes(attrs, AppIds.StyleAttrs.ElevatedButton)
        // The indices are positions in the AppIds.StyleAttrs.ElevatedButton array. Reordering that
        // array changes which attribute each read returns.
        val typeface = a.getString(9)
        // The custom typeface is skipped in the layout editor preview.
        if (!isInEditMode) {
            if (!typeface.isNullOrBlank()) {
                TypefaceUtils.setFont(this, typeface)
            }

        }

        backgroundColor = a.getColor(6, defaultBackgroundColor)
        cornerRadius = a.getDimension(8, defaultCornerRadiusFloat)
        shadowColor = a.getColor(5, 0)
        elevation = a.getDimension(7, 0f)
        // This must run after the four fields above are set, because the background is built from
        // them.
        updateBackground()

        foregroundDrawable = a.getDrawable(4)
        if (foregroundDrawable != null) {
            foregroundDrawable!!.callback = this
        }

        // The padding order is left, top, right, bottom. Missing values become 0 and replace any
        // padding set by the super constructor.
        setPadding(a.getDimensionPixelSize(0, 0),
                a.getDimensionPixelSize(1, 0),
                a.getDimensionPixelSize(2, 0),
                a.getDimensionPixelSize(3, 0))

        // The TypedArray must not be read after recycle().
        a.recycle()
    }

    private fun updateBackground() {
        // A fully transparent color gets a plain transparent background and zero elevation, so no
        // shadow is drawn. An existing RoundRectDrawable is only recolored and keeps its radius
        // and shadow.
        if (Color.alpha(backgroundColor) == 0) {
            background = resources.getDrawable(R.drawable.background_transparent)
            setElevation(0f)
        } else if (background is RoundRectDrawable) {
            (background as RoundRectDrawable).setColor(backgroundColor)
        } else {
            applyRoundRectBackground()
        }
    }

    private fun applyRoundRectBackground() {
        setBackgroundDrawable(com.belvaro.app.views.RoundRectDrawable(backgroundColor, cornerRadius,
                shadowColor, elevation))
        // View elevation uses the default dimension. The elevation attribute only goes into the
        // drawable.
        setElevation(resources.getDimension(R.dimen.shadow_drawable_default_elevation))
        clipToOutline = true
    }

    override fun draw(canvas: Canvas) {
        // The foreground is drawn after super.draw so it sits on top of the text and background.
        super.draw(canvas)

        foregroundDrawable?.draw(canvas)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        foregroundDrawable?.state = drawableState
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()

        foregroundDrawable?.jumpToCurrentState()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The foreground covers the whole view. Its bounds are updated on size changes and when it
        // is replaced.
        foregroundDrawable?.setBounds(0, 0, w, h)
    }

    /**
     * @return true if the drawable is managed by this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        // Returning true for the foreground lets its invalidations redraw this view, which pairs
        // with callback = this.
        return super.verifyDrawable(who) || who === foregroundDrawable
    }

    /**
     * Set the background color to a given Color value
     * @param color
     */
    override fun setBackgroundColor(color: Int) {
        this.backgroundColor = color
        updateBackground()
    }

    /**
     * Method to replace the existing foredrawable with an existing drawable
     * @param drawable Drawable to replace the current drawable
     */
    fun setForegroundDrawable(drawable: Drawable) {
        foregroundDrawable = drawable
        foregroundDrawable!!.callback = this
        foregroundDrawable!!.setBounds(0, 0, width, height)
        invalidate()
    }

    fun setForegroundResource(resId: Int) {
        val drawable = resources.getDrawable(resId)
        setForegroundDrawable(drawable)
    }


}
