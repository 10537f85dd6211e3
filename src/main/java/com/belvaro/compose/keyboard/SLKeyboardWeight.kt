/*
 * Turns key presses from an on-screen numeric keyboard into a weight value and its editable text.
 * KeyboardView picks a keyboard layout from the entry type and gives each layout
 * onKeyPressedListener, which edits the shared currentValue and currentValueString pair. Digit,
 * separator and backspace keys change the text first and then reparse it into the number. Step
 * keys change the number first and then reformat the text. Every change goes out through
 * onValueChange and onValueStringChange, so the caller holds whatever is shown on screen.
 */
package com.belvaro.compose.keyboard

import androidx.compose.runtime.Composable
import com.belvaro.lib.core.temp.data.util.number.roundToFactorOf
import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import java.text.DecimalFormatSymbols
import kotlin.math.max

class SLKeyboardWeight(
    private val initialValue: Double,
    private val weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS,
    private val onValueChange: (Double) -> Unit,
    private val onValueStringChange: (String) -> Unit,
    private val onHideKeyboard: () -> Unit,
    private val entry: EditExerciseViewModel.Entry,
    private val allowNegativeWeight: Boolean = false,
    private val allowDecimalNumbers: Boolean = true
) {
    /**
     * These are plain vars, not Compose state, so changing them does not recompose anything by
     * itself; the caller learns of each change only through the two callbacks.
     */
    private var currentValue = initialValue
    private var currentValueString = initialValue.toStringReduced(3)

    private fun onKeyPressedListener(key: KeyboardKey) {
        when (key) {
            // Each digit key appends to the text and then parses the updated field, so the string
            // setter must run first. For example, "12" plus KEY_3 gives "123", and that is parsed
            // into the value.
            KeyboardKey.KEY_1 -> {
                setCurrentValueString(currentValueString + "1")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_2 -> {
                setCurrentValueString(currentValueString + "2")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_3 -> {
                setCurrentValueString(currentValueString + "3")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_4 -> {
                setCurrentValueString(currentValueString + "4")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_5 -> {
                setCurrentValueString(currentValueString + "5")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_6 -> {
                setCurrentValueString(currentValueString + "6")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_7 -> {
                setCurrentValueString(currentValueString + "7")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_8 -> {
                setCurrentValueString(currentValueString + "8")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_9 -> {
                setCurrentValueString(currentValueString + "9")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            // For example, "" becomes "0" and "10" becomes "100", while "0" stays "0".
            KeyboardKey.KEY_0 -> {
                // A lone "0" gets no further zeros appended
                setCurrentValueString(currentValueString + if (currentValueString.isEmpty() || (currentValueString.isNotEmpty() && currentValueString != "0")) "0" else "")
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            // When decimals are disabled, this key does nothing at all.
            KeyboardKey.KEY_SEPARATOR -> {
                if (allowDecimalNumbers) {
                    // The separator comes from the default locale, so it may be '.' or ','.
                    // toLocaleDouble is expected to parse the text with that same separator.
                    val separator = DecimalFormatSymbols.getInstance().decimalSeparator
                    // A separator is added only directly after a digit and only once. An empty
                    // string or one already holding a separator is left unchanged, for example
                    // "5,2" stays "5,2".
                    setCurrentValueString(currentValueString + if (currentValueString.lastOrNull()
                            ?.isDigit() == true && !currentValueString.contains(separator)
                    ) separator.toString() else "")
                    setCurrentValue(currentValueString.toLocaleDouble())
                }
            }

            KeyboardKey.KEY_BACKSPACE -> {
                // dropLast on an empty string returns an empty string. The value is then reparsed
                // from the shortened text.
                setCurrentValueString(currentValueString.dropLast(1))
                setCurrentValue(currentValueString.toLocaleDouble())
            }

            KeyboardKey.KEY_HIDE_KEYBOARD -> {
                // A blank entry resets only the numeric value to initialValue. The text stays
                // blank.
                if (currentValueString.isBlank()) setCurrentValue(initialValue)
                onHideKeyboard()
            }

            // The step is 2.5 for kilograms and 5.0 for any other unit. The value is clamped at
            // zero unless negatives are allowed; for example, 1.0 kg becomes max(0.0, -1.5) = 0.0.
            // The text is rebuilt from the value afterwards, so this order must be kept.
            KeyboardKey.KEY_DECREMENT -> {
                setCurrentValue(
                    if (!allowNegativeWeight) {
                        max(0.0, currentValue - if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0)
                    } else currentValue - if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
                )
                setCurrentValueString(currentValue.toStringReduced(3))
            }

            // The zero clamp only matters when the value is already negative, for example with
            // negatives allowed earlier.
            KeyboardKey.KEY_INCREMENT -> {
                setCurrentValue(
                    if (!allowNegativeWeight) {
                        max(0.0, currentValue + if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0)
                    } else currentValue + if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
                )
                setCurrentValueString(currentValue.toStringReduced(3))
            }

            // This steps by exactly 1 regardless of unit and has no upper bound.
            KeyboardKey.KEY_PLUS -> {
                setCurrentValue(currentValue + 1)
                setCurrentValueString(currentValue.toStringReduced(3))
            }

            KeyboardKey.KEY_MINUS -> {
                if (allowNegativeWeight) {
                    setCurrentValue(currentValue - 1)
                } else {
                    setCurrentValue(max(0.0, currentValue - 1))
                }
                setCurrentValueString(currentValue.toStringReduced(3))
            }

            // The value is cut to 90 percent and passed to roundToFactorOf with the unit step. For
            // example, 100 kg gives 90 before rounding. Any result below 5.0 is raised to 5.0,
            // even when negatives are allowed.
            KeyboardKey.KEY_DELOAD -> {
                setCurrentValue(
                    max(
                        5.0,
                        roundToFactorOf(
                            currentValue * 0.9,
                            if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0,
                            false
                        )
                    )
                )
                setCurrentValueString(currentValue.toStringReduced(3))
            }

            KeyboardKey.KEY_COPY -> TODO()
            KeyboardKey.KEY_NEXT -> TODO()
        }
    }

    /**
     * This updates the field before notifying, because later steps in the same key branch read
     * currentValue straight after this call.
     */
    private fun setCurrentValue(value: Double) {
        currentValue = value
        onValueChange.invoke(value)
    }

    private fun setCurrentValueString(value: String) {
        currentValueString = value
        onValueStringChange.invoke(value)
    }

    @Composable
    fun KeyboardView() {
        if (entry == EditExerciseViewModel.Entry.WEIGHT
            || entry == EditExerciseViewModel.Entry.MACHINE_WEIGHT
            || entry == EditExerciseViewModel.Entry.ADDED_WEIGHT
        ) {
            SLExerciseWeightKeyboard_StraightSet(
                weightUnit = weightUnit,
                onKeyPressed = ::onKeyPressedListener
            )
        } else if (entry == EditExerciseViewModel.Entry.BAR_WEIGHT) {
            SLExerciseWeightKeyboard_BarWeight(
                weightUnit = weightUnit,
                onKeyPressed = ::onKeyPressedListener
            )
        } else if (entry == EditExerciseViewModel.Entry.DURATION
            || entry == EditExerciseViewModel.Entry.SETS
            || entry == EditExerciseViewModel.Entry.INCREMENTS
        ) {
            SLExerciseWeightKeyboard_IntValue(
                onKeyPressed = ::onKeyPressedListener
            )
        }
    }
}
