/*
 * Builds the app's objects by hand and hands them out. Singletons sit in DoubleCheck providers set
 * up in the constructor; view models come from a map of lambdas that build a new one on each get;
 * and inject methods copy singletons into fields of classes that Android creates. Construction
 * builds nothing, and the first get of a provider runs its lambda, which gets the providers it
 * needs. So the first Retrofit get also builds the session manager, device service, Gson,
 * environment config and, through the config, the preferences. Every view model except
 * UpgradeViewModel goes through injectBase after construction.
 */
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
import com.pelveno.pharmacyonline.ui.main.findPharmacy.FindPharmacyViewModel;
import com.pelveno.pharmacyonline.ui.main.findPharmacy.FindPharmacyViewModel_Factory;
import com.pelveno.pharmacyonline.ui.main.transfer.*;
import com.pelveno.pharmacyonline.ui.main.home.HomeFragment;
import com.pelveno.pharmacyonline.ui.main.home.HomeFragment_GeneratedInjector;
import com.pelveno.pharmacyonline.ui.main.home.HomeViewModel;
import com.pelveno.pharmacyonline.ui.main.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.pelveno.internal.internal.CheckinAtPharmacyUseCase;
import com.pelveno.internal.internal.CheckinEligibilityUseCase;
import com.pelveno.internal.internal.CheckinRepository;
import com.pelveno.internal.internal.CheckinUseCase;
import com.pelveno.pharmacyonline.ui.main.home.HomeViewModel_Factory;
import com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseFragment;
import com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseFragment_GeneratedInjector;
import com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseOldFragment;
import com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseOldFragment_GeneratedInjector;
import com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseOldViewModel;
import com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseOldViewModel_Factory;
import com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseViewModel;
import com.pelveno.pharmacyonline.ui.main.home.SaveRxSenseViewModel_Factory;
import com.pelveno.pharmacyonline.ui.main.home.imhere.*;
import com.pelveno.pharmacyonline.ui.main.prescriptions.*;
import com.pelveno.pharmacyonline.ui.main.reminder.*;
import com.pelveno.pharmacyonline.ui.main.patients.*;
import com.pelveno.pharmacyonline.ui.main.profile.*;
import com.pelveno.pharmacyonline.ui.onboarding.OnboardingFragment;
import com.pelveno.pharmacyonline.ui.onboarding.OnboardingViewModel;
import com.pelveno.pharmacyonline.ui.upgrade.UpgradeViewModel;
import com.pelveno.pharmacyonline.ui.main.contact.*;
import com.pelveno.pharmacyonline.ui.main.environment.*;
import com.pelveno.pharmacyonline.ui.main.registration.*;
import com.pelveno.pharmacyonline.ui.main.service.*;
import com.pelveno.pharmacyonline.ui.main.settings.*;
import com.pelveno.pharmacyonline.ui.onboarding.OnboardingSignupViewModel;
import com.pelveno.internal.internal.GetInstacartLinkUseCase;
import com.pelveno.internal.internal.GetPurchaseHistoryDetailsUseCase;
import com.pelveno.internal.internal.PaymentNotificationService;
import com.pelveno.pharmacyonline.ui.main.cart.*;
import com.pelveno.pharmacyonline.ui.main.payments.*;
import com.pelveno.pharmacyonline.ui.main.statements.*;
import com.pelveno.pharmacyonline.ui.main.webview.DiscountWebViewFragment;
import com.pelveno.pharmacyonline.ui.main.webview.DiscountWebViewFragment_GeneratedInjector;
import com.pelveno.pharmacyonline.ui.main.webview.DiscountWebViewModel;
import com.pelveno.pharmacyonline.ui.main.webview.DiscountWebViewModel_Factory;

