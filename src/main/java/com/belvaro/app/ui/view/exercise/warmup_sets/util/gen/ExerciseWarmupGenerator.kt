/*
 * Builds lighter warm-up sets from an exercise's working weight and returns a copy of the exercise
 * that carries them. generateWarmupSets is the entry point. It leaves an exercise untouched once a
 * warm-up result has been recorded, and otherwise hands off to a kilogram or a pound generator
 * based on the weight unit. Each generator builds either a short percentage ladder or a ladder
 * chosen by weight type, in which barbell lifts climb from the bar in fixed steps and then have
 * their rep targets rewritten by mapReps. normalizeWarmupType fills in a missing warm-up type from
 * the exercise id, and isWarmupEnabled separately decides whether warm-ups apply at all.
 */
package com.belvaro.app.ui.view.exercise.warmup_sets.util.gen

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WarmupType.*
import com.belvaro.lib.core.temp.data.util.data.exerciseWeight
import com.belvaro.lib.core.temp.data.util.number.roundToClosestFive
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw

/**
 * Returns this unchanged when a warm-up already has a result or the exercise weight is neither
 * kilograms nor pounds. barWeight sets the floor for short sets and the weight of bar-only sets,
 * and isShort selects the percentage-only ladder.
 */
fun Exercise.generateWarmupSets(
    barWeight: Weight?,
    isShort: Boolean
): Exercise = when {
    // A single warm-up set with a non-null result counts as filled, so regenerating never replaces
    // sets that already hold results.
    hasFilledWarmupSets() -> this
    else -> when (exerciseWeight?.unit) {
        Weight.Unit.KILOGRAMS -> generateWarmupSetsKg(barWeight, isShort)
        Weight.Unit.POUNDS -> generateWarmupSetsLb(barWeight, isShort)
        else -> this
    }
}

