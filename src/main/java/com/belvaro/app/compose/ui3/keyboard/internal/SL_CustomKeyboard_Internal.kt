/*
 * Builds the on-screen keypads used for number entry: each composable places the shared numpad
 * beside a narrow column of control keys and forwards every tap, as a CustomKeyboardKey, to the
 * caller's onKeyPressed without holding any entered value itself. The variants differ only in
 * which control keys appear, their top-to-bottom order, and whether a Weight.Unit is passed to a
 * key. The layout is the same in all of them: the numpad has weight 3 and the controls weight 1,
 * so after the 4dp padding and 4dp gap the numpad gets three quarters of the remaining width.
 * IntrinsicSize.Min fixes the row height so the control column can fill it and share it among its
 * keys. Interpreting keys, such as applying a step, copying or hiding the keyboard, is left to the
 * caller.
 */
package com.belvaro.app.compose.ui3.keyboard.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvaro.app.compose.branding.keyboardBackgroundColor
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Body-weight keypad in kilograms with three control slots: hide, decrement, increment. Both step
 * keys are given KILOGRAMS, so SL_CustomKeyboard_Button receives the unit together with the key.
 * Hide takes no unit, and there is no deload or copy key here.
 */
@Composable
fun SL_CustomKeyboard_BodyWeightKg(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Remembered so the same source survives recomposition. This clickable overload takes an
	// explicit source together with the null indication, and the source is not passed to any key.
	val interactionSource = remember { MutableInteractionSource() }

	// The empty clickable with no indication catches taps that land on the padding or the gaps
	// between keys and does nothing with them, with no ripple. The caller's modifier is applied
	// first, so whatever it adds wraps all of this. IntrinsicSize.Min sets the row to its
	// children's minimum intrinsic height, which gives the control column's fillMaxHeight a
	// bounded height. The three weighted keys then split that height evenly: a 200dp column gives
	// each key (200 − 2×4) / 3 = 64dp.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Decrement
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DECREMENT,
				weightUnit = Weight.Unit.KILOGRAMS,
				onKeyPressed = onKeyPressed
			)
			// Increment
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_INCREMENT,
				weightUnit = Weight.Unit.KILOGRAMS,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Pound version of SL_CustomKeyboard_BodyWeightKg, with the same hide, decrement and increment
 * layout. The only difference is that the step keys get POUNDS instead of KILOGRAMS.
 */
@Composable
fun SL_CustomKeyboard_BodyWeightLb(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Each keyboard remembers its own source. Because it lives in this composition, it is
	// recreated if the keyboard leaves and re-enters the tree.
	val interactionSource = remember { MutableInteractionSource() }

	// The row setup is the same as in the kilogram body-weight pad. Changing the weights 3f and 1f
	// shifts the split between numpad and controls in every variant only if each copy is edited,
	// since each function builds its own row.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Decrement
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DECREMENT,
				weightUnit = Weight.Unit.POUNDS,
				onKeyPressed = onKeyPressed
			)
			// Increment
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_INCREMENT,
				weightUnit = Weight.Unit.POUNDS,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Integer keypad with hide, plus and minus, none of them given a unit. Plus sits above minus here,
 * while the weight pads put decrement above increment.
 */
@Composable
fun SL_CustomKeyboard_IntVal(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// The source only backs the no-op clickable on the row below.
	val interactionSource = remember { MutableInteractionSource() }

	// With three control slots, each key gets a third of the column height after two 4dp gaps, the
	// same as the body-weight pads.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Plus
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_PLUS,
				onKeyPressed = onKeyPressed
			)
			// Minus
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_MINUS,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Integer keypad for ramp entry with four control slots: hide, copy, a shared plus/minus slot, and
 * next. Four weighted slots and three 4dp gaps give each slot (H − 12) / 4 of the column height H;
 * for H = 300dp that is 72dp.
 */
