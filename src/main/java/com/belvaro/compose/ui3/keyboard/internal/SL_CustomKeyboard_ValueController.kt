/*
 * Keeps the text typed on a custom numeric keyboard and turns each key press into either an edit
 * of that text or a call to a host callback. The text lives in one mutable string that starts as
 * initialValue. Every edit goes through one setter, which also reports the new string to
 * onValueChanged. The keyboard type decides whether a decimal separator is allowed and how far the
 * step keys move the number. allowNegativeWeight decides whether those steps are held at zero.
 */
package com.belvaro.compose.ui3.keyboard.internal

import com.belvaro.compose.data.util.roundToFactorOf
import com.belvaro.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import java.text.DecimalFormatSymbols
import kotlin.math.max

/**
 * Each callback is optional, so a null callback turns its key into a no-op.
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

    // The decimal separator depends on the device-locale
    private val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    /**
     * False only for INT_VAL and INT_VAL_RAMP; for those two types KEY_SEPARATOR neither changes
     * the text nor calls onValueChanged.
     */
    private val allowDecimalNumbers = type != CustomKeyboardType.INT_VAL && type != CustomKeyboardType.INT_VAL_RAMP

    /**
     * Only setCurrentValueString assigns this, so the stored text always matches what
     * onValueChanged last received, once any edit has happened.
     */
    private var currentValueString: String = initialValue
    /**
     * Notifies onValueChanged on every call, even when the new string equals the old one, as with
     * KEY_0 on "0" or a rejected separator.
     */
    private fun setCurrentValueString(value: String) {
        currentValueString = value
        onValueChanged?.invoke(value)
    }

    val onKeyPressedListener: (key: CustomKeyboardKey) -> Unit = { key ->
        when (key) {
            CustomKeyboardKey.KEY_1 -> setCurrentValueString(currentValueString + "1")
            CustomKeyboardKey.KEY_2 -> setCurrentValueString(currentValueString + "2")
            CustomKeyboardKey.KEY_3 -> setCurrentValueString(currentValueString + "3")
            CustomKeyboardKey.KEY_4 -> setCurrentValueString(currentValueString + "4")
            CustomKeyboardKey.KEY_5 -> setCurrentValueString(currentValueString + "5")
            CustomKeyboardKey.KEY_6 -> setCurrentValueString(currentValueString + "6")
            CustomKeyboardKey.KEY_7 -> setCurrentValueString(currentValueString + "7")
            CustomKeyboardKey.KEY_8 -> setCurrentValueString(currentValueString + "8")
            CustomKeyboardKey.KEY_9 -> setCurrentValueString(currentValueString + "9")
            // Appends 0 unless the whole text is exactly "0": "" becomes "0" and "10" becomes
            // "100", but "0" stays "0" rather than growing to "00".
            CustomKeyboardKey.KEY_0 -> {
                currentValueString.let {
                    setCurrentValueString(
                        it + if (currentValueString.isEmpty() || currentValueString.isNotEmpty() && currentValueString != "0") "0" else ""
                    )
                }
            }
            CustomKeyboardKey.KEY_SEPARATOR -> if (allowDecimalNumbers) {
                // Separator only after a digit when none is present yet; an empty value becomes "0" + separator
                currentValueString.let {
                    setCurrentValueString(
                        it + when {
                            // For "12" the separator is appended; for "" the result is "0" plus
                            // the separator; for text ending in the separator, or already holding
                            // one as in "1.5", nothing is appended.
                            currentValueString.lastOrNull()?.isDigit() == true && !currentValueString.contains(
                                decimalSeparator
                            ) || currentValueString.isEmpty() ->
                                if (currentValueString.isEmpty()) "0$decimalSeparator" else decimalSeparator
                            else -> ""
                        }
                    )
                }
            }
            // On empty text dropLast returns empty text, and the listener is still notified.
            CustomKeyboardKey.KEY_BACKSPACE -> setCurrentValueString( currentValueString.dropLast(1) )
            CustomKeyboardKey.KEY_HIDE_KEYBOARD ->  {
                // Blank text is replaced by initialValue before onKeyboardDismissed runs, so the
                // value listener hears the restored text first.
                if (currentValueString.isBlank()) setCurrentValueString(initialValue)
                onKeyboardDismissed?.invoke()
            }
            // With 100 on a WEIGHT_KG keyboard, 100 * 0.9 = 90 is passed to roundToFactorOf with
            // factor 2.5, while other types use 5.0. The 5.0 floor applies regardless of
            // allowNegativeWeight.
            CustomKeyboardKey.KEY_DELOAD -> {
                // value = 90%, rounded to factor of 2.5 || 5, at least 5
                val newValue = max(
                    5.0,
                    roundToFactorOf(currentValueString.toLocaleDouble() * 0.9, if (type == CustomKeyboardType.WEIGHT_KG) 2.5 else 5.0, false)
                )

                // update value in view
                setCurrentValueString(newValue.toStringReduced(3))
            }
            CustomKeyboardKey.KEY_INCREMENT -> {
                // value + 2.5 || 5
                currentValueString
                    .toLocaleDouble()
                    .let {
                        // The step is 2.5 for WEIGHT_KG_INCREMENTS, WEIGHT_KG and BODYWEIGHT_KG,
                        // and 5.0 otherwise. Without allowNegativeWeight the sum is kept at 0 or
                        // above.
                        if (!allowNegativeWeight) { max(0.0, it + if(type == CustomKeyboardType.WEIGHT_KG_INCREMENTS || type == CustomKeyboardType.WEIGHT_KG || type == CustomKeyboardType.BODYWEIGHT_KG) 2.5 else 5.0) }
                        else { it + if(type == CustomKeyboardType.WEIGHT_KG_INCREMENTS || type == CustomKeyboardType.WEIGHT_KG || type == CustomKeyboardType.BODYWEIGHT_KG) 2.5 else 5.0 }
                    }
                    .run {
                        setCurrentValueString(toStringReduced(3))
                    }
            }
            CustomKeyboardKey.KEY_DECREMENT -> {
                // value - 2.5 || 5
                currentValueString
                    .toLocaleDouble()
                    .let {
                        // Decrementing 1.0 on WEIGHT_KG gives -1.5, which becomes 0.0 unless
                        // allowNegativeWeight is set.
                        if (!allowNegativeWeight) { max(0.0, it - if(type == CustomKeyboardType.WEIGHT_KG_INCREMENTS || type == CustomKeyboardType.WEIGHT_KG || type == CustomKeyboardType.BODYWEIGHT_KG) 2.5 else 5.0) }
                        else { it - if(type == CustomKeyboardType.WEIGHT_KG_INCREMENTS || type == CustomKeyboardType.WEIGHT_KG || type == CustomKeyboardType.BODYWEIGHT_KG) 2.5 else 5.0 }
                    }
                    .run {
                        setCurrentValueString(toStringReduced(3))
                    }
            }
            CustomKeyboardKey.KEY_PLUS -> {
                currentValueString.toLocaleDouble().let {
                    // Only WEIGHT_KG_RAMP and WEIGHT_LB_RAMP step by weight, 2.5 and 5.0
                    // respectively; every other type, INT_VAL_RAMP included, steps by 1.
                    if (type == CustomKeyboardType.WEIGHT_KG_RAMP || type == CustomKeyboardType.WEIGHT_LB_RAMP) {
                        if (!allowNegativeWeight) {
                            max(0.0, it + if (type == CustomKeyboardType.WEIGHT_KG_RAMP) 2.5 else 5.0)
                        } else {
                            it + if (type == CustomKeyboardType.WEIGHT_KG_RAMP) 2.5 else 5.0
                        }
                    } else {
                        // Unlike KEY_MINUS, this step-by-one branch applies no lower bound.
                        it + 1
                    }.run {
                        setCurrentValueString(toStringReduced(3))
                    }
                }
            }
            CustomKeyboardKey.KEY_MINUS -> {
                currentValueString.toLocaleDouble().let {
                    if (type == CustomKeyboardType.WEIGHT_KG_RAMP || type == CustomKeyboardType.WEIGHT_LB_RAMP) {
                        if (!allowNegativeWeight) {
                            max(0.0, it - if (type == CustomKeyboardType.WEIGHT_KG_RAMP) 2.5 else 5.0)
                        } else {
                            it - if (type == CustomKeyboardType.WEIGHT_KG_RAMP) 2.5 else 5.0
                        }
                    } else {
                        // 3 minus 1 gives 2; 0.5 minus 1 gives 0.0, unless allowNegativeWeight is
                        // set, which keeps -0.5.
                        if (allowNegativeWeight) it - 1 else max(0.0, it - 1)
                    }
                    .run {
                        setCurrentValueString(toStringReduced(3))
                    }
                }
            }
            // Copy, next and disable leave the text untouched and only forward to their callbacks.
            CustomKeyboardKey.KEY_COPY -> onCopyPressed?.invoke()
            CustomKeyboardKey.KEY_NEXT -> onNextPressed?.invoke()
            CustomKeyboardKey.KEY_DISABLE -> onDisablePressed?.invoke()
        }
    }
}
