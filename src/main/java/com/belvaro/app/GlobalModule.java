/*
 * Supplies the concrete objects that the global component wraps in providers; it holds the
 * Application, hands it out through getApplication and passes it to UpdateManagerImpl, and each
 * other method builds or looks up one dependency.
 */
package com.belvaro.app;

import android.app.Application;

import com.belvaro.app.database.Database;
import com.belvaro.app.managers.UpdateManager;
import com.belvaro.app.managers.UpdateManagerImpl;
import com.belvaro.app.onboarding.OnBoarding;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.workout.exercise.storage.ExerciseStorage;
import com.belvaro.app.workout.exercise.storage.LegacyExerciseStorage;

public class GlobalModule {
    private Application application;

    public GlobalModule(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns a new OnBoarding on every call; sharing comes only from the component caching the
     * result.
     */
    public OnBoarding onBoarding() {
        return new OnBoarding();
    }

    public UpdateManager provideUpdateManager(OnBoarding onBoarding) {
        return new UpdateManagerImpl(onBoarding, application);
    }

    /**
     * Returns the same singleton every time, which is why the component needs no caching for it.
     */
    public CurrentUser provideCurrentUser() {
        return CurrentUser.INSTANCE;
    }

    public PurchaseManager providePurchaseManager() {
        return new PurchaseManager();
    }

    public Database provideDatabase() {
        return Database.getInstance();
    }

    public ExerciseStorage provideExerciseStorage(Database database) {
        return new LegacyExerciseStorage(database);
    }
}
