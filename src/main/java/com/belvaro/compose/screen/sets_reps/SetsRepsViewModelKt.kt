/*
 * Lists the fixed scheme pairs that the screen always offers and never stores as custom.
 */
@file:JvmName("SetsRepsViewModelKt")

package com.belvaro.compose.screen.sets_reps

val ALL_SETS_REPS =
    listOf(
        5 to 5,
        3 to 5,
        3 to 3,
        1 to 3,
        1 to 5,
        3 to 8,
        3 to 10,
        3 to 12
    )
