/*
 * Holds top-level functions that each take a fixed list of view models, MutableState holders, a
 * FocusManager, text inputs, callbacks or Compose composer values, and make one call to a
 * differently named top-level function with exactly those arguments in the same order. None keeps
 * state, checks an argument or does work of its own; all state lives in the holders and view
 * models the caller owns and passes in. Only lambda186 returns a value; the rest return Unit. Many
 * parameters share the type MutableState<*>, so swapped arguments compile, and call sites must
 * match targets by position.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

// Static entry points that forward to the lambda bodies of the edit-exercise screen
// and its increments disclaimer dialogs.

fun lambda195(state: MutableState<*>) {
    // The holder is handed on as received; because it is typed MutableState<*>, neither this
    // wrapper nor its caller can assign to it without a cast, since the star projection makes the
    // setter accept Nothing.
    editExerciseView2Lambda196Lambda195(state)
}

/**
 * The IncrementsViewModel comes first and three holders follow; those three share one type, so
 * passing them in another order would still compile and reach the target in the wrong slots.
 */
fun lambda177(incrementsViewModel: IncrementsViewModel, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) {
    editExerciseView2Lambda185Lambda178Lambda177(incrementsViewModel, state, state1, state2)
}

/**
 * lambda16, lambda18 and lambda28 have the same six parameters (four holders, an Int index, a
 * String text) but call three different targets, so the choice of wrapper, not the arguments,
 * decides which body runs.
 */
fun lambda16(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, index: Int, text: String) {
    editExerciseView2Lambda185Lambda132Lambda17Lambda16(state, state1, state2, state3, index, text)
}

/**
 * The Int index goes through with no range check here, so any bounds that apply are enforced, if
 * at all, by the target.
 */
fun lambda36(viewModel: EditExerciseViewModel2, index: Int) {
    editExerciseView2Lambda185Lambda132Lambda37Lambda36(viewModel, index)
}

/**
 * lambda139, lambda147, lambda155, lambda171 and lambda181 share this list of three holders, a
 * FocusManager and both view models, each calling its own target; the FocusManager is only passed
 * on, so no focus change happens in the wrapper.
 */
fun lambda171(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, focusManager: FocusManager, viewModel: EditExerciseViewModel2, incrementsViewModel: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda172Lambda171(state, state1, state2, focusManager, viewModel, incrementsViewModel)
}

/**
 * The TextFieldValue is forwarded whole, so the target receives the selection and composition
 * range along with the characters, not just the text.
 */
fun lambda179(state: MutableState<*>, state1: MutableState<*>, incrementsViewModel: IncrementsViewModel, value: TextFieldValue) {
    editExerciseView2Lambda185Lambda180Lambda179(state, state1, incrementsViewModel, value)
}

/**
 * lambda43, lambda45, lambda47 and lambda49 share this shape ending in a String and a Boolean; the
 * String is not parsed or trimmed here, so an empty value reaches the target unchanged.
 */
fun lambda47(
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    value: String,
    flag: Boolean,
) {
    editExerciseView2Lambda185Lambda132Lambda51Lambda48Lambda47(state, state1, state2, focusManager, viewModel, incrementsViewModel, value, flag)
}

/**
 * Here the view model leads and a fourth holder trails after the FocusManager, so call sites must
 * not reuse the order of lambda171 and its siblings.
 */
fun lambda191(viewModel: EditExerciseViewModel2, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, focusManager: FocusManager, state3: MutableState<*>) {
    editExerciseView2Lambda192Lambda191(viewModel, state, state1, state2, focusManager, state3)
}

/**
 * Only the screen view model is passed; the wrapper reads nothing from it, so any change comes
 * from the target.
 */
fun lambda118(viewModel: EditExerciseViewModel2) {
    editExerciseView2Lambda185Lambda132Lambda119Lambda118(viewModel)
}

fun lambda49(
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    value: String,
    flag: Boolean,
) {
    editExerciseView2Lambda185Lambda132Lambda51Lambda50Lambda49(state, state1, state2, focusManager, viewModel, incrementsViewModel, value, flag)
}

fun lambda139(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, focusManager: FocusManager, viewModel: EditExerciseViewModel2, incrementsViewModel: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda140Lambda139(state, state1, state2, focusManager, viewModel, incrementsViewModel)
}

/**
 * lambda141 and lambda145 put the view model between the two holders, in identical positions, and
 * differ only in the target they call.
 */
