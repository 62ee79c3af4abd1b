package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AccountApi;
import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.gz5;

/**
 * Builds an AddPatientVerificationViewModel: five constructor arguments, then three values set on
 * the finished object. Every get() call creates a new instance.
 */
public final class AddPatientVerificationViewModel_Factory implements gz5 {
        private final gz5 registerApiProvider;

        private final gz5 cacheServiceProvider;

        private final gz5 customerApiProvider;

        private final gz5 sessionManagerProvider;

        private final gz5 getRemoteConfigValueUseCaseProvider;

        private final gz5 appSharedPreferencesProvider;

        private final gz5 analyticsServiceProvider;

        private final gz5 cacheProvider;

        /**
         * Private, reached only through create(). All eight parameters are gz5, so a swapped pair
         * compiles and surfaces only as a ClassCastException in get().
         */
        private AddPatientVerificationViewModel_Factory(gz5 registerApiProvider,
                gz5 cacheServiceProvider,
                gz5 customerApiProvider,
                gz5 sessionManagerProvider,
                gz5 getRemoteConfigValueUseCaseProvider,
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            this.registerApiProvider = registerApiProvider;
            this.cacheServiceProvider = cacheServiceProvider;
            this.customerApiProvider = customerApiProvider;
            this.sessionManagerProvider = sessionManagerProvider;
            this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
            this.appSharedPreferencesProvider = appSharedPreferencesProvider;
            this.analyticsServiceProvider = analyticsServiceProvider;
            this.cacheProvider = cacheProvider;
        }

        @Override
        public AddPatientVerificationViewModel get() {
            // The constructor order is AccountApi, CacheService, CustomerApi, SessionManager,
            // RemoteConfigValues, and registerApiProvider supplies the AccountApi. The constructor
            // runs before the inject calls and cannot see their values.
            AddPatientVerificationViewModel instance = newInstance((AccountApi) registerApiProvider.get(), (CacheService) cacheServiceProvider.get(), (CustomerApi) customerApiProvider.get(), (SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
            ViewModelInjector.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
            // cacheProvider is a different field from cacheServiceProvider, so the constructor's
            // CacheService and this one are fetched independently.
            ViewModelInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
            return instance;
        }

        /**
         * The argument order must match the private constructor exactly.
         */
        public static AddPatientVerificationViewModel_Factory create(
                gz5 registerApiProvider,
                gz5 cacheServiceProvider,
                gz5 customerApiProvider,
                gz5 sessionManagerProvider,
                gz5 getRemoteConfigValueUseCaseProvider,
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            return new AddPatientVerificationViewModel_Factory(registerApiProvider, cacheServiceProvider, customerApiProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

        /**
         * Bypasses member injection, so this call alone never sets the three injected values.
         */
        public static AddPatientVerificationViewModel newInstance(AccountApi registerApi,
                CacheService cacheService, CustomerApi customerApi, SessionManager sessionManager,
                RemoteConfigValues getRemoteConfigValueUseCase) {
            return new AddPatientVerificationViewModel(registerApi, cacheService, customerApi, sessionManager, getRemoteConfigValueUseCase);
        }
}