private fun Exercise.generateWarmupSetsKg(
    barWeight: Weight?,
    isShort: Boolean
): Exercise {
    // With no working weight or no first set there is nothing to scale, so the exercise comes back
    // as is.
    val weight = exerciseWeight?.value ?: return this
    val firstSet = sets?.firstOrNull() ?: return this
    // The first set's rep target becomes the rep target of every short-mode and bodyweight warm-up
    // set.
    val target = firstSet.target
    // Falls back to 20.0 when no bar weight is given.
    val barWeightKg = barWeight?.value ?: 20.0
    // A warm-up type set on the exercise wins; otherwise the id lookup may supply one or leave it
    // null.
    val warmupType = normalizeWarmupType(id, warmupType)

    val warmupSets = mutableListOf<Exercise.Set>()

    // Short mode ignores weight type and uses 1, 2 or 3 fractions of the weight, each raised to at
    // least the bar. For example, 100 kg gives max(20, 50) and max(20, 75), that is 50 and 75
    // before rounding.
    if (isShort) {
        when {
            weight in 0.0..<60.0 -> warmupSets.add(kgSet(barWeightKg.coerceAtLeast(weight * 0.65), target))
            weight in 60.0..<140.0 -> {
                warmupSets.add(kgSet(barWeightKg.coerceAtLeast(weight * 0.5), target))
                warmupSets.add(kgSet(barWeightKg.coerceAtLeast(weight * 0.75), target))
            }
            else -> {
                warmupSets.add(kgSet(barWeightKg.coerceAtLeast(weight * 0.4), target))
                warmupSets.add(kgSet(barWeightKg.coerceAtLeast(weight * 0.6), target))
                warmupSets.add(kgSet(barWeightKg.coerceAtLeast(weight * 0.8), target))
            }
        }
        // Returns early, so the weight-type ladder below never runs in short mode; takeLast keeps
        // at most the last 20 sets.
        return copy(warmupSets = warmupSets.takeLast(20))
    }

    when (weightType) {
        Exercise.WeightType.BARBELL -> {
            // Barbell isolation work gets one set at 65 percent for 5 reps and skips both the
            // bar-only sets and mapReps.
            if (warmupType == Exercise.WarmupType.BAR_ISO) {
                warmupSets.add(kgSet(weight * 0.65, 5))
            } else {
                // Below 30 kg no barbell warm-ups are built, and mapReps then leaves the empty
                // list empty.
                if (weight >= 30) {
                    // Add 2 bar-only warmup sets
                    if (warmupType == Exercise.WarmupType.BAR_MAIN || warmupType == null) {
                        // Bar-only sets are added only for BAR_MAIN or a null type, so a BAR_PULL
                        // id such as SL_Deadlift starts at its first loaded step. round = false
                        // keeps the bar weight exactly as given.
                        warmupSets.add(kgSet(barWeightKg, 5, round = false))
                        warmupSets.add(kgSet(barWeightKg, 5, round = false))
                    }

                    val firstIncrease: Int
                    val increase: Int
                    // Ids containing Deadlift or BarbellRow at 70 kg or more take a 40 kg first
                    // jump, and between 80 and 90 kg their later steps shrink to 10. For
                    // SL_Deadlift at 85 kg: 60 and 70 are added, 80 stops the loop because 80 >
                    // 75, and the extra set is skipped because 70 + 10 > 75.
                    if ((id.contains("Deadlift") || id.contains("BarbellRow")) && weight >= 70) {
                        firstIncrease = 40
                        increase = if (weight >= 80 && weight < 90) 10 else 20
                    } else {
                        firstIncrease = 20
                        increase = 20
                    }
                    // Steps are added while they stay at least 10 kg under the working weight. For
                    // a 100 kg squat with a 20 kg bar this gives 20, 20, then 40, 60 and 80;
                    // nextWeight then reaches 100 and the loop stops.
                    var nextWeight = barWeightKg + firstIncrease
                    // Add working warmup sets
                    while (nextWeight <= weight - 10) {
                        warmupSets.add(kgSet(nextWeight, 5))
                        nextWeight += increase
                    }
                    // Add one more set 10 kg above the last warmup set if it still fits
                    val lastWeight = nextWeight - increase
                    // lastWeight undoes the final increment. The extra set must stay 10 kg under
                    // the working weight and above the bar; for 100 kg, 80 + 10 = 90 <= 90, so the
                    // ladder ends 40, 60, 80, 90.
                    if (lastWeight + 10 <= weight - 10 && lastWeight + 10 > barWeightKg) {
                        warmupSets.add(kgSet(lastWeight + 10, 5))
                    }
                }
                // Rewrites the rep targets in place, so the six sets of the 100 kg example get 5,
                // 5, 5, 5, 3 and 2.
                warmupSets.mapReps(5)
            }
        }
        // Dumbbells get one 65 percent set at 5 reps whatever the load.
        Exercise.WeightType.DUMBBELL -> warmupSets.add(kgSet(weight * 0.65, 5))
        Exercise.WeightType.MACHINE, Exercise.WeightType.OTHER -> {
            // Uses the same cut-offs and fractions as short mode, but with 5 reps and no bar
            // floor.
            when {
                weight < 60 -> warmupSets.add(kgSet(weight * 0.65, 5))
                weight in 60.0..<140.0 -> {
                    warmupSets.add(kgSet(weight * 0.5, 5))
                    warmupSets.add(kgSet(weight * 0.75, 5))
                }
                else -> {
                    warmupSets.add(kgSet(weight * 0.4, 5))
                    warmupSets.add(kgSet(weight * 0.6, 5))
                    warmupSets.add(kgSet(weight * 0.8, 5))
                }
            }
        }
        Exercise.WeightType.BODYWEIGHT -> {
            when {
                // Weight 0.0 marks an unloaded set at the working rep target. At 10 kg or less
                // nothing is added, and from 25 kg a second set at 65 percent follows.
                weight > 10.0 && weight < 25.0 -> warmupSets.add(kgSet(0.0, target))
                weight >= 25.0 -> {
                    warmupSets.add(kgSet(0.0, target))
                    warmupSets.add(kgSet(weight * 0.65, target))
                }
            }
        }
        null -> {
            // No Weight Type
        }
    }

    return copy(warmupSets = warmupSets.takeLast(20))
}

/**
 * Pound counterpart of the kilogram generator: the bar defaults to 40.0, the thresholds are in
 * pounds, and barbell steps are snapped with normalizeLbValue.
 */
