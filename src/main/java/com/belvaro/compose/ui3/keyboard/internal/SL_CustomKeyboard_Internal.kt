/*
 * Builds eleven on-screen keyboard layouts that share one shape: a numpad on three quarters of the
 * width beside a column of action keys on the last quarter. Every key reports through the single
 * onKeyPressed callback passed in, numpad keys included. These composables therefore only emit
 * CustomKeyboardKey values and keep no input state; the caller decides what each key does to its
 * field. Layouts differ only in which action keys the column holds, whether PLUS and MINUS share
 * one slot, and which Weight.Unit, if any, goes to a key. Each root row takes taps on its own
 * surface so they stop there.
 */
package com.belvaro.compose.ui3.keyboard.internal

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
import com.belvaro.compose.branding.keyboardBackgroundColor
import com.belvaro.lib.core.temp.data.model.base.Weight


/** SL_CustomKeyboard_IntVal
 * numpad | KEY_HIDE_KEYBOARD, KEY_PLUS, KEY_MINUS
 */
@Composable
fun SL_CustomKeyboard_IntVal(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Remembered so the same interaction source survives recomposition. It only feeds the clickable
  // below, which has a null indication, so pressing the keyboard surface draws no ripple.
  val interactionSource = remember { MutableInteractionSource() }
  // Modifier order matters here. The caller's modifier comes first, and background is applied
  // before padding so the 4dp border keeps the keyboard colour. height(IntrinsicSize.Min) makes
  // the row as tall as the tallest minimum intrinsic height among its children. Width example: a
  // 360dp row loses 8dp to padding and 4dp to the gap, leaving 348dp, and weights 3:1 give the
  // numpad 261dp and the column 87dp.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    // The numpad gets the same callback, so digit presses and action-key presses reach the caller
    // through one channel and cannot be told apart by source.
    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    // fillMaxHeight is bounded by the row's intrinsic height, so the column matches the row
    // instead of stretching to the incoming constraints. Its keys then split that height by
    // weight: with three keys and 4dp spacing, a 200dp column leaves 192dp, or 64dp per key.
    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      // Every key in the column has weight 1 and fillMaxWidth, so the keys share the column height
      // equally and span its full width.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      // KEY_PLUS and KEY_MINUS get no unit, unlike the KEY_INCREMENT and KEY_DECREMENT keys in the
      // weight layouts.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_PLUS,
        onKeyPressed = onKeyPressed
      )

      // spacedBy puts 4dp only between keys, so this bottom key sits flush with the column's lower
      // edge.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_MINUS,
        onKeyPressed = onKeyPressed
      )
    }
  }
}

/** SL_CustomKeyboard_IntVal_Increments
 * numpad | KEY_HIDE_KEYBOARD, KEY_DISABLE, KEY_PLUS, KEY_MINUS
 */
@Composable
fun SL_CustomKeyboard_IntVal_Increments(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Same surface set-up as SL_CustomKeyboard_IntVal. Only the action column differs.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    // Four keys share this column: at 200dp, three 4dp gaps leave 188dp, or 47dp per key.
    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      // KEY_DISABLE is the slot that sets this layout apart from SL_CustomKeyboard_IntVal. It gets
      // no unit, so the button receives only the key.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DISABLE,
        onKeyPressed = onKeyPressed
      )

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_PLUS,
        onKeyPressed = onKeyPressed
      )

      // The callback gets only the key value. Telling this layout's KEY_MINUS from the same key in
      // another layout is up to the caller.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_MINUS,
        onKeyPressed = onKeyPressed
      )
    }
  }
}

/** SL_CustomKeyboard_IntValRamp
 * numpad | KEY_HIDE_KEYBOARD, KEY_COPY, (KEY_PLUS | KEY_MINUS), KEY_NEXT
 */
@Composable
fun SL_CustomKeyboard_IntValRamp(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Remembered per call site, so each keyboard variant keeps its own interaction source.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    // The column holds four slots, but one of them is a row holding two keys, so five keys appear
    // in total.
    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      // This integer ramp layout keeps KEY_HIDE_KEYBOARD on top. The weight ramp layouts put
      // KEY_DELOAD there instead.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_COPY,
        onKeyPressed = onKeyPressed
      )

      // PLUS and MINUS share one slot. The inner row takes weight 1 of the column height, like any
      // single key, and then splits its width 1:1 with no spacing. In an 87dp column each half is
      // 43.5dp, and the two keys touch.
      Row(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ){

        // These two buttons get only a weight. Their width comes from the inner row's split, and
        // nothing here sets fillMaxHeight on them.
        SL_CustomKeyboard_Button(
          modifier = Modifier
            .weight(1f),
          key = CustomKeyboardKey.KEY_PLUS,
          onKeyPressed = onKeyPressed
        )

        SL_CustomKeyboard_Button(
          modifier = Modifier.weight(1f),
          key = CustomKeyboardKey.KEY_MINUS,
          onKeyPressed = onKeyPressed
        )
      }

      // KEY_NEXT sits at the bottom of every ramp layout, below the shared PLUS/MINUS slot.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_NEXT,
        onKeyPressed = onKeyPressed
      )

    }
  }
}

