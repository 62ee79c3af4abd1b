/*
 * Builds an AddPatientSelectionViewModel on demand from six ResultProvider sources. create()
 * stores the providers. Each get() asks all six for a value and casts each one. It passes three of
 * them to the view model constructor through newInstance, then hands the other three to
 * ViewModelInjector, so the object is fully set only after get() returns. Nothing is cached: every
 * get() yields a new view model and calls every provider again. newInstance can be called directly
 * when the caller already holds the three constructor values.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientSelectionViewModel_Factory implements ResultProvider {
        /**
         * Read first in get(); its result must be a SessionManager or the cast there throws
         * ClassCastException.
         */
        private final ResultProvider sessionManagerProvider;

        private final ResultProvider getRemoteConfigValueUseCaseProvider;

        /**
         * Feeds the constructor's CacheService, while cacheProvider feeds injectCache. The view
         * model gets one from each, and whether they are the same object depends on the providers
         * passed to create().
         */
        private final ResultProvider cacheServiceProvider;

        private final ResultProvider appSharedPreferencesProvider;

        private final ResultProvider analyticsServiceProvider;

        private final ResultProvider cacheProvider;

        /**
         * Private, so instances come only through create(). All six parameters are ResultProvider, so
         * swapping two still compiles and fails only at a cast in get().
         */
        private AddPatientSelectionViewModel_Factory(ResultProvider sessionManagerProvider,
                ResultProvider getRemoteConfigValueUseCaseProvider,
                ResultProvider cacheServiceProvider,
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
            this.sessionManagerProvider = sessionManagerProvider;
            this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
            this.cacheServiceProvider = cacheServiceProvider;
            this.appSharedPreferencesProvider = appSharedPreferencesProvider;
            this.analyticsServiceProvider = analyticsServiceProvider;
            this.cacheProvider = cacheProvider;
        }

        @Override
        public AddPatientSelectionViewModel get() {
            // Java evaluates the arguments left to right, so a provider that throws stops
            // construction before any later provider is read or any injection runs.
            AddPatientSelectionViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get(), (CacheService) cacheServiceProvider.get());
            // These three calls run only after the constructor returns, so the constructor body
            // cannot rely on preferences, analytics or the injected cache.
            ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
            ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
            return instance;
        }

        public static AddPatientSelectionViewModel_Factory create(
                ResultProvider sessionManagerProvider,
                ResultProvider getRemoteConfigValueUseCaseProvider,
                ResultProvider cacheServiceProvider,
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
            return new AddPatientSelectionViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, cacheServiceProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

        public static AddPatientSelectionViewModel newInstance(SessionManager sessionManager,
                GetRemoteConfigValueUseCase getRemoteConfigValueUseCase, CacheService cacheService) {
            return new AddPatientSelectionViewModel(sessionManager, getRemoteConfigValueUseCase, cacheService);
        }
}