private fun Exercise.generateWarmupSetsLb(
    barWeight: Weight?,
    isShort: Boolean
): Exercise {
    val weight = exerciseWeight?.value ?: return this
    val firstSet = sets?.firstOrNull() ?: return this
    val target = firstSet.target
    val warmupSets = mutableListOf<Exercise.Set>()
    val barWeightLb = barWeight?.value ?: 40.0
    val warmupType = normalizeWarmupType(id, warmupType)

    if (isShort) {
        when {
            // Short-mode cut-offs are 135 and 315 lb, with the same fractions and bar floor as in
            // kilograms.
            weight in 0.0..<135.0 -> warmupSets.add(lbSet(barWeightLb.coerceAtLeast(weight * 0.65), target))
            weight in 135.0..<315.0 -> {
                warmupSets.add(lbSet(barWeightLb.coerceAtLeast(weight * 0.5), target))
                warmupSets.add(lbSet(barWeightLb.coerceAtLeast(weight * 0.75), target))
            }
            else -> {
                warmupSets.add(lbSet(barWeightLb.coerceAtLeast(weight * 0.4), target))
                warmupSets.add(lbSet(barWeightLb.coerceAtLeast(weight * 0.6), target))
                warmupSets.add(lbSet(barWeightLb.coerceAtLeast(weight * 0.8), target))
            }
        }
        return copy(warmupSets = warmupSets.takeLast(20))
    }

    when (weightType) {
        Exercise.WeightType.BARBELL -> {
            if (warmupType == Exercise.WarmupType.BAR_ISO) {
                // The 65 percent value is snapped to the common list first and then rounded by
                // lbSet.
                warmupSets.add(lbSet(normalizeLbValue(weight * 0.65), 5))
            } else if (weight >= 70) {
                // Add 2 bar-only warmup sets
                if (warmupType == Exercise.WarmupType.BAR_MAIN || warmupType == null) {
                    // Same bar-only rule as in kilograms: only for BAR_MAIN or a null type, and
                    // left unrounded.
                    warmupSets.add(lbSet(barWeightLb, 5, round = false))
                    warmupSets.add(lbSet(barWeightLb, 5, round = false))
                }

                var nextWeight = barWeightLb
                var firstIncrease: Int
                var setIncrease: Int
                // Deadlift or BarbellRow ids at 155 lb or more take a 90 lb first jump and start
                // setIncrease at 1, so their steps run 50, 40, 50 and so on instead of 40, 50, 40.
                when {
                    (id.contains("Deadlift") || id.contains("BarbellRow")) && weight >= 155 -> {
                        firstIncrease = 90
                        setIncrease = 1
                    }
                    else -> {
                        firstIncrease = 45
                        setIncrease = 0
                    }
                }
                // Snaps the first loaded step to the common list; with a 45 lb bar, 45 + 45 = 90
                // becomes 95.
                nextWeight = normalizeLbValue(nextWeight + firstIncrease)
                // Add working warmup sets
                while (nextWeight <= weight - 25) {
                    warmupSets.add(lbSet(nextWeight, 5))
                    // The step size depends on whether setIncrease is odd or even. A 225 lb squat
                    // with a 45 lb bar adds 95, 135 and 185; the next value, 225, is above 200, so
                    // the loop ends with setIncrease at 3.
                    nextWeight += if (setIncrease % 2 == 0) 40 else 50
                    ++setIncrease
                }

                // Add one more set above the last warmup set if it still fits
                nextWeight -= if (setIncrease % 2 == 1) 40 else 50
                // Requires nextWeight + 25 to stay 25 under the working weight and above the bar,
                // then adds a set at nextWeight + 30. Here 210 > 200, so the five sets 45, 45, 95,
                // 135, 185 get reps 5, 5, 5, 5, 3.
                if (nextWeight + 25 <= weight - 25 && nextWeight + 25 > barWeightLb) {
                    warmupSets.add(lbSet(nextWeight + 30, 5))
                }

                warmupSets.mapReps(5)
            } else {
                // Under 70 lb the list is still empty here, so this leaves it empty.
                warmupSets.mapReps(5)
            }
        }
        null -> {
            TODO()
        }
        Exercise.WeightType.DUMBBELL -> warmupSets.add(lbSet(weight * 0.65, 5))
        Exercise.WeightType.MACHINE, Exercise.WeightType.OTHER -> {
            when {
                // Same machine ladder as in kilograms, with cut-offs at 135 and 315 lb.
                weight < 135 -> warmupSets.add(lbSet(weight * 0.65, 5))
                weight in 135.0..<315.0 -> {
                    warmupSets.add(lbSet(weight * 0.5, 5))
                    warmupSets.add(lbSet(weight * 0.75, 5))
                }
                else -> {
                    warmupSets.add(lbSet(weight * 0.4, 5))
                    warmupSets.add(lbSet(weight * 0.6, 5))
                    warmupSets.add(lbSet(weight * 0.8, 5))
                }
            }
        }
        Exercise.WeightType.BODYWEIGHT -> {
            when {
                // The bodyweight thresholds are 25 and 55 lb in place of 10 and 25 kg.
                weight > 25.0 && weight < 55.0 -> warmupSets.add(lbSet(0.0, target))
                weight >= 55.0 -> {
                    warmupSets.add(lbSet(0.0, target))
                    warmupSets.add(lbSet(weight * 0.65, target))
                }
            }
        }
    }

    return copy(warmupSets = warmupSets.takeLast(20))
}

