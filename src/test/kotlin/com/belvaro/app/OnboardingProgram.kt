/*
 * Builds the fixed state that onboarding leaves behind: it clears the database, adds the default
 * exercises, and stores a generated kilogram plan for Tuesday, Thursday and Saturday. It then
 * fills in the default user data and settings. Both screen tests call it before they open an
 * activity.
 */
package com.belvaro.app

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.generators.SL3KgWeightBundle
import com.belvaro.app.belvaro3.generators.generateProgramDefinition
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository

/**
 * The data onboarding leaves for a new user, from an empty database: the default exercises, the plan it
 * generates (kilograms, Tuesday, Thursday and Saturday) and the default user data and settings.
 */
suspend fun setUpOnboardingProgram(database: DatabaseRepository, setup: DataSetupRepository) {
    // Because it starts from an empty database, every run stores the same plan, whatever an
    // earlier test left behind.
    database.deleteAllData()
    setup.importDefaultExercisesIfMissing()
    val program = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 55.0, deadliftKg = 80.0, overheadPressKg = 20.0, barbellRowKg = 45.0)
        .generateProgramDefinition(database.getAllExercises(), Weight.Unit.KILOGRAMS, linkedSetOf(SL3WorkoutDay.TUESDAY, SL3WorkoutDay.THURSDAY, SL3WorkoutDay.SATURDAY))
    // The workout definitions are stored before the program that lists them. The `!!` throws if
    // the generator returned no workouts.
    database.insertOrUpdateWorkoutDefinitions(program.workouts!!)
    database.insertOrUpdateProgramDefinition(program)
    setup.fillUserDataAndSettingsWithDefaultsIfMissing()
}
