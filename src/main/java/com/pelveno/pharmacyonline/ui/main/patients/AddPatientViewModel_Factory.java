/*
 * Builds an AddPatientViewModel from seven ResultProvider sources captured by create(). get()
 * reads the first four for the constructor (account API, device service, session manager and
 * remote-config use case) and builds the instance through newInstance. It then reads the remaining
 * three and applies them through ViewModelInjector. Each get() makes a new view model and calls
 * every provider again.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AccountApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientViewModel_Factory implements ResultProvider {
        /**
         * Yields the AccountApi for the constructor. The field name differs from the type, so only
         * the cast in get() checks the pairing.
         */
        private final ResultProvider registerApiProvider;

        /**
         * Must yield a DeviceService, the second constructor argument.
         */
        private final ResultProvider deviceServiceProvider;

        private final ResultProvider sessionManagerProvider;

        private final ResultProvider getRemoteConfigValueUseCaseProvider;

        private final ResultProvider appSharedPreferencesProvider;

        private final ResultProvider analyticsServiceProvider;

        /**
         * Read last in get(), after construction and the other two injections.
         */
        private final ResultProvider cacheProvider;

        /**
         * Private, reached only through create(). All seven parameters are ResultProvider, so a swapped pair
         * compiles and fails only at a cast in get().
         */
        private AddPatientViewModel_Factory(ResultProvider registerApiProvider,
                ResultProvider deviceServiceProvider,
                ResultProvider sessionManagerProvider,
                ResultProvider getRemoteConfigValueUseCaseProvider,
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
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
            // The constructor takes AccountApi, DeviceService, SessionManager, GetRemoteConfigValueUseCase,
            // and registerApiProvider supplies the AccountApi. CacheService is never a constructor
            // argument here; it arrives only through injection below.
            AddPatientViewModel instance = newInstance((AccountApi) registerApiProvider.get(), (DeviceService) deviceServiceProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
            // Injection follows construction, so the constructor cannot use these values. If a
            // provider or cast fails here, get() throws and the partly injected instance is not
            // returned.
            ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
            ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
            return instance;
        }

        /**
         * Binds providers to fields by position. Every parameter is a ResultProvider, so the
         * caller's order is the only thing that pairs each one with its type.
         */
        public static AddPatientViewModel_Factory create(ResultProvider registerApiProvider,
                ResultProvider deviceServiceProvider,
                ResultProvider sessionManagerProvider,
                ResultProvider getRemoteConfigValueUseCaseProvider,
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
            return new AddPatientViewModel_Factory(registerApiProvider, deviceServiceProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

        /**
         * Skips all three injections; a view model built only this way lacks preferences,
         * analytics and cache until a members injector runs on it.
         */
        public static AddPatientViewModel newInstance(AccountApi registerApi,
                DeviceService deviceService, SessionManager sessionManager,
                GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
            return new AddPatientViewModel(registerApi, deviceService, sessionManager, getRemoteConfigValueUseCase);
        }
}
