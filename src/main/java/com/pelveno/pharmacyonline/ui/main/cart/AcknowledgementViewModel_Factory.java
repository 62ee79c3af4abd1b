/*
 * Builds AcknowledgementViewModel instances in two phases from eight stored providers. The get
 * method first pulls five values and passes them to the constructor through newInstance. It then
 * pulls the other three and hands each, with the new instance, to ViewModelInjector. The static
 * newInstance builds from five ready values without providers, but it skips the three injection
 * steps. Each get call asks every provider once, so whether instances share dependencies depends
 * on what those providers return.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class AcknowledgementViewModel_Factory implements ResultProvider<AcknowledgementViewModel>
{
    /**
     * Providers are kept instead of values, so no dependency is resolved until get runs.
     */
    private final ResultProvider<SessionManager> sessionManagerProvider;

    private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

    private final ResultProvider<DeviceService> deviceServiceImplProvider;

    private final ResultProvider<OrderApi> orderApiProvider;

    private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

    private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

    private final ResultProvider<AnalyticsService> analyticsServiceProvider;

    private final ResultProvider<CacheService> cacheProvider;

    /**
     * Private, so instances come only through create. It stores the eight providers without
     * calling any of them.
     */
    private AcknowledgementViewModel_Factory(
            ResultProvider<SessionManager> sessionManagerProvider,
            ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
            ResultProvider<DeviceService> deviceServiceImplProvider,
            ResultProvider<OrderApi> orderApiProvider,
            ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
            ResultProvider<AppPreferences> appSharedPreferencesProvider,
            ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.envSettingsProvider = envSettingsProvider;
        this.deviceServiceImplProvider = deviceServiceImplProvider;
        this.orderApiProvider = orderApiProvider;
        this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Static entry point. Its parameter order matches the private constructor one to one.
     */
    public static AcknowledgementViewModel_Factory create(
            ResultProvider<SessionManager> sessionManagerProvider,
            ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
            ResultProvider<DeviceService> deviceServiceImplProvider,
            ResultProvider<OrderApi> orderApiProvider,
            ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
            ResultProvider<AppPreferences> appSharedPreferencesProvider,
            ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
        return new AcknowledgementViewModel_Factory(sessionManagerProvider, envSettingsProvider, deviceServiceImplProvider, orderApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Takes only the constructor dependencies. A view model built here has no preferences,
     * analytics or cache until ViewModelInjector is applied separately.
     */
    public static AcknowledgementViewModel newInstance(
            SessionManager sessionManager, ServerEnvironmentConfig envSettings,
            DeviceService deviceServiceImpl, OrderApi orderApi,
            GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
        return new AcknowledgementViewModel(sessionManager, envSettings, deviceServiceImpl, orderApi, getRemoteConfigValueUseCase);
    }

    /**
     * Example: one get call makes eight provider calls, five before the constructor and three
     * after it.
     */
    @Override
    public AcknowledgementViewModel get() {
        // Argument order follows the constructor: session, environment config, device, order API,
        // then the remote-config use case.
        AcknowledgementViewModel instance = newInstance(sessionManagerProvider.get(), envSettingsProvider
                .get(), deviceServiceImplProvider.get(), orderApiProvider.get(), getRemoteConfigValueUseCaseProvider
                .get());
        // Member injection must follow construction because it needs the finished instance. These
        // three values are not constructor parameters.
        ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider
                .get());
        ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider
                .get());
        // Last of the three injections. If any provider in this method throws, the exception
        // propagates and the partly prepared instance is never returned.
        ViewModelInjector.injectCache(instance, cacheProvider.get());
        return instance;
    }
}
