/*
 * Builds CartErrorViewModel instances in two phases from eight stored providers. The get method
 * pulls five values and passes them through newInstance to the constructor. It then pulls
 * preferences, analytics and cache and gives each, with the new instance, to ViewModelInjector.
 * The static newInstance builds from five ready values but skips those three injections. Each get
 * call asks every provider once, so whether instances share dependencies depends on the providers
 * given to create.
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

public final class CartErrorViewModel_Factory implements ResultProvider<CartErrorViewModel>
{
    /**
     * Providers are held instead of values, so nothing is resolved until get runs.
     */
    private final ResultProvider<SessionManager> sessionManagerProvider;

    private final ResultProvider<DeviceService> deviceServiceImplProvider;

    private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

    private final ResultProvider<OrderApi> orderApiProvider;

    private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

    private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

    private final ResultProvider<AnalyticsService> analyticsServiceProvider;

    private final ResultProvider<CacheService> cacheProvider;

    /**
     * Private, so instances come only through create. It stores the eight providers without
     * calling any of them.
     */
    private CartErrorViewModel_Factory(ResultProvider<SessionManager> sessionManagerProvider,
                                      ResultProvider<DeviceService> deviceServiceImplProvider,
                                      ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
                                      ResultProvider<OrderApi> orderApiProvider,
                                      ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
                                      ResultProvider<AppPreferences> appSharedPreferencesProvider,
                                      ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceServiceImplProvider = deviceServiceImplProvider;
        this.envSettingsProvider = envSettingsProvider;
        this.orderApiProvider = orderApiProvider;
        this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Static entry point. Its parameter order matches the private constructor one to one.
     */
    public static CartErrorViewModel_Factory create(
            ResultProvider<SessionManager> sessionManagerProvider,
            ResultProvider<DeviceService> deviceServiceImplProvider,
            ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
            ResultProvider<OrderApi> orderApiProvider,
            ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
            ResultProvider<AppPreferences> appSharedPreferencesProvider,
            ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
        return new CartErrorViewModel_Factory(sessionManagerProvider, deviceServiceImplProvider, envSettingsProvider, orderApiProvider, getRemoteConfigValueUseCaseProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Takes only the constructor dependencies. A view model built here lacks preferences,
     * analytics and cache until ViewModelInjector is applied separately.
     */
    public static CartErrorViewModel newInstance(
            SessionManager sessionManager, DeviceService deviceServiceImpl,
            ServerEnvironmentConfig envSettings, OrderApi orderApi,
            GetRemoteConfigValueUseCase getRemoteConfigValueUseCase) {
        return new CartErrorViewModel(sessionManager, deviceServiceImpl, envSettings, orderApi, getRemoteConfigValueUseCase);
    }

    /**
     * Example: one get call makes eight provider calls, five before the constructor and three
     * after it.
     */
    @Override
    public CartErrorViewModel get() {
        // Argument order follows the constructor: session, device, environment config, order API,
        // then the remote-config use case. This differs from the acknowledgement factory, where
        // device and environment config are swapped.
        CartErrorViewModel instance = newInstance(sessionManagerProvider.get(), deviceServiceImplProvider
                .get(), envSettingsProvider.get(), orderApiProvider.get(), getRemoteConfigValueUseCaseProvider
                .get());
        // Member injection must follow construction because it needs the finished instance. These
        // three values are not constructor parameters.
        ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider
                .get());
        ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider
                .get());
        // Last of the three injections. If any provider in this method throws, the exception
        // propagates and the instance is never returned.
        ViewModelInjector.injectCache(instance, cacheProvider.get());
        return instance;
    }
}
