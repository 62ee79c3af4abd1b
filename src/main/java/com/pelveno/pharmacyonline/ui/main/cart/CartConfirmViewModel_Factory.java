/*
 * Builds CartConfirmViewModel instances in two phases from eleven stored providers. The get method
 * pulls eight values and passes them through newInstance to the constructor. It then pulls three
 * more and gives each, with the new instance, to ViewModelInjector. Calling newInstance alone
 * yields a view model without preferences, analytics or cache. Two providers share the
 * CacheService type: one feeds the constructor and the other the injected cache. Whether they
 * yield the same object depends on the providers passed to create.
 */
package com.pelveno.pharmacyonline.ui.main.cart;

import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PaymentNotificationService;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelInjector;

public final class CartConfirmViewModel_Factory implements ResultProvider<CartConfirmViewModel>
{
    private final ResultProvider<SessionManager> sessionManagerProvider;

    private final ResultProvider<DeviceService> deviceServiceImplProvider;

    private final ResultProvider<ServerEnvironmentConfig> envSettingsProvider;

    /**
     * Feeds the constructor's CacheService parameter. It is kept separate from cacheProvider,
     * which goes to ViewModelInjector.injectCache.
     */
    private final ResultProvider<CacheService> cacheServiceProvider;

    private final ResultProvider<OrderApi> orderApiProvider;

    private final ResultProvider<PharmacyApi> pharmacyApiProvider;

    private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

    private final ResultProvider<PaymentNotificationService> paymentNotificationServiceProvider;

    private final ResultProvider<AppPreferences> appSharedPreferencesProvider;

    private final ResultProvider<AnalyticsService> analyticsServiceProvider;

    /**
     * Same type as cacheServiceProvider, so swapping the two in any argument list still compiles.
     * Keep the order in create, the constructor and get aligned.
     */
    private final ResultProvider<CacheService> cacheProvider;

    /**
     * Stores the providers without calling them. Parameter order matches create exactly, which
     * matters because the two CacheService parameters cannot be told apart by type.
     */
    private CartConfirmViewModel_Factory(ResultProvider<SessionManager> sessionManagerProvider,
                                        ResultProvider<DeviceService> deviceServiceImplProvider,
                                        ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
                                        ResultProvider<CacheService> cacheServiceProvider,
                                        ResultProvider<OrderApi> orderApiProvider,
                                        ResultProvider<PharmacyApi> pharmacyApiProvider,
                                        ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
                                        ResultProvider<PaymentNotificationService> paymentNotificationServiceProvider,
                                        ResultProvider<AppPreferences> appSharedPreferencesProvider,
                                        ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceServiceImplProvider = deviceServiceImplProvider;
        this.envSettingsProvider = envSettingsProvider;
        this.cacheServiceProvider = cacheServiceProvider;
        this.orderApiProvider = orderApiProvider;
        this.pharmacyApiProvider = pharmacyApiProvider;
        this.getRemoteConfigValueUseCaseProvider = getRemoteConfigValueUseCaseProvider;
        this.paymentNotificationServiceProvider = paymentNotificationServiceProvider;
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Static entry point. Because the constructor is private, instances exist only through this
     * method.
     */
    public static CartConfirmViewModel_Factory create(
            ResultProvider<SessionManager> sessionManagerProvider,
            ResultProvider<DeviceService> deviceServiceImplProvider,
            ResultProvider<ServerEnvironmentConfig> envSettingsProvider,
            ResultProvider<CacheService> cacheServiceProvider, ResultProvider<OrderApi> orderApiProvider,
            ResultProvider<PharmacyApi> pharmacyApiProvider,
            ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider,
            ResultProvider<PaymentNotificationService> paymentNotificationServiceProvider,
            ResultProvider<AppPreferences> appSharedPreferencesProvider,
            ResultProvider<AnalyticsService> analyticsServiceProvider, ResultProvider<CacheService> cacheProvider) {
        return new CartConfirmViewModel_Factory(sessionManagerProvider, deviceServiceImplProvider, envSettingsProvider, cacheServiceProvider, orderApiProvider, pharmacyApiProvider, getRemoteConfigValueUseCaseProvider, paymentNotificationServiceProvider, appSharedPreferencesProvider, analyticsServiceProvider, cacheProvider);
    }

    /**
     * Constructor-only path. The eight arguments map one to one onto the view model's constructor,
     * and nothing is injected afterwards.
     */
    public static CartConfirmViewModel newInstance(
            SessionManager sessionManager, DeviceService deviceServiceImpl,
            ServerEnvironmentConfig envSettings, CacheService cacheService, OrderApi orderApi,
            PharmacyApi pharmacyApi, GetRemoteConfigValueUseCase getRemoteConfigValueUseCase,
            PaymentNotificationService paymentNotificationService) {
        return new CartConfirmViewModel(sessionManager, deviceServiceImpl, envSettings, cacheService, orderApi, pharmacyApi, getRemoteConfigValueUseCase, paymentNotificationService);
    }

    /**
     * Example: a single get call makes eleven provider calls, eight before construction and three
     * after.
     */
    @Override
    public CartConfirmViewModel get() {
        // Argument order: session, device, environment config, cacheService, order API, pharmacy
        // API, remote-config use case, then payment notification service.
        CartConfirmViewModel instance = newInstance(sessionManagerProvider.get(), deviceServiceImplProvider
                .get(), envSettingsProvider.get(), cacheServiceProvider.get(), orderApiProvider
                .get(), pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get(), paymentNotificationServiceProvider
                .get());
        // Injection runs only after construction because it needs the finished instance. These
        // values are not constructor parameters.
        ViewModelInjector.injectAppSharedPreferences(instance, appSharedPreferencesProvider
                .get());
        ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider
                .get());
        // Uses cacheProvider, not cacheServiceProvider. An exception from any provider in this
        // method propagates, and no instance is returned.
        ViewModelInjector.injectCache(instance, cacheProvider.get());
        return instance;
    }
}