/** SL_CustomKeyboard_WeightKg
 * numpad | KEY_HIDE_KEYBOARD, KEY_DELOAD, KEY_DECREMENT, KEY_INCREMENT
 */
@Composable
fun SL_CustomKeyboard_WeightKg(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Kilogram weight entry uses the same frame as the integer keyboards. What changes is that
  // KILOGRAMS goes to the step keys.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    // Four single keys, so each gets a quarter of the column height after three 4dp gaps.
    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      // KEY_DELOAD gets no unit here, so the button falls back to its own declared default for
      // that parameter. The pound layout passes POUNDS for the same key.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DELOAD,
        onKeyPressed = onKeyPressed
      )

      // The unit goes to the button together with the key. The callback still reports only the
      // CustomKeyboardKey, so the caller must know which layout it opened to tell a kilogram step
      // from a pound step.
      SL_CustomKeyboard_Button(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DECREMENT,
        unit = Weight.Unit.KILOGRAMS,
        onKeyPressed = onKeyPressed
      )

      // Like KEY_DECREMENT above, KEY_INCREMENT gets KILOGRAMS, so both step keys in this layout
      // agree on the unit.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_INCREMENT,
        unit = Weight.Unit.KILOGRAMS,
        onKeyPressed = onKeyPressed
      )
    }
  }
}

/** SL_CustomKeyboard_WeightKg_Increments
 * numpad | KEY_HIDE_KEYBOARD, KEY_DISABLE, KEY_DECREMENT, KEY_INCREMENT
 */
@Composable
fun SL_CustomKeyboard_WeightKg_Increments(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Same frame as SL_CustomKeyboard_WeightKg, with KEY_DISABLE in place of KEY_DELOAD.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      // KEY_DISABLE gets no unit here, unlike the pound version of this layout, which passes
      // POUNDS for it.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DISABLE,
        onKeyPressed = onKeyPressed
      )

      // Only the two step keys receive KILOGRAMS in this layout.
      SL_CustomKeyboard_Button(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DECREMENT,
        unit = Weight.Unit.KILOGRAMS,
        onKeyPressed = onKeyPressed
      )

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_INCREMENT,
        unit = Weight.Unit.KILOGRAMS,
        onKeyPressed = onKeyPressed
      )
    }
  }
}

/** SL_CustomKeyboard_WeightKgRamp
 * numpad | KEY_DELOAD, KEY_COPY, (KEY_PLUS | KEY_MINUS), KEY_NEXT
 */
@Composable
fun SL_CustomKeyboard_WeightKgRamp(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Ramp keyboard for weights. It has no KEY_HIDE_KEYBOARD in its column.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      // KEY_DELOAD takes the top slot that the non-ramp layouts give to KEY_HIDE_KEYBOARD, so this
      // column offers no hide key.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DELOAD,
        onKeyPressed = onKeyPressed
      )

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_COPY,
        onKeyPressed = onKeyPressed
      )

      // Same shared PLUS/MINUS slot as the integer ramp: one weighted row, two halves, no gap
      // between them.
      Row(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ){

        // Even in this weight layout, PLUS and MINUS get no unit. They rely on the button's
        // default, not KILOGRAMS.
        SL_CustomKeyboard_Button(
          modifier = Modifier
            .weight(1f),
          key = CustomKeyboardKey.KEY_PLUS,
          onKeyPressed = onKeyPressed
        )

        SL_CustomKeyboard_Button(
          modifier = Modifier.weight(1f),
          key = CustomKeyboardKey.KEY_MINUS,
          onKeyPressed = onKeyPressed
        )
      }

      // Apart from its name, this body matches SL_CustomKeyboard_WeightLbRamp, and neither passes
      // a unit to any key.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_NEXT,
        onKeyPressed = onKeyPressed
      )

    }
  }
}

/** SL_CustomKeyboard_WeightLb
 * numpad | KEY_HIDE_KEYBOARD, KEY_DELOAD, KEY_DECREMENT, KEY_INCREMENT
 */
@Composable
fun SL_CustomKeyboard_WeightLb(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Pound counterpart of SL_CustomKeyboard_WeightKg. The key order is the same, but the unit
  // choices differ.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      // POUNDS goes to KEY_DELOAD as well. The kilogram layout leaves that key at the button's
      // default.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DELOAD,
        unit = Weight.Unit.POUNDS,
        onKeyPressed = onKeyPressed
      )

      // POUNDS on the step keys is the only thing that sets these presses apart from the kilogram
      // layout's. The callback itself still receives the same key values.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DECREMENT,
        unit = Weight.Unit.POUNDS,
        onKeyPressed = onKeyPressed
      )

      // All three weight-related keys in this column receive POUNDS; only KEY_HIDE_KEYBOARD does
      // not.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_INCREMENT,
        unit = Weight.Unit.POUNDS,
        onKeyPressed = onKeyPressed
      )
    }
  }
}