/**
 * Replaces each set's rep target with the pattern from getBarbellExerciseWarmupReps. The list is
 * cleared and refilled with the same set objects in the same order, so only the targets change,
 * and copy[i] stays in range because the pattern has exactly size entries.
 */
private fun MutableList<Exercise.Set>.mapReps(defaultValue: Int) {
    val newSets = getBarbellExerciseWarmupReps(defaultValue, size)
    val copy = toMutableList()
    clear()
    newSets.forEachIndexed { i, reps ->
        val set = copy[i]
        set.target = reps
        add(set)
    }
}

/**
 * Starts with a run of defaultValue that grows with numOfSets but never exceeds it, then pads with
 * 3, then 2, then 1 repeated until there are exactly numOfSets entries. For example, 6 sets give
 * 5, 5, 5, 5, 3, 2 and 3 sets give 5, 5, 3.
 */
private fun getBarbellExerciseWarmupReps(defaultValue: Int, numOfSets: Int): MutableList<Int> {
    val setList = when (numOfSets) {
        0 -> mutableListOf()
        1 -> mutableListOf(defaultValue)
        2 -> mutableListOf(defaultValue, defaultValue)
        3 -> mutableListOf(defaultValue, defaultValue)
        4 -> mutableListOf(defaultValue, defaultValue, defaultValue)
        5 -> mutableListOf(defaultValue, defaultValue, defaultValue, defaultValue)
        6 -> mutableListOf(defaultValue, defaultValue, defaultValue, defaultValue)
        7 -> mutableListOf(defaultValue, defaultValue, defaultValue, defaultValue)
        8 -> mutableListOf(defaultValue, defaultValue, defaultValue, defaultValue, defaultValue)
        9 -> mutableListOf(defaultValue, defaultValue, defaultValue, defaultValue, defaultValue)
        10 -> mutableListOf(defaultValue, defaultValue, defaultValue, defaultValue, defaultValue)
        else -> mutableListOf(defaultValue, defaultValue, defaultValue, defaultValue, defaultValue, defaultValue)
    }

    // lowerValue stops decreasing at 1, so long ladders end in a run of 1s.
    var lowerValue = 3
    while (setList.size < numOfSets) {
        setList.add(lowerValue)
        if (lowerValue > 1) {
            lowerValue -= 1
        }
    }
    return setList
}

private fun Exercise.hasFilledWarmupSets(): Boolean {
    // A null warm-up list counts as not filled.
    return warmupSets?.any { it.result != null } ?: false
}

/**
 * Returns false for time goals, and for bodyweight exercises whose first-set weight is null or at
 * most 10 kg after conversion; returns true for everything else, including non-bodyweight
 * exercises with no sets.
 */
fun Exercise.isWarmupEnabled(): Boolean {
    val weightType = weightType
    // Converting to kilograms lets the single 10.0 threshold work for both units.
    val weight = sets?.firstOrNull()?.weight.convertToRaw(Weight.Unit.KILOGRAMS)

    return when {
        goalType == Exercise.GoalType.TIME -> false
        weightType == Exercise.WeightType.BODYWEIGHT && (weight == null || weight.value <= 10.0) -> false
        else -> true
    }
}

/**
 * With round true the value goes through roundToClosestFive; bar-only sets pass false so the given
 * bar weight stays exact.
 */
private fun kgSet(
    value: Double,
    reps: Int,
    round: Boolean = true
): Exercise.Set {
    return if (round) Exercise.Set(
        weight = Weight(Weight.Unit.KILOGRAMS, value.roundToClosestFive()),
        target = reps
    )
    else Exercise.Set(
        weight = Weight(Weight.Unit.KILOGRAMS, value),
        target = reps
    )
}

/**
 * Pound version of kgSet with the same rounding switch.
 */
