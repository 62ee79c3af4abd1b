package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.gz5;

/**
 * Builds an AddPatientSelectionViewModel in two stages: constructor arguments first, then three
 * values set on the finished object. Every get() call creates a new instance.
 */
public final class AddPatientSelectionViewModel_Factory implements gz5 {
        private final gz5 sessionManagerProvider;

        private final gz5 getRemoteConfigValueUseCaseProvider;

        private final gz5 cacheServiceProvider;

        private final gz5 appSharedPreferencesProvider;

        private final gz5 analyticsServiceProvider;

        private final gz5 cacheProvider;

        /**
         * Private, so instances come only through create(). All six parameters are gz5, so
         * swapping two still compiles and fails only at a cast in get().
         */
        private AddPatientSelectionViewModel_Factory(gz5 sessionManagerProvider,
                gz5 getRemoteConfigValueUseCaseProvider,
                gz5 cacheServiceProvider,
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            this.sessionManagerProvider = sessionManagerProvider;
            this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
            this.cacheServiceProvider = cacheServiceProvider;
            this.appSharedPreferencesProvider = appSharedPreferencesProvider;
            this.analyticsServiceProvider = analyticsServiceProvider;
            this.cacheProvider = cacheProvider;
        }

        @Override
        public AddPatientSelectionViewModel get() {
            // The constructor runs before the three inject calls, so it cannot see their values.
            // cacheServiceProvider feeds the constructor, and cacheProvider separately feeds
            // injectCacheService.
            AddPatientSelectionViewModel instance = newInstance((SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get(), (CacheService) cacheServiceProvider.get());
            ViewModelInjector.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
            ViewModelInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
            return instance;
        }

        /**
         * The argument order must match the private constructor exactly.
         */
        public static AddPatientSelectionViewModel_Factory create(
                gz5 sessionManagerProvider,
                gz5 getRemoteConfigValueUseCaseProvider,
                gz5 cacheServiceProvider,
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            return new AddPatientSelectionViewModel_Factory(sessionManagerProvider, getRemoteConfigValueUseCaseProvider, cacheServiceProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

        /**
         * Bypasses member injection, so this call alone never sets the three injected values.
         */
        public static AddPatientSelectionViewModel newInstance(SessionManager sessionManager,
                RemoteConfigValues getRemoteConfigValueUseCase, CacheService cacheService) {
            return new AddPatientSelectionViewModel(sessionManager, getRemoteConfigValueUseCase, cacheService);
        }
}
