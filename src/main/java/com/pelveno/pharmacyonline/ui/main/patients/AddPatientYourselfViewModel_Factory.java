/*
 * Builds an AddPatientYourselfViewModel from five ResultProvider sources captured by create().
 * get() reads two of them for the constructor and creates the instance through newInstance. It
 * then reads the other three and passes them to ViewModelInjector for preferences, analytics and
 * cache. Every get() returns a new instance and calls each provider again, with nothing cached.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientYourselfViewModel_Factory implements ResultProvider {
        /**
         * Must yield a SessionManager; it is read first in get().
         */
        private final ResultProvider sessionManagerProvider;

        private final ResultProvider getRemoteConfigValueUseCaseProvider;

        private final ResultProvider appSharedPreferencesProvider;

        private final ResultProvider analyticsServiceProvider;

        private final ResultProvider cacheProvider;

        /**
         * Private, reached only through create(). All five parameters are ResultProvider, so swapping two
         * compiles and fails only at a cast in get().
         */
        private AddPatientYourselfViewModel_Factory(ResultProvider sessionManagerProvider,
                ResultProvider getRemoteConfigValueUseCaseProvider,
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
            this.sessionManagerProvider = sessionManagerProvider;
            this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
            this.appSharedPreferencesProvider = appSharedPreferencesProvider;
            this.analyticsServiceProvider = analyticsServiceProvider;
            this.cacheProvider = cacheProvider;
        }

        @Override
        public AddPatientYourselfViewModel get() {
            // Arguments are evaluated left to right, so a failing SessionManager provider stops
            // get() before the remote-config provider is read.
            AddPatientYourselfViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
            // Runs after the constructor, so the constructor cannot see these three values. If a
            // provider or cast fails here, get() throws and the instance is not returned.
            ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
            ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
            return instance;
        }

        /**
         * Pairs providers with fields purely by position. All five are ResultProvider, so the
         * caller's order decides which cast each result meets.
         */
        public static AddPatientYourselfViewModel_Factory create(
                ResultProvider sessionManagerProvider,
                ResultProvider getRemoteConfigValueUseCaseProvider,
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
            return new AddPatientYourselfViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

        /**
         * Builds from already-resolved values and skips the three injections, so the result has no
         * preferences, analytics or cache until they are injected separately.
         */
        public static AddPatientYourselfViewModel newInstance(SessionManager sessionManager,
                GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
            return new AddPatientYourselfViewModel(sessionManager, getRemoteConfigValueUseCase);
        }
}