private fun lbSet(
    value: Double,
    reps: Int,
    round: Boolean = true
): Exercise.Set {
    return if (round) Exercise.Set(
        weight = Weight(Weight.Unit.POUNDS, value.roundToClosestFive()),
        target = reps
    )
    else Exercise.Set(
        weight = Weight(Weight.Unit.POUNDS, value),
        target = reps
    )
}

/**
 * Snaps a pound value to the nearest entry of common, breaking ties toward the lower entry. The
 * fold moves acc up to each entry at or below value, then takes a higher entry only if it is
 * strictly closer. For 85, acc reaches 65, 95 wins because 10 < 20, and every later entry loses.
 * Any value above 285 gives 285.
 */
private fun normalizeLbValue(value: Double): Double {
    val common = listOf(2, 5, 10, 15, 25, 45, 65, 95, 135, 155, 175, 185, 215, 225, 245, 265, 285)
    // The check uses the integer part, so 45.7 counts as listed and comes back unchanged.
    if (common.contains(value.toInt())) return value

    return common.fold(0.0) { acc, next ->
        when {
            value >= next -> next.toDouble()
            next - value < value - acc -> next.toDouble()
            else -> acc
        }
    }
}

/**
 * A warm-up type already set is returned as is. Otherwise the exercise id must match a table entry
 * exactly; unknown ids give null, which the generators treat like BAR_MAIN when deciding on
 * bar-only sets.
 */