import com.pelveno.pharmacyonline.ui.main.findPharmacy.MapFragment;
import com.pelveno.pharmacyonline.ui.main.findPharmacy.MapFragment_GeneratedInjector;
import com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation.*;
import com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection.*;
import com.pelveno.pharmacyonline.ui.main.quickRefill.manual.*;
import com.pelveno.pharmacyonline.ui.main.quickRefill.pickup.*;
import com.pelveno.pharmacyonline.ui.main.quickRefill.review.*;
import com.pelveno.pharmacyonline.ui.main.quickRefill.scanner.*;
import com.pelveno.pharmacyonline.ui.main.quickRefill.selection.*;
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
    PrescriptionsFragment_GeneratedInjector,
    FilteredPrescriptionsFragment_GeneratedInjector,
    ArchivedPrescriptionFragment_GeneratedInjector,
    PrescriptionsDetailsFragment_GeneratedInjector,
    IAmHereFragment_GeneratedInjector,
    IAmHereSuccessFragment_GeneratedInjector,
    RemindersFragment_GeneratedInjector,
    ReminderSetupFragment_GeneratedInjector,
    ReminderConfirmationFragment_GeneratedInjector,
    SaveRxSenseFragment_GeneratedInjector,
    SaveRxSenseOldFragment_GeneratedInjector,
    QuickRefillSelectionFragment_GeneratedInjector,
    QuickRefillScannerFragment_GeneratedInjector,
    QuickRefillManualRxEnterFragment_GeneratedInjector,
    QuickRefillExistingRxSelectionFragment_GeneratedInjector,
    QuickRefillPickUpFragment_GeneratedInjector,
    QuickRefillReviewFragment_GeneratedInjector,
    QuickRefillConfirmationFragment_GeneratedInjector,
    MapFragment_GeneratedInjector,
    AddingPhoneNumberConfirmationFragment_GeneratedInjector,
    AddingPhoneNumberFragment_GeneratedInjector,
    ContactSettingsFragment_GeneratedInjector,
    NotificationSettingsFragment_GeneratedInjector,
    VerifyPhoneNumberFragment_GeneratedInjector,
    EnvironmentPickerFragment_GeneratedInjector,
    EmailVerificationFragment_GeneratedInjector,
    RegistrationFragment_GeneratedInjector,
    EmailVerificationActivity_GeneratedInjector,
    ContactUsFavoriteFragment_GeneratedInjector,
    ContactUsGenericFragment_GeneratedInjector,
    ContactUsSelectionFragment_GeneratedInjector,
    FAQFragment_GeneratedInjector,
    SettingsFragment_GeneratedInjector,
    AddPatientChildWarningFragment_GeneratedInjector,
    AddPatientConfirmationFragment_GeneratedInjector,
    AddPatientFragment_GeneratedInjector,
    AddPatientSelectVerificationFragment_GeneratedInjector,
    AddPatientSelectionFragment_GeneratedInjector,
    AddPatientVerificationFragment_GeneratedInjector,
    AddPatientYourselfFragment_GeneratedInjector,
    PatientsDetailsFragment_GeneratedInjector,
    PatientsFragment_GeneratedInjector,
    ShareProfileWithFragment_GeneratedInjector,
    SharedProfileConfirmationFragment_GeneratedInjector,
    SharedProfilesFragment_GeneratedInjector,
    CartFragment_GeneratedInjector,
    FulfillmentFragment_GeneratedInjector,
    AcknowledgementFragment_GeneratedInjector,
    CreditCardsFragment_GeneratedInjector,
    CartConfirmFragment_GeneratedInjector,
    CartErrorFragment_GeneratedInjector,
    CartReceiptFragment_GeneratedInjector,
    PurchaseHistoryFragment_GeneratedInjector,
    PurchaseHistoryDetailsFragment_GeneratedInjector,
    StatementsFragment_GeneratedInjector,
    StatementsErrorFragment_GeneratedInjector,
    DiscountWebViewFragment_GeneratedInjector,
    TransferFragment_GeneratedInjector,
    TransferPharmacyMethodSelectionFragment_GeneratedInjector,
    TransferMapPharmacyPickerFragment_GeneratedInjector,
    TransferLocationDetailsFragment_GeneratedInjector,
    TransferPrescriptionMethodSelectionFragment_GeneratedInjector,
    TransferIndividualRxFragment_GeneratedInjector,
    TransferPrescriptionInformationFragment_GeneratedInjector,
    TransferReviewFragment_GeneratedInjector,
    TransferConfirmationFragment_GeneratedInjector,
    SessionHelper.SessionManagerEntryPoint,
    ViewModelFactories.FactoryEntryPoint,
    ViewModelFactories.FragmentFactoryEntryPoint,
    ComponentBuilder {

  // The Application given to the constructor; the default shared preferences, the Firebase setup
  // and CheckinAtPharmacyUseCase are built from it.
  private final Application application;

  // One NetworkModule for the component's life; every provide call below runs on it, and the
  // DoubleCheck that made the call keeps the result.
  private final NetworkModule networkModule = new NetworkModule();

  // The application's default SharedPreferences, read once; AppPreferences wraps this instance.
  private final ResultProvider<SharedPreferences> sharedPreferencesProvider;

  // One AppPreferences shared by the environment config, the remote config use case, injectBase
  // and the view models that take it.
  private final ResultProvider<AppPreferences> appPreferencesProvider;

  // One Gson shared by Retrofit, the authenticated API, the Places API, the remote config use case
  // and PurchaseHistoryDetailsViewModel.
  private final ResultProvider<Gson> gsonProvider;

  // The single SessionManager; it is passed to the interceptor on the Retrofit client, and
  // sessionManager() hands this same one to SessionHelper.
  private final ResultProvider<SessionManager> sessionManagerProvider;


  // Made by providePreferenceStore; injectBase writes this same instance into the cache field of
  // each view model it handles.
  private final ResultProvider<CacheService> cacheServiceProvider;

  // Made with the no-argument constructor and shared by the interceptor, the authenticated API and
  // the view models that take it.
  private final ResultProvider<DeviceService> deviceServiceProvider;

  // Fixed on first get to ServerEnvironment.values() at the stored index, so 2 gives STG2 and 0
  // gives PROD; an index outside 0 to 4 throws ArrayIndexOutOfBoundsException there. A later
  // change to the stored index reaches neither this instance nor the Retrofit client built from
  // it.
  private final ResultProvider<ServerEnvironmentConfig> serverEnvironmentConfigProvider;

  // Shared by the API providers made from it; the authenticated and Places APIs are made without
  // it.
  private final ResultProvider<Retrofit> retrofitProvider;

  // Read only by mainViewModel.
  private final ResultProvider<CartApi> cartApiProvider;

  // Given to MainViewModel and to the email verification, registration and verification view
  // models.
  private final ResultProvider<AuthenticatedApi> authenticatedApiProvider;

  // Refill API from the shared Retrofit; passed to HomeViewModel and to the prescription, reminder
  // setup, SaveRxSense and quick refill view models.
  private final ResultProvider<RefillApi> refillApiProvider;

  // Made by networkModule.provideGeocodeApi from the shared Retrofit; many view models take it,
  // and so does each PaymentNotificationService.
  private final ResultProvider<CustomerApi> customerApiProvider;

  // Made from the shared Retrofit; HomeViewModel and the share review and shared profiles view
  // models use it.
  private final ResultProvider<ProfileApi> profileApiProvider;

  // Made by provideOrderRemoteDataSource from the shared Retrofit; the cart flow, purchase history
  // and prescription view models are among its users.
  private final ResultProvider<OrderApi> orderApiProvider;

  // Pharmacy API from the shared Retrofit; besides view models, it feeds CheckinAtPharmacyUseCase
  // and each new CheckinRepository.
  private final ResultProvider<PharmacyApi> pharmacyApiProvider;

  // Used by HomeViewModel and by the patients, statements and transfer view models.
  private final ResultProvider<LocationApi> locationApiProvider;

  // Used only by three add-patient view models: select verification, verification and the add
  // form.
  private final ResultProvider<AccountApi> accountApiProvider;

  // Its first get runs FirebaseSetup; the application, MainActivity, MainViewModel, the remote
  // config manager and use case, and each PaymentNotificationService all get this one repository.
  private final ResultProvider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  // Shared by MainActivity, UpgradeViewModel, HomeViewModel and MainViewModel.
  private final ResultProvider<RemoteConfigManager> remoteConfigManagerProvider;

  // Passed to almost every view model in the map.
  private final ResultProvider<GetRemoteConfigValueUseCase> getRemoteConfigValueUseCaseProvider;

  // One AnalyticsService for the application, MainActivity, the cart fragments, injectBase and
  // each PaymentNotificationService.
  private final ResultProvider<AnalyticsService> analyticsServiceProvider;

  // A singleton, unlike the CheckinUseCase that each HomeViewModel gets new.
  private final ResultProvider<CheckinAtPharmacyUseCase> checkinAtPharmacyUseCaseProvider;
  // Used only by QuickRefillReviewViewModel.
  private final ResultProvider<com.pelveno.internal.internal.PrescriptionApi> prescriptionApiProvider;
  // Used only by TransferReviewViewModel.
  private final ResultProvider<StoreHoursApi> storeHoursApiProvider;

  // Made from Gson alone; TransferReviewViewModel and FindPharmacyViewModel use it.
  private final ResultProvider<PlacesApi> placesApiProvider;


  // Only stores lambdas, so creating the component builds nothing and does no I/O. Each provider
  // is assigned below the providers its lambda reads, because Java rejects reading a final field
  // before it is assigned; keep that order when adding one.
  public AppComponent(Application application) {
    this.application = application;
    // The preferences come from the Application passed in, not from an activity context.
    this.sharedPreferencesProvider = DoubleCheck.provider(
        () -> DefaultPreferencesProvider.getDefaultSharedPreferences(application));
    // AppPreferences wraps the single SharedPreferences instance from the provider above.
    this.appPreferencesProvider = DoubleCheck.provider(
        () -> new AppPreferences(sharedPreferencesProvider.get()));
    // Method references: each NetworkModule method runs once, on first get, and its result is kept
    // for the component's life.
    this.gsonProvider = DoubleCheck.provider(networkModule::provideGson);
    this.sessionManagerProvider = DoubleCheck.provider(networkModule::provideSessionManager);
    this.cacheServiceProvider = DoubleCheck.provider(networkModule::providePreferenceStore);
    // DeviceService::new runs on first get, and the component makes no other DeviceService.
    this.deviceServiceProvider = DoubleCheck.provider(DeviceService::new);
    // The environment picked in the app's settings; PROD unless another one is stored.
    this.serverEnvironmentConfigProvider = DoubleCheck.provider(() -> new ServerEnvironmentConfig(
        ServerEnvironment.values()[appPreferencesProvider.get().getEnvironment()]));
    // The OkHttpClient and the interceptor are made inside this lambda from the single session
    // manager and device service, so they exist once for the component.
    this.retrofitProvider = DoubleCheck.provider(() -> networkModule.provideRetrofit(
        networkModule.provideOkHttpClient(networkModule.provideSessionInterceptor(
            sessionManagerProvider.get(), deviceServiceProvider.get())),
        gsonProvider.get(), serverEnvironmentConfigProvider.get()));
    // Each API made from retrofitProvider uses the one Retrofit instance, which is built by
    // whichever of these APIs is asked for first.
    this.cartApiProvider = DoubleCheck.provider(() -> networkModule.provideCartApi(retrofitProvider.get()));
    // Made directly from Gson, the environment config, the session manager and the device service,
    // not from retrofitProvider.
    this.authenticatedApiProvider = DoubleCheck.provider(() -> networkModule.provideAuthenticatedApi(
        gsonProvider.get(), serverEnvironmentConfigProvider.get(), sessionManagerProvider.get(),
        deviceServiceProvider.get()));
    this.refillApiProvider = DoubleCheck.provider(() -> networkModule.provideRefillApi(retrofitProvider.get()));
    this.customerApiProvider = DoubleCheck.provider(() -> networkModule.provideGeocodeApi(retrofitProvider.get()));
    this.profileApiProvider = DoubleCheck.provider(() -> networkModule.provideProfileApi(retrofitProvider.get()));
    this.orderApiProvider = DoubleCheck.provider(() -> networkModule.provideOrderRemoteDataSource(retrofitProvider.get()));
    this.pharmacyApiProvider = DoubleCheck.provider(() -> networkModule.providePharmacyApi(retrofitProvider.get()));
    this.locationApiProvider = DoubleCheck.provider(() -> networkModule.provideLocationApi(retrofitProvider.get()));
    this.accountApiProvider = DoubleCheck.provider(() -> networkModule.provideAccountApi(retrofitProvider.get()));
    // FirebaseInitProvider sets up the default FirebaseApp on a device; where no content provider
    // ran first (Robolectric), FirebaseSetup does it before the remote config is read.
    this.remoteConfigRepositoryProvider = DoubleCheck.provider(() -> {
      FirebaseSetup.INSTANCE.initialize(application);
      return new RemoteConfigRepository(FirebaseRemoteConfig.getInstance());
    });
    // The manager and the value use case hold the same repository instance.
    this.remoteConfigManagerProvider = DoubleCheck.provider(
        () -> new RemoteConfigManager(remoteConfigRepositoryProvider.get()));
    // Getting this builds the repository, with its Firebase setup, and the preferences too if they
    // are not built yet.
    this.getRemoteConfigValueUseCaseProvider = DoubleCheck.provider(() -> new GetRemoteConfigValueUseCase(
        remoteConfigRepositoryProvider.get(), appPreferencesProvider.get(), gsonProvider.get()));
    // Getting analytics also builds the session manager if nothing has done so yet.
    this.analyticsServiceProvider = DoubleCheck.provider(
        () -> new AnalyticsService(sessionManagerProvider.get()));
    // Takes the Application itself along with the pharmacy API.
    this.checkinAtPharmacyUseCaseProvider = DoubleCheck.provider(() -> new CheckinAtPharmacyUseCase(
        pharmacyApiProvider.get(), application));
    // Placed after checkinAtPharmacyUseCaseProvider, but like the other Retrofit APIs it reads
    // only retrofitProvider.
    this.prescriptionApiProvider = DoubleCheck.provider(() -> networkModule.providePrescriptionApi(retrofitProvider.get()));
    this.storeHoursApiProvider = DoubleCheck.provider(() -> networkModule.provideStoreHoursApi(retrofitProvider.get()));
    // The only API here made from Gson alone, with neither Retrofit nor the environment config.
    this.placesApiProvider = DoubleCheck.provider(() -> networkModule.providePlacesApi(gsonProvider.get()));
  }

  // Called for the application object; each get here returns the singleton, building it first if
  // needed.
  @Override
  public void injectPelvenoRxApplication(PelvenoRxApplication pelvenoRxApplication) {
    // The field preferenceStore receives the remote config repository; if nothing has asked for
    // the repository yet, this get runs FirebaseSetup.
    pelvenoRxApplication.preferenceStore = remoteConfigRepositoryProvider.get();
    // The analytics get also builds the session manager on first use.
    pelvenoRxApplication.analyticsService = analyticsServiceProvider.get();
  }

  // Gives the activity the same repository and manager instances that MainViewModel receives.
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    mainActivity.remoteConfigRepository = remoteConfigRepositoryProvider.get();
    mainActivity.remoteConfigManager = remoteConfigManagerProvider.get();
    // The same AnalyticsService the application received.
    mainActivity.analyticsService = analyticsServiceProvider.get();
  }

  // Sets no fields on the fragment; the method exists because the component implements its
  // injector interface.
  @Override
  public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
  }


  // Sets no fields on HomeFragment.
  @Override
  public void injectHomeFragment(HomeFragment homeFragment) {
  }


  // The prescription, IAmHere, reminder and SaveRxSense fragment methods below set no fields
  // either.
  @Override
  public void injectPrescriptionsFragment(PrescriptionsFragment prescriptionsFragment) {
  }

  @Override
  public void injectFilteredPrescriptionsFragment(FilteredPrescriptionsFragment filteredPrescriptionsFragment) {
  }

  @Override
  public void injectArchivedPrescriptionFragment(ArchivedPrescriptionFragment archivedPrescriptionFragment) {
  }

  @Override
  public void injectPrescriptionsDetailsFragment(PrescriptionsDetailsFragment prescriptionsDetailsFragment) {
  }

  @Override
  public void injectIAmHereFragment(IAmHereFragment iAmHereFragment) {
  }

  @Override
  public void injectIAmHereSuccessFragment(IAmHereSuccessFragment iAmHereSuccessFragment) {
  }

  @Override
  public void injectRemindersFragment(RemindersFragment remindersFragment) {
  }

  @Override
  public void injectReminderSetupFragment(ReminderSetupFragment reminderSetupFragment) {
  }

  @Override
  public void injectReminderConfirmationFragment(ReminderConfirmationFragment reminderConfirmationFragment) {
  }

  @Override
  public void injectSaveRxSenseFragment(SaveRxSenseFragment saveRxSenseFragment) {
  }

  @Override
  public void injectSaveRxSenseOldFragment(SaveRxSenseOldFragment saveRxSenseOldFragment) {
  }
  // Nor do the quick refill ones.
  @Override
  public void injectQuickRefillSelectionFragment(QuickRefillSelectionFragment quickRefillSelectionFragment) {
  }

  @Override
  public void injectQuickRefillScannerFragment(QuickRefillScannerFragment quickRefillScannerFragment) {
  }

  @Override
  public void injectQuickRefillManualRxEnterFragment(QuickRefillManualRxEnterFragment quickRefillManualRxEnterFragment) {
  }

  @Override
  public void injectQuickRefillExistingRxSelectionFragment(QuickRefillExistingRxSelectionFragment quickRefillExistingRxSelectionFragment) {
  }

  @Override
  public void injectQuickRefillPickUpFragment(QuickRefillPickUpFragment quickRefillPickUpFragment) {
  }

  @Override
  public void injectQuickRefillReviewFragment(QuickRefillReviewFragment quickRefillReviewFragment) {
  }

  @Override
  public void injectQuickRefillConfirmationFragment(QuickRefillConfirmationFragment quickRefillConfirmationFragment) {
  }

  // Sets nothing on MapFragment.
  @Override
  public void injectMapFragment(MapFragment mapFragment) {
  }
  // The phone, contact, environment, registration, FAQ, settings and patient fragment methods from
  // here on set no fields.
  @Override
  public void injectAddingPhoneNumberConfirmationFragment(AddingPhoneNumberConfirmationFragment addingPhoneNumberConfirmationFragment) {
  }

  @Override
  public void injectAddingPhoneNumberFragment(AddingPhoneNumberFragment addingPhoneNumberFragment) {
  }

  @Override
  public void injectContactSettingsFragment(ContactSettingsFragment contactSettingsFragment) {
  }

  @Override
  public void injectNotificationSettingsFragment(NotificationSettingsFragment notificationSettingsFragment) {
  }

  @Override
  public void injectVerifyPhoneNumberFragment(VerifyPhoneNumberFragment verifyPhoneNumberFragment) {
  }

  @Override
  public void injectEnvironmentPickerFragment(EnvironmentPickerFragment environmentPickerFragment) {
  }

  @Override
  public void injectEmailVerificationFragment(EmailVerificationFragment emailVerificationFragment) {
  }

  @Override
  public void injectRegistrationFragment(RegistrationFragment registrationFragment) {
  }

  @Override
  public void injectEmailVerificationActivity(EmailVerificationActivity emailVerificationActivity) {
  }

  @Override
  public void injectContactUsFavoriteFragment(ContactUsFavoriteFragment contactUsFavoriteFragment) {
  }

  @Override
  public void injectContactUsGenericFragment(ContactUsGenericFragment contactUsGenericFragment) {
  }

  @Override
  public void injectContactUsSelectionFragment(ContactUsSelectionFragment contactUsSelectionFragment) {
  }

  @Override
  public void injectFAQFragment(FAQFragment fAQFragment) {
  }

  @Override
  public void injectSettingsFragment(SettingsFragment settingsFragment) {
  }

  @Override
  public void injectAddPatientChildWarningFragment(AddPatientChildWarningFragment addPatientChildWarningFragment) {
  }

  @Override
  public void injectAddPatientConfirmationFragment(AddPatientConfirmationFragment addPatientConfirmationFragment) {
  }

  @Override
  public void injectAddPatientFragment(AddPatientFragment addPatientFragment) {
  }

  @Override
  public void injectAddPatientSelectVerificationFragment(AddPatientSelectVerificationFragment addPatientSelectVerificationFragment) {
  }

  @Override
  public void injectAddPatientSelectionFragment(AddPatientSelectionFragment addPatientSelectionFragment) {
  }

  @Override
  public void injectAddPatientVerificationFragment(AddPatientVerificationFragment addPatientVerificationFragment) {
  }

  @Override
  public void injectAddPatientYourselfFragment(AddPatientYourselfFragment addPatientYourselfFragment) {
  }

  @Override
  public void injectPatientsDetailsFragment(PatientsDetailsFragment patientsDetailsFragment) {
  }

  @Override
  public void injectPatientsFragment(PatientsFragment patientsFragment) {
  }

  @Override
  public void injectShareProfileWithFragment(ShareProfileWithFragment shareProfileWithFragment) {
  }

  @Override
  public void injectSharedProfileConfirmationFragment(SharedProfileConfirmationFragment sharedProfileConfirmationFragment) {
  }

  @Override
  public void injectSharedProfilesFragment(SharedProfilesFragment sharedProfilesFragment) {
  }

  // The cart and checkout fragments below each get only the analytics singleton, the same instance
  // that injectBase sets on view models.
  @Override
  public void injectCartFragment(CartFragment cartFragment) {
    cartFragment.analyticsService = analyticsServiceProvider.get();
  }

  @Override
  public void injectFulfillmentFragment(FulfillmentFragment fulfillmentFragment) {
    fulfillmentFragment.analyticsService = analyticsServiceProvider.get();
  }

  @Override
  public void injectAcknowledgementFragment(AcknowledgementFragment acknowledgementFragment) {
    acknowledgementFragment.analyticsService = analyticsServiceProvider.get();
  }

  @Override
  public void injectCreditCardsFragment(CreditCardsFragment creditCardsFragment) {
    creditCardsFragment.analyticsService = analyticsServiceProvider.get();
  }

  @Override
  public void injectCartConfirmFragment(CartConfirmFragment cartConfirmFragment) {
    cartConfirmFragment.analyticsService = analyticsServiceProvider.get();
  }

  @Override
  public void injectCartErrorFragment(CartErrorFragment cartErrorFragment) {
    cartErrorFragment.analyticsService = analyticsServiceProvider.get();
  }

  @Override
  public void injectCartReceiptFragment(CartReceiptFragment cartReceiptFragment) {
    cartReceiptFragment.analyticsService = analyticsServiceProvider.get();
  }

  // The purchase history, statements, discount web view and transfer fragment methods set no
  // fields.
  @Override
  public void injectPurchaseHistoryFragment(PurchaseHistoryFragment purchaseHistoryFragment) {
  }

  @Override
  public void injectPurchaseHistoryDetailsFragment(PurchaseHistoryDetailsFragment purchaseHistoryDetailsFragment) {
  }

  @Override
  public void injectStatementsFragment(StatementsFragment statementsFragment) {
  }

  @Override
  public void injectStatementsErrorFragment(StatementsErrorFragment statementsErrorFragment) {
  }

  @Override
  public void injectDiscountWebViewFragment(DiscountWebViewFragment discountWebViewFragment) {
  }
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

  @Override
  public SessionManager sessionManager() {
    // Returns the one SessionManager that the interceptor and the view models hold, building it on
    // the first call.
    return sessionManagerProvider.get();
  }

  @Override
  public ViewModelFactories.FactoryProvider getFactoryProvider() {
    // Each call makes a new FactoryProvider over a fresh map built with a null SavedStateHandle,
    // so the entries that pass savedStateHandle pass null from this map.
    return new ViewModelFactories.FactoryProvider(viewModelProviders(null), this);
  }

  /**
   * The view models the component builds, by class name. A SavedStateHandle is passed for the
   * view models that take one.
   */
  @Override
  public Map<String, ResultProvider<ViewModel>> viewModelProviders(SavedStateHandle savedStateHandle) {
    // LinkedHashMap keeps the order of the puts, and a key put twice keeps only the later lambda.
    Map<String, ResultProvider<ViewModel>> map = new LinkedHashMap<>();
    // Keys are Class.getName() names, for example com.pelveno.internal.internal.MainViewModel, and
    // a lookup has to use the same string.
    map.put(MainViewModel.class.getName(), this::mainViewModel);
    // Built without injectBase, so its analytics, preferences and cache fields are not set here.
    map.put(UpgradeViewModel.class.getName(), () -> new UpgradeViewModel(
        getRemoteConfigValueUseCaseProvider.get(), remoteConfigManagerProvider.get()));
    // Each get of an entry builds a new view model, because these lambdas are not wrapped in
    // DoubleCheck; the dependencies passed in are the shared singletons.
    map.put(OnboardingViewModel.class.getName(), () -> injectBase(new OnboardingViewModel(
        sessionManagerProvider.get(), appPreferencesProvider.get(),
        getRemoteConfigValueUseCaseProvider.get())));
    // Keyed by the lazyClassKeyName string rather than by getName, so a lookup has to use that
    // string.
    map.put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, this::homeViewModel);
    // newInstance takes its arguments by position, so each list here follows that factory's
    // parameter order; Java catches a wrong type but not two swapped arguments of the same type.
    map.put(PrescriptionsViewModel.class.getName(), () -> injectBase(PrescriptionsViewModel_Factory.newInstance(
        refillApiProvider.get(), sessionManagerProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(),
        appPreferencesProvider.get(), orderApiProvider.get(), pharmacyApiProvider.get(),
        getRemoteConfigValueUseCaseProvider.get(), deviceServiceProvider.get())));
    map.put(FilteredPrescriptionsViewModel.class.getName(), () -> injectBase(FilteredPrescriptionsViewModel_Factory.newInstance(
        sessionManagerProvider.get(), cacheServiceProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(ArchivedPrescriptionViewModel.class.getName(), () -> injectBase(ArchivedPrescriptionViewModel_Factory.newInstance(
        sessionManagerProvider.get(), cacheServiceProvider.get(), refillApiProvider.get(), orderApiProvider.get(),
        pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(PrescriptionDetailsViewModel.class.getName(), () -> injectBase(PrescriptionDetailsViewModel_Factory.newInstance(
        cacheServiceProvider.get(), customerApiProvider.get(), appPreferencesProvider.get(), sessionManagerProvider.get(),
        orderApiProvider.get(), pharmacyApiProvider.get(), refillApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // IAmHere and IAmHereSuccess take savedStateHandle as their first argument; it is the handle
    // given to this call of viewModelProviders, shared by every entry of the map.
    map.put(IAmHereViewModel.class.getName(), () -> injectBase(IAmHereViewModel_Factory.newInstance(savedStateHandle,
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get(), checkinAtPharmacyUseCaseProvider.get())));
    map.put(IAmHereSuccessViewModel.class.getName(), () -> injectBase(IAmHereSuccessViewModel_Factory.newInstance(
        savedStateHandle, sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(RemindersViewModel.class.getName(), () -> injectBase(RemindersViewModel_Factory.newInstance(
        appPreferencesProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(ReminderSetupViewModel.class.getName(), () -> injectBase(ReminderSetupViewModel_Factory.newInstance(
        refillApiProvider.get(), sessionManagerProvider.get(), cacheServiceProvider.get(), orderApiProvider.get(),
        pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(SaveRxSenseViewModel.class.getName(), () -> injectBase(SaveRxSenseViewModel_Factory.newInstance(
        refillApiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), orderApiProvider.get(),
        pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get(), appPreferencesProvider.get())));
    map.put(SaveRxSenseOldViewModel.class.getName(), () -> injectBase(SaveRxSenseOldViewModel_Factory.newInstance(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(ReminderConfirmationViewModel.class.getName(), () -> injectBase(ReminderConfirmationViewModel_Factory.newInstance(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // The quick refill entries are keyed by their lazyClassKeyName strings, like HomeViewModel's.
    map.put(QuickRefillSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        () -> injectBase(QuickRefillSelectionViewModel_Factory.newInstance(sessionManagerProvider.get(),
            appPreferencesProvider.get(), refillApiProvider.get(), cacheServiceProvider.get(),
            orderApiProvider.get(), pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(QuickRefillScannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        () -> injectBase(QuickRefillScannerViewModel_Factory.newInstance(sessionManagerProvider.get(),
            getRemoteConfigValueUseCaseProvider.get())));
    // savedStateHandle comes first for manual entry but last for pick-up and review, following
    // each newInstance.
    map.put(QuickRefillManualRxEnterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        () -> injectBase(QuickRefillManualRxEnterViewModel_Factory.newInstance(savedStateHandle,
            sessionManagerProvider.get(), appPreferencesProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(QuickRefillExistingRxSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        () -> injectBase(QuickRefillExistingRxSelectionViewModel_Factory.newInstance(refillApiProvider.get(),
            sessionManagerProvider.get(), cacheServiceProvider.get(), orderApiProvider.get(),
            pharmacyApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(QuickRefillPickUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        () -> injectBase(QuickRefillPickUpViewModel_Factory.newInstance(sessionManagerProvider.get(),
            getRemoteConfigValueUseCaseProvider.get(), savedStateHandle)));
    // Review is the one quick refill view model given the prescription API.
    map.put(QuickRefillReviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        () -> injectBase(QuickRefillReviewViewModel_Factory.newInstance(prescriptionApiProvider.get(),
            sessionManagerProvider.get(), cacheServiceProvider.get(), getRemoteConfigValueUseCaseProvider.get(),
            savedStateHandle)));
    map.put(QuickRefillConfirmationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        () -> injectBase(QuickRefillConfirmationViewModel_Factory.newInstance(sessionManagerProvider.get(),
            cacheServiceProvider.get(), appPreferencesProvider.get(), appPreferencesProvider.get(),
            getRemoteConfigValueUseCaseProvider.get())));
    // From here to the cart entries, view models are made by calling their constructors directly.
    map.put(AddingPhoneNumberConfirmationViewModel.class.getName(), () -> injectBase(new AddingPhoneNumberConfirmationViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // Takes the environment config, as fixed on first read, along with the customer API.
    map.put(AddingPhoneNumberViewModel.class.getName(), () -> injectBase(new AddingPhoneNumberViewModel(
        serverEnvironmentConfigProvider.get(), customerApiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(ContactSettingsViewModel.class.getName(), () -> injectBase(new ContactSettingsViewModel(
        customerApiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(NotificationSettingsViewModel.class.getName(), () -> injectBase(new NotificationSettingsViewModel(
        customerApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(VerifyPhoneNumberViewModel.class.getName(), () -> injectBase(new VerifyPhoneNumberViewModel(
        customerApiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // Gets the shared AppPreferences that hold the environment index; a new index stored there
    // leaves the config this component already built unchanged.
    map.put(EnvironmentPickerViewModel.class.getName(), () -> injectBase(new EnvironmentPickerViewModel(
        appPreferencesProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // The email verification, registration and verification view models take the same seven
    // dependencies in the same order.
    map.put(EmailVerificationViewModel.class.getName(), () -> injectBase(new EmailVerificationViewModel(
        serverEnvironmentConfigProvider.get(), authenticatedApiProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(), sessionManagerProvider.get(), appPreferencesProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(RegistrationViewModel.class.getName(), () -> injectBase(new RegistrationViewModel(
        serverEnvironmentConfigProvider.get(), authenticatedApiProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(), sessionManagerProvider.get(), appPreferencesProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(WelcomeViewModel.class.getName(), () -> injectBase(new WelcomeViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(VerificationViewModel.class.getName(), () -> injectBase(new VerificationViewModel(
        serverEnvironmentConfigProvider.get(), authenticatedApiProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(), sessionManagerProvider.get(), appPreferencesProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(ContactUsFavoriteViewModel.class.getName(), () -> injectBase(new ContactUsFavoriteViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get(), customerApiProvider.get(), pharmacyApiProvider.get(), cacheServiceProvider.get())));
    map.put(ContactUsGenericViewModel.class.getName(), () -> injectBase(new ContactUsGenericViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(ContactUsSelectionViewModel.class.getName(), () -> injectBase(new ContactUsSelectionViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(FAQViewModel.class.getName(), () -> injectBase(new FAQViewModel(
        serverEnvironmentConfigProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // Settings gets seven dependencies, among them the device service and the environment config.
    map.put(SettingsViewModel.class.getName(), () -> injectBase(new SettingsViewModel(
        sessionManagerProvider.get(), serverEnvironmentConfigProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(), appPreferencesProvider.get(), deviceServiceProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(OnboardingSignupViewModel.class.getName(), () -> injectBase(new OnboardingSignupViewModel(
        sessionManagerProvider.get(), appPreferencesProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(AddPatientChildWarningViewModel.class.getName(), () -> injectBase(new AddPatientChildWarningViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(AddPatientConfirmationViewModel.class.getName(), () -> injectBase(new AddPatientConfirmationViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // Takes the account API; the same singleton goes to the verification and add-patient entries
    // below.
    map.put(AddPatientSelectVerificationViewModel.class.getName(), () -> injectBase(new AddPatientSelectVerificationViewModel(
        accountApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(AddPatientSelectionViewModel.class.getName(), () -> injectBase(new AddPatientSelectionViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get(), cacheServiceProvider.get())));
    map.put(AddPatientVerificationViewModel.class.getName(), () -> injectBase(new AddPatientVerificationViewModel(
        accountApiProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(AddPatientViewModel.class.getName(), () -> injectBase(new AddPatientViewModel(
        accountApiProvider.get(), deviceServiceProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(AddPatientYourselfViewModel.class.getName(), () -> injectBase(new AddPatientYourselfViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(PatientsDetailsViewModel.class.getName(), () -> injectBase(new PatientsDetailsViewModel(
        locationApiProvider.get(), cacheServiceProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // Takes both the location and customer APIs, plus the device service.
    map.put(PatientsViewModel.class.getName(), () -> injectBase(new PatientsViewModel(
        sessionManagerProvider.get(), locationApiProvider.get(), cacheServiceProvider.get(), customerApiProvider.get(), appPreferencesProvider.get(), deviceServiceProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(SharePatientViewModel.class.getName(), () -> injectBase(new SharePatientViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // Takes the profile API, as SharedProfilesViewModel and HomeViewModel do.
    map.put(ShareProfileReviewViewModel.class.getName(), () -> injectBase(new ShareProfileReviewViewModel(
        profileApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(ShareProfileWithViewModel.class.getName(), () -> injectBase(new ShareProfileWithViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(SharedProfileConfirmationViewModel.class.getName(), () -> injectBase(new SharedProfileConfirmationViewModel(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(SharedProfilesViewModel.class.getName(), () -> injectBase(new SharedProfilesViewModel(
        profileApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // The cart flow view models each receive the device service, the order API and the environment
    // config, in a different order for each factory.
    map.put(CartViewModel.class.getName(), () -> injectBase(CartViewModel_Factory.newInstance(
        deviceServiceProvider.get(), orderApiProvider.get(), appPreferencesProvider.get(),
        sessionManagerProvider.get(), serverEnvironmentConfigProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(FulfillmentViewModel.class.getName(), () -> injectBase(FulfillmentViewModel_Factory.newInstance(
        sessionManagerProvider.get(), appPreferencesProvider.get(), serverEnvironmentConfigProvider.get(),
        deviceServiceProvider.get(), orderApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(AcknowledgementViewModel.class.getName(), () -> injectBase(AcknowledgementViewModel_Factory.newInstance(
        sessionManagerProvider.get(), serverEnvironmentConfigProvider.get(), deviceServiceProvider.get(),
        orderApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // Same argument order as AcknowledgementViewModel.
    map.put(CreditCardsViewModel.class.getName(), () -> injectBase(CreditCardsViewModel_Factory.newInstance(
        sessionManagerProvider.get(), serverEnvironmentConfigProvider.get(), deviceServiceProvider.get(),
        orderApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // A new PaymentNotificationService is made for each CartConfirmViewModel, over the shared
    // remote config, customer API and analytics singletons.
    map.put(CartConfirmViewModel.class.getName(), () -> injectBase(CartConfirmViewModel_Factory.newInstance(
        sessionManagerProvider.get(), deviceServiceProvider.get(), serverEnvironmentConfigProvider.get(),
        cacheServiceProvider.get(), orderApiProvider.get(), pharmacyApiProvider.get(),
        getRemoteConfigValueUseCaseProvider.get(), new PaymentNotificationService(
            getRemoteConfigValueUseCaseProvider.get(), remoteConfigRepositoryProvider.get(),
            customerApiProvider.get(), analyticsServiceProvider.get()))));
    map.put(CartErrorViewModel.class.getName(), () -> injectBase(CartErrorViewModel_Factory.newInstance(
        sessionManagerProvider.get(), deviceServiceProvider.get(), serverEnvironmentConfigProvider.get(),
        orderApiProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(CartReceiptViewModel.class.getName(), () -> injectBase(CartReceiptViewModel_Factory.newInstance(
        sessionManagerProvider.get(), serverEnvironmentConfigProvider.get(), deviceServiceProvider.get(),
        orderApiProvider.get(), appPreferencesProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    map.put(PurchaseHistoryViewModel.class.getName(), () -> injectBase(PurchaseHistoryViewModel_Factory.newInstance(
        orderApiProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // The two use cases are new for each view model but wrap the one order API; savedStateHandle
    // is the last argument.
    map.put(PurchaseHistoryDetailsViewModel.class.getName(), () -> injectBase(PurchaseHistoryDetailsViewModel_Factory.newInstance(
        new GetPurchaseHistoryDetailsUseCase(orderApiProvider.get()), new GetInstacartLinkUseCase(orderApiProvider.get()),
        gsonProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get(), savedStateHandle)));
    map.put(StatementsViewModel.class.getName(), () -> injectBase(StatementsViewModel_Factory.newInstance(
        locationApiProvider.get(), locationApiProvider.get(), cacheServiceProvider.get(),
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // The statements error view model takes only the session manager and the remote config use
    // case.
    map.put(StatementsErrorViewModel.class.getName(), () -> injectBase(StatementsErrorViewModel_Factory.newInstance(
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // Takes the environment config and the session manager, with no API.
    map.put(DiscountWebViewModel.class.getName(), () -> injectBase(DiscountWebViewModel_Factory.newInstance(
        serverEnvironmentConfigProvider.get(), sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // TransferViewModel gets the location API and the cache; the step view models after it, apart
    // from the review one, take only the session manager and the remote config use case.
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
    // Gets the store hours API, which posts to /api/rx/transfer, and the Places API made from
    // Gson.
    map.put(TransferReviewViewModel.class.getName(), () -> injectBase(TransferReviewViewModel_Factory.newInstance(
        sessionManagerProvider.get(), storeHoursApiProvider.get(), placesApiProvider.get(),
        getRemoteConfigValueUseCaseProvider.get())));
    // Confirmation takes the same two dependencies as the other steps.
    map.put(TransferConfirmationViewModel.class.getName(), () -> injectBase(
        new TransferConfirmationViewModel(sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // the transfer map picker shares the activity's FindPharmacyViewModel
    map.put(FindPharmacyViewModel.class.getName(), () -> injectBase(FindPharmacyViewModel_Factory.newInstance(
        pharmacyApiProvider.get(), placesApiProvider.get(), customerApiProvider.get(),
        sessionManagerProvider.get(), getRemoteConfigValueUseCaseProvider.get())));
    // A fresh map on each call, so a caller that changes it affects no other caller.
    return map;
  }

  // Used through a method reference in the map, so each get makes a new HomeViewModel.
  private HomeViewModel homeViewModel() {
    // Fourteen arguments; the CheckinUseCase with its CheckinRepository and the
    // CheckinEligibilityUseCase are made new each time, over the shared pharmacy API and remote
    // config use case.
    return injectBase(HomeViewModel_Factory.newInstance(refillApiProvider.get(), sessionManagerProvider.get(),
        serverEnvironmentConfigProvider.get(), customerApiProvider.get(), profileApiProvider.get(),
        cacheServiceProvider.get(), orderApiProvider.get(), pharmacyApiProvider.get(),
        locationApiProvider.get(), appPreferencesProvider.get(), remoteConfigManagerProvider.get(),
        getRemoteConfigValueUseCaseProvider.get(),
        new CheckinUseCase(new CheckinRepository(pharmacyApiProvider.get())),
        new CheckinEligibilityUseCase(getRemoteConfigValueUseCaseProvider.get())));
  }

  // Used by the map's MainViewModel entry; like homeViewModel, it makes a new instance on each
  // get.
  private MainViewModel mainViewModel() {
    // The only place the cart API is used.
    return injectBase(new MainViewModel(remoteConfigRepositoryProvider.get(),
        remoteConfigManagerProvider.get(), sessionManagerProvider.get(), cartApiProvider.get(),
        appPreferencesProvider.get(), authenticatedApiProvider.get(),
        getRemoteConfigValueUseCaseProvider.get()));
  }

  /**
   * Sets the fields every view model inherits, as each _MembersInjector does.
   */
  private <T extends com.pelveno.internal.internal.BaseAuthViewModel> T injectBase(T instance) {
    // Each setter writes a different field, so their order does not matter; returning the instance
    // lets a call wrap the constructor or factory call.
    ViewModelInjector.injectAppSharedPreferences(instance, appPreferencesProvider.get());
    ViewModelInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    ViewModelInjector.injectCache(instance, cacheServiceProvider.get());
    // Returns the argument itself, not a copy.
    return instance;
  }

  /**
   * Builds its instance once, on the first get, and hands the same one out after that.
   */
  private static final class DoubleCheck<T> implements ResultProvider<T> {
    /**
     * Called again only when an earlier call threw or returned null.
     */
    private final ResultProvider<T> factory;

    /**
     * volatile, so a thread that reads a non-null instance also sees the object fully built by the
     * thread that stored it.
     */
    private volatile T instance;

    /**
     * Private; provider() is how the constructor wraps each lambda.
     */
    private DoubleCheck(ResultProvider<T> factory) {
      this.factory = factory;
    }

    /**
     * Wraps one factory; calling provider twice with the same factory gives two providers that
     * each build their own instance.
     */
    static <T> ResultProvider<T> provider(ResultProvider<T> factory) {
      return new DoubleCheck<>(factory);
    }

    @Override
    public T get() {
      // One volatile read into a local, so once the instance is built, get returns without taking
      // the lock.
      T result = instance;
      if (result == null) {
        // Locks only this provider, so building one singleton does not hold up gets on the others;
        // a factory may call other providers' get inside this lock.
        synchronized (this) {
          // Read again under the lock, so a thread that waited here finds the instance the first
          // thread built and skips the factory.
          result = instance;
          if (result == null) {
            // If the factory throws, nothing is stored and the next get tries again; a null result
            // is stored as null and likewise leads to another call next time.
            result = factory.get();
            // Stored before the lock is released, so a waiting thread's second read sees it.
            instance = result;
          }
        }
      }
      // Returns the stored or newly built instance, and every later get returns that same
      // reference.
      return result;
    }
  }
}
