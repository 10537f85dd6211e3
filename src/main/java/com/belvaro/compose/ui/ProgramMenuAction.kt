/*
 * Turns a dropdown entry index into the matching program action, then collapses the shared
 * dropdown state. Flags choose the index mapping in a fixed order: Madcow first, then custom, then
 * duplicable, then the default.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState

class ProgramMenuAction(
    private val isMadcow: Boolean,
    private val onResetProgramPressed: () -> Unit,
    private val isCustomProgram: Boolean,
    private val onDuplicatePressed: () -> Unit,
    private val onDeletePressed: () -> Unit,
    private val onRenamePressed: () -> Unit,
    private val onMoveUpPressed: () -> Unit,
    private val onMoveDownPressed: () -> Unit,
    private val canBeDuplicated: Boolean,
    private val dropdownExpanded: MutableState<Boolean>,
) : (Int) -> Unit {
    // The meaning of a menu index depends on which entries the program's dropdown shows.
    override fun invoke(index: Int) {
        // The first true flag wins. For example, with isCustomProgram and canBeDuplicated both
        // true, index 1 calls onDeletePressed, not onResetProgramPressed.
        when {
            isMadcow -> {
                when (index) {
                    0 -> onResetProgramPressed()
                }
            }
            isCustomProgram -> {
                when (index) {
                    0 -> onDuplicatePressed()
                    1 -> onDeletePressed()
                    2 -> onRenamePressed()
                    3 -> onMoveUpPressed()
                    4 -> onMoveDownPressed()
                }
            }
            canBeDuplicated -> {
                when (index) {
                    0 -> onDuplicatePressed()
                    1 -> onResetProgramPressed()
                }
            }
            else -> when (index) {
                0 -> onResetProgramPressed()
            }
        }
        // Runs after every index, including ones no branch handles, so choosing any entry closes
        // the menu.
        dropdownExpanded.value = false
    }
}
