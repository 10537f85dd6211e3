/*
 * Wires the app's object graph: the Builder takes a GlobalModule, initialize turns each module
 * method into a provider, and the inject and accessor methods hand those objects out. Providers
 * wrapped by DoubleCheck create their object on the first get and return that same object
 * afterwards, so everything served by one component shares one OnBoarding, PurchaseManager,
 * Database, ExerciseStorage, UpdateManager, Application and CSVGenerator. The inner
 * WorkoutProgramComponentImpl adds workout-program objects on top and reuses the outer providers
 * for global dependencies.
 */
package com.belvaro.app;

import android.app.Application;

import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.activity.MainActivity_MembersInjector;
import com.belvaro.app.activity.StartupActivity;
import com.belvaro.app.activity.StartupActivity_MembersInjector;
import com.belvaro.app.addworkout.AddWorkoutSlaveFragment;
import com.belvaro.app.addworkout.AddWorkoutSlaveFragment_MembersInjector;
import com.belvaro.app.addworkout.WorkoutMasterFragment;
import com.belvaro.app.addworkout.WorkoutMasterFragment_MembersInjector;
import com.belvaro.app.backup.CSVGenerator;
import com.belvaro.app.backup.CSVGenerator_Factory;
import com.belvaro.app.database.Database;
import com.belvaro.app.managers.UpdateManager;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.Workout_MembersInjector;
import com.belvaro.app.onboarding.OnBoarding;
import com.belvaro.app.preference.export.ExportFragment;
import com.belvaro.app.preference.export.ExportFragment_MembersInjector;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.ui.setsreps.WorkoutTypesView;
import com.belvaro.app.ui.setsreps.WorkoutTypesView_MembersInjector;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.workout.exercise.ExerciseIncrements;
import com.belvaro.app.workout.exercise.ExercisePredictor;
import com.belvaro.app.workout.exercise.storage.ExerciseStorage;
import com.belvaro.app.workout.programs.WorkoutProgram;
import com.belvaro.app.workout.programs.WorkoutProgramComponent;
import com.belvaro.app.workout.programs.WorkoutProgramModule;
import com.belvaro.app.workout.programs.WorkoutProgramModule_ProvideExerciseIncrementsFactory;
import com.belvaro.app.workout.programs.WorkoutProgramModule_ProvideExercisePredictorFactory;
import com.belvaro.app.workout.programs.WorkoutProgramModule_ProvideWorkoutProgramFactory;
import com.belvaro.app.workout.programs.belvaro.BelvaroExerciseIncrements;
import com.belvaro.app.workout.programs.belvaro.BelvaroExerciseIncrements_Factory;
import com.belvaro.app.workout.programs.belvaro.BelvaroExercisePredictor;
import com.belvaro.app.workout.programs.belvaro.BelvaroExercisePredictor_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGlobalComponent implements GlobalComponent {
    private Provider<OnBoarding> onBoardingProvider;

    private Provider<PurchaseManager> purchaseManagerProvider;

    /**
     * Not wrapped by DoubleCheck, so each get calls the module again; the module returns
     * CurrentUser.INSTANCE every time, so consumers still see one object.
     */
    private Provider<CurrentUser> currentUserProvider;

    private Provider<Database> databaseProvider;

    private Provider<ExerciseStorage> exerciseStorageProvider;

    private Provider<UpdateManager> updateManagerProvider;

    /**
     * Members injectors keep providers rather than instances and pull from them when injectMembers
     * runs, so nothing is created until an inject call or accessor asks for it.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<StartupActivity> startupActivityMembersInjector;

    private MembersInjector<Workout> workoutMembersInjector;

    private MembersInjector<WorkoutTypesView> workoutTypesViewMembersInjector;

    private Provider<Application> provideApplicationProvider;

    private Provider<CSVGenerator> cSVGeneratorProvider;

    private MembersInjector<ExportFragment> exportFragmentMembersInjector;

    /**
     * Only reached through Builder.build, which has already rejected a missing module.
     */
    private DaggerGlobalComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each create call captures a field's current value, so a provider must be
     * assigned before any later factory that takes it; moving exerciseStorageProvider above
     * databaseProvider, for example, would hand it null.
     */
    private void initialize(final Builder builder) {

        this.onBoardingProvider =
                DoubleCheck.provider(GlobalModule_ProvideOnBoardingFactory.create(builder.module));

        this.purchaseManagerProvider =
                DoubleCheck.provider(GlobalModule_ProvidePurchaseManagerFactory.create(builder.module));

        this.currentUserProvider = GlobalModule_ProvideCurrentUserFactory.create(builder.module);

        this.databaseProvider =
                DoubleCheck.provider(GlobalModule_ProvideDatabaseFactory.create(builder.module));

        // ExerciseStorage is built from the cached Database and is cached itself, so one
        // LegacyExerciseStorage serves the whole component.
        this.exerciseStorageProvider =
                DoubleCheck.provider(
                        GlobalModule_ProvideExerciseStorageFactory.create(
                                builder.module, databaseProvider));

        // UpdateManager receives the shared OnBoarding, the same instance that MainActivity and
        // StartupActivity get.
        this.updateManagerProvider =
                DoubleCheck
                        .provider(GlobalModule_ProvideUpdateManagerFactory.create(
                                builder.module,
                                onBoardingProvider));

        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(
                        updateManagerProvider,
                        purchaseManagerProvider,
                        onBoardingProvider);

        this.startupActivityMembersInjector =
                StartupActivity_MembersInjector.create(onBoardingProvider);

        this.workoutMembersInjector = Workout_MembersInjector.create(purchaseManagerProvider);

        this.workoutTypesViewMembersInjector =
                WorkoutTypesView_MembersInjector.create(purchaseManagerProvider);

        // CSVGenerator is built from the cached Application and is cached in turn.
        this.provideApplicationProvider =
                DoubleCheck.provider(GlobalModule_ProvideApplicationFactory.create(builder.module));

        this.cSVGeneratorProvider =
                DoubleCheck.provider(CSVGenerator_Factory.create(provideApplicationProvider));

        this.exportFragmentMembersInjector =
                ExportFragment_MembersInjector.create(
                        purchaseManagerProvider, databaseProvider, cSVGeneratorProvider);
    }

    /**
     * Accessors return the cached instances, creating them on the first call; repeated calls
     * return the same object.
     */
    @Override
    public OnBoarding onBoarding() {
        return onBoardingProvider.get();
    }

    @Override
    public PurchaseManager purchaseManager() {
        return purchaseManagerProvider.get();
    }

    @Override
    public Database database() {
        return databaseProvider.get();
    }

    @Override
    public ExerciseStorage exerciseStorage() {
        return exerciseStorageProvider.get();
    }

    /**
     * Calling inject twice on one object assigns the same cached instances again.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(StartupActivity startupActivity) {
        startupActivityMembersInjector.injectMembers(startupActivity);
    }

    @Override
    public void inject(Workout workout) {
        workoutMembersInjector.injectMembers(workout);
    }

    @Override
    public void inject(WorkoutTypesView workoutTypesView) {
        workoutTypesViewMembersInjector.injectMembers(workoutTypesView);
    }

    @Override
    public void inject(ExportFragment exportFragment) {
        exportFragmentMembersInjector.injectMembers(exportFragment);
    }

    /**
     * Creates a new subcomponent on every call, so its cached program, predictor and increments
     * live per returned component, while global dependencies still come from this component's
     * shared providers.
     */
    @Override
    public WorkoutProgramComponent workoutProgramComponent(WorkoutProgramModule module) {
        return new WorkoutProgramComponentImpl(module);
    }

    /**
     * Collects the single required GlobalModule before a component can be built.
     */
    public static final class Builder {
        private GlobalModule module;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when setModule was never called; each successful call
         * creates a separate component with its own caches, so two builds yield two
         * PurchaseManagers and two OnBoardings.
         */
        public GlobalComponent build() {
            if (module == null) {
                throw new IllegalStateException(GlobalModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerGlobalComponent(this);
        }

        /**
         * A null argument fails here with NullPointerException from checkNotNull, so build sees a
         * missing module only when setModule was never called.
         */
        public Builder setModule(GlobalModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Holds workout-program objects for one WorkoutProgramModule and reaches the outer component's
     * providers through DaggerGlobalComponent.this.
     */
    private final class WorkoutProgramComponentImpl implements WorkoutProgramComponent {
        private Provider<BelvaroExerciseIncrements> belvaroExerciseIncrementsProvider;

        private Provider<ExerciseIncrements> provideExerciseIncrementsProvider;

        private Provider<BelvaroExercisePredictor> belvaroExercisePredictorProvider;

        private Provider<WorkoutProgram> provideWorkoutProgramProvider;

        private Provider<ExercisePredictor> provideExercisePredictorProvider;

        private MembersInjector<AddWorkoutSlaveFragment> addWorkoutSlaveFragmentMembersInjector;

        private MembersInjector<WorkoutMasterFragment> workoutMasterFragmentMembersInjector;

        private final WorkoutProgramModule module;

        private WorkoutProgramComponentImpl(
                WorkoutProgramModule module) {
            // A null module fails here with NullPointerException before any provider is built.
            this.module = Preconditions.checkNotNull(module);
            initialize();
        }

        private void initialize() {

            // The Belvaro increments object is cached, and so is the module's ExerciseIncrements
            // result built from it, so that module method runs at most once per subcomponent.
            this.belvaroExerciseIncrementsProvider =
                    DoubleCheck.provider(BelvaroExerciseIncrements_Factory.create());

            this.provideExerciseIncrementsProvider =
                    DoubleCheck.provider(
                            WorkoutProgramModule_ProvideExerciseIncrementsFactory.create(
                                    module, belvaroExerciseIncrementsProvider));

            // The predictor combines the global ExerciseStorage with this subcomponent's
            // increments.
            this.belvaroExercisePredictorProvider =
                    DoubleCheck.provider(
                            BelvaroExercisePredictor_Factory.create(
                                    DaggerGlobalComponent.this.exerciseStorageProvider,
                                    provideExerciseIncrementsProvider));

            // The program receives the Application and ExerciseStorage from the outer component
            // plus this subcomponent's cached predictor.
            this.provideWorkoutProgramProvider =
                    DoubleCheck.provider(
                            WorkoutProgramModule_ProvideWorkoutProgramFactory.create(
                                    module,
                                    DaggerGlobalComponent.this.provideApplicationProvider,
                                    DaggerGlobalComponent.this.exerciseStorageProvider,
                                    belvaroExercisePredictorProvider));

            // Wraps the same cached Belvaro predictor, so the program and the fragments share
            // one predictor per subcomponent.
            this.provideExercisePredictorProvider =
                    DoubleCheck.provider(
                            WorkoutProgramModule_ProvideExercisePredictorFactory.create(
                                    module, belvaroExercisePredictorProvider));

            // Mixes global OnBoarding and Database with this subcomponent's program and predictor,
            // so two fragments injected by the same subcomponent share one program.
            this.addWorkoutSlaveFragmentMembersInjector =
                    AddWorkoutSlaveFragment_MembersInjector.create(
                            DaggerGlobalComponent.this.onBoardingProvider,
                            DaggerGlobalComponent.this.databaseProvider,
                            provideWorkoutProgramProvider,
                            provideExercisePredictorProvider);

            // Needs only global providers, so it gets the same CurrentUser and PurchaseManager
            // whichever subcomponent injects it.
            this.workoutMasterFragmentMembersInjector =
                    WorkoutMasterFragment_MembersInjector.create(
                            DaggerGlobalComponent.this.currentUserProvider,
                            DaggerGlobalComponent.this.purchaseManagerProvider);
        }

        @Override
        public void inject(AddWorkoutSlaveFragment addWorkoutSlaveFragment) {
            addWorkoutSlaveFragmentMembersInjector.injectMembers(addWorkoutSlaveFragment);
        }

        @Override
        public void inject(WorkoutMasterFragment workoutMasterFragment) {
            workoutMasterFragmentMembersInjector.injectMembers(workoutMasterFragment);
        }
    }
}
