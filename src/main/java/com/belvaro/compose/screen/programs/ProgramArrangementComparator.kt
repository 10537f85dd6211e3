/*
 * Orders program definitions by comparing string keys derived from their ids, so built-in programs
 * come first and the rest follow the order stored in the repository's programArrangement.
 */
package com.belvaro.compose.screen.programs

import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

class ProgramArrangementComparator<T>(

    private val viewModel: ProgramsViewModel

) : Comparator<ProgramDefinition> {

    override fun compare(left: ProgramDefinition, right: ProgramDefinition) = compareValues(
        left.id.toArrangement(viewModel),
        right.id.toArrangement(viewModel)
    )

    // Built-in programs get dash keys, which sort before the index strings of arranged programs.
    private fun String.toArrangement(viewModel: ProgramsViewModel): String {
        val programArrangement = viewModel.sharedPrefsRepository.programArrangement
        // Shorter dash runs sort first, so SL5x5 leads and SLQuarantine ends the built-ins; an id
        // absent from the arrangement yields "-1", which sorts after every dash run but before all
        // indexes, and zero padding makes "0000000002" precede "0000000010".
        return when (this) {
            "SL5x5UltraMax" -> "------"
            "SL5x5Ultra" -> "-----"
            "SL5x5Plus" -> "----"
            "SL5x5Mini" -> "---"
            "SL5x5Lite" -> "--"
            "SL5x5" -> "-"
            "SL_Madcow5x5" -> "--------"
            "SLIntermediate5x5" -> "-------"
            "SLQuarantine" -> "---------"
            else -> programArrangement.indexOf(this).let { if (it < 0) it.toString() else it.toString().padStart(10, '0') }
        }
    }
}
