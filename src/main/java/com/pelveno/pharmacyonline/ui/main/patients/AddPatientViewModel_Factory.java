package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AccountApi;
import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.RemoteConfigValues;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.gz5;

/**
 * Builds an AddPatientViewModel: four constructor arguments, then three values set on the finished
 * object. Every get() call creates a new instance.
 */
public final class AddPatientViewModel_Factory implements gz5 {
        private final gz5 registerApiProvider;

        private final gz5 deviceServiceProvider;

        private final gz5 sessionManagerProvider;

        private final gz5 getRemoteConfigValueUseCaseProvider;

        private final gz5 appSharedPreferencesProvider;

        private final gz5 analyticsServiceProvider;

        private final gz5 cacheProvider;

        /**
         * Private, reached only through create(). All seven parameters are gz5, so a swapped pair
         * compiles and fails only at a cast in get().
         */
        private AddPatientViewModel_Factory(gz5 registerApiProvider,
                gz5 deviceServiceProvider,
                gz5 sessionManagerProvider,
                gz5 getRemoteConfigValueUseCaseProvider,
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            this.registerApiProvider = registerApiProvider;
            this.deviceServiceProvider = deviceServiceProvider;
            this.sessionManagerProvider = sessionManagerProvider;
            this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
            this.appSharedPreferencesProvider = appSharedPreferencesProvider;
            this.analyticsServiceProvider = analyticsServiceProvider;
            this.cacheProvider = cacheProvider;
        }

        @Override
        public AddPatientViewModel get() {
            // The constructor takes AccountApi, DeviceService, SessionManager, RemoteConfigValues,
            // and registerApiProvider supplies the AccountApi. CacheService is never a constructor
            // argument here; it arrives only through injection below.
            AddPatientViewModel instance = newInstance((AccountApi) registerApiProvider.get(), (DeviceService) deviceServiceProvider.get(), (SessionManager) sessionManagerProvider.get(), (RemoteConfigValues) getRemoteConfigValueUseCaseProvider.get());
            ViewModelInjector.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
            ViewModelInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
            return instance;
        }

        /**
         * The argument order must match the private constructor exactly.
         */
        public static AddPatientViewModel_Factory create(gz5 registerApiProvider,
                gz5 deviceServiceProvider,
                gz5 sessionManagerProvider,
                gz5 getRemoteConfigValueUseCaseProvider,
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            return new AddPatientViewModel_Factory(registerApiProvider, deviceServiceProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

        /**
         * Bypasses member injection, so this call alone never sets the three injected values.
         */
        public static AddPatientViewModel newInstance(AccountApi registerApi,
                DeviceService deviceService, SessionManager sessionManager,
                RemoteConfigValues getRemoteConfigValueUseCase) {
            return new AddPatientViewModel(registerApi, deviceService, sessionManager, getRemoteConfigValueUseCase);
        }
}
