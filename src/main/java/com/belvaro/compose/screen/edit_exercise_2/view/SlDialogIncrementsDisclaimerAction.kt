/*
 * Holds a module-internal action lambda for the increments disclaimer dialog; its body is empty.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

internal val SlDialogIncrementsDisclaimerAction: () -> Unit = {
}