private fun normalizeWarmupType(
    exerciseId: String,
    workoutExerciseWarmupType: Exercise.WarmupType?
) = workoutExerciseWarmupType ?: when (exerciseId) {
    "SL_BenchFeetUp" -> BAR_MAIN
    "SL_CloseGripBenchIncline" -> BAR_MAIN
    "SL_PushPress" -> BAR_MAIN
    "SL_PauseDeadliftLow" -> BAR_PULL
    "SL_SuitcaseDeadlift" -> BAR_PULL
    "SL_DumbbellPushPress1Arm" -> DUMBBELL
    "SL_PullUps" -> BODYWEIGHT
    "SL_ReverseCrunch" -> BODYWEIGHT
    "SL_TricepsExtension" -> BAR_ISO
    "SL_ReverseLunges" -> BAR_MAIN
    "SL_WristCurl" -> BAR_ISO
    "SL_BoardPress" -> BAR_MAIN
    "SL_RomanianDeadlift" -> BAR_PULL
    "SL_UprightRow" -> BAR_PULL
    "SL_RomanChairSitup" -> BODYWEIGHT
    "SL_DumbbellOHPress" -> DUMBBELL
    "SL_DumbbellBulgarianSplitSquat" -> DUMBBELL
    "SL_DumbbellBenchFloor" -> DUMBBELL
    "SL_DumbbellBenchPause" -> DUMBBELL
    "SL_DumbbellBenchPress" -> DUMBBELL
    "SL_HackSquat" -> MACHINE
    "SL_Deadlift600" -> BAR_PULL
    "SL_DumbbellRomanianDeadlift1Leg" -> DUMBBELL
    "SL_StiffLegDeadlif" -> BAR_PULL
    "SL_DeficitDeadlift" -> BAR_PULL
    "SL_GoodMorning" -> BAR_MAIN
    "SL_DumbbbellPushPress" -> DUMBBELL
    "SL_SumoDeadlift" -> BAR_PULL
    "SL_BarbellCurls" -> BAR_ISO
    "SL_Dips" -> BODYWEIGHT
    "SL_BarbellShrug" -> BAR_PULL
    "SL_BulgarianSplitSquat" -> BAR_MAIN
    "SL_DumbbellSplitSquat" -> DUMBBELL
    "SL_OverheadPressLandmine" -> BAR_MAIN
    "SL_PinSquat" -> BAR_MAIN
    "SL_RearDeltRaise" -> DUMBBELL
    "SL_DumbbellOHPress1Arm" -> DUMBBELL
    "SL_PinPressIncline" -> BAR_MAIN
    "SL_RackPull" -> BAR_PULL
    "SL_CloseGripBenchFeetUp" -> BAR_MAIN
    "SL_CloseGripBoardPress" -> BAR_MAIN
    "SL_AbWheel" -> BODYWEIGHT
    "SL_SidePlanks" -> BODYWEIGHT
    "SL_TempoBench530" -> BAR_MAIN
    "SL_TempoBench600" -> BAR_MAIN
    "SL_PauseDeadliftHigh" -> BAR_PULL
    "SL_TricepsPushdown" -> MACHINE
    "SL_MachineRow" -> MACHINE
    "SL_HangingLegRaise" -> BODYWEIGHT
    "SL_DumbbellFly" -> DUMBBELL
    "SL_DumbbellRow" -> DUMBBELL
    "SL_DumbbellFrrontSquat" -> DUMBBELL
    "SL_DumbbellCurl" -> DUMBBELL
    "SL_FacePull" -> MACHINE
    "SL_Deadlift" -> BAR_PULL
    "SL_InclineDumbbellBench" -> DUMBBELL
    "SL_RussianTwist" -> BODYWEIGHT
    "SL_FloorPress" -> BAR_MAIN
    "SL_PallofPress" -> MACHINE
    "SL_SeatedCalfRaises" -> BAR_ISO
    "SL_InvertedRow" -> BODYWEIGHT
    "SL_Situp" -> BODYWEIGHT
    "SL_Squat" -> BAR_MAIN
    "SL_PinPressMid" -> BAR_MAIN
    "SL_DumbbellTricepsExtension" -> DUMBBELL
    "SL_BenchTouchGo" -> BAR_MAIN
    "SL_HighBarSquat" -> BAR_MAIN
    "SL_ReverseLungeSafetySquatBar" -> BAR_MAIN
    "SL_BenchCamberedBar" -> BAR_MAIN
    "SL_Lunges" -> BAR_MAIN
    "SL_CloseGripFloorPress" -> BAR_MAIN
    "SL_Planks" -> BODYWEIGHT
    "SL_DumbbellPreacherCurl" -> DUMBBELL
    "SL_PushUps" -> BODYWEIGHT
    "SL_LungesFrontLoaded" -> BAR_MAIN
    "SL_Stepup" -> BAR_MAIN
    "SL_HipBeltSquat" -> MACHINE
    "SL_EzBarCurl" -> BAR_ISO
    "SL_BenchPress" -> BAR_MAIN
    "SL_LegCurl" -> MACHINE
    "SL_DumbbellBench1Arm" -> DUMBBELL
    "SL_PinPressChest" -> BAR_MAIN
    "SL_HammerCurl" -> DUMBBELL
    "SL_DumbbellLunch" -> DUMBBELL
    "SL_DumbbellShrug" -> DUMBBELL
    "SL_HitThrust" -> BAR_MAIN
    "SL_TempoBarbellRow530" -> BAR_PULL
    "SL_InclineBenchPress" -> BAR_MAIN
    "SL_LatPulldown" -> MACHINE
    "SL_LegPress" -> MACHINE
    "SL_BarbellRow" -> BAR_PULL
    "SL_SeatedRow" -> MACHINE
    "SL_SplitSquat" -> BAR_MAIN
    "SL_OverheadPress" -> BAR_MAIN
    "SL_FrontRaise" -> DUMBBELL
    "SL_FrontSquat" -> BAR_MAIN
    "SL_CloseGripBenchPress" -> BAR_MAIN
    "SL_GluteHamRaise" -> BODYWEIGHT
    "SL_TrapBarDeadlift" -> BAR_PULL
    "SL_TempoSquat530" -> BAR_MAIN
    "SL_TempoSquat600" -> BAR_MAIN
    "SL_PauseSquat" -> BAR_MAIN
    "SL_Chinups" -> BODYWEIGHT
    "SL_StandingCalfRaise" -> MACHINE
    "SL_LegExtension" -> MACHINE
    "SL_LeverRow" -> BAR_PULL
    "SL_DumbbellOverheadPressSeated" -> DUMBBELL
    "SL_CableCrunch" -> MACHINE
    "SL_BoxSquat" -> BAR_MAIN
    "SL_PausedBenchPress" -> BAR_MAIN
    "SL_Skullcrushers" -> BAR_ISO
    "SL_SideLunge" -> BAR_MAIN
    "SL_SideRaise" -> DUMBBELL
    "SL_GluteBridge" -> BODYWEIGHT
    "SL_DumbbellRomanianDeadlift" -> DUMBBELL
    "SL_MilitaryPress" -> BAR_MAIN
    "SL_BehindNeckPress" -> BAR_MAIN
    "SL_OverheadPressSeated" -> BAR_MAIN
    "SL_DumbbellStepUp" -> DUMBBELL
    "SL_DumbbellBenchFeetUp" -> DUMBBELL
    "SL_HangingKneeRaises" -> BODYWEIGHT
    "SL_DumbbellReverseLunge" -> DUMBBELL
    else -> null
}
