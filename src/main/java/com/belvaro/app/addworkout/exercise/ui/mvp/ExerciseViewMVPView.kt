/*
 * Declares the UI operations the exercise presenter calls: resetting, hiding, highlighting and
 * updating set views by index, timers and the completion message.
 */
package com.belvaro.app.addworkout.exercise.ui.mvp

import com.belvaro.common.mvp.MVPView

interface ExerciseViewMVPView : MVPView {

    fun resetSets()
    fun hideSetView(index: Int)
    fun setSetTarget(index: Int, targetReps: Long)
    fun updateSet(setIndex: Int, started: Boolean, currentReps: Long)
    fun showCompleteMessage(message: String, instant: Boolean)
    fun stopTimer()
    fun startTimer(setIndex: Int)
    fun highlightSet(setIndex: Int)
    fun getSetViewsCount(): Int

}
