/*
 * Applies three dependencies (preferences, analytics and cache) to an existing
 * AddPatientSelectionViewModel without building one. create() stores three ResultProviders.
 * injectMembers reads each one and passes it to the matching ViewModelInjector method; these are
 * the same three calls the factory makes after construction. The Object overload casts and
 * forwards, so passing anything other than an AddPatientSelectionViewModel throws
 * ClassCastException.
 */
package com.pelveno.pharmacyonline.ui.main.patients;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.MembersInjector;

public final class AddPatientSelectionViewModel_MembersInjector implements MembersInjector {
        private final ResultProvider appSharedPreferencesProvider;

        private final ResultProvider analyticsServiceProvider;

        private final ResultProvider cacheProvider;

        private AddPatientSelectionViewModel_MembersInjector(
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
            this.appSharedPreferencesProvider = appSharedPreferencesProvider;
            this.analyticsServiceProvider = analyticsServiceProvider;
            this.cacheProvider = cacheProvider;
        }

        /**
         * Untyped entry for callers that hold only the MembersInjector interface; the cast is the
         * only type check.
         */
        public void injectMembers(Object instance) {
            injectMembers((AddPatientSelectionViewModel) instance);
        }

        /**
         * Calls get() on each ResultProvider on every injection; nothing is cached here.
         */
        public void injectMembers(AddPatientSelectionViewModel instance) {
            // Each cast assumes its provider yields the named type. A mismatch throws before the
            // later fields are set, leaving the earlier ones already injected.
            ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
            ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
            ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
        }

        /**
         * The argument order must match the constructor, since all three parameters share the type
         * ResultProvider.
         */
        public static MembersInjector create(
                ResultProvider appSharedPreferencesProvider,
                ResultProvider analyticsServiceProvider,
                ResultProvider cacheProvider) {
            return new AddPatientSelectionViewModel_MembersInjector(appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
        }

}