@Composable
fun SL_CustomKeyboard_IntValRamp(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Remembered per keyboard instance, as in the other variants.
	val interactionSource = remember { MutableInteractionSource() }

	// In the controls, plus and minus share one slot through a nested Row. Each takes weight 1, so
	// each gets half the column width. That Row uses Arrangement.Start with no spacing, so the two
	// keys touch, unlike the 4dp gaps between the other slots. Removing the fillMaxWidth on that
	// Row would leave the halves weighted within whatever width it is measured at.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Copy
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_COPY,
				onKeyPressed = onKeyPressed
			)
			// Plus/Minus
			Row(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				// Plus
				SL_CustomKeyboard_Button(
					modifier = Modifier.weight(1f, true),
					key = CustomKeyboardKey.KEY_PLUS,
					onKeyPressed = onKeyPressed
				)
				// Minus
				SL_CustomKeyboard_Button(
					modifier = Modifier.weight(1f, true),
					key = CustomKeyboardKey.KEY_MINUS,
					onKeyPressed = onKeyPressed
				)
			}
			// Next
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_NEXT,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Integer keypad for increments: hide, disable, plus, minus, in four full-width slots. No key is
 * given a unit. This is the integer pad with disable inserted between hide and the sign keys.
 */
@Composable
fun SL_CustomKeyboard_IntVal_Increments(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Used only by the row's no-op click handler.
	val interactionSource = remember { MutableInteractionSource() }

	// The four slots split the intrinsic-height column evenly. If a key were added, each existing
	// slot would shrink rather than the keyboard growing, because the column fills the row height
	// and does not set it.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Disable increments
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DISABLE,
				onKeyPressed = onKeyPressed
			)
			// Plus
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_PLUS,
				onKeyPressed = onKeyPressed
			)
			// Minus
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_MINUS,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Working-weight keypad in kilograms: hide, deload, decrement, increment. Only the two step keys
 * are given KILOGRAMS, and deload is passed without a unit.
 */
@Composable
fun SL_CustomKeyboard_WeightKg(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Remembered so the click-catcher keeps one source across recompositions.
	val interactionSource = remember { MutableInteractionSource() }

	// The numpad is called with the same weight and callback as in every other variant, so the
	// digit keys behave identically. Only the control column below differs.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Deload
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DELOAD,
				onKeyPressed = onKeyPressed
			)
			// Decrement
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DECREMENT,
				weightUnit = Weight.Unit.KILOGRAMS,
				onKeyPressed = onKeyPressed
			)
			// Increment
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_INCREMENT,
				weightUnit = Weight.Unit.KILOGRAMS,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Ramp keypad for kilograms. It has no hide key: deload takes the top slot, then copy, the split
 * plus/minus slot, and next. No key here is given a unit.
 */
@Composable
fun SL_CustomKeyboard_WeightKgRamp(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Remembered for the no-op clickable, as elsewhere.
	val interactionSource = remember { MutableInteractionSource() }

	// Four slots as in SL_CustomKeyboard_IntValRamp. The difference is deload in place of hide in
	// the first slot, so this keyboard offers no hide key at all.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Deload
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DELOAD,
				onKeyPressed = onKeyPressed
			)
			// Copy
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_COPY,
				onKeyPressed = onKeyPressed
			)
			// Plus/Minus
			Row(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				// Plus
				SL_CustomKeyboard_Button(
					modifier = Modifier.weight(1f, true),
					key = CustomKeyboardKey.KEY_PLUS,
					onKeyPressed = onKeyPressed
				)
				// Minus
				SL_CustomKeyboard_Button(
					modifier = Modifier.weight(1f, true),
					key = CustomKeyboardKey.KEY_MINUS,
					onKeyPressed = onKeyPressed
				)
			}
			// Next
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_NEXT,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Kilogram keypad for increments: hide, disable, decrement, increment. Disable has no unit, and
 * the step keys carry KILOGRAMS.
 */
@Composable
fun SL_CustomKeyboard_WeightKg_Increments(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Serves only the row's empty clickable.
	val interactionSource = remember { MutableInteractionSource() }

	// Same layout as SL_CustomKeyboard_WeightKg, with disable in the second slot where that one
	// has deload.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Disable increments
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DISABLE,
				onKeyPressed = onKeyPressed
			)
			// Decrement
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DECREMENT,
				weightUnit = Weight.Unit.KILOGRAMS,
				onKeyPressed = onKeyPressed
			)
			// Increment
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_INCREMENT,
				weightUnit = Weight.Unit.KILOGRAMS,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Working-weight keypad in pounds: hide, deload, decrement, increment. Unlike the kilogram
 * version, deload is also given POUNDS, as are both step keys.
 */
