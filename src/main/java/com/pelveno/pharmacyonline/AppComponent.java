package com.pelveno.pharmacyonline;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.pelveno.internal.internal.AccountApi;
import com.pelveno.internal.internal.AnalyticsService;
import com.pelveno.internal.internal.AppPreferences;
import com.pelveno.internal.internal.AuthenticatedApi;
import com.pelveno.internal.internal.CacheService;
import com.pelveno.internal.internal.CartApi;
import com.pelveno.internal.internal.CustomerApi;
import com.pelveno.internal.internal.ComponentBuilder;
import com.pelveno.internal.internal.DefaultPreferencesProvider;
import com.pelveno.internal.internal.DeviceService;
import com.pelveno.internal.internal.FirebaseSetup;
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase;
import com.pelveno.internal.internal.LocationApi;
import com.pelveno.internal.internal.MainViewModel;
import com.pelveno.internal.internal.NetworkModule;
import com.pelveno.internal.internal.OnboardingFragmentInjector;
import com.pelveno.internal.internal.OrderApi;
import com.pelveno.internal.internal.PharmacyApi;
import com.pelveno.internal.internal.PlacesApi;
import com.pelveno.internal.internal.StoreHoursApi;
import com.pelveno.internal.internal.ProfileApi;
import com.pelveno.internal.internal.RefillApi;
import com.pelveno.internal.internal.RemoteConfigManager;
import com.pelveno.internal.internal.RemoteConfigRepository;
import com.pelveno.internal.internal.ResultProvider;
import com.pelveno.internal.internal.ServerEnvironment;
import com.pelveno.internal.internal.ServerEnvironmentConfig;
import com.pelveno.internal.internal.SessionHelper;
import com.pelveno.internal.internal.SessionManager;
import com.pelveno.internal.internal.ViewModelFactories;
import com.pelveno.internal.internal.ViewModelInjector;
import com.pelveno.pharmacyonline.ui.MainActivity;
import com.pelveno.pharmacyonline.ui.MainActivity_GeneratedInjector;
// part 9a
import com.pelveno.pharmacyonline.ui.main.findPharmacy.FindPharmacyViewModel;
import com.pelveno.pharmacyonline.ui.main.findPharmacy.FindPharmacyViewModel_Factory;
import com.pelveno.pharmacyonline.ui.main.transfer.*;
// end part 9a
import com.pelveno.pharmacyonline.ui.main.home.HomeFragment;
import com.pelveno.pharmacyonline.ui.main.home.HomeFragment_GeneratedInjector;
import com.pelveno.pharmacyonline.ui.main.home.HomeViewModel;
import com.pelveno.pharmacyonline.ui.main.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelveno.pharmacyonline.ui.onboarding.OnboardingFragment;
import com.pelveno.pharmacyonline.ui.onboarding.OnboardingViewModel;
import com.pelveno.pharmacyonline.ui.upgrade.UpgradeViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * The program's one component, written as the generated singleton component would be. Objects
 * that live as long as the app are built once, on first use, from NetworkModule's provide methods
 * or their constructors; each view model is built per request through its _Factory (or its
 * constructor where it has none), keyed by its class name; each _GeneratedInjector sets the
 * @Inject fields of its class. A part adds its classes with an inject method for its
 * _GeneratedInjector and an entry in viewModelProviders.
 */