fun lambda141(state: MutableState<*>, viewModel: EditExerciseViewModel2, state1: MutableState<*>, value: TextFieldValue) {
    editExerciseView2Lambda185Lambda142Lambda141(state, viewModel, state1, value)
}

/**
 * The parameter is MutableState<Boolean> rather than star-projected, so a holder of any other type
 * is rejected at compile time; lambda63, lambda65 and lambda92 are typed the same way.
 */
fun lambda81(it4: MutableState<Boolean>) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda86Lambda85Lambda82Lambda81(it4)
}

/**
 * lambda137 passes two holders before the view model, lambda149 adds a third after it, and
 * lambda133 places all three before it; only the view-model slot stops a mix-up from compiling.
 */
fun lambda133(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, viewModel: EditExerciseViewModel2, value: TextFieldValue) {
    editExerciseView2Lambda185Lambda134Lambda133(state, state1, state2, viewModel, value)
}

/**
 * The callback is forwarded, not invoked; whatever the target passes to it arrives as Any?, so its
 * receiver must check the type itself. lambda123 has the same shape.
 */
fun lambda30(viewModel: EditExerciseViewModel2, callback: (Any?) -> Unit) {
    editExerciseView2Lambda185Lambda132Lambda31Lambda30(viewModel, callback)
}

fun lambda18(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, index: Int, text: String) {
    editExerciseView2Lambda185Lambda132Lambda19Lambda18(state, state1, state2, state3, index, text)
}

fun lambda181(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, focusManager: FocusManager, viewModel: EditExerciseViewModel2, incrementsViewModel: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda182Lambda181(state, state1, state2, focusManager, viewModel, incrementsViewModel)
}

/**
 * lambda151 and lambda159 take four holders in a row between the view model and the FocusManager,
 * in the same order, and call different targets.
 */
fun lambda159(
    viewModel: EditExerciseViewModel2,
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    state3: MutableState<*>,
    focusManager: FocusManager,
    incrementsViewModel: IncrementsViewModel,
) {
    editExerciseView2Lambda185Lambda160Lambda159(viewModel, state, state1, state2, state3, focusManager, incrementsViewModel)
}

fun lambda147(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, focusManager: FocusManager, viewModel: EditExerciseViewModel2, incrementsViewModel: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda148Lambda147(state, state1, state2, focusManager, viewModel, incrementsViewModel)
}

/**
 * lambda77 and lambda102 put a Boolean and a no-argument callback ahead of the usual group and a
 * fourth holder after the IncrementsViewModel; whether and when the callback runs is left to the
 * target.
 */
fun lambda77(
    flag: Boolean,
    callback: () -> Unit,
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    state3: MutableState<*>,
) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda86Lambda85Lambda78Lambda77(flag, callback, state, state1, state2, focusManager, viewModel, incrementsViewModel, state3)
}

fun lambda125(state: MutableState<*>) {
    editExerciseView2Lambda185Lambda132Lambda126Lambda125(state)
}

/**
 * lambda135 and lambda14 share this signature, where only the first holder is star-projected and
 * the next two must hold Booleans; lambda11 adds a trailing () -> Unit to the same list.
 */
fun lambda135(it: MutableState<*>, it2: MutableState<Boolean>, focusE2RM: MutableState<Boolean>, focusManager: FocusManager, viewModel: EditExerciseViewModel2, incrementsVM: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda136Lambda135(it, it2, focusE2RM, focusManager, viewModel, incrementsVM)
}

fun lambda92(it2: MutableState<Boolean>) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda111Lambda98Lambda93Lambda92(it2)
}

/**
 * lambda153 and lambda169 place the FocusManager and screen view model before the three holders,
 * unlike lambda171, although the argument types are the same.
 */
fun lambda169(focusManager: FocusManager, viewModel: EditExerciseViewModel2, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, incrementsViewModel: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda170Lambda169(focusManager, viewModel, state, state1, state2, incrementsViewModel)
}

fun lambda32(viewModel: EditExerciseViewModel2) {
    editExerciseView2Lambda185Lambda132Lambda33Lambda32(viewModel)
}

fun lambda123(viewModel: EditExerciseViewModel2, callback: (Any?) -> Unit) {
    editExerciseView2Lambda185Lambda132Lambda124Lambda123(viewModel, callback)
}

fun lambda104(state: MutableState<*>) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda111Lambda110Lambda105Lambda104(state)
}

/**
 * Callers must supply a Composer and the two Int values; they travel untouched with the
 * IncrementsViewModel.State and callback, and nothing here reads or adjusts them.
 */