/** SL_CustomKeyboard_WeightLb_Increments
 * numpad | KEY_HIDE_KEYBOARD, KEY_DISABLE, KEY_DECREMENT, KEY_INCREMENT
 */
@Composable
fun SL_CustomKeyboard_WeightLb_Increments(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Pound counterpart of SL_CustomKeyboard_WeightKg_Increments.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      // POUNDS is passed even for KEY_DISABLE. The kilogram counterpart passes no unit for this
      // key.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DISABLE,
        unit = Weight.Unit.POUNDS,
        onKeyPressed = onKeyPressed
      )

      // With four weighted keys, a 200dp column gives each key 47dp, and that includes this one.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DECREMENT,
        unit = Weight.Unit.POUNDS,
        onKeyPressed = onKeyPressed
      )

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_INCREMENT,
        unit = Weight.Unit.POUNDS,
        onKeyPressed = onKeyPressed
      )
    }
  }
}

/** SL_CustomKeyboard_WeightLbRamp
 * numpad | KEY_DELOAD, KEY_COPY, (KEY_PLUS | KEY_MINUS), KEY_NEXT
 */
@Composable
fun SL_CustomKeyboard_WeightLbRamp(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Pound-named ramp layout. Its composition is the same as SL_CustomKeyboard_WeightKgRamp.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      // As in the kilogram ramp, KEY_DELOAD gets no unit here, even though the non-ramp pound
      // layout passes POUNDS for it.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DELOAD,
        onKeyPressed = onKeyPressed
      )

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_COPY,
        onKeyPressed = onKeyPressed
      )

      // The inner row sets no spacing, so PLUS and MINUS meet edge to edge. The outer column still
      // keeps 4dp gaps above and below this row.
      Row(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ){

        // Each half has weight 1 inside the inner row, so the two keys are always equal in width.
        SL_CustomKeyboard_Button(
          modifier = Modifier
            .weight(1f),
          key = CustomKeyboardKey.KEY_PLUS,
          onKeyPressed = onKeyPressed
        )

        SL_CustomKeyboard_Button(
          modifier = Modifier.weight(1f),
          key = CustomKeyboardKey.KEY_MINUS,
          onKeyPressed = onKeyPressed
        )
      }

      // Bottom key of the column, as in the other ramp layouts.
      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_NEXT,
        onKeyPressed = onKeyPressed
      )

    }
  }
}

/** SL_CustomKeyboard_BodyWeightKg
 * numpad | KEY_HIDE_KEYBOARD, KEY_DECREMENT, KEY_INCREMENT
 */
@Composable
fun SL_CustomKeyboard_BodyWeightKg(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Body-weight keyboard with only three action keys: there is no deload, disable or copy key.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    // Three keys split the column: after two 4dp gaps, a 200dp column gives 64dp per key.
    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      // KILOGRAMS goes to both step keys, as in SL_CustomKeyboard_WeightKg, but this layout has no
      // KEY_DELOAD between them and the hide key.
      SL_CustomKeyboard_Button(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DECREMENT,
        unit = Weight.Unit.KILOGRAMS,
        onKeyPressed = onKeyPressed
      )

      SL_CustomKeyboard_Button(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        key = CustomKeyboardKey.KEY_INCREMENT,
        unit = Weight.Unit.KILOGRAMS,
        onKeyPressed = onKeyPressed
      )
    }
  }
}

/** SL_CustomKeyboard_BodyWeightLb
 * numpad | KEY_HIDE_KEYBOARD, KEY_DECREMENT, KEY_INCREMENT
 */
@Composable
fun SL_CustomKeyboard_BodyWeightLb(
  modifier: Modifier = Modifier,
  onKeyPressed: (CustomKeyboardKey) -> Unit,
){
  // Pound counterpart of SL_CustomKeyboard_BodyWeightKg.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(interactionSource, null, onClick = { /* disabled to avoid clicks passing to underlying components */ })
      .height(IntrinsicSize.Min)
      .background(keyboardBackgroundColor)
      .padding(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
  ) {

    SL_CustomKeyboard_Numpad(
      modifier = Modifier.weight(3f),
      onKeyPressed = onKeyPressed
    )

    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

      SL_CustomKeyboard_Button(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        key = CustomKeyboardKey.KEY_HIDE_KEYBOARD,
        onKeyPressed = onKeyPressed
      )

      // POUNDS on both step keys is this layout's only change from the kilogram body-weight
      // keyboard.
      SL_CustomKeyboard_Button(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        key = CustomKeyboardKey.KEY_DECREMENT,
        unit = Weight.Unit.POUNDS,
        onKeyPressed = onKeyPressed
      )

      SL_CustomKeyboard_Button(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        key = CustomKeyboardKey.KEY_INCREMENT,
        unit = Weight.Unit.POUNDS,
        onKeyPressed = onKeyPressed
      )
    }
  }
}
