/*
 * Holds a public action lambda for the Madcow increments disclaimer dialog, with an empty body.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

val SlDialogMadcowIncrementsDisclaimerAction: () -> Unit = {
}
