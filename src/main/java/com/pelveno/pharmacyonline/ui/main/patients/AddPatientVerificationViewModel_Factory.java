/*
 * Builds an AddPatientVerificationViewModel from eight ResultProvider sources stored by create().
 * Each get() reads five providers for the constructor arguments and builds the view model through
 * newInstance. It then reads the last three and passes them to ViewModelInjector for preferences,
 * analytics and cache. No result is cached, so every get() returns a fresh view model and calls
 * every provider again. newInstance builds one directly from already-resolved values but skips the
 * three injections.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AccountApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;

public final class AddPatientVerificationViewModel_Factory implements ResultProvider {
        /**
         * Supplies the AccountApi constructor argument. Its name differs from the type it must
         * produce, so the cast to AccountApi in get() is what checks it.
         */
        private final ResultProvider registerApiProvider;

        /**
         * Feeds the constructor's CacheService, while cacheProvider separately feeds injectCache.
         * The view model therefore receives a cache value twice, from two providers that may or
         * may not return the same object.
         */
        private final ResultProvider cacheServiceProvider;

        /**
         * Must yield a CustomerApi, the third constructor argument, which sits between the cache
         * and the SessionManager.
         */
        private final ResultProvider customerApiProvider;

        private final ResultProvider sessionManagerProvider;

        private final ResultProvider getRemoteConfigValueUseCaseProvider;

        private final ResultProvider appSharedPreferencesProvider;

        private final ResultProvider analyticsServiceProvider;

        private final ResultProvider cacheProvider;

        /**
         * Private, reached only through create(). All eight parameters are ResultProvider, so a swapped pair
         * compiles and surfaces only as a ClassCastException in get().
         */
        private AddPatientVerificationViewModel_Factory(ResultProvider registerApiProvider,
                ResultProvider cacheServiceProvider,
                ResultProvider customerApiProvider,
                ResultProvider sessionManagerProvider,
                ResultProvider getRemoteConfigValueUseCaseProvider,
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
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
            // GetRemoteConfigValueUseCase, and registerApiProvider supplies the AccountApi. The constructor
            // runs before the inject calls and cannot see their values.
            AddPatientVerificationViewModel instance = newInstance((AccountApi) registerApiProvider.get(), (CacheService) cacheServiceProvider.get(), (CustomerApi) customerApiProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
            // If any provider or cast fails from here on, get() throws and the already constructed
            // instance is not returned.
            ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
            ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
            return instance;
        }

        /**
         * The argument order here is the constructor's order and matches how get() uses the
         * fields. This call is the only place providers are bound to fields.
         */
        public static AddPatientVerificationViewModel_Factory create(
                ResultProvider registerApiProvider,
                ResultProvider cacheServiceProvider,
                ResultProvider customerApiProvider,
                ResultProvider sessionManagerProvider,
                ResultProvider getRemoteConfigValueUseCaseProvider,
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
            return new AddPatientVerificationViewModel_Factory(registerApiProvider, cacheServiceProvider, customerApiProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

        /**
         * A caller using this directly gets an object with no preferences, analytics or injected
         * cache unless it then applies the members injector or ViewModelInjector itself.
         */
        public static AddPatientVerificationViewModel newInstance(AccountApi registerApi,
                CacheService cacheService, CustomerApi customerApi, SessionManager sessionManager,
                GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
            return new AddPatientVerificationViewModel(registerApi, cacheService, customerApi, sessionManager, getRemoteConfigValueUseCase);
        }
}
