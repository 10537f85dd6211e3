/*
 * Keeps the text that a custom numeric keyboard is editing and turns each key press into either a
 * new value or a callback. A caller builds one controller per edit from a keyboard type and a
 * starting string, then passes each key to onKeyPressedListener. Character keys edit the string
 * directly. Step keys parse it with toLocaleDouble, add or subtract a step chosen by the type, and
 * write the result back through toStringReduced(3). Every write goes through one setter, which
 * stores the string and reports it to onValueChanged.
 */
package com.belvaro.app.compose.ui3.keyboard.internal

import com.belvaro.app.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.app.compose.ui3.keyboard.CustomKeyboardType.*
import com.belvaro.app.compose.ui3.keyboard.internal.CustomKeyboardKey.*
import com.belvaro.lib.core.temp.data.util.number.roundToFactorOf
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced

import java.text.DecimalFormatSymbols
import kotlin.math.max

/**
 * Callbacks default to null; when one is null, its key only changes the stored value or does
 * nothing at all.
 */
class SL_CustomKeyboard_ValueController(
    private val type: CustomKeyboardType,
    private val initialValue: String,
    private val allowNegativeWeight: Boolean = false,
    private val onValueChanged: ((value: String) -> Unit)? = null,
    private val onCopyPressed: (() -> Unit)? = null,
    private val onNextPressed: (() -> Unit)? = null,
    private val onKeyboardDismissed: (() -> Unit)? = null,
    private val onDisablePressed: (() -> Unit)? = null
) {
    /**
     * Read once from the default locale when the controller is built, so a later locale change
     * does not alter which separator gets typed.
     */
    private val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    /**
     * Only INT_VAL and INT_VAL_RAMP turn this off, which makes KEY_SEPARATOR do nothing for those
     * types.
     */
    private val allowDecimalNumbers =
        (type != CustomKeyboardType.INT_VAL &&
            type != CustomKeyboardType.INT_VAL_RAMP)

    /**
     * Starts as initialValue and is changed only through setCurrentValueString.
     */
    private var currentValueString = initialValue

    /**
     * Stores and reports the value even when it equals the old one, so listeners can get repeat
     * notifications, for example KEY_0 on "0".
     */
    private fun setCurrentValueString(value: String) {
        currentValueString = value
        onValueChanged?.invoke(value)
    }

    val onKeyPressedListener: (CustomKeyboardKey) -> Unit = {
        when (it) {
            // Digits are appended with no leading-zero check, so "0" followed by KEY_5 gives "05".
            KEY_1 -> setCurrentValueString(currentValueString + "1")
            KEY_2 -> setCurrentValueString(currentValueString + "2")
            KEY_3 -> setCurrentValueString(currentValueString + "3")
            KEY_4 -> setCurrentValueString(currentValueString + "4")
            KEY_5 -> setCurrentValueString(currentValueString + "5")
            KEY_6 -> setCurrentValueString(currentValueString + "6")
            KEY_7 -> setCurrentValueString(currentValueString + "7")
            KEY_8 -> setCurrentValueString(currentValueString + "8")
            KEY_9 -> setCurrentValueString(currentValueString + "9")

            KEY_0 -> currentValueString.let {
                setCurrentValueString(
                    when {
                        // Appends a zero unless the text is exactly "0": "" becomes "0", "10"
                        // becomes "100", and "0" stays "0".
                        it.isEmpty() || ((currentValueString.length > 0) && currentValueString != "0") -> it + '0'
                        else -> it
                    }
                )
            }

            // When decimals are off, this when has no matching branch, so the key leaves the value
            // untouched and no callback fires.
            KEY_SEPARATOR -> when {
                // A separator is added only after a digit and only once, and empty text gets a
                // leading zero: with a comma, "" gives "0,", "12" gives "12," and "12," stays as
                // it is.
                allowDecimalNumbers -> currentValueString.let {
                    setCurrentValueString(
                        when {
                            ((it.lastOrNull()?.isDigit() == true) && !currentValueString.contains(
                                decimalSeparator
                            )) || currentValueString.length <= 0 -> it + when {
                                currentValueString.isEmpty() -> "0$decimalSeparator"
                                else -> decimalSeparator
                            }

                            else -> it
                        }
                    )
                }
            }

            KEY_BACKSPACE -> {
                // dropLast on empty text returns empty text, so backspace at the start changes
                // nothing but still notifies.
                setCurrentValueString(currentValueString.dropLast(1))
            }

            KEY_HIDE_KEYBOARD -> {
                // Blank text is not kept on dismiss; the initial value is restored before
                // onKeyboardDismissed runs.
                if (currentValueString.isBlank()) {
                    setCurrentValueString(initialValue)
                }
                onKeyboardDismissed?.invoke()
            }

            // shared

            KEY_DELOAD -> {
                // Takes ninety percent of the value and rounds it with a step of 2.5 for WEIGHT_KG
                // and 5.0 for every other type, with roundDown off; the result is then held at 5.0
                // or more, so anything that rounds below 5 comes out as 5.
                val value = currentValueString.toLocaleDouble()
                val newValue = (value * 0.9)
                setCurrentValueString(
                    newValue.roundToFactorOf(
                        roundToNumber = (
                            if (type == WEIGHT_KG) 2.5
                            else 5.0
                        ),
                        roundDown = false,
                    ).let { max(5.0, it) }
                        .toStringReduced(3)
                )
            }

            // The step is 2.5 for WEIGHT_KG_INCREMENTS, WEIGHT_KG and BODYWEIGHT_KG and 5.0
            // otherwise; without allowNegativeWeight the result is clamped at zero.
            KEY_INCREMENT -> {
                val value = currentValueString.toLocaleDouble()
                setCurrentValueString(
                    (
                        if (!allowNegativeWeight) {
                            max(
                                0.0,
                                value + (
                                    when {
                                        type == WEIGHT_KG_INCREMENTS ||
                                            type == WEIGHT_KG ||
                                            type == BODYWEIGHT_KG -> 2.5
                                        else -> 5.0
                                    }
                                    )
                            )
                        } else {
                            value + (
                                when {
                                    type == WEIGHT_KG_INCREMENTS ||
                                        type == WEIGHT_KG ||
                                        type == BODYWEIGHT_KG -> 2.5
                                    else -> 5.0
                                }
                                )
                        }
                        ).toStringReduced(3)
                )
            }

            // Uses the same step table as KEY_INCREMENT, and here the clamp matters: a step of 5.0
            // from 2.5 gives max(0, -2.5) = 0 unless negatives are allowed.
            KEY_DECREMENT -> {
                val value = currentValueString.toLocaleDouble()
                setCurrentValueString(
                    (
                        if (!allowNegativeWeight) {
                            max(
                                0.0,
                                value - when {
                                    type == WEIGHT_KG_INCREMENTS ||
                                        type == WEIGHT_KG ||
                                        type == BODYWEIGHT_KG -> 2.5
                                    else -> 5.0
                                }
                            )
                        } else {
                            value - when {
                                type == WEIGHT_KG_INCREMENTS ||
                                    type == WEIGHT_KG ||
                                    type == BODYWEIGHT_KG -> 2.5
                                else -> 5.0
                            }
                        }
                        ).toStringReduced(3)
                )
            }

            // ramp
            KEY_PLUS -> {
                // Ramp weight types step by 2.5 for WEIGHT_KG_RAMP and 5.0 for WEIGHT_LB_RAMP;
                // every other type steps by 1 with no clamp on the way up.
                currentValueString.toLocaleDouble().let { value ->
                    if (type == WEIGHT_KG_RAMP || type == WEIGHT_LB_RAMP) {
                        val newValue = if (!allowNegativeWeight) {
                            max(
                                0.0,
                                value + if (type == WEIGHT_KG_RAMP) 2.5 else 5.0
                            )
                        } else {
                            value + if (type == WEIGHT_KG_RAMP) 2.5 else 5.0
                        }
                        setCurrentValueString(newValue.toStringReduced(3))
                    } else {
                        setCurrentValueString((value + 1).toStringReduced(3))
                    }
                }
            }

            KEY_MINUS -> {
                // Mirrors KEY_PLUS, but the step-by-one branch for non-ramp types is also clamped
                // at zero unless negatives are allowed, so "0.5" becomes 0.
                currentValueString.toLocaleDouble().let { value ->
                    if (type == WEIGHT_KG_RAMP || type == WEIGHT_LB_RAMP) {
                        val newValue = if (!allowNegativeWeight) {
                            max(
                                0.0,
                                value - if (type == WEIGHT_KG_RAMP) 2.5 else 5.0
                            )
                        } else {
                            value - if (type == WEIGHT_KG_RAMP) 2.5 else 5.0
                        }
                        setCurrentValueString(newValue.toStringReduced(3))
                    } else {
                        setCurrentValueString(
                            (
                                if (allowNegativeWeight) value - 1
                                else max(0.0, value - 1)
                                ).toStringReduced(3)
                        )
                    }
                }
            }

            // Copy, next and disable leave the value alone and only call their optional callbacks.
            KEY_COPY -> {
                onCopyPressed?.invoke()
            }

            KEY_NEXT -> {
                onNextPressed?.invoke()
            }

            KEY_DISABLE -> {
                onDisablePressed?.invoke()
            }
        }
    }
}
