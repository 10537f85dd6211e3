/*
 * Adds index-based iterators over an exercise's sets so callers can loop with for-in. Both walk
 * indices 0 through setsCount - 1 and re-read setsCount on every hasNext.
 */
package com.belvaro.app.extensions

import com.belvaro.common.entities.Exercise
import com.belvaro.common.entities.MutableExercise

fun MutableExercise.mutableSetIterator() = object : Iterator<MutableExercise.MutableSet> {

    private var index = -1

    override fun hasNext(): Boolean {
        return index < setsCount - 1
    }

    override fun next(): MutableExercise.MutableSet {
        // Each set is cast, so a set that is not a MutableSet throws ClassCastException here.
        return getSet(++index) as MutableExercise.MutableSet
    }
}

fun Exercise.setIterator() = object : Iterator<Exercise.Set> {

    private var index = -1

    override fun hasNext(): Boolean {
        return index < setsCount - 1
    }

    override fun next(): Exercise.Set {
        return getSet(++index)
    }
}
