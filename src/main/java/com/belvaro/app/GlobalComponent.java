/*
 * Declares what the global component must offer: inject methods that fill dependencies into
 * activities, a fragment, a view and Workout objects, a factory for the workout-program
 * subcomponent, and accessors that expose shared objects to code that is not injected.
 */
package com.belvaro.app;

import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.activity.StartupActivity;
import com.belvaro.app.database.Database;
import com.belvaro.app.model.Workout;
import com.belvaro.app.onboarding.OnBoarding;
import com.belvaro.app.preference.export.ExportFragment;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.ui.setsreps.WorkoutTypesView;
import com.belvaro.app.workout.exercise.storage.ExerciseStorage;
import com.belvaro.app.workout.programs.WorkoutProgramComponent;
import com.belvaro.app.workout.programs.WorkoutProgramModule;

public interface GlobalComponent {
    // inject dependencies
    void inject(MainActivity mainActivity);

    void inject(StartupActivity startupActivity);

    void inject(Workout Workout);

    void inject(ExportFragment exportFragment);

    void inject(WorkoutTypesView workoutTypesView);

    // sub-components
    WorkoutProgramComponent workoutProgramComponent(WorkoutProgramModule module);

    // expose dependencies

    OnBoarding onBoarding();

    PurchaseManager purchaseManager();

    @Deprecated
    Database database();

    /**
     * Returns the component-wide ExerciseStorage, which wraps the same Database that database()
     * returns.
     */
    ExerciseStorage exerciseStorage();
}
