package com.belvaro.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.koin.java.KoinJavaComponent;

/**
 * Static access to the application for the old Java layer. It is not an Application itself and is
 * not declared in the manifest: it wraps the context of the running {@link BelvaRoApplication},
 * which Koin holds from start-up.
 */
public class BelvaroApplication extends ContextWrapper {

    private static BelvaroApplication instance;

    private BelvaroApplication(Context base) {
        super(base);
    }

    /**
     * synchronized lets threads racing on first use create only one wrapper. This must not be
     * called before BelvaRoApplication.onCreate has started Koin, which holds the Context.
     */
    public static synchronized BelvaroApplication getInstance() {
        if (instance == null) {
            instance = new BelvaroApplication(KoinJavaComponent.get(Context.class));
        }
        return instance;
    }

    public static Context getContext() {
        return getInstance().getBaseContext();
    }

    /**
     * The app's default shared preferences.
     */
    public static SharedPreferences getPreferences() {
        // This is the package's default preferences file, separate from the named files used
        // elsewhere, such as Belvaro_posthog_prefs.
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }
}
