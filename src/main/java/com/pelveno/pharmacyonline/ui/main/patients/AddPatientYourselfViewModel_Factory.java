package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.gz5;

/**
 * Builds an AddPatientYourselfViewModel: two constructor arguments, then three values set on the
 * finished object. Every get() call creates a new instance.
 */
public final class AddPatientYourselfViewModel_Factory implements gz5 {
        private final gz5 sessionManagerProvider;

        private final gz5 getRemoteConfigValueUseCaseProvider;

        private final gz5 appSharedPreferencesProvider;

        private final gz5 analyticsServiceProvider;

        private final gz5 cacheProvider;

        /**
         * Private, reached only through create(). All five parameters are gz5, so swapping two
         * compiles and fails only at a cast in get().
         */
        private AddPatientYourselfViewModel_Factory(gz5 sessionManagerProvider,
                gz5 getRemoteConfigValueUseCaseProvider,
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            this.sessionManagerProvider = sessionManagerProvider;
            this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
            this.appSharedPreferencesProvider = appSharedPreferencesProvider;
            this.analyticsServiceProvider = analyticsServiceProvider;
            this.cacheProvider = cacheProvider;
        }

        @Override
        public AddPatientYourselfViewModel get() {
            // The constructor runs before the inject calls, so it cannot rely on their values.
            // CacheService comes only through injection.
            AddPatientYourselfViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
            ViewModelInjector.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
            ViewModelInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
            return instance;
        }

        /**
         * The argument order must match the private constructor exactly.
         */
        public static AddPatientYourselfViewModel_Factory create(
                gz5 sessionManagerProvider,
                gz5 getRemoteConfigValueUseCaseProvider,
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            return new AddPatientYourselfViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

        /**
         * Bypasses member injection, so this call alone never sets the three injected values.
         */
        public static AddPatientYourselfViewModel newInstance(SessionManager sessionManager,
                RemoteConfigValues getRemoteConfigValueUseCase) {
            return new AddPatientYourselfViewModel(sessionManager, getRemoteConfigValueUseCase);
        }
}
