package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsTracker;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.gz5;
import com.pelveno.internal.internal.ra4;

/**
 * Sets the same three values, in the same order, as the factory's get() sets after construction.
 */
public final class AddPatientVerificationViewModel_MembersInjector implements ra4 {
        private final gz5 appSharedPreferencesProvider;

        private final gz5 analyticsServiceProvider;

        private final gz5 cacheProvider;

        private AddPatientVerificationViewModel_MembersInjector(
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            this.appSharedPreferencesProvider = appSharedPreferencesProvider;
            this.analyticsServiceProvider = analyticsServiceProvider;
            this.cacheProvider = cacheProvider;
        }

        /**
         * Untyped entry point. Any object that is not an AddPatientVerificationViewModel throws
         * ClassCastException here.
         */
        public void injectMembers(Object instance) {
            injectMembers((AddPatientVerificationViewModel) instance);
        }

        /**
         * Calls get() on each gz5 on every injection; nothing is cached here.
         */
        public void injectMembers(AddPatientVerificationViewModel instance) {
            ViewModelInjector.injectAppPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsTracker(instance, (AnalyticsTracker) analyticsServiceProvider.get());
            ViewModelInjector.injectCacheService(instance, (CacheService) cacheProvider.get());
        }

        /**
         * The argument order must match the constructor, since all three parameters share the type
         * gz5.
         */
        public static ra4 create(
                gz5 appSharedPreferencesProvider,
                gz5 analyticsServiceProvider,
                gz5 cacheProvider) {
            return new AddPatientVerificationViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

}
