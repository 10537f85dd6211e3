/*
 * Supplies CSVGenerator instances for Dagger injection: each get() call takes the current
 * Application from the held provider and builds a new generator with it, so nothing is cached
 * between calls.
 */
package com.belvaro.app.backup;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CSVGenerator_Factory implements Factory<CSVGenerator>{
    private final Provider<Application> applicationProvider;

    public CSVGenerator_Factory(Provider<Application> applicationProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public CSVGenerator get() {
        return new CSVGenerator(applicationProvider.get());
    }

    public static Factory<CSVGenerator> create(Provider<Application> applicationProvider){
        return new CSVGenerator_Factory(applicationProvider);
    }
}