@Composable
fun SL_CustomKeyboard_WeightLb(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {
	// Remembered so the empty clickable keeps one source for the life of this composition.
	val interactionSource = remember { MutableInteractionSource() }

	// Four control slots as in the kilogram working-weight pad; only the unit arguments differ.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Deload
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DELOAD,
				weightUnit = Weight.Unit.POUNDS,
				onKeyPressed = onKeyPressed
			)
			// Decrement
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DECREMENT,
				weightUnit = Weight.Unit.POUNDS,
				onKeyPressed = onKeyPressed
			)
			// Increment
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_INCREMENT,
				weightUnit = Weight.Unit.POUNDS,
				onKeyPressed = onKeyPressed
			)
		}
	}



}

/**
 * Ramp keypad for pounds. Its control keys and arguments match SL_CustomKeyboard_WeightKgRamp
 * exactly, with no unit passed to any key, so the two produce the same layout and forward the same
 * keys.
 */
@Composable
fun SL_CustomKeyboard_WeightLbRamp(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Used only by the click-catcher on the row.
	val interactionSource = remember { MutableInteractionSource() }

	// Deload, copy, split plus/minus, and next fill four equal slots. Plus and minus each take
	// half of their slot's width with no gap between them.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Deload
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DELOAD,
				onKeyPressed = onKeyPressed
			)
			// Copy
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_COPY,
				onKeyPressed = onKeyPressed
			)
			// Plus/Minus
			Row(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				// Plus
				SL_CustomKeyboard_Button(
					modifier = Modifier.weight(1f, true),
					key = CustomKeyboardKey.KEY_PLUS,
					onKeyPressed = onKeyPressed
				)
				// Minus
				SL_CustomKeyboard_Button(
					modifier = Modifier.weight(1f, true),
					key = CustomKeyboardKey.KEY_MINUS,
					onKeyPressed = onKeyPressed
				)
			}
			// Next
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_NEXT,
				onKeyPressed = onKeyPressed
			)
		}
	}

}

/**
 * Pound keypad for increments: hide, disable, decrement, increment. Every key except hide gets
 * POUNDS, including disable, whereas the kilogram version passes disable without a unit.
 */
@Composable
fun SL_CustomKeyboard_WeightLb_Increments(
	modifier: Modifier = Modifier,
	onKeyPressed: (key: CustomKeyboardKey) -> Unit,
) {

	// Remembered per instance for the no-op clickable.
	val interactionSource = remember { MutableInteractionSource() }

	// Four equal control slots beside the numpad, as in SL_CustomKeyboard_WeightKg_Increments.
	// Each key press is forwarded unchanged through onKeyPressed.
	Row(
		modifier = modifier
			.fillMaxWidth()
			.clickable(
				interactionSource = interactionSource,
				indication = null
			) {}
			.height(IntrinsicSize.Min)
			.background(keyboardBackgroundColor)
			.padding(4.dp),
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Numbers
		SL_CustomKeyboard_Numpad(modifier = Modifier.weight(3f), onKeyPressed = onKeyPressed)

		// Controls
		Column(
			modifier = Modifier
				.weight(1f)
				.fillMaxHeight(),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Hide keyboard
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
				onKeyPressed = onKeyPressed
			)
			// Disable increments
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DISABLE,
				weightUnit = Weight.Unit.POUNDS,
				onKeyPressed = onKeyPressed
			)
			// Decrement
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_DECREMENT,
				weightUnit = Weight.Unit.POUNDS,
				onKeyPressed = onKeyPressed
			)
			// Increment
			SL_CustomKeyboard_Button(
				modifier = Modifier
					.weight(1f, true)
					.fillMaxWidth(),
				key = CustomKeyboardKey.KEY_INCREMENT,
				weightUnit = Weight.Unit.POUNDS,
				onKeyPressed = onKeyPressed
			)
		}
	}

}
