/*
 * Animates a ProgressBar in whole seconds at 100 progress units per second, moving either the
 * primary or the secondary progress linearly over a set duration. The constructor sets the bar's
 * max and starting state, applyTransformation moves the chosen value each frame, and
 * startWithDuration starts the run. create runs a one-second step over one real second.
 */
package com.belvaro.app.utils

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.ProgressBar

class ProgressBarAnimation(private val progressBar: ProgressBar, startSec: Int, endSec: Int, maxSec: Int, private val secondary: Boolean) : Animation() {
    private val startProgress: Float
    private val endProgress: Float
    private val maxProgress: Int
    private val progressSpan: Float

    /**
     * Example: startSec 3, endSec 4 and maxSec 10 give start 300, end 400, max 1000 and span 100.
     */
    init {
        this.startProgress = (startSec * progressBarMax).toFloat()
        this.endProgress = (endSec * progressBarMax).toFloat()
        this.maxProgress = maxSec * progressBarMax
        this.progressSpan = endProgress - startProgress
        interpolator = LinearInterpolator()

        progressBar.max = maxProgress
        // In secondary mode the primary value is filled to max and the secondary value animates.
        // Otherwise the secondary value is cleared and the primary value animates.
        if (secondary) {
            progressBar.secondaryProgress = startProgress.toInt()
            progressBar.progress = maxProgress
        } else {
            progressBar.secondaryProgress = 0
            progressBar.progress = startProgress.toInt()
        }
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // The step is linear: at interpolatedTime 0.5, with start 300 and span 100, this yields
        // 350.
        val progress = (startProgress + progressSpan * interpolatedTime).toInt()
        if (!secondary) {
            progressBar.progress = progress
        } else {
            progressBar.secondaryProgress = progress
        }
    }

    fun startWithDuration(duration: Long): ProgressBarAnimation {
        setDuration(duration)
        progressBar.startAnimation(this)
        return this
    }

    companion object {

        // progress units per second
        private var maxSeconds = 100

        private val progressBarMax: Int
            get() = maxSeconds

        @JvmStatic
        fun create(progressBar: ProgressBar, startSec: Int, maxSec: Int, secondary: Boolean): ProgressBarAnimation {
            return ProgressBarAnimation(progressBar, startSec, startSec + 1, maxSec, secondary).startWithDuration(1000L)
        }

        @JvmStatic
        fun reset(progressBar: ProgressBar) {
            progressBar.progress = 0
            progressBar.secondaryProgress = 0
        }

        @JvmStatic
        fun setProgressState(bar: ProgressBar, secondary: Boolean) {
            // Sets a finished state, either a full secondary value with an empty primary value or
            // the reverse.
            bar.progress = if (secondary) 0 else bar.max
            bar.secondaryProgress = if (secondary) bar.max else 0
        }
    }
}
