/*
 * Builds DiscountWebViewModel instances from six providers. get() first pulls three values for the
 * constructor through newInstance. It then pulls three more and hands each one, together with the
 * new instance, to ViewModelInjector. The providers are fixed at creation through create, so every
 * get() call asks each provider again and yields a fresh view model. Provider results are cast to
 * their expected types, so a provider that yields another type fails with ClassCastException when
 * get() runs.
 */
package com.pelveno.pharmacyonline.ui.main.webview;

import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;

public final class DiscountWebViewModel_Factory implements ResultProvider {
    /**
     * Supplies the ServerEnvironmentConfig that becomes the first constructor argument.
     */
    private final ResultProvider envSettingsProvider;

    private final ResultProvider sessionManagerProvider;

    private final ResultProvider getRemoteConfigValueUseCaseProvider;

    /**
     * This provider and the two after it feed injection after construction rather than the
     * constructor, matching the three calls in DiscountWebViewModel_MembersInjector.
     */
    private final ResultProvider appSharedPreferencesProvider;

    private final ResultProvider analyticsServiceProvider;

    private final ResultProvider cacheProvider;

    /**
     * Private, so instances come only from create; the providers are stored without being called,
     * so no dependency is resolved until get().
     */
    private DiscountWebViewModel_Factory(ResultProvider envSettingsProvider,
                                               ResultProvider sessionManagerProvider,
                                               ResultProvider getRemoteConfigValueUseCaseProvider,
                                               ResultProvider appSharedPreferencesProvider,
                                               ResultProvider analyticsServiceProvider,
                                               ResultProvider cacheProvider) {
        this.envSettingsProvider = envSettingsProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public DiscountWebViewModel get() {
        // Constructor dependencies are resolved first, because the instance must exist before the
        // three inject calls below can receive it.
        DiscountWebViewModel instance = newInstance((ServerEnvironmentConfig) envSettingsProvider.get(), (SessionManager) sessionManagerProvider.get(), (GetRemoteConfigValueUseCase) getRemoteConfigValueUseCaseProvider.get());
        ViewModelInjector.injectAppSharedPreferences(instance, (AppPreferences) appSharedPreferencesProvider.get());
        ViewModelInjector.injectAnalyticsService(instance, (AnalyticsService) analyticsServiceProvider.get());
        ViewModelInjector.injectCache(instance, (CacheService) cacheProvider.get());
        return instance;
    }

    public static DiscountWebViewModel_Factory create(ResultProvider envSettingsProvider,
                                                            ResultProvider sessionManagerProvider,
                                                            ResultProvider getRemoteConfigValueUseCaseProvider,
                                                            ResultProvider appSharedPreferencesProvider,
                                                            ResultProvider analyticsServiceProvider,
                                                            ResultProvider cacheProvider) {
        return new DiscountWebViewModel_Factory(envSettingsProvider, sessionManagerProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Builds the view model straight from values that are already resolved, skipping the providers
     * and the three member injections that get() performs.
     */
    public static DiscountWebViewModel newInstance(ServerEnvironmentConfig envSettings,
                                                         SessionManager sessionManager,
                                                         GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
        return new DiscountWebViewModel(envSettings, sessionManager, getRemoteConfigValueUseCase);
    }
}
