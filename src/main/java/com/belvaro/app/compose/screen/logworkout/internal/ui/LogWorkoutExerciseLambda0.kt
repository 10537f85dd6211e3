/*
 * Bundles an Exercise with eighteen other values and callbacks into one object that can be run
 * later with a Compose Composer and an Int. Running it does no work of its own. invoke hands every
 * stored value to one function, followed by its two arguments, always in the same order.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Several constructor values share a type. onWeightChange, onMoveUp and onMoveDown are all String
 * callbacks, onNameChange, onNoteChange and onCopy all take two Strings, and index, count and row
 * are all Ints. Swapping two of them here or in the call below would still compile but would route
 * values to the wrong slot.
 */
public class LogWorkoutExerciseLambda0(public val exercise: Exercise,
                                       public val value: TextFieldValue,
                                       public val label: String,
                                       public val onWeightChange: Function1<String?, Unit>,
                                       public val onRepsChange: Function2<Int?, String?, Unit>,
                                       public val onSetsChange: Function1<Int?, Unit>,
                                       public val placeholder: String,
                                       public val onNameChange: Function2<String?, String?, Unit>,
                                       public val onNoteChange: Function2<String?, String?, Unit>,
                                       public val onRemove: Function2<String?, Function0<Unit>, Unit>,
                                       public val onRender: Function3<Int?, Function1<LayoutCoordinates?, Unit>, Modifier?, Unit>,
                                       public val onMoveUp: Function1<String?, Unit>,
                                       public val onMoveDown: Function1<String?, Unit>,
                                       public val onCopy: Function2<String?, String?, Unit>,
                                       public val proStatus: LogWorkoutViewModel.ProStatus,
                                       public val onDismiss: Function0<Unit>,
                                       public val index: Int,
                                       public val count: Int,
                                       public val row: Int) : Function2<Composer?, Int?, Unit> {
  public override fun invoke(p1: Composer?, p2: Int?) {
    // Arguments go out by position: the stored values in declaration order, then p1 and p2.
    // Neither argument is read or checked here, so a null Composer or Int is passed on as is.
    `$r8$lambda$lmjOnoTBuMTCKxfE_ePAE5rNtQM`(exercise, value, label, onWeightChange, onRepsChange,
        onSetsChange, placeholder, onNameChange, onNoteChange, onRemove, onRender, onMoveUp,
        onMoveDown, onCopy, proStatus, onDismiss, index, count, row, p1, p2)
  }
}