fun lambda202(state: IncrementsViewModel.State, callback: () -> Unit, changed: Int, composer: Composer, force: Int) {
    sLDialogIncrementsDisclaimerLambda202(state, callback, changed, composer, force)
}

fun lambda63(it4: MutableState<Boolean>) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda71Lambda64Lambda63(it4)
}

fun lambda45(
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    value: String,
    flag: Boolean,
) {
    editExerciseView2Lambda185Lambda132Lambda51Lambda46Lambda45(state, state1, state2, focusManager, viewModel, incrementsViewModel, value, flag)
}

fun lambda149(state: MutableState<*>, state1: MutableState<*>, viewModel: EditExerciseViewModel2, state2: MutableState<*>, value: TextFieldValue) {
    editExerciseView2Lambda185Lambda150Lambda149(state, state1, viewModel, state2, value)
}

/**
 * One of several wrappers, with lambda195, lambda125 and lambda197, that carry a single
 * star-projected holder and nothing else.
 */
fun lambda67(state: MutableState<*>) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda71Lambda68Lambda67(state)
}

/**
 * lambda52, lambda200 and lambda203 take no arguments, so every call forwards identical empty
 * input and any difference between calls rests with the target.
 */
fun lambda52() {
    editExerciseView2Lambda185Lambda132Lambda57Lambda56Lambda53Lambda52()
}

fun lambda137(state: MutableState<*>, state1: MutableState<*>, viewModel: EditExerciseViewModel2, value: TextFieldValue) {
    editExerciseView2Lambda185Lambda138Lambda137(state, state1, viewModel, value)
}

fun lambda197(state: MutableState<*>) {
    editExerciseView2Lambda198Lambda197(state)
}

fun lambda200() {
    sLDialogIncrementsDisclaimerLambda201Lambda200()
}

fun lambda61(state: MutableState<*>) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda71Lambda62Lambda61(state)
}

fun lambda203() {
    sLDialogMadcowIncrementsDisclaimerLambda204Lambda203()
}

fun lambda28(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, index: Int, text: String) {
    editExerciseView2Lambda185Lambda132Lambda29Lambda28(state, state1, state2, state3, index, text)
}

fun lambda102(
    flag: Boolean,
    callback: () -> Unit,
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    state3: MutableState<*>,
) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda111Lambda110Lambda103Lambda102(flag, callback, state, state1, state2, focusManager, viewModel, incrementsViewModel, state3)
}

/**
 * The Pair is star-projected, so both components can be read only as Any?; the String sits between
 * the first and second holders rather than at the end.
 */
fun lambda72(state: MutableState<*>, text: String, state1: MutableState<*>, state2: MutableState<*>, pair: Pair<*, *>, flag: Boolean) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda86Lambda73Lambda72(state, text, state1, state2, pair, flag)
}

fun lambda65(it2: MutableState<Boolean>) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda71Lambda66Lambda65(it2)
}

/**
 * Same shape as lambda43 and its siblings, except the three holders are typed
 * MutableState<Boolean>, so callers must supply Boolean holders.
 */
fun lambda38(
    it2: MutableState<Boolean>,
    it3: MutableState<Boolean>,
    it4: MutableState<Boolean>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsVM: IncrementsViewModel,
    value: String,
    f: Boolean,
) {
    editExerciseView2Lambda185Lambda132Lambda51Lambda39Lambda38(it2, it3, it4, focusManager, viewModel, incrementsVM, value, f)
}

fun lambda14(it: MutableState<*>, it2: MutableState<Boolean>, focusE2RM: MutableState<Boolean>, focusManager: FocusManager, viewModel: EditExerciseViewModel2, incrementsVM: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda15Lambda14(it, it2, focusE2RM, focusManager, viewModel, incrementsVM)
}

fun lambda94(state: MutableState<*>) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda111Lambda98Lambda95Lambda94(state)
}

fun lambda145(state: MutableState<*>, viewModel: EditExerciseViewModel2, state1: MutableState<*>, value: TextFieldValue) {
    editExerciseView2Lambda185Lambda146Lambda145(state, viewModel, state1, value)
}

fun lambda41(
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    callback: (Any?) -> Unit,
) {
    editExerciseView2Lambda185Lambda132Lambda51Lambda42Lambda41(state, state1, state2, focusManager, viewModel, incrementsViewModel, callback)
}

/**
 * Nine callbacks are positional: callback, callback3 and callback4 share () -> Unit, and
 * callback1, callback2 and callback5 share (Any?) -> Unit, so a swap within a group compiles and
 * wires a handler into the wrong slot.
 */