public final class AppComponent implements PelvenoRxApplication_GeneratedInjector,
    MainActivity_GeneratedInjector,
    OnboardingFragmentInjector,
    HomeFragment_GeneratedInjector,
    // part 9a
    TransferFragment_GeneratedInjector,
    TransferPharmacyMethodSelectionFragment_GeneratedInjector,
    TransferMapPharmacyPickerFragment_GeneratedInjector,
    TransferLocationDetailsFragment_GeneratedInjector,
    TransferPrescriptionMethodSelectionFragment_GeneratedInjector,
    TransferIndividualRxFragment_GeneratedInjector,
    TransferPrescriptionInformationFragment_GeneratedInjector,
    TransferReviewFragment_GeneratedInjector,
    TransferConfirmationFragment_GeneratedInjector,
    // end part 9a
    SessionHelper.SessionManagerEntryPoint,
    ViewModelFactories.FactoryEntryPoint,
    ViewModelFactories.FragmentFactoryEntryPoint,
    ComponentBuilder {

  private final Application application;

  private final NetworkModule networkModule = new NetworkModule();

  private final ResultProvider<SharedPreferences> sharedPreferencesProvider;

  private final ResultProvider<AppPreferences> appPreferencesProvider;

  private final ResultProvider<Gson> gsonProvider;

  private final ResultProvider<SessionManager> sessionManagerProvider;


  private final ResultProvider<CacheService> cacheServiceProvider;

  private final ResultProvider<DeviceService> deviceServiceProvider;

  private final ResultProvider<ServerEnvironmentConfig> serverEnvironmentConfigProvider;

  private final ResultProvider<Retrofit> retrofitProvider;

  private final ResultProvider<CartApi> cartApiProvider;

  private final ResultProvider<AuthenticatedApi> authenticatedApiProvider;

  private final ResultProvider<RefillApi> refillApiProvider;

  private final ResultProvider<CustomerApi> customerApiProvider;

  private final ResultProvider<ProfileApi> profileApiProvider;

  private final ResultProvider<OrderApi> orderApiProvider;

  private final ResultProvider<PharmacyApi> pharmacyApiProvider;

  private final ResultProvider<LocationApi> locationApiProvider;

  private final ResultProvider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final ResultProvider<RemoteConfigManager> remoteConfigManagerProvider;

  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  // part 9a
  private final ResultProvider<StoreHoursApi> storeHoursApiProvider;

  private final ResultProvider<PlacesApi> placesApiProvider;
  // end part 9a


  public AppComponent(Application application) {
    this.application = application;
    this.sharedPreferencesProvider = DoubleCheck.provider(
        () -> DefaultPreferencesProvider.getDefaultSharedPreferences(application));
    this.appPreferencesProvider = DoubleCheck.provider(
        () -> new AppPreferences(sharedPreferencesProvider.get()));
    this.gsonProvider = DoubleCheck.provider(networkModule::provideGson);
    this.sessionManagerProvider = DoubleCheck.provider(networkModule::provideSessionManager);
    this.cacheServiceProvider = DoubleCheck.provider(networkModule::providePreferenceStore);
    this.deviceServiceProvider = DoubleCheck.provider(DeviceService::new);
    // The environment picked in the app's settings; PROD unless another one is stored.
    this.serverEnvironmentConfigProvider = DoubleCheck.provider(() -> new ServerEnvironmentConfig(
        ServerEnvironment.values()[appPreferencesProvider.get().getEnvironment()]));
    this.retrofitProvider = DoubleCheck.provider(() -> networkModule.provideRetrofit(
        networkModule.provideOkHttpClient(networkModule.provideSessionInterceptor(
            sessionManagerProvider.get(), deviceServiceProvider.get())),
        gsonProvider.get(), serverEnvironmentConfigProvider.get()));
    this.cartApiProvider = DoubleCheck.provider(() -> networkModule.provideCartApi(retrofitProvider.get()));
    this.authenticatedApiProvider = DoubleCheck.provider(() -> networkModule.provideAuthenticatedApi(
        gsonProvider.get(), serverEnvironmentConfigProvider.get(), sessionManagerProvider.get(),
        deviceServiceProvider.get()));
    this.refillApiProvider = DoubleCheck.provider(() -> networkModule.provideRefillApi(retrofitProvider.get()));
    this.customerApiProvider = DoubleCheck.provider(() -> networkModule.provideGeocodeApi(retrofitProvider.get()));
    this.profileApiProvider = DoubleCheck.provider(() -> networkModule.provideProfileApi(retrofitProvider.get()));
    this.orderApiProvider = DoubleCheck.provider(() -> networkModule.provideOrderRemoteDataSource(retrofitProvider.get()));
    this.pharmacyApiProvider = DoubleCheck.provider(() -> networkModule.providePharmacyApi(retrofitProvider.get()));
    this.locationApiProvider = DoubleCheck.provider(() -> networkModule.provideLocationApi(retrofitProvider.get()));
    // FirebaseInitProvider sets up the default FirebaseApp on a device; where no content provider
    // ran first (Robolectric), FirebaseSetup does it before the remote config is read.
    this.remoteConfigRepositoryProvider = DoubleCheck.provider(() -> {
      FirebaseSetup.INSTANCE.initialize(application);
      return new RemoteConfigRepository(FirebaseRemoteConfig.getInstance());
    });
    this.remoteConfigManagerProvider = DoubleCheck.provider(
        () -> new RemoteConfigManager(remoteConfigRepositoryProvider.get()));
    this.getRemoteConfigValueUseCaseProvider = DoubleCheck.provider(() -> new GetRemoteConfigValueUseCase(
        remoteConfigRepositoryProvider.get(), appPreferencesProvider.get(), gsonProvider.get()));
    this.analyticsServiceProvider = DoubleCheck.provider(
        () -> new AnalyticsService(sessionManagerProvider.get()));
    // part 9a
    this.storeHoursApiProvider = DoubleCheck.provider(() -> networkModule.provideStoreHoursApi(retrofitProvider.get()));
    this.placesApiProvider = DoubleCheck.provider(() -> networkModule.providePlacesApi(gsonProvider.get()));
    // end part 9a
  }

  @Override
  public void injectPelvenoRxApplication(PelvenoRxApplication pelvenoRxApplication) {
    pelvenoRxApplication.preferenceStore = remoteConfigRepositoryProvider.get();
    pelvenoRxApplication.analyticsService = analyticsServiceProvider.get();
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    mainActivity.remoteConfigRepository = remoteConfigRepositoryProvider.get();
    mainActivity.remoteConfigManager = remoteConfigManagerProvider.get();
    mainActivity.analyticsService = analyticsServiceProvider.get();
  }

  @Override
  public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
  }


  @Override
  public void injectHomeFragment(HomeFragment homeFragment) {
  }


  // part 9a
  @Override
  public void injectTransferFragment(TransferFragment transferFragment) {
  }

  @Override
  public void injectTransferPharmacyMethodSelectionFragment(TransferPharmacyMethodSelectionFragment transferPharmacyMethodSelectionFragment) {
  }

  @Override
  public void injectTransferMapPharmacyPickerFragment(TransferMapPharmacyPickerFragment transferMapPharmacyPickerFragment) {
  }

  @Override
  public void injectTransferLocationDetailsFragment(TransferLocationDetailsFragment transferLocationDetailsFragment) {
  }

  @Override
  public void injectTransferPrescriptionMethodSelectionFragment(TransferPrescriptionMethodSelectionFragment transferPrescriptionMethodSelectionFragment) {
  }

  @Override
  public void injectTransferIndividualRxFragment(TransferIndividualRxFragment transferIndividualRxFragment) {
  }

  @Override
  public void injectTransferPrescriptionInformationFragment(TransferPrescriptionInformationFragment transferPrescriptionInformationFragment) {
  }

  @Override
  public void injectTransferReviewFragment(TransferReviewFragment transferReviewFragment) {
  }

  @Override
  public void injectTransferConfirmationFragment(TransferConfirmationFragment transferConfirmationFragment) {
  }
  // end part 9a

  @Override
  public SessionManager sessionManager() {
    return sessionManagerProvider.get();
  }

  @Override
  public ViewModelFactories.FactoryProvider getFactoryProvider() {
    return new ViewModelFactories.FactoryProvider(viewModelProviders(null), this);
  }

  /**
   * The view models the component builds, by class name. A SavedStateHandle is passed for the
   * view models that take one.
   */
  @Override
  public Map<String, ResultProvider<ViewModel>> viewModelProviders(SavedStateHandle savedStateHandle) {
    Map<String, ResultProvider<ViewModel>> map = new LinkedHashMap<>();
    map.put(MainViewModel.class.getName(), this::mainViewModel);
    map.put(UpgradeViewModel.class.getName(), () -> new UpgradeViewModel(
        getRemoteConfigValueUseCaseProvider.get(), remoteConfigManagerProvider.get()));
    map.put(OnboardingViewModel.class.getName(), () -> injectBase(new OnboardingViewModel(
        sessionManagerProvider.get(), appPreferencesProvider.get(),
        getRemoteConfigValueUseCaseProvider.get())));
    map.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, this::homeViewModel);
    // part 9a
    map.put(TransferViewModel.class.getName(), () -> injectBase(TransferViewModel_Factory.newInstance(
        sessionManagerProvider.get(), locationApiProvider.get(), cacheServiceProvider.get(),
        getRemoteConfigValueUseCaseProvider.get())));
    map.put(TransferPharmacyMethodSelectionViewModel.class.getName(), () -> injectBase(
        new TransferPharmacyMethodSelectionViewModel(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(TransferMapPharmacyPickerViewModel.class.getName(), () -> injectBase(
        new TransferMapPharmacyPickerViewModel(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(TransferLocationDetailsViewModel.class.getName(), () -> injectBase(
        new TransferLocationDetailsViewModel(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(TransferPrescriptionMethodSelectionViewModel.class.getName(), () -> injectBase(
        new TransferPrescriptionMethodSelectionViewModel(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(TransferIndividualRxViewModel.class.getName(), () -> injectBase(
        new TransferIndividualRxViewModel(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(TransferPrescriptionInformationViewModel.class.getName(), () -> injectBase(
        new TransferPrescriptionInformationViewModel(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(TransferReviewViewModel.class.getName(), () -> injectBase(TransferReviewViewModel_Factory.newInstance(
        sessionManagerProvider.get(), storeHoursApiProvider.get(), placesApiProvider.get(),
        getRemoteConfigValueUseCaseProvider.get())));
    map.put(TransferConfirmationViewModel.class.getName(), () -> injectBase(
        new TransferConfirmationViewModel(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // the transfer map picker shares the activity's FindPharmacyViewModel
    map.put(FindPharmacyViewModel.class.getName(), () -> injectBase(FindPharmacyViewModel_Factory.newInstance(
        pharmacyApiProvider.get(), placesApiProvider.get(), customerApiProvider.get(),
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // end part 9a
    return map;
  }

  private HomeViewModel homeViewModel() {
    return injectBase(new HomeViewModel(refillApiProvider.get(), sessionManagerProvider.get(),
        serverEnvironmentConfigProvider.get(), customerApiProvider.get(), profileApiProvider.get(),
        cacheServiceProvider.get(), orderApiProvider.get(), pharmacyApiProvider.get(),
        locationApiProvider.get(), appPreferencesProvider.get(), remoteConfigManagerProvider.get(),
        getRemoteConfigValueUseCaseProvider.get()));
  }

  private MainViewModel mainViewModel() {
    return injectBase(new MainViewModel(remoteConfigRepositoryProvider.get(),
        remoteConfigManagerProvider.get(), sessionManagerProvider.get(), cartApiProvider.get(),
        appPreferencesProvider.get(), authenticatedApiProvider.get(),
        getRemoteConfigValueUseCaseProvider.get()));
  }

  /**
   * Sets the fields every view model inherits, as each _MembersInjector does.
   */
  private <T extends com.pelveno.internal.internal.BaseAuthViewModel> T injectBase(T instance) {
    ViewModelInjector.injectAppSharedPreferences(instance, appPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheServiceProvider.get());
    return instance;
  }

  /**
   * Builds its instance once, on the first get, and hands the same one out after that.
   */
  private static final class DoubleCheck<T> implements ResultProvider<T> {
    private final ResultProvider<T> factory;

    private volatile T instance;

    private DoubleCheck(ResultProvider<T> factory) {
      this.factory = factory;
    }

    static <T> ResultProvider<T> provider(ResultProvider<T> factory) {
      return new DoubleCheck<>(factory);
    }

    @Override
    public T get() {
      T result = instance;
      if (result == null) {
        synchronized (this) {
          result = instance;
          if (result == null) {
            result = factory.get();
            instance = result;
          }
        }
      }
      return result;
    }
  }
}