fun lambda199(
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    callback: () -> Unit,
    callback1: (Any?) -> Unit,
    callback2: (Any?) -> Unit,
    callback3: () -> Unit,
    callback4: () -> Unit,
    callback5: (Any?) -> Unit,
    callback6: (Any?, Any?, Any?) -> Unit,
    changed: Int,
    composer: Composer,
    force: Int,
) {
    editExerciseView2Lambda199(viewModel, incrementsViewModel, callback, callback1, callback2, callback3, callback4, callback5, callback6, changed, composer, force)
}

/**
 * lambda69 and lambda96 pair the IncrementsViewModel with one holder and an Int index, forwarded
 * without any bounds check.
 */
fun lambda96(incrementsViewModel: IncrementsViewModel, state: MutableState<*>, index: Int) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda111Lambda98Lambda97Lambda96(incrementsViewModel, state, index)
}

fun lambda155(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, focusManager: FocusManager, viewModel: EditExerciseViewModel2, incrementsViewModel: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda156Lambda155(state, state1, state2, focusManager, viewModel, incrementsViewModel)
}

fun lambda151(
    viewModel: EditExerciseViewModel2,
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    state3: MutableState<*>,
    focusManager: FocusManager,
    incrementsViewModel: IncrementsViewModel,
) {
    editExerciseView2Lambda185Lambda152Lambda151(viewModel, state, state1, state2, state3, focusManager, incrementsViewModel)
}

/**
 * Same argument shape as lambda179 (two holders, the IncrementsViewModel, a TextFieldValue) but a
 * different target.
 */
fun lambda173(state: MutableState<*>, state1: MutableState<*>, incrementsViewModel: IncrementsViewModel, value: TextFieldValue) {
    editExerciseView2Lambda185Lambda174Lambda173(state, state1, incrementsViewModel, value)
}

fun lambda153(focusManager: FocusManager, viewModel: EditExerciseViewModel2, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, incrementsViewModel: IncrementsViewModel) {
    editExerciseView2Lambda185Lambda154Lambda153(focusManager, viewModel, state, state1, state2, incrementsViewModel)
}

fun lambda69(incrementsViewModel: IncrementsViewModel, state: MutableState<*>, index: Int) {
    editExerciseView2Lambda185Lambda132Lambda112Lambda71Lambda70Lambda69(incrementsViewModel, state, index)
}

/**
 * Pairs the screen view model with a single holder; like lambda191, its target name lacks the long
 * prefix most screen wrappers share.
 */
fun lambda193(viewModel: EditExerciseViewModel2, state: MutableState<*>) {
    editExerciseView2Lambda194Lambda193(viewModel, state)
}

fun lambda54(state: MutableState<*>) {
    editExerciseView2Lambda185Lambda132Lambda57Lambda56Lambda55Lambda54(state)
}

/**
 * The trailing function is forwarded, not called, so its timing is decided by the target.
 */
fun lambda11(it: MutableState<*>, it2: MutableState<Boolean>, focusE2RM: MutableState<Boolean>, focusManager: FocusManager, vm: EditExerciseViewModel2, incrementsVM: IncrementsViewModel, function: () -> Unit) {
    editExerciseView2Lambda12Lambda11(it, it2, focusE2RM, focusManager, vm, incrementsVM, function)
}

/**
 * Takes a plain String instead of the IncrementsViewModel.State used by lambda202, with the same
 * callback and composer values passed through.
 */
fun lambda205(text: String, callback: () -> Unit, changed: Int, composer: Composer, force: Int) {
    sLDialogMadcowIncrementsDisclaimerLambda205(text, callback, changed, composer, force)
}

/**
 * The only wrapper with a result: it returns the holder its target produces as MutableState<*>, so
 * callers read value as Any? and must cast before assigning.
 */
fun lambda186(): MutableState<*> = editExerciseView2Lambda187Lambda186()

fun lambda43(
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    value: String,
    flag: Boolean,
) {
    editExerciseView2Lambda185Lambda132Lambda51Lambda44Lambda43(state, state1, state2, focusManager, viewModel, incrementsViewModel, value, flag)
}

/**
 * lambda125 and lambda130 call targets whose names differ only in their numbers, so when editing a
 * call site compare the full target name, not the shared prefix.
 */
fun lambda130(state: MutableState<*>) {
    editExerciseView2Lambda185Lambda132Lambda131Lambda130(state)
}
